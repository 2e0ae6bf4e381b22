package app.idcards

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewpager2.widget.ViewPager2
import app.insurances.adapters.IdCardPagerAdapter
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.IdCardVo

/**
 * The member's ID cards for the screens without the v3 dashboard: every stored card, one page per
 * card. Added into the activity's container it shows as a page; shown with show() it is a dialog.
 */
class IdCardsDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewPager2(requireContext()).apply {
            setBackgroundColor(Color.WHITE)
            isClickable = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val cards: List<IdCardVo> = DbUtils.loadAll(IdCardVo::class.java) ?: emptyList()
        (view as ViewPager2).adapter = IdCardPagerAdapter(requireActivity(), cards)
    }

    companion object {
        private val TAG: String = IdCardsDialogFragment::class.java.simpleName

        fun getTag(): String = TAG
    }
}
