/*
 * Bean holding one reason string, ordered by that text.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

import org.parceler.Parcel;

@Parcel
public class Reason implements Comparable<Reason> {

  private String reason;

  /**
   * equals and hashCode keep Object identity, so two instances with equal text stay distinct in
   * sets and maps.
   */
  @Override public boolean equals(Object o) {
    return super.equals(o);
  }

  public String getReason() {
    return reason;
  }

  @Override public int hashCode() {
    return super.hashCode();
  }

  public void setReason(String reason) {
    this.reason = reason;
  }

  /**
   * Compares by String order of the text; a null reason on either side throws
   * NullPointerException.
   */
  @Override public int compareTo(Reason reason) {
    return this.reason.compareTo(reason.getReason());
  }
}
