/*
 * Binds a layout made of a CardView root and a single LinearLayout child. inflate builds it
 * detached and optionally adds it to a parent; bind casts the root and looks up the child,
 * throwing a NullPointerException with the child's resource name when it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

public final class CardLinearBinding {

    @NonNull
    private final CardView rootCard;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final LinearLayout contentLayout;

    private CardLinearBinding(@NonNull CardView rootCard, @NonNull CardView cardView,
                              @NonNull LinearLayout contentLayout) {
        this.rootCard = rootCard;
        this.cardView = cardView;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public CardView getRootCard() {
        return rootCard;
    }

    @NonNull
    public static CardLinearBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the returned view is the card itself; with attachToParent true the
        // parent must be non-null.
        View root = inflater.inflate(2131493428, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardLinearBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            // Casting the root first means a non-CardView root throws ClassCastException before
            // the child is searched.
            CardView cardView = (CardView) rootView;

            id = 2131299369;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131299369);
            if (contentLayout == null) {
                break missingId;
            }

            // The same CardView fills both rootCard and cardView.
            return new CardLinearBinding(cardView, cardView, contentLayout);
        }
        // Only one lookup can fail, so id is 2131299369 whenever this line runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
