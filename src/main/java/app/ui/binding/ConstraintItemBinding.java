/*
 * Binds a ConstraintLayout item holding a compat linear container, an icon, a caption and two
 * nested sub-layouts wrapped in their own binding classes. inflate builds the tree, with or
 * without a parent, and bind looks up each child in order, wrapping the two nested roots in their
 * bindings. The first missing view stops the lookups and is reported by resource name through a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ConstraintItemBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat contentLayout;

    /**
     * bind casts the root and stores it here, so rootLayout and getRootView return the same
     * object.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Holds a binding built from the child view found under its id, so its fields read from that
     * sub-tree.
     */
    @NonNull
    public final RelativeContentBinding itemHeader;

    @NonNull
    public final ExpandedDetailsBinding itemFooter;

    @NonNull
    public final AppCompatTextView captionText;

    private ConstraintItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull LinearLayoutCompat contentLayout,
                                  @NonNull ConstraintLayout rootLayout,
                                  @NonNull AppCompatImageView iconImage,
                                  @NonNull RelativeContentBinding itemHeader,
                                  @NonNull ExpandedDetailsBinding itemFooter,
                                  @NonNull AppCompatTextView captionText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.itemHeader = itemHeader;
        this.itemFooter = itemFooter;
        this.captionText = captionText;
    }

    @NonNull
    public ConstraintLayout getRootView() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the view is neither attached nor given layout params from
     * a parent.
     */
    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the item root itself comes back; adding it by hand keeps root
        // as the item.
        View root = inflater.inflate(2131493352, parent, false);
        // attachToParent true requires a non-null parent, as addView is called without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintItemBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131296656;
            LinearLayoutCompat contentLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, 2131296656);
            if (contentLayout == null) {
                break missingId;
            }

            // The root is cast after the first lookup, so a missing container is reported before a
            // root of the wrong class.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = 2131297985;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131297985);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131298057;
            // The found view is kept as a plain View; the null check comes before the nested bind
            // so an absent sub-layout is reported under this id.
            View itemHeaderView = ViewBindings.findChildViewById(rootView, 2131298057);
            if (itemHeaderView == null) {
                break missingId;
            }
            // The nested binding is built from the found view, not from the item root.
            RelativeContentBinding itemHeader = RelativeContentBinding.bind(itemHeaderView);

            id = 2131298062;
            View itemFooterView = ViewBindings.findChildViewById(rootView, 2131298062);
            if (itemFooterView == null) {
                break missingId;
            }
            // Same pattern as the header: the view found under 2131298062 is wrapped by its own
            // binding class.
            ExpandedDetailsBinding itemFooter = ExpandedDetailsBinding.bind(itemFooterView);

            id = 2131299333;
            AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, 2131299333);
            if (captionText == null) {
                break missingId;
            }

            // The root is cast a second time here for the private rootView field; it is the same
            // object as rootLayout.
            return new ConstraintItemBinding((ConstraintLayout) rootView, contentLayout, rootLayout,
                    iconImage, itemHeader, itemFooter, captionText);
        }
        // id holds the last assigned value at the break, for example 2131299333 when only the
        // caption is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
