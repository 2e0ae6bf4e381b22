package app.ui.binding;

import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.R;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.fenrimex.android.ui.common.views.CustomTextView;

// Card and text binding class.
public final class CardTextBinding {
    
    // Root relative layout.
    private final RelativeLayout root;

    /**
     * Unlike CardItemBinding, the CardView here is a child found by R.id.card_view. The root is a
     * RelativeLayout.
     */
    public final CardView card;

    public final AppCompatImageView image;

    public final CustomTextView title;

    public final CustomTextView subtitle;

    // Initialize stored view references.
    private CardTextBinding(RelativeLayout root,
					   CardView card,
					   AppCompatImageView image,
					   CustomTextView title,
					   CustomTextView subtitle) {
        
        // Arguments are positional. title and subtitle share one type, so swapping them in bind
        // compiles and binds each to the other's view.
        this.root = root;
        this.card = card;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
    }

    // Return the root layout for the binding.
    public RelativeLayout getRoot() {
        return root;
    }

    // Bind an existing card and text layout from a root view.
    public static CardTextBinding bind(View view_item) {
        
        // Views are required in this order. The first absent id throws, and later ones are not
        // checked.
        int resource_id;

        // Attempt to load the card view.
        resource_id = R.id.card_view;
        CardView card = (CardView) ViewBindings.findChildViewById(view_item, resource_id);
        if (card == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load the image view.
        resource_id = R.id.card_image;
        AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(view_item, resource_id);
        if (image == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load the title text view.
        resource_id = R.id.label;
        // The field is title but the id is R.id.label, the same constant ImageTextsBinding uses. A
        // failure message names label.
        CustomTextView title = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (title == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // Attempt to load the subtitle text view.
        resource_id = R.id.subtitle;
        CustomTextView subtitle = (CustomTextView) ViewBindings.findChildViewById(view_item, resource_id);
        if (subtitle == null) {
            return exceptionResource(view_item.getResources(), resource_id);
        }

        // All required views are present, so construct the binding.
        return new CardTextBinding((RelativeLayout) view_item, card, image, title, subtitle);
    }

    // Raise a clear exception for the missing UI component.
    private static CardTextBinding exceptionResource(Resources resource_item, int resource_id) {
        // Always throws. The return type exists so each failure branch in bind can end with
        // return.
        String exception_data = resource_item.getResourceName(resource_id);
        throw new NullPointerException("Missing required view with ID: ".concat(exception_data));
    }

    // Inflate the card and text layout into the target container.
    public static CardTextBinding inflate(LayoutInflater inflater,
                                      ViewGroup view_group,
                                      boolean attach) {
        
        // Inflate the relative layout and attach it when requested.
        View view_item = inflater.inflate(R.layout.card_paired_texts, view_group, false);
        // With attach true, view_group must be non-null. The view is added before bind runs, so a
        // missing child leaves it attached.
        if (attach) {
            view_group.addView(view_item);
        }
        return bind(view_item);
    }
}
