/*
 * Holds typed references to a list layout with a LinearLayout root. The RecyclerView and the text
 * view are both required. inflate attaches the root to a parent if asked and then calls bind,
 * which throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding3 {
    @NonNull
    public final LinearLayout listContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomTextView emptyText;

    /**
     * bind passes the same root object as both rootView and listContainer.
     */
    private RecyclerListBinding3(@NonNull LinearLayout rootView, @NonNull LinearLayout listContainer,
            @NonNull RecyclerView recyclerView, @NonNull CustomTextView emptyText) {
        this.rootView = rootView;
        this.listContainer = listContainer;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since the root is added to it by hand
     * after inflation.
     */
    @NonNull
    public static RecyclerListBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131493654, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding3 bind(@NonNull View rootView) {
        // Children are looked up in turn; the first missing ID is reported.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a LinearLayout raises
            // ClassCastException even if both children exist.
            LinearLayout _rootView = (LinearLayout) rootView;
            RecyclerView recyclerView;
            id = 2131298114;
            recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            CustomTextView emptyText;
            id = 2131299071;
            emptyText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }
            return new RecyclerListBinding3(_rootView, _rootView, recyclerView, emptyText);
        }
        // id holds the ID of the failed lookup; if recyclerView is found but emptyText is not, the
        // message names emptyText's resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
