/*
 * Binds a FrameLayout that wraps a stroke-style button, its branding image and its text.
 * ExpandedDetailsBinding calls bind on its included_details view, and that is how the include's
 * children are reached. bind finds each child by id in order and throws a NullPointerException
 * naming the first one absent, which then propagates out of the caller's bind.
 */
package app.ui.binding;

import com.fenrimex.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrimex.android.ui.common.views.CustomStrokeButton;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.CustomThemeImageViewBranding;

public final class StrokeButtonBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  /**
   * Holds the root itself, the same object as the private rootView, so callers reach the root
   * through this field.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final CustomThemeImageViewBranding brandingImage;

  @NonNull
  public final CustomStrokeButton actionButton;

  @NonNull
  public final CustomTextView titleText;

  private StrokeButtonBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull FrameLayout frameContainer,
      @NonNull CustomThemeImageViewBranding brandingImage,
      @NonNull CustomStrokeButton actionButton, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.frameContainer = frameContainer;
    this.brandingImage = brandingImage;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @NonNull
  public static StrokeButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.button_container;
      ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.button_container);
      if (constraintContainer == null) {
        break missingId;
      }

      // The root cast sits after the button_container lookup, so a root that is not a FrameLayout
      // is only detected if that child exists.
      FrameLayout frameContainer = (FrameLayout) rootView;

      id = R.id.button_branding_image;
      CustomThemeImageViewBranding brandingImage = (CustomThemeImageViewBranding) ViewBindings.findChildViewById(rootView, R.id.button_branding_image);
      if (brandingImage == null) {
        break missingId;
      }

      id = R.id.stroke_button;
      CustomStrokeButton actionButton = (CustomStrokeButton) ViewBindings.findChildViewById(rootView, R.id.stroke_button);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.stroke_button_text;
      CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.stroke_button_text);
      if (titleText == null) {
        break missingId;
      }

      return new StrokeButtonBinding((FrameLayout) rootView, constraintContainer, frameContainer,
          brandingImage, actionButton, titleText);
    }
    // id names the first absent child; for example, a missing stroke_button_text gives a message
    // ending in id/stroke_button_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
