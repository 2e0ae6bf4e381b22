package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.R;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.RatingBarSvgSmall;

// Binding object for a tab and pager layout.
public final class TabPagerBinding {
    
    // Root relative layout.
    private final RelativeLayout root;

    /**
     * Bound from R.id.pager_frame, not R.id.frame; the error message names pager_frame.
     */
    public final FrameLayout frame;

    public final RelativeLayout header;

    public final RelativeLayout body;

    /**
     * Bound from R.id.pager_footer, so failures name that id rather than footer.
     */
    public final RelativeLayout footer;

    public final AppCompatImageView icon;

    public final FrameLayout badge;

    public final CustomTextView titleText;

    public final RatingBarSvgSmall ratingBar;

    public final RelativeLayout leftPanel;

    // Same view as the root.
    public final RelativeLayout rightPanel;

    public final TabLayout tabs;

    public final ViewPager2 pager;

    /**
     * Bound from R.id.subtitle, the same id other bindings in this package use for subtitle text.
     */
    public final CustomTextView countText;

    public final RelativeLayout emptyState;

    // Binding of an included layout.
    public final ToolbarTitleBinding filterPanel;

    // Binding of an included layout.
    public final IconTextRowBinding summaryPanel;

    public final AppCompatTextView caption;

    // Store all inflated view references during binding.
    private TabPagerBinding(RelativeLayout root,
					   FrameLayout frame,
					   RelativeLayout header,
					   RelativeLayout body,
					   RelativeLayout footer,
					   AppCompatImageView icon,
					   FrameLayout badge,
					   CustomTextView titleText,
					   RatingBarSvgSmall ratingBar,
					   RelativeLayout leftPanel,
					   RelativeLayout rightPanel,
					   TabLayout tabs,
					   ViewPager2 pager,
					   CustomTextView countText,
					   RelativeLayout emptyState,
					   ToolbarTitleBinding filterPanel,
					   IconTextRowBinding summaryPanel,
					   AppCompatTextView caption) {
        
        // root and rightPanel are the same RelativeLayout, so a change made through one field
        // shows through the other.
        this.root = root;
        this.frame = frame;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.icon = icon;
        this.badge = badge;
        this.titleText = titleText;
        this.ratingBar = ratingBar;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
        this.tabs = tabs;
        this.pager = pager;
        this.countText = countText;
        this.emptyState = emptyState;
        // filterPanel and summaryPanel hold nested bindings, not views. Their roots are reached
        // through each binding's own getRoot.
        this.filterPanel = filterPanel;
        this.summaryPanel = summaryPanel;
        this.caption = caption;
    }

    // Return the root layout.
    public RelativeLayout getRoot() {
        return root;
    }

    // Inflate and bind the layout without a parent.
    public static TabPagerBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no LayoutParams from a container. attach is false, so
        // addView is never reached with null.
        return inflate(inflater, null, false);
    }

    // Bind an existing layout.
    public static TabPagerBinding bind(View view_item) {
        
        // Lookups run in field order and stop at the first missing id, which the exception names.
        // Nested bindings check their own children when they are reached.
        int resource_id;

        // Find the frame container.
        resource_id = R.id.pager_frame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (frame == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the header layout.
        resource_id = R.id.header;
        RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (header == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the body layout.
        resource_id = R.id.body;
        RelativeLayout body = (RelativeLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (body == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the footer layout.
        resource_id = R.id.pager_footer;
        RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (footer == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the icon.
        resource_id = R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view_item, resource_id);
        if (icon == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the badge container.
        resource_id = R.id.badge;
        FrameLayout badge = (FrameLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (badge == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the title text.
        resource_id = R.id.titleText;
        CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (titleText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the rating bar.
        resource_id = R.id.ratingBar;
        RatingBarSvgSmall ratingBar = (RatingBarSvgSmall) ViewBindings.findChildViewById(view_item, resource_id);
        if (ratingBar == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the left panel.
        resource_id = R.id.leftPanel;
        RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (leftPanel == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // The root view doubles as the right panel.
        RelativeLayout rightPanel = (RelativeLayout) view_item;

        // Find the tab layout.
        resource_id = R.id.tabs;
        // The rightPanel cast above runs first, so a root that is not a RelativeLayout throws
        // ClassCastException before tabs is checked.
        TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (tabs == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the pager.
        resource_id = R.id.pager;
        ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(view_item, resource_id);
        if (pager == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the count text.
        resource_id = R.id.subtitle;
        // Looked up by R.id.subtitle but stored as countText, so a failure message says subtitle.
        CustomTextView countText = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (countText == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find the empty state layout.
        resource_id = R.id.emptyState;
        RelativeLayout emptyState = (RelativeLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (emptyState == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Find and bind the included filter panel.
        resource_id = R.id.filterPanel;
        // Kept as a plain View because an included layout is bound by its own binding class rather
        // than cast here.
        View filterPanelView = ViewBindings.findChildViewById(view_item, resource_id);
        if (filterPanelView == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }
        // Any exception from the nested bind propagates from here, before summaryPanel and caption
        // are looked up.
        ToolbarTitleBinding filterPanel = ToolbarTitleBinding.bind(filterPanelView);

        // Find and bind the included summary panel.
        resource_id = R.id.summaryPanel;
        View summaryPanelView = ViewBindings.findChildViewById(view_item, resource_id);
        if (summaryPanelView == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }
        // Same pattern as filterPanel. The include's root must exist before its binding is built
        // from it.
        IconTextRowBinding summaryPanel = IconTextRowBinding.bind(summaryPanelView);

        // Find the caption.
        resource_id = R.id.caption;
        // Checked last. Every earlier view and both nested bindings must succeed before it is
        // reached.
        AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (caption == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Create the bound binding object for the layout.
        return new TabPagerBinding((RelativeLayout) view_item, frame, header, body, footer, icon, badge, titleText, ratingBar,
            leftPanel, rightPanel, tabs, pager, countText, emptyState, filterPanel, summaryPanel, caption);
    }

    // Format the missing id error message.
    private static TabPagerBinding exceptionResource(Resources resource_item, int resource_id) {
        // The name comes from resources, so the message shows the id as declared, such as
        // pager_footer rather than footer.
        String exception_data = resource_item.getResourceName(resource_id);

        // Raise a clear missing resource error for the binding flow.
        throw new NullPointerException("Missing required view with ID: ".concat(exception_data));
    }

    // Inflate and optionally attach the layout.
    public static TabPagerBinding inflate(LayoutInflater inflater,
                                      ViewGroup view_group,
                                      boolean attach) {
        
        // Inflate the layout and attach it to the parent if needed.
        View view_item = inflater.inflate(R.layout.tab_pager_stack, view_group, false);
        // addView runs before bind, so if a required view is missing, the exception is thrown
        // after the view was already added to view_group.
        if (attach) {
            view_group.addView(view_item);
        }

        // Bind the inflated layout after attachment.
        return bind(view_item);
    }
}
