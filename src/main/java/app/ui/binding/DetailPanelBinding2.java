/*
 * Wraps one inflated panel layout whose root is a RelativeLayout and exposes its views as typed
 * final fields, with the root also returned by getRoot. Control enters through inflate, which
 * builds the view tree, or directly through bind when a tree already exists. bind looks up each
 * required view by a fixed resource ID and throws a NullPointerException naming the first one that
 * is absent. Only after every lookup succeeds does it hand the references to the private
 * constructor. The root is stored twice, as root and as seventeenthLayout, so both names reach the
 * same view, and no field changes after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.CustomThemeImageViewBranding;

import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, and inflate also ends in
 * bind. So every instance has passed the full set of lookups and null checks before any field is
 * set.
 */
public final class DetailPanelBinding2 {

    /**
     * Not annotated like the public fields, but never null: bind passes the cast rootView here,
     * and a null or wrong-typed rootView throws before construction. It is the same object as
     * seventeenthLayout.
     */
    private final RelativeLayout root;

    /**
     * Each public field is assigned once in the constructor and never reassigned. The views it
     * points to still belong to the inflated hierarchy, so changes made through these references
     * show on screen.
     */
    @NonNull
    public final CustomThemeImageViewBranding iconBranding;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final RelativeLayout secondLayout;

    @NonNull
    public final CustomTextView secondText;

    @NonNull
    public final AppCompatImageView secondImage;

    @NonNull
    public final RelativeLayout thirdLayout;

    @NonNull
    public final CustomTextView thirdText;

    /**
     * thirdStrip is a LinearLayout while most neighbours are RelativeLayout or CustomTextView.
     * bind casts the looked-up view to exactly this type, so a layout that puts a different class
     * under this ID fails with ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final LinearLayout thirdStrip;

    @NonNull
    public final CustomTextView fourthText;

    @NonNull
    public final AppCompatImageView fourthImage;

    @NonNull
    public final RelativeLayout fifthLayout;

    @NonNull
    public final CustomTextView fifthText;

    @NonNull
    public final AppCompatImageView fifthImage;

    @NonNull
    public final RelativeLayout sixthLayout;

    /**
     * seventhLayout is a child found by ID and is a different view from seventeenthLayout, which
     * holds the root.
     */
    @NonNull
    public final RelativeLayout seventhLayout;

    @NonNull
    public final CustomTextView seventhText;

    @NonNull
    public final LinearLayout eighthStrip;

    @NonNull
    public final CustomTextView eighthText;

    @NonNull
    public final CustomTextView ninthText;

    @NonNull
    public final LinearLayout ninthStrip;

    @NonNull
    public final CustomTextView tenthText;

    @NonNull
    public final CustomTextView eleventhText;

    @NonNull
    public final CustomTextView twelfthText;

    @NonNull
    public final CustomTextView thirteenthText;

    @NonNull
    public final CustomTextView fourteenthText;

    @NonNull
    public final RelativeLayout fifteenthLayout;

    @NonNull
    public final RelativeLayout sixteenthLayout;

    /**
     * Holds the root view rather than a descendant, so seventeenthLayout == getRoot() holds for
     * every instance.
     */
    @NonNull
    public final RelativeLayout seventeenthLayout;

    @NonNull
    public final CustomTextView eighteenthText;

    @NonNull
    public final CustomTextView nineteenthText;

    @NonNull
    public final RelativeLayout twentiethLayout;

