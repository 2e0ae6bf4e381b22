/*
 * Holds typed references to the views of one inflated card layout, so callers reach them through
 * fields instead of repeated lookups. inflate creates the layout from its resource and passes the
 * layout's root to bind. bind looks up each required child under that root in a fixed order, casts
 * it, and passes the results to the private constructor. A child that cannot be found stops the
 * lookup and surfaces as a NullPointerException naming that child's resource. A root that is not a
 * CardView fails its cast with a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;

import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class CardFormBinding {
  /**
   * Root of the inflated layout and the value getRoot returns; bind passes the same CardView here
   * and to cardView, so both fields refer to one object.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final CustomTextView messageText;

  @NonNull
  public final LinearLayoutCompat optionsBar;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final RelativeLayout searchLayout;

  /**
   * Arguments are positional and several share a type (four RelativeLayouts, two plain Views), so
   * a swapped pair still compiles but ties fields to the wrong views. The order here follows
   * bind's lookup order, not the field order.
   */
  private CardFormBinding(@NonNull CardView rootView, @NonNull RelativeLayout headerLayout,
      @NonNull AppCompatImageView searchIcon, @NonNull RelativeLayout searchLayout,
      @NonNull View dividerTop, @NonNull View dividerBottom, @NonNull RelativeLayout footerLayout,
      @NonNull CardView cardView, @NonNull LinearLayoutCompat optionsBar,
      @NonNull RelativeLayout actionLayout, @NonNull ImageView closeIcon,
      @NonNull RelativeLayout bottomLayout, @NonNull CustomTextView messageText,
      @NonNull AppCompatEditText inputField) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.searchIcon = searchIcon;
    this.searchLayout = searchLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.footerLayout = footerLayout;
    this.cardView = cardView;
    this.optionsBar = optionsBar;
    this.actionLayout = actionLayout;
    this.closeIcon = closeIcon;
    this.bottomLayout = bottomLayout;
    this.messageText = messageText;
    this.inputField = inputField;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, and bind needs that root. parent still supplies layout parameters, and the root
    // is added to it by hand only when the caller asks.
    @NonNull View root = inflater.inflate(2131493153, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the root of this layout, because every lookup searches under it; a view
   * from another layout fails on its first absent child.
   */
  @NonNull
  public static CardFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // id is assigned just before each lookup and the break leaves it unchanged, so after a failed
    // lookup it holds exactly the ID that was not found.
    missingId: {
      id = 2131296501;
      @Nullable RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296781;
      @Nullable AppCompatImageView searchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = 2131296782;
      @Nullable RelativeLayout searchLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = 2131296963;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = 2131296964;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = 2131297131;
      @Nullable RelativeLayout footerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // There is no lookup here because the root itself is the card. This cast runs only after the
      // first six children were found, so a missing child is reported ahead of a wrong root type.
      CardView cardView = (CardView) rootView;

      id = 2131298163;
      @Nullable LinearLayoutCompat optionsBar = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (optionsBar == null) {
        break missingId;
      }

      id = 2131298186;
      @Nullable RelativeLayout actionLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = 2131298869;
      @Nullable ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = 2131298974;
      @Nullable RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = 2131298975;
      @Nullable CustomTextView messageText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = 2131299509;
      @Nullable AppCompatEditText inputField = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // cardView is passed twice, once as the private root and once as the public card field.
      return new CardFormBinding(cardView, headerLayout, searchIcon, searchLayout,
          dividerTop, dividerBottom, footerLayout, cardView, optionsBar, actionLayout, closeIcon,
          bottomLayout, messageText, inputField);
    }
    // Example: if the header, search icon and search layout are found but the top divider is not,
    // id still holds the divider's ID. The message then carries its resource name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
