/*
 * Holds typed references for a constraint layout containing a card, a TabLayout, a ViewPager2,
 * four icon images, a frame layout, two relative layouts and a title text. inflate creates the
 * layout and passes its root to bind. bind looks up eleven children in a fixed order, casting each
 * to its expected type, then casts the root to ConstraintLayout. The first child not found ends
 * the lookup with a NullPointerException naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.ui.common.views.CustomTextView;

import androidx.viewbinding.ViewBindings;

public final class TabPagerCardBinding {
  /**
   * The ConstraintLayout root returned by getRoot; cardView is a separate child here, not the
   * root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final FrameLayout notificationLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final ImageView iconPrimary;

  @NonNull
  public final ImageView iconQuaternary;

  @NonNull
  public final ImageView iconSecondary;

  @NonNull
  public final ImageView iconTertiary;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final CustomTextView titleText;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Four ImageView parameters, split by a FrameLayout, must line up with bind's call by position.
   * The names primary to quaternary follow that position; the types do not enforce it.
   */
  private TabPagerCardBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabLayout,
      @NonNull RelativeLayout headerLayout, @NonNull ViewPager2 viewPager,
      @NonNull CardView cardView, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView iconPrimary, @NonNull ImageView iconSecondary,
      @NonNull FrameLayout notificationLayout, @NonNull ImageView iconTertiary,
      @NonNull ImageView iconQuaternary, @NonNull CustomTextView titleText) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.headerLayout = headerLayout;
    this.viewPager = viewPager;
    this.cardView = cardView;
    this.contentLayout = contentLayout;
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.notificationLayout = notificationLayout;
    this.iconTertiary = iconTertiary;
    this.iconQuaternary = iconQuaternary;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets this layout's root instead of parent; addView attaches it
    // afterwards when requested.
    @NonNull View root = inflater.inflate(2131493107, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out to the error below.
    int id;
    // Because id is assigned before every lookup, a break leaves it naming the missing child.
    missingId: {
      id = 2131296582;
      @Nullable TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131296583;
      @Nullable RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131296587;
      @Nullable ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131296793;
      // The card is found by ID; a view with this ID but another type would fail the cast with
      // ClassCastException rather than produce the missing-view error.
      @Nullable CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131296815;
      @Nullable RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131297365;
      @Nullable ImageView iconPrimary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconPrimary == null) {
        break missingId;
      }

      id = 2131297366;
      @Nullable ImageView iconSecondary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSecondary == null) {
        break missingId;
      }

      // The frame layout is looked up between the second and third icons, so when it is missing
      // the last two icons are never checked.
      id = 2131297367;
      @Nullable FrameLayout notificationLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = 2131297368;
      @Nullable ImageView iconTertiary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconTertiary == null) {
        break missingId;
      }

      id = 2131297371;
      @Nullable ImageView iconQuaternary = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconQuaternary == null) {
        break missingId;
      }

      // The title is checked last, so its ID reaches the error only if all ten earlier children
      // were found.
      id = 2131299193;
      @Nullable CustomTextView titleText = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all eleven lookups succeed.
      return new TabPagerCardBinding((ConstraintLayout) rootView, tabLayout, headerLayout,
          viewPager, cardView, contentLayout, iconPrimary, iconSecondary, notificationLayout,
          iconTertiary, iconQuaternary, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
