/*
 * Carries a single successMessage string, exposed read-only through its getter.
 */
package com.fenrimex.android.network.models.response.idcards;

public class DeleteIDCardResponse {
    String successMessage;

    public String getSuccessMessage() {
        return successMessage;
    }
}
