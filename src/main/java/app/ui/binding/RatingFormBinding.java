/*
 * Binds the rating_form layout: thirteen child views plus one included toolbar exposed as an
 * IconTextRowBinding. inflate creates the tree from the layout and passes its root to bind. bind
 * resolves each child in the order of the constructor's parameters, and the first lookup that
 * returns null ends the search with a NullPointerException naming that id. The root is returned by
 * getRoot rather than getRootView, unlike the other binding classes in this package.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.common.views.RatingBarSvgViewGap;

public final class RatingFormBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final CustomButtonSolidColor postBtn;

  @NonNull
  public final CustomButtonSolidColor postBtnOnKeyboardUp;

  @NonNull
  public final RatingBarSvgViewGap ratingBar;

  /**
   * This is not a view but the binding built from the included layout found under id
   * ratingToolbar.
   */
  @NonNull
  public final IconTextRowBinding ratingToolbar;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final LinearLayout fieldsLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final CustomTextView messageText;

  @NonNull
  public final RelativeLayout footerLayout;

  private RatingFormBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull CustomTextView titleText, @NonNull CustomButtonSolidColor postBtn,
      @NonNull CustomButtonSolidColor postBtnOnKeyboardUp, @NonNull RatingBarSvgViewGap ratingBar,
      @NonNull IconTextRowBinding ratingToolbar, @NonNull TextInputEditText inputField,
      @NonNull TextInputLayout inputLayout, @NonNull LinearLayout fieldsLayout,
      @NonNull ScrollView scrollView, @NonNull CustomTextView messageText,
      @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.titleText = titleText;
    this.postBtn = postBtn;
    this.postBtnOnKeyboardUp = postBtnOnKeyboardUp;
    this.ratingBar = ratingBar;
    this.ratingToolbar = ratingToolbar;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.fieldsLayout = fieldsLayout;
    this.scrollView = scrollView;
    this.messageText = messageText;
    this.footerLayout = footerLayout;
  }

  /**
   * This accessor is named getRoot, while the sibling bindings in this package name theirs
   * getRootView, so callers must use the name that belongs to the class they hold.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; because attachToRoot is false, the returned view is
    // the new root, and addView attaches it when asked.
    View root = inflater.inflate(R.layout.rating_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingFormBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Fourteen lookups run in this order. Each one sets id before it searches, so a failure
      // reports exactly the view not found, and the views after it are never searched.
      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      // titleText comes from id formTitle, so the field name and the layout id differ.
      id = R.id.formTitle;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.postBtn;
      CustomButtonSolidColor postBtn = ViewBindings.findChildViewById(rootView, id);
      if (postBtn == null) {
        break missingId;
      }

      id = R.id.postBtnOnKeyboardUp;
      CustomButtonSolidColor postBtnOnKeyboardUp = ViewBindings.findChildViewById(rootView, id);
      if (postBtnOnKeyboardUp == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      RatingBarSvgViewGap ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingToolbar;
      View ratingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ratingToolbar == null) {
        break missingId;
      }
      // The toolbar binding is built as soon as its root is found, before inputField is looked up.
      // An exception from IconTextRowBinding.bind stops bind without the missing-id message. The
      // local is named binding_includedToolbar, but it is stored in the ratingToolbar field.
      IconTextRowBinding binding_includedToolbar = IconTextRowBinding.bind(ratingToolbar);

      id = R.id.inputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.fieldsLayout;
      LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
      if (fieldsLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.messageText;
      CustomTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // footerLayout comes from id bottomLayout.
      id = R.id.bottomLayout;
      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The constructor takes fifteen arguments in a fixed order. Several share a type, such as
      // four LinearLayouts and two CustomButtonSolidColor buttons, so swapping two arguments of
      // the same type would still compile but store the wrong views in the fields.
      return new RatingFormBinding((RelativeLayout) rootView, firstLayout, secondLayout, thirdLayout,
          titleText, postBtn, postBtnOnKeyboardUp, ratingBar, binding_includedToolbar, inputField,
          inputLayout, fieldsLayout, scrollView, messageText, footerLayout);
    }
    // Example: if ratingBar is absent, id is R.id.ratingBar, the toolbar and every later view are
    // skipped, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
