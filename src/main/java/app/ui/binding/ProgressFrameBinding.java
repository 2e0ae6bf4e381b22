/*
 * Binds a FrameLayout that holds one ProgressBar. inflate builds it detached and optionally adds
 * it to a parent; bind finds the bar among the root's children and returns it with the root, or
 * throws naming the bar's id if absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class ProgressFrameBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * bind stores the root here as well, so it equals what getRootView returns.
     */
    @NonNull
    public final FrameLayout rootLayout;

    private ProgressFrameBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBar,
                                 @NonNull FrameLayout rootLayout) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.rootLayout = rootLayout;
    }

    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ProgressFrameBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the frame itself is returned; attachToParent true
        // needs a non-null parent.
        View root = inflater.inflate(2131493387, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressFrameBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131298180;
            // Only children are searched, so a ProgressBar set as the root itself would not be
            // found.
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131298180);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast after the bar is found, so a missing bar is reported before a root
            // of the wrong class.
            FrameLayout rootLayout = (FrameLayout) rootView;
            return new ProgressFrameBinding((FrameLayout) rootView, progressBar, rootLayout);
        }
        // With one lookup, id is 2131298180 whenever this runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
