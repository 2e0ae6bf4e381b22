/*
 * Binds a LinearLayout holding a title, a background image and a subtitle. inflate builds the
 * layout detached, optionally attaches it and passes it to bind. bind casts the root first, then
 * looks up three children in order and returns a binding or throws a NullPointerException naming
 * the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.ui.common.views.CustomImageViewBackground;
import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class TitleImageTextLinearBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomImageViewBackground backgroundImage;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CustomTextView subtitleText;

    /**
     * The parameters run in a different order from the fields: rootLayout comes second, so callers
     * must follow the constructor's order.
     */
    private TitleImageTextLinearBinding(@NonNull LinearLayout rootView,
                                        @NonNull LinearLayout rootLayout, @NonNull CustomTextView titleText,
                                        @NonNull CustomImageViewBackground backgroundImage,
                                        @NonNull CustomTextView subtitleText) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.backgroundImage = backgroundImage;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleImageTextLinearBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is this layout; a true attachToParent needs a
        // non-null parent for addView.
        View root = inflater.inflate(2131493292, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TitleImageTextLinearBinding bind(@NonNull View rootView) {

        // Cast before any lookup, so a root that is not a LinearLayout throws ClassCastException
        // before any missing child can be reported.
        LinearLayout rootLayout = (LinearLayout) rootView;
        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131297830;
            CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131297830);
            if (titleText == null) {
                break missingId;
            }

            id = 2131297835;
            // The cast requires the background image class; a view of another class under this id
            // throws ClassCastException.
            CustomImageViewBackground backgroundImage = (CustomImageViewBackground) ViewBindings
                    .findChildViewById(rootView, 2131297835);
            if (backgroundImage == null) {
                break missingId;
            }

            id = 2131297925;
            CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131297925);
            if (subtitleText == null) {
                break missingId;
            }

            // The root appears twice, as rootView and as rootLayout, so both refer to the same
            // view.
            return new TitleImageTextLinearBinding((LinearLayout) rootView, rootLayout, titleText,
                    backgroundImage, subtitleText);
        }
        // Example: title and image found but subtitle missing leaves id at 2131297925 for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
