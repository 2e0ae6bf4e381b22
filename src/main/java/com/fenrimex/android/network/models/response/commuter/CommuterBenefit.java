/*
 * Holds one commuter benefit: a nullable balance, begin and end dates and a maximum contribution
 * kept as strings, a linked flag, a provider name and an int type. The @Parcel annotation pairs it
 * with CommuterBenefit$$Parcelable, which reads and writes these fields through reflection, using
 * their names.
 */
package com.fenrimex.android.network.models.response.commuter;

import org.parceler.Parcel;

@Parcel
public class CommuterBenefit {
  /**
   * Boxed so a missing balance stays null; the wrapper writes a -1 marker in that case.
   */
  private Double balance;

  private String beginDate;

  private String endDate;

  private boolean isLinked;

  private String maxContribution;

  private String providerName;

  private int type;

  public Double getBalance() {
    return balance;
  }

  public String getBeginDate() {
    return beginDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public String getMaxContribution() {
    return maxContribution;
  }

  public String getProviderName() {
    return providerName;
  }

  public int getType() {
    return type;
  }

  public boolean isLinked() {
    return isLinked;
  }

  public void setBalance(Double balance) {
    this.balance = balance;
  }

  public void setBeginDate(String beginDate) {
    this.beginDate = beginDate;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setLinked(boolean linked) {
    isLinked = linked;
  }

  public void setMaxContribution(String maxContribution) {
    this.maxContribution = maxContribution;
  }

  public void setProviderName(String providerName) {
    this.providerName = providerName;
  }

  public void setType(int type) {
    this.type = type;
  }

}
