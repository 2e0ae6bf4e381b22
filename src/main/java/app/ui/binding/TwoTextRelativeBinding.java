/*
 * Binds a RelativeLayout holding two text views. inflate builds the layout detached, optionally
 * attaches it and passes it to bind. bind casts the root before anything else, then looks up both
 * children in order and returns a binding or throws naming the first id missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class TwoTextRelativeBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CustomTextView firstText;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final CustomTextView secondText;

    /**
     * rootLayout comes before the two text views in the parameter list, unlike the field order.
     */
    private TwoTextRelativeBinding(@NonNull RelativeLayout rootView,
                                   @NonNull RelativeLayout rootLayout, @NonNull CustomTextView firstText,
                                   @NonNull CustomTextView secondText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TwoTextRelativeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root; a non-null parent still
        // supplies layout params.
        View root = inflater.inflate(2131493286, parent, false);
        // attachToParent true with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TwoTextRelativeBinding bind(@NonNull View rootView) {

        // Cast before the lookups, so a root of the wrong class throws ClassCastException even
        // when both children are present or missing.
        RelativeLayout rootLayout = (RelativeLayout) rootView;
        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131296406;
            CustomTextView firstText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131296406);
            if (firstText == null) {
                break missingId;
            }

            id = 2131296819;
            CustomTextView secondText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131296819);
            if (secondText == null) {
                break missingId;
            }

            // The root is passed as both rootView and rootLayout.
            return new TwoTextRelativeBinding((RelativeLayout) rootView, rootLayout, firstText,
                    secondText);
        }
        // id is 2131296406 if the first text is missing and 2131296819 if only the second is.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
