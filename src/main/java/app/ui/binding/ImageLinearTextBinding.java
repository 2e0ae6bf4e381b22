package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Bind-only binding for an already inflated LinearLayout root that holds an image, an inner
 * LinearLayout and a caption, all required.
 */
public final class ImageLinearTextBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final CustomTextView captionText;

    private ImageLinearTextBinding(@NonNull LinearLayout rootView,
                                   @NonNull AppCompatImageView iconImage,
                                   @NonNull LinearLayout contentLayout,
                                   @NonNull CustomTextView captionText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.contentLayout = contentLayout;
        this.captionText = captionText;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Lookups run in order and the first absent view is named in the error. The root is cast only
     * in the constructor call, after all three children are found; a wrong root type then throws
     * ClassCastException.
     */
    @NonNull
    public static ImageLinearTextBinding bind(@NonNull View rootView) {

        // id holds the view id being looked up, so a missing view can be reported by name
        int id;
        missingId: {
            id = 2131298684;
            AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, 2131298684);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131298685;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131298685);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131298687;
            CustomTextView captionText = (CustomTextView) ViewBindings.findChildViewById(rootView, 2131298687);
            if (captionText == null) {
                break missingId;
            }

            return new ImageLinearTextBinding((LinearLayout) rootView, iconImage, contentLayout,
                    captionText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
