package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Binding of the included details panel. The screens that include it read none of its children,
 * so only the panel's root is kept.
 */
public final class DetailsPanelBinding {

    @NonNull
    private final View rootView;

    private DetailsPanelBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailsPanelBinding bind(@NonNull View rootView) {
        return new DetailsPanelBinding(rootView);
    }
}
