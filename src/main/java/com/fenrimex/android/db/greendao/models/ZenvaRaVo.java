/*
 * Holds one resource item with a nullable id, text fields, a nullable read flag and a nullable
 * integer category, exposed through getters and setters. Four constructors set none, one, all or
 * two of the fields.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class ZenvaRaVo implements DbMarker{

  private Long id;

  private String title;
  private String resourceLink;
  /**
   * Boxed, so it is null unless a constructor or setIsRead supplies a value.
   */
  private Boolean isRead;
  /**
   * An Integer, so callers that unbox it must handle null when it was never set.
   */
  private Integer category;
  private String attachmentId;
  private String createdAt;
  private String extension;

  /**
   * Leaves every field null.
   */
  public ZenvaRaVo() {
  }

  public String getAttachmentId() {
    return this.attachmentId;
  }

  public Integer getCategory() {
    return this.category;
  }

  public String getCreatedAt() {
    return this.createdAt;
  }

  public String getExtension() {
    return this.extension;
  }

  public Long getId() {
    return this.id;
  }

  public Boolean getIsRead() {
    return this.isRead;
  }

  public String getResourceLink() {
    return this.resourceLink;
  }

  public String getTitle() {
    return this.title;
  }

  public void setAttachmentId(String attachmentId) {
    this.attachmentId = attachmentId;
  }

  public void setCategory(Integer category) {
    this.category = category;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public void setExtension(String extension) {
    this.extension = extension;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setIsRead(Boolean isRead) {
    this.isRead = isRead;
  }

  public void setResourceLink(String resourceLink) {
    this.resourceLink = resourceLink;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  /**
   * Sets only the id; every other field stays null.
   */
  public ZenvaRaVo(Long id) {
    this.id = id;
  }

  /**
   * Stores each argument in the field of the same name, nulls included.
   */
  public ZenvaRaVo(Long id, String title, String resourceLink,
                          Boolean isRead, Integer category, String attachmentId, String createdAt,
                          String extension) {
    this.id = id;
    this.title = title;
    this.resourceLink = resourceLink;
    this.isRead = isRead;
    this.category = category;
    this.attachmentId = attachmentId;
    this.createdAt = createdAt;
    this.extension = extension;
  }

  /**
   * The primitive boolean is autoboxed, so isRead is never null after this constructor, while id
   * and the other fields stay null.
   */
  public ZenvaRaVo(String title, boolean isRead) {
    this.title = title;
    this.isRead = isRead;
  }
}
