/*
 * Pages a ViewPager2 through titled plan lists, creating one fragment per pair and choosing the
 * fragment class from an app preference read at the moment each page is created. Stable ids come
 * from each pair's hashCode. getItemId and containsItem must derive ids the same way so that
 * ViewPager2 can keep or drop saved fragments after setItems.
 */
package wellbeing.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.global.AppPref
import com.fenrimex.android.ui.perks.v4.fragment.WellbeingPlansFragmentV3
import app.wellbeing2.WellBeingPlansFragment

class WellBeingPlansAdapter(
    fa: FragmentActivity,
    private val list: List<Pair<String, List<WellBeingCommonPlanVo>>>
) : FragmentStateAdapter(fa) {

    private val items: MutableList<Pair<String, List<WellBeingCommonPlanVo>>> = list.toMutableList()
    private var itemIds: List<Long> = items.map { it.hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean = itemIds.contains(itemId)

    override fun createFragment(position: Int): Fragment {
        val item = items[position]
        // Only the plan list is passed to the fragment; the pair's title is not used here.
        return if (AppPref.isWellbeingV2()){
            WellbeingPlansFragmentV3.newInstance(item.second)
        } else {
            WellBeingPlansFragment.newInstance(item.second)
        }
    }

    fun setItems(items: List<Pair<String, List<WellBeingCommonPlanVo>>>) {
        this.items.clear()
        this.items.addAll(items)
        // Recomputed before the refresh so that containsItem reports replaced pages as gone.
        itemIds = this.items.map { it.hashCode().toLong() }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = items[position].hashCode().toLong()
}
