package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a layout made of three included rows and two included toggles, each wrapped in its own
 * nested binding, plus one LinearLayout. Every reference is final and required.
 */
public final class SettingsRowsBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageLinearTextBinding firstRow;

    @NonNull
    public final ImageLinearTextBinding secondRow;

    @NonNull
    public final RootViewBinding firstToggle;

    @NonNull
    public final ImageLinearTextBinding thirdRow;

    @NonNull
    public final RootViewBinding secondToggle;

    @NonNull
    public final LinearLayout itemParent;

    @NonNull
    public final RelativeLayout quickActionLayoutRoot;

    /**
     * Initializes the binding class with the provided views.
     *
     * @param rootView        The root RelativeLayout view.
     * @param firstRow        Binding for the first row.
     * @param secondRow       Binding for the second row.
     * @param firstToggle     Binding for the first toggle.
     * @param thirdRow        Binding for the third row.
     * @param secondToggle    Binding for the second toggle.
     * @param itemParent   LinearLayout container for the list.
     * @param quickActionLayoutRoot    RelativeLayout for the footer section.
     */
    private SettingsRowsBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageLinearTextBinding firstRow,
            @NonNull ImageLinearTextBinding secondRow,
            @NonNull RootViewBinding firstToggle,
            @NonNull ImageLinearTextBinding thirdRow,
            @NonNull RootViewBinding secondToggle,
            @NonNull LinearLayout itemParent,
            @NonNull RelativeLayout quickActionLayoutRoot
    ) {
        // firstRow, secondRow and thirdRow share one type, and firstToggle and secondToggle share
        // another. The argument order in bind must match this list, or the rows are silently
        // exchanged.
        this.rootView = rootView;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.firstToggle = firstToggle;
        this.thirdRow = thirdRow;
        this.secondToggle = secondToggle;
        this.itemParent = itemParent;
        this.quickActionLayoutRoot = quickActionLayoutRoot;
    }

    /**
     * Returns the root view of the layout.
     *
     * @return The root view as a RelativeLayout.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout and binds the views with the given parent.
     *
     * @param inflater        The LayoutInflater to use.
     * @param parent          The parent ViewGroup to attach the inflated layout to.
     * @param attachToParent  Whether to attach the inflated layout to the parent.
     * @return A SettingsRowsBinding instance.
     */
    @NonNull
    public static SettingsRowsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflating with false returns the inflated root, which is the view bind needs. parent
        // still supplies its layout params.
        View view = inflater.inflate(2131493223, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Binds the views to the layout.
     *
     * @param rootView The root view of the layout.
     * @return A SettingsRowsBinding instance.
     */
    @NonNull
    public static SettingsRowsBinding bind(@NonNull View rootView) {
        int firstRowId = 2131297735;
        // Each include is first found by its ID in this layout and then passed to its nested bind,
        // which checks that include's own children.
        View firstRowView = ViewBindings.findChildViewById(rootView, firstRowId);
        if (firstRowView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(firstRowId));
        }
        ImageLinearTextBinding firstRow = ImageLinearTextBinding.bind(firstRowView);

        int secondRowId = 2131297822;
        View secondRowView = ViewBindings.findChildViewById(rootView, secondRowId);
        if (secondRowView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(secondRowId));
        }
        ImageLinearTextBinding secondRow = ImageLinearTextBinding.bind(secondRowView);

        int firstToggleId = 2131297823;
        View firstToggleView = ViewBindings.findChildViewById(rootView, firstToggleId);
        if (firstToggleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(firstToggleId));
        }
        // A view missing inside this toggle makes RootViewBinding.bind fail, and that failure
        // aborts the rest of this method.
        RootViewBinding firstToggle = RootViewBinding.bind(firstToggleView);

        int thirdRowId = 2131297833;
        View thirdRowView = ViewBindings.findChildViewById(rootView, thirdRowId);
        if (thirdRowView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(thirdRowId));
        }
        ImageLinearTextBinding thirdRow = ImageLinearTextBinding.bind(thirdRowView);

        int secondToggleId = 2131297834;
        View secondToggleView = ViewBindings.findChildViewById(rootView, secondToggleId);
        if (secondToggleView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(secondToggleId));
        }
        RootViewBinding secondToggle = RootViewBinding.bind(secondToggleView);

        int listContainerId = 2131297884;
        LinearLayout itemParent = ViewBindings.findChildViewById(rootView, listContainerId);
        if (itemParent == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(listContainerId));
        }

        // quickActionLayoutRoot is the root itself, not a child. It and rootView refer to one object, and
        // the cast throws ClassCastException unless the root is a RelativeLayout.
        RelativeLayout quickActionLayoutRoot = (RelativeLayout) rootView;

        // The root is cast again here and yields the same object as quickActionLayoutRoot, so getRoot() and
        // quickActionLayoutRoot are interchangeable.
        return new SettingsRowsBinding(
                (RelativeLayout) rootView,
                firstRow,
                secondRow,
                firstToggle,
                thirdRow,
                secondToggle,
                itemParent,
                quickActionLayoutRoot
        );
    }
}
