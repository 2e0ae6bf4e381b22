/*
 * Holds one attachment URL string, read only through its getter.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

public class CaseDetailResponse {
  private String attachmentUrl;

  public String getAttachmentUrl() {
    return attachmentUrl;
  }
}
