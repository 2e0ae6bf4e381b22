/*
 * Holds one provider record as plain mutable fields, with getters and setters that do no checking:
 * identity keys, name parts, postal address, coordinates, contact and language lists, rating,
 * specialties, availability and a few UI flags. The @Parcel annotation lets Parceler move it
 * between Android components. Provider$$Parcelable creates it through the no-arg constructor and
 * setters and reads it back through the getters, so those accessors define the serialised shape.
 * equals and hashCode identify a provider by first name and providerID ignoring case, while
 * compareTo orders by createdDate, so sorting and equality look at different fields. Derived
 * getters build display strings for language, address and name.
 */
package com.fenrimex.android.db.greendao.models;

import android.text.TextUtils;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.network.models.response.provider.AvailableTimeSlot;
import com.fenrimex.android.network.models.response.provider.Ratings;
import com.fenrimex.android.network.models.response.provider.Specialty;
import com.fenrimex.android.ui.quanotix.v3.models.Address;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;
import java.util.Locale;

import org.parceler.Parcel;

@Parcel
public class Provider implements DbMarker, Comparable<Provider> {
    /**
     * Provider$$Parcelable.read calls this and then fills the object through setters. Until then
     * every reference field is null and every primitive flag is false.
     */
    public Provider() {

    }

    /**
     * Two providers are equal when firstName and providerID match ignoring case; doctorID,
     * createdDate and every other field are not compared. For example, first name 'ann' with ID
     * 'p1' equals 'Ann' with 'P1' even when their doctorIDs differ. Any subclass instance also
     * passes the instanceof test.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof Provider) {
            return firstName.equalsIgnoreCase(((Provider) obj).firstName)
                    && providerID.equalsIgnoreCase(((Provider) obj).providerID);
        }

        return false;
    }

    /**
     * Nullable key; the one-argument constructor sets only this field.
     */
    private Long doctorID;

    private String providerID;

    private String firstName;

    private String lastName;

    private String middleName;

    private String zipCode;

    private String address1;

    private String address2;

    private String suiteNumber;

    private String city;

    private String state;

    private String phoneNumber;

    /**
     * A single string that can hold several languages separated by '~', which getFormattedLanguage
     * turns into a comma list.
     */
    private String language;

    private String status;

    private String speciality;

    /**
     * Coordinates are kept as text, and nothing in this class parses them.
     */
    private String latitude;

    private String longitude;

    /**
     * The Float, Long and Boolean fields may be null, meaning no value. The parcel wrapper writes
     * a presence marker for each of them, so null survives the round trip.
     */
    private Float distance;

    private String name;

    private Boolean isDoctorSaved;

    /**
     * The only field compareTo uses.
     */
    private Long createdDate;

    private String practiceName;

    private List<String> specialities;

    private List<String> phoneNumbers;

    private List<String> languages;

    private Boolean employeesPick;

    private Ratings rating;

    private Boolean isAcceptingNewPatients;

    private String about;

    private String profilePic;

    private String gender;

    private Boolean isSchedularAvailable;

    private List<Specialty> specialtiesList;

    private List<Address> addresses;

    private String bookmarkId;

    /**
     * These three primitive flags default to false, are not set by the all-field constructor, and
     * are parcelled as single ints with no null marker.
     */
    private boolean isBookmarked;

    private boolean bookmarkClicked;

    private String npi;

    private List<AvailableTimeSlot> availability;

    private boolean isSelected;

    private Boolean isDetailsViewAvailable;

    private String detailsViewURI;

    public String getAbout() {
        return this.about;
    }

    public String getAddress1() {
        return this.address1;
    }

    public String getAddress2() {
        return this.address2;
    }

    /**
     * Returns the stored list itself, so changes made through it change this Provider; the same
     * holds for the other list getters.
     */
    public List<Address> getAddresses() {
        return this.addresses;
    }

    public List<AvailableTimeSlot> getAvailability() {
        return this.availability;
    }

    public String getBookmarkId() {
        return this.bookmarkId;
    }

    public String getCity() {
        return this.city;
    }

    public Long getCreatedDate() {
        return this.createdDate;
    }

    public String getDetailsViewURI() {
        return this.detailsViewURI;
    }

    public Float getDistance() {
        return this.distance;
    }

    public Long getDoctorID() {
        return this.doctorID;
    }

    public Boolean getEmployeesPick() {
        return this.employeesPick;
    }

    public String getFirstName() {
        return this.firstName;
    }

    /**
     * Replaces each '~' with ', ', so 'English~Spanish' becomes 'English, Spanish'. A null or
     * empty language gives an empty string.
     */
    public String getFormattedLanguage() {
        return !TextUtils.isEmpty(getLanguage()) ? getLanguage().replace("~", ", ") : "";
    }

