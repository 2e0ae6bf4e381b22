/*
 * Binds a small overlay layout: the root RelativeLayout, also kept as contentLayout, and one image
 * found by overlay_image. PhotoPageBinding calls bind on its image_layout child, so a missing
 * overlay_image surfaces there as this class's exception.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.fenrimex.android.R;

public final class ImageOverlayBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  private ImageOverlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.overlay_image;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, R.id.overlay_image);
      if (imageView == null) {
        break missingId;
      }

      return new ImageOverlayBinding((RelativeLayout) rootView, contentLayout, imageView);
    }
    // id is always overlay_image here, since that is the only lookup that can break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
