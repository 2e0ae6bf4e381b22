package com.fenrimex.android.network.models.response.commuter;

import org.parceler.Parcel;

/**
 * The Booleans are boxed so that an unknown value survives as null, and the parcel keeps that null
 * through a flag int.
 */
@Parcel
public class CommuterLinkedAccountStatus {

  private Boolean isLinked;

  private String torteVelFlow;

  private Boolean isDynamicLinkable;

  private String siteAccountId;

  /**
   * The reader calls this public no-arg constructor before it sets the fields through the setters.
   */
  public CommuterLinkedAccountStatus() { }

  public String getTorteVelFlow() {
    return torteVelFlow;
  }

  public Boolean getIsDynamicLinkable() {
    return isDynamicLinkable;
  }

  public Boolean getIsLinked() {
    return isLinked;
  }

  public String getSiteAccountId() {
    return siteAccountId;
  }

  /**
   * Sets the torteVelFlow
   *
   * @param torteVelFlow the new value.
   */
  public void setTorteVelFlow(String torteVelFlow) {
    this.torteVelFlow = torteVelFlow;
  }

  /**
   * Sets isDynamicLinkable
   *
   * @param isDynamicLinkable the new value.
   */
  public void setIsDynamicLinkable(Boolean isDynamicLinkable) {
    this.isDynamicLinkable = isDynamicLinkable;
  }

  /**
   * Sets isLinked
   *
   * @param isLinked the new value.
   */
  public void setIsLinked(Boolean isLinked) {
    this.isLinked = isLinked;
  }

  /**
   * Sets siteAccountId
   *
   * @param siteAccountId the new value.
   */
  public void setSiteAccountId(String siteAccountId) {
    this.siteAccountId = siteAccountId;
  }

}
