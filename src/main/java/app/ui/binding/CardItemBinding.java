package app.ui.binding;

import com.fenrimex.android.R;
import androidx.viewbinding.ViewBindings;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.fenrimex.android.ui.common.views.CustomTextView;

// Binding object for a card layout.
public final class CardItemBinding {
    
    // Root card view.
    private final CardView root;

    /**
     * Bound from R.id.frame and required; bind throws if no view with that id is found under the
     * root.
     */
    public final FrameLayout frame;

    public final AppCompatImageView image;

    public final LinearLayout container;

    public final CustomTextView title;

    public final CustomTextView subtitle;

    public final FrameLayout footer;

    // Same view as the root.
    public final CardView card;

    // Initialize binding object with layout references.
    private CardItemBinding(CardView root,
					   FrameLayout frame,
					   AppCompatImageView image,
					   LinearLayout container,
					   CustomTextView title,
					   CustomTextView subtitle,
					   FrameLayout footer,
					   CardView card) {
        
        // root and card receive the same CardView from bind, so a change made through either field
        // also shows on the other.
        this.root = root;
        this.frame = frame;
        this.image = image;
        this.container = container;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
        this.card = card;
    }

    // Return root content container.
    public CardView getRoot() {
        return root;
    }

    // Bind the child views of a card view.
    public static CardItemBinding bind(View view_item) {
        
        // resource_id is reassigned before each lookup so the failure path names the id that was
        // just missed. Lookups run in this order and the first absent view throws, so ids after it
        // are never checked.
        int resource_id;

        // Attempt to load frame.
        resource_id = R.id.frame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (frame == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load image.
        resource_id = R.id.image;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view_item, resource_id);
        if (image == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load linear layout.
        resource_id = R.id.linear_layout;
        // The field is named container but the id is linear_layout; an error message names the id,
        // not the field.
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (container == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load title.
        resource_id = R.id.title;
        CustomTextView title = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (title == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load subtitle.
        resource_id = R.id.card_subtitle;
        CustomTextView subtitle = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (subtitle == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load footer.
        resource_id = R.id.footer;
        FrameLayout footer = (FrameLayout) ViewBindings.findChildViewById(view_item, resource_id);
        if (footer == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // All required views were located, so build the binding.
        CardView card = (CardView) view_item;
        // The root itself must be a CardView or the cast above throws ClassCastException. It is
        // passed twice to fill both root and card.
        return new CardItemBinding(card, frame, image, container, title, subtitle, footer, card);
    }

    // Raise a detailed resource exception.
    private static CardItemBinding exceptionResource(Resources resource_item, int resource_id) {
        // Never returns normally. The binding return type only lets bind write return
        // exceptionResource(...) so the compiler sees that path end.
        String exception_data = resource_item.getResourceName(resource_id);
        throw new NullPointerException("Missing required view with ID: ".concat(exception_data));
    }

    // Inflate and optionally attach a card view.
    public static CardItemBinding inflate(LayoutInflater inflater,
                                      ViewGroup view_group,
                                      boolean attach) {
        
        // Inflate the view and attach if required.
        View view_item = inflater.inflate(R.layout.card_item, view_group, false);
        // The inflater is never told to attach. When attach is true the view is added here, and
        // view_group must then be non-null or addView throws NullPointerException.
        if (attach) {
            view_group.addView(view_item);
        }
        return bind(view_item);
    }
}
