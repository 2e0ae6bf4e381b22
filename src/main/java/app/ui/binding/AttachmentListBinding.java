/*
 * Holds typed references to the views of the case attachments layout. inflate builds the layout
 * and passes its root to bind, which looks up the header text and the recycler view. If either one
 * is absent, bind fails at once with that view's resource name.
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

public final class AttachmentListBinding {
    /**
     * The same object as trendingLayoutRoot. getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView titleText;

    /**
     * Not looked up by id: bind assigns the root view itself here.
     */
    @NonNull
    public final LinearLayout trendingLayoutRoot;

    @NonNull
    public final RecyclerView recyclerView;

    private AttachmentListBinding(@NonNull LinearLayout rootView,
            @NonNull CustomTextView titleText, @NonNull LinearLayout trendingLayoutRoot,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.trendingLayoutRoot = trendingLayoutRoot;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachmentListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached and then added by hand, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.case_attachments_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttachmentListBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found
        int id;
        // findChildViewById searches below rootView. The first null lookup jumps past the return
        // to the exception.
        missingId: {
            id = R.id.headerText;
            // The titleText field is bound to the headerText id.
            CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            // This cast throws ClassCastException if the layout's root is not a LinearLayout.
            LinearLayout trendingLayoutRoot = (LinearLayout) rootView;
            id = R.id.attachmentsRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            return new AttachmentListBinding((LinearLayout) rootView, titleText, trendingLayoutRoot,
                    recyclerView);
        }
        // getResourceName turns the int id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
