/*
 * Gives typed access to a relative layout holding a scroll view, a RecyclerView, two text views, a
 * relative layout and two included sub-layouts that get their own bindings. inflate creates the
 * layout and passes its root to bind. bind looks up each child in order and binds the two included
 * views through ImageTextRelativeBinding and ImageOverlayBinding. It builds the binding only when
 * every step succeeds; the first child not found ends the lookup with a NullPointerException
 * naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class ScrollListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout forYouLayout;

  @NonNull
  public final ImageOverlayBinding detailsInclude;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding built in bind from the included view, not the view itself.
   */
  @NonNull
  public final ImageTextRelativeBinding originLayout;

  @NonNull
  public final CustomTextView emptyView;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * titleText and emptyView are both CustomTextView, so swapping them in this list would compile
   * unnoticed.
   */
  private ScrollListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout forYouLayout,
      @NonNull CustomTextView titleText, @NonNull CustomTextView emptyView,
      @NonNull ImageTextRelativeBinding originLayout, @NonNull ImageOverlayBinding detailsInclude,
      @NonNull RecyclerView recyclerView, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.forYouLayout = forYouLayout;
    this.titleText = titleText;
    this.emptyView = emptyView;
    this.originLayout = originLayout;
    this.detailsInclude = detailsInclude;
    this.recyclerView = recyclerView;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's own root; the root is added to parent by
    // hand only when attachToParent is true.
    @NonNull View root = inflater.inflate(2131493145, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is set before each lookup, so after a break it names the child that was not found.
    missingId: {
      id = 2131297186;
      @Nullable RelativeLayout forYouLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (forYouLayout == null) {
        break missingId;
      }

      id = 2131297189;
      @Nullable CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298475;
      @Nullable CustomTextView emptyView = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = 2131298545;
      View originLayout = ViewBindings.findChildViewById(rootView, id);
      if (originLayout == null) {
        break missingId;
      }
      // The nested bind runs as soon as the included view is found. Any exception it raises leaves
      // this method at once, so later children such as the list and scroll view go unchecked.
      ImageTextRelativeBinding binding_statusInclude = ImageTextRelativeBinding.bind(originLayout);

      id = 2131298674;
      View detailsInclude = ViewBindings.findChildViewById(rootView, id);
      if (detailsInclude == null) {
        break missingId;
      }
      // The second include is bound only after the first include bound successfully; any exception
      // it raises leaves this method the same way.
      ImageOverlayBinding binding_detailsInclude = ImageOverlayBinding.bind(detailsInclude);

      id = 2131298802;
      @Nullable RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131298855;
      @Nullable ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup and nested bind has succeeded.
      return new ScrollListBinding((RelativeLayout) rootView, forYouLayout, titleText, emptyView,
          binding_statusInclude, binding_detailsInclude, recyclerView, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
