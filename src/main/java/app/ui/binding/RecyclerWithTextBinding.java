/*
 * Binds the recycler_with_text layout: an included section wrapped as a DetailsPanelBinding, a
 * RecyclerView, a text view, and the root reused as a container. inflate builds the tree and
 * passes its root to bind. bind resolves the included section first, then the two children, and
 * throws naming the first id it cannot find.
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

public final class RecyclerWithTextBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DetailsPanelBinding includedSection;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView emptyText;

  private RecyclerWithTextBinding(@NonNull RelativeLayout rootView,
      @NonNull DetailsPanelBinding includedSection, @NonNull RelativeLayout contentLayout,
      @NonNull RecyclerView recyclerView, @NonNull CustomTextView emptyText) {
    this.rootView = rootView;
    this.includedSection = includedSection;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static RecyclerWithTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflated root itself comes back, laid out with the parent's
    // params, and is attached by addView only when requested.
    View root = inflater.inflate(R.layout.recycler_with_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerWithTextBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.includedSection;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found and before the list lookups. An
      // exception from DetailsPanelBinding.bind therefore comes before any missing-id error for
      // recyclerView or emptyText.
      DetailsPanelBinding binding_includedSection = DetailsPanelBinding.bind(includedSection);

      // contentLayout is the root itself, cast before the remaining lookups, so it and getRootView
      // return the same view. findChildViewById searches only children, so the root could not be
      // found by id in any case.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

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

      return new RecyclerWithTextBinding((RelativeLayout) rootView, binding_includedSection,
          contentLayout, recyclerView, emptyText);
    }
    // Example: with the section and the list present but emptyText absent, id is R.id.emptyText,
    // and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
