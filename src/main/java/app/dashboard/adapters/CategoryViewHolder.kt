/*
 * Binds one category row whose data is a Category, a PxCategoryVo or a FinanceCustomPageVo. bind
 * first sets the icon and then the title in two separate type switches. Category rows for some ids
 * also get a subtitle. Finally the row's click is wired to hand the bound object back to the
 * callback. For any other object type neither switch has a branch, so the icon and title keep
 * whatever a previous bind set, and only the click listener is replaced.
 */
package app.dashboard.adapters

import android.graphics.drawable.PictureDrawable
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import app.throttle.ImageRequestListener
import app.ui.binding.TitleImageTextLinearBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.target.Target
import com.fenrimex.android.R
import com.fenrimex.android.db.greendao.models.Category
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo
import com.fenrimex.android.db.greendao.models.PxCategoryVo
import com.fenrimex.android.global.BenefitResources
import com.fenrimex.android.utils.UiUtils
import com.fenrimex.android.utils.setTextOrHide
import com.fenrimex.android.utils.stripUrlQuery

class CategoryViewHolder(private val binding: TitleImageTextLinearBinding, private val callback: (Any) -> Unit) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(category: Any) {
        when (category) {
            is Category -> {
                // A null categoryId leaves the icon unchanged. Id 29 gets a fixed finance vector,
                // and every other id gets the icon from BenefitResources.getSecondaryIcon.
                category.categoryId?.let {
                    if (it.toLong() == 29L) {
                        binding.backgroundImage.imageView.setImageResource(R.drawable.vector_financial)
                    } else {
                        binding.backgroundImage.imageView.setImageResource(BenefitResources.getSecondaryIcon(it.toLong()))
                    }
                }
            }
            is PxCategoryVo -> {
                category.categoryId?.toLong()?.let {
                    binding.backgroundImage.imageView.setImageResource(BenefitResources.getSecondaryIcon(it))
                }
            }
            is FinanceCustomPageVo -> {
                val icon = category.icon
                // An icon containing ".svg" anywhere in its text is loaded by Glide as a
                // PictureDrawable through SvgRequestListener. Any other icon that
                // UiUtils.isEmptyText does not reject is loaded by Picasso. Otherwise no load
                // starts, and the image view keeps its current picture.
                if (icon != null && icon.contains(".svg")) {
                    var iconUrl: String? = icon
                    // If stripping the query throws, the exception is swallowed and iconUrl keeps
                    // the unstripped icon URL.
                    try {
                        iconUrl = stripUrlQuery(icon)
                    } catch (e: Exception) {
                        // continue
                    }

                    Glide.with(itemView.context)
                        .`as`(PictureDrawable::class.java)
                        .listener(SvgRequestListener())
                        .load(Uri.parse(iconUrl))
                        .into(binding.backgroundImage.imageView)
                } else if (!UiUtils.isEmptyText(icon)) {
                    Picasso.with(itemView.context).load(icon).into(binding.backgroundImage.imageView)
                }
            }
        }

        when (category) {
            is Category -> {
                // Ids 13, 4, 5, 6, 14, 20 and 29 take their title from a string resource. Of
                // these, 4, 5, 6, 14 and 29 also pass the summary to setTextOrHide for the
                // subtitle. Ids 13 and 20 and the fallback branch do not touch the subtitle.
                if (category.categoryId == 13L) {
                    binding.titleText.text = UiUtils.getAppString(R.string.insurance_condition_wellness_incentive_screening)
                } else if (category.categoryId == 4L) {
                    binding.titleText.text = UiUtils.getAppString(R.string.insurance_ancillary_participation_hospital)
                    setTextOrHide(category.summary, binding.subtitleText)
                } else if (category.categoryId == 5L) {
                    binding.titleText.text = UiUtils.getAppString(R.string.insurance_medicine_prescription)
                    setTextOrHide(category.summary, binding.subtitleText)
                } else if (category.categoryId == 6L) {
                    binding.titleText.text = UiUtils.getAppString(R.string.insurance_additional_transplant_coverage)
                    setTextOrHide(category.summary, binding.subtitleText)
                } else if (category.categoryId == 14L) {
                    binding.titleText.text = UiUtils.getAppString(R.string.savings_plans)
                    setTextOrHide(category.summary, binding.subtitleText)
                } else if (category.categoryId == 20L) {
                    binding.titleText.text = UiUtils.getAppString(R.string.insurance_ancillary_youth_profile)
                } else if (category.categoryId == 29L) {
                    binding.titleText.text = UiUtils.getAppString(R.string.ufirst_finance_category)
                    setTextOrHide(category.summary, binding.subtitleText)
                } else {
                    // Any other id, including null, shows the category's own description.
                    binding.titleText.text = category.description
                }
            }
            is PxCategoryVo -> {
                binding.titleText.text = category.description
            }
            is FinanceCustomPageVo -> {
                binding.titleText.text = category.pageName
            }
        }

        // The listener captures the object from this bind, so a recycled holder reports the item
        // it currently shows.
        binding.rootLayout.setOnClickListener {
            callback.invoke(category)
        }
    }

    /**
     * Used only by the SVG branch of bind. onResourceReady passes its arguments straight to
     * ImageRequestListener and returns that result unchanged.
     */
    internal class SvgRequestListener : ImageRequestListener<PictureDrawable>() {
        override fun onResourceReady(
            resource: PictureDrawable,
            model: Any,
            target: Target<PictureDrawable>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            return super.onResourceReady(resource, model, target, dataSource, isFirstResource)
        }
    }
}
