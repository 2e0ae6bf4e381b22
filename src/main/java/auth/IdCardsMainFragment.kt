package auth

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import app.insurances.adapters.IdCardPagerAdapter
import com.fenrimex.android.db.DbUtils
import com.fenrimex.android.db.greendao.models.IdCardVo

/**
 * The member's ID cards screen: every stored card (current and future, all plan types), one page
 * per card, each shown as a summarized card. It is added over the current screen, so it has its own
 * background and takes the touches.
 */
class IdCardsMainFragment : Fragment() {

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
        private val TAG: String = IdCardsMainFragment::class.java.simpleName

        fun getTag(): String = TAG
    }
}
