/*
 * Holds typed references to the tabs-and-pager layout: a RelativeLayout root holding an image, a
 * ViewPager2 and a TabLayout. inflate builds the layout and calls bind. bind looks up the three
 * children in order and throws a NullPointerException naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;

import androidx.viewbinding.ViewBindings;

public final class TabsPagerBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The same object as rootView, because bind uses the cast root for both.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * Bound to the pagerImageView id, not to an id named imageView.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final TabLayout tabLayout;

    private TabsPagerBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rootLayout,
            @NonNull ImageView imageView, @NonNull ViewPager2 viewPager,
            @NonNull TabLayout tabLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabsPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached. When attachToParent is true, the root is then added to parent,
        // which must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_tabs_pager_v2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabsPagerBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        missingId: {
            // The root is cast before the lookups, so a root that is not a RelativeLayout fails
            // first with ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            id = R.id.pagerImageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.viewPager;
            // The lookup order is image, pager, tabs. If the pager is missing, the message names
            // R.id.viewPager and tabLayout is never searched.
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }
            return new TabsPagerBinding((RelativeLayout) rootView, rootLayout, imageView, viewPager,
                    tabLayout);
        }
        // getResourceName gives the readable name of whichever id was set last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
