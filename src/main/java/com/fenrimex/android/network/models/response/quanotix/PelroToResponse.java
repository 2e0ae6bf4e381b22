/*
 * Holds a list of PelroTo in a field named details, reached through getPelroTo and setPelroTo;
 * null until set.
 */
package com.fenrimex.android.network.models.response.quanotix;

import com.fenrimex.android.network.models.response.pelroto.PelroTo;

import java.util.List;

public class PelroToResponse {

    private List<PelroTo> details;

    public List<PelroTo> getPelroTo() {
        return details;
    }

    public void setPelroTo(List<PelroTo> details) {
        this.details = details;
    }
}
