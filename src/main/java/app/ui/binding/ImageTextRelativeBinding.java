/*
 * Wraps an already inflated RelativeLayout holding an icon and a label; bind looks up the two
 * children and returns them with the root, or throws naming the first missing id. There is no
 * inflate method and no root getter, so callers reach the root through the public rootLayout
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageTextRelativeBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final CustomTextView labelText;

    /**
     * bind fills this with the root itself, the same object stored in rootView.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    private ImageTextRelativeBinding(@NonNull RelativeLayout rootView,
                                     @NonNull AppCompatImageView iconImage,
                                     @NonNull CustomTextView labelText,
                                     @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public static ImageTextRelativeBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131296387;
            // Searches the root's children only; a view of another class under this id throws
            // ClassCastException.
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131296387);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131296389;
            CustomTextView labelText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131296389);
            if (labelText == null) {
                break missingId;
            }

            // The root is cast after both lookups, so missing children are reported before a root
            // of the wrong class.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            return new ImageTextRelativeBinding((RelativeLayout) rootView, iconImage, labelText,
                    rootLayout);
        }
        // id is 2131296387 if the icon is missing and 2131296389 if only the label is.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
