/*
 * Holds one entry with an ordering number, title, description, webview path and icon name; it is
 * parcelable through Parceler and sorts by orderSequenceId.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

@Parcel
public class RTWGlobalVo implements DbMarker, Comparable<RTWGlobalVo> {

  private Integer orderSequenceId;
  private String title;
  private String description;
  private String webviewPath;
  private String androidIcon;

  public String getAndroidIcon() {
    return androidIcon;
  }

  public String getDescription() {
    return description;
  }

  public Integer getOrderSequenceId() {
    return orderSequenceId;
  }

  public String getTitle() {
    return title;
  }

  public String getWebviewPath() {
    return webviewPath;
  }

  public void setAndroidIcon(String androidIcon) {
    this.androidIcon = androidIcon;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public void setOrderSequenceId(Integer orderSequenceId) {
    this.orderSequenceId = orderSequenceId;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setWebviewPath(String webviewPath) {
    this.webviewPath = webviewPath;
  }

  /**
   * RTWGlobalVo$$Parcelable.read builds instances through this constructor, so any change to its
   * parameter order must be matched there.
   */
  public RTWGlobalVo(
      Integer orderSequenceId,
      String title,
      String description,
      String webviewPath,
      String androidIcon) {
    this.orderSequenceId = orderSequenceId;
    this.title = title;
    this.description = description;
    this.webviewPath = webviewPath;
    this.androidIcon = androidIcon;
  }

  public RTWGlobalVo() {
  }

  @Override public int compareTo(RTWGlobalVo rtwGlobalVo) {
    // Both orderSequenceId values are unboxed, so neither may be null; e.g. 3 against 8 gives a
    // negative result, placing 3 first.
    return Integer.compare(getOrderSequenceId(), rtwGlobalVo.getOrderSequenceId());
  }
}
