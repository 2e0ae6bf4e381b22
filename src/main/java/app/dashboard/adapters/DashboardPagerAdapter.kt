/*
 * Maps dashboard tab keys to the fragments a ViewPager2 shows, picking between alternative screens
 * from flag checks made each time a fragment is created. Each tab's id is its key's hash, kept in
 * itemIds so FragmentStateAdapter can tell which saved fragments still belong after setTabs
 * replaces the list.
 */
package app.dashboard.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.wellbeing2.WebViewFragment
import app.wellbeing2.WellBeingFragment
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.dashboard.v3.fragments.BenefitsDashboardFragment
import com.fenrimex.android.ui.dashboard.v3.fragments.FinancesFragment
import com.fenrimex.android.ui.dashboard.v3.fragments.HomeDashboardFragment
import com.fenrimex.android.ui.dashboard.v3.fragments.MoreOptionFragment
import com.fenrimex.android.utils.AppUtils
import com.fenrimex.android.utils.EnvironmentUrls
import dashboard.WellBeingDashboardFragment

class DashboardPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val originalTabs: List<String>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Copy of the constructor list, so setTabs never writes into the caller's list.
     */
    private val tabs = originalTabs.toMutableList()

    /**
     * Must be rebuilt whenever tabs changes; containsItem reads only this list, so a stale copy
     * would make the pager drop or keep the wrong fragments.
     */
    private var itemIds = tabs.map { it.hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val tab = tabs[position]
        return if (tab == "wellbeing") {
            if (AppPref.isWellbeingV2()) {
                WellBeingDashboardFragment.create()
            } else {
                WellBeingFragment.newInstance()
            }
        } else if (tab == "dashboard") {
            HomeDashboardFragment()
        } else if (tab == "benefits") {
            if (AppUtils.isSchemaVersionEnabled()) {
                WebViewFragment.newInstance(benefitsRoute(), true, "dashboard")
            } else {
                BenefitsDashboardFragment()
            }
        } else if (tab == "more") {
            MoreOptionFragment()
        } else {
            if (AppUtils.isSchemaVersionEnabled()) {
                WebViewFragment.newInstance(financesRoute(), true, "finances")
            } else {
                FinancesFragment()
            }
        }
    }

    /**
     * Appends the path to the base URL for the stored environment, so the web tab follows
     * environment changes each time a fragment is created.
     */
    fun benefitsRoute(): String =
        "${EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())}/benefits"

    fun financesRoute(): String =
        "${EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType())}/finances"

    fun getTabs(): List<String> = tabs

    fun setTabs(items: List<String>) {
        tabs.clear()
        tabs.addAll(items)
        itemIds = tabs.map { it.hashCode().toLong() }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun getItemId(position: Int): Long {
        // Positions outside 0 until tabs.size yield -1 instead of throwing.
        if (position < 0) return -1
        return if (position < tabs.size) {
            tabs[position].hashCode().toLong()
        } else {
            -1
        }
    }
}
