/*
 * Binds a large page layout rooted at a RelativeLayout to typed final fields. The fields cover a
 * TabLayout, a ScrollView, many containers, text and icon views, plain divider views, and two
 * nested bindings built from the statusRow and footerBar views. inflate creates the tree and calls
 * bind. bind looks up every id among the root's descendants in a fixed sequence, leaves a labeled
 * block at the first null result and throws NullPointerException naming that id. Only when every
 * lookup succeeds does it call the private constructor, which just stores the references, so a
 * built binding holds no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenrimex.android.R;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.ui.common.views.CustomTextView;

public final class TabbedPageBinding {
    /**
     * The layout root, returned by getRoot. The same object is also stored as contentContainer, so
     * getRoot() and contentContainer are one view.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * First id checked by bind, so a layout missing it reports buttonBar no matter what else is
     * absent.
     */
    @NonNull
    public final LinearLayoutCompat buttonBar;

    /**
     * Filled from the view with id emptyState, not an id named after this field.
     */
    @NonNull
    public final FrameLayout emptyStateFrame;

    /**
     * Not a view but a DetailPanelBinding, made by calling its bind on the view with id statusRow.
     * Views inside that row are reached through this object.
     */
    @NonNull
    public final DetailPanelBinding statusRow;

    /**
     * Likewise a TextIconPairBinding built from the view with id footerBar, not the view itself.
     */
    @NonNull
    public final TextIconPairBinding footerBar;

    @NonNull
    public final LinearLayoutCompat filterContainer;

    @NonNull
    public final AppCompatImageView iconView1;

    @NonNull
    public final AppCompatImageView iconView2;

    @NonNull
    public final AppCompatImageView iconView3;

    @NonNull
    public final LinearLayoutCompat headerContainer;

    @NonNull
    public final LinearLayout detailContainer1;

    @NonNull
    public final LinearLayout detailContainer2;

    @NonNull
    public final LinearLayout detailContainer3;

    @NonNull
    public final LinearLayout footerContainer2;

    @NonNull
    public final LinearLayout labelContainer1;

    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final LinearLayout menuContainer;

    @NonNull
    public final LinearLayout statusContainer;

    @NonNull
    public final LinearLayout subtitleContainer;

    @NonNull
    public final RelativeLayout bottomContainer;

    /**
     * Holds the root view cast to RelativeLayout, not a child found by id.
     */
    @NonNull
    public final RelativeLayout contentContainer;

    @NonNull
    public final RelativeLayout footerContainer1;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final CustomTextView bottomText1;

    @NonNull
    public final CustomTextView bottomText2;

    @NonNull
    public final CustomTextView bottomText3;

    @NonNull
    public final CustomTextView detailText1;

    @NonNull
    public final CustomTextView detailText2;

    @NonNull
    public final CustomTextView detailText3;

    @NonNull
    public final CustomTextView detailText4;

    @NonNull
    public final CustomTextView detailText5;

    @NonNull
    public final CustomTextView footerText1;

    @NonNull
    public final CustomTextView footerText2;

    @NonNull
    public final CustomTextView labelText1;

    @NonNull
    public final CustomTextView labelText2;

    @NonNull
    public final CustomTextView labelText3;

    @NonNull
    public final CustomTextView menuText;

    @NonNull
    public final CustomTextView rowText1;

    @NonNull
    public final CustomTextView statusText;

    @NonNull
    public final CustomTextView statusValueText;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView valueText1;

    @NonNull
    public final CustomTextView valueText2;

    @NonNull
    public final CustomTextView valueText3;

    @NonNull
    public final CustomTextView valueText4;

    @NonNull
    public final LinearLayoutCompat toolbarContainer;

    @NonNull
    public final LinearLayout rowContainer3;

    @NonNull
    public final LinearLayout rowContainer2;

    @NonNull
    public final LinearLayout rowContainer1;

    @NonNull
    public final LinearLayoutCompat sortContainer;

    @NonNull
    public final TabLayout tabLayout;

    /**
     * Divider and separator fields are plain Views. Their lookups are not cast, so any view class
     * carrying these ids is accepted; only absence can make them fail.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider10;

    @NonNull
    public final View divider11;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    @NonNull
    public final View divider5;

    @NonNull
    public final View divider6;

    @NonNull
    public final View divider7;

    @NonNull
    public final View divider8;

    @NonNull
    public final View divider9;

    @NonNull
    public final View separator1;

    @NonNull
    public final View separator2;

    /**
     * Parameters follow neither field order nor lookup order, and bind passes them by position.
     * There are twenty-three CustomTextView parameters and thirteen View parameters, so swapping
     * two of the same type still compiles but binds the wrong view. Dividers run 1, 10, 11, 2
     * through 9, and the call in bind must keep that sequence.
     */
    private TabbedPageBinding(@NonNull RelativeLayout rootView,
                              @NonNull LinearLayoutCompat buttonBar, @NonNull FrameLayout emptyStateFrame,
                              @NonNull DetailPanelBinding statusRow, @NonNull TextIconPairBinding footerBar,
                              @NonNull LinearLayoutCompat filterContainer, @NonNull AppCompatImageView iconView1,
                              @NonNull AppCompatImageView iconView2, @NonNull AppCompatImageView iconView3,
                              @NonNull LinearLayoutCompat headerContainer, @NonNull LinearLayout detailContainer1,
                              @NonNull LinearLayout detailContainer2, @NonNull LinearLayout detailContainer3,
                              @NonNull LinearLayout footerContainer2, @NonNull LinearLayout labelContainer1,
                              @NonNull LinearLayout listContainer, @NonNull LinearLayout menuContainer,
                              @NonNull LinearLayout statusContainer, @NonNull LinearLayout subtitleContainer,
                              @NonNull RelativeLayout bottomContainer, @NonNull RelativeLayout contentContainer,
                              @NonNull RelativeLayout footerContainer1, @NonNull ScrollView scrollView,
                              @NonNull CustomTextView bottomText1, @NonNull CustomTextView bottomText2,
                              @NonNull CustomTextView bottomText3, @NonNull CustomTextView detailText1,
                              @NonNull CustomTextView detailText2, @NonNull CustomTextView detailText3,
                              @NonNull CustomTextView detailText4, @NonNull CustomTextView detailText5,
                              @NonNull CustomTextView footerText1, @NonNull CustomTextView footerText2,
                              @NonNull CustomTextView labelText1, @NonNull CustomTextView labelText2,
                              @NonNull CustomTextView labelText3, @NonNull CustomTextView menuText,
                              @NonNull CustomTextView rowText1, @NonNull CustomTextView statusText,
                              @NonNull CustomTextView statusValueText, @NonNull CustomTextView subtitleText,
                              @NonNull CustomTextView titleText, @NonNull CustomTextView valueText1,
                              @NonNull CustomTextView valueText2, @NonNull CustomTextView valueText3,
                              @NonNull CustomTextView valueText4,
                              @NonNull LinearLayoutCompat toolbarContainer, @NonNull LinearLayout rowContainer3,
                              @NonNull LinearLayout rowContainer2, @NonNull LinearLayout rowContainer1,
                              @NonNull LinearLayoutCompat sortContainer, @NonNull TabLayout tabLayout,
                              @NonNull View divider1, @NonNull View divider10, @NonNull View divider11,
                              @NonNull View divider2, @NonNull View divider3, @NonNull View divider4,
                              @NonNull View divider5, @NonNull View divider6, @NonNull View divider7,
                              @NonNull View divider8, @NonNull View divider9, @NonNull View separator1,
                              @NonNull View separator2) {
        // Only stores references. Nothing is checked here, because bind has already broken out on
        // every null lookup before reaching the constructor.
        this.rootView = rootView;
        this.buttonBar = buttonBar;
        this.emptyStateFrame = emptyStateFrame;
        this.statusRow = statusRow;
        this.footerBar = footerBar;
        this.filterContainer = filterContainer;
        this.iconView1 = iconView1;
        this.iconView2 = iconView2;
        this.iconView3 = iconView3;
        this.headerContainer = headerContainer;
        this.detailContainer1 = detailContainer1;
        this.detailContainer2 = detailContainer2;
        this.detailContainer3 = detailContainer3;
        this.footerContainer2 = footerContainer2;
        this.labelContainer1 = labelContainer1;
        this.listContainer = listContainer;
        this.menuContainer = menuContainer;
        this.statusContainer = statusContainer;
        this.subtitleContainer = subtitleContainer;
        this.bottomContainer = bottomContainer;
        this.contentContainer = contentContainer;
        this.footerContainer1 = footerContainer1;
        this.scrollView = scrollView;
        this.bottomText1 = bottomText1;
        this.bottomText2 = bottomText2;
        this.bottomText3 = bottomText3;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.detailText5 = detailText5;
        this.footerText1 = footerText1;
        this.footerText2 = footerText2;
        this.labelText1 = labelText1;
        this.labelText2 = labelText2;
        this.labelText3 = labelText3;
        this.menuText = menuText;
        this.rowText1 = rowText1;
        this.statusText = statusText;
        this.statusValueText = statusValueText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.valueText1 = valueText1;
        this.valueText2 = valueText2;
        this.valueText3 = valueText3;
        this.valueText4 = valueText4;
        this.toolbarContainer = toolbarContainer;
        this.rowContainer3 = rowContainer3;
        this.rowContainer2 = rowContainer2;
        this.rowContainer1 = rowContainer1;
        this.sortContainer = sortContainer;
        this.tabLayout = tabLayout;
        this.divider1 = divider1;
        this.divider10 = divider10;
        this.divider11 = divider11;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.separator1 = separator1;
        this.separator2 = separator2;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabbedPageBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the inflated root rather than parent; a
        // non-null parent still supplies the LayoutParams for it. When attachToParent is true, the
        // root is added by hand below, so the tree ends up the same as with attachToRoot true.
        View root = inflater.inflate(2131493170, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach. If a required view is missing, the exception is thrown with
        // root already added to parent.
        return bind(root);
    }

    /**
     * Resolves every required view under rootView and throws NullPointerException naming the first
     * id for which ViewBindings.findChildViewById returns null. rootView must be a RelativeLayout, or the cast into
     * contentContainer throws ClassCastException.
     */
    @NonNull
    public static TabbedPageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block, so the throw after the block can still read which id
        // failed.
        int id;
        // Each lookup sets id first and breaks out of this block on null. The break skips the
        // return at the end of the block and lands on the throw. For example, if filterContainer
        // is missing, id still equals R.id.filterContainer at the break, and that id's name is
        // what the message reports.
        missingId: {
            // Lookups run in this fixed sequence, which differs from the field order. When several
            // views are missing, only the first one in this sequence is reported.
            id = R.id.buttonBar;
            // Casting a null result does not throw, so the null check that follows still works. A
            // found view of the wrong class throws ClassCastException before the check is reached.
            LinearLayoutCompat buttonBar = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonBar == null) {
                break missingId;
            }

            id = R.id.filterContainer;
            // LinearLayoutCompat extends ViewGroup, not LinearLayout. A plain LinearLayout with
            // this id would fail the cast, and the same holds for the other LinearLayoutCompat
            // lookups.
            LinearLayoutCompat filterContainer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (filterContainer == null) {
                break missingId;
            }

            id = R.id.headerContainer;
            LinearLayoutCompat headerContainer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            // The TabLayout is only located and stored. bind adds no tabs or listeners to it.
            id = R.id.tabLayout;
            TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.bottomContainer;
            RelativeLayout bottomContainer = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.bottomText1;
            CustomTextView bottomText1 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomText1 == null) {
                break missingId;
            }

            id = R.id.detailContainer1;
            LinearLayout detailContainer1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailContainer1 == null) {
                break missingId;
            }

            id = R.id.bottomText2;
            CustomTextView bottomText2 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomText2 == null) {
                break missingId;
            }

            id = R.id.sortContainer;
            LinearLayoutCompat sortContainer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sortContainer == null) {
                break missingId;
            }

            id = R.id.divider1;
            // Dividers 1 through 11 are checked here in numeric order, though the constructor
            // receives them as 1, 10, 11, 2 through 9.
            View divider1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }

            id = R.id.divider2;
            View divider2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider2 == null) {
                break missingId;
            }

            id = R.id.divider3;
            View divider3 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider3 == null) {
                break missingId;
            }

            id = R.id.divider4;
            View divider4 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider4 == null) {
                break missingId;
            }

            id = R.id.divider5;
            View divider5 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider5 == null) {
                break missingId;
            }

            id = R.id.divider6;
            View divider6 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider6 == null) {
                break missingId;
            }

            id = R.id.divider7;
            View divider7 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider7 == null) {
                break missingId;
            }

            id = R.id.divider8;
            View divider8 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider8 == null) {
                break missingId;
            }

            id = R.id.divider9;
            View divider9 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider9 == null) {
                break missingId;
            }

            id = R.id.divider10;
            View divider10 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider10 == null) {
                break missingId;
            }

            id = R.id.divider11;
            View divider11 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (divider11 == null) {
                break missingId;
            }

            id = R.id.bottomText3;
            CustomTextView bottomText3 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomText3 == null) {
                break missingId;
            }

            id = R.id.detailContainer2;
            LinearLayout detailContainer2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailContainer2 == null) {
                break missingId;
            }

            id = R.id.detailText1;
            CustomTextView detailText1 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailText1 == null) {
                break missingId;
            }

            id = R.id.detailText2;
            CustomTextView detailText2 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailText2 == null) {
                break missingId;
            }

            id = R.id.separator1;
            View separator1 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separator1 == null) {
                break missingId;
            }

            id = R.id.separator2;
            View separator2 = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (separator2 == null) {
                break missingId;
            }

            id = R.id.emptyState;
            // Stored in the emptyStateFrame field; the local keeps the id's name.
            FrameLayout emptyState = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.detailContainer3;
            LinearLayout detailContainer3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailContainer3 == null) {
                break missingId;
            }

            id = R.id.detailText3;
            CustomTextView detailText3 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailText3 == null) {
                break missingId;
            }

            id = R.id.footerContainer2;
            LinearLayout footerContainer2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerContainer2 == null) {
                break missingId;
            }

            id = R.id.detailText4;
            CustomTextView detailText4 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailText4 == null) {
                break missingId;
            }

            id = R.id.detailText5;
            CustomTextView detailText5 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (detailText5 == null) {
                break missingId;
            }

            id = R.id.footerText1;
            CustomTextView footerText1 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerText1 == null) {
                break missingId;
            }

            id = R.id.footerText2;
            CustomTextView footerText2 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerText2 == null) {
                break missingId;
            }

            id = R.id.labelContainer1;
            LinearLayout labelContainer1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelContainer1 == null) {
                break missingId;
            }

            id = R.id.labelText1;
            CustomTextView labelText1 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText1 == null) {
                break missingId;
            }

            id = R.id.labelText2;
            CustomTextView labelText2 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText2 == null) {
                break missingId;
            }

            id = R.id.labelText3;
            CustomTextView labelText3 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText3 == null) {
                break missingId;
            }

            id = R.id.menuText;
            CustomTextView menuText = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (menuText == null) {
                break missingId;
            }

            id = R.id.iconView1;
            // AppCompatImageView is a subclass of ImageView, so a plain ImageView with this id
            // fails the cast. The same holds for iconView2 and iconView3.
            AppCompatImageView iconView1 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconView1 == null) {
                break missingId;
            }

            id = R.id.iconView2;
            AppCompatImageView iconView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconView2 == null) {
                break missingId;
            }

            id = R.id.iconView3;
            AppCompatImageView iconView3 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconView3 == null) {
                break missingId;
            }

            // The root view itself is also exposed as a field
            RelativeLayout contentContainer = (RelativeLayout) rootView;

            // The cast to contentContainer just above runs after all 42 earlier lookups have
            // succeeded. A root that is not a RelativeLayout therefore fails with
            // ClassCastException only then. If any earlier view is missing, the
            // NullPointerException comes first.
            id = R.id.rowText1;
            CustomTextView rowText1 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowText1 == null) {
                break missingId;
            }

            id = R.id.listContainer;
            LinearLayout listContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.statusText;
            CustomTextView statusText = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.menuContainer;
            LinearLayout menuContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (menuContainer == null) {
                break missingId;
            }

            id = R.id.rowContainer1;
            LinearLayout rowContainer1 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowContainer1 == null) {
                break missingId;
            }

            id = R.id.statusValueText;
            CustomTextView statusValueText = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusValueText == null) {
                break missingId;
            }

            id = R.id.rowContainer2;
            LinearLayout rowContainer2 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowContainer2 == null) {
                break missingId;
            }

            id = R.id.toolbarContainer;
            LinearLayoutCompat toolbarContainer = (LinearLayoutCompat) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }

            id = R.id.statusRow;
            // Fetched as a plain View because it is handed to DetailPanelBinding.bind rather than
            // stored; the field keeps the nested binding instead.
            View statusRow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusRow == null) {
                break missingId;
            }
            // Runs only after the null check above. Any exception from DetailPanelBinding.bind
            // propagates unchanged rather than as this method's missing-view message.
            DetailPanelBinding binding_statusRow = DetailPanelBinding.bind(statusRow);

            id = R.id.subtitleText;
            CustomTextView subtitleText = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.rowContainer3;
            LinearLayout rowContainer3 = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (rowContainer3 == null) {
                break missingId;
            }

            id = R.id.titleText;
            CustomTextView titleText = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.statusContainer;
            LinearLayout statusContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (statusContainer == null) {
                break missingId;
            }

            id = R.id.valueText1;
            CustomTextView valueText1 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueText1 == null) {
                break missingId;
            }

            id = R.id.subtitleContainer;
            LinearLayout subtitleContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleContainer == null) {
                break missingId;
            }

            id = R.id.scrollView;
            // Cast to the framework ScrollView, so a scrolling container of another class with
            // this id would fail here.
            ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.footerContainer1;
            RelativeLayout footerContainer1 = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerContainer1 == null) {
                break missingId;
            }

            id = R.id.footerBar;
            View footerBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerBar == null) {
                break missingId;
            }
            // Same pattern as statusRow. An exception from TextIconPairBinding.bind propagates as
            // it is, and the lookups after it never run.
            TextIconPairBinding binding_footerBar = TextIconPairBinding.bind(footerBar);

            id = R.id.valueText2;
            CustomTextView valueText2 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueText2 == null) {
                break missingId;
            }

            id = R.id.valueText3;
            CustomTextView valueText3 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueText3 == null) {
                break missingId;
            }

            id = R.id.valueText4;
            // Last lookup. If only this view is missing, every earlier view, both nested bindings
            // and the root cast have already been resolved before the throw.
            CustomTextView valueText4 = (CustomTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueText4 == null) {
                break missingId;
            }

            // Reached only after all 63 lookups succeed. rootView is cast again for the root
            // field, which yields the same object as contentContainer. The arguments must stay in
            // the constructor's parameter order, not the lookup order above.
            return new TabbedPageBinding((RelativeLayout) rootView, buttonBar, emptyState,
                    binding_statusRow, binding_footerBar, filterContainer, iconView1, iconView2,
                    iconView3, headerContainer, detailContainer1, detailContainer2, detailContainer3,
                    footerContainer2, labelContainer1, listContainer, menuContainer, statusContainer,
                    subtitleContainer, bottomContainer, contentContainer, footerContainer1,
                    scrollView, bottomText1, bottomText2, bottomText3, detailText1, detailText2,
                    detailText3, detailText4, detailText5, footerText1, footerText2, labelText1,
                    labelText2, labelText3, menuText, rowText1, statusText, statusValueText,
                    subtitleText, titleText, valueText1, valueText2, valueText3, valueText4,
                    toolbarContainer, rowContainer3, rowContainer2, rowContainer1, sortContainer,
                    tabLayout, divider1, divider10, divider11, divider2, divider3, divider4,
                    divider5, divider6, divider7, divider8, divider9, separator1, separator2);
        }
        // Runs only after a break, with id holding the lookup that returned null. getResourceName
        // turns it into the package:type/entry form, so the message ends with that name instead of
        // an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
