/*
 * Binds one page layout whose root is a LinearLayout and exposes its views as typed final fields.
 * inflate builds the tree and passes it to bind. bind resolves each required descendant by
 * resource ID in a fixed order, throws a NullPointerException naming the first absent one, and
 * only then calls the private constructor. Several fields are typed as plain View, so those
 * lookups need no cast and accept any view class under their ID. The binding holds only references
 * and sets each of them once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.CustomTextViewBranding;

import androidx.viewbinding.ViewBindings;

/**
 * There is no public constructor, so bind is the only way to get an instance, and every field is
 * non-null once one exists.
 */
public final class PageLayoutBinding {

    /**
     * Private and reached only through getRoot(). bind sets it to the same object as balanceContainer.
     */
    private final LinearLayout root;

    /**
     * Found through the constant id_headerLayout in bind. The field name and the local constant
     * name differ, so searching for one will not find the other.
     */
    @NonNull
    public final RelativeLayout layoutTop;

    @NonNull
    public final LinearLayout contentLayout;

    /**
     * Declared as plain View, so any view class under its ID is accepted. Its ID is held in bind's
     * id_dividerView constant.
     */
    @NonNull
    public final View deductibleProgress;

    @NonNull
    public final CustomTextViewBranding titleBranding;

    @NonNull
    public final CustomTextViewBranding subtitleBranding;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final CustomTextView primaryText;

    @NonNull
    public final CustomTextView secondaryText;

    @NonNull
    public final RelativeLayout actionLayout;

    @NonNull
    public final RelativeLayout bannerLayout;

    @NonNull
    public final LinearLayout stripLayout;

    /**
     * Also plain View, so this lookup can fail only by absence, never by type.
     */
    @NonNull
    public final View separatorView;

    @NonNull
    public final CustomTextViewBranding captionBranding;

    @NonNull
    public final CustomTextViewBranding hintBranding;

    @NonNull
    public final LinearLayout detailLayout;

    @NonNull
    public final CustomTextView detailText;

    @NonNull
    public final CustomTextView valueText;

    @NonNull
    public final LinearLayout statusLayout;

    @NonNull
    public final CustomTextView statusText;

    @NonNull
    public final RelativeLayout layoutBottom;

    /**
     * Typed LinearLayout, so casting rootView into it fails with ClassCastException when the page
     * root is any other class.
     */
    @NonNull
    public final LinearLayout balanceContainer;

    @NonNull
    public final LinearLayout innerLayout;

    /**
     * Plain View, found through bind's id_bottomView constant.
     */
    @NonNull
    public final View spentProgress;

    @NonNull
    public final CustomTextView footnoteText;

    /**
     * Arguments are matched by position only. balanceContainer is passed both first and in its own
     * slot, and many neighbours share CustomTextView, CustomTextViewBranding or LinearLayout
     * types. A reordering in bind would therefore compile but swap views.
     */
    private PageLayoutBinding(
            @NonNull LinearLayout root,
            @NonNull RelativeLayout layoutTop,
            @NonNull LinearLayout contentLayout,
            @NonNull View deductibleProgress,
            @NonNull CustomTextViewBranding titleBranding,
            @NonNull CustomTextViewBranding subtitleBranding,
            @NonNull LinearLayout footerLayout,
            @NonNull CustomTextView primaryText,
            @NonNull CustomTextView secondaryText,
            @NonNull RelativeLayout actionLayout,
            @NonNull RelativeLayout bannerLayout,
            @NonNull LinearLayout stripLayout,
            @NonNull View separatorView,
            @NonNull CustomTextViewBranding captionBranding,
            @NonNull CustomTextViewBranding hintBranding,
            @NonNull LinearLayout detailLayout,
            @NonNull CustomTextView detailText,
            @NonNull CustomTextView valueText,
            @NonNull LinearLayout statusLayout,
            @NonNull CustomTextView statusText,
            @NonNull RelativeLayout layoutBottom,
            @NonNull LinearLayout balanceContainer,
            @NonNull LinearLayout innerLayout,
            @NonNull View spentProgress,
            @NonNull CustomTextView footnoteText
    ) {
        // There are no null checks here, because bind has already performed them before calling.
        this.root = root;
        this.layoutTop = layoutTop;
        this.contentLayout = contentLayout;
        this.deductibleProgress = deductibleProgress;
        this.titleBranding = titleBranding;
        this.subtitleBranding = subtitleBranding;
        this.footerLayout = footerLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.actionLayout = actionLayout;
        this.bannerLayout = bannerLayout;
        this.stripLayout = stripLayout;
        this.separatorView = separatorView;
        this.captionBranding = captionBranding;
        this.hintBranding = hintBranding;
        this.detailLayout = detailLayout;
        this.detailText = detailText;
        this.valueText = valueText;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.layoutBottom = layoutBottom;
        this.balanceContainer = balanceContainer;
        this.innerLayout = innerLayout;
        this.spentProgress = spentProgress;
        this.footnoteText = footnoteText;
    }

