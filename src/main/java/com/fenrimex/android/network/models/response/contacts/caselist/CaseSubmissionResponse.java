/*
 * Bean holding a case number, an origin, a ticket id and a ticket-created flag, each with a plain
 * getter and setter. CaseSubmissionResponse$$Parcelable reads and writes them in the order
 * caseNumber, origin, ticketCreateStatus, ticketId.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

import org.parceler.Parcel;

@Parcel
public class CaseSubmissionResponse {
  private String caseNumber;
  private String origin;
  private boolean ticketCreateStatus;
  private String ticketId;

  public String getCaseNumber() {
    return caseNumber;
  }

  public String getOrigin() {
    return origin;
  }

  public String getTicketId() {
    return ticketId;
  }

  public boolean isTicketCreateStatus() {
    return ticketCreateStatus;
  }

  public void setCaseNumber(String caseNumber) {
    this.caseNumber = caseNumber;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  public void setTicketCreateStatus(boolean ticketCreateStatus) {
    this.ticketCreateStatus = ticketCreateStatus;
  }

  public void setTicketId(String ticketId) {
    this.ticketId = ticketId;
  }
}
