/*
 * Drives a search screen where the input box first shows saved recent searches and typing switches
 * it to matched categories and subcategories. Each keystroke reschedules a search on a 1000 ms
 * delay, while the keyboard search action runs one at once. Both paths reset hasResults, check the
 * query against locally stored RalraNor tags, and ask TagSearchMatcher for matches, whose callback
 * logs analytics, filters the rows against the database and decides whether the empty view shows.
 * One ConcatAdapter places the RalraNor suggestion row above the result rows. Views are bound in
 * onAfterToolbarSetup, so the listeners and lists work only after that call.
 */
package com.fenrimex.android.ui.search.v2;

import adapter.SuggestionAdapter;

import app.adapter.SearchHistoryAdapter;

import app.adapter.MixedListAdapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.LogHelper;
import app.analytics.MenuItem2;
import app.analytics.RequestBundleBuilder;
import app.analytics.ScreenNameMapper;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;

import app.ui.base.BaseActivity;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.base.ProgressView;

import concatadapter.ConcatAdapter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.db.greendao.models.SearchHistory;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.faq.v2.activity.FaqDetailActivityV2;
import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.TagSearchMatcher;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SearchActivityV2 extends BaseActivity implements ProgressView, ItemClickListener {

    /**
     * Log tag for errors; inside the loop of showLocalMatches the loop variable of the same name
     * hides it.
     */
    public final static String tag = SearchActivityV2.class.getSimpleName();
    /**
     * Posts the delayed keystroke search; the no-argument constructor ties it to the looper of the
     * thread that builds the activity.
     */
    private final Handler handler = new Handler();
    /**
     * Source of search matches; its callback hands the query and raw matches to onResultsLoaded.
     */
    private final TagSearchMatcher searchService = new TagSearchMatcher();
    /**
     * Set to true only by the keyboard search action and cleared by logSearchResults, so only the
     * first result set after a submit counts as submitted.
     */
    private boolean searchSubmitted = false;
    /**
     * Reset to false before each search. showLocalMatches sets it back to true when a RalraNor tag
     * matches, and that keeps the empty view hidden even if the search returns no rows.
     */
    private boolean hasResults = true;
    /**
     * The latest delayed search; each keystroke replaces it, and it is removed on empty text, on
     * submit and on destroy.
     */
    private Runnable pendingSearch;
    private MixedListAdapter resultsAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SuggestionAdapter ralraNorAdapter;
    private ConcatAdapter concatAdapter;
    private EditText searchInput;
    private TextView headerText;
    private RecyclerView resultsList;
    private RecyclerView recentSearchesList;
    private View emptyView;
    private TextView clearButton;
    private ImageView backButton;

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SearchActivityV2.class));
    }

    /**
     * For a subcategory result categoryID is null, Long.parseLong(null) throws
     * NumberFormatException, and the event is then logged with an empty screen name.
     */
    private void trackResultOpened(String searchText, String categoryID, String caseAttachment) {
        Bundle extras = new RequestBundleBuilder()
                .setEmployerNotices(searchText)
                .setCategoryId(categoryID)
                .setCaseAttachment(caseAttachment)
                .toBundle();
        String categoryScreenName = "";
        try {
            categoryScreenName = UiUtils.getAppString(BenefitResources.getBenefitTitle(Long.parseLong(categoryID)));
        } catch (NumberFormatException e) {
            LogUtils.logError(tag, e.getLocalizedMessage(), e);
        }

        LogHelper.logEvent(categoryScreenName, ScreenNameMapper.InteractionType.CLICK.label, extras, ScreenNameMapper.AnalyticsEvent.SEARCH_RESULT_OPENED.eventName);
    }

    private void trackSearchedKey(String searchText) {
        Bundle extras = new RequestBundleBuilder()
                .setEmployerNotices(searchText)
                .toBundle();
        LogHelper.logEvent(ScreenNameMapper.ScreenName.DASHBOARD.label, ScreenNameMapper.InteractionType.CLICK.label, extras, ScreenNameMapper.AnalyticsEvent.SEARCHED_KEY.eventName);
    }

    /**
     * Receives the unfiltered matches. A non-empty result logs DASHBOARD_SEARCH, or the name in
     * the "eventtobelogged" extra if that extra is present. An empty result logs
     * DASHBOARD_SEARCH_EMPTY only after a submit and only without that extra.
     */
    private void logSearchResults(String searchText, List<TagSearchMatcher.MatchedCategory> results) {
        if (!TextUtils.isEmpty(searchText)) {
            boolean hasCustomEventName = getIntent().hasExtra("eventtobelogged");
            if (results != null && !results.isEmpty()) {
                String eventName = AnalyticsEvent.DASHBOARD_SEARCH.eventName;
                if (hasCustomEventName) {
                    eventName = getIntent().getStringExtra("eventtobelogged");
                }
                // The extra may hold null or an empty string; in that case nothing is logged.
                if (!TextUtils.isEmpty(eventName)) {
                    logSearchEvent(searchText, eventName);
                }
            } else if (searchSubmitted) {
                if (!hasCustomEventName) {
                    logSearchEvent(searchText, AnalyticsEvent.DASHBOARD_SEARCH_EMPTY.eventName);
                }
            }
        }
        // Cleared on every call, including an empty query, so a later keystroke search is not
        // counted as submitted.
        searchSubmitted = false;
    }

    private void cancelPendingSearch() {
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
    }

    private void onQueryUpdated(String query) {
    }

    /**
     * Callers set hasResults to false first, so an early return here leaves it false and lets
     * onResultsLoaded show the empty view.
     */
    private void showLocalMatches(String query) {
        if (UiUtils.isEmptyText(query)) return;

        List<String> tags = AppPref.getTalteNoTags();
        if (tags == null || tags.isEmpty()) return;

        // Either adapter may be missing; initAdapters rebuilds all three together.
        if (ralraNorAdapter == null) initAdapters();
        if (concatAdapter == null) initAdapters();
        resultsList.setAdapter(concatAdapter);

        // The match is a case-sensitive substring test. For example, the query "leave" matches a
        // tag "leave policy", but "Leave" does not.
        for (String tag : tags) {
            if (!tag.contains(query)) {
                continue;
            }

            // Keep the results list if the query matches
            // one of the tags.
            hasResults = true;
            ralraNorAdapter.setHasMatches(true);
            emptyView.setVisibility(View.GONE);
            // Clears the result rows so only the RalraNor row shows until search results arrive.
            headerText.setText(R.string.results);
            resultsAdapter.setItems(new ArrayList<>(0));
            resultsList.setVisibility(View.VISIBLE);
            recentSearchesList.setVisibility(View.GONE);

            // One matching tag is enough; the other tags are not checked.
            break;
        }

        // If nothing matched, show the empty view and hide RalraNor
        if (!hasResults) {
            emptyView.setVisibility(View.VISIBLE);
            ralraNorAdapter.setHasMatches(false);
        }
    }

    private void requestSearch(String query) {
        searchService.search(query, results -> onResultsLoaded(query, results));
    }

    /**
     * Builds fresh adapters each time, so any rows in an earlier resultsAdapter are dropped.
     */
    private void initAdapters() {
        resultsAdapter = new MixedListAdapter(this);
        // The current hasResults value becomes the RalraNor row's initial visibility.
        ralraNorAdapter = new SuggestionAdapter(this.hasResults, s -> openRalraNor(s));
        concatAdapter = new ConcatAdapter();
        // Added first so the RalraNor row sits above the search results.
        concatAdapter.addAdapter(ralraNorAdapter);
        concatAdapter.addAdapter(resultsAdapter);
        resultsList.setAdapter(concatAdapter);
    }

    /**
     * Called with a limit of 5 in both loads. The second load is the one that fills the adapter.
     */
    private void showRecentSearches() {
        List<SearchHistory> entries = DbUtils.loadRecentSearches(5);

        // With no history the header is left as it was, so it can still read "results" from an
        // earlier search.
        if (!entries.isEmpty()) {
            headerText.setText(R.string.recent);
        }

        emptyView.setVisibility(View.GONE);

        // The history adapter is created once and reused each time recent searches are shown
        // again.
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(this::onHistoryItemClick);
        }

        recentSearchesList.setAdapter(historyAdapter);
        historyAdapter.setItems(DbUtils.loadRecentSearches(5));
        resultsList.setVisibility(View.GONE);
        recentSearchesList.setVisibility(View.VISIBLE);
    }

    /**
     * results may be null when the matcher returned null, because filterResults passes null
     * through unchanged.
     */
    private void showResults(List<TagSearchMatcher.MatchedCategory> results) {
        headerText.setText(R.string.results);

        if (resultsAdapter == null) {
            initAdapters();
        }

        resultsAdapter.setItems(results);
        resultsList.setVisibility(View.VISIBLE);
        recentSearchesList.setVisibility(View.GONE);
        // Reads the text in the box at this moment, which may differ from the query searched if
        // the user typed during the search.
        trackSearchedKey(searchInput.getText().toString());
        if (results == null || results.isEmpty()) {
            AnalyticsTracker.logHomeScreenSearchResultEmpty(searchInput.getText().toString());
        }
    }

    private void setupRecyclerViews() {
        resultsList = findViewById(R.id.rv_results);
        recentSearchesList = findViewById(R.id.rv_recent_searches);

        // Set the results list layout manager.
        resultsList.setLayoutManager(new LinearLayoutManager(this));

        // Dismiss keyboard when scrolling.
        resultsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard only when the user starts a drag, not during fling or
                // settling.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    UiUtils.hideKeyboard(SearchActivityV2.this);
            }
        });

        // Set the recent searches list layout manager.
        recentSearchesList.setLayoutManager(new LinearLayoutManager(this));

        // Dismiss keyboard when scrolling.
        recentSearchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                    UiUtils.hideKeyboard(SearchActivityV2.this);
            }
        });
    }

    private void setupListeners() {
        searchInput.addTextChangedListener(new TextWatcher() {

            // Runs 1000 ms after the last keystroke, in the same order as the keyboard submit but
            // without marking the search as submitted.
            private void runSearch(String query) {
                hasResults = false;
                showLocalMatches(query);
                requestSearch(query);

                onQueryUpdated(query);

                // Reads the adapter's row count right after the search request. If a tag just
                // matched, showLocalMatches has emptied the rows, so this count is zero.
                if (resultsAdapter.getItemCount() > 0) {
                    saveSearchHistory(query);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sText = s.toString();
                // Clearing the box stops the pending search and returns to the recent list at
                // once.
                if (sText.isEmpty()) {
                    cancelPendingSearch();
                    showRecentSearches();
                    clearButton.setVisibility(View.GONE);
                } else {
                    // A trigger search at 1000 ms just after the last keystroke.
                    handler.removeCallbacks(pendingSearch);
                    // Takes the text as it was at this keystroke, so the delayed search uses that
                    // exact string.
                    pendingSearch = () -> runSearch(sText);
                    handler.postDelayed(pendingSearch, 1000L);

                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        searchInput.setOnEditorActionListener(this::onEditorAction);
    }

    private void saveSearchHistory(String query) {
        // Stores the query with the current time; the null argument leaves no completion callback.
        DbUtils.saveEntityAsync(new SearchHistory(query, System.currentTimeMillis()), null);
    }

    /**
     * Keeps a type-1 match only when its category is ready. A category with id 7 is left out and
     * logs "otherBenefits" instead.
     */
    private void addCategoryResult(TagSearchMatcher.MatchedCategory matched, List<TagSearchMatcher.MatchedCategory> results) {
        Category category = DbUtils.loadById(Category.class, matched.getId());
        if (DbUtils.isCategoryReady(category)) {
            // The null check comes first because comparing with 7L unboxes the Long.
            if (category.getCategoryId() != null
                    && category.getCategoryId() == 7L) {
                AppUtils.logOtherBenefits("otherBenefits");
            } else {
                results.add(matched);
            }
        }
    }

    //  handle subcategories at results
    private void addSubCategoryResult(TagSearchMatcher.MatchedCategory matched, List<TagSearchMatcher.MatchedCategory> results) {
        // A subcategory is kept only when it exists, names a parent, and that parent category
        // passes isCategoryReady.
        SubCategory subCategory = DbUtils.loadById(SubCategory.class, matched.getId());
        if (subCategory != null
                && subCategory.getCategoryId() != null) {
            Category category = DbUtils.loadById(Category.class, subCategory.getCategoryId());
            if (DbUtils.isCategoryReady(category)) {
                results.add(matched);
            }
        }
    }

    /**
     * Builds a new list and keeps only types 1 and 2. Null entries and other types are dropped.
     * For example, a ready category, a subcategory whose parent is not ready, and a type-3 match
     * leave just the category.
     */
    private List<TagSearchMatcher.MatchedCategory> filterResults(List<TagSearchMatcher.MatchedCategory> results) {
        if (results == null || results.isEmpty()) {
            return results;
        }

        List<TagSearchMatcher.MatchedCategory> filtered = new ArrayList<>();
        for (TagSearchMatcher.MatchedCategory matched : results) {
            if (matched == null) continue;

            if (matched.getCategoryType() == 1) {
                addCategoryResult(matched, filtered);
            } else if (matched.getCategoryType() == 2) {
                addSubCategoryResult(matched, filtered);
            }
        }

        return filtered;
    }

    /**
     * Analytics see the raw matches, while the list shows the filtered ones.
     */
    private void onResultsLoaded(String query, List results) {
        logSearchResults(query, results);
        showResults(filterResults(results));
        // The empty view shows only when no filtered rows remain and no RalraNor tag matched.
        if (resultsAdapter.getItemCount() <= 0 && hasResults == false) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * The query is not passed on; RalraNor opens without it.
     */
    private Unit openRalraNor(String query) {
        // The function type of the adapter's callback returns Unit, so this returns null in its
        // place.
        RalraNorActivity.Companion.start(this);
        return null;
    }

    private void onHistoryItemClick(int position, SearchHistory history, View view) {
        // Setting the text fires the TextWatcher, so choosing a history entry schedules a normal
        // delayed search for it.
        searchInput.setText(history.getQuery());
    }

    /**
     * Handles only the search action and returns true to consume it. Other actions return false
     * and get default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String searchQuery = v.getText().toString();

            if (searchQuery.isEmpty()) {
                searchSubmitted = false;
                showRecentSearches();
                clearButton.setVisibility(View.GONE);
            } else {
                // Marks this search as submitted so an empty result can be logged as
                // DASHBOARD_SEARCH_EMPTY.
                searchSubmitted = true;
                hasResults = false;
                showLocalMatches(searchQuery);
                requestSearch(searchQuery);
                onQueryUpdated(searchQuery);
                AnalyticsTracker.logHomeScreenSearch(searchQuery);
            }

            // Drops the delayed keystroke search so the same query is not searched a second time
            // 1000 ms later.
            if (pendingSearch != null) {
                handler.removeCallbacks(pendingSearch);
            }

            UiUtils.hideKeyboard(this);
            searchInput.clearFocus();
            if (!searchQuery.isEmpty()) {
                clearButton.setVisibility(View.VISIBLE);
            }

            return true;
        }

        return false;
    }

    private void logSearchEvent(String searchText, String eventName) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.SEARCH_STRING.value, searchText);
        AnalyticsTracker.trackBundle(eventName, bundle);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public void showProgress(boolean shouldShow) {
    }

    @Override
    public void showMessage(String str, LogFailureRequest logFailureRequest) {
    }

    @Override
    public void onItemClick(int position, Object data, View viewTypeName) {
        // Type 2 opens a subcategory and type 1 opens a category, and both save the box text to
        // history and log the open. An FAQ item opens its detail screen, and other data is
        // ignored.
        if (data instanceof TagSearchMatcher.MatchedCategory) {
            TagSearchMatcher.MatchedCategory matched = (TagSearchMatcher.MatchedCategory) data;
            if (matched.getCategoryType() == 2) {
                NotificationRouter.routeSubCategory(SearchActivityV2.this, matched.getId(), null);
                UiUtils.hideKeyboard(SearchActivityV2.this);
                saveSearchHistory(searchInput.getText().toString());
                // Passing a null category id makes trackResultOpened log this event with an empty
                // screen name.
                trackResultOpened(searchInput.getText().toString(), null, String.valueOf(matched.getId()));
            } else if (matched.getCategoryType() == 1) {
                NotificationRouter.routeCategoryId(SearchActivityV2.this, matched.getId());
                UiUtils.hideKeyboard(SearchActivityV2.this);
                saveSearchHistory(searchInput.getText().toString());
                trackResultOpened(searchInput.getText().toString(), String.valueOf(matched.getId()), null);
            }
        } else if (data instanceof FaqVO) {
            FaqDetailActivityV2.startWithFaq(this, (FaqVO) data);
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        Fragment frag = FragmentNavigator.findFragmentInContainer(this);
        // When a BrandedSheetFragment is in the container, back runs its action instead of closing
        // the activity.
        if (frag instanceof BrandedSheetFragment) {
            ((BrandedSheetFragment) frag).onActionClicked();
        } else {
            super.onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.imv_clear:
                // Emptying the text fires onTextChanged, which cancels any pending search and
                // shows recent searches.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                break;
            case R.id.tool_bar_back_icon:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the search box is bound here; the other views are bound in onAfterToolbarSetup.
        setContentView(R.layout.fragment_search);

        searchInput = findViewById(R.id.edt_search);
        searchInput.requestFocus();

        // Set the status bar, accordingly.
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // Stops a pending delayed search from touching views after the activity is gone.
        cancelPendingSearch();
        super.onDestroy();
    }

    /** Tap handlers **/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Hides the keyboard before going back so it does not stay open over the previous
            // screen.
            UiUtils.hideKeyboard(this);
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        FirebaseFeatureConfig.INSTANCE.loadRalraNorSearchTags();
        AnalyticsTracker.trackScreen(this, MenuItem2.DASHBOARD_SEARCH.value);
        // Bind the views and set button-related listeners.
        headerText = findViewById(R.id.txt_header);
        emptyView = findViewById(R.id.layoutEmptyView);
        clearButton = findViewById(R.id.imv_clear);
        clearButton.setOnClickListener(this);
        // Starts hidden because the search box is empty when the screen opens.
        clearButton.setVisibility(View.GONE);
        backButton = findViewById(R.id.tool_bar_back_icon);
        backButton.setOnClickListener(this);
        // Listeners are attached before the lists are bound; they only fire on later input, after
        // setupRecyclerViews has run.
        setupListeners();
        setupRecyclerViews();

        // Default data.
        showRecentSearches();
    }
}
