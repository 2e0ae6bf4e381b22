/*
 * Binds the recycler_list2 layout: a LinearLayout root holding a RecyclerView and a title text.
 * inflate creates the view and optionally adds it to parent before calling bind. bind casts the
 * root and then resolves the two children by id, throwing a NullPointerException naming the first
 * one that is absent.
 */
package app.ui.binding;

import com.fenrimex.android.R;
import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomTextView;

public final class RecyclerListBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appsLayoutRoot;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomTextView titleText;

  private RecyclerListBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout appsLayoutRoot, @NonNull RecyclerView recyclerView,
      @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.appsLayoutRoot = appsLayoutRoot;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Calling with attachToParent true and a null parent makes addView throw.
    View root = inflater.inflate(R.layout.recycler_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before any
      // id is checked; appsLayoutRoot and rootView end up as the same object.
      LinearLayout appsLayoutRoot = (LinearLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      // list_title_text is the same id name that ListSectionBinding uses for its detailText.
      id = R.id.list_title_text;
      CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, R.id.list_title_text);
      if (titleText == null) {
        break missingId;
      }

      return new RecyclerListBinding2((LinearLayout) rootView, appsLayoutRoot, recyclerView,
          titleText);
    }
    // id is recycler_view or list_title_text, whichever lookup broke first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
