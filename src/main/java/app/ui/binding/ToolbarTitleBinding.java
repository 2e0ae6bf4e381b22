/*
 * Binds an already inflated Toolbar root and its one required title text, and exposes the root as
 * both rootView and toolbar.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ToolbarTitleBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private ToolbarTitleBinding(@NonNull Toolbar rootView, @NonNull CustomTextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = 2131296585;
      @Nullable CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after the title is found, so a missing title yields the
      // NullPointerException and a non-Toolbar root yields ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      // rootView is cast again here, so the same Toolbar fills both the private root and the
      // public toolbar field.
      return new ToolbarTitleBinding((Toolbar) rootView, titleText, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
