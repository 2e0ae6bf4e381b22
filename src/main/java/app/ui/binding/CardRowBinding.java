/*
 * Binds a card row layout by taking a view that is already inflated and resolving each required
 * child by id. The result keeps final, typed references that callers use directly. bind is the
 * only way to build an instance, because the constructor is private and only stores what bind
 * found. The lookups run in a fixed order inside a labeled block. The first child that cannot be
 * found ends the block and becomes a NullPointerException naming that id, so a binding either has
 * every field set or is never created.
 */
package app.ui.binding;

import com.fenrimex.android.R;
import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrimex.android.ui.common.views.CustomTextView;

public final class CardRowBinding {
  /**
   * Same object as cardView. Both come from casting the view passed to bind, and getRoot hands
   * this one back.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout constraintContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout llOeDate;

  @NonNull
  public final ImageView ivAnnouncementNotification;

  @NonNull
  public final CustomTextView oeTitleText;

  @NonNull
  public final CustomTextView oeDateText;

  /**
   * Field names and ids differ here: daysCount is bound to description_text, daysLabel to
   * footer_text, oeDateText to subtitle_text and llOeDate to linear_container, so search bind by
   * id before changing the layout.
   */
  @NonNull
  public final CustomTextView daysCount;

  @NonNull
  public final CustomTextView daysLabel;

  private CardRowBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout constraintContainer, @NonNull CardView cardView,
      @NonNull FrameLayout frameContainer, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayout llOeDate, @NonNull ImageView ivAnnouncementNotification,
      @NonNull CustomTextView oeTitleText, @NonNull CustomTextView oeDateText,
      @NonNull CustomTextView daysCount, @NonNull CustomTextView daysLabel) {
    this.rootView = rootView;
    this.constraintContainer = constraintContainer;
    this.cardView = cardView;
    this.frameContainer = frameContainer;
    this.iconImage = iconImage;
    this.llOeDate = llOeDate;
    this.ivAnnouncementNotification = ivAnnouncementNotification;
    this.oeTitleText = oeTitleText;
    this.oeDateText = oeDateText;
    this.daysCount = daysCount;
    this.daysLabel = daysLabel;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // ViewBindings.findChildViewById searches the root's children and their subtrees, not the root
    // itself, which is why the root-typed field below is a cast rather than a lookup.
    missingId: {
      id = R.id.constraint_container;
      ConstraintLayout constraintContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.constraint_container);
      if (constraintContainer == null) {
        break missingId;
      }

      // The root itself is the card. This cast runs after the first lookup, so a root that is not
      // a CardView throws ClassCastException only once constraint_container has been found; if
      // that lookup fails first, the NullPointerException is thrown instead.
      CardView cardView = (CardView) rootView;

      id = R.id.frame_container;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frame_container);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.icon_image);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout llOeDate = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.linear_container);
      if (llOeDate == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView ivAnnouncementNotification = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (ivAnnouncementNotification == null) {
        break missingId;
      }

      id = R.id.title_text;
      CustomTextView oeTitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (oeTitleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      CustomTextView oeDateText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
      if (oeDateText == null) {
        break missingId;
      }

      id = R.id.description_text;
      CustomTextView daysCount = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.description_text);
      if (daysCount == null) {
        break missingId;
      }

      id = R.id.footer_text;
      CustomTextView daysLabel = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text);
      if (daysLabel == null) {
        break missingId;
      }

      return new CardRowBinding((CardView) rootView, constraintContainer, cardView, frameContainer,
          iconImage, llOeDate, ivAnnouncementNotification, oeTitleText, oeDateText, daysCount,
          daysLabel);
    }
    // Reached only through break, with id still holding the lookup that failed. getResourceName
    // gives the package:type/entry form, so a missing footer_text yields a message ending in
    // id/footer_text. The String may share the label's name because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
