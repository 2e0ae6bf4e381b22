/*
 * Holds a list of UrgentHelper entries that getUrgentHelpers returns unchanged; the class never
 * assigns it.
 */
package com.fenrimex.android.network.models.response.urgenthelp;

import java.util.List;

public class UrgentHelpResponse {

    private List<UrgentHelper> urgentHelpers;

    public List<UrgentHelper> getUrgentHelpers() {
        return urgentHelpers;
    }
}
