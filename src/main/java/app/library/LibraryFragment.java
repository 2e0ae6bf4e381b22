/*
 * Shows the library category with two tabs, a featured list and a by-type list, which share one
 * RecyclerView and adapter. LibraryPresenter reports back through onOverviewsLoaded and
 * onDetailsLoaded. Overview results also replace the featured details, while onDetailsLoaded
 * appends paged results to them. Scrolling to the end requests another page while loadingMore and
 * endReached are false and the adapter holds fewer items than featuredCount. Progress callbacks
 * block item clicks. A log-failure message shows a dialog at most once until onRetry clears the
 * flag.
 */
package app.library;

import app.analytics.ScreenNameMapper;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventMapper;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAttributeValue;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.resource.ResourceListAdapter;
import app.ui.base.EngagementBottomSheet;
import filedownload.DownloadCallback;

import com.squareup.picasso.Picasso;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.ui.my401k.activities.EducationVideoViewActivity;
import com.fenrimex.android.ui.sequoiaguidance.SeqGuidanceDetailActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.FileShareUtils;
import com.fenrimex.android.utils.UriFileUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LibraryFragment extends EngagementBottomSheet implements TabLayout.OnTabSelectedListener, ItemClickListener<Object>,
        DownloadCallback, OverviewListener, DetailsListener, RetryListener {
    /**
     * Passed as the tag to DialogUtils.showLogFailureDialog in showMessage.
     */
    public static final String TAG = "c";
    private ResourceListAdapter adapter;
    private TabLayout tabLayout;
    private TextView emptyView;
    /**
     * 0 for the featured tab and 1 for the by-type tab; only onTabSelected sets it.
     */
    private int selectedTab;
    /**
     * True from fetchNextPage until applyDetails runs, so the scroll listener has at most one page
     * request in flight.
     */
    private boolean loadingMore = false;
    /**
     * Starts true, so no paging happens before the first applyDetails. applyDetails sets it from
     * details.isEmpty(), and onOverviewsLoaded sets it true when the fragment is detached or no
     * overviews arrive.
     */
    private boolean endReached = true;
    private RecyclerView recyclerView;
    /**
     * True while progress is shown; onItemClick ignores taps meanwhile.
     */
    private boolean clickBlocked = false;
    private LibraryPresenter presenter;
    private List<ResourceOverView> overviews = new ArrayList<>();
    /**
     * Featured items shown on tab 0. Pages from onDetailsLoaded are appended here, and
     * onOverviewsLoaded replaces the list with the presenter's featured list.
     */
    private List<ResourceDetail> details = new ArrayList<>();
    /**
     * Featured total read from the presenter; the scroll listener stops paging once the adapter
     * holds this many items.
     */
    private int featuredCount;
    /**
     * Keeps the log-failure dialog to one showing; only onRetry clears it.
     */
    private boolean errorShown = false;
    private LinearLayoutManager layoutManager;
    /**
     * Advanced by 1000 before each page request, so the first request uses 1000 and the next uses
     * 2000.
     */
    private int pageOffset;

    /**
     * Hides the empty view and then resets the presenter. It runs on first show when category data
     * is already stored, and on each content change.
     */
    private void resetEmptyState() {
        emptyView.setVisibility(View.GONE);
        presenter.reset();
    }

    private void updateEmptyView() {
        // The empty message belongs to the featured tab only; selecting the by-type tab hides it.
        if (selectedTab == 0 && (details == null || details.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void applyDetails() {
        // A detached fragment must not touch its views, and setting endReached also stops the
        // scroll listener from asking for more pages.
        if (!isAdded()) {
            endReached = true;
            return;
        }
        featuredCount = presenter.getFeaturedCount(GlobalConstants.ResourceCategory.FEATURED.value);
        loadingMore = false;
        adapter.setLoading(false);
        // Runs on every call, so each loaded page also logs the select event with the current
        // featuredCount.
        trackLibrarySelect();

        // A null list leaves endReached unchanged and shows an empty featured list.
        if (details == null) {
            if (selectedTab == 0) {
                adapter.setDetails(new ArrayList<>());
            }
        } else {
            // Because details accumulates, this is true only while nothing has loaded at all. An
            // empty later page keeps it false, which leaves the featuredCount check in the scroll
            // listener to end paging.
            endReached = details.isEmpty();
            // On the by-type tab the adapter keeps showing overviews; the details appear once tab
            // 0 is selected.
            if (selectedTab == 0) {
                adapter.setDetails(details);
            }
        }
        updateEmptyView();
    }

    private void fetchNextPage() {
        // Set before the request because onScrolled fires many times during one scroll and would
        // otherwise start duplicate pages.
        loadingMore = true;
        adapter.setLoading(true);
        pageOffset += 1000;
        presenter.loadPage(1, null, pageOffset, false, this);
    }

    private void trackLibrarySelect() {
        Bundle toAnalytics = AnalyticsTracker.newUserBundle();
        // Sent as a string; it holds the value from the last applyDetails, which is 0 before the
        // first one.
        toAnalytics.putString(AnalyticsParam.FEATURED_DOC_COUNT.value, featuredCount + "");
        AnalyticsTracker.trackBundle(AnalyticsEvent.MY_LIBRARY_SELECT.eventName, toAnalytics);
    }

    private void trackByTypeClick(ResourceOverView overview) {
        Bundle toAnalytics = AnalyticsTracker.newUserBundle();
        // A null overview logs a null name and count instead of failing.
        toAnalytics.putString(AnalyticsParam.NAME_OF_BY_TYPE.value, overview != null ? overview.getName() : null);
        toAnalytics.putString(AnalyticsParam.COUNT.value, overview != null ? overview.getTotalCount() + "" : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.MY_LIBRARY_BY_TYPE.eventName, toAnalytics);
    }

    // Loads the next page once the list is scrolled to its end.
    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int childCount = layoutManager.getChildCount();
                int itemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                // Example: with 20 items, 8 child views and the first visible item at position 12,
                // 8 + 12 >= 20, so a page is fetched if featuredCount exceeds 20.
                // findFirstVisibleItemPosition returns -1 (RecyclerView.NO_POSITION) when nothing
                // is laid out, and the last check excludes that case.
                if (!loadingMore && !endReached
                        && (itemCount < featuredCount)
                        && (childCount + firstVisibleItem >= itemCount && firstVisibleItem >= 0)) {
                    fetchNextPage();
                }
            }
        });
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.library_list);
        adapter = new ResourceListAdapter(this);
        // Kept in a field because the scroll listener reads its positions, so setupScrollListener
        // has to run after this method.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initTabs(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);
        // Registered before the tabs are added. Adding the first tab selects it and calls
        // onTabSelected with position 0 while adapter is still null, which is why onTabSelected
        // checks adapter.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText(UiUtils.getAppString(R.string.label_library_feeatured)));
        tabLayout.addTab(tabLayout.newTab().setText(UiUtils.getAppString(R.string.label_library_by_type)));
        // The TabLayout's first child holds one view per tab.
        ViewGroup tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so no tab can be switched by tapping
                    // while the TabLayout is disabled.
                    return !tabLayout.isEnabled();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cat_common_layout;
    }

    @Override
    public void onItemClick(int position, Object item, View view) {
        // Taps are ignored while progress is shown; see showProgress.
        if (clickBlocked) {
            return;
        }
        if (item instanceof ResourceOverView) {
            ResourceOverView resourceOverView = (ResourceOverView) item;
            trackByTypeClick(resourceOverView);
            SeqGuidanceDetailActivity.launch(getHostActivity(), resourceOverView);
        } else if (item instanceof ResourceDetail) {
            ResourceDetail detail = (ResourceDetail) item;
            // Type 1 opens a video and type 2 a document; any other type does nothing.
            switch (detail.getType()) {
                case 1:
                    AnalyticsTracker.logMyLibraryDocViewed(detail.getTitle(), UserAttributeValue.VIDEO.value);
                    AnalyticsTracker.trackNamedBundleEvent(ScreenNameMapper.AnalyticsEvent.MY_LIBRARY_FEATURED_VIDEO_CLICKED.eventName,
                            ScreenNameMapper.InteractionType.CLICK.label, AnalyticsEventMapper.createBundleFromDetail(detail));
                    EducationVideoViewActivity.start(getHostActivity(), detail.getUrl());
                    break;
                case 2:
                    AnalyticsTracker.logMyLibraryDocViewed(detail.getTitle(), UserAttributeValue.DOCUMENT.value);
                    AnalyticsTracker.trackNamedBundleEvent(ScreenNameMapper.AnalyticsEvent.MY_LIBRARY_FEATURED_DOCUMENT_CLICKED.eventName,
                            ScreenNameMapper.InteractionType.CLICK.label, AnalyticsEventMapper.createBundleFromDetail(detail));
                    // A PDF type code of 2 for the lowercased URL opens PdfFileViewActivityV2. Any
                    // other code passes the encoded URL to FileShareUtils.openFile together with
                    // this fragment.
                    if (UriFileUtils.getPdfTypeCode(detail.getUrl().toLowerCase()) == 2) {
                        PdfFileViewActivityV2.launchFromFragment("seqGuidance", this,
                                AwsImageFetcher.encodeUrl(detail.getUrl()), detail.getTitle());
                    } else
                        FileShareUtils.openFile(getContext(), this,
                                AwsImageFetcher.encodeUrl(detail.getUrl()));
                    break;
            }
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        // Screen tracking needs an activity, so it is skipped when none is attached.
        if (getActivity() != null) {
            AnalyticsTracker.trackScreen(getActivity(), ScreenNameMapper.ScreenName.MY_LIBRARY.label);
        }
        emptyView = view.findViewById(R.id.empty_layout_text);
        ImageView closeView = view.findViewById(R.id.close_iv);
        com.bumptech.glide.Glide.with(closeView).load(2131755012).into(closeView);
        // Must exist before resetEmptyState below calls presenter.reset().
        presenter = new LibraryPresenter(this);

        ((AppBarLayout) view.findViewById(R.id.appBarLayout)).addOnOffsetChangedListener(createAppBarListener());
        // Category 21 is the same id getCategoryId returns. When it is missing from the database,
        // the title and icon keep their layout defaults.
        Category category = DbUtils.loadById(Category.class, 21L);

        if (category != null) {
            ((TextView) view.findViewById(R.id.title)).setText(category.getDescription());
            ImageView categoryIcon = view.findViewById(R.id.category_icon);
            Picasso.with(getContext()).load(category.getIcon()).placeholder(R.drawable.default_category_icon)
                    .error(R.drawable.default_category_icon).into(categoryIcon);
        }

        // Order matters: tabs first, then the list, then the scroll listener, which needs
        // recyclerView and layoutManager from initRecyclerView.
        initTabs(view);
        initRecyclerView(view);
        setupScrollListener();
        // When category data is already stored, the presenter is reset. Otherwise the tabs stay
        // hidden until onOverviewsLoaded receives a non-empty list.
        if (DbUtils.isCategoryDataLoaded(21L)) {
            resetEmptyState();
        } else {
            tabLayout.setVisibility(View.GONE);
            refreshData();
        }
    }

    @Override
    protected void onContentChanged() {
        super.onContentChanged();
        resetEmptyState();
    }

    @Override
    public void onDetailsLoaded(List<ResourceDetail> items) {
        // Null or empty pages add nothing but still go through applyDetails, which clears the
        // loading state.
        if (items != null && !items.isEmpty()) {
            details.addAll(items);
        }
        applyDetails();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            this.selectedTab = 0;
            AnalyticsTracker.trackNamedBundleEvent(ScreenNameMapper.AnalyticsEvent.MY_LIBRARY_FEATURE_CLICKED.eventName,
                    ScreenNameMapper.InteractionType.SEGMENT_CLICK.label, null);
            if (adapter != null) {
                // The adapter receives the details list object itself, not a copy.
                adapter.setDetails(details);
                updateEmptyView();
            }
        } else if (tab.getPosition() == 1) {
            this.selectedTab = 1;
            emptyView.setVisibility(View.GONE);
            AnalyticsTracker.trackNamedBundleEvent(ScreenNameMapper.AnalyticsEvent.MY_LIBRARY_BY_TYPE_CLICKED.eventName,
                    ScreenNameMapper.InteractionType.SEGMENT_CLICK.label, null);
            if (adapter != null) {
                // With no overviews yet, the list is cleared by giving the adapter an empty
                // details list.
                if (overviews.isEmpty()) {
                    adapter.setDetails(new ArrayList<>());
                } else {
                    adapter.setOverviews(overviews);
                }
            }
        }
    }

    @Override
    public void onOverviewsLoaded(List<ResourceOverView> items) {
        // For a detached fragment or no overviews, paging stops and the tabs keep their current
        // visibility.
        if (!isAdded() || items == null || items.isEmpty()) {
            endReached = true;
            return;
        }
        if (adapter != null) {
            tabLayout.setVisibility(View.VISIBLE);
            // overviews is replaced whichever tab is selected, but the featured details are
            // refreshed only while tab 0 is showing.
            overviews = items;
            if (selectedTab == 1) {
                adapter.setOverviews(items);
            } else if (selectedTab == 0) {
                // Replaces any appended pages; later pages from onDetailsLoaded are added to the
                // list the presenter returned here.
                details = presenter.getFeaturedDetails(GlobalConstants.ResourceCategory.FEATURED.value);
                applyDetails();
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onDownloadStarted() {
        // The toast and the sharing happen only while the fragment is visible and attached.
        if (isVisible() && isAdded())
            UiUtils.showToast(getString(R.string.download_started));
    }

    @Override
    public void onFileDownloaded(Object id, File file) {
        if (isVisible() && isAdded()) {
            FileShareUtils.shareFile(getContext(), getActivity(), file);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onRetry() {
        // Allows the log-failure dialog to appear again for the next such message.
        this.errorShown = false;
    }

    @Override
    public void showMessage(String message, LogFailureRequest failedRequest) {
        // Messages that arrive after the fragment becomes inactive are dropped.
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        // Empty messages are ignored. Log-failure messages go to a dialog shown once, and all
        // others go to a toast.
        if (!UiUtils.isEmptyText(message)) {
            if (AppUtils.isLogFailureMessage(message)) {
                if (!errorShown) {
                    this.errorShown = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, failedRequest, TAG,
                            this, true, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // Pairs with the check in onItemClick: taps are dropped from here until progress is
            // hidden.
            this.clickBlocked = true;
            showProgressAndDisable(0, tabLayout);
        } else {
            this.clickBlocked = false;
            hideProgressAndEnable(tabLayout);
        }
    }

    // Id of the library category.
    @Override
    public long getCategoryId() {
        // Same id used for the database lookups in onViewReady; keep the values in step.
        return 21L;
    }
}
