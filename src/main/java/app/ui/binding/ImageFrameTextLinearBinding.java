/*
 * Binds a LinearLayout row holding an icon, a frame and two text views. inflate builds the row
 * detached, optionally attaches it and passes it to bind, which looks up four children in order
 * and returns a binding or throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ImageFrameTextLinearBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final CustomTextView titleText;

    /**
     * bind sets this to the root itself, so it is the same object getRootView returns.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CustomTextView valueText;

    private ImageFrameTextLinearBinding(@NonNull LinearLayout rootView,
                                        @NonNull AppCompatImageView iconImage,
                                        @NonNull FrameLayout frameLayout,
                                        @NonNull CustomTextView titleText,
                                        @NonNull LinearLayout contentLayout,
                                        @NonNull CustomTextView valueText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.valueText = valueText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @NonNull
    public static ImageFrameTextLinearBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the row; a non-null parent still sets its
        // layout params.
        View root = inflater.inflate(2131493424, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageFrameTextLinearBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131298199;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131298199);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131298200;
            // Cast to FrameLayout; a view of another class under this id throws ClassCastException
            // instead of the missing-view exception.
            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, 2131298200);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131298644;
            CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131298644);
            if (titleText == null) {
                break missingId;
            }

            // The root cast comes after three lookups, so a missing icon, frame or title is
            // reported before a root of the wrong class.
            LinearLayout contentLayout = (LinearLayout) rootView;

            id = 2131299004;
            CustomTextView valueText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131299004);
            if (valueText == null) {
                break missingId;
            }

            // The root is passed twice: once as rootView and once as contentLayout.
            return new ImageFrameTextLinearBinding((LinearLayout) rootView, iconImage, frameLayout,
                    titleText, contentLayout, valueText);
        }
        // Reached only by a break, with id set to the failed lookup; a missing value text leaves
        // 2131299004.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
