/*
 * Wraps an inflated layout whose root is a LinearLayout, holding that root, a RecyclerView and a
 * CustomTextView in final fields. inflate builds the view tree and hands it to bind; bind can also
 * be called on a tree inflated elsewhere. A binding is only built once both child lookups succeed.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import com.fenrimex.android.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomTextView;

/**
 * Binding for a list layout whose root also serves as feedLayoutRoot.
 */
public final class RecyclerListBinding4 {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout feedLayoutRoot;

    @NonNull
    public final CustomTextView emptyText;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind, which has already rejected any missing child.
     */
    private RecyclerListBinding4(@NonNull LinearLayout rootView, @NonNull LinearLayout feedLayoutRoot,
                                 @NonNull RecyclerView recyclerView, @NonNull CustomTextView emptyText) {
        this.rootView = rootView;
        this.feedLayoutRoot = feedLayoutRoot;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerListBinding4 inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout's own root rather than parent, and
        // bind needs that root. Attaching by hand afterwards gives the same tree.
        View root = inflater.inflate(2131493203, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding4 bind(@NonNull View rootView) {
        // feedLayoutRoot and the root are the same object. A root that is not a LinearLayout throws
        // ClassCastException here, before any lookup.
        LinearLayout feedLayoutRoot = (LinearLayout) rootView;

        int id = R.id.recyclerView;
        // Casting a null result does not throw, so the null check below still catches a missing
        // view. A found view of another class throws ClassCastException instead.
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            // getResourceName gives the package:type/entry form of the id, so the message names
            // the view instead of a raw integer.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Checked after recyclerView, so when both are missing only recyclerView is reported.
        id = R.id.emptyText;
        CustomTextView emptyText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new RecyclerListBinding4((LinearLayout) rootView, feedLayoutRoot, recyclerView,
                emptyText);
    }
}
