/*
 * Holds a knowledge article's id, title, optional createTime and caseId, with plain getters and
 * setters. The @Parcel annotation pairs it with the KnowledgeArticle$$Parcelable wrapper.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

/**
 * A knowledge article linked to a support case. caseId ties it to its Case, which lists it
 * through getCaseKnowledgeArticles.
 */
@Parcel
public class KnowledgeArticle implements DbMarker {

  private String id;
  private String title;
  /**
   * A boxed Long, so it can be null, and the parcel wrapper keeps null distinct from any number.
   */
  private Long createTime;
  private String caseId;

  /**
   * The parcel reader uses this constructor, then fills each field through its setter.
   */
  public KnowledgeArticle() {
  }

  public KnowledgeArticle(String id) {
    this.id = id;
  }

  public KnowledgeArticle(String id, String title, Long createTime, String caseId) {
    this.id = id;
    this.title = title;
    this.createTime = createTime;
    this.caseId = caseId;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public Long getCreateTime() {
    return createTime;
  }

  public void setCreateTime(Long createTime) {
    this.createTime = createTime;
  }

  public String getCaseId() {
    return caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }
}
