/*
 * Carries one unlink result flag, read-only and false unless set otherwise.
 */
package com.fenrimex.android.network.models.response.accounts;

public class UnLinkAccountResponse {
    private boolean accountDelinkStatus;

    public boolean isAccountDelinkStatus() {
        return accountDelinkStatus;
    }
}
