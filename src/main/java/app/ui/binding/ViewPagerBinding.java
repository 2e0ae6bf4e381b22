/*
 * Holds typed references to an inflated layout built around a ViewPager2, with a TabLayout, a logo
 * image, two RelativeLayout containers and title and subtitle text. inflate creates the tree and
 * passes it to bind. bind looks up each of the seven views by id under the root and builds the
 * binding only when all are found. The first missing view ends the lookup with a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import com.fenrimex.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.ui.common.views.CustomTextView;

public final class ViewPagerBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final RelativeLayout container1;

    @NonNull
    public final RelativeLayout container2;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Parameter order differs from field order, and bind passes arguments by position. container1
     * and container2 share a type, as do the two text views, so swapping either pair still
     * compiles but binds the wrong view.
     */
    private ViewPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
                             @NonNull TabLayout tabLayout, @NonNull RelativeLayout container1,
                             @NonNull RelativeLayout container2, @NonNull CustomTextView subtitleText,
                             @NonNull CustomTextView titleText, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.logoImage = logoImage;
        this.tabLayout = tabLayout;
        this.container1 = container1;
        this.container2 = container2;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.pager = pager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout root itself, which bind needs.
        // Attaching happens by hand afterwards when requested, and bind still runs after that.
        View root = inflater.inflate(2131493175, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPagerBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw, with
        // id still holding the id whose lookup returned null.
        missingId: {
            id = R.id.logoImage;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            // Several ids here carry pager-prefixed names, pagerTabs, pagerTitleText and
            // pagerSubtitleText, while the fields use the plain names.
            id = R.id.pagerTabs;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.container1;
            RelativeLayout container1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (container1 == null) {
                break missingId;
            }

            id = R.id.container2;
            RelativeLayout container2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (container2 == null) {
                break missingId;
            }

            id = R.id.pagerSubtitleText;
            CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.pagerTitleText;
            CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.pager;
            ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeeded. A root that is not a ConstraintLayout
            // throws ClassCastException here, after every child was found.
            return new ViewPagerBinding((ConstraintLayout) rootView, logoImage, tabLayout,
                    container1, container2, subtitleText, titleText, pager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
