/*
 * Holds typed references for a relative layout containing a CustomTextButtonSolidColor-typed
 * button, a LinearLayoutCompat bar, an inner relative layout and a RecyclerView. inflate builds
 * the layout and passes its root to bind. bind requires all four children and reports the first
 * absent one through a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;

import androidx.viewbinding.ViewBindings;

public final class SolidButtonListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButtonSolidColor actionButton;

  @NonNull
  public final LinearLayoutCompat buttonBar;

  /**
   * This is a child looked up by ID, not the root itself, unlike the contentLayout of the
   * single-root bindings.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView itemList;

  /**
   * The parameters follow bind's lookup order, which differs from the field declaration order.
   */
  private SolidButtonListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButtonSolidColor actionButton, @NonNull RelativeLayout contentLayout,
      @NonNull LinearLayoutCompat buttonBar, @NonNull RecyclerView itemList) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.buttonBar = buttonBar;
    this.itemList = itemList;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SolidButtonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind then
    // resolves.
    @NonNull View root = inflater.inflate(2131493126, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SolidButtonListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Each lookup overwrites id first, so a break leaves it holding the ID that failed.
    missingId: {
      id = 2131296506;
      @Nullable CustomButtonSolidColor actionButton = (CustomButtonSolidColor) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131297182;
      @Nullable RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131298134;
      @Nullable LinearLayoutCompat buttonBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = 2131298793;
      @Nullable RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four children were found.
      return new SolidButtonListBinding((RelativeLayout) rootView, actionButton, contentLayout,
          buttonBar, itemList);
    }
    // Example: with the button and inner layout found but the bar absent, id holds the bar's ID,
    // the list is never looked up, and the message names the bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
