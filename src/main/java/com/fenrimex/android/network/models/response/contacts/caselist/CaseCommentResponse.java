/*
 * Bean with a reply id and a reply status flag; @Parcel lets CaseCommentResponse$$Parcelable copy
 * both fields through these getters and setters.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

import org.parceler.Parcel;

@Parcel
public class CaseCommentResponse {
  private String replyId;
  private boolean replyStatus;

  public String getReplyId() {
    return replyId;
  }

  public void setReplyId(String replyId) {
    this.replyId = replyId;
  }

  public boolean isReplyStatus() {
    return replyStatus;
  }

  public void setReplyStatus(boolean replyStatus) {
    this.replyStatus = replyStatus;
  }
}
