/*
 * Holds one record with a nullable Long id and six text fields, exposed through plain getters and
 * setters. The @Parcel marking pairs it with EmotionalSupportVo$$Parcelable, which reads it back
 * through the no-argument constructor and the setters.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

@Parcel
public class EmotionalSupportVo implements DbMarker {

  /**
   * A Long rather than a long so that it can be null, which the parcel wrapper writes as a -1
   * marker.
   */
  private Long id;

  private String sfdcInfoTemplateID;
  private String serviceType;
  private String infoType;
  private String specialty;
  private String value;
  private String description;

  /**
   * read relies on this constructor, then fills every field through the setters.
   */
  public EmotionalSupportVo() {
  }

  public String getDescription() {
    return this.description;
  }

  public Long getId() {
    return this.id;
  }

  public String getInfoType() {
    return this.infoType;
  }

  public String getServiceType() {
    return this.serviceType;
  }

  public String getSfdcInfoTemplateID() {
    return this.sfdcInfoTemplateID;
  }

  public String getSpecialty() {
    return this.specialty;
  }

  public String getValue() {
    return this.value;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setInfoType(String infoType) {
    this.infoType = infoType;
  }

  public void setServiceType(String serviceType) {
    this.serviceType = serviceType;
  }

  public void setSfdcInfoTemplateID(String sfdcInfoTemplateID) {
    this.sfdcInfoTemplateID = sfdcInfoTemplateID;
  }

  public void setSpecialty(String specialty) {
    this.specialty = specialty;
  }

  public void setValue(String value) {
    this.value = value;
  }

  /**
   * Sets only the id; every text field stays null.
   */
  public EmotionalSupportVo(Long id) {
    this.id = id;
  }

  /**
   * Assigns each argument to the field of the same name; all seven may be null.
   */
  public EmotionalSupportVo(Long id, String sfdcInfoTemplateID, String serviceType, String infoType,
                            String specialty, String value, String description) {
    this.id = id;
    this.sfdcInfoTemplateID = sfdcInfoTemplateID;
    this.serviceType = serviceType;
    this.infoType = infoType;
    this.specialty = specialty;
    this.value = value;
    this.description = description;
  }
}
