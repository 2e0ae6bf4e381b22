/*
 * Holds one category row: its id, description, icon, an applicable flag, a sequence number, a
 * data-loaded flag and a custom position, all boxed so each can be null. Equality and hashing rest
 * on categoryId alone, while sorting follows sequenceId. PxCategoryVo$$Parcelable rebuilds
 * instances with the no-argument constructor and the setters.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import java.util.Objects;

import org.parceler.Parcel;

@Parcel
public class PxCategoryVo implements Comparable<PxCategoryVo>, DbMarker {

  /**
   * The only field equals and hashCode consult.
   */
  private Long categoryId;
  private String description;
  private String icon;

  private Boolean isApplicable;
  private Integer sequenceId;

  private Boolean isDataLoaded;

  private Integer customPosition;

  @Override
  public boolean equals(Object obj) {

    if (obj == null) {
      return false;
    }

    if (this == obj) {
      return true;
    }

    if (!(obj instanceof PxCategoryVo)) {
      return false;
    }

    // Once identity is ruled out, an entry without an id equals nothing else, not even another
    // entry whose id is also null.
    if (this.categoryId == null) {
      return false;
    }

    return Objects.equals(this.categoryId, ((PxCategoryVo) obj).getCategoryId());
  }

  public Long getCategoryId() {
    return categoryId;
  }

  public Integer getCustomPosition() {
    return customPosition;
  }

  public String getDescription() {
    return description;
  }

  public String getIcon() {
    return icon;
  }

  public Boolean getIsApplicable() {
    return isApplicable;
  }

  public Boolean getIsDataLoaded() {
    return isDataLoaded;
  }

  public Integer getSequenceId() {
    return sequenceId;
  }

  @Override
  public int hashCode() {
    // Hashes only categoryId, matching equals, so entries with the same id land in the same bucket
    // whatever their other fields hold.
    return Objects.hash(this.categoryId);
  }

  public void setCategoryId(Long categoryId) {
    this.categoryId = categoryId;
  }

  public void setCustomPosition(Integer customPosition) {
    this.customPosition = customPosition;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public void setIsApplicable(Boolean isApplicable) {
    this.isApplicable = isApplicable;
  }

  public void setIsDataLoaded(Boolean isDataLoaded) {
    this.isDataLoaded = isDataLoaded;
  }

  public void setSequenceId(Integer sequenceId) {
    this.sequenceId = sequenceId;
  }

  public PxCategoryVo(Long categoryId) {
    this.categoryId = categoryId;
  }

  /**
   * Both sequenceId values are unboxed, so neither may be null; e.g. 2 against 5 gives a negative
   * result and 2 sorts first. The order ignores categoryId.
   */
  @Override public int compareTo(PxCategoryVo another) {
    return Integer.compare(getSequenceId(), another.getSequenceId());
  }

  public PxCategoryVo(
      Long categoryId,
      String description,
      String icon,
      Boolean isApplicable,
      Integer sequenceId,
      Boolean isDataLoaded,
      Integer customPosition) {
    this.categoryId = categoryId;
    this.description = description;
    this.icon = icon;
    this.isApplicable = isApplicable;
    this.sequenceId = sequenceId;
    this.isDataLoaded = isDataLoaded;
    this.customPosition = customPosition;
  }

  /**
   * Needed by the parcel read path, which creates an empty instance and then fills it through the
   * setters.
   */
  public PxCategoryVo() {
  }
}
