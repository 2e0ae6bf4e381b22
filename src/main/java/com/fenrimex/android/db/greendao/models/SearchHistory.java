/*
 * Holds one search query with an optional timestamp as a plain entity object, without the Parceler
 * support its neighbouring models carry.
 */
package com.fenrimex.android.db.greendao.models;

import com.fenrimex.android.db.DbMarker;

public class SearchHistory implements DbMarker {

  private String query;

  private Long timestamp;

  public String getQuery() {
    return this.query;
  }

  public Long getTimestamp() {
    return this.timestamp;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  public void setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
  }

  public SearchHistory(String query) {
    this.query = query;
  }

  /**
   * The one-argument constructor leaves timestamp null.
   */
  public SearchHistory(String query, Long timestamp) {
    this.query = query;
    this.timestamp = timestamp;
  }

  public SearchHistory() {
  }
}
