package app.pager

import android.annotation.SuppressLint
import androidx.fragment.app.E_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.feed.model.FeedItem
import app.feed.oe.FeedOeFragment
import rtw.RTWFragment

/**
 * Pages are built from a private copy of the list, so the caller's list is never changed here.
 */
class ItemPagerAdapter(
    private val fragmentManager: FragmentManager,
    private val sourceList: List<FeedItem>
) :
    E_2(
        fragmentManager,
        BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
    ) {

    private var pageList: MutableList<FeedItem> = sourceList.toMutableList()

    override fun getCount(): Int {
        return pageList.size
    }

    /**
     * Every page always reports POSITION_NONE, so no existing page is reported as kept in place
     * after a data change.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {

        // Types 1, 2 and 4 have their own factories. Any other type, including 3, gets
        // FeedOeFragment with type 3.
        return when (pageList[position].type) {
            1 -> FeedOeFragment.factory.newInstance(1, pageList[position].data)
            2 -> FeedOeFragment.factory.newInstanceWithExtra(2, pageList[position].extra, pageList[position].data)
            4 -> RTWFragment.factory.newInstance(pageList[position].data)
            else -> FeedOeFragment.factory.newInstance(3, pageList[position].data)
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(dataList: List<FeedItem>) {
        // Only the internal copy is cleared. The new pages come from a fresh copy of dataList.
        pageList.clear()
        pageList = dataList.toMutableList()

        notifyDataSetChanged()


    }


}
