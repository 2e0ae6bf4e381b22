/*
 * Holds one provider search result as a plain bean: strings, boxed numbers and flags, lists of
 * addresses, time slots, specialties and languages, plus a Ratings object.
 * FindProviderVo$$Parcelable writes and reads it field by field through its getters and setters.
 * On reading, it rebuilds the object with the no-argument constructor. Boxed types let each value
 * be absent, and null survives the parcel round trip. No method validates or copies anything:
 * getters return the stored field and setters store the given reference.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot;
import com.fenrimex.android.network.models.response.provider.Ratings;
import com.fenrimex.android.network.models.response.provider.Specialty;
import com.fenrimex.android.ui.quanotix.v3.models.Address;

import org.parceler.Parcel;

/**
 * Marks the class for Parceler. The paired wrapper calls every getter and setter below, so
 * renaming or removing one breaks it.
 */
@Parcel
public class FindProviderVo implements DbMarker {
    private String name;
    private String phone;
    private String address;

    private String city;
    private String state;
    private String postalCode;
    /**
     * These values are boxed, so a missing value is null rather than 0.0; the wrapper writes -1
     * for such a null.
     */
    private Double lat;
    private Double lng;
    private Double distance;
    private String providerTypeCode;
    private String npi;
    /**
     * Boxed Boolean flags have three states, true, false and null, and each is kept through the
     * parcel.
     */
    private Boolean employeesPick;
    private Boolean isBookmarked;
    private Boolean isAcceptingNewPatients;
    private String about;
    private String profilePic;
    private String gender;
    private Boolean isSchedularAvailable;
    private String bookmarkId;
    /**
     * Lists may be null or empty, and the wrapper keeps the two apart; after a parcel read each
     * one is an ArrayList.
     */
    private java.util.List<String> languages;
    private String id;
    private java.util.List<Specialty> specialties;
    private java.util.List<Address> addresses;
    private java.util.List<AvailableTimeSlot> availability;
    /**
     * Ratings has no null marker in this class's wrapper; its own wrapper writes and reads it.
     */
    private Ratings ratings;
    private Boolean isDetailsViewAvailable;
    private String detailsViewURI;

    /**
     * Required by FindProviderVo$$Parcelable.read, which creates an empty instance and fills it
     * through the setters.
     */
    public FindProviderVo() {
    }

    public String getAbout() {
        return about;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it alter this object.
     */
    public java.util.List<Address> getAddresses() {
        return addresses;
    }

    public java.util.List<AvailableTimeSlot> getAvailability() {
        return availability;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public String getCity() {
        return city;
    }

    public String getDetailsViewURI() {
        return detailsViewURI;
    }

    public Double getDistance() {
        return distance;
    }

    public Boolean getEmployeesPick() {
        return employeesPick;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public Boolean getIsAcceptingNewPatients() {
        return isAcceptingNewPatients;
    }

    public Boolean getIsBookmarked() {
        return isBookmarked;
    }

    public Boolean getIsDetailsViewAvailable() {
        return isDetailsViewAvailable;
    }

    /**
     * The wrapper calls this getter by this exact spelling.
     */
    public Boolean getIsSchedularAvailable() {
        return isSchedularAvailable;
    }

    public java.util.List<String> getLanguages() {
        return languages;
    }

    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getNpi() {
        return npi;
    }

    public String getPhone() {
        return phone;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getProviderTypeCode() {
        return providerTypeCode;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public java.util.List<Specialty> getSpecialties() {
        return specialties;
    }

    public String getState() {
        return state;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show here.
     */
    public void setAddresses(java.util.List<Address> addresses) {
        this.addresses = addresses;
    }

    public void setAvailability(java.util.List<AvailableTimeSlot> availability) {
        this.availability = availability;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDetailsViewURI(String detailsViewURI) {
        this.detailsViewURI = detailsViewURI;
    }

    /**
     * Null is allowed and means no distance; the wrapper then writes only the -1 marker.
     */
    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEmployeesPick(Boolean employeesPick) {
        this.employeesPick = employeesPick;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsAcceptingNewPatients(Boolean isAcceptingNewPatients) {
        this.isAcceptingNewPatients = isAcceptingNewPatients;
    }

    public void setIsBookmarked(Boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public void setIsDetailsViewAvailable(Boolean isDetailsViewAvailable) {
        this.isDetailsViewAvailable = isDetailsViewAvailable;
    }

    /**
     * The wrapper's read passes this setter null, true or false, depending on the marker it finds.
     */
    public void setIsSchedularAvailable(Boolean isSchedularAvailable) {
        this.isSchedularAvailable = isSchedularAvailable;
    }

    public void setLanguages(java.util.List<String> languages) {
        this.languages = languages;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setProviderTypeCode(String providerTypeCode) {
        this.providerTypeCode = providerTypeCode;
    }

    public void setRatings(Ratings ratings) {
        this.ratings = ratings;
    }

    public void setSpecialties(java.util.List<Specialty> specialties) {
        this.specialties = specialties;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Sets only id; every other field stays null.
     */
    public FindProviderVo(String id) {
        this.id = id;
    }

    /**
     * Parameter order differs from field declaration order; for example, ratings comes before
     * languages, so match values to positions carefully. All lists and the Ratings are stored by
     * reference.
     */
    public FindProviderVo(String id, String name, String phone, String address, String city, String state, String postalCode, Double lat, Double lng, Double distance, String providerTypeCode, String npi, Boolean employeesPick, Boolean isBookmarked, Boolean isAcceptingNewPatients, String about, String profilePic, String gender, Boolean isSchedularAvailable, String bookmarkId, Ratings ratings, java.util.List<String> languages, java.util.List<Specialty> specialties, java.util.List<Address> addresses, java.util.List<AvailableTimeSlot> availability, Boolean isDetailsViewAvailable, String detailsViewURI) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.city = city;
        this.state = state;
        this.postalCode = postalCode;
        this.lat = lat;
        this.lng = lng;
        this.distance = distance;
        this.providerTypeCode = providerTypeCode;
        this.npi = npi;
        this.employeesPick = employeesPick;
        this.isBookmarked = isBookmarked;
        this.isAcceptingNewPatients = isAcceptingNewPatients;
        this.about = about;
        this.profilePic = profilePic;
        this.gender = gender;
        this.isSchedularAvailable = isSchedularAvailable;
        this.bookmarkId = bookmarkId;
        this.ratings = ratings;
        this.languages = languages;
        this.specialties = specialties;
        this.addresses = addresses;
        this.availability = availability;
        this.isDetailsViewAvailable = isDetailsViewAvailable;
        this.detailsViewURI = detailsViewURI;
    }

}
