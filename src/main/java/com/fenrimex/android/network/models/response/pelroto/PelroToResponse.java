/*
 * Holds a list of PelroTo items that getVirtualCares returns unchanged; nothing in this class
 * assigns it.
 */
package com.fenrimex.android.network.models.response.pelroto;

import java.util.List;

public class PelroToResponse {

    private List<PelroTo> pelroTo;

    public List<PelroTo> getVirtualCares() {
        return pelroTo;
    }
}
