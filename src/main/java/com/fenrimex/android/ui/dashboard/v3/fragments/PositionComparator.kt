/*
 * Orders custom page links by ascending position, for the sorted list MoreOptionFragment builds
 * its rows from.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import com.fenrimex.android.network.models.response.customPage.CustomPageLinks

class PositionComparator : Comparator<CustomPageLinks> {
    override fun compare(o1: CustomPageLinks, o2: CustomPageLinks): Int {
        return compareValues(o1.position, o2.position)
    }
}
