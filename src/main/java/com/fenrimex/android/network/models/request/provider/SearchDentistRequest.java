/*
 * Plain bean that SearchDentistRequest$$Parcelable copies field by field. read creates it with the
 * no-arg constructor and fills it through the setters in the order that write emits them.
 */
package com.fenrimex.android.network.models.request.provider;

import org.parceler.Parcel;

/**
 * Body of the dentist search: where (zip code and distance in miles), which plan, an optional
 * speciality (-1 for any) and dentist names, and the requested page.
 */
@Parcel
public class SearchDentistRequest {

  /**
   * SearchDentistRequest$$Parcelable.read needs this constructor, because it builds the object
   * before reading any field.
   */
  public SearchDentistRequest() {
  }

  /**
   * Unset strings stay null and unset ints stay 0, and both pass through the parcel that way.
   */
  private String zipCode;
  private int distance;
  private String planNameKey;
  private int pageNumber;
  /**
   * pageNumber and pageSize are sent exactly as set, with no default or range applied here.
   */
  private int pageSize;
  private int specialityId;
  private String firstName;
  private String lastName;

  public String getZipCode() {
    return zipCode;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  public int getDistance() {
    return distance;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public String getPlanNameKey() {
    return planNameKey;
  }

  public void setPlanNameKey(String planNameKey) {
    this.planNameKey = planNameKey;
  }

  public int getPageNumber() {
    return pageNumber;
  }

  public void setPageNumber(int pageNumber) {
    this.pageNumber = pageNumber;
  }

  public int getPageSize() {
    return pageSize;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public int getSpecialityId() {
    return specialityId;
  }

  public void setSpecialityId(int specialityId) {
    this.specialityId = specialityId;
  }

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }
}
