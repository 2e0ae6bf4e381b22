/*
 * Turns a list of feed items into pager pages, one fragment per item, and picks the fragment kind
 * from each item's type. The adapter works on its own copy of the list. updateData swaps in a copy
 * of the new data and notifies the pager. Because getItemPosition always answers POSITION_NONE,
 * the pager drops and recreates every page rather than reusing stale ones.
 */
package app.pager

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.feed.model.FeedItem
import feed.FeedOEFragment
import rtw.RTWFragment

class ItemPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val sourceList: List<FeedItem>
) :
    FragmentStatePagerAdapter(
        fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    private var pageList: MutableList<FeedItem> = sourceList.toMutableList()

    override fun getCount(): Int {
        return pageList.size
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {

        // Types 1, 2 and 4 have their own factories. Any other type, including 3, gets
        // FeedOEFragment with type 3.
        return when (pageList[position].type) {
            1 -> FeedOEFragment.createCard(1, pageList[position].data)
            2 -> FeedOEFragment.createDarkVideoCard(2, pageList[position].extra, pageList[position].data)
            4 -> RTWFragment.newInstance(pageList[position].data)
            else -> FeedOEFragment.createCard(3, pageList[position].data)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(dataList: List<FeedItem>) {
        pageList.clear()
        // toMutableList builds a new list, so later edits to the caller's list don't reach the
        // pager.
        pageList = dataList.toMutableList()

        notifyDataSetChanged()


    }


}