    /**
     * The parameter order must match the argument order in bind exactly. Many neighbouring
     * parameters share a type, such as CustomTextView or RelativeLayout, so swapping two of them
     * in bind would still compile but would attach views to the wrong fields.
     */
    private DetailPanelBinding2(
            @NonNull RelativeLayout root,
            @NonNull CustomThemeImageViewBranding iconBranding,
            @NonNull CustomTextView titleText,
            @NonNull AppCompatImageView iconImage,
            @NonNull RelativeLayout firstLayout,
            @NonNull RelativeLayout secondLayout,
            @NonNull CustomTextView secondText,
            @NonNull AppCompatImageView secondImage,
            @NonNull RelativeLayout thirdLayout,
            @NonNull CustomTextView thirdText,
            @NonNull LinearLayout thirdStrip,
            @NonNull CustomTextView fourthText,
            @NonNull AppCompatImageView fourthImage,
            @NonNull RelativeLayout fifthLayout,
            @NonNull CustomTextView fifthText,
            @NonNull AppCompatImageView fifthImage,
            @NonNull RelativeLayout sixthLayout,
            @NonNull RelativeLayout seventhLayout,
            @NonNull CustomTextView seventhText,
            @NonNull LinearLayout eighthStrip,
            @NonNull CustomTextView eighthText,
            @NonNull CustomTextView ninthText,
            @NonNull LinearLayout ninthStrip,
            @NonNull CustomTextView tenthText,
            @NonNull CustomTextView eleventhText,
            @NonNull CustomTextView twelfthText,
            @NonNull CustomTextView thirteenthText,
            @NonNull CustomTextView fourteenthText,
            @NonNull RelativeLayout fifteenthLayout,
            @NonNull RelativeLayout sixteenthLayout,
            @NonNull RelativeLayout seventeenthLayout,
            @NonNull CustomTextView eighteenthText,
            @NonNull CustomTextView nineteenthText,
            @NonNull RelativeLayout twentiethLayout
    ) {
        // These are plain reference copies with no checks. The constructor relies on bind having
        // already rejected nulls, which is why it stays private.
        this.root = root;
        this.iconBranding = iconBranding;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.secondText = secondText;
        this.secondImage = secondImage;
        this.thirdLayout = thirdLayout;
        this.thirdText = thirdText;
        this.thirdStrip = thirdStrip;
        this.fourthText = fourthText;
        this.fourthImage = fourthImage;
        this.fifthLayout = fifthLayout;
        this.fifthText = fifthText;
        this.fifthImage = fifthImage;
        this.sixthLayout = sixthLayout;
        this.seventhLayout = seventhLayout;
        this.seventhText = seventhText;
        this.eighthStrip = eighthStrip;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.ninthStrip = ninthStrip;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.twelfthText = twelfthText;
        this.thirteenthText = thirteenthText;
        this.fourteenthText = fourteenthText;
        this.fifteenthLayout = fifteenthLayout;
        this.sixteenthLayout = sixteenthLayout;
        this.seventeenthLayout = seventeenthLayout;
        this.eighteenthText = eighteenthText;
        this.nineteenthText = nineteenthText;
        this.twentiethLayout = twentiethLayout;
    }

