/*
 * Holds one category row in a RecyclerView list: the constructor looks up the child views once,
 * adjusts the actions layout margins and wires three click targets, and bind fills the views from
 * a Category each time the row is reused. A title click reports the list item at the current
 * adapter position with role PARENT and code 2. The products and deals buttons report the bound
 * category with role CHILD and codes 3 and 4. The category field is shared between bind and those
 * button handlers, so the buttons send whatever bind last stored.
 */
package app.category2;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import com.bumptech.glide.Glide;

import java.util.List;

import listeners.DataListener;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    private ImageView iconView;
    private TextView descriptionView;
    private TextView summaryView;
    private LinearLayout actionsLayout;
    private CustomTextView badgeView;

    private DataListener<Object> listener;
    private Category category;

    /**
     * items must be the same list the adapter indexes by position, because the title click handler
     * reads it with the adapter position; listener may be null, in which case clicks do nothing.
     */
    public CategoryViewHolder(View itemView, DataListener<Object> listener, final List<Object> items) {
        super(itemView);

        this.listener = listener;

        iconView = itemView.findViewById(R.id.thumbnail);
        descriptionView = itemView.findViewById(R.id.tv_desc);
        summaryView = itemView.findViewById(R.id.summary);
        actionsLayout = itemView.findViewById(R.id.layout_actions);
        badgeView = itemView.findViewById(R.id.bagde);

        // Converts 6 dp to pixels for the screen density; for example, at a density of 2.0 this
        // gives 12 px, used as both the top and end margin.
        int endMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6,
                itemView.getContext().getResources().getDisplayMetrics()
        );

        // The cast requires layout_actions to sit inside a FrameLayout; the params are set back
        // afterwards so the changed margins are applied.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) actionsLayout.getLayoutParams();
        params.setMargins(0, endMargin, endMargin, 0);
        actionsLayout.setLayoutParams(params);

        itemView.findViewById(R.id.title_container).setOnClickListener(v -> {
            // getAdapterPosition gives NO_POSITION (-1) while the row is detached from its adapter
            // position, so the check keeps items.get from being called with -1.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION)
                listener.onDataAction(position, items.get(position), GlobalConstants.ItemRole.PARENT, 2);
        });

        itemView.findViewById(R.id.bt_products).setOnClickListener(v -> {
            if (listener != null)
                listener.onDataAction(getAdapterPosition(), category, GlobalConstants.ItemRole.CHILD, 3);
        });

        itemView.findViewById(R.id.bt_deals).setOnClickListener(v -> {
            if (listener != null)
                listener.onDataAction(getAdapterPosition(), category, GlobalConstants.ItemRole.CHILD, 4);
        });
    }

    public void bind(Category category) {
        // The field is stored before the null check, so binding null clears the category the
        // product and deal buttons would otherwise send.
        this.category = category;

        if (category == null)
            return;

        // Glide loads the icon asynchronously and places it into the thumbnail view when ready.
        Glide.with(itemView.getContext())
                .load(category.getIcon())
                .into(iconView);

        // When isEmptyText reports the description empty, the text is cleared so a recycled row
        // does not keep the previous category's description.
        if(!UiUtils.isEmptyText(category.getDescription()))
        descriptionView.setText(category.getDescription());
        else
        descriptionView.setText("");

        // The summary view is shown when isEmptyText reports summary text, and set to GONE
        // otherwise so it takes no space.
        if (!UiUtils.isEmptyText(category.getSummary()))
            summaryView.setVisibility(View.VISIBLE);
        else
            summaryView.setVisibility(View.GONE);

        // The new badge is shown when it is always enabled or the category's ID is in the new-badge list.
        if (AppPref.isAlwaysShowNewBadge() || AppUtils.containsId(category.getCategoryId(), AppPref.getNewBadgeData())) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }
}
