/*
 * Renders a category or provider row with an icon, a title, a summary and a marker view used for
 * the featured category, and forwards taps to a DataListener. The constructor records the icon's
 * layout padding so binds can switch between that default and a fixed padding. The click handler
 * reads the tapped item from the list passed to the constructor, not from the bound object.
 */
package app.adapter.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

import com.squareup.picasso.Picasso;
import listeners.DataListener;

/**
 * Binds either a Category or a ProviderVo into the same row. Each bind resets the icon padding,
 * icon and title that a recycled holder may still show from its previous item.
 */
public class CategoryViewHolder2 extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView titleView;
    private TextView summaryView;
    private CustomTextView specialView;

    private Category category;
    private DataListener<Object> listener;

    /**
     * Padding in pixels, applied on all four sides of the featured category's icon. setPadding
     * takes raw pixels, so the visual size varies with screen density.
     */
    private int iconPadding = 22;

    /**
     * Left, top, right and bottom padding read from the inflated layout, restored for every
     * non-featured category and every provider.
     */
    private int[] defaultIconPadding;

    public CategoryViewHolder2(View view, DataListener<Object> listener, List<Object> objects) {
        super(view);
        this.listener = listener;

        iconView = view.findViewById(R.id.icon_view);
        titleView = view.findViewById(R.id.category_title);
        summaryView = view.findViewById(R.id.summary_view);
        specialView = view.findViewById(R.id.special_view);
        defaultIconPadding = new int[]{iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(), iconView.getPaddingBottom()};

        view.findViewById(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Taps while the position equals NO_POSITION, such as while the row is being
                // removed, are ignored, so objects.get is never called with -1.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The item sent to the listener is looked up in objects at click time using
                    // getAdapterPosition(), so objects must have an entry at that index when the row is tapped.
                    listener.onDataAction(getAdapterPosition(), objects.get(getAdapterPosition()), GlobalConstants.ItemRole.PARENT, 0);
                }
            }
        });

    }

    public void bindCategory(Category category) {

        this.category = category;

        // A null category is stored and the method returns early, leaving the previous item's
        // views on screen.
        if (this.category == null) {
            return;
        }

        // The featured category is matched by id against the stored preference. It gets the fixed
        // local icon with the larger padding and a visible special marker.
        if (AppUtils.isSameId(category.getCategoryId(), AppPref.getFeaturedCategoryId())) {
            iconView.setImageResource(R.drawable.allbens_benefit_icon);

            iconView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);

            specialView.setVisibility(View.VISIBLE);
        } else {
            iconView.setPadding(defaultIconPadding[0], defaultIconPadding[1], defaultIconPadding[2], defaultIconPadding[3]);

            if (UiUtils.isEmpty(category.getIcon())) {
                // Cancels any image load still pending for this view, so a remote icon requested
                // for an earlier item cannot arrive later and replace the local icon.
                Picasso.with(itemView.getContext()).cancelRequest(iconView);
                iconView.setImageResource(BenefitResources.getBenefitIcon(category.getCategoryId()));
            } else {
                Picasso.with(itemView.getContext()).load(category.getIcon()).into(iconView);
            }
            specialView.setVisibility(View.GONE);
        }

        // An empty description clears the title.
        if (!UiUtils.isEmpty(category.getDescription())) {
            titleView.setText(category.getDescription());
        } else {
            titleView.setText("");
        }

        if (!UiUtils.isEmpty(category.getSummary())) {
            summaryView.setText(category.getSummary());
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
    }

    public void bindProvider(ProviderVo provider) {

        if (provider == null) {
            return;
        }

        iconView.setPadding(defaultIconPadding[0], defaultIconPadding[1], defaultIconPadding[2], defaultIconPadding[3]);
        // The provider icon comes from the sub-category id through BenefitResources and is loaded
        // with Picasso. Summary and marker are always hidden for providers.
        Picasso.with(itemView.getContext()).load(BenefitResources.getServiceIcon(
                provider.getSubCategoryId()
        )).into(iconView);

        titleView.setText(provider.getTitle());
        summaryView.setVisibility(View.GONE);
        specialView.setVisibility(View.GONE);
    }
}
