/*
 * Binds the edittext_form layout: a button, an input field and two included sections, each wrapped
 * in its own binding type. inflate creates the tree and hands the root to bind, which resolves
 * views in order and throws at the first one missing. The nested bindings are built inside bind
 * from the included root views, so they point into the same view tree as this binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBindings;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;

public final class EditTextFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButtonSolidColor actionButton;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final DetailsPanelBinding includedSection;

  @NonNull
  public final IconTextRowBinding includedToolbar;

  private EditTextFormBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButtonSolidColor actionButton, @NonNull AppCompatEditText inputField,
      @NonNull DetailsPanelBinding includedSection, @NonNull IconTextRowBinding includedToolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.inputField = inputField;
    this.includedSection = includedSection;
    this.includedToolbar = includedToolbar;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; with attachToRoot false the call returns the new
    // root, which addView attaches next when requested.
    View root = inflater.inflate(R.layout.edittext_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // actionButton is bound from id submitButton, and inputField below from editInput; field
      // names and ids differ here.
      id = R.id.submitButton;
      CustomButtonSolidColor actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.editInput;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.includedSection;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // The included root goes to DetailsPanelBinding.bind before the next lookup. Anything that
      // call throws is not caught here, and it ends bind before the missing-id message.
      DetailsPanelBinding binding_includedSection = DetailsPanelBinding.bind(includedSection);

      // The included toolbar is found under id inputToolbar and wrapped the same way, as the last
      // step before construction.
      id = R.id.inputToolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      IconTextRowBinding binding_includedToolbar = IconTextRowBinding.bind(includedToolbar);

      return new EditTextFormBinding((RelativeLayout) rootView, actionButton, inputField,
          binding_includedSection, binding_includedToolbar);
    }
    // Example: if editInput alone is missing, the message names that id, and the two included
    // sections are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
