/*
 * Supplies dashboard category tiles to a RecyclerView. setCategories copies the given list and
 * filters it in a fixed order: excluded ids first, then the id 9 tile unless the stored capability
 * response grants idCards, then ids 7 and 3 behind feature flags, then an optional merge of the
 * help tiles, and last the schema-dependent removal of id 27, which is also where the views get
 * refreshed. onBindViewHolder turns each tile into an icon, title, badge and enabled look. The
 * drag methods reorder the shared categories list, renumber its sequence ids and save it. Clicks
 * report the tile at the holder's position to the listener.
 */
package app.home;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.capability.PXCapabilityResponse;
import com.fenrimex.android.network.models.response.capability.PageObject;
import com.fenrimex.android.network.models.response.firebase_db.NewBadgeData;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.fenrimex.android.utils.UiUtils;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import app.adapter.base.ItemClickListener;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    /**
     * Working list behind every adapter position; setCategories copies into it, and
     * addHelpV2Category may replace it with a new sorted list.
     */
    private List<Category> categories = new ArrayList<>();
    private ItemClickListener<Object> listener;
    /**
     * -1 means the unread count has not been read yet; the first bind of tile 25 loads it from
     * AppPref, and setBadgeCount overrides it.
     */
    private int badgeCount = -1;
    /**
     * New-badge data checked by AppUtils.isNewBadge in onBindViewHolder; it is read in the
     * constructor and read again on each setCategories call.
     */
    private List<NewBadgeData> badges;
     /**
      * Ids dropped by removeExcludedCategories; the list is fixed at construction, so a change to
      * the extended-categories setting only applies to a newly built adapter.
      */
     List<Long> excludedCategoryIds;

    public CategoryAdapter(ItemClickListener<Object> listener) {
        this.listener = listener;
        this.badges = AppPref.getNewBadgeData();
        this.excludedCategoryIds = new ArrayList<>(0);
        //Excluded other dashboard categories
        this.excludedCategoryIds.add(19L);
        this.excludedCategoryIds.add(16L);
        this.excludedCategoryIds.add(21L);
        // With extended categories on, id 11 is removed here before addHelpV2Category runs, so
        // only ids 12 and 18 can then produce the merged help tile.
        if(AppUtils.isExtendedCategories()){
        this.excludedCategoryIds.add(8L);
        this.excludedCategoryIds.add(11L);

        }
    }

    /**
     * Collapses ids 12, 18 and 11 into one synthetic tile, id 2004 with sequence id 20, which is
     * applicable if any source tile was; for example, 12 disabled plus 18 enabled gives an enabled
     * help tile. The rebuilt list is sorted with applicable tiles first, and because
     * Collections.sort is stable the other tiles keep their relative order. If none of the three
     * ids is present, the list is left untouched and unsorted.
     */
    private void addHelpV2Category(Context context) {
        List<Category> tempCategories = new ArrayList<>(0);
        boolean isApplicable = false;
        boolean addHelpCategory = false;
        for(Category category : categories) {
            Long categoryId = category.getCategoryId();
            if(categoryId == 12 || categoryId == 18 || categoryId == 11) {
                addHelpCategory = true;
                if(category.getIsApplicable()) {
                    isApplicable = true;
                }
            } else {
                tempCategories.add(category);
            }
        }
        if(addHelpCategory) {
            Category category = new Category();
            category.setCategoryId(2004L);
            category.setIsApplicable(isApplicable);
            // context must be non-null here, unlike setCategories, which checks for null only on
            // the Firebase path.
            category.setDescription(context.getString(R.string.help_support));
            category.setIcon("R.drawable.ic_help_v2");
            category.setSequenceId(20);
            category.setSubcategories(new ArrayList<>());
            tempCategories.add(category);
            categories.clear();
            Collections.sort(tempCategories, (o1, o2) -> compare(o1, o2));
            categories = tempCategories;
        }
    }

    /**
     * Drops the first id 27 tile only when the schema version is 0, then always notifies, so this
     * is where the changes made by setCategories reach the views.
     */
    private void removeOptionalCategory() {
        if (AppPref.getSchemaVersion() ==0) {
            for (Category category : categories) {
                if (category.getCategoryId() == 27) {
                    categories.remove(category);
                    // Leaving the for-each right after remove keeps the iterator from throwing
                    // ConcurrentModificationException on its next step; the other remove methods
                    // below rely on the same pattern.
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Orders applicable tiles before inapplicable ones by swapping the arguments: with o1
     * applicable and o2 not, Boolean.compare(false, true) is negative, so o1 sorts first.
     */
    private static int compare(Category o1, Category o2) {
        return Boolean.compare(o2.getIsApplicable(), o1.getIsApplicable());
    }

    /**
     * Callback for loadDefaultSetting. When AppUtils.canRefresh reports true it returns without
     * touching the list; otherwise it applies the schema-based removal and redraws. Both paths
     * return null as the Unit result.
     */
    private Unit refreshCategories(Context context) {
        if (AppUtils.canRefresh(context)) {
            return null;
        }
        removeOptionalCategory();
        return null;
    }


    /**
     * Holds one tile's views; the badge tint and the click listener are set once here rather than
     * on every bind.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout containerView;
        private ImageView iconView;
        private TextView titleView;
        private TextView badgeView;
        private TextView badgeCountView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_view);
            iconView = itemView.findViewById(R.id.icon_view);
            containerView= (LinearLayout) itemView.findViewById(R.id.container_view);
            badgeView = itemView.findViewById(R.id.badge_view);
            badgeCountView = itemView.findViewById(R.id.sbCount);
            // The cast requires the badge_view background in row_card_category_list to be a
            // GradientDrawable, which is then filled with the theme color.
            GradientDrawable gradientDrawable = (GradientDrawable)badgeView.getBackground();
            gradientDrawable.setColor(BrandingUtil.INSTANCE.getThemeColor());
            badgeView.setTextColor(BrandingUtil.INSTANCE.getThemeOverlayTextColor());
            itemView.setOnClickListener(v -> onItemClick(v));

        }

        /**
         * Prefers the adapter position and falls back to the layout position only when the adapter
         * position is NO_POSITION. In both cases the index is checked against categories first, so
         * a stale position sends no click.
         */
        private void onItemClick(View view) {
            if(listener!=null && getAdapterPosition()!=RecyclerView.NO_POSITION) {
                if (AppUtils.isValidIndex(categories.size(), getAdapterPosition()))
                    listener.onItemClick(getAdapterPosition(), categories.get(getAdapterPosition()), null);
            }else if(listener!=null && AppUtils.isValidIndex(categories.size(), getLayoutPosition())) {
                listener.onItemClick(getLayoutPosition(), categories.get(getLayoutPosition()), null);
            }
        }


    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);

        // The int resource from getCountLabel serves as image, placeholder and error alike, so the
        // tile shows the same icon whatever the load outcome.
        int icon = UiUtils.getCountLabel(category.getCategoryId());
        // Cancelling first stops a load still pending for the holder's previous tile from landing
        // on this recycled view.
        Picasso.with(holder.itemView.getContext()).cancelRequest(holder.iconView);
        Picasso.with(holder.itemView.getContext())
                .load(icon)
                .placeholder(icon)
                .error(icon)
                .into(holder.iconView);


        // Ids 13 (only with otherBenefits on), 14, 4, 5, 6 and 20 take their titles from
        // resources; any other id, or 13 with the flag off, shows its description.
        if(AppUtils.isFeatureEnabled("otherBenefits") && category.getCategoryId() == 13) {
            holder.titleView.setText(UiUtils.getAppString(R.string.other_benefits));
        } else if(category.getCategoryId()==14){
            holder.titleView.setText(UiUtils.getAppString(R.string.card_account));
        }else if(category.getCategoryId() == 4) {
            holder.titleView.setText(UiUtils.getAppString(R.string.find_a_provider));
        } else if(category.getCategoryId() == 5) {
            holder.titleView.setText(UiUtils.getAppString(R.string.find_a_hospital));
        }else if(category.getCategoryId() == 6) {
            holder.titleView.setText(UiUtils.getAppString(R.string.urgent_e_mergency_care));
        }else if(category.getCategoryId() == 20) {
            holder.titleView.setText(UiUtils.getAppString(R.string.help_and_support));
        } else {
            holder.titleView.setText(category.getDescription());
        }
        if(category.getCategoryId()==14){
            holder.titleView.setText(UiUtils.getAppString(R.string.card_account));


        }

        // Tile 25 has its own badge: a new-badge marker when AppPref flags it, otherwise the
        // unread count; every other tile goes through isNewBadge below.
        if(category.getCategoryId() == 25){
            if(AppPref.isRightwayNewBadge()) {
                float pixelFor3dp = -3;
                float pixelFor11dp = 12;
                // applyDimension multiplies dp by the display density, and the int cast truncates
                // toward zero: at density 1.5, -3 dp gives -4.5, stored as -4, and 12 dp gives 18.
                int finalPixelFor3dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor3dp, holder
                        .iconView.getContext().getResources().getDisplayMetrics());
                int finalPixelFor3dpEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor3dp,
                        holder.iconView.getContext().getResources().getDisplayMetrics());
                int finalPixelFor9dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor11dp,
                        holder.iconView.getContext().getResources().getDisplayMetrics());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.containerView.getLayoutParams();
                layoutParams.setMargins(finalPixelFor3dp,0,finalPixelFor3dpEnd,0);
                holder.containerView.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams badgeParam = (FrameLayout.LayoutParams) holder.badgeView.getLayoutParams();
                badgeParam.setMargins(0, finalPixelFor9dp, 0, 0);
                holder.badgeView.setLayoutParams(badgeParam);
                holder.badgeView.setVisibility(View.VISIBLE);
            }else {
            // Read once; later binds reuse the cached value until setBadgeCount replaces it.
            if (badgeCount == -1) {
                badgeCount = AppPref.getRightwayNotificationUnreadCount();
            }
            if (badgeCount > 0) {
                holder.badgeCountView.setVisibility(View.VISIBLE);
                // Counts above 9 show the nine_more string instead of digits, so 12 shows that
                // label while 7 shows "7".
                if (badgeCount > 9) {
                    holder.badgeCountView.setText(holder.badgeCountView.getContext().getResources().getString(R.string.nine_more));
                }
                else {
                    holder.badgeCountView.setText(String.valueOf(badgeCount));
                }
                // Same margin layout as the new-badge case but with -15 dp side margins; at
                // density 2.0 that is -30 px on each side.
                float pixelFor3dp = -15;
                float pixelFor11dp = 12;
                int finalPixelFor3dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor3dp, holder
                        .iconView.getContext().getResources().getDisplayMetrics());
                int finalPixelFor3dpEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor3dp, holder.iconView.getContext().getResources().getDisplayMetrics());
                int finalPixelFor9dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor11dp, holder.iconView.getContext().getResources().getDisplayMetrics());
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.containerView.getLayoutParams();
                layoutParams.setMargins(finalPixelFor3dp,0,finalPixelFor3dpEnd,0);
                holder.containerView.setLayoutParams(layoutParams);
                FrameLayout.LayoutParams badgeParam = (FrameLayout.LayoutParams) holder.badgeCountView.getLayoutParams();
                badgeParam.setMargins(0, finalPixelFor9dp, 0, 0);
                holder.badgeCountView.setLayoutParams(badgeParam);
            } else {
                holder.badgeCountView.setVisibility(View.GONE);
            }
        }
        }
        else  if(AppUtils.isNewBadge(category.getCategoryId(), badges)) {
            // Margins start at zero, so a new-badge tile other than 27 or 29 gets zero container
            // and badge margins; setting them on every bind also overwrites values left by the
            // holder's previous tile.
            int finalPixelFor9dp=0;
            int finalPixelFor9dpEnd=0;
            int finalPixelFor3dp=0;
            // Tile 27 gets no side margins and a badge 15 dp from the top; tile 29 gets -3 dp side
            // margins and a 12 dp top.
            if(category.getCategoryId() == 27L) {
                finalPixelFor9dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, holder
                        .iconView.getContext().getResources().getDisplayMetrics());
                finalPixelFor9dpEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, holder
                        .iconView.getContext().getResources().getDisplayMetrics());
                finalPixelFor3dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15,
                        holder.iconView.getContext().getResources().getDisplayMetrics());
            } else if(category.getCategoryId() == 29L) {
                float pixelFor3dp = -3;
                float pixelFor11dp = 12;
                finalPixelFor9dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor3dp, holder
                        .iconView.getContext().getResources().getDisplayMetrics());
                finalPixelFor9dpEnd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor3dp, holder
                        .iconView.getContext().getResources().getDisplayMetrics());
                finalPixelFor3dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelFor11dp, holder
                        .iconView.getContext().getResources().getDisplayMetrics());
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.containerView.getLayoutParams();
            layoutParams.setMargins(finalPixelFor9dp,0,finalPixelFor9dpEnd,0);
            holder.containerView.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams badgeParam = (FrameLayout.LayoutParams) holder.badgeView.getLayoutParams();
            badgeParam.setMargins(0, finalPixelFor3dp, 0, 0);
            holder.badgeView.setLayoutParams(badgeParam);
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeCountView.setVisibility(View.GONE);
        }else {
            // Tiles without a badge hide both badge views, clearing any that the holder's previous
            // tile left visible.
            holder.badgeView.setVisibility(View.GONE);
            holder.badgeCountView.setVisibility(View.GONE);

        }

        // Both branches set enabled state, alpha and tint because a recycled holder keeps whatever
        // the previous tile set; disabled tiles are dimmed to 40% opacity.
        if (!category.getIsApplicable()) {
            holder.itemView.setEnabled(false);
            holder.itemView.setAlpha(0.4f);
            holder.iconView.setColorFilter(ContextCompat.getColor(holder.itemView.getContext(), R.color.colorPrimaryDark));
        } else {
            holder.itemView.setEnabled(true);
            holder.itemView.setAlpha(1.0f);
            holder.iconView.setColorFilter(BrandingUtil.INSTANCE.getIconColor());
        }
        // The accessibility label always uses the raw description, even where the visible title
        // came from a resource.
        holder.itemView.setContentDescription(category.getDescription());
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only to build the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_card_category_list, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Moves one tile and renumbers every sequence id to its new index, so moving index 0 to 2 in
     * [A, B, C] gives [B, C, A] with ids 0, 1, 2. Only the UI is notified here; saving happens in
     * clearDragState.
     */
    public void moveItem(int fromPosition, int toPosition) {
        Category category = categories.get(fromPosition);
        categories.remove(category);
        categories.add(toPosition, category);
        for(int i = 0 ; i < categories.size() ; i++) {
            categories.get(i).setSequenceId(i);
        }
        notifyItemMoved(fromPosition, toPosition);
    }


    /**
     * Ends a drag: it scales the tile back to normal size, stores the list with its current
     * sequence ids through DbUtils.saveListAsync and logs the reorder event. It saves and logs
     * even when no move happened.
     */
    public void clearDragState(CategoryViewHolder holder) {
        holder.itemView.animate().scaleX(1.0f).setDuration(100).start();
        holder.itemView.animate().scaleY(1.0f).setDuration(100).start();
        DbUtils.saveListAsync(categories,null);
        //Track tile reordering
        trackTileReorder();
    }


    /**
     * Sends DASHBOARD_TILE_REORDER with the user bundle built by AnalyticsTracker.
     */
    private void trackTileReorder() {
        Bundle notificationBundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.DASHBOARD_TILE_REORDER.eventName, notificationBundle);
    }

    /**
     * Enlarges the picked tile to 120% over 100 ms; clearDragState scales it back.
     */
    public void highlightDragItem(CategoryViewHolder holder) {
        holder.itemView.animate().scaleX(1.2f).setDuration(100).start();
        holder.itemView.animate().scaleY(1.2f).setDuration(100).start();
    }

    /**
     * The caller's list is copied in, so later adds or removes on it do not affect the adapter;
     * the filters then run in order. Views refresh only through removeOptionalCategory: when the
     * schema version is -1 that step waits for the default-settings callback, and with a null
     * context it does not run at all.
     */
    public void setCategories(Context context, List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
        this.badges=AppPref.getNewBadgeData();
        removeExcludedCategories();
        removeUnavailableCategory();
        if (AppUtils.isFeatureEnabled("otherBenefits")) {
            removeCategory7();
        }
        if (AppUtils.isFeatureEnabled("find_care")) {
            removeCategory3();
        }
        if (AppUtils.isFeatureEnabled("helpV2")) {
            addHelpV2Category(context);
        }
        if (AppPref.getSchemaVersion() == -1) {
            //Firebase is not loaded
            if (context != null) {
                FirebaseFeatureConfig.INSTANCE.loadDefaultSetting(context, () -> refreshCategories(context));
            }
        } else {
            removeOptionalCategory();
        }
    }

    /**
     * Remove Excluded Categories
     */
    private void removeExcludedCategories() {
        if (excludedCategoryIds == null) return;
        // Removes at most one tile per excluded id; equals compares the boxed Long ids by value,
        // and a second tile with the same id stays in the list.
        for (Long oldCategory : excludedCategoryIds) {
            for (Category newCategory : categories) {
                if (newCategory.getCategoryId().equals(oldCategory)) {
                    categories.remove(newCategory);
                    break;
                }
            }
        }
    }

    private void removeUnavailableCategory() {
        // Loads and parses the stored capability response on each call, before the list is
        // scanned.
        boolean idCardsAction = hasIdCardsAction();
        if (idCardsAction) {
            return;
        }
        for (Category category : categories) {
            if (category.getCategoryId() == 9) { //Shown only when the dashboard has the idCards action
                categories.remove(category);
                break;
            }
        }
    }

    /**
     * Called only with otherBenefits on; it removes just the first tile with id 7.
     */
    private void removeCategory7() {
        for (Category category : categories) {
            if (category.getCategoryId() == 7) {
                categories.remove(category);
                break;
            }
        }
    }

    /**
     * Called only with find_care on; it removes just the first tile with id 3.
     */
    private void removeCategory3() {
        for (Category category : categories) {
            if (category.getCategoryId() == 3) {
                categories.remove(category);
                break;
            }
        }
    }

    /**
     * Returns true only if the DbResponse stored under id 2011 has a page whose slug is
     * "dashboard", matched ignoring case, and whose actions include "idCards". With no stored
     * response, no pages or no such page, it returns false.
     */
    private boolean hasIdCardsAction() {
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2011L);
        if (dbResponse != null) {
            PXCapabilityResponse pxCapabilityResponse = new Gson().fromJson(dbResponse.getResponse(), PXCapabilityResponse.class);
            if (pxCapabilityResponse.getPages() != null) {
                for (PageObject pageObject : pxCapabilityResponse.getPages()) {
                    if (pageObject != null && !UiUtils.isEmptyText(pageObject.getPageSlug()) && pageObject.getPageSlug().equalsIgnoreCase("dashboard")) {
                        if (pageObject.getActions() != null && !pageObject.getActions().isEmpty()) {
                            if (pageObject.getActions().contains("idCards")) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Replaces the cached unread count and redraws all tiles so tile 25 shows the new value;
     * passing -1 makes the next bind read the count from AppPref again.
     */
    public void setBadgeCount(int count) {
        this.badgeCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return categories != null ? categories.size() : 0;
    }
}
