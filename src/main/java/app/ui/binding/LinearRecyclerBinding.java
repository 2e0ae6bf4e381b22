/*
 * Holds typed references for a linear layout that contains a RecyclerView and a text view, and
 * exposes the root itself as contentLayout. inflate builds the layout from its resource and passes
 * the root to bind. bind requires both children and throws a NullPointerException naming whichever
 * is absent first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class LinearRecyclerBinding {
  /**
   * Same object as contentLayout, because bind passes the root for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CustomTextView emptyText;

  @NonNull
  public final RecyclerView itemList;

  private LinearRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView itemList,
      @NonNull CustomTextView emptyText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.itemList = itemList;
    this.emptyText = emptyText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root for bind; the root is added
    // to parent separately when requested.
    @NonNull View root = inflater.inflate(2131493155, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearRecyclerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      // The root is cast before the lookups, so a non-LinearLayout root fails with
      // ClassCastException first.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = 2131297188;
      @Nullable RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      // This lookup is reached only when the list was found, so if both children are missing only
      // the list's ID is reported.
      id = 2131299071;
      @Nullable CustomTextView emptyText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is passed for both the rootView and contentLayout slots.
      return new LinearRecyclerBinding(contentLayout, contentLayout, itemList, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
