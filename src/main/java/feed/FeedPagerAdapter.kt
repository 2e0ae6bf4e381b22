/*
 * Turns a list of FeedItem into pager fragments. Type 2 becomes a video card and type 4 an
 * RTWFragment, while type 1 and every other type become FeedOEFragment cards. Item ids come from
 * each item's hashCode, and containsItem checks them so FragmentStateAdapter can tell which
 * fragments still belong to the data after updateItems.
 */
package feed

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.feed.model.FeedItem
import rtw.RTWFragment

class FeedPagerAdapter (frag: Fragment, private val items: List<FeedItem>) : FragmentStateAdapter(frag) {
    // Using a MutableList to allow for modification and copying
    private val displayItems : MutableList<FeedItem> = items.toMutableList()

    // Maintain a list of item IDs to track changes
    private var itemIds: List<Long> = displayItems.map { it.hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val item = displayItems[position]
        return when (item.type) {
            // The numeric type is passed on to FeedOEFragment, together with the item's extra flag
            // for video cards.
            1 -> FeedOEFragment.createCard(1, item.data)
            2 -> FeedOEFragment.createDarkVideoCard(2, item.extra, item.data)
            4 -> RTWFragment.newInstance(item.data)
            else -> FeedOEFragment.createCard(3, item.data)
        }
    }


    fun updateItems(dataList: List<FeedItem>) {
        displayItems.clear()
        displayItems.addAll(dataList.toMutableList())
        // The ids are rebuilt along with the list, so containsItem and getItemId agree before the
        // pager is notified.
        itemIds = displayItems.map { it.hashCode().toLong() }
        notifyDataSetChanged() // Notify the ViewPager2 that the data set has changed
    }

    override fun getItemCount(): Int {
        return displayItems.size
    }

    override fun getItemId(position: Int): Long {
        return displayItems[position].hashCode().toLong()
    }
}
