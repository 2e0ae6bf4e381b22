/*
 * Gives a ViewPager2 one summarized ID card fragment per card, keeping its own mutable copy of the
 * given list. Each page's id is the card's hashCode. updateItems replaces the cards, rebuilds the
 * id list and redraws, so getItemId and containsItem keep agreeing. This lets the pager discard
 * fragments whose cards are gone.
 */
package app.insurances.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.fenrimex.android.db.greendao.models.IdCardVo
import com.fenrimex.android.ui.insurances.common.fragment.SummarizedIdCardViewFragment

class IdCardPagerAdapter(fa: FragmentActivity, list: List<IdCardVo>) : FragmentStateAdapter(fa) {
    private val idCards = list
    private val items : MutableList<IdCardVo> = idCards.toMutableList()
    /**
     * This stays in step with items, and only updateItems rebuilds it after a change.
     */
    private var itemIds: List<Long> = items.map { it.hashCode().toLong() }

    override fun containsItem(itemId: Long): Boolean {
        return itemId in itemIds
    }

    override fun createFragment(position: Int): Fragment {
        return SummarizedIdCardViewFragment.newInstance(items[position])
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].hashCode().toLong()
    }

    /**
     * The parameter shadows the field, so the adapter's list is reached only through this.items.
     */
    fun updateItems(items: List<IdCardVo>) {
        this.items.clear()
        this.items.addAll(items)
        // The ids are recomputed before the notify so the pager checks saved fragments against the
        // new cards.
        itemIds = this.items.map { it.hashCode().toLong() }
        notifyDataSetChanged()
    }
}
