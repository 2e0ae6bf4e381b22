/*
 * Orders categories by ascending customPosition, the sort setupCategoryList uses for dashboard
 * rows.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments

import com.fenrimex.android.db.greendao.models.Category

class CategoryComparator : Comparator<Category> {
    override fun compare(o1: Category, o2: Category): Int {
        return compareValues(o1.customPosition, o2.customPosition)
    }
}
