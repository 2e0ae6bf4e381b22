package viewholder

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardTextBinding
import com.bumptech.glide.Glide
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo
import com.fenrimex.android.utils.UiUtils

/**
 * Well-being plan row of the dashboard (v2 programs): the plan's image, its vendor name and
 * category. A tap hands the bound plan to onItemClick.
 */
class WellBeingRowViewHolder(
    private val binding: CardTextBinding,
    private val onItemClick: (WellBeingCommonPlanVo) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    private var plan: WellBeingCommonPlanVo? = null

    init {
        binding.root.setOnClickListener { plan?.let(onItemClick) }
    }

    fun bind(plan: WellBeingCommonPlanVo) {
        this.plan = plan
        binding.title.text = plan.vendorName
        binding.subtitle.text = plan.categoryName ?: plan.category
        // The same image order as the other plan rows: icon, then vendor logo, then card image.
        var imageUrl = plan.iconUrl
        if (UiUtils.isEmptyText(imageUrl)) imageUrl = plan.vendorLogoUrl
        if (UiUtils.isEmptyText(imageUrl)) imageUrl = plan.cardImage
        if (UiUtils.isEmptyText(imageUrl)) {
            Glide.with(binding.image).load(R.drawable.placeholder_home_cards_black).into(binding.image)
        } else {
            val url = if (imageUrl.startsWith("http")) imageUrl
            else if (imageUrl.startsWith("//")) "https:$imageUrl" else "https://$imageUrl"
            Glide.with(binding.image).load(url).placeholder(R.drawable.placeholder_home_cards_black)
                .error(R.drawable.placeholder_home_cards_black).into(binding.image)
        }
    }
}
