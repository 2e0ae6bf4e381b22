/*
 * Wraps an already inflated LinearLayout that contains an icon, an inner linear container and a
 * title. There is no inflate method, so callers build the view tree elsewhere and pass its root to
 * bind, which looks up the three children in order and throws naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageLinearTextBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Unlike the classes that reuse the root, this container is a separate child found by id.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CustomTextView title;

    private ImageLinearTextBinding(@NonNull LinearLayout rootView,
                                   @NonNull AppCompatImageView icon,
                                   @NonNull LinearLayout contentLayout,
                                   @NonNull CustomTextView title) {
        this.rootView = rootView;
        this.icon = icon;
        this.contentLayout = contentLayout;
        this.title = title;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageLinearTextBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131298684;
            AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131298684);
            if (icon == null) {
                break missingId;
            }

            id = 2131298685;
            // findChildViewById searches below rootView only, so this container cannot be the root
            // itself.
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131298685);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131298687;
            CustomTextView title = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131298687);
            if (title == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups; a non-LinearLayout root throws
            // ClassCastException at this point.
            return new ImageLinearTextBinding((LinearLayout) rootView, icon, contentLayout,
                    title);
        }
        // Example: icon and container found but title missing leaves id at 2131298687 for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
