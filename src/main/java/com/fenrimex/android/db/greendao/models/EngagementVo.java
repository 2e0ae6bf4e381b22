/*
 * Holds a nullable engagement frequency and a nullable on/off flag, with getters, setters and two
 * constructors.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class EngagementVo implements DbMarker{
  /**
   * Both fields are boxed, so either may be null when the no-argument constructor is used.
   */
  private Integer frequency;
  private Boolean enableEngagement;

  public EngagementVo() {
  }

  public Boolean getEnableEngagement() {
    return this.enableEngagement;
  }

  public Integer getFrequency() {
    return this.frequency;
  }

  public void setEnableEngagement(Boolean enableEngagement) {
    this.enableEngagement = enableEngagement;
  }

  public void setFrequency(Integer frequency) {
    this.frequency = frequency;
  }

  public EngagementVo(Integer frequency, Boolean enableEngagement) {
    this.frequency = frequency;
    this.enableEngagement = enableEngagement;
  }

}
