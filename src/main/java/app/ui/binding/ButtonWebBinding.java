/*
 * Binds the views of the button_web layout to typed fields, so callers need not look them up by
 * id. inflate builds the view tree with the given parent's layout params, adds it to that parent
 * if asked, then hands the root to bind. bind looks up six children in a fixed order and either
 * returns a binding holding all of them or throws at the first one not found. Every field is final
 * and set once in the private constructor, so a binding refers to a single view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomButton;

public final class ButtonWebBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomButton actionButton;

  /**
   * Holds the child whose id is topLayout, not an id named after this field.
   */
  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final WebView webView;

  private ButtonWebBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull CustomButton actionButton, @NonNull RelativeLayout headerLayout,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout footerLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.headerLayout = headerLayout;
    this.frameLayout = frameLayout;
    this.footerLayout = footerLayout;
    this.webView = webView;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static ButtonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the root take layout params from the
    // parent, and it returns the inflated root itself rather than the parent; the addView below
    // does the attaching when asked.
    View root = inflater.inflate(R.layout.button_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonWebBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // findChildViewById searches the children of a ViewGroup, so the root itself is never
      // matched. The checks run in field order, and the first null ends the search.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.actionButton;
      CustomButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast runs only after all six views are found; a root that is not a RelativeLayout
      // throws ClassCastException here.
      return new ButtonWebBinding((RelativeLayout) rootView, contentLayout, actionButton,
          headerLayout, frameLayout, footerLayout, webView);
    }
    // Example: if only the WebView is absent, id still equals R.id.webView, so the message ends
    // with that id's resource name, which getResourceName gives in package:type/entry form ending
    // in id/webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