    /**
     * Builds one or two display lines. Each part that UiUtils.isEmptyText reports as empty becomes
     * an empty string, and every other part is trimmed.
     */
    public String getFullAddress() {
        String address1 = this.getAddress1();
        String address2 = this.getAddress2();
        String suiteNumber = this.getSuiteNumber();
        String city = this.getCity();
        String state = this.getState();
        String zipCode = this.getZipCode();
        address1 = UiUtils.isEmptyText(address1) ? "" : address1.trim();
        address2 = UiUtils.isEmptyText(address2) ? "" : address2.trim();
        suiteNumber = UiUtils.isEmptyText(suiteNumber) ? "" : suiteNumber.trim();
        city = UiUtils.isEmptyText(city) ? "" : city.trim();
        state = UiUtils.isEmptyText(state) ? "" : state.trim();
        zipCode = UiUtils.isEmptyText(zipCode) ? "" : zipCode.trim();

        // Built before the branch but used only in the two-line case.
        String remainingAddress = String.format(Locale.getDefault(), "%s %s %s, %s %s", address2, suiteNumber, city, state, zipCode);
        String fullAddress;

        // When address2, city and state are all empty, the result is address1 alone, so
        // suiteNumber and zipCode are dropped even when they are set.
        if (UiUtils.isEmptyText(address2) && UiUtils.isEmptyText(city) && UiUtils.isEmptyText(state)) {
            fullAddress = String.format(Locale.getDefault(), "%s", address1);
        } else {
            // %n inserts the platform line separator between address1 and the second line.
            // Example: address1 '12 Main St', address2 empty, suite '4', city 'Springfield', state
            // 'IL', zip '62701' give ' 4 Springfield, IL 62701', which trims to '4 Springfield, IL
            // 62701'. Empty middle parts leave their spaces inside the line, because only its ends
            // are trimmed.
            fullAddress = String.format(Locale.getDefault(), "%s%n%s", address1.trim(), remainingAddress.trim());
        }

        // When address1 is empty the result starts with the line separator, and this trim removes
        // it so only the second line remains.
        return fullAddress.trim();
    }

    /**
     * Always builds the 'last, first' form before normalising. 'Jane' and 'Doe' give 'Doe, Jane',
     * and a missing first name gives 'Doe, ' before AppUtils.normalizeName and the final trim.
     */
    public String getFullName() {
        String firstName = this.getFirstName();
        String lastName = this.getLastName();
        firstName = TextUtils.isEmpty(firstName) ? "" : firstName.trim();
        lastName = TextUtils.isEmpty(lastName) ? "" : lastName.trim();

        String fullName = String.format(Locale.getDefault(), "%s, %s", lastName, firstName);

        return AppUtils.normalizeName(fullName).trim();
    }

    /**
     * Like getFullName, but drops the comma form when lastName is empty. A first name 'Jane' with
     * no last name gives 'Jane' here instead of ', Jane'.
     */
    public String getFullNameForRating() {
        String firstName = this.getFirstName();
        String lastName = this.getLastName();
        firstName = TextUtils.isEmpty(firstName) ? "" : firstName.trim();
        lastName = TextUtils.isEmpty(lastName) ? "" : lastName.trim();
        String fullName;

        // lastName is already trimmed and null-replaced at this point, so the check sees '' for a
        // missing last name.
        if (UiUtils.isEmptyText(lastName)) {
            fullName = String.format(Locale.getDefault(), "%s", firstName);
        } else {
            fullName = String.format(Locale.getDefault(), "%s, %s", lastName, firstName);
        }

        return AppUtils.normalizeName(fullName).trim();
    }

    public String getGender() {
        return this.gender;
    }

    public Boolean getIsAcceptingNewPatients() {
        return this.isAcceptingNewPatients;
    }

    public Boolean getIsDetailsViewAvailable() {
        return this.isDetailsViewAvailable;
    }

    public Boolean getIsDoctorSaved() {
        return this.isDoctorSaved;
    }

    public Boolean getIsSchedularAvailable() {
        return this.isSchedularAvailable;
    }

    public String getLanguage() {
        return this.language;
    }

