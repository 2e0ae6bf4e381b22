/*
 * Hosts the enrollments list in a branded sheet and drives loading through EnrollmentsPresenter,
 * which reports back through onEnrollmentsLoaded, showMessage and showProgress. initViews attaches
 * the adapter and requests enrollments or a refresh. If personal info is not cached, it also loads
 * that and then requests enrollments again, so plans can show dependents' names. A plan click
 * routes to the category that matches the plan type, and the "contact us" link opens a support
 * path.
 */
package com.fenrimex.android.ui.enrollments.v2;

import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.idcard.view.IdCardNavigator;
import app.sync.CompletionListener;
import enrollments.EnrollmentsPresenter;
import enrollments.EnrollmentsView;
import app.ui.base.BrandedSheetFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.enrollments.EnrolledPlanSumary;
import com.fenrimex.android.ui.contacts.v2.NewCaseActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.SimpleFailureDialog;
import com.fenrimex.android.utils.UiUtils;

public class EnrollmentsFragment extends BrandedSheetFragment implements EnrollmentsView, ItemClickListener<EnrolledPlanSumary>, LinkClickListener {

    /**
     * Tag under which the failure and info dialogs are shown.
     */
    public static final String FRAGMENT_TAG = "a";

    private EnrollmentsAdapter adapter;

    private EnrollmentsPresenter presenter;
    private String headerTitle;
    private CharSequence subtitleText;

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_enrollments_v2;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.toTitleCase(headerTitle);
    }

    @Override
    public CharSequence getDescription() {
        return subtitleText;
    }

    @Override
    public boolean getShowDescription() {
        return true;
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        RecyclerView list = rootView.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter = new EnrollmentsAdapter(this));

        AppBarLayout mAppBarLayout = rootView.findViewById(R.id.app_bar);
        setHeightPercent(35,mAppBarLayout);
        mAppBarLayout.addOnOffsetChangedListener(createAppBarListener());

        // 16 is the same id getCategoryId returns; when its data is already loaded the enrollments
        // are requested directly, otherwise refreshDelayed(0) is called instead.
        if(DbUtils.isCategoryDataLoaded(16L)) {
            presenter.loadEnrollments();
        } else {
            refreshDelayed(0);
        }

        // Personal info is needed to show dependents' names on the plans
        if (DbUtils.loadById(DbResponse.class, 2014L) == null) {
            showProgress(true);
            presenter.loadPersonalInfo(new CompletionListener() {
                @Override
                public void onComplete(boolean success) {
                    // Runs whether or not the load succeeded, so progress always ends and
                    // onContentReady requests enrollments again; when the presenter reports them,
                    // the adapter rebuilds with whatever personal info is then cached.
                    showProgress(false);
                    onContentReady();
                }
            });
        }
    }

    @Override
    public void onActionClicked() {
        // When opened from the dashboard with fewer than two back-stack entries, this restores the
        // status bar theme and pops the sheet to go back; otherwise it opens the dashboard first
        // and then pops.
        if(AppUtils.isLaunchedFrom("dashboard") && getHostActivity().getSupportFragmentManager().getBackStackEntryCount() < 2) {
            BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());
            getHostActivity().getSupportFragmentManager().popBackStack();
        } else {
            AppUtils.openDashboard(getHostActivity());
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        presenter.loadEnrollments();
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_enrollment;
    }

    @Override
    public void onIconClicked() {

    }

    @Override
    public void onEnrollmentsLoaded(JsonObject response) {
        // Hands the raw JSON to the adapter, which rebuilds every row and redraws.
        adapter.setProfile(response);
    }

    @Override
    public void onItemClick(int pos, EnrolledPlanSumary data, View view) {
        // Only these four exact plan type strings route, each to its own category id; any other
        // type, and the null data sent by the adapter's link click, do nothing.
        if (data != null && !UiUtils.isEmptyText(data.getPlanType())) {
            if (data.getPlanType().equals("Medical")) {
                NotificationRouter.routeCategoryId(getHostActivity(), 4L);
            } else if (data.getPlanType().equals("Dental")) {
                NotificationRouter.routeCategoryId(getHostActivity(), 5L);
            } else if (data.getPlanType().equals("Vision")) {
                NotificationRouter.routeCategoryId(getHostActivity(), 6L);
            } else if (data.getPlanType().equals("401(k)")) {
                NotificationRouter.routeCategoryId(getHostActivity(), 13L);
            }
        }
    }

    @Override
    public long getCategoryId() {
        return 16L;
    }

    @Override
    public void onLinkClicked(String s) {
        // Needs a network. With a secondary category, a new case opens only once the adapter holds
        // a profile; without one, the contact support screen opens.
        if (ApiResponseHandler.isNetworkAvailable()) {
            if (CategoryUtils.hasSecondaryCategory()) {
                if (adapter.getProfile() != null) {
                    NewCaseActivityV2.start(getHostActivity(), getString(R.string.hlth_enrollment));
                }
            } else {
                IdCardNavigator.openContactSupport(getHostActivity(), true, null, false, null);
            }
        } else {
            UiUtils.showToast(getString(R.string.error_network_not_available));
        }
    }

    @Override
    public void showMessage(String msg, LogFailureRequest log) {
        if (getHostActivity() != null) {
            if (!TextUtils.isEmpty(msg)) {
                // Failure messages get a dialog only while the fragment is visible; other
                // messages, and failures while it is hidden, become toasts. An empty message or a
                // missing host activity shows nothing.
                if (AppUtils.isFailureMessage(msg) && isVisible()) {
                    SimpleFailureDialog.newInstance(msg, log).show(getHostActivity().getSupportFragmentManager(), FRAGMENT_TAG);
                } else {
                    UiUtils.showToast(msg);
                }
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            startLoading(1000);
        } else {
            stopLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 13 shows the info dialog, and only while the
        // fragment is visible.
        if (requestCode == 13 && resultCode == Activity.RESULT_OK) {
            if (isVisible() && getHostActivity() != null) {
                DialogUtils.showInfoDialog(getHostActivity(), FRAGMENT_TAG, false);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because initViews uses the presenter, and getSheetTitle and getDescription return
        // these fields.
        presenter = new EnrollmentsPresenter(this);
        headerTitle = UiUtils.getCategoryDescription(getCategoryId());
        // The subtitle is the description, a space and the contact-us text, and only the
        // contact-us part becomes a link whose clicks reach onLinkClicked.
        subtitleText = UiUtils.createLinkSpan(getString(R.string.enrollment_desc).concat(" " + getString(R.string.contact_us)), getString(R.string.contact_us), this);
    }

}
