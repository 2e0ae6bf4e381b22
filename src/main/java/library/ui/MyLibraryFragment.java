/*
 * Shows the library sheet: resource overview categories loaded by a LibraryPresenter and listed
 * through an OverviewAdapter. initViews builds the views, creates the presenter and adapter, and
 * then either asks the presenter to load at once when category 21 is already stored or calls
 * refreshDelayed(0L). onContentReady also starts the load. The presenter reports back through
 * onOverviewsLoaded, onDetailsLoaded, showProgress and showMessage. Loaded overviews replace the
 * stored list and are pushed to the adapter, with an analytics event on each refresh. Tapping an
 * overview logs it and opens a detail activity for it.
 */
package library.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.LogHelper;
import app.analytics.ScreenNameMapper;
import app.library.DetailsListener;
import app.library.OverviewListener;
import app.ui.base.BrandedSheetFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.sequoiaguidance.v2.SeqGuidanceDetailActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.SimpleFailureDialog;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import presenter.LibraryPresenter;

public class MyLibraryFragment extends BrandedSheetFragment implements ItemClickListener<Object>, OverviewListener, DetailsListener {
    public static final String TAG = "MyLibraryFragment";
    /**
     * This tag registers the failure dialog with the fragment manager in showMessage.
     */
    public static final String DIALOG_TAG = "e";
    private OverviewAdapter adapter;
    private TextView emptyView;
    /**
     * This value is sent as FEATURED_DOC_COUNT each time refreshAdapter runs while the fragment is
     * added.
     */
    private int featuredDocCount;
    private LinearLayoutManager layoutManager;
    private LibraryPresenter presenter;
    private RecyclerView recyclerView;
    private String subtitle;
    private String title;
    private List<ResourceOverView> overviews = new ArrayList();
    /**
     * onDetailsLoaded appends to this list, and nothing in this class clears it.
     */
    private List<ResourceDetail> details = new ArrayList();

    private void hideEmptyState() {
        // 8 is View.GONE; the empty view is hidden just before the presenter is asked to load.
        this.emptyView.setVisibility(8);
        this.presenter.loadData();
    }

    private void logByTypeSelected(ResourceOverView resourceOverView) {
        Bundle bundleNewUserBundle = AnalyticsTracker.newUserBundle();
        // A null overview is still logged, with a null name and count; the count goes out as a
        // string, so 12 becomes "12".
        bundleNewUserBundle.putString(AnalyticsParam.NAME_OF_BY_TYPE.value, resourceOverView != null ? resourceOverView.getName() : null);
        bundleNewUserBundle.putString(AnalyticsParam.COUNT.value, resourceOverView != null ? "" + resourceOverView.getTotalCount() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.MY_LIBRARY_BY_TYPE.eventName, bundleNewUserBundle);
    }

    private void logFeaturedDocCount() {
        Bundle bundleNewUserBundle = AnalyticsTracker.newUserBundle();
        bundleNewUserBundle.putString(AnalyticsParam.FEATURED_DOC_COUNT.value, "" + this.featuredDocCount);
        AnalyticsTracker.trackBundle(AnalyticsEvent.MY_LIBRARY_SELECT.eventName, bundleNewUserBundle);
    }

    private void refreshAdapter() {
        // Callbacks can arrive after the fragment is detached; returning early then skips both the
        // analytics event and the adapter update.
        if (!isAdded()) {
            return;
        }
        logFeaturedDocCount();
        OverviewAdapter overviewAdapter = this.adapter;
        // The adapter is null until setupRecyclerView has run from initViews.
        if (overviewAdapter != null) {
            overviewAdapter.setOverviews(this.overviews);
        }
    }

    private void setupRecyclerView(View view) {
        this.recyclerView = view.findViewById(R.id.recycler_list_view);
        this.adapter = new OverviewAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        this.layoutManager = linearLayoutManager;
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public long getCategoryId() {
        // initViews uses the same id, 21, to check whether this category's data is already in the
        // database.
        return 21L;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_my_library;
    }

    @Override
    public CategoryLoader getDataSource() {
        // No CategoryLoader is supplied; the presenter supplies the data instead.
        return null;
    }

    @Override
    public CharSequence getDescription() {
        return this.subtitle;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_library_dark;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(this.title);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        if (getActivity() != null) {
            LogHelper.logActivityMessage(getActivity(), ScreenNameMapper.ScreenName.MY_LIBRARY.label);
        }
        this.emptyView = view.findViewById(R.id.empty_view);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        setHeightPercent(30, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());
        // The presenter receives this fragment as its listener, and it has to exist before
        // hideEmptyState calls loadData a few steps later.
        this.presenter = new LibraryPresenter(this);
        setupRecyclerView(view);
        if (DbUtils.isCategoryDataLoaded(21L)) {
            hideEmptyState();
        } else {
            refreshDelayed(0L);
        }
    }

    @Override
    public void onDetailsLoaded(List<ResourceDetail> list) {
        // A null or empty list adds nothing, yet the adapter is still refreshed and the featured
        // count logged.
        if (list != null && !list.isEmpty()) {
            this.details.addAll(list);
        }
        refreshAdapter();
    }

    @Override
    public void onOverviewsLoaded(List<ResourceOverView> list) {
        // Overviews that are null or empty, or that arrive after detaching, are ignored entirely,
        // so the adapter keeps its previous rows.
        if (isAdded() && list != null && !list.isEmpty()) {
            OverviewAdapter overviewAdapter = this.adapter;
            if (overviewAdapter == null) {
                return;
            }
            // The new list replaces the previous one rather than being appended to it.
            this.overviews = list;
            refreshAdapter();
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            startLoading(0L);
        } else {
            stopLoading();
        }
    }

    @Override
    public void onActionClicked() {
        AppUtils.hideKeyboard(getHostActivity());
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // This runs hideEmptyState, so loadData can be triggered from here as well as from
        // initViews.
        hideEmptyState();
    }

    @Override
    public void onIconClicked() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.title = getString(R.string.my_library);
        this.subtitle = getString(R.string.library_subtitle);
    }

    @Override
    public void onItemClick(int position, Object item, View view) {
        // Only ResourceOverView items react; a null item or any other type does nothing.
        if (item instanceof ResourceOverView) {
            ResourceOverView resourceOverView = (ResourceOverView) item;
            logByTypeSelected(resourceOverView);
            SeqGuidanceDetailActivityV2.launch(getHostActivity(), resourceOverView);
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // A null or empty message is dropped without any UI.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A dialog-style message needs a host activity for its fragment manager; without one, and
        // for every other message, a toast is shown.
        if (AppUtils.isDialogMessage(message) && getHostActivity() != null) {
            SimpleFailureDialog.newInstance(message, logFailureRequest).show(getHostActivity().getSupportFragmentManager(), DIALOG_TAG);
        } else {
            UiUtils.showToast(message);
        }
    }

    @Override
    public boolean getShowDescription() {
        return true;
    }
}
