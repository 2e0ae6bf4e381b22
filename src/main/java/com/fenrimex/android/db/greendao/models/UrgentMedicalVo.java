/*
 * Holds one medical-info record, with a nullable Long id and six String fields behind plain
 * getters and setters. The Parcel annotation pairs it with UrgentMedicalVo$$Parcelable, which
 * builds it through the no-argument constructor and the setters rather than through the
 * seven-argument constructor.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

@Parcel
public class UrgentMedicalVo implements DbMarker{
    private Long id;
    private String sfdcInfoTemplateID;
    private String description;
    private String serviceType;
    private String infoType;
    private String specialty;
    private String value;
    public UrgentMedicalVo(){}

    public String getDescription() {
        return description;
    }

    public Long getId() {
        return id;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getSfdcInfoTemplateID() {
        return sfdcInfoTemplateID;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getValue() {
        return value;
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
     * Sets only id, and all String fields stay null until they are set.
     */
    public UrgentMedicalVo(Long id) {
        this.id = id;
    }

    /**
     * The parameter order differs from the order the fields are declared in and from the parcel
     * order (serviceType comes before sfdcInfoTemplateID there), so arguments must follow this
     * signature exactly.
     */
    public UrgentMedicalVo(Long id, String sfdcInfoTemplateID, String serviceType,
            String infoType, String specialty, String value, String description) {
        this.id = id;
        this.sfdcInfoTemplateID = sfdcInfoTemplateID;
        this.serviceType = serviceType;
        this.infoType = infoType;
        this.specialty = specialty;
        this.value = value;
        this.description = description;
    }

}
