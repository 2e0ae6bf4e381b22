/*
 * Turns an already inflated relative layout into typed references to its icon, label and badge,
 * and exposes the root itself as contentLayout. bind checks the three children in a fixed order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class IconTextRowBinding {
  /**
   * Refers to the same view as contentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final CustomTextView labelText;

  /**
   * iconView and badgeIcon are both ImageView, so only their position in this list separates them.
   */
  private IconTextRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView iconView,
      @NonNull CustomTextView labelText, @NonNull ImageView badgeIcon) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.badgeIcon = badgeIcon;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // Casting the root before any lookup means a wrong root type raises ClassCastException
      // instead of the missing-view error.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131299103;
      @Nullable ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131299106;
      @Nullable CustomTextView labelText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The badge is checked last, so its ID appears in the error only when the icon and label
      // were both found.
      id = 2131299107;
      @Nullable ImageView badgeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      return new IconTextRowBinding(contentLayout, contentLayout, iconView, labelText,
          badgeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
