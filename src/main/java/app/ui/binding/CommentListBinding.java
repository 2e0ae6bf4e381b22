/*
 * Holds typed references to the comment list layout: the root LinearLayout, a recycler view and a
 * header text. bind casts the root, then looks up the recycler view before the header. It throws a
 * NullPointerException naming the first view it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class CommentListBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView, because bind assigns the cast root to both.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final CustomTextView headerText;

    private CommentListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
            @NonNull RecyclerView recyclerView, @NonNull CustomTextView headerText) {
        this.rootView = rootView;
        this.layout = layout;
        this.recyclerView = recyclerView;
        this.headerText = headerText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CommentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is touched only when attachToParent is true, so it may be null otherwise.
        View root = inflater.inflate(R.layout.comment_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CommentListBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException rather than the missing-view error.
            LinearLayout layout = (LinearLayout) rootView;
            id = R.id.recyclerView;
            // If recyclerView is absent, the header is never searched and the message names
            // R.id.recyclerView.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.headerText;
            CustomTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }
            return new CommentListBinding((LinearLayout) rootView, layout, recyclerView,
                    headerText);
        }
        // Resolves the int id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
