/*
 * Binds a list section layout with a header, a RecyclerView, several texts and a footer. It works
 * either from a view the caller already has or by inflating list_section first. inflate creates
 * the view, optionally adds it to the parent, then passes it to bind. bind resolves each child by
 * id in order and throws a NullPointerException naming the first absent one. Every public field is
 * a child found by id; the root is kept privately and exposed by getRoot.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomTextView;

public final class ListSectionBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain View found without a cast, so any view type under divider_view is accepted.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView subtitleText;

  /**
   * Bound to list_title_text, the same id name that RecyclerListBinding2 uses for its titleText.
   */
  @NonNull
  public final CustomTextView detailText;

  @NonNull
  public final CustomTextView footerText;

  @NonNull
  public final RelativeLayout footerLayout;

  private ListSectionBinding(@NonNull RelativeLayout rootView, @NonNull View dividerView,
      @NonNull RelativeLayout headerLayout, @NonNull RelativeLayout contentLayout,
      @NonNull CustomTextView titleText, @NonNull RecyclerView recyclerView,
      @NonNull CustomTextView subtitleText, @NonNull CustomTextView detailText,
      @NonNull CustomTextView footerText, @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.dividerView = dividerView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching while still letting it use parent to build
    // layout params; the explicit addView below does the attaching. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is absent the exception is thrown while the new
    // view is already in parent.
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    // No field here is a cast of the root: every lookup searches below it, and the root is cast
    // only when the binding is built.
    missingId: {
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, R.id.divider_view);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.section_header_layout;
      RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.section_header_layout);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // Unlike the other bindings here, contentLayout is a child found by content_layout, not the
      // root. The root is reachable only through getRoot.
      RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.section_title_text;
      CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.section_title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.section_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.section_recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.section_subtitle_text;
      CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.section_subtitle_text);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.list_title_text;
      CustomTextView detailText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.list_title_text);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.section_footer_text;
      CustomTextView footerText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.section_footer_text);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.section_footer_layout;
      RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.section_footer_layout);
      if (footerLayout == null) {
        break missingId;
      }

      return new ListSectionBinding((RelativeLayout) rootView, dividerView, headerLayout,
          contentLayout, titleText, recyclerView, subtitleText, detailText, footerText, footerLayout);
    }
    // Reached only by break; the message names id in package:type/entry form, for example ending
    // in id/section_recycler_view when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
