/*
 * Wraps a single view with no children to look up; bind only checks the view is non-null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

public final class RootViewBinding {

    @NonNull
    private final View rootView;

    private RootViewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RootViewBinding bind(@NonNull View rootView) {
        // The explicit check throws NullPointerException with the message rootView even though the
        // parameter is annotated non-null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RootViewBinding(rootView);
    }
}
