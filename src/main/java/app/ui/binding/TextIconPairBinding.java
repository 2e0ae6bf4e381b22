/*
 * Resolves a title text and two icons inside an already inflated relative layout, and also exposes
 * the root as contentLayout. Only bind is offered, so the caller supplies the view. bind stops at
 * the first absent child and throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class TextIconPairBinding {
  /**
   * Same object as contentLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final CustomTextView titleText;

  /**
   * titleText precedes contentLayout here, unlike the field order, and the two ImageView arguments
   * differ only by position.
   */
  private TextIconPairBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomTextView titleText, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
  }

  @NonNull
  public static TextIconPairBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = 2131299067;
      @Nullable CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast comes after the title lookup, so a missing title is reported before a wrong root
      // type would be.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131299103;
      @Nullable ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = 2131299107;
      @Nullable ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      // The root is passed for both the rootView and contentLayout slots.
      return new TextIconPairBinding(contentLayout, titleText, contentLayout, iconFirst,
          iconSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