    /**
     * Returns the RelativeLayout that was given to bind, the same object exposed as
     * seventeenthLayout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Resolves each required view in a fixed order, with one lookup and one null check per field,
     * and builds the binding only after all of them succeed. ViewBindings.findChildViewById
     * searches the children of rootView and their descendants, but never rootView itself. It
     * returns null when rootView is not a ViewGroup, so in that case the very first lookup throws.
     * When an ID occurs more than once, the match under the earliest child wins. No partial
     * binding is ever returned: any missing view or wrong type aborts the whole call.
     */
    public static DetailPanelBinding2 bind(@NonNull View rootView) {
        // The integer is an Android resource ID. It is compared with view IDs in the tree and, on
        // a miss, turned back into its resource name for the error message.
        final int id_iconBranding = 2131296579;
        // The cast is checked only at runtime. A view found under this ID that is not a
        // CustomThemeImageViewBranding throws ClassCastException here, before the null check is
        // reached.
        CustomThemeImageViewBranding iconBranding = (CustomThemeImageViewBranding) ViewBindings.findChildViewById(rootView, id_iconBranding);
        if (iconBranding == null) {
            // getResourceName yields the full package:type/entry name of the ID, so the message
            // identifies the absent view by name rather than by a bare integer.
            String missingId = rootView.getResources().getResourceName(id_iconBranding);
            // Thrown at the first absent view, and no lookup after it runs. For example, if both
            // titleText and iconImage were absent, the message would name only titleText's ID,
            // because its check comes first.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_titleText = 2131296580;
        CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_titleText);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id_titleText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Every lookup repeats the same three steps: find, null check, then throw with the
        // resource name. Only the ID, the target type and the local name differ. A new view needs
        // one such block plus a matching field, constructor parameter, assignment and argument,
        // each kept in the same relative position.
        final int id_iconImage = 2131296679;
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id_iconImage);
        if (iconImage == null) {
            String missingId = rootView.getResources().getResourceName(id_iconImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_firstLayout = 2131296743;
        RelativeLayout firstLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_firstLayout);
        if (firstLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_firstLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_secondLayout = 2131297240;
        RelativeLayout secondLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_secondLayout);
        if (secondLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_secondLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_secondText = 2131297313;
        CustomTextView secondText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_secondText);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(id_secondText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_secondImage = 2131297962;
        AppCompatImageView secondImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id_secondImage);
        if (secondImage == null) {
            String missingId = rootView.getResources().getResourceName(id_secondImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_thirdLayout = 2131298201;
        RelativeLayout thirdLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_thirdLayout);
        if (thirdLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_thirdLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_thirdText = 2131298282;
        CustomTextView thirdText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_thirdText);
        if (thirdText == null) {
            String missingId = rootView.getResources().getResourceName(id_thirdText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_thirdStrip = 2131298283;
        LinearLayout thirdStrip = (LinearLayout) ViewBindings.findChildViewById(rootView, id_thirdStrip);
        if (thirdStrip == null) {
            String missingId = rootView.getResources().getResourceName(id_thirdStrip);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_fourthText = 2131298287;
        CustomTextView fourthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_fourthText);
        if (fourthText == null) {
            String missingId = rootView.getResources().getResourceName(id_fourthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_fourthImage = 2131298732;
        AppCompatImageView fourthImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id_fourthImage);
        if (fourthImage == null) {
            String missingId = rootView.getResources().getResourceName(id_fourthImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_fifthLayout = 2131298733;
        RelativeLayout fifthLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_fifthLayout);
        if (fifthLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_fifthLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_fifthText = 2131298734;
        CustomTextView fifthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_fifthText);
        if (fifthText == null) {
            String missingId = rootView.getResources().getResourceName(id_fifthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_fifthImage = 2131298735;
        AppCompatImageView fifthImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id_fifthImage);
        if (fifthImage == null) {
            String missingId = rootView.getResources().getResourceName(id_fifthImage);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_sixthLayout = 2131298736;
        RelativeLayout sixthLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_sixthLayout);
        if (sixthLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_sixthLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_seventhLayout = 2131298737;
        RelativeLayout seventhLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_seventhLayout);
        if (seventhLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_seventhLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_seventhText = 2131298738;
        CustomTextView seventhText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_seventhText);
        if (seventhText == null) {
            String missingId = rootView.getResources().getResourceName(id_seventhText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Strip and text pairs are not looked up in a consistent order: eighthStrip comes before
        // eighthText, while thirdText and ninthText come before their strips. This order only
        // decides which missing view is reported when several are absent.
        final int id_eighthStrip = 2131298739;
        LinearLayout eighthStrip = (LinearLayout) ViewBindings.findChildViewById(rootView, id_eighthStrip);
        if (eighthStrip == null) {
            String missingId = rootView.getResources().getResourceName(id_eighthStrip);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_eighthText = 2131298740;
        CustomTextView eighthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_eighthText);
        if (eighthText == null) {
            String missingId = rootView.getResources().getResourceName(id_eighthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_ninthText = 2131298741;
        CustomTextView ninthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_ninthText);
        if (ninthText == null) {
            String missingId = rootView.getResources().getResourceName(id_ninthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_ninthStrip = 2131298742;
        LinearLayout ninthStrip = (LinearLayout) ViewBindings.findChildViewById(rootView, id_ninthStrip);
        if (ninthStrip == null) {
            String missingId = rootView.getResources().getResourceName(id_ninthStrip);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_tenthText = 2131298743;
        CustomTextView tenthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_tenthText);
        if (tenthText == null) {
            String missingId = rootView.getResources().getResourceName(id_tenthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_eleventhText = 2131298744;
        CustomTextView eleventhText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_eleventhText);
        if (eleventhText == null) {
            String missingId = rootView.getResources().getResourceName(id_eleventhText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_twelfthText = 2131298745;
        CustomTextView twelfthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_twelfthText);
        if (twelfthText == null) {
            String missingId = rootView.getResources().getResourceName(id_twelfthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_thirteenthText = 2131298746;
        CustomTextView thirteenthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_thirteenthText);
        if (thirteenthText == null) {
            String missingId = rootView.getResources().getResourceName(id_thirteenthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_fourteenthText = 2131298747;
        CustomTextView fourteenthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_fourteenthText);
        if (fourteenthText == null) {
            String missingId = rootView.getResources().getResourceName(id_fourteenthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_fifteenthLayout = 2131298748;
        RelativeLayout fifteenthLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_fifteenthLayout);
        if (fifteenthLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_fifteenthLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // sixteenthLayout is the last lookup before the root is cast. If rootView is not a
        // RelativeLayout, the ClassCastException appears only after all earlier lookups have
        // passed.
        final int id_sixteenthLayout = 2131298778;
        RelativeLayout sixteenthLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_sixteenthLayout);
        if (sixteenthLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_sixteenthLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view itself is also exposed as seventeenthLayout.
        RelativeLayout seventeenthLayout = (RelativeLayout) rootView;
        // Lookups resume after the root cast. If one of these last three fails, the cast root is
        // simply discarded, because no binding has been built yet.
        final int id_eighteenthText = 2131298845;
        CustomTextView eighteenthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_eighteenthText);
        if (eighteenthText == null) {
            String missingId = rootView.getResources().getResourceName(id_eighteenthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_nineteenthText = 2131299278;
        CustomTextView nineteenthText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_nineteenthText);
        if (nineteenthText == null) {
            String missingId = rootView.getResources().getResourceName(id_nineteenthText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_twentiethLayout = 2131299354;
        RelativeLayout twentiethLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_twentiethLayout);
        if (twentiethLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_twentiethLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
// The cast rootView fills both the first parameter, root, and the seventeenthLayout parameter
// further down, so the two fields alias one view.
return new DetailPanelBinding2(
                seventeenthLayout,
                iconBranding,
                titleText,
                iconImage,
                firstLayout,
                secondLayout,
                secondText,
                secondImage,
                thirdLayout,
                thirdText,
                thirdStrip,
                fourthText,
                fourthImage,
                fifthLayout,
                fifthText,
                fifthImage,
                sixthLayout,
                seventhLayout,
                seventhText,
                eighthStrip,
                eighthText,
                ninthText,
                ninthStrip,
                tenthText,
                eleventhText,
                twelfthText,
                thirteenthText,
                fourteenthText,
                fifteenthLayout,
                sixteenthLayout,
                seventeenthLayout,
                eighteenthText,
                nineteenthText,
                twentiethLayout
        );
    }

    /**
     * Builds the panel's view tree from its layout resource and binds it in one call. When
     * attachToParent is true, parent must be non-null, because parent.addView is then called on it
     * directly.
     */
    public static DetailPanelBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here, so inflate returns the layout's own root instead of
        // the parent. A non-null parent still lets LayoutInflater create layout parameters that
        // fit it.
        View rootView = inflater.inflate(2131493609, parent, false);
        if (attachToParent) {
            // Attaching by hand keeps rootView pointing at the new view, which bind needs as its
            // root. addView with no index appends it after any existing children.
            parent.addView(rootView);
        }
        // bind runs after attachment. So when attachToParent is true and a required view is
        // missing, the exception leaves the new view already added to parent.
        return bind(rootView);
    }
}
