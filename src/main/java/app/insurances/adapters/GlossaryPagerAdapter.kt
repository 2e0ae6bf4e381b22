/*
 * Gives a ViewPager2 one summarized glossary fragment per entry, using a private copy of the given
 * list. Each page's id is its entry's hashCode. getItemId and containsItem use the same ids, so
 * the pager can match saved fragments to entries.
 */
package app.insurances.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenrimex.android.ui.insurances.common.fragment.SummarizedGlossaryViewFragment
import com.fenrimex.android.ui.insurances.common.model.GlossaryData

class GlossaryPagerAdapter(fa: FragmentActivity, list : List<GlossaryData>) : FragmentStateAdapter(fa) {
    private val glossaries = list
    private val items : MutableList<GlossaryData> = glossaries.toMutableList()
    /**
     * The ids are computed once here, because this adapter never changes items.
     */
    private var itemIds: List<Long> = items.map { it.hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean {
        return itemId in itemIds
    }

    override fun createFragment(position: Int): Fragment {
        return SummarizedGlossaryViewFragment.newInstance(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // This must give the same value that itemIds holds for the entry, or containsItem would
        // reject this page's fragment.
        return items[position].hashCode().toLong()
    }
}
