package com.fenrimex.android.network.models.response.common;

import org.parceler.Parcel;

/**
 * ForceUpgradeResponse$$Parcelable copies every field through these getters and setters, so
 * renaming or removing one breaks parceling.
 */
@Parcel
public class ForceUpgradeResponse {

  private String appVersion;
  private String forceUpgradeMessage;
  /**
   * This is an int, so the parcel copies it with writeInt and readInt.
   */
  private int forceUpgradeRequired;
  private int errorCode;
  private String errorMessage;
  /**
   * It has a getter and setter like the rest, so the parcel carries it as the third string.
   */
  private String apiUrl;

  public String getApiUrl() {
    return apiUrl;
  }

  public String getAppVersion() {
    return appVersion;
  }

  public int getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getForceUpgradeMessage() {
    return forceUpgradeMessage;
  }

  public int getForceUpgradeRequired() {
    return forceUpgradeRequired;
  }

  /**
   * Sets the apiUrl
   *
   * @param apiUrl the new value.
   */
  public void setApiUrl(String apiUrl) {
    this.apiUrl = apiUrl;
  }

  /**
   * Sets the appVersion
   *
   * @param appVersion the new value.
   */
  public void setAppVersion(String appVersion) {
    this.appVersion = appVersion;
  }

  /**
   * Sets the errorCode
   *
   * @param errorCode the new value.
   */
  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  /**
   * Sets the errorMessage
   *
   * @param errorMessage the new value.
   */
  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  /**
   * Sets the forceUpgradeMessage
   *
   * @param forceUpgradeMessage the new value.
   */
  public void setForceUpgradeMessage(String forceUpgradeMessage) {
    this.forceUpgradeMessage = forceUpgradeMessage;
  }

  /**
   * Sets the forceUpgradeRequired
   *
   * @param forceUpgradeRequired the new value.
   */
  public void setForceUpgradeRequired(int forceUpgradeRequired) {
    this.forceUpgradeRequired = forceUpgradeRequired;
  }

}
