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

/**
 * Typed handles to a scrolling layout that nests two included layouts, each exposed as its own
 * binding.
 */
public final class ScrollListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageOverlayBinding detailsInclude;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final ImageTextRelativeBinding statusInclude;

  @NonNull
  public final CustomTextView subtitleText;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final ScrollView scrollView;

  private ScrollListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull CustomTextView titleText, @NonNull CustomTextView subtitleText,
      @NonNull ImageTextRelativeBinding statusInclude, @NonNull ImageOverlayBinding detailsInclude,
      @NonNull RecyclerView itemList, @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.statusInclude = statusInclude;
    this.detailsInclude = detailsInclude;
    this.itemList = itemList;
    this.scrollView = scrollView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root for bind. attachToParent true with a null
    // parent throws at addView.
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
    missingId: {
      // IDs rise in lookup order, so of several missing views the error names the lowest-numbered
      // one reached.
      id = 2131297186;
      @Nullable RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297189;
      @Nullable CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131298475;
      @Nullable CustomTextView subtitleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131298545;
      // An included layout is found as a plain View and then bound by its own class. If a child
      // inside it is missing, that nested bind throws naming the inner ID, not this include's ID.
      View statusInclude = ViewBindings.findChildViewById(rootView, id);
      if (statusInclude == null) {
        break missingId;
      }
      ImageTextRelativeBinding binding_statusInclude = ImageTextRelativeBinding.bind(statusInclude);

      id = 2131298674;
      View detailsInclude = ViewBindings.findChildViewById(rootView, id);
      if (detailsInclude == null) {
        break missingId;
      }
      ImageOverlayBinding binding_detailsInclude = ImageOverlayBinding.bind(detailsInclude);

      id = 2131298802;
      @Nullable RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131298855;
      @Nullable ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of another type is only detected after every
      // child and include was found.
      return new ScrollListBinding((RelativeLayout) rootView, contentLayout, titleText, subtitleText,
          binding_statusInclude, binding_detailsInclude, itemList, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
