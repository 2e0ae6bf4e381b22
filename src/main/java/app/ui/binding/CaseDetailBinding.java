/*
 * Holds typed references to the ten required views of the case layout, whose root is a
 * ConstraintLayout. inflate creates the layout and hands its root to bind. bind looks up each view
 * in field order and throws a NullPointerException naming the first one it cannot find. A binding
 * object therefore exists only when all ten views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.SequoiaHtmlTextView;

import androidx.viewbinding.ViewBindings;

public final class CaseDetailBinding {
    /**
     * Exposed only through getRoot. bind casts the inflated root to ConstraintLayout before
     * storing it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageIcon;

    @NonNull
    public final CustomButtonSolidColor actionButton;

    @NonNull
    public final RelativeLayout firstLayout;

    @NonNull
    public final RelativeLayout secondLayout;

    /**
     * A plain ImageView bound to the imageView id, separate from the imageIcon view.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final SequoiaHtmlTextView htmlText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final CustomTextView labelText;

    @NonNull
    public final CustomTextView valueText;

    /**
     * Private, so instances come only from bind, after every lookup has succeeded.
     */
    private CaseDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView imageIcon, @NonNull CustomButtonSolidColor actionButton,
            @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout secondLayout,
            @NonNull ImageView imageView, @NonNull CustomTextView titleText,
            @NonNull SequoiaHtmlTextView htmlText, @NonNull AppCompatTextView subtitleText,
            @NonNull CustomTextView labelText, @NonNull CustomTextView valueText) {
        this.rootView = rootView;
        this.imageIcon = imageIcon;
        this.actionButton = actionButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.imageView = imageView;
        this.titleText = titleText;
        this.htmlText = htmlText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CaseDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to inflate and adds the root manually, which requires a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.case_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CaseDetailBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        // Lookups run in the same order as the fields. For example, if firstLayout is found but
        // secondLayout is not, id stays at R.id.secondLayout and the remaining six views are never
        // searched.
        missingId: {
            id = R.id.imageIcon;
            // findChildViewById searches only below rootView and returns null when no descendant
            // has the id.
            AppCompatImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
            if (imageIcon == null) {
                break missingId;
            }
            id = R.id.actionButton;
            CustomButtonSolidColor actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.firstLayout;
            RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }
            id = R.id.secondLayout;
            RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondLayout == null) {
                break missingId;
            }
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.titleText;
            CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.htmlText;
            SequoiaHtmlTextView htmlText = ViewBindings.findChildViewById(rootView, id);
            if (htmlText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.labelText;
            CustomTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.valueText;
            CustomTextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            // The root cast happens only here, after all ten lookups succeed, so a root of the
            // wrong type throws ClassCastException at this point.
            return new CaseDetailBinding((ConstraintLayout) rootView, imageIcon, actionButton,
                    firstLayout, secondLayout, imageView, titleText, htmlText, subtitleText,
                    labelText, valueText);
        }
        // getResourceName gives the package:type/name form of the last id set, and that becomes
        // the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
