/*
 * Binds a layout whose RelativeLayout root holds an input field, a result list and related views.
 * inflate builds the tree and calls bind. bind resolves each required descendant by resource ID,
 * throws a NullPointerException naming the first absent one, then passes the references and the
 * cast root to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomEditText;
import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class SearchBarBinding {

    private final RelativeLayout root;

    @NonNull
    public final CustomEditText queryInput;

    /**
     * Typed as plain View with no cast, so any view class under its ID is accepted.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout filterLayout;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final RelativeLayout clearLayout;

    /**
     * Typed as the framework ImageView, so an ImageView subclass under its ID also passes the
     * cast.
     */
    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final CustomTextView emptyText;

    private SearchBarBinding(
            @NonNull RelativeLayout root,
            @NonNull CustomEditText queryInput,
            @NonNull View dividerView,
            @NonNull LinearLayout filterLayout,
            @NonNull RecyclerView resultList,
            @NonNull RelativeLayout clearLayout,
            @NonNull ImageView clearIcon,
            @NonNull CustomTextView emptyText
    ) {
        this.root = root;
        this.queryInput = queryInput;
        this.dividerView = dividerView;
        this.filterLayout = filterLayout;
        this.resultList = resultList;
        this.clearLayout = clearLayout;
        this.clearIcon = clearIcon;
        this.emptyText = emptyText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Stops at the first missing view, checked in the order queryInput, dividerView, filterLayout,
     * resultList, clearLayout, clearIcon, emptyText. The root is cast only in the return
     * statement, so a wrong root class is reported after all seven lookups pass.
     */
    public static SearchBarBinding bind(@NonNull View rootView) {
        final int id_queryInput = 2131297074;
        CustomEditText queryInput = (CustomEditText) ViewBindings.findChildViewById(rootView, id_queryInput);
        if (queryInput == null) {
            String missingId = rootView.getResources().getResourceName(id_queryInput);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_dividerView = 2131298097;
        View dividerView = ViewBindings.findChildViewById(rootView, id_dividerView);
        if (dividerView == null) {
            String missingId = rootView.getResources().getResourceName(id_dividerView);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_filterLayout = 2131298205;
        LinearLayout filterLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id_filterLayout);
        if (filterLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_filterLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_resultList = 2131298799;
        RecyclerView resultList = (RecyclerView) ViewBindings.findChildViewById(rootView, id_resultList);
        if (resultList == null) {
            String missingId = rootView.getResources().getResourceName(id_resultList);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_clearLayout = 2131299090;
        RelativeLayout clearLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id_clearLayout);
        if (clearLayout == null) {
            String missingId = rootView.getResources().getResourceName(id_clearLayout);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_clearIcon = 2131299098;
        ImageView clearIcon = (ImageView) ViewBindings.findChildViewById(rootView, id_clearIcon);
        if (clearIcon == null) {
            String missingId = rootView.getResources().getResourceName(id_clearIcon);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        final int id_emptyText = 2131299104;
        CustomTextView emptyText = (CustomTextView) ViewBindings.findChildViewById(rootView, id_emptyText);
        if (emptyText == null) {
            String missingId = rootView.getResources().getResourceName(id_emptyText);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
return new SearchBarBinding(
                (RelativeLayout) rootView,
                queryInput,
                dividerView,
                filterLayout,
                resultList,
                clearLayout,
                clearIcon,
                emptyText
        );
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    public static SearchBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching, so the returned view is the layout root, which is what bind
        // needs.
        View rootView = inflater.inflate(2131493606, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // If attachToParent was true, a bind failure here leaves the view already added to parent.
        return bind(rootView);
    }
}