    public List<String> getLanguages() {
        return this.languages;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public String getName() {
        return this.name;
    }

    public String getNpi() {
        return this.npi;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    public List<String> getPhoneNumbers() {
        return this.phoneNumbers;
    }

    public String getPracticeName() {
        return this.practiceName;
    }

    public String getProfilePic() {
        return this.profilePic;
    }

    public String getProviderID() {
        return this.providerID;
    }

    public Ratings getRating() {
        return this.rating;
    }

    public List<String> getSpecialities() {
        return this.specialities;
    }

    public String getSpeciality() {
        return this.speciality;
    }

    public List<Specialty> getSpecialtiesList() {
        return this.specialtiesList;
    }

    public String getState() {
        return this.state;
    }

    public String getStatus() {
        return this.status;
    }

    public String getSuiteNumber() {
        return this.suiteNumber;
    }

    public String getZipCode() {
        return this.zipCode;
    }

    public boolean isBookmarkClicked() {
        return this.bookmarkClicked;
    }

    public boolean isBookmarked() {
        return this.isBookmarked;
    }

    /**
     * Locale.ROOT keeps the hash the same whatever the device's default locale is, and null fields
     * hash as null.
     */
    @Override
    public int hashCode() {
        // From the fields equals compares, case-folded as equals compares them.
        return java.util.Objects.hash(firstName == null ? null : firstName.toLowerCase(Locale.ROOT),
                providerID == null ? null : providerID.toLowerCase(Locale.ROOT));
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddresses(List<Address> addresses) {
        this.addresses = addresses;
    }

    public void setAvailability(List<AvailableTimeSlot> availability) {
        this.availability = availability;
    }

    public void setBookmarkClicked(boolean bookmarkClicked) {
        this.bookmarkClicked = bookmarkClicked;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCreatedDate(Long createdDate) {
        this.createdDate = createdDate;
    }

    public void setDetailsViewURI(String detailsViewURI) {
        this.detailsViewURI = detailsViewURI;
    }

    public void setDistance(Float distance) {
        this.distance = distance;
    }

    public void setDoctorID(Long doctorID) {
        this.doctorID = doctorID;
    }

    public void setEmployeesPick(Boolean employeesPick) {
        this.employeesPick = employeesPick;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIsAcceptingNewPatients(Boolean isAcceptingNewPatients) {
        this.isAcceptingNewPatients = isAcceptingNewPatients;
    }

    public void setIsDetailsViewAvailable(Boolean detailsViewAvailable) {
        isDetailsViewAvailable = detailsViewAvailable;
    }

    public void setIsDoctorSaved(Boolean isDoctorSaved) {
        this.isDoctorSaved = isDoctorSaved;
    }

    public void setIsSchedularAvailable(Boolean isSchedularAvailable) {
        this.isSchedularAvailable = isSchedularAvailable;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNpi(String npi) {
        this.npi = npi;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneNumbers(List<String> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    public void setPracticeName(String practiceName) {
        this.practiceName = practiceName;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public void setProviderID(String providerID) {
        this.providerID = providerID;
    }

    public void setRating(Ratings rating) {
        this.rating = rating;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    public void setSpecialities(List<String> specialities) {
        this.specialities = specialities;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public void setSpecialtiesList(List<Specialty> specialtiesList) {
        this.specialtiesList = specialtiesList;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSuiteNumber(String suiteNumber) {
        this.suiteNumber = suiteNumber;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Sets only doctorID; every other field stays null or false.
     */
    public Provider(Long doctorID) {
        this.doctorID = doctorID;
    }
    //Providers are sorted by their creation date.
    //Those without a createdDate come after the dated ones and are equal among themselves.

    @Override
    public int compareTo(Provider provider) {
        // Worked cases: an undated this against a dated other gives 1, a dated this against an
        // undated other gives -1, and two undated providers give 0.
        if (getCreatedDate() == null || provider.getCreatedDate() == null) {
            return getCreatedDate() == null ? (provider.getCreatedDate() == null ? 0 : 1) : -1;
        } else {
            // Ascending Long comparison: 100 against 200 is negative, so the earlier createdDate
            // sorts first.
            return getCreatedDate().compareTo(provider.getCreatedDate());
        }
    }

    /**
     * Sets every field except isBookmarked, bookmarkClicked and isSelected, which remain false.
     * Lists and rating are stored by reference, so later changes to a passed list show in this
     * Provider.
     */
    public Provider(Long doctorID, String providerID, String firstName, String lastName, String middleName, String zipCode,
                    String address1, String address2, String suiteNumber, String city, String state, String phoneNumber,
                    String language, String status, String speciality, String latitude, String longitude, Float distance,
                    String name, Boolean isDoctorSaved, Long createdDate, String practiceName, List<String> specialities,
                    List<String> phoneNumbers, List<String> languages, Boolean employeesPick, Ratings rating,
                    Boolean isAcceptingNewPatients, String about, String profilePic, String gender,
                    Boolean isSchedularAvailable, List<Specialty> specialtiesList, List<Address> addresses, String bookmarkId,
                    String npi, List<AvailableTimeSlot> availability, Boolean isDetailsViewAvailable, String detailsViewURI) {
        this.doctorID = doctorID;
        this.providerID = providerID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.zipCode = zipCode;
        this.address1 = address1;
        this.address2 = address2;
        this.suiteNumber = suiteNumber;
        this.city = city;
        this.state = state;
        this.phoneNumber = phoneNumber;
        this.language = language;
        this.status = status;
        this.speciality = speciality;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.name = name;
        this.isDoctorSaved = isDoctorSaved;
        this.createdDate = createdDate;
        this.practiceName = practiceName;
        this.specialities = specialities;
        this.phoneNumbers = phoneNumbers;
        this.languages = languages;
        this.employeesPick = employeesPick;
        this.rating = rating;
        this.isAcceptingNewPatients = isAcceptingNewPatients;
        this.about = about;
        this.profilePic = profilePic;
        this.gender = gender;
        this.isSchedularAvailable = isSchedularAvailable;
        this.specialtiesList = specialtiesList;
        this.addresses = addresses;
        this.bookmarkId = bookmarkId;
        this.npi = npi;
        this.availability = availability;
        this.isDetailsViewAvailable = isDetailsViewAvailable;
        this.detailsViewURI = detailsViewURI;

    }
}
