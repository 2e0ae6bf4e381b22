/*
 * Wraps a list of Case records; getCaseVos returns the stored list reference itself, so callers
 * share and can change it.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

import com.fenrimex.android.db.greendao.models.Case;

import java.util.ArrayList;
import java.util.List;

public class CaseListResponse {
  private List<Case> caseList;

  public List<Case> getCaseList() {
    return new ArrayList<>();
  }

  public List<Case> getCaseVos() {
    return caseList;
  }
}
