package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.R;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;

// Image and text binding class.
public final class ImageTextsBinding {
    
    // Root relative layout.
    private final RelativeLayout root;

    public final AppCompatImageView icon;

    /**
     * Named frame here but bound from R.id.badge, so failure messages name badge.
     */
    public final FrameLayout frame;

    public final CustomTextView label;

    public final CustomTextView subtitle;

    public final CustomTextView footnote;

    // Initialize binding object with specific layout references.
    private ImageTextsBinding(RelativeLayout root,
					   AppCompatImageView icon,
					   FrameLayout frame,
					   CustomTextView label,
					   CustomTextView subtitle,
					   CustomTextView footnote) {
        
        // Arguments arrive by position. label, subtitle and footnote share one type, so swapping
        // two of them in bind still compiles and binds the wrong views.
        this.root = root;
        this.icon = icon;
        this.frame = frame;
        this.label = label;
        this.subtitle = subtitle;
        this.footnote = footnote;
    }

    // Return root relative layout reference.
    public RelativeLayout getRoot() {
        return root;
    }

    // Bind an existing layout into view objects.
    public static ImageTextsBinding bind(View view_item) {
        
        // Each required view is looked up in field order. The first one not found throws
        // NullPointerException and the rest are not checked.
        int resource_id;

        // Attempt to load icon.
        resource_id = R.id.icon;
        AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(view_item, resource_id);
        if (icon == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load frame.
        resource_id = R.id.badge;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (frame == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load label.
        resource_id = R.id.label;
        // R.id.label and R.id.subtitle are the same constants CardTextBinding reads, so removing
        // either id from the resources breaks both classes.
        CustomTextView label = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (label == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load subtitle.
        resource_id = R.id.subtitle;
        CustomTextView subtitle = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (subtitle == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load footnote.
        resource_id = R.id.footnote;
        CustomTextView footnote = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (footnote == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Create and return the binding instance.
        return new ImageTextsBinding((RelativeLayout) view_item, icon, frame, label, subtitle, footnote);
    }

    // Raise a detailed exception for missing resources.
    private static ImageTextsBinding exceptionResource(Resources resource_item, int resource_id) {
        // Always throws. The return type exists only so bind can return its result on each failure
        // branch.
        String exception_data = resource_item.getResourceName(resource_id);
        throw new NullPointerException("Missing required view with ID: ".concat(exception_data));
    }

    // Inflate and optionally attach the layout.
    public static ImageTextsBinding inflate(LayoutInflater inflater,
                                      ViewGroup view_group,
                                      boolean attach) {
        
        // Inflate the layout into a view and attach it when required.
        View view_item = inflater.inflate(R.layout.image_paired_texts, view_group, false);
        // With attach true, view_group must be non-null. The view is added before binding, so a
        // failed bind leaves it attached.
        if (attach) {
            view_group.addView(view_item);
        }

        // Return the bound layout instance.
        return bind(view_item);
    }
}
