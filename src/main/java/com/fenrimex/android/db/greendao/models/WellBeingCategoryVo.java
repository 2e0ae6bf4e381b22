/*
 * Holds a well-being category: id, type, name, description, a list of subCategories, iconUrl and a
 * nullable order. There is no logic beyond getters and setters. The @Parcel annotation pairs it
 * with the WellBeingCategoryVo$$Parcelable wrapper, which uses the no-arg constructor and then the
 * setters.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

import org.parceler.Parcel;

import java.util.List;

/**
 * A well-being category. Plans are grouped under its name when their category matches one of
 * its subCategories or their category ids hold its id; order sorts the categories.
 */
@Parcel
public class WellBeingCategoryVo implements DbMarker {

  private String id;
  private String type;
  private String name;
  private String description;
  /**
   * The constructors and setSubCategories store the caller's list itself. Later changes the caller
   * makes to that list show up here.
   */
  private List<String> subCategories;
  private String iconUrl;
  /**
   * A boxed Integer, so it stays null unless set by the seven-argument constructor or setOrder.
   */
  private Integer order;

  /**
   * Leaves every field null, including subCategories and order.
   */
  public WellBeingCategoryVo() {
  }

  public WellBeingCategoryVo(String id) {
    this.id = id;
  }

  /**
   * Leaves order null. Use the seven-argument form to set it.
   */
  public WellBeingCategoryVo(String id, String type, String name, String description,
      List<String> subCategories, String iconUrl) {
    this.id = id;
    this.type = type;
    this.name = name;
    this.description = description;
    this.subCategories = subCategories;
    this.iconUrl = iconUrl;
  }

  public WellBeingCategoryVo(String id, String type, String name, String description,
      List<String> subCategories, String iconUrl, Integer order) {
    // Delegates the first six fields, then adds order.
    this(id, type, name, description, subCategories, iconUrl);
    this.order = order;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public List<String> getSubCategories() {
    return subCategories;
  }

  public void setSubCategories(List<String> subCategories) {
    this.subCategories = subCategories;
  }

  public String getIconUrl() {
    return iconUrl;
  }

  public void setIconUrl(String iconUrl) {
    this.iconUrl = iconUrl;
  }

  public Integer getOrder() {
    return order;
  }

  public void setOrder(Integer order) {
    this.order = order;
  }
}
