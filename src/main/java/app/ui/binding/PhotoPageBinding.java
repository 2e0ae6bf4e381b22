/*
 * Binds a photo page whose root RelativeLayout holds a zoomable PhotoView and an overlay
 * sub-layout bound by ImageOverlayBinding. inflate inflates photo_page and hands it to bind. bind
 * first binds the overlay, then casts the root, then finds the photo view, throwing on the first
 * view it cannot find.
 */
package app.ui.binding;

import com.fenrimex.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.senab.photoview.PhotoView;

public final class PhotoPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageOverlayBinding imageLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final PhotoView photoView;

  private PhotoPageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageOverlayBinding imageLayout, @NonNull RelativeLayout contentLayout,
      @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.contentLayout = contentLayout;
    this.photoView = photoView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static PhotoPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout params; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.photo_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoPageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.image_layout;
      View imageLayout = ViewBindings.findChildViewById(rootView, R.id.image_layout);
      if (imageLayout == null) {
        break missingId;
      }
      // Any failure inside the overlay, such as a missing overlay_image, is thrown by
      // ImageOverlayBinding.bind with its own id and skips this method's error path.
      ImageOverlayBinding binding_imageLayout = ImageOverlayBinding.bind(imageLayout);

      // The root doubles as contentLayout. This cast comes after the nested bind, so overlay
      // errors are reported before a wrong root type.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.photo_view;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, R.id.photo_view);
      if (photoView == null) {
        break missingId;
      }

      return new PhotoPageBinding((RelativeLayout) rootView, binding_imageLayout, contentLayout,
          photoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
