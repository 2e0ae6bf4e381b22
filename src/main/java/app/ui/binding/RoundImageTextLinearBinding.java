/*
 * Binds a LinearLayout holding a round image and a label, looked up under the same two ids
 * BackgroundImageTextLinearBinding uses. inflate builds the layout detached, optionally attaches
 * it and passes it to bind, which looks up both children in order and throws naming the first id
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.ui.common.views.CustomImageViewBackgroundRound;
import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class RoundImageTextLinearBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomImageViewBackgroundRound roundImage;

    @NonNull
    public final CustomTextView labelText;

    /**
     * bind sets this to the root itself, so it and getRoot return the same LinearLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;

    private RoundImageTextLinearBinding(@NonNull LinearLayout rootView,
                                        @NonNull CustomImageViewBackgroundRound roundImage,
                                        @NonNull CustomTextView labelText,
                                        @NonNull LinearLayout contentLayout) {
        this.rootView = rootView;
        this.roundImage = roundImage;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoundImageTextLinearBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as this layout; with attachToParent true the
        // parent must be non-null.
        View root = inflater.inflate(2131493423, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundImageTextLinearBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131296388;
            // The cast requires the round image class; any other class under this id throws
            // ClassCastException instead of the missing-view exception.
            CustomImageViewBackgroundRound roundImage = (CustomImageViewBackgroundRound) ViewBindings
                    .findChildViewById(rootView, 2131296388);
            if (roundImage == null) {
                break missingId;
            }

            id = 2131296389;
            CustomTextView labelText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131296389);
            if (labelText == null) {
                break missingId;
            }

            // The root is cast only after both children are found.
            LinearLayout contentLayout = (LinearLayout) rootView;
            return new RoundImageTextLinearBinding((LinearLayout) rootView, roundImage, labelText,
                    contentLayout);
        }
        // id is 2131296388 if the image is missing and 2131296389 if only the label is.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
