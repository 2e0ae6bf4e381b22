/*
 * Wraps an already inflated relative layout and resolves its three icon children and its title
 * into typed fields. Only bind is offered, so the caller must supply the view. The root doubles as
 * contentLayout. All four children must be present, or bind throws a NullPointerException naming
 * the first absent one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class IconPairTextBinding {
  /**
   * Same object as contentLayout, because bind passes the root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Three ImageView parameters sit side by side in this list, so their order has to match bind
   * exactly.
   */
  private IconPairTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView iconView, @NonNull CustomTextView titleText,
      @NonNull ImageView iconSecond, @NonNull ImageView iconThird) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.iconView = iconView;
    this.titleText = titleText;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
  }

  @NonNull
  public static IconPairTextBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131299103;
      @Nullable ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131299106;
      @Nullable CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131299108;
      @Nullable ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = 2131299109;
      @Nullable ImageView iconThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      // contentLayout appears twice because it is both the private root and the public layout
      // field.
      return new IconPairTextBinding(contentLayout, contentLayout, iconView, titleText,
          iconSecond, iconThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
