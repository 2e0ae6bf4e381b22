/*
 * Binds a RelativeLayout with two text views under the same ids as TwoTextRelativeBinding,
 * inflated from a different layout resource. inflate builds it detached, optionally attaches it
 * and passes it to bind, which looks up both children before casting the root and throws naming
 * the first id missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class TwoTextRelativeRootBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView subtitleText;

    /**
     * Filled by bind with the root itself, the same object getRoot returns.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    private TwoTextRelativeRootBinding(@NonNull RelativeLayout rootView,
                                       @NonNull CustomTextView titleText,
                                       @NonNull CustomTextView subtitleText,
                                       @NonNull RelativeLayout rootLayout) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextRelativeRootBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the layout itself is returned and can be added
        // below.
        View root = inflater.inflate(2131493374, parent, false);
        // A null parent with attachToParent true fails here, since addView is called without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoTextRelativeRootBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131296406;
            // Searches the root's children only; a view under this id that is not a CustomTextView
            // throws ClassCastException.
            CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131296406);
            if (titleText == null) {
                break missingId;
            }

            id = 2131296819;
            CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131296819);
            if (subtitleText == null) {
                break missingId;
            }

            // Unlike TwoTextRelativeBinding, the root is cast after the lookups, so missing text
            // views are reported before a root of the wrong class.
            RelativeLayout rootLayout = (RelativeLayout) rootView;
            return new TwoTextRelativeRootBinding((RelativeLayout) rootView, titleText, subtitleText,
                    rootLayout);
        }
        // Example: title found but subtitle missing leaves id at 2131296819, and the message names
        // that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
