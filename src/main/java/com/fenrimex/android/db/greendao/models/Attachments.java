/*
 * Mutable record for an attachment: an id, a name, two links, a nullable creation time and a
 * numeric type, plus three case-related ids. The @Parcel annotation ties it to Parceler.
 * Attachments$$Parcelable writes it through the getters and rebuilds it only through the
 * nine-argument constructor. Any change to the fields, or to that constructor's parameter order,
 * must be matched there.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

@Parcel
public class Attachments implements DbMarker {

  private String id;
  private String attachmentName;
  private String url;
  private String thumbnailURL;
  /**
   * This is nullable, and the parcel wrapper writes a presence marker before it so that null
   * survives the round trip.
   */
  private Long createTime;
  /**
   * Unlike most fields here, type is a number rather than text, and it is also nullable.
   */
  private Long type;
  private String caseId;
  private String otherAttachmentCaseId;
  private String caseCommentId;

  /**
   * Leaves all fields null.
   */
  public Attachments() {
  }

  public String getAttachmentName() {
    return attachmentName;
  }

  public String getCaseCommentId() {
    return caseCommentId;
  }

  public String getCaseId() {
    return caseId;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public String getId() {
    return id;
  }

  public String getOtherAttachmentCaseId() {
    return otherAttachmentCaseId;
  }

  public String getThumbnailURL() {
    return thumbnailURL;
  }

  public Long getType() {
    return type;
  }

  public String getUrl() {
    return url;
  }

  public void setAttachmentName(String attachmentName) {
    this.attachmentName = attachmentName;
  }

  public void setCaseCommentId(String caseCommentId) {
    this.caseCommentId = caseCommentId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setOtherAttachmentCaseId(String otherAttachmentCaseId) {
    this.otherAttachmentCaseId = otherAttachmentCaseId;
  }

  public void setThumbnailURL(String thumbnailURL) {
    this.thumbnailURL = thumbnailURL;
  }

  public void setType(Long type) {
    this.type = type;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Sets only the id; every other field stays null.
   */
  public Attachments(String id) {
    this.id = id;
  }

  /**
   * Attachments$$Parcelable.read passes arguments in exactly this order, so reordering these
   * parameters silently swaps values after unparcelling.
   */
  public Attachments(String id, String attachmentName, String url, String thumbnailURL,
      Long createTime, Long type, String caseId, String otherAttachmentCaseId,
      String caseCommentId) {

    this.id = id;
    this.attachmentName = attachmentName;
    this.url = url;
    this.thumbnailURL = thumbnailURL;
    this.createTime = createTime;
    this.type = type;
    this.caseId = caseId;
    this.otherAttachmentCaseId = otherAttachmentCaseId;
    this.caseCommentId = caseCommentId;
  }
}
