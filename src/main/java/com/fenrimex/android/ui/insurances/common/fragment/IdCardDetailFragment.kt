package com.fenrimex.android.ui.insurances.common.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.idcards2.IdCardPagerFragment
import app.ui.base.FragmentNavigator
import app.ui.base.BaseActivity
import idcard.AddMemberIdFragment
import com.fenrimex.android.db.greendao.models.IdCardVo
import org.parceler.Parcels

/**
 * Full view of a member's ID card, one IdCardPagerFragment page per card: the card itself and, when
 * the plan also has a card for the other plan year (current or future), that card too. It opens on
 * the future card when asked to. A page's member id opens the add-member-id screen.
 */
class IdCardDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewPager2(requireContext()).apply { setBackgroundColor(Color.WHITE) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val cards = listOfNotNull(
            Parcels.unwrap<IdCardVo?>(args.getParcelable<Parcelable>("primaryCard")),
            Parcels.unwrap<IdCardVo?>(args.getParcelable<Parcelable>("secondaryCard"))
        )
        val pager = view as ViewPager2
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = cards.size
            override fun createFragment(position: Int): Fragment =
                IdCardPagerFragment.newInstance(cards[position], null, args.getInt("index"))
        }
        if (args.getBoolean("showFuture") && cards.size > 1) {
            pager.setCurrentItem(1, false)
        }
    }

    /** Called by a page with the text of its card's member id. */
    fun onAddMemberClicked(cardId: String?) {
        val pager = view as? ViewPager2 ?: return
        val card = Parcels.unwrap<IdCardVo?>(requireArguments().getParcelable<Parcelable>(if (pager.currentItem == 0) "primaryCard" else "secondaryCard"))
        FragmentNavigator.addFragmentOptionalBackStack(activity as BaseActivity, AddMemberIdFragment.newInstance(card, card?.memberId ?: cardId, true), AddMemberIdFragment.TAG, true)
    }

    /**
     * Java callers reach the factory as IdCardDetailFragment.FACTORY (type IdCardDetailFragment.Factory).
     */
    companion object Factory {
        private val TAG: String = IdCardDetailFragment::class.java.simpleName

        @JvmField
        val FACTORY: Factory = this

        fun getTag(): String = TAG

        fun newInstance(card: IdCardVo?): IdCardDetailFragment = newInstance(card, null, false, 0)

        /**
         * primaryCard is the current card, secondaryCard the future one; showFuture opens on the
         * latter. cardTypeIndex is the card's place among the member's card types.
         */
        fun newInstance(primaryCard: IdCardVo?, secondaryCard: IdCardVo?, showFuture: Boolean, cardTypeIndex: Int): IdCardDetailFragment {
            return IdCardDetailFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("primaryCard", Parcels.wrap(primaryCard))
                    putParcelable("secondaryCard", Parcels.wrap(secondaryCard))
                    putBoolean("showFuture", showFuture)
                    putInt("index", cardTypeIndex)
                }
            }
        }
    }
}
