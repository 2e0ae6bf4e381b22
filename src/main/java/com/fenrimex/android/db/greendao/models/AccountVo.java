/*
 * Mutable value holder for an account record, with nine fields that are all reference types and so
 * start as null. Its three constructors each fill a different subset: the full set, the
 * descriptive text fields, or the category pair plus type. Nothing is validated or derived here.
 * Callers must handle null in any field that the chosen constructor did not set.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class AccountVo implements DbMarker {

  private String type;
  private String providerName;
  private String period;
  /**
   * The balance is kept as text and is never parsed to a number in this class, so any numeric
   * check or formatting happens wherever it is read.
   */
  private String currentBalance;
  private Long categoryId;
  private Long subCategoryId;
  /**
   * A boxed Long that stays null unless the nine-argument constructor or the setter supplies it,
   * so unboxing without a null check can throw.
   */
  private Long beginDate;
  private String extraParam1;
  private String extraParam2;

  /**
   * Leaves every field null; the setters are then the only way to fill the object.
   */
  public AccountVo() {
  }

  public Long getBeginDate() {
    return beginDate;
  }

  public Long getCategoryId() {
    return categoryId;
  }

  public String getCurrentBalance() {
    return currentBalance;
  }

  public String getExtraParam1() {
    return extraParam1;
  }

  public String getExtraParam2() {
    return extraParam2;
  }

  public String getPeriod() {
    return period;
  }

  public String getProviderName() {
    return providerName;
  }

  public Long getSubCategoryId() {
    return subCategoryId;
  }

  public String getType() {
    return type;
  }

  public void setBeginDate(Long beginDate) {
    this.beginDate = beginDate;
  }

  public void setCategoryId(Long categoryId) {
    this.categoryId = categoryId;
  }

  public void setCurrentBalance(String currentBalance) {
    this.currentBalance = currentBalance;
  }

  public void setExtraParam1(String extraParam1) {
    this.extraParam1 = extraParam1;
  }

  public void setExtraParam2(String extraParam2) {
    this.extraParam2 = extraParam2;
  }

  public void setPeriod(String period) {
    this.period = period;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public void setSubCategoryId(Long subCategoryId) {
    this.subCategoryId = subCategoryId;
  }

  public void setType(String type) {
    this.type = type;
  }

  /**
   * Arguments are assigned one-to-one in the same order as the field declarations, so swapping two
   * same-typed arguments compiles silently.
   */
  public AccountVo(String type, String providerName, String period, String currentBalance,
      Long categoryId, Long subCategoryId, Long beginDate, String extraParam1, String extraParam2) {
    this.type = type;
    this.providerName = providerName;
    this.period = period;
    this.currentBalance = currentBalance;
    this.categoryId = categoryId;
    this.subCategoryId = subCategoryId;
    this.beginDate = beginDate;
    this.extraParam1 = extraParam1;
    this.extraParam2 = extraParam2;
  }

  /**
   * Sets only the four text fields; categoryId, subCategoryId, beginDate and both extra parameters
   * stay null.
   */
  public AccountVo(String type, String providerName, String period, String currentBalance) {
    this.type = type;
    this.providerName = providerName;
    this.period = period;
    this.currentBalance = currentBalance;
  }

  /**
   * Sets only the two ids and the type, leaving provider, period, balance, date and extras null.
   */
  public AccountVo(Long categoryId, Long subCategoryId, String type) {
    this.categoryId = categoryId;
    this.subCategoryId = subCategoryId;
    this.type = type;
  }
}
