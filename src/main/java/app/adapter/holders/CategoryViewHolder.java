/*
 * Binds a category into a row whose title is the category's description, and reports taps with the
 * layout position and the category last bound. When the dashboardAndSettings feature is on, bind
 * also gives the first row a rounded-top background, restores the layout background for the other
 * rows and loads an icon chosen by category id.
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

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    private Category category;
    private TextView titleView;
    private ImageView iconView;
    private RelativeLayout backgroundLayout;
    private Drawable defaultBackground;
    private ItemClickListener<Category> clickListener;

    public CategoryViewHolder(View view, ItemClickListener<Category> clickListener) {
        super(view);
        this.clickListener = clickListener;
        titleView = view.findViewById(R.id.item_category_title_text_view);
        iconView = view.findViewById(R.id.item_category_icon_image_view);
        backgroundLayout = view.findViewById(R.id.item_category_background_layout);
        defaultBackground = backgroundLayout.getBackground();

        view.setOnClickListener(this::handleClick);
    }

    private void handleClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(getLayoutPosition(), category, view);
        }
    }

    public void bind(Category category) {
        this.category = category;
        // Clears any earlier icon request and image first, because with the feature off nothing
        // else replaces the icon that a recycled row showed.
        Glide.with(itemView.getContext()).clear(iconView);

        if (AppUtils.isFeatureEnabled("dashboardAndSettings")) {
            // Both branches are needed: a recycled holder carries over the background of whichever
            // position it last showed.
            if (getAdapterPosition() == 0) {
                backgroundLayout.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.background_main_card_rounded_edges_top));
            } else {
                backgroundLayout.setBackground(defaultBackground);
            }
            @DrawableRes
            int iconRes = BenefitResources.getSecondaryIcon(category.getCategoryId());
            Glide.with(itemView.getContext()).load(iconRes).placeholder(iconRes).error(iconRes).fallback(iconRes).into(iconView);
        }
        titleView.setText(category.getDescription());
    }
}
