/*
 * Holds one custom page record with three nullable Long fields and ten text fields, exposed
 * through plain getters and setters. The @Parcel marking pairs it with
 * FinanceCustomPageVo$$Parcelable, which rebuilds it through the no-argument constructor and
 * setters. Because of that, the order of fields and constructor parameters here does not affect
 * the parcel layout.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

@Parcel
public class FinanceCustomPageVo implements DbMarker {

  /**
   * Boxed so that it can be null; the parcel wrapper writes null as a -1 marker.
   */
  private Long id;
  private String pageId;
  private Long companyId;
  private String countryCode;
  private String pageSlug;
  private String image;
  private String iconUrl;
  /**
   * createdAt and updatedAt are kept as text; nothing in this class parses or checks their format.
   */
  private String createdAt;
  private String updatedAt;
  private Long updatedBy;
  private String pageName;
  private String subtitle;
  private String icon;

  /**
   * The parcel wrapper's read creates instances through this constructor and fills them through
   * setters.
   */
  public FinanceCustomPageVo() {
  }

  public Long getCompanyId() {
    return this.companyId;
  }

  public String getCountryCode() {
    return this.countryCode;
  }

  public String getCreatedAt() {
    return this.createdAt;
  }

  public String getIcon() {
    return this.icon;
  }

  public String getIconUrl() {
    return this.iconUrl;
  }

  public Long getId() {
    return this.id;
  }

  public String getImage() {
    return this.image;
  }

  public String getPageId() {
    return this.pageId;
  }

  public String getPageName() {
    return this.pageName;
  }

  public String getPageSlug() {
    return this.pageSlug;
  }

  public String getSubtitle() {
    return this.subtitle;
  }

  public String getUpdatedAt() {
    return this.updatedAt;
  }

  public Long getUpdatedBy() {
    return this.updatedBy;
  }

  public void setCompanyId(Long companyId) {
    this.companyId = companyId;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setImage(String image) {
    this.image = image;
  }

  public void setPageId(String pageId) {
    this.pageId = pageId;
  }

  public void setPageName(String pageName) {
    this.pageName = pageName;
  }

  public void setPageSlug(String pageSlug) {
    this.pageSlug = pageSlug;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  public void setUpdatedBy(Long updatedBy) {
    this.updatedBy = updatedBy;
  }

  /**
   * Sets only pageId, leaving id and every other field null.
   */
  public FinanceCustomPageVo(String pageId) {
    this.pageId = pageId;
  }

  /**
   * Takes all thirteen fields in declaration order and stores each as given, nulls included.
   */
  public FinanceCustomPageVo(Long id, String pageId, Long companyId,
                             String countryCode, String pageSlug, String image, String iconUrl,
                             String createdAt, String updatedAt, Long updatedBy, String pageName,
                             String subtitle, String icon) {
    this.id = id;
    this.pageId = pageId;
    this.companyId = companyId;
    this.countryCode = countryCode;
    this.pageSlug = pageSlug;
    this.image = image;
    this.iconUrl = iconUrl;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
    this.updatedBy = updatedBy;
    this.pageName = pageName;
    this.subtitle = subtitle;
    this.icon = icon;
  }
}
