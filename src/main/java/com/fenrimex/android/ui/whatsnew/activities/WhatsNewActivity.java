/*
 * Shows a what's-new image pager with a skip button and a page indicator, and logs the screen
 * view. The views are wired in onAfterToolbarSetup rather than in onCreate. Any click routed to
 * this activity's onClick, the skip button included, closes the screen after the base handler
 * runs.
 */
package com.fenrimex.android.ui.whatsnew.activities;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.ui.common.views.PageIndicator;

import imageslider.ImagePagerAdapter;

public class WhatsNewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whats_new_act);
	}

	@Override
	public long getTimeoutMillis() {
		return 0;
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		// Runs the base handling first, then always closes, whichever view was clicked.
		finish();
	}

	@Override
	public CategoryLoader getLoaderCallback() {
		return null;
	}

	@Override
	protected void onAfterToolbarSetup() {
		super.onAfterToolbarSetup();
		ViewPager viewPager = this.findViewById(R.id.pager);
		PageIndicator pageIndicator = this.findViewById(R.id.indicator);
		TextView tv = findViewById(R.id.skipbtn);
		setupPager(viewPager, pageIndicator);
		tv.setOnClickListener(this);
		// The screen view is logged each time toolbar setup completes.
		AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.WHATS_NEW.label);
	}

	@Override
	protected String getTitleText() {
		return getString(R.string.whats_new_title);
	}

	private void setupPager(ViewPager viewPager, PageIndicator pageIndicator) {
		ImagePagerAdapter imagePagerAdapter = new ImagePagerAdapter();
		viewPager.setAdapter(imagePagerAdapter);
		// The indicator appears only with two or more pages; with one or none it is set to GONE so
		// it takes no layout space.
		if (imagePagerAdapter.getCount() > 1) {
			pageIndicator.setVisibility(View.VISIBLE);
			pageIndicator.setSelectedDrawable(R.drawable.indicator_white);
			pageIndicator.setUnSelectedDrawable(R.drawable.indicator_white_shade);
			pageIndicator.setViewPager(viewPager);
		} else {
			pageIndicator.setVisibility(View.GONE);
		}
	}

}
