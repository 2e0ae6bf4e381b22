/*
 * Binds a RelativeLayout content block with a heading, a header layout, a branding image, a
 * message text, a solid-color action button and a footer. bind is the only way to create an
 * instance. It casts the root, then looks up each child by id in order and throws a
 * NullPointerException naming the first id it cannot find. Callers reach the root through
 * contentLayout, which is the same view as the private rootView.
 */
package app.ui.binding;

import com.fenrimex.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;
import com.fenrimex.android.ui.common.views.CustomImageViewBranding;
import com.fenrimex.android.ui.common.views.CustomTextView;

public final class RelativeContentBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final CustomImageViewBranding brandingImage;

  /**
   * subtitleText is filled from message_text and titleText from heading_text, so field names do
   * not match the ids.
   */
  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomButtonSolidColor actionButton;

  @NonNull
  public final RelativeLayout footerLayout;

  private RelativeContentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull CustomTextView titleText,
      @NonNull RelativeLayout headerLayout, @NonNull CustomImageViewBranding brandingImage,
      @NonNull CustomTextView subtitleText, @NonNull CustomButtonSolidColor actionButton,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.headerLayout = headerLayout;
    this.brandingImage = brandingImage;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public static RelativeContentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException rather than a
      // missing-view message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.heading_text;
      CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.heading_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.header_layout);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.branding_image;
      CustomImageViewBranding brandingImage = (CustomImageViewBranding) ViewBindings.findChildViewById(rootView, R.id.branding_image);
      if (brandingImage == null) {
        break missingId;
      }

      id = R.id.message_text;
      CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.message_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      // The cast happens before the null check, so a view with this id but another class throws
      // ClassCastException instead of the missing-view message.
      CustomButtonSolidColor actionButton = (CustomButtonSolidColor) ViewBindings.findChildViewById(rootView, R.id.action_button);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
      if (footerLayout == null) {
        break missingId;
      }

      return new RelativeContentBinding((RelativeLayout) rootView, contentLayout, titleText,
          headerLayout, brandingImage, subtitleText, actionButton, footerLayout);
    }
    // Reached only through break; for example, a missing branding_image gives a message ending in
    // id/branding_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
