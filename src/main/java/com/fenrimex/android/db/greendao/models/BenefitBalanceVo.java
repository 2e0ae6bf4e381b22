/*
 * Mutable record of a benefit balance, holding an amount, begin and end dates kept as ISO text, a
 * type, a name, a plan type id and an id. The @Parcel annotation links it to
 * BenefitBalanceVo$$Parcelable, which rebuilds it through the no-argument constructor and setters,
 * so those must stay public. Its natural ordering parses the begin dates to epoch milliseconds so
 * that sorting puts the newest begin date first.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;
import com.fenrimex.android.utils.DateUtils;

import org.parceler.Parcel;

@Parcel
public class BenefitBalanceVo implements Comparable<BenefitBalanceVo>, DbMarker {

  /**
   * A nullable Double; the parcel wrapper sends a presence marker before it.
   */
  private Double balance;
  private String beginDate;
  private String endDate;
  private String benefitType;
  private String benefitName;
  /**
   * Boxed Integer, distinct from the Long id, and the parcel wrapper writes it with writeInt.
   */
  private Integer planTypeId;
  private Long id;

  /**
   * Needed by the parcel wrapper, which fills fields through setters after construction.
   */
  public BenefitBalanceVo() {
  }

  public Double getBalance() {
    return balance;
  }

  public String getBeginDate() {
    return beginDate;
  }

  public String getBenefitName() {
    return benefitName;
  }

  public String getBenefitType() {
    return benefitType;
  }

  public String getEndDate() {
    return endDate;
  }

  public Long getId() {
    return id;
  }

  public Integer getPlanTypeId() {
    return planTypeId;
  }

  public void setBalance(Double balance) {
    this.balance = balance;
  }

  public void setBeginDate(String beginDate) {
    this.beginDate = beginDate;
  }

  public void setBenefitName(String benefitName) {
    this.benefitName = benefitName;
  }

  public void setBenefitType(String benefitType) {
    this.benefitType = benefitType;
  }

  public void setEndDate(String endDate) {
    this.endDate = endDate;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setPlanTypeId(Integer planTypeId) {
    this.planTypeId = planTypeId;
  }

  /**
   * Sets only the id; every other field stays null.
   */
  public BenefitBalanceVo(Long id) {
    this.id = id;
  }

  /**
   * Both begin dates are parsed on every comparison, and the arguments to Long.compare are swapped
   * to sort in descending order. For example, if this begins at 2000 ms and vo at 1000 ms,
   * compare(1000, 2000) returns -1, so this sorts first.
   */
  @Override public int compareTo(BenefitBalanceVo vo) {
    //latest begin date first
    long benefitBalanceBegin = DateUtils.parseIsoToMillisUtc(this.getBeginDate());
    long voBegin = DateUtils.parseIsoToMillisUtc(vo.getBeginDate());
    return Long.compare(voBegin, benefitBalanceBegin);
  }

  /**
   * Parameter order here differs from the field declaration order: id comes first and balance
   * fourth.
   */
  public BenefitBalanceVo(Long id, String benefitType, String benefitName, Double balance,
      String beginDate, String endDate, Integer planTypeId) {
    this.id = id;
    this.benefitType = benefitType;
    this.benefitName = benefitName;
    this.balance = balance;
    this.beginDate = beginDate;
    this.endDate = endDate;
    this.planTypeId = planTypeId;
  }
}
