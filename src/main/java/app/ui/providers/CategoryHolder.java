/*
 * Binds one row of a category list from one of four kinds of data: a Category, a ProviderVo, a
 * placeholder entry or an empty-state entry. Each kind has its own bind method, and each fills the
 * shared icon, title, subtitle and badge views. Whichever bind ran last stores its argument in
 * item. A tap on the main layout reports that object, with the current adapter position, to the
 * DataListener given at construction. Each bind sets only the views it touches, so the caller must
 * choose the bind method that matches the row's kind.
 */
package app.ui.providers;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.ui.common.views.CustomImageViewBackground;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.BrandingV2Util;

import listeners.DataListener;

/**
 * Holder for home parent items
 *
 */
public class CategoryHolder extends RecyclerView.ViewHolder {

    private RelativeLayout container;
    private CustomImageViewBackground background;
    private ImageView badge;
    private TextView subtitle, title;
    private ImageView icon;
    private DataListener<Object> listener;
    private Category category;
    private ProviderVo providerVo;
    private Object item;

    public CategoryHolder(View itemView, DataListener<Object> listener) {

        super(itemView);
        // Set listener
        this.listener = listener;

        // Container and subview
        background = itemView.findViewById(R.id.topView);
        // The icon is the inner image of the custom background view, so the background has to be
        // looked up first.
        icon = background.getImageView();
        badge = itemView.findViewById(R.id.newBadge);
        title = itemView.findViewById(R.id.headingText);
        subtitle = itemView.findViewById(R.id.subHeadingText);
        container = itemView.findViewById(R.id.mainLayout);

        container.setBackground(null);
        // The main layout is the only view in this holder that gets a click listener.
        container.setOnClickListener(this::onItemClicked);
    }

    /**
     * Reports the adapter position, the stored item, the PARENT role and 0. With no listener the
     * tap is ignored. While the row is being removed, getAdapterPosition returns NO_POSITION (-1),
     * and that value is passed on unchanged.
     */
    private void onItemClicked(View v) {
        if (this.listener != null)
            listener.onDataAction(getAdapterPosition(), item, GlobalConstants.ItemRole.PARENT, 0);
    }

    public void bindCategory(Object item) {
        // A null item returns before item is stored, so the row keeps its previous binding.
        if (item == null) return;

        this.item = item;
        // The cast runs only for Category items; every line below reads the category field.
        if (item instanceof Category) {
            category = (Category) item;
        }

        // Bind benefit title
        if (!TextUtils.isEmpty(category.getDescription())) {
            // With the "dashboard" feature on, category 25 gets a fixed string in place of its
            // description. Every other id, and 25 with the feature off, shows the description. An
            // empty description leaves the title text as it was.
            if (AppUtils.isFeatureEnabled("dashboard") && category.getCategoryId() == 25) {
                title.setText(UiUtils.getAppString(R.string.benefits_dashboard));
            } else
                title.setText(category.getDescription());
        }

        // Bind benefit description
        if (!TextUtils.isEmpty(category.getSummary())) {
            // Category 24 always gets the health-savings string. Category 25 gets the all-benefits
            // string only when "dashboard" is on. All others show their summary. The subtitle is
            // made visible only inside this non-empty branch and is never hidden here.
            if (category.getCategoryId() == 24) {
                subtitle.setText(UiUtils.getAppString(R.string.benefits_health_savings_dashboard));
            } else if (AppUtils.isFeatureEnabled("dashboard") && (category.getCategoryId() == 25)) {
                subtitle.setText(UiUtils.getAppString(R.string.benefits_all_benefits));
            } else {
                subtitle.setText(category.getSummary());
            }
            subtitle.setVisibility(View.VISIBLE);
        }

        // Bind benefit icon
        if (AppUtils.isCategoryMatch(category.getCategoryId(), AppPref.getNewBadgeData())) {
            // In the badge-match branch the badge is shown. Category -1 gets the
            // generic icon.
            badge.setVisibility(View.VISIBLE);
            if (category.getCategoryId() == -1) {
                icon.setImageResource(R.drawable.ic_category);
            } else {
                icon.setImageResource(BenefitResources.getMedicalIcon(category.getCategoryId()));
            }
        } else {
            // With no badge match the badge is hidden and the icon always comes from
            // getMedicalIcon, even for id -1.
            icon.setImageResource(BenefitResources.getMedicalIcon(category.getCategoryId()));
            badge.setVisibility(View.GONE);
            icon.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, after the icon resource has been chosen.
        BrandingV2Util.INSTANCE.tintImage(icon);
    }

    public void bindProvider(Object item) {
        if (item == null) return;


        this.item = item;
        if (item instanceof ProviderVo) {
            providerVo = (ProviderVo) item;
        }

        // The icon is chosen by sub-category id and then tinted.
        icon.setImageResource(BenefitResources.getProviderIcon(providerVo.getSubCategoryId()));
        BrandingV2Util.INSTANCE.tintImage(icon);
        // Bind benefit title
        title.setText(providerVo.getTitle());

        // The subtitle is made visible first and hidden again only in the final else. The type is
        // matched by substring, in lowercase or capitalized form, in the order vision, medical,
        // dental. So "Vision Dental" counts as vision, while a null or unmatched type hides the
        // subtitle.
        subtitle.setVisibility(View.VISIBLE);

        // Bind benefit description
        if (providerVo.getType() != null && (providerVo.getType().contains("vision") || providerVo.getType().contains("Vision"))) {
            subtitle.setText("Search nearby vision provides");
        } else if (providerVo.getType() != null && (providerVo.getType().contains("medical") || providerVo.getType().contains("Medical"))) {
            subtitle.setText("Search nearby medical provides");
        } else if (providerVo.getType() != null && (providerVo.getType().contains("dental") || providerVo.getType().contains("Dental"))) {
            subtitle.setText("Search nearby dental provides");
        } else {
            subtitle.setVisibility(View.GONE);
        }


    }

    /**
     * Placeholder and empty-state rows use the same views and differ only in icon and title.
     * Neither touches the badge, so it keeps the visibility the previous bind left.
     */
    public void bindPlaceholder(Object item) {
        if (item == null) return;

        this.item = item;

        // Set icon
        icon.setImageResource(R.drawable.ic_saved_doctor);
        BrandingV2Util.INSTANCE.tintImage(icon);

        // Bind title and description
        title.setText(R.string.providers_no_result_title);
        subtitle.setText(R.string.click_here_to_access_providers);
        subtitle.setVisibility(View.VISIBLE);
    }

    /**
     * Same steps as bindPlaceholder, with the bookmark icon and the no-bookmarks title.
     */
    public void bindEmptyState(Object item) {
        if (item == null) return;
        this.item = item;

        // Set icon
        icon.setImageResource(R.drawable.ic_doc_save);
        BrandingV2Util.INSTANCE.tintImage(icon);

        // Bind title and description
        title.setText(R.string.no_bookmarks);
        subtitle.setText(R.string.click_here_to_access_providers);
        subtitle.setVisibility(View.VISIBLE);
    }
}
