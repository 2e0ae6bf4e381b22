/*
 * Holds one FAQ entry with text fields, nullable Boolean and Long fields and a list of tag
 * strings, exposed through getters and setters. The @Parcel marking pairs it with
 * FaqVO$$Parcelable, which rebuilds it through the thirteen-argument constructor rather than the
 * setters. compareTo sorts entries by orderWeight alone, so entries with equal weights tie and
 * their relative order is left to the sorting routine.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class FaqVO implements DbMarker, Comparable<FaqVO> {

  private String knowledgeArticleId;
  private String title;
  private String summary;
  private Boolean contentVideo;
  private Long createdDate;
  private String knowledgeBody;
  private String articleType;
  private String abcGrouping;
  /**
   * The setter and constructors store the list reference they receive, and the getter returns that
   * same reference, so changes made by a caller show up here.
   */
  private List<String> contentTags;
  private Boolean isTopFAQ;
  private String topic;
  private String contextualTag;
  /**
   * The only field compareTo looks at; null is treated as weight 0.
   */
  private Long orderWeight;

  /**
   * Leaves every field null, including contentTags and the Boolean flags.
   */
  public FaqVO() {
  }

  public String getAbcGrouping() {
    return this.abcGrouping;
  }

  public String getArticleType() {
    return this.articleType;
  }

  public List<String> getContentTags() {
    return this.contentTags;
  }

  public Boolean getContentVideo() {
    return this.contentVideo;
  }

  public String getContextualTag() {
    return this.contextualTag;
  }

  public Long getCreatedDate() {
    return this.createdDate;
  }

  public Boolean getIsTopFAQ() {
    return this.isTopFAQ;
  }

  public String getKnowledgeArticleId() {
    return this.knowledgeArticleId;
  }

  public String getKnowledgeBody() {
    return this.knowledgeBody;
  }

  public Long getOrderWeight() {
    return this.orderWeight;
  }

  public String getSummary() {
    return this.summary;
  }

  public String getTitle() {
    return this.title;
  }

  public String getTopic() {
    return this.topic;
  }

  public void setAbcGrouping(String abcGrouping) {
    this.abcGrouping = abcGrouping;
  }

  public void setArticleType(String articleType) {
    this.articleType = articleType;
  }

  public void setContentTags(List<String> contentTags) {
    this.contentTags = contentTags;
  }

  public void setContentVideo(Boolean contentVideo) {
    this.contentVideo = contentVideo;
  }

  public void setContextualTag(String contextualTag) {
    this.contextualTag = contextualTag;
  }

  public void setCreatedDate(Long createdDate) {
    this.createdDate = createdDate;
  }

  public void setIsTopFAQ(Boolean isTopFAQ) {
    this.isTopFAQ = isTopFAQ;
  }

  public void setKnowledgeArticleId(String knowledgeArticleId) {
    this.knowledgeArticleId = knowledgeArticleId;
  }

  public void setKnowledgeBody(String knowledgeBody) {
    this.knowledgeBody = knowledgeBody;
  }

  public void setOrderWeight(Long orderWeight) {
    this.orderWeight = orderWeight;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTopic(String topic) {
    this.topic = topic;
  }

  /**
   * Sets only the article id; every other field stays null.
   */
  public FaqVO(String knowledgeArticleId) {
    this.knowledgeArticleId = knowledgeArticleId;
  }

  /**
   * FaqVO$$Parcelable.read calls this constructor positionally, so changing the parameter order
   * requires changing that call too.
   */
  public FaqVO(String knowledgeArticleId, String title, String summary,
               Boolean contentVideo, Long createdDate, String knowledgeBody,
               String articleType, String abcGrouping, List<String> contentTags,
               Boolean isTopFAQ, String topic, String contextualTag,
               Long orderWeight) {
    this.knowledgeArticleId = knowledgeArticleId;
    this.title = title;
    this.summary = summary;
    this.contentVideo = contentVideo;
    this.createdDate = createdDate;
    this.knowledgeBody = knowledgeBody;
    this.articleType = articleType;
    this.abcGrouping = abcGrouping;
    this.contentTags = contentTags;
    this.isTopFAQ = isTopFAQ;
    this.topic = topic;
    this.contextualTag = contextualTag;
    this.orderWeight = orderWeight;
  }

  // Orders by orderWeight; a missing weight counts as 0.
  @Override
  public int compareTo(FaqVO faq) {
    // Unboxing happens only after the null check, so a missing weight never throws; for example
    // weights 5 and null compare as 5 against 0 and return a positive value.
    long thisOrderWeight = orderWeight != null ? orderWeight : 0;
    long comparingFaqOrderWeight = faq.getOrderWeight() != null ? faq.getOrderWeight() : 0;
    // Long.compare returns -1, 0 or 1, which avoids the overflow that subtracting two large longs
    // could cause.
    return Long.compare(thisOrderWeight, comparingFaqOrderWeight);
  }
}
