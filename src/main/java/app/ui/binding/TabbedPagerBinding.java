/*
 * Binds the tabbed_pager layout: two frames, an icon, a TabLayout and a ViewPager2, an included
 * section wrapped as a DetailsPanelBinding, a header container and a text view. inflate creates
 * the tree and hands its root to bind, which runs eight lookups in order and throws naming the
 * first id it cannot find. footerLayout is not looked up; it is the root itself, so the root and
 * footerLayout are one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.CustomTextView;

public final class TabbedPagerBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout leftFrame;

  @NonNull
  public final FrameLayout rightFrame;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final DetailsPanelBinding includedSection;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * Bound from id emptyText, not from an id named after the field.
   */
  @NonNull
  public final CustomTextView titleText;

  /**
   * The same object as the root returned by getRootView.
   */
  @NonNull
  public final RelativeLayout footerLayout;

  private TabbedPagerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout leftFrame,
      @NonNull FrameLayout rightFrame, @NonNull AppCompatImageView iconView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager,
      @NonNull DetailsPanelBinding includedSection, @NonNull RelativeLayout headerLayout,
      @NonNull CustomTextView titleText, @NonNull RelativeLayout footerLayout) {
    this.rootView = rootView;
    this.leftFrame = leftFrame;
    this.rightFrame = rightFrame;
    this.iconView = iconView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.includedSection = includedSection;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.footerLayout = footerLayout;
  }

  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching, so this returns the new root; attaching
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // The lookups follow field order, and each failure leaves the block with the id it was
      // checking.
      id = R.id.leftFrame;
      FrameLayout leftFrame = ViewBindings.findChildViewById(rootView, id);
      if (leftFrame == null) {
        break missingId;
      }

      id = R.id.rightFrame;
      FrameLayout rightFrame = ViewBindings.findChildViewById(rootView, id);
      if (rightFrame == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.includedSection;
      View includedSection = ViewBindings.findChildViewById(rootView, id);
      if (includedSection == null) {
        break missingId;
      }
      // The included root is wrapped at once, before headerLayout is searched; anything thrown by
      // DetailsPanelBinding.bind is not caught and ends bind.
      DetailsPanelBinding binding_includedSection = DetailsPanelBinding.bind(includedSection);

      id = R.id.headerLayout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // The view with id emptyText is stored as titleText. It is the last lookup, so if it alone
      // is absent, the message names emptyText.
      id = R.id.emptyText;
      CustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast here, after all lookups pass, and is reused as footerLayout; a root of
      // another type throws ClassCastException before the binding is built.
      RelativeLayout footerLayout = (RelativeLayout) rootView;

      return new TabbedPagerBinding((RelativeLayout) rootView, leftFrame, rightFrame, iconView,
          tabLayout, viewPager, binding_includedSection, headerLayout, titleText, footerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
