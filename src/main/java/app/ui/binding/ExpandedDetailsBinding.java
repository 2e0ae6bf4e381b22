/*
 * Binds an expanded details layout whose root is a RelativeLayout. bind resolves a long, fixed
 * sequence of children by id, plus one included sub-layout that StrokeButtonBinding binds in turn.
 * It walks the lookups top to bottom, and the first one that returns null leaves the labeled
 * block. That id is turned into a NullPointerException, so a half-built binding is never returned.
 * The resulting object only holds final references; getRootView returns the root, which is also
 * stored as contentLayout.
 */
package app.ui.binding;

import com.fenrimex.android.R;
import androidx.viewbinding.ViewBindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.CustomThemeImageViewBranding;

public final class ExpandedDetailsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomThemeImageViewBranding brandingImage;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Several fields have names that differ from their ids: subtitleText comes from heading_text,
   * bottomLayout from footer_layout and footerLayout from footer_text_layout, so check the id in
   * bind before renaming or moving a view.
   */
  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView detailText;

  @NonNull
  public final RelativeLayout rowLayout;

  @NonNull
  public final CustomTextView valueText;

  @NonNull
  public final LinearLayout captionLayout;

  @NonNull
  public final CustomTextView captionText;

  @NonNull
  public final CustomTextView subCaptionText;

  @NonNull
  public final RelativeLayout sectionLayout;

  @NonNull
  public final CustomTextView sectionText;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final CustomTextView itemTitleText;

  @NonNull
  public final CustomTextView itemSubtitleText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * footerText1 to footerText5 map one to one onto footer_text1 to footer_text5, in that order.
   */
  @NonNull
  public final CustomTextView footerText1;

  @NonNull
  public final CustomTextView footerText2;

  @NonNull
  public final CustomTextView footerText3;

  @NonNull
  public final CustomTextView footerText4;

  @NonNull
  public final CustomTextView footerText5;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final CustomTextView actionText;

  @NonNull
  public final CustomTextView secondaryActionText;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * This is a binding of the included button layout, not a raw view; its own fields reach the
   * button, its branding image and its text inside the include.
   */
  @NonNull
  public final StrokeButtonBinding includedDetails;

  /**
   * Only stores references. Every argument was checked non-null in bind, which is the only caller.
   */
  private ExpandedDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull CustomThemeImageViewBranding brandingImage,
      @NonNull CustomTextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull LinearLayout headerLayout, @NonNull CustomTextView subtitleText,
      @NonNull CustomTextView detailText, @NonNull RelativeLayout rowLayout,
      @NonNull CustomTextView valueText, @NonNull LinearLayout captionLayout,
      @NonNull CustomTextView captionText, @NonNull CustomTextView subCaptionText,
      @NonNull RelativeLayout sectionLayout, @NonNull CustomTextView sectionText,
      @NonNull LinearLayout itemLayout, @NonNull CustomTextView itemTitleText,
      @NonNull CustomTextView itemSubtitleText, @NonNull LinearLayout footerLayout,
      @NonNull CustomTextView footerText1, @NonNull CustomTextView footerText2,
      @NonNull CustomTextView footerText3, @NonNull CustomTextView footerText4,
      @NonNull CustomTextView footerText5, @NonNull RelativeLayout actionLayout,
      @NonNull CustomTextView actionText, @NonNull CustomTextView secondaryActionText,
      @NonNull RelativeLayout bottomLayout, @NonNull StrokeButtonBinding includedDetails) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.brandingImage = brandingImage;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.headerLayout = headerLayout;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.rowLayout = rowLayout;
    this.valueText = valueText;
    this.captionLayout = captionLayout;
    this.captionText = captionText;
    this.subCaptionText = subCaptionText;
    this.sectionLayout = sectionLayout;
    this.sectionText = sectionText;
    this.itemLayout = itemLayout;
    this.itemTitleText = itemTitleText;
    this.itemSubtitleText = itemSubtitleText;
    this.footerLayout = footerLayout;
    this.footerText1 = footerText1;
    this.footerText2 = footerText2;
    this.footerText3 = footerText3;
    this.footerText4 = footerText4;
    this.footerText5 = footerText5;
    this.actionLayout = actionLayout;
    this.actionText = actionText;
    this.secondaryActionText = secondaryActionText;
    this.bottomLayout = bottomLayout;
    this.includedDetails = includedDetails;
  }

  /**
   * Returns the stored root. This class is not a View, so the method does not override
   * View.getRootView; it gives this layout's root, not the window's topmost view.
   */
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ExpandedDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // Lookups use ViewBindings.findChildViewById, which searches below the root only; the root
    // gets no lookup and comes from the cast on the next line. Order decides what is reported:
    // with both detail_text and footer_text3 absent, the block stops at detail_text and only that
    // id is named.
    missingId: {
      // This cast runs before any lookup, so a root that is not a RelativeLayout fails with
      // ClassCastException rather than a missing-view message.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // Each cast below also assumes the found view's class. A view with the right id but another
      // type throws ClassCastException, which is not turned into the missing-view message.
      id = R.id.theme_branding_image;
      CustomThemeImageViewBranding brandingImage = (CustomThemeImageViewBranding) ViewBindings.findChildViewById(rootView, R.id.theme_branding_image);
      if (brandingImage == null) {
        break missingId;
      }

      id = R.id.header_title_text;
      CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.header_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.detail_icon_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.detail_icon_image);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.detail_header_layout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.detail_header_layout);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.heading_text;
      CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.heading_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      CustomTextView detailText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.detail_text);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.row_layout;
      RelativeLayout rowLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.row_layout);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.value_text;
      CustomTextView valueText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.value_text);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.caption_layout;
      LinearLayout captionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.caption_layout);
      if (captionLayout == null) {
        break missingId;
      }

      id = R.id.caption_text;
      CustomTextView captionText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.caption_text);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.sub_caption_text;
      CustomTextView subCaptionText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.sub_caption_text);
      if (subCaptionText == null) {
        break missingId;
      }

      id = R.id.section_layout;
      RelativeLayout sectionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.section_layout);
      if (sectionLayout == null) {
        break missingId;
      }

      id = R.id.section_text;
      CustomTextView sectionText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.section_text);
      if (sectionText == null) {
        break missingId;
      }

      id = R.id.item_layout;
      LinearLayout itemLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.item_layout);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.item_title_text;
      CustomTextView itemTitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.item_title_text);
      if (itemTitleText == null) {
        break missingId;
      }

      id = R.id.item_subtitle_text;
      CustomTextView itemSubtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.item_subtitle_text);
      if (itemSubtitleText == null) {
        break missingId;
      }

      id = R.id.footer_text_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.footer_text_layout);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_text1;
      CustomTextView footerText1 = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text1);
      if (footerText1 == null) {
        break missingId;
      }

      id = R.id.footer_text2;
      CustomTextView footerText2 = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text2);
      if (footerText2 == null) {
        break missingId;
      }

      id = R.id.footer_text3;
      CustomTextView footerText3 = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text3);
      if (footerText3 == null) {
        break missingId;
      }

      id = R.id.footer_text4;
      CustomTextView footerText4 = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text4);
      if (footerText4 == null) {
        break missingId;
      }

      id = R.id.footer_text5;
      CustomTextView footerText5 = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text5);
      if (footerText5 == null) {
        break missingId;
      }

      id = R.id.action_layout;
      RelativeLayout actionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.action_layout);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.action_text;
      CustomTextView actionText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.action_text);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.secondary_action_text;
      CustomTextView secondaryActionText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.secondary_action_text);
      if (secondaryActionText == null) {
        break missingId;
      }

      // The id is footer_layout; RelativeContentBinding looks up the same id name for its own
      // footerLayout.
      id = R.id.footer_layout;
      RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
      if (bottomLayout == null) {
        break missingId;
      }

      // Found as a plain View and handed to StrokeButtonBinding.bind, which casts it to
      // FrameLayout and looks up its own children.
      id = R.id.included_details;
      View includedDetails = ViewBindings.findChildViewById(rootView, R.id.included_details);
      if (includedDetails == null) {
        break missingId;
      }
      // If a child inside the include is absent, StrokeButtonBinding.bind throws its own
      // NullPointerException naming that inner id, such as id/stroke_button. That exception
      // propagates unchanged and never reaches this method's error path, even though id is still
      // included_details at that point.
      StrokeButtonBinding binding_includedDetails = StrokeButtonBinding.bind(includedDetails);

      // The root is passed twice, as rootView and as contentLayout, so both fields refer to one
      // view.
      return new ExpandedDetailsBinding((RelativeLayout) rootView, contentLayout, brandingImage,
          titleText, iconImage, headerLayout, subtitleText, detailText, rowLayout, valueText,
          captionLayout, captionText, subCaptionText, sectionLayout, sectionText, itemLayout,
          itemTitleText, itemSubtitleText, footerLayout, footerText1, footerText2, footerText3,
          footerText4, footerText5, actionLayout, actionText, secondaryActionText, bottomLayout,
          binding_includedDetails);
    }
    // Only reachable by break, with id naming the first absent child; getResourceName returns
    // package:type/entry, so the message ends in, for example, id/value_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
