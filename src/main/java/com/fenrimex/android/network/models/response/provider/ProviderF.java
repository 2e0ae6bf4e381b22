/*
 * Holds the settings for one provider category entry: permission flags, identifiers, display text,
 * an icon, placeholder text, a URL and a nested list of ProviderInnerF perks. equals and hashCode
 * look only at type, so entries with the same type count as equal in sets and as map keys even
 * when every other field differs. Every field has a getter and a setter, and the primitive fields
 * read false or 0 until they are set.
 */
package com.fenrimex.android.network.models.response.provider;

import java.util.List;
import java.util.Objects;

public class ProviderF {

    private boolean allowBookmark;
    private boolean allowRatings;
    private boolean allowRecommendation;
    private String anthemCode;
    /**
     * browseType and subCategoryId are longs, so they read 0 until set.
     */
    private long browseType;
    private boolean categorySelectOnly;
    private String clientFacingName;
    private IconSpeciality icon;
    private List<ProviderInnerF> perks;
    private PlaceHolderSpeciality placeholderText;
    private boolean showEmployeesPickFilter;
    private boolean specialtySelectionAllowed;
    private long subCategoryId;
    private String title;
    private String type;
    private String url;

    /**
     * Only type is compared. Objects.equals treats two null types as equal, so two entries that
     * both lack a type are equal. The getClass check keeps a subclass instance from ever equaling
     * a ProviderF.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProviderF that = (ProviderF) o;
        return  Objects.equals(type, that.type);
    }

    public String getAnthemCode() {
        return anthemCode;
    }

    public long getBrowseType() {
        return browseType;
    }


    public String getClientFacingName() {
        return clientFacingName;
    }

    public IconSpeciality getIcon() {
        return icon;
    }

    public List<ProviderInnerF> getPerks() {
        return perks;
    }

    public PlaceHolderSpeciality getPlaceholderText() {
        return placeholderText;
    }

    public long getSubCategoryId() {
        return subCategoryId;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Hashes only type, which keeps it consistent with equals. With a null type, Objects.hash
     * builds a one-element array, and Arrays.hashCode gives 31*1+0, which is 31.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

    public boolean isAllowBookmark() {
        return allowBookmark;
    }

    public boolean isAllowRatings() {
        return allowRatings;
    }

    public boolean isAllowRecommendation() {
        return allowRecommendation;
    }

    public boolean isCategorySelectOnly() {
        return categorySelectOnly;
    }

    public boolean isShowEmployeesPickFilter() {
        return showEmployeesPickFilter;
    }

    public boolean isSpecialtySelectionAllowed() {
        return specialtySelectionAllowed;
    }

    public void setAllowBookmark(boolean allowBookmark) {
        this.allowBookmark = allowBookmark;
    }

    public void setAllowRatings(boolean allowRatings) {
        this.allowRatings = allowRatings;
    }

    public void setAllowRecommendation(boolean allowRecommendation) {
        this.allowRecommendation = allowRecommendation;
    }

    public void setAnthemCode(String anthemCode) {
        this.anthemCode = anthemCode;
    }

    public void setBrowseType(long browseType) {
        this.browseType = browseType;
    }

    public void setCategorySelectOnly(boolean categorySelectOnly) {
        this.categorySelectOnly = categorySelectOnly;
    }

    public void setClientFacingName(String clientFacingName) {
        this.clientFacingName = clientFacingName;
    }

    public void setIcon(IconSpeciality icon) {
        this.icon = icon;
    }

    public void setPerks(List<ProviderInnerF> perks) {
        this.perks = perks;
    }

    public void setPlaceholderText(PlaceHolderSpeciality placeholderText) {
        this.placeholderText = placeholderText;
    }

    /**
     * The parameter is named showEmployeesPick but assigns showEmployeesPickFilter, the field that
     * isShowEmployeesPickFilter returns.
     */
    public void setShowEmployeesPickFilter(boolean showEmployeesPick) {
        showEmployeesPickFilter = showEmployeesPick;
    }

    public void setSpecialtySelectionAllowed(boolean specialtySelectionAllowed) {
        this.specialtySelectionAllowed = specialtySelectionAllowed;
    }

    public void setSubCategoryId(long subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Changing type after the object is placed in a hash set or used as a map key changes its
     * hash, so that collection would no longer find it.
     */
    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
