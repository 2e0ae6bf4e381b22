/*
 * Binds the recycler_list layout: a RecyclerView and a text view looked up by id, plus the root
 * itself used as a container. inflate builds the tree and hands its root to bind, which throws an
 * exception naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomTextView;

public final class RecyclerListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView emptyText;

  private RecyclerListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull CustomTextView emptyText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root, not the parent, is returned; the parent still
    // provides layout params, and addView attaches the root only on request.
    View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // contentLayout is the root itself, not a child, so contentLayout and getRootView return the
      // same object. This cast runs before any lookup, so a root that is not a RelativeLayout
      // fails with ClassCastException even when both children exist.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      // Only two ids are checked, recyclerView and then emptyText; if both are absent, the message
      // names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      CustomTextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      return new RecyclerListBinding((RelativeLayout) rootView, contentLayout, recyclerView,
          emptyText);
    }
    // The id left from the failed lookup is turned into its resource name for the message, for
    // example one ending in id/emptyText when only the text view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
