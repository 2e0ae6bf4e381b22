/*
 * Holds the criteria for a doctor search: optional coordinates, speciality code, distance, zip
 * code, doctor name, provider type code, paging values and a nested sort choice. Both this class
 * and its nested SortSequence carry @Parcel, and their wrapper classes copy every field declared
 * here. Adding a field therefore means updating the matching write and read. All values are
 * mutable and stay null, 0 or false until set.
 */
package com.fenrimex.android.network.models.request.provider;

import org.parceler.Parcel;

@Parcel
public class FindADoctorRequest {

  /**
   * The parcel wrapper creates an empty instance through this constructor and then fills it with
   * setters.
   */
  public FindADoctorRequest() {
  }

  /**
   * Boxed Doubles let a missing location stay null, and the wrapper writes a presence marker for
   * each one.
   */
  private Double latitude;
  private Double longitude;
  private int specialityCode;
  private int distance;
  private String zipCode;
  private String doctorName;
  /**
   * Null until set; it is parcelled as a nested record that shares the request's identity map.
   */
  private SortSequence sortSequence;
  private int pageNumber;
  private int pageSize;
  private String providerTypeCode;

  public Double getLatitude() {
    return latitude;
  }

  public void setLatitude(Double latitude) {
    this.latitude = latitude;
  }

  public Double getLongitude() {
    return longitude;
  }

  public void setLongitude(Double longitude) {
    this.longitude = longitude;
  }

  public int getSpecialityCode() {
    return specialityCode;
  }

  public void setSpecialityCode(int specialityCode) {
    this.specialityCode = specialityCode;
  }

  public int getDistance() {
    return distance;
  }

  public void setDistance(int distance) {
    this.distance = distance;
  }

  public String getZipCode() {
    return zipCode;
  }

  public void setZipCode(String zipCode) {
    this.zipCode = zipCode;
  }

  public String getDoctorName() {
    return doctorName;
  }

  public void setDoctorName(String doctorName) {
    this.doctorName = doctorName;
  }

  public SortSequence getSortSequence() {
    return sortSequence;
  }

  public void setSortSequence(SortSequence sortSequence) {
    this.sortSequence = sortSequence;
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

  public String getProviderTypeCode() {
    return providerTypeCode;
  }

  public void setProviderTypeCode(String providerTypeCode) {
    this.providerTypeCode = providerTypeCode;
  }



  /**
   * Names a sort column by integer id and gives its direction. The wrapper reads these fields by
   * name, so renaming id or isAsc breaks parceling.
   */
  @Parcel
  public static class SortSequence {
     private int id;
     private boolean isAsc;

    /**
     * Leaves id at 0 and isAsc false.
     */
    public SortSequence() {
    }

    public int getId() {
         return this.id;
     }

    public boolean isAsc() {
         return this.isAsc;
     }

    public void setAsc(boolean isAsc) {
         this.isAsc = isAsc;
     }

    public void setId(int id) {
         this.id = id;
     }


    /**
     * The parcel wrapper's read uses this to build the instance in one step from both parcelled
     * values.
     */
    public SortSequence(int id, boolean isAsc) {
      this.id=id;
      this.isAsc=isAsc;
    }
  }
}
