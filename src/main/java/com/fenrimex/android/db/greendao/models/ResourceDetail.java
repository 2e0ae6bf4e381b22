/*
 * Plain data holder for a resource: id, byType, type, title, displayTitle, url and thumbnailUrl,
 * each settable through one constructor or through setters. All fields are nullable wrapper or
 * String types. There is no validation or derived logic, so every getter returns exactly what was
 * last set.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

/**
 * One "My Library" resource. byType is the ResourceOverView it belongs to; type tells how it
 * opens (1 video, 2 document, 3 image).
 */
public class ResourceDetail implements DbMarker {

  /**
   * A boxed Long, so a new instance has a null id until one is set.
   */
  private Long id;
  private Long byType;
  private Integer type;
  private String title;
  private String displayTitle;
  private String url;
  private String thumbnailUrl;

  /**
   * Leaves every field null.
   */
  public ResourceDetail() {
  }

  /**
   * Sets only id. All other fields stay null.
   */
  public ResourceDetail(Long id) {
    this.id = id;
  }

  /**
   * Arguments are assigned in order with no checks. Swapping the two Long or the String arguments
   * compiles but stores the wrong values.
   */
  public ResourceDetail(Long id, Long byType, Integer type, String title, String displayTitle,
      String url, String thumbnailUrl) {
    this.id = id;
    this.byType = byType;
    this.type = type;
    this.title = title;
    this.displayTitle = displayTitle;
    this.url = url;
    this.thumbnailUrl = thumbnailUrl;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Long getByType() {
    return byType;
  }

  public void setByType(Long byType) {
    this.byType = byType;
  }

  public Integer getType() {
    return type;
  }

  public void setType(Integer type) {
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getDisplayTitle() {
    return displayTitle;
  }

  public void setDisplayTitle(String displayTitle) {
    this.displayTitle = displayTitle;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }
}
