/*
 * Binds a category into a labelled row whose title may come from a fixed string resource instead
 * of the category's own description. Taps report the layout position and the category last bound.
 * bind first clears any icon request. Only when the dashboardAndSettings feature is on does it set
 * the first-row background and load an icon chosen by category id. The title comes from a chain of
 * category id checks.
 */
package app.adapter.holders;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

public class CategoryLabelViewHolder extends RecyclerView.ViewHolder {
    private Category category;
    private TextView titleView;
    private ImageView iconView;
    private RelativeLayout backgroundLayout;
    private Drawable defaultBackground;
    private ItemClickListener<Category> clickListener;

    public CategoryLabelViewHolder(View view, ItemClickListener<Category> listener) {
        super(view);
        this.clickListener = listener;
        titleView = view.findViewById(R.id.item_category_title_text_view);
        iconView = view.findViewById(R.id.item_category_icon_image_view);
        backgroundLayout = view.findViewById(R.id.item_category_background_layout);
        defaultBackground = backgroundLayout.getBackground();

        view.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if (clickListener != null) {
            // getLayoutPosition is the position as currently laid out, which can differ from the
            // adapter position while adapter updates are still pending.
            clickListener.onItemClick(getLayoutPosition(), category, view);
        }
    }

    public void bind(Category category) {
        this.category = category;
        // Cancels any pending icon load and clears the image, so with the feature off a recycled
        // row shows no icon from an earlier category.
        Glide.with(itemView.getContext()).clear(iconView);

        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            if (getAdapterPosition() == 0) {
                // Holders are reused, so every position has to set the background: position 0 gets
                // the rounded top, and the others get back the layout's original.
                backgroundLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_main_card_rounded_edges_top));
            } else {
                backgroundLayout.setBackground(defaultBackground);
            }
            @DrawableRes
            int iconRes = BenefitResources.getSecondaryIcon(category.getCategoryId());
            // The same resource serves as model, placeholder, error and fallback, so the icon
            // shows at once and stays in place on any failure.
            Glide.with(itemView.getContext()).load(iconRes).placeholder(iconRes).error(iconRes).fallback(iconRes).into(iconView);
        }
        // The checks run in order. Category id 13 maps to the other-benefits string only when that
        // feature is on. With it off, 13 matches no later branch and shows getDescription(). Ids
        // 14, 4, 5, 6, 20 and 21 use their fixed strings whatever the description says.
        if (AppUtils.isFeatureEnabled("otherBenefits") && category.getCategoryId() == 13L) {
            titleView.setText(UiUtils.getAppString(R.string.other_benefits));
        } else if (category.getCategoryId() == 14L) {
            titleView.setText(UiUtils.getAppString(R.string.category_rebate_title));
        } else if (category.getCategoryId() == 4L) {
            titleView.setText(UiUtils.getAppString(R.string.category_4_title));
        } else if (category.getCategoryId() == 5L) {
            titleView.setText(UiUtils.getAppString(R.string.category_5_title));
        } else if (category.getCategoryId() == 6L) {
            titleView.setText(UiUtils.getAppString(R.string.category_6_title));
        } else if (category.getCategoryId() == 20L) {
            titleView.setText(UiUtils.getAppString(R.string.category_20_title));
        } else if (category.getCategoryId() == 21L) {
            titleView.setText(UiUtils.getAppString(R.string.category_21_title));
        } else {
            titleView.setText(category.getDescription());
        }
    }
}
