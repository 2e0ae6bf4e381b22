package app.ui.binding;

import com.fenrimex.android.R;
import androidx.viewbinding.ViewBindings;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fenrimex.android.ui.common.views.CustomTextView;

// Two-line text binding class.
public final class PairTextBinding {
    
    // Root relative layout.
    private final RelativeLayout root;

    public final CustomTextView title;

    // Same view as the root.
    public final RelativeLayout container;

    public final CustomTextView subtitle;

    // Initialize core view references for binding.
    private PairTextBinding(RelativeLayout root,
					   CustomTextView title,
					   RelativeLayout container,
					   CustomTextView subtitle) {
        
        // root and container are the same RelativeLayout, taken from the view passed to bind.
        this.root = root;
        this.title = title;
        this.container = container;
        this.subtitle = subtitle;
    }

    // Return root layout for this binding.
    public RelativeLayout getRoot() {
        return root;
    }

    // Bind an existing relative layout right away.
    public static PairTextBinding bind(View view_item) {
        
        int resource_id;

        // Attempt to load title.
        resource_id = R.id.pair_title;
        CustomTextView title = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (title == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // The root view also serves as the container.
        RelativeLayout container = (RelativeLayout) view_item;

        // Attempt to load subtitle.
        resource_id = R.id.pair_subtitle;
        // The container cast runs before this lookup, so a root that is not a RelativeLayout fails
        // with ClassCastException even when pair_subtitle is also missing.
        CustomTextView subtitle = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (subtitle == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Build and return the binding instance.
        return new PairTextBinding(container, title, container, subtitle);
    }

    // Raise a detailed resource exception.
    private static PairTextBinding exceptionResource(Resources resource_item, int resource_id) {
        // getResourceName gives the package:type/entry form, so the message shows which id was
        // absent.
        String exception_data = resource_item.getResourceName(resource_id);
        throw new NullPointerException("Missing required view with ID: ".concat(exception_data));
    }

    // Inflate and optionally attach this binding layout.
    public static PairTextBinding inflate(LayoutInflater inflater,
                                      ViewGroup view_group,
                                      boolean attach) {
        
        // Inflate the view and handle the attachment flag.
        View view_item = inflater.inflate(R.layout.pair_line_item, view_group, false);
        // bind runs only after addView, so when attach is true a view missing pair_title or
        // pair_subtitle is left added to view_group when the exception is thrown.
        if (attach) {
            view_group.addView(view_item);
        }

        return bind(view_item);
    }
}
