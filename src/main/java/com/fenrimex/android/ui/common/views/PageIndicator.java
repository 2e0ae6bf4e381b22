/*
 * A row of dot images that shows which ViewPager page is current. setViewPager builds one dot per
 * adapter page, marks the pager's current item and registers the indicator as a page change
 * listener. After that, each onPageSelected swaps the dot images. Scroll callbacks are ignored.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

public class PageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * These are drawable resource ids. Changing them through the setters affects only dots drawn
     * after the change, such as on the next selection.
     */
    private int selectedDrawable = R.drawable.page_view_indicator_active;
    private int unselectedDrawable = R.drawable.page_view_indicator_default;

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One LayoutParams object, with 5 scaled units of horizontal and 1 of vertical margin, is
     * shared by every dot. Dot 0 is marked selected before any pager position is known.
     */
    private void addDots(int count) {
        Resources resources = getResources();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        int margin_horizontal = (int) UiUtils.scaleDensity(resources, 5f);
        int margin_vertical = (int) UiUtils.scaleDensity(resources, 1f);

        params.setMargins(margin_horizontal, margin_vertical,
                margin_horizontal, margin_vertical);

        for (int i = 0; i < count; ++i) {
            ImageView dot = new ImageView(getContext());
            dot.setLayoutParams(params);
            dot.setImageResource(unselectedDrawable);
            addView(dot);
        }
        setSelected(0);
    }

    /**
     * Old dots are removed first, so the child count always equals the new page count.
     */
    private void setNumberOfPages(final int count) {
        removeAllViews();
        addDots(count);
    }

    /**
     * Every dot is reset on each call. A selection outside 0..count-1 leaves all dots unselected.
     */
    private void setSelected(int selection) {
        for (int index = 0, childCount = getChildCount(); index < childCount; ++index) {
            ImageView dot = (ImageView) getChildAt(index);
            if (index == selection) {
                dot.setImageResource(selectedDrawable);
            } else {
                dot.setImageResource(unselectedDrawable);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int selection) {
        setSelected(selection);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    public void setSelectedDrawable(int selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public void setUnSelectedDrawable(int unSelectedDrawable) {
        this.unselectedDrawable = unSelectedDrawable;
    }

    /**
     * The dot count comes from the adapter at the time of the call, so later adapter changes need
     * another call. Removing the listener before adding it stops a repeated call from registering
     * it twice.
     */
    public void setViewPager(ViewPager viewPager){
        setNumberOfPages(viewPager.getAdapter().getCount());
        setSelected(viewPager.getCurrentItem());
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
    }
}
