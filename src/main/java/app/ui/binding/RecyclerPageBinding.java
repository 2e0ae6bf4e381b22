/*
 * Binds the recycler_page layout to a button, a top container, a title, a list container and its
 * RecyclerView. inflate creates the tree and passes its root to bind, which looks up five children
 * in order and throws naming the first id it cannot find. No view is searched for footerLayout; it
 * is filled from a view already found, so the binding's six child fields point to five distinct
 * views.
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
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;
import com.fenrimex.android.ui.common.views.CustomTextView;

/**
 * Holds the views of R.layout.recycler_page; footerLayout is the empty state above the list.
 */
public final class RecyclerPageBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButtonSolidColor actionButton;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the same object as topLayout, so changing this view, for example its visibility, changes
   * the view reached through topLayout as well.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  private RecyclerPageBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButtonSolidColor actionButton, @NonNull RelativeLayout topLayout,
      @NonNull CustomTextView titleText, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.topLayout = topLayout;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecyclerPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false; the new root is
    // attached by the addView below if requested.
    View root = inflater.inflate(R.layout.recycler_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPageBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The lookups run in field order; each failure leaves the search with the id it was
      // checking.
      id = R.id.actionButton;
      CustomButtonSolidColor actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // titleText is bound from id listTitle, contentLayout from listContainer, and recyclerView
      // from itemsRecycler, so none of the three field names matches its id.
      id = R.id.listTitle;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.listContainer;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.itemsRecycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // footerLayout is the empty state above the list (hiding the root would hide the list too).
      RelativeLayout footerLayout = topLayout;

      // topLayout is passed twice among the seven arguments, once as topLayout and once as
      // footerLayout. rootView is cast only here, after all five lookups succeed.
      return new RecyclerPageBinding((RelativeLayout) rootView, actionButton, topLayout, titleText,
          contentLayout, recyclerView, footerLayout);
    }
    // Example: if itemsRecycler alone is missing, the message ends with that id's resource name,
    // even though the field is called recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
