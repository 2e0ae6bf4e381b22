/*
 * Binds a RelativeLayout holding an icon and a label, using the same two child ids as
 * ImageTextRelativeBinding, and adds an inflate method and a root getter. inflate builds the
 * layout detached, optionally adds it to a parent and passes the root to bind, which looks up both
 * children in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageTextRelativeInflatedBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final CustomTextView labelText;

    /**
     * Set by bind to the root view, so it and getRoot return one object.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    private ImageTextRelativeInflatedBinding(@NonNull RelativeLayout rootView,
                                             @NonNull AppCompatImageView iconImage,
                                             @NonNull CustomTextView labelText,
                                             @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextRelativeInflatedBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, not the parent; a
        // non-null parent still provides layout params.
        View root = inflater.inflate(2131493337, parent, false);
        // With attachToParent true, a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageTextRelativeInflatedBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131296387;
            // The cast requires an AppCompatImageView; a view of another class here throws
            // ClassCastException rather than the missing-view exception.
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296387);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131296389;
            CustomTextView labelText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131296389);
            if (labelText == null) {
                break missingId;
            }

            // The root is cast after both lookups, so a missing icon or label is reported before a
            // root of the wrong class.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            return new ImageTextRelativeInflatedBinding((RelativeLayout) rootView, iconImage,
                    labelText, rootLayout);
        }
        // Example: with the icon present and the label missing, id is 2131296389 and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
