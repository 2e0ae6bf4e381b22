/*
 * Builds typed references for the rating_row layout, either by inflating it or from an existing
 * view. inflate passes the new view to bind, which looks up the icon, the rating bar and the label
 * by id in that order. It fails with a NullPointerException naming the first absent id.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.fenrimex.android.ui.common.views.RatingBarSvgViewGap;

/**
 * Holds typed references to the views of a rating row: an icon, a rating bar and a label, with the
 * root as rlRatingProvider.
 */
public final class RatingRowBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final RatingBarSvgViewGap ratingBar;

  /**
   * Same object as rootView; bind assigns it by casting the root, never by a lookup.
   */
  @NonNull
  public final RelativeLayout rlRatingProvider;

  @NonNull
  public final AppCompatTextView labelText;

  private RatingRowBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView iconImage,
      @NonNull RatingBarSvgViewGap ratingBar, @NonNull RelativeLayout rlRatingProvider,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.ratingBar = ratingBar;
    this.rlRatingProvider = rlRatingProvider;
    this.labelText = labelText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; addView attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.rating_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.rating_icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.rating_icon_image);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBarSvgViewGap ratingBar = (RatingBarSvgViewGap) ViewBindings.findChildViewById(rootView, R.id.rating_bar);
      if (ratingBar == null) {
        break missingId;
      }

      // Placed between lookups, so a root that is not a RelativeLayout throws ClassCastException
      // only after the icon and the rating bar were found.
      RelativeLayout rlRatingProvider = (RelativeLayout) rootView;

      id = R.id.label_text;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, R.id.label_text);
      if (labelText == null) {
        break missingId;
      }

      return new RatingRowBinding((RelativeLayout) rootView, iconImage, ratingBar, rlRatingProvider,
          labelText);
    }
    // Only reached by break; with label_text absent, id is label_text and the message ends in
    // id/label_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
