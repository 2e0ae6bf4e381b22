/*
 * A sheet fragment that lists PXPelroToVo entries for category 10 in a RecyclerView. It creates
 * PelroToPresenter in onCreate. In initViews it either loads straight away, when the category data
 * is already stored, or runs PelroToLoader first and loads only if that reports success. The
 * presenter returns rows through showItems. Tapping a row logs analytics and opens the row's URL
 * in WebViewActivityV2. Failures become either a single failure dialog, which stays until onRetry,
 * or a toast.
 */
package com.fenrimex.android.ui.quanotix.v2.views;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.PelroToAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.ui.base.BrandedSheetFragment;
import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.sync.PelroToLoader;
import pelroto.PelroToPresenter;
import pelroto.PelroToView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.userengagement.EngagementConstants;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PelroToFragment extends BrandedSheetFragment implements PelroToView, ItemClickListener<PXPelroToVo>, IdCardLogoListener, RetryListener {
    /**
     * Tag passed to the failure dialog in showMessage.
     */
    public static final String TAG12 = "q";
    private PelroToPresenter presenter;
    private PelroToAdapter adapter;
    /**
     * Both are filled in onCreate and read later: location by getSheetTitle, title by
     * getDescription and initViews.
     */
    private String title, location;
    private List<PXPelroToVo> pelroToList = new ArrayList<>();
    private int selectedPosition = -1;
    /**
     * Filled in onCreate from UiUtils.getDurationLabel for this category and returned by
     * getIconRes.
     */
    private int radius;
    private ImageView emptyImage;
    /**
     * Allows at most one failure dialog at a time, until onRetry clears it.
     */
    private boolean isDialogShown = false;

    @Override
    protected String getScreenName() {
        return EngagementConstants.EngagementName.VIRTUAL_CARE.enagementname;
    }

    @Override
    public String getSheetTitle() {

        // The sheet title is the category description from onCreate, passed through
        // AppUtils.formatTitle.
        return AppUtils.formatTitle(location);
    }

    public CharSequence getDescription() {
        return title;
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
        // initViews dereferences presenter and reads title, so it depends on onCreate having set
        // them.
        super.initViews(rootView);

        AppBarLayout appBarLayout = rootView.findViewById(R.id.appbarlayout);
        // title comes from a string resource, so unless that string is empty the app bar gets 30
        // percent rather than 20.
        if (!UiUtils.isEmptyText(title)) {
            setHeightPercent(30, appBarLayout);
        } else {
            setHeightPercent(20, appBarLayout);
        }

        appBarLayout.addOnOffsetChangedListener(createAppBarListener());

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyImage = rootView.findViewById(R.id.empty_image);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // The adapter is stored in the field in the same expression. It receives this fragment as
        // its listener, so row taps reach onItemClick.
        recyclerView.setAdapter(adapter = new PelroToAdapter(this));

        // Uses the literal 10L, which matches getCategoryId.
        if (DbUtils.isCategoryDataLoaded(10L)) {
            presenter.load();
        } else {
            // The adapter is cleared and progress shown while PelroToLoader fetches. Its callback
            // goes to onLocationResolved.
            adapter.setPelroToList(null);
            showProgress(true);
            new PelroToLoader((isLocationResolved) -> onLocationResolved(isLocationResolved))
                    .fetchPelroTo();
        }
    }

    private void onLocationResolved(boolean isLocationResolved) {
        // Progress is hidden on both outcomes. On failure no load happens, and the list stays
        // empty.
        showProgress(false);

        if (isLocationResolved)
            presenter.load();
    }

    @Override
    public void onActionClicked() {
        // With the "dashboard" feature on and fewer than 2 back-stack entries (for example 1), the
        // status bar theme is restored before popping. Otherwise navigation is cleared first. Both
        // paths pop one entry.
        if (AppUtils.isFeatureEnabled("dashboard") && getHostActivity().getSupportFragmentManager().getBackStackEntryCount() < 2) {
            BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());
            getHostActivity().getSupportFragmentManager().popBackStack();
        } else {
            AppUtils.clearNavigation(getHostActivity());
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    protected void onContentReady() {
        presenter.load();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.virtual_care;
    }

    @Override
    public void showItems(List<PXPelroToVo> list) {
        // A null or empty list is still stored, but it neither hides progress nor reaches the
        // adapter.
        pelroToList = list;
        if (pelroToList != null && !pelroToList.isEmpty()) {
            showProgress(false);

            adapter.setPelroToList(pelroToList);
        }
    }

    @Override
    public long getCategoryId() {
        // Category 10 drives the description, icon and loaded-data lookups.
        return 10L;
    }

    @Override
    public void onRetry() {
        // Only the dialog flag is reset, so the next bracketed failure can show a dialog again.
        isDialogShown = false;
    }

    @Override
    public void onItemClick(int position, PXPelroToVo vo, View view) {
        trackTileClick(vo);
        AnalyticsTracker.trackBundle(vo.getProviderName(), null);
        // Opens the row's URL with the provider name as the title.
        WebViewActivityV2.startFromFragment(this, vo.getUrl(), vo.getProviderName(), null);

    }

    @Override
    public void onPreSignedUrlReady(int position, String url, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onIconClicked() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new PelroToPresenter(this);
        location = UiUtils.getCategoryDescription(getCategoryId());
        title = this.getString(R.string.virtual_subtitle);
        radius = UiUtils.getDurationLabel(getCategoryId());
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        if (!AppUtils.isActivityAlive(this)) {
            return;
        }
        // Unlike a bare message check, both a non-empty message and a non-null logFailureRequest
        // are needed; otherwise nothing is shown.
        if (!UiUtils.isEmptyText(message) && logFailureRequest != null) {
            if (AppUtils.isBracketedMessage(message)) {
                if (!isDialogShown) {
                    isDialogShown = true;
                    // The dialog is attached to the host activity, with this fragment as its retry
                    // listener.
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, logFailureRequest, TAG12, this, true, true);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            startLoading(1000L);
        } else {
            stopLoading();
        }
    }

    /**
     * A null vo is logged with a null provider name instead of failing. The same bundle feeds two
     * events, and the name is also logged directly.
     */
    private void trackTileClick(PXPelroToVo vo) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.VIRTUAL_CARE_TILE.value, vo != null ? vo.getProviderName() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.VIRTUAL_CARE_CLICKED.eventName, bundle);
        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.VIRTUAL_CARE_OPTION_SELECT.eventName, bundle);
        AnalyticsTracker.logPelroToOptionSelect(vo != null ? vo.getProviderName() : null);
    }

    @Override
    public int getIconRes() {
        return radius;
    }
}
