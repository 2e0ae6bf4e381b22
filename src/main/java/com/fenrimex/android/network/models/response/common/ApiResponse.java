package com.fenrimex.android.network.models.response.common;

/**
 * Common envelope around a payload T, plus status, error and upgrade fields.
 */
public class ApiResponse<T> {

  private T data;

  private String appVersion;
  private String forceUpgradeMessage;
  /**
   * The boxed Boolean and Integer fields stay null when absent, so unboxing their getters without
   * a check throws NullPointerException.
   */
  private Boolean isEmployee;
  private Boolean success;
  private String successMessage;
  private String message;
  private String errorMessage;
  private Integer errorCode;
  private String stackTrace;
  /**
   * This is a primitive, so it reads false rather than null when never set.
   */
  private boolean mustResetPassword;

  public String getAppVersion() {
    return appVersion;
  }

  /**
   * Neither data nor success has a setter; only deserialization fills them.
   */
  public T getData() {
    return data;
  }

  public Integer getErrorCode() {
    return errorCode;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getForceUpgradeMessage() {
    return forceUpgradeMessage;
  }

  public Boolean getIsEmployee() {
    return isEmployee;
  }

  public String getMessage() {
    return message;
  }

  public String getStackTrace() {
    return stackTrace;
  }

  /**
   * This is null, not false, when absent, so compare it with Boolean.TRUE before branching.
   */
  public Boolean getSuccess() {
    return success;
  }

  public String getSuccessMessage() {
    return successMessage;
  }

  public boolean isMustResetPassword() {
    return mustResetPassword;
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
  public void setErrorCode(Integer errorCode) {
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
   * Sets the isEmployee
   *
   * @param isEmployee the new value.
   */
  public void setIsEmployee(Boolean isEmployee) {
    this.isEmployee = isEmployee;
  }

  /**
   * Sets the message
   *
   * @param message the new value.
   */
  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Sets the mustResetPassword
   *
   * @param mustResetPassword the new value.
   */
  public void setMustResetPassword(boolean mustResetPassword) {
    this.mustResetPassword = mustResetPassword;
  }

  /**
   * Sets the stackTrace
   *
   * @param stackTrace the new value.
   */
  public void setStackTrace(String stackTrace) {
    this.stackTrace = stackTrace;
  }
}
