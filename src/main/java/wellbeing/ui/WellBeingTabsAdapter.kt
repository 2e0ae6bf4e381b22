/*
 * Builds the vendor pager's pages from a fixed list of tab titles, mapping each title to a
 * fragment for the same vendor and plan ids. Ids are the titles' hashCodes. Because the tabs are
 * set once at construction, itemIds never change.
 */
package wellbeing.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wellbeing2.DiscussionListFragment
import app.wellbeing2.WellBeingDetailFragment
import app.wellbeing2.WellbeingReviewsFragment

class WellBeingTabsAdapter(
    fa: FragmentActivity,
    private val list: List<String>,
    private val vendorId: String,
    private val vendorName: String,
    private val sFDCCarrierPlanId: String,
    private val includeDetails: Boolean
) : FragmentStateAdapter(fa) {

    private val tabs: List<String> = list.toMutableList()
    private var itemIds: List<Long> = tabs.map { it.hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

    override fun createFragment(position: Int): Fragment {
        // Matching uses the exact title text, so any other title, including one that differs only
        // in letter case, falls back to the detail page.
        return when (tabs[position]) {
            "Overview" -> WellBeingDetailFragment.newInstance(vendorId, vendorName, sFDCCarrierPlanId, includeDetails)
            "Reviews" -> WellbeingReviewsFragment.newInstance(sFDCCarrierPlanId, vendorId)
            "Discussion" -> DiscussionListFragment.newInstance(vendorId, sFDCCarrierPlanId)
            else -> WellBeingDetailFragment.newInstance(vendorId, vendorName, sFDCCarrierPlanId, includeDetails)
        }
    }

    override fun getItemCount(): Int = tabs.size

    /**
     * Two tabs with the same title would share an id.
     */
    override fun getItemId(position: Int): Long = tabs[position].hashCode().toLong()
}
