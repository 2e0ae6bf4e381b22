/*
 * Binds a LinearLayoutCompat row made of an icon, four text views and a divider. inflate builds
 * the row detached, optionally attaches it and hands it to bind. bind runs six child lookups in a
 * fixed order and casts the root only when building the result, so all children are checked before
 * the root's class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageFiveTextCompatBinding {

    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView subtitleText;

    @NonNull
    public final CustomTextView detailText;

    @NonNull
    public final CustomTextView valueText;

    /**
     * Kept as a plain View, so any view class under the divider id is accepted without a cast.
     */
    @NonNull
    public final View divider;

    private ImageFiveTextCompatBinding(@NonNull LinearLayoutCompat rootView,
                                       @NonNull AppCompatImageView iconImage,
                                       @NonNull CustomTextView titleText,
                                       @NonNull CustomTextView subtitleText,
                                       @NonNull CustomTextView detailText,
                                       @NonNull CustomTextView valueText, @NonNull View divider) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.valueText = valueText;
        this.divider = divider;
    }

    @NonNull
    public LinearLayoutCompat getRootView() {
        return rootView;
    }

    @NonNull
    public static ImageFiveTextCompatBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the row itself; the parent, when given, only
        // supplies layout params until addView below.
        View root = inflater.inflate(2131493313, parent, false);
        // A true attachToParent with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageFiveTextCompatBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131297969;
            // Searches the root's children only; the cast throws ClassCastException if the view
            // under this id is not an AppCompatImageView.
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131297969);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131299203;
            CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131299203);
            if (titleText == null) {
                break missingId;
            }

            id = 2131299284;
            CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131299284);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131299315;
            CustomTextView detailText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131299315);
            if (detailText == null) {
                break missingId;
            }

            id = 2131299329;
            CustomTextView valueText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131299329);
            if (valueText == null) {
                break missingId;
            }

            id = 2131299389;
            // No cast here, so only presence of the view is required.
            View divider = ViewBindings.findChildViewById(rootView, 2131299389);
            if (divider == null) {
                break missingId;
            }

            // The root cast happens last, so a root that is not a LinearLayoutCompat throws
            // ClassCastException only after every child lookup has succeeded.
            return new ImageFiveTextCompatBinding((LinearLayoutCompat) rootView, iconImage, titleText,
                    subtitleText, detailText, valueText, divider);
        }
        // Example: title present but subtitle missing leaves id at 2131299284, which
        // getResourceName turns into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
