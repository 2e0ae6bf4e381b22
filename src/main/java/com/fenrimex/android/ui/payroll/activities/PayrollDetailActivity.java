/*
 * Shows a swipeable set of payroll records handed over by the launching screen. start packs the
 * list into a parcelable array extra and the chosen index into a second extra. Once the toolbar is
 * set up, setupPager unpacks both, fills the pager adapter, moves to the chosen page and binds the
 * page indicator. The open-enrollment view opens the enrollment screen.
 */
package com.fenrimex.android.ui.payroll.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.ui.common.views.PageIndicator;
import com.fenrimex.android.ui.openenrollments.activities.OpenEnrollmentActivity;
import com.fenrimex.android.utils.AppUtils;

import java.util.List;

import payroll.PayRollPagerAdapter;

public class PayrollDetailActivity extends BaseActivity {
    @Override
    public long getTimeoutMillis() {
        return 0L;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payroll_detail);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tvOpenEnrollment:
                OpenEnrollmentActivity.start(this, true, getString(R.string.open_enrollment));
                break;
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // The layout was inflated in onCreate, so by this point the open-enrollment view and the
        // pager views can be found.
        findViewById(R.id.tvOpenEnrollment).setOnClickListener(this);
        setupPager();
    }

    private void setupPager() {
        final ViewPager viewPager = findViewById(R.id.viewPager);
        final PayRollPagerAdapter adapter = new PayRollPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        final PageIndicator indicator = findViewById(R.id.viewpagerIndicator);
        // The indicator is first bound to the still-empty pager, and is bound again below after
        // the items are set and the page is moved.
        indicator.setViewPager(viewPager);
        // Rebuilds the list from the parcelable array that start stored under the same "payroll"
        // key.
        final List<PayRollVo> payRollList = AppUtils.toPayRollList(getIntent().getParcelableArrayExtra("payroll"));
        // Falls back to the first page when the launcher gave no position.
        final int selectedPosition = getIntent().getIntExtra("selectedPosition", 0);
        adapter.setItems(payRollList);
        viewPager.setCurrentItem(selectedPosition);
        indicator.setViewPager(viewPager);
    }

    /**
     * Both extra keys here must match the ones setupPager reads back.
     */
    public static void start(final Activity activity, final List<PayRollVo> payRollList, final int selectedPosition) {
        final Intent intent = new Intent(activity, PayrollDetailActivity.class);
        intent.putExtra("payroll", AppUtils.toParcelableArray(payRollList));
        intent.putExtra("selectedPosition", selectedPosition);
        activity.startActivity(intent);
    }
}