    /**
     * Returns the same view as balanceContainer.
     */
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Applies the same find, check and throw pattern to every field, in the order written, and the
     * first missing ID stops the call. ViewBindings.findChildViewById searches only below
     * rootView, so the root cannot be found by ID and is taken from rootView directly instead.
     */
    public static PageLayoutBinding bind(@NonNull View rootView) {
        // On a miss, this resource ID is turned back into its full name by getResourceName for the
        // exception message.
        final int id_headerLayout = 2131296434;
        RelativeLayout layoutTop = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_headerLayout);
        if (layoutTop == null) {
            String missingId = rootView.getResources().getResourceName(id_headerLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_contentLayout = 2131296823;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_contentLayout);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_contentLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_dividerView = 2131296824;
        // No cast is needed, because the target type is View. Only absence can fail this step.
        View deductibleProgress = ViewBindings.findChildViewById(rootView, id_dividerView);
        if (deductibleProgress == null) {
            String missingId = rootView.getResources().getResourceName(id_dividerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_titleBranding = 2131296825;
        // Cast to CustomTextViewBranding. A view of another class under this ID throws
        // ClassCastException before the null check runs.
        CustomTextViewBranding titleBranding = (CustomTextViewBranding) ViewBindings.findChildViewById(rootView, id_titleBranding);
        if (titleBranding == null) {
            String missingId = rootView.getResources().getResourceName(id_titleBranding);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_subtitleBranding = 2131296826;
        CustomTextViewBranding subtitleBranding = (CustomTextViewBranding) ViewBindings.findChildViewById(rootView, id_subtitleBranding);
        if (subtitleBranding == null) {
            String missingId = rootView.getResources().getResourceName(id_subtitleBranding);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_footerLayout = 2131296827;
        LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_footerLayout);
        if (footerLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_footerLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_primaryText = 2131296828;
        CustomTextView primaryText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_primaryText);
        if (primaryText == null) {
            String missingId = rootView.getResources().getResourceName(id_primaryText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_secondaryText = 2131296829;
        CustomTextView secondaryText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_secondaryText);
        if (secondaryText == null) {
            String missingId = rootView.getResources().getResourceName(id_secondaryText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // actionLayout and bannerLayout are both cast to RelativeLayout. Exchanging their IDs
        // would compile and bind without error, but each field would then hold the other view.
        final int id_actionLayout = 2131298058;
        RelativeLayout actionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_actionLayout);
        if (actionLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_actionLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_bannerLayout = 2131298074;
        RelativeLayout bannerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_bannerLayout);
        if (bannerLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_bannerLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_stripLayout = 2131298235;
        LinearLayout stripLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_stripLayout);
        if (stripLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_stripLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_separatorView = 2131298238;
        View separatorView = ViewBindings.findChildViewById(rootView, id_separatorView);
        if (separatorView == null) {
            String missingId = rootView.getResources().getResourceName(id_separatorView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_captionBranding = 2131298239;
        CustomTextViewBranding captionBranding = (CustomTextViewBranding) ViewBindings.findChildViewById(rootView, id_captionBranding);
        if (captionBranding == null) {
            String missingId = rootView.getResources().getResourceName(id_captionBranding);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_hintBranding = 2131298240;
        CustomTextViewBranding hintBranding = (CustomTextViewBranding) ViewBindings.findChildViewById(rootView, id_hintBranding);
        if (hintBranding == null) {
            String missingId = rootView.getResources().getResourceName(id_hintBranding);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_detailLayout = 2131298241;
        LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_detailLayout);
        if (detailLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_detailLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_detailText = 2131298242;
        CustomTextView detailText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_detailText);
        if (detailText == null) {
            String missingId = rootView.getResources().getResourceName(id_detailText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_valueText = 2131298243;
        CustomTextView valueText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_valueText);
        if (valueText == null) {
            String missingId = rootView.getResources().getResourceName(id_valueText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // statusLayout and statusText are found independently. Nothing here checks that the text
        // sits inside the layout.
        final int id_statusLayout = 2131298322;
        LinearLayout statusLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_statusLayout);
        if (statusLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_statusLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_statusText = 2131298323;
        CustomTextView statusText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_statusText);
        if (statusText == null) {
            String missingId = rootView.getResources().getResourceName(id_statusText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The view found under id_badgeLayout is stored in the field layoutBottom.
        final int id_badgeLayout = 2131298677;
        RelativeLayout layoutBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_badgeLayout);
        if (layoutBottom == null) {
            String missingId = rootView.getResources().getResourceName(id_badgeLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view itself is also exposed as balanceContainer.
        LinearLayout balanceContainer = (LinearLayout) rootView;
        // The root cast above runs before these last three lookups. So a page whose root is not a
        // LinearLayout throws ClassCastException even if innerLayout, spentProgress or
        // footnoteText are also missing.
        final int id_innerLayout = 2131298976;
        LinearLayout innerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_innerLayout);
        if (innerLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_innerLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_bottomView = 2131298978;
        View spentProgress = ViewBindings.findChildViewById(rootView, id_bottomView);
        if (spentProgress == null) {
            String missingId = rootView.getResources().getResourceName(id_bottomView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_footnoteText = 2131298979;
        // footnoteText is the last lookup. Once it passes, construction cannot fail, because the
        // constructor only copies references.
        CustomTextView footnoteText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_footnoteText);
        if (footnoteText == null) {
            String missingId = rootView.getResources().getResourceName(id_footnoteText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
// rootView goes in twice, as root and as balanceContainer, so both refer to one view.
return new PageLayoutBinding(
                balanceContainer,
                layoutTop,
                contentLayout,
                deductibleProgress,
                titleBranding,
                subtitleBranding,
                footerLayout,
                primaryText,
                secondaryText,
                actionLayout,
                bannerLayout,
                stripLayout,
                separatorView,
                captionBranding,
                hintBranding,
                detailLayout,
                detailText,
                valueText,
                statusLayout,
                statusText,
                layoutBottom,
                balanceContainer,
                innerLayout,
                spentProgress,
                footnoteText
        );
    }

    /**
     * Inflates this page's layout and returns its binding. When attachToParent is true, parent
     * must be non-null, because addView is called on it directly.
     */
    public static PageLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the return value is the inflated root that bind requires. A
        // supplied parent is still used by LayoutInflater to create matching layout parameters.
        View rootView = inflater.inflate(2131493074, parent, false);
        if (attachToParent) {
            // Adds the new view at the end of parent's existing children.
            parent.addView(rootView);
        }
        // Binding happens after attachment, so a bind failure leaves the view already inside
        // parent.
        return bind(rootView);
    }
}
