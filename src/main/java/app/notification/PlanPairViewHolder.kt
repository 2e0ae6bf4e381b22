/*
 * Binds one plan-group row: the pair's title picks a color and an icon, a colored oval is drawn
 * behind the icon, the title text is set, and the row click is wired to the adapter's callback.
 */
package app.notification

import android.graphics.Rect
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.ui.common.views.CustomTextView
import kotlinx.android.extensions.LayoutContainer

internal class PlanPairViewHolder(
    override val containerView: View,
    private val callback: (Int, Pair<String, List<WellBeingCommonPlanVo>>) -> Unit,
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(pair: Pair<String, List<WellBeingCommonPlanVo>>) {
        // Titles are matched exactly; any other title, including one differing only in case, falls
        // back to the overall-health color and icon.
        val (colorRes, drawableRes) = when (pair.first) {
            "Mental Health" -> Pair(R.color.health_context_mental_health, R.drawable.ic_health_mental)
            "Physical Health" -> Pair(R.color.health_context_physical_health, R.drawable.ic_health_physical)
            "Financial" -> Pair(R.color.health_context_financial_health, R.drawable.ic_health_financial)

            else -> Pair(R.color.health_context_overall_health, R.drawable.ic_health_overall)
        }

        val iconBgDrawable = ShapeDrawable(OvalShape()).apply {
            intrinsicHeight = 85
            intrinsicWidth = 85
            bounds = Rect(30, 30, 30, 30)
            paint.color = ContextCompat.getColor(
                containerView.context,
                colorRes)
        }

        // Child views are looked up by id on every bind rather than cached in the holder.
        containerView.run {
            findViewById<FrameLayout>(R.id.itemPlanIconContainer).setBackgroundDrawable(iconBgDrawable)

            findViewById<AppCompatImageView>(R.id.itemPlanIconImageView).setImageResource(
                drawableRes)
            findViewById<CustomTextView>(R.id.itemPlanTitleTextView).text = pair.first

            // The listener is replaced on each bind so a recycled row reports its current pair;
            // the first argument is the icon's drawable resource id, not the row position.
            setOnClickListener {
                callback.invoke(drawableRes, pair)
            }
        }
    }
}
