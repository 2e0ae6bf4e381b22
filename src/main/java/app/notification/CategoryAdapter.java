/*
 * Feeds a RecyclerView of category tiles. setCategories copies the given list, then prunes and
 * reshapes it according to feature flags and a stored schema version before the rows are bound.
 * onBindViewHolder draws each tile: its icon through Picasso, its title, a badge or an unread
 * counter, and a greyed, disabled look when the category is not applicable. Reordering runs
 * onItemSelected, then moveCategory for each step, then onItemReleased, which saves the whole list
 * asynchronously and logs an analytics event. Clicks report the tapped Category to the
 * ItemClickListener passed at construction.
 */
package app.notification;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.response.firebase_db.NewBadgeData;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.fenrimex.android.utils.UiUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>  {
    /**
     * Owned by the adapter: setCategories copies the caller's items into it, though addHelpTile
     * may point the field at a newly built list.
     */
    private List<Category> categories = new ArrayList<>();

    private ItemClickListener<Object> listener;

    /**
     * Read from preferences at construction and read again on every setCategories call; a tile
     * shows the badge when AppUtils.containsCategory finds its id here.
     */
    private List<NewBadgeData> badges;

    /** category ids removed from the list when the "settings" feature is enabled **/
    List<Long> hiddenIds;

    /**
     * Cached unread count for category 25. The value -1 means not loaded yet, so the first bind of
     * that tile reads it from AppPref; setPendingCount overwrites it.
     */
    private int pendingCount = -1;

    public CategoryAdapter(ItemClickListener<Object> listener) {
        this.listener = listener;
        badges = AppPref.getNewBadgeData();
        // Ids 16 and 21 are the entries removeHiddenIds looks for; each new adapter builds this
        // list again.
        hiddenIds = new ArrayList<Long>(0);
        hiddenIds.add(16L);
        hiddenIds.add(21L);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;
        private TextView countView;
        private LinearLayout container;
        private TextView badgeView;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            iconView = itemView.findViewById(R.id.icon_iv);
            container = itemView.findViewById(R.id.icon_container);
            badgeView = itemView.findViewById(R.id.new_badge_tv);
            countView = itemView.findViewById(R.id.count_tv);
            // The listener is set once per holder, so the position is looked up when the click
            // happens instead of being captured at bind time.
            itemView.setOnClickListener(view -> onItemClick(view));
        }

        /**
         * Uses getAdapterPosition() unless it is NO_POSITION, then falls back to getLayoutPosition(). Either index is
         * bounds-checked because the list can shrink after the view was bound.
         */
        private void onItemClick(View view) {
            // If the adapter position is valid but now out of range, the click is dropped and the
            // layout position is not tried.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                if (AppUtils.isValidIndex(categories.size(), getAdapterPosition())) {
                    listener.onItemClick(getAdapterPosition(), categories.get(getAdapterPosition()), null);
                }
            } else if (listener != null && AppUtils.isValidIndex(categories.size(), getLayoutPosition())) {
                listener.onItemClick(getLayoutPosition(), categories.get(getLayoutPosition()), null);
            }
        }
    }

    @Override
    public CategoryAdapter.CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.category_item_layout, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position) {
        Category category = categories.get(position);

        int resId = BenefitResources.getBenefitIcon(category.getCategoryId());

        // Cancelling any pending load on this recycled ImageView stops a previous row's icon from
        // arriving late over this one.
        Picasso.with(holder.itemView.getContext()).cancelRequest(holder.iconView);

        // The local icon for the category id is both placeholder and error image, so a slow or
        // failed remote icon still shows something.
        Picasso.with(holder.itemView.getContext())
                .load(category.getIcon())
                .placeholder(resId)
                .error(resId)
                .into(holder.iconView);

        // With otherBenefits on, category 13 takes a fixed string resource as its title instead of
        // its stored description.
        if (AppUtils.hasFeature("otherBenefits") && category.getCategoryId() == 13) {
            holder.titleView.setText(UiUtils.getAppString(R.string.product_discounts_title));
        } else {
            holder.titleView.setText(category.getDescription());
        }

        // Category 25 shows either the badge or an unread counter; every other category is checked
        // against the stored badge data.
        if (category.getCategoryId() == 25) {
            if (AppPref.isRightwayNewBadge()) {
                // 15 dp converted to pixels for the screen density, e.g. 45 px at density 3.0,
                // used as the left and right margin of the icon container.
                int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, holder.iconView.getContext().getResources().getDisplayMetrics());
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
                params.setMargins(margin, 0, margin, 0);
                holder.container.setLayoutParams(params);
                holder.badgeView.setVisibility(View.VISIBLE);

            } else {
                // Loaded lazily on the first bind that needs it, then reused on later binds until
                // setPendingCount changes it.
                if (pendingCount == -1) {
                    pendingCount = AppPref.getRightwayNotificationUnreadCount();
                }
                if (pendingCount > 0) {
                    holder.countView.setVisibility(View.VISIBLE);
                    // Counts above 9 show the default_count string instead of a number: 7 shows
                    // "7", while 12 shows the fixed string.
                    if (pendingCount > 9) {
                        holder.countView.setText(holder.countView.getContext().getResources().getString(R.string.default_count));
                    } else {
                        holder.countView.setText(String.valueOf(pendingCount));
                    }
                } else {
                    holder.countView.setVisibility(View.GONE);
                }
            }
        } else {
            if (AppUtils.containsCategory(category.getCategoryId(), badges)) {
                // Categories other than 27 and 29 keep all three margins at zero, so the badge and
                // container get no offset.
                int leftMargin = 0, topMargin = 0, rightMargin = 0;

                if (category.getCategoryId() == 27) {
                    leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, holder.iconView.getContext().getResources().getDisplayMetrics());
                    rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, holder.iconView.getContext().getResources().getDisplayMetrics());
                    topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, holder.iconView.getContext().getResources().getDisplayMetrics());
                } else if (category.getCategoryId() == 29) {
                    // Zero dp gives zero px, so for category 29 only the badge's 5 dp top offset
                    // changes anything.
                    leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, holder.iconView.getContext().getResources().getDisplayMetrics());
                    rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, holder.iconView.getContext().getResources().getDisplayMetrics());
                    topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, holder.iconView.getContext().getResources().getDisplayMetrics());
                }

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.container.getLayoutParams();
                // Only the left and right values go to the container; the top value is applied to
                // the badge below.
                params.setMargins(leftMargin, 0, rightMargin, 0);
                holder.container.setLayoutParams(params);

                FrameLayout.LayoutParams badgeParams = (FrameLayout.LayoutParams) holder.badgeView.getLayoutParams();
                badgeParams.setMargins(0, topMargin, 0, 0);
                holder.badgeView.setLayoutParams(badgeParams);
                holder.badgeView.setVisibility(View.VISIBLE);
                holder.countView.setVisibility(View.GONE);
            } else {
                // Both indicators are hidden explicitly because a recycled holder may still show a
                // previous row's badge or counter.
                holder.badgeView.setVisibility(View.GONE);
                holder.countView.setVisibility(View.GONE);
            }
        }

        // The identity matrix is applied to applicable tiles too, so a greyscale filter left on a
        // recycled view is cleared; saturation 0 turns the icon grey.
        ColorMatrix colorMatrix = new ColorMatrix();
        if (!category.getIsApplicable()) {
            colorMatrix.setSaturation(0);
            holder.itemView.setAlpha(0.4f);
            holder.itemView.setEnabled(false);
        } else {
            // Alpha and enabled state are set on both branches so a recycled view never keeps the
            // other tile's state.
            holder.itemView.setAlpha(1.0f);
            holder.itemView.setEnabled(true);
        }

        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        holder.iconView.setColorFilter(filter);

        holder.itemView.setContentDescription(category.getDescription());
    }

    @Override
    public int getItemCount() {
        return (categories != null) ? categories.size() : 0;
    }

    /**
     * Removes by object and inserts at the target index, then rewrites every sequenceId to its new
     * index. Example: moving index 0 to 2 in [A, B, C] gives [B, C, A] with sequence ids 0, 1, 2.
     * Nothing is saved here; onItemReleased saves the list.
     */
    public void moveCategory(int fromPosition, int toPosition) {
        Category category = categories.get(fromPosition);
        categories.remove(category);
        categories.add(toPosition, category);
        for (int i=0; i<categories.size(); i++) {
            categories.get(i).setSequenceId(i);
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Restores the tile's scale, saves the list with the sequence ids set by moveCategory, and
     * logs a reorder event.
     */
    public void onItemReleased(CategoryAdapter.CategoryViewHolder holder) {
        holder.itemView.animate().scaleX(1.0f).setDuration(100).start();
        holder.itemView.animate().scaleY(1.0f).setDuration(100).start();
        DbUtils.saveListAsync(categories, null);
        openTileReorder();
    }

    /**
     * Enlarges the dragged tile to 120% over 100 ms; onItemReleased scales it back to 100%.
     */
    public void onItemSelected(CategoryAdapter.CategoryViewHolder holder) {
        holder.itemView.animate().scaleX(1.2f).setDuration(100).start();
        holder.itemView.animate().scaleY(1.2f).setDuration(100).start();
    }

    private void openTileReorder () {
        Bundle b = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.DASHBOARD_TILE_REORDER.eventName, b);
    }

    /**
     * Filters run in a fixed order on the copied list: the Help tile merge comes before the
     * removal of hidden ids. RecyclerView is only notified from removeHiddenCategory, either
     * directly or from the settings callback.
     */
    public void setCategories(Context context, List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        // update the badges
        badges = AppPref.getNewBadgeData();

        if (AppUtils.hasFeature("otherBenefits")) {
            removeCategory7();
        }
        if (AppUtils.hasFeature("find_care")) {
            removeCategory3();
        }
        if (AppUtils.hasFeature("helpV2")) {
            // add a new "Help" tile
            addHelpTile(context);
        }
        if (AppUtils.hasFeature("settings")) {
            removeHiddenIds();
        }
        // Schema version -1 defers the last pruning step until the default settings load. The
        // callback then calls removeHiddenCategory only when the permission check fails.
        if (AppPref.getSchemaVersion() == -1) {
            if (context != null) {
                FirebaseFeatureConfig.INSTANCE.loadDefaultSetting(context, () -> handlePermissionResult(context));
            }
        } else {
            removeHiddenCategory();
        }
    }

    /**
     * Typed as Kotlin Unit so it fits the callback passed to loadDefaultSetting.
     */
    private Unit handlePermissionResult(Context context) {
        if (!AppUtils.hasPermission(context)) {
            removeHiddenCategory();
        }
        return null;
    }

    /**
     * Drops the first category with id 27 only when the schema version is 0, but notifies
     * RecyclerView in every case, so it also refreshes the list after setCategories.
     */
    private void removeHiddenCategory() {
        if (AppPref.getSchemaVersion() == 0) {
            Category toBeRemoved = null;
            for (Category item: categories) {
                if (item.getCategoryId() == 27) {
                    toBeRemoved = item;
                    break;
                }
            }
            if (toBeRemoved != null) {
                categories.remove(toBeRemoved);
            }
        }
        notifyDataSetChanged();
    }

    private void removeHiddenIds() {
        if (hiddenIds == null) {
            return;
        }
        // Each hidden id removes at most one matching category. The break leaves the inner loop
        // right after removal, so the for-each iterator does not go on over the changed list.
        for (Long id : hiddenIds) {
            for (Category category : categories) {
                // equals is used because both sides are boxed Long; == would compare references
                // instead of values.
                if (category.getCategoryId().equals(id)) {
                    categories.remove(category);
                    break;
                }
            }
        }
    }

    /**
     * Removes only the first category with id 3; the list is unchanged if none is found.
     */
    private void removeCategory3() {
        Category toBeRemoved = null;
        for (Category item: categories) {
            if (item.getCategoryId() == 3) {
                toBeRemoved = item;
                break;
            }
        }
        if (toBeRemoved != null) {
            categories.remove(toBeRemoved);
        }
    }

    /**
     * Same pattern as removeCategory3, for id 7.
     */
    private void removeCategory7() {
        Category toBeRemoved = null;
        for (Category item: categories) {
            if (item.getCategoryId() == 7) {
                toBeRemoved = item;
                break;
            }
        }
        if (toBeRemoved != null) {
            categories.remove(toBeRemoved);
        }
    }

    /**
     * Merges categories 11, 12 and 18 into one Help tile with id 2004, applicable if any merged
     * tile was. If none of the three is present, the list is left as it was. Example: [2, 11, 18]
     * becomes [2, Help], which is applicable when 11 or 18 is.
     */
    private void addHelpTile(Context context) {
        boolean isApplicable = false;
        boolean addEntry = false;
        List<Category> items = new ArrayList<>(0);
        for (Category item: categories) {
            Long categoryId = item.getCategoryId();
            // Comparing a Long with long literals unboxes it, so these are value comparisons.
            if (categoryId != 12L &&
                    categoryId != 18L &&
                    categoryId != 11L) {
                items.add(item);
            } else {
                addEntry = true;
                if (item.getIsApplicable()) {
                    isApplicable = true;
                }
            }
        }
        if (addEntry) {
            // create a new "Help" entry
            Category item = new Category();
            item.setCategoryId(2004L);
            item.setIsApplicable(isApplicable);
            item.setDescription(context.getString(R.string.menu_help_title));
            // Picasso is given this string as the load path, so the tile's image otherwise comes
            // from the placeholder and error icon that BenefitResources returns for id 2004.
            item.setIcon("R.drawable.ic_help_v2");
            item.setSequenceId(20);
            item.setSubcategories(new ArrayList<>());
            items.add(item);

            // The old list is emptied and the field then refers to the newly built list.
            categories.clear();
            categories = items;
        }
    }

    /**
     * Replaces the cached unread count for category 25 and rebinds every row; passing -1 makes the
     * next bind read the count from AppPref again.
     */
    public void setPendingCount(int count) {
        this.pendingCount = count;
        notifyDataSetChanged();
    }
}
