/*
 * Gives typed access to a relative layout that holds four frames, a body layout and one included
 * cell; the cell's own children are bound through IconTextCellBinding. inflate builds the layout
 * and passes its root to bind. bind looks up each required child in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

public final class FrameStackBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bodyLayout;

  /**
   * This is a nested binding rather than a view, so the included cell's icon, label and badge are
   * reached through it.
   */
  @NonNull
  public final IconTextCellBinding contentInclude;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout footerFrame;

  @NonNull
  public final FrameLayout middleFrame;

  @NonNull
  public final FrameLayout topFrame;

  /**
   * Five of the six child arguments are FrameLayout or RelativeLayout, so their positions must
   * match bind's call exactly or fields get swapped silently.
   */
  private FrameStackBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout topFrame,
      @NonNull FrameLayout middleFrame, @NonNull RelativeLayout bodyLayout,
      @NonNull FrameLayout bottomFrame, @NonNull IconTextCellBinding contentInclude,
      @NonNull FrameLayout footerFrame) {
    this.rootView = rootView;
    this.topFrame = topFrame;
    this.middleFrame = middleFrame;
    this.bodyLayout = bodyLayout;
    this.bottomFrame = bottomFrame;
    this.contentInclude = contentInclude;
    this.footerFrame = footerFrame;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root, not parent, must reach bind, hence attachToRoot false followed by a manual
    // addView when attachToParent is set.
    @NonNull View root = inflater.inflate(2131493154, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameStackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each lookup assigns id first, so after a failed lookup id names the child that was missing.
    missingId: {
      id = 2131296540;
      @Nullable FrameLayout topFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = 2131297132;
      @Nullable FrameLayout middleFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (middleFrame == null) {
        break missingId;
      }

      id = 2131298778;
      @Nullable RelativeLayout bodyLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = 2131298835;
      @Nullable FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = 2131299094;
      View contentInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentInclude == null) {
        break missingId;
      }
      // The included view is bound before footerFrame is looked up. If the cell lacks one of its
      // own children, that inner bind throws with the inner ID, and the footer is never checked.
      IconTextCellBinding binding_contentInclude = IconTextCellBinding.bind(contentInclude);

      id = 2131299127;
      @Nullable FrameLayout footerFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerFrame == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every child was found, so a missing child is
      // reported ahead of a wrong root type.
      return new FrameStackBinding((RelativeLayout) rootView, topFrame, middleFrame, bodyLayout,
          bottomFrame, binding_contentInclude, footerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
