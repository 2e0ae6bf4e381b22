/*
 * Simple mutable holder for banner display data: a show flag, a contact id, a thumbnail link and a
 * description. Instances can be built empty, from the contact id alone, or with all four values,
 * and the setters fill the rest.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class BannerDetailVo implements DbMarker {

  /**
   * A boxed Boolean, so it has three states. Null means unset, and unboxing it without a check
   * throws.
   */
  private Boolean showBanner;
  private String contactId;
  private String thumbnailUrl;
  private String description;

  /**
   * Every field starts null.
   */
  public BannerDetailVo(){

  }
  public String getContactId() {
    return contactId;
  }

  public String getDescription() {
    return description;
  }

  public Boolean getShowBanner() {
    return showBanner;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public void setContactId(String contactId){
    this.contactId=contactId;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setShowBanner(Boolean showBanner) {
    this.showBanner = showBanner;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  /**
   * Only contactId is set; showBanner stays null rather than false.
   */
  public BannerDetailVo(String contactId) {
    this.contactId = contactId;
  }

  public BannerDetailVo(Boolean showBanner, String contactId, String thumbnailUrl, String description) {
    this.showBanner = showBanner;
    this.contactId = contactId;
    this.thumbnailUrl = thumbnailUrl;
    this.description = description;
  }
}
