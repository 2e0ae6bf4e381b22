/*
 * Binds the web_page layout, which holds constraint containers with a Barrier, three icons, four
 * SequoiaHtmlTextView text views, a WebView and two included layouts wrapped in their own binding
 * types. inflate builds the tree and passes its root to bind. bind runs eighteen lookups in field
 * order and stops at the first missing id with a NullPointerException naming it. The two nested
 * bindings are built from their included roots during the search, so they point into the same view
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;
import com.fenrimex.android.ui.common.views.SequoiaHtmlTextView;

public final class WebPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButtonSolidColor actionButton;

  /**
   * A Barrier is a ConstraintLayout helper but is itself a View, so it is found by id like any
   * other child and must exist in the layout.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final ConstraintLayout formLayout;

  /**
   * Bound from id topLayout, not from an id named after this field.
   */
  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * Typed DetailPanelBinding, a different class from the DetailsPanelBinding used by the other
   * bindings in this package.
   */
  @NonNull
  public final DetailPanelBinding includedSection;

  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final IconTextRowBinding includedToolbar;

  @NonNull
  public final SequoiaHtmlTextView titleText;

  @NonNull
  public final SequoiaHtmlTextView subtitleText;

  @NonNull
  public final SequoiaHtmlTextView bodyText;

  @NonNull
  public final SequoiaHtmlTextView footerText;

  /**
   * Bound from id pageWebView.
   */
  @NonNull
  public final WebView webView;

  private WebPageBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButtonSolidColor actionButton, @NonNull Barrier barrier,
      @NonNull ConstraintLayout detailsLayout, @NonNull RelativeLayout bannerLayout,
      @NonNull ConstraintLayout formLayout, @NonNull RelativeLayout statusLayout,
      @NonNull AppCompatImageView iconOne, @NonNull AppCompatImageView iconTwo,
      @NonNull AppCompatImageView iconThree, @NonNull LinearLayout listLayout,
      @NonNull DetailPanelBinding includedSection, @NonNull ConstraintLayout cardLayout,
      @NonNull IconTextRowBinding includedToolbar, @NonNull SequoiaHtmlTextView titleText,
      @NonNull SequoiaHtmlTextView subtitleText, @NonNull SequoiaHtmlTextView bodyText,
      @NonNull SequoiaHtmlTextView footerText, @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.barrier = barrier;
    this.detailsLayout = detailsLayout;
    this.bannerLayout = bannerLayout;
    this.formLayout = formLayout;
    this.statusLayout = statusLayout;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.listLayout = listLayout;
    this.includedSection = includedSection;
    this.cardLayout = cardLayout;
    this.includedToolbar = includedToolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.footerText = footerText;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static WebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params and returns
    // the root itself; addView attaches it when requested.
    View root = inflater.inflate(R.layout.web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebPageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Eighteen lookups follow in field order. Each sets id first, so a failure reports exactly
      // the view not found, and none after it are searched.
      id = R.id.actionButton;
      CustomButtonSolidColor actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.bannerLayout;
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.formLayout;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      // statusLayout is bound from id topLayout. Other layouts use an id with that name too, but
      // findChildViewById searches only this root's children, so each binding gets its own view.
      id = R.id.topLayout;
      RelativeLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.iconOne;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.iconTwo;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.iconThree;
      AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, id);
      if (iconThree == null) {
        break missingId;
      }

      id = R.id.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.includedSection;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // The included root is wrapped at once, before cardLayout is searched; an exception from
      // DetailPanelBinding.bind is not caught and ends bind without the missing-id message.
      DetailPanelBinding binding_includedSection = DetailPanelBinding.bind(includedSection);

      id = R.id.cardLayout;
      ConstraintLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.includedToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The second included layout is wrapped the same way, in an IconTextRowBinding built from
      // the root found under id includedToolbar.
      IconTextRowBinding binding_includedToolbar = IconTextRowBinding.bind(includedToolbar);

      id = R.id.titleText;
      SequoiaHtmlTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      SequoiaHtmlTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.bodyText;
      SequoiaHtmlTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.footerText;
      SequoiaHtmlTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The WebView comes from id pageWebView. It is the last lookup, so it is searched only after
      // all seventeen views before it are found.
      id = R.id.pageWebView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The constructor takes nineteen arguments, many of them sharing a type: three
      // ConstraintLayouts, three AppCompatImageViews and four SequoiaHtmlTextViews. Their order
      // must match the constructor's parameters, because the compiler cannot catch a swap between
      // arguments of the same type. rootView is cast only here.
      return new WebPageBinding((RelativeLayout) rootView, actionButton, barrier, detailsLayout,
          bannerLayout, formLayout, statusLayout, iconOne, iconTwo, iconThree, listLayout,
          binding_includedSection, cardLayout, binding_includedToolbar, titleText, subtitleText,
          bodyText, footerText, webView);
    }
    // Example: if only iconTwo is missing, the search stops there, listLayout and everything after
    // it are never looked up, and the message ends with the resource name of iconTwo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
