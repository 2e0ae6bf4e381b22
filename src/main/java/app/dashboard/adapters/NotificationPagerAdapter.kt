/*
 * Supplies ViewPager2 with one NotificationListFragment per titled group of notifications. Ids are
 * Pair hash codes, which combine the title with the list's hash, so a group whose title or
 * notifications change is normally seen as a new item and its fragment recreated after
 * submitPairs.
 */
package app.dashboard.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenrimex.android.db.greendao.models.NotificationVo
import com.fenrimex.android.ui.dashboard.v3.fragments.NotificationListFragment
class NotificationPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val originalPairs: List<Pair<String, List<NotificationVo>>>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val pairs: MutableList<Pair<String, List<NotificationVo>>> = originalPairs.toMutableList()

    private var itemIds = pairs.map { it.hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        return NotificationListFragment.newInstance(position, pairs[position].second)
    }

    fun submitPairs(items: List<Pair<String, List<NotificationVo>>>) {
        pairs.clear()
        pairs.addAll(items)
        itemIds = pairs.map { it.hashCode().toLong() }
        notifyDataSetChanged()
    }
    override fun getItemCount(): Int {
        return pairs.size
    }

    override fun getItemId(position: Int): Long {
        // Reads the cached ids, so it needs a position below pairs.size and relies on submitPairs
        // having rebuilt itemIds.
        return itemIds[position]
    }
}
