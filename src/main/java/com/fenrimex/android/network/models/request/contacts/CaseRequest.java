/*
 * Wraps a single case id that is fixed at construction, since there is no setter.
 */
package com.fenrimex.android.network.models.request.contacts;

public class CaseRequest {
    private String caseId;

    public CaseRequest(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseId() {
        return caseId;
    }
}
