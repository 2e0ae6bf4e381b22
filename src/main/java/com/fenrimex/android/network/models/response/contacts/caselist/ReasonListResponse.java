/*
 * Holds the list of Reason entries, returned by its getter as stored.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

import java.util.List;

public class ReasonListResponse {

  private List<Reason> caseReasons;

  public List<Reason> getCaseReasons() {
    return caseReasons;
  }
}
