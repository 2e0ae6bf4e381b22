/*
 * Gives typed access to the views of one inflated layout whose root is a LinearLayout. inflate
 * builds the tree detached, adds it to the parent only when asked, and hands the root to bind.
 * bind looks up three children in a fixed order and either returns a binding whose fields point
 * into that tree or throws for the first view it cannot find.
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

/**
 * Binding for a LinearLayout root, where rootView and contentLayout are the same object. It shares
 * ids 2131296388 and 2131296389 with RoundImageTextLinearBinding, but expects a different image
 * class under the first.
 */
public final class BackgroundImageTextLinearBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CustomImageViewBackground backgroundImage;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CustomTextView subtitleText;

    private BackgroundImageTextLinearBinding(@NonNull LinearLayout rootView,
                                             @NonNull CustomImageViewBackground backgroundImage,
                                             @NonNull CustomTextView titleText,
                                             @NonNull LinearLayout contentLayout,
                                             @NonNull CustomTextView subtitleText) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BackgroundImageTextLinearBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns this layout's own root rather than the parent,
        // while a non-null parent still supplies layout params; adding it by hand afterwards keeps
        // root pointing at the new view.
        View root = inflater.inflate(2131493398, parent, false);
        // With attachToParent true the parent must not be null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BackgroundImageTextLinearBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131296388;
            // findChildViewById searches only the children of rootView, never rootView itself; the
            // cast throws ClassCastException if the view under this id is of another class.
            CustomImageViewBackground backgroundImage = (CustomImageViewBackground) ViewBindings
                    .findChildViewById(rootView, 2131296388);
            if (backgroundImage == null) {
                break missingId;
            }

            id = 2131296389;
            CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131296389);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast only after the first two lookups, so a root that is not a
            // LinearLayout but also lacks the image is reported as a missing view first.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = 2131297925;
            CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131297925);
            if (subtitleText == null) {
                break missingId;
            }

            return new BackgroundImageTextLinearBinding((LinearLayout) rootView, backgroundImage,
                    titleText, contentLayout, subtitleText);
        }
        // Reached only through a break, with id still set to the failed lookup: a missing subtitle
        // leaves 2131297925, and getResourceName turns that into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
