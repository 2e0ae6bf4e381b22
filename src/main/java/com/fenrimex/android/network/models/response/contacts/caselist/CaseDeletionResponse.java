/*
 * Holds one deletion flag, read through its getter; nothing here assigns it.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

public class CaseDeletionResponse {
  private boolean caseDeleteStatus;

  public boolean getCaseDeleteStatus() {
    return caseDeleteStatus;
  }
}
