/*
 * Runs a search screen: typed text is debounced through a Handler for SEARCH_DELAY, then checked
 * against the tag list from AppPref for a suggestion row and passed to TagSearchMatcher, whose
 * matches are filtered against the local database before display. Clearing the query swaps the
 * list back to recent search history. The RecyclerView switches between the history adapter and a
 * ConcatAdapter that stacks the suggestion adapter above the results adapter. The shared
 * hasMatches and queryTyped flags decide whether the empty view shows and which analytics event
 * fires. Tapping a result routes to its category or subcategory, saves the query to history and
 * logs the open.
 */
package com.fenrimex.android.ui.search.activities;

import app.adapter.MixedListAdapter;
import app.adapter.SearchHistoryAdapter;
import adapter.SuggestionAdapter;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;

import app.analytics.AnalyticsEvent;
import app.analytics.ScreenNameMapper;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.RequestBundleBuilder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.base.ProgressView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.db.greendao.models.SearchHistory;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.faq.activities.FaqDetailActivity;
import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.TagSearchMatcher;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import concatadapter.ConcatAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class SearchActivity extends BaseActivity implements ProgressView, ItemClickListener {

    public static final String TAG = SearchActivity.class.getSimpleName();

    /**
     * Delay in milliseconds after the last keystroke. Each keystroke removes and reposts the
     * pending search, so typing "abc" quickly yields one search for "abc" 1000 ms after the final
     * key.
     */
    private static final int SEARCH_DELAY = 1000;
    /**
     * Limit passed to DbUtils.loadRecentSearches for the history list.
     */
    private static final int MAX_ITEM_COUNT = 5;

    /**
     * Bound to the looper of the thread that constructs the activity, so the debounced Runnable
     * runs there and may touch views.
     */
    private final Handler handler = new Handler();

    private RecyclerView recyclerView;

    private MixedListAdapter resultsAdapter;
    private SearchHistoryAdapter historyAdapter;
    private SuggestionAdapter suggestionAdapter;
    private SearchView searchView;

    private View emptyView;

    /**
     * Holds suggestionAdapter followed by resultsAdapter; it replaces historyAdapter whenever a
     * non-empty query is shown.
     */
    private ConcatAdapter concatAdapter;

    /**
     * The last debounced search that was posted, kept so the next keystroke, a submit or onDestroy
     * can remove it before it runs.
     */
    private Runnable pendingSearch;

    /**
     * Set true only by a non-empty submit and reset at the end of every logResults call, so the
     * empty-results event fires for submitted searches, not debounced ones.
     */
    private boolean queryTyped = false;

    private TextView headerText;

    /**
     * Reset to false before each search. filterSuggestions sets it true when a tag contains the
     * query, and runSearch then keeps the empty view hidden even with no results.
     */
    private boolean hasMatches = true;

    private TagSearchMatcher searchManager = new TagSearchMatcher();

    /*
     * Analytics Section
     */

    private void logResultOpened(String eventName, String categoryId, String subCategoryId) {

        RequestBundleBuilder builder = new RequestBundleBuilder();
        builder.setEmployerNotices(eventName); // query searched
        builder.setCategoryId(categoryId);
        builder.setCaseAttachment(subCategoryId);
        Bundle bundle = builder.toBundle();

        // A categoryId that is not a number, including the null passed for subcategory taps, makes
        // Long.parseLong throw NumberFormatException; it is logged and the event below is still
        // sent.
        try {
            Long benifitId = Long.parseLong(categoryId);

            int benefitTitleRes = BenefitResources.getBenefitTitle(benifitId);
            UiUtils.getAppString(benefitTitleRes);
        } catch (NumberFormatException e) {
            LogUtils.logError(TAG, e.getLocalizedMessage(), e);
        }

        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.SEARCH_RESULT_OPENED.eventName, bundle);

    }

    private void logSearchedKey(String eventName) {
        RequestBundleBuilder builder = new RequestBundleBuilder();
        builder.setEmployerNotices(eventName); // query searched
        Bundle bundle = builder.toBundle();

        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.SEARCHED_KEY.eventName, bundle);

    }

    /**
     * Matches arrive through the callback and are logged before filtering, then filtered and
     * shown. The empty view appears only when resultsAdapter ends up empty and no tag suggestion
     * matched.
     */
    private void runSearch(final String query) {
        searchManager.search(query, new TagSearchMatcher.MatchCallback() {
            @Override
            public void onResult(List<TagSearchMatcher.MatchedCategory> items) {
                logResults(query, items);
                showResults(filterResults(items));

                if (resultsAdapter.getItemCount() > 0 || hasMatches) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Null or empty input is returned as is, and showResults accepts null. Otherwise only type 1
     * and type 2 entries that pass their database check are kept, in order. For example, [ready
     * category, null, subcategory with an unready parent] becomes [ready category].
     */
    private List<TagSearchMatcher.MatchedCategory> filterResults(List<TagSearchMatcher.MatchedCategory> items) {
        if (items == null || items.isEmpty()) {
            return items;
        }

        List<TagSearchMatcher.MatchedCategory> filteredList = new ArrayList<>();

        for (TagSearchMatcher.MatchedCategory item : items) {
            // must not be null
            if (item == null) continue;

            if (item.getCategoryType() == 1) {
                addCategoryResult(item, filteredList);
            } else if (item.getCategoryType() == 2) {
                addSubCategoryResult(item, filteredList);
            }
        }

        return filteredList;
    }

    /**
     * The category row must pass DbUtils.isCategoryReady. The null check comes before the
     * comparison with 7, and a category with id 7 is dropped and AppUtils.logOtherBenefits is
     * called instead.
     */
    private void addCategoryResult(TagSearchMatcher.MatchedCategory category, List<TagSearchMatcher.MatchedCategory> list) {
        Category item = DbUtils.loadById(Category.class, category.getId());
        if (DbUtils.isCategoryReady(item)) {
            if (item.getCategoryId() != null && item.getCategoryId() == 7) {
                AppUtils.logOtherBenefits("otherBenefits");
            } else {
                list.add(category);
            }
        }
    }

    /**
     * A subcategory is kept only if its row exists, has a parent id, and the parent category
     * passes isCategoryReady; no id-7 exclusion applies here.
     */
    private void addSubCategoryResult(TagSearchMatcher.MatchedCategory category, List<TagSearchMatcher.MatchedCategory> list) {
        SubCategory subCategory = DbUtils.loadById(SubCategory.class, category.getId());
        if (subCategory != null && subCategory.getCategoryId() != null) {

            Category root = DbUtils.loadById(Category.class, subCategory.getCategoryId());
            if (DbUtils.isCategoryReady(root)) {
                list.add(category);
            }
        }
    }

    /**
     * Blank queries return at once, and an empty tag list changes nothing. Matching is a
     * case-sensitive substring test, so tag "Health Plan" matches "Plan" but not "plan". The check
     * after the loop relies on the caller having reset hasMatches to false.
     */
    private void filterSuggestions(String query) {

        if (UiUtils.isEmptyText(query)) return;

        List<String> tags = AppPref.getTalteNoTags();
        if (tags != null && !tags.isEmpty()) {
            // initAdapters also attaches concatAdapter to the RecyclerView.
            if (suggestionAdapter == null) initAdapters();

            // History may still be showing from an empty query, so switch to the concat adapter so
            // the suggestion row is visible.
            if (recyclerView.getAdapter() instanceof SearchHistoryAdapter) {
                if (concatAdapter == null) initAdapters();
                recyclerView.setAdapter(concatAdapter);
            }

            // The loop stops at the first matching tag because one match is enough to show the
            // suggestion row.
            for (String tag : tags) {
                if (tag.contains(query)) {
                    hasMatches = true;
                    suggestionAdapter.setHasMatches(true);
                    emptyView.setVisibility(View.GONE);
                    // An empty list clears results left over from the previous query, without
                    // logging it as a search.
                    headerText.setText(R.string.suggested_results);
                    resultsAdapter.setItems(new ArrayList<TagSearchMatcher.MatchedCategory>(0));
                    break;
                }
            }

            if (!hasMatches) {
                emptyView.setVisibility(View.VISIBLE);
                suggestionAdapter.setHasMatches(false);
            }
        }
    }

    /**
     * Only removes the Runnable if it is still queued; a run already in progress is unaffected.
     */
    private void cancelPendingSearch() {
        if (pendingSearch != null) {
            handler.removeCallbacks(pendingSearch);
        }
    }

    /**
     * Each call creates fresh instances of all three adapters, so items held by an earlier
     * resultsAdapter are dropped. suggestionAdapter takes the current hasMatches and opens
     * RalraNorActivity on click.
     */
    private void initAdapters() {
        resultsAdapter = new MixedListAdapter(this);

        suggestionAdapter = new SuggestionAdapter(hasMatches, s -> openRalraNor(s));

        concatAdapter = new ConcatAdapter();
        concatAdapter.addAdapter(suggestionAdapter);
        concatAdapter.addAdapter(resultsAdapter);
        recyclerView.setAdapter(concatAdapter);
    }

    /**
     * The header changes only when history exists, so with no history it keeps its previous text.
     * historyAdapter is created once and reused.
     */
    private void showSearchHistory() {
        if (!DbUtils.loadRecentSearches(MAX_ITEM_COUNT).isEmpty()) {
            headerText.setText(R.string.search_history);
        }
        emptyView.setVisibility(View.GONE);
        if (historyAdapter == null) {
            historyAdapter = new SearchHistoryAdapter(new ItemClickListener<SearchHistory>() {
                @Override
                public void onItemClick(int position, SearchHistory t, View v) {
                    // Passing true submits the query, so a tapped entry goes through
                    // onQueryTextSubmit like a typed search.
                    searchView.setQuery(t.getQuery(), true);
                }
            });
        }
        recyclerView.setAdapter(historyAdapter);
        historyAdapter.setItems(DbUtils.loadRecentSearches(MAX_ITEM_COUNT));
    }

    /**
     * Serves as the Kotlin callback that SuggestionAdapter expects; the query argument is not
     * forwarded to the started activity.
     */
    private Unit openRalraNor(String query) {
        RalraNorActivity.Companion.start(this);

        return null;
    }

    /**
     * Reads the query from searchView rather than taking it as a parameter. It logs SEARCHED_KEY
     * on every call, plus an empty-result event when nothing survived filtering.
     */
    private void showResults(List<TagSearchMatcher.MatchedCategory> items) {

        headerText.setText(R.string.suggested_results);

        if (resultsAdapter == null) initAdapters();
        // History may be attached, so the concat adapter is reattached before the results are set.
        if (recyclerView.getAdapter() != concatAdapter) recyclerView.setAdapter(concatAdapter);

        resultsAdapter.setItems(items);
        logSearchedKey(searchView.getQuery().toString());
        if (items == null || items.isEmpty()) {
            AnalyticsTracker.logHomeScreenSearchResultEmpty(searchView.getQuery().toString());
        }


    }

    private void setupRecyclerView() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    UiUtils.hideKeyboard(SearchActivity.this);
                }
            }
        });
    }

    public static void launch(BaseActivity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /*
     * Searching
     */
    private void setupSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(final String s) {
                // Empty text cancels any queued search and shows history immediately, with no
                // delay.
                if (s.isEmpty()) {
                    cancelPendingSearch();
                    showSearchHistory();
                } else {
                    handler.removeCallbacks(pendingSearch);
                    // The Runnable captures this keystroke's text, so an older Runnable that is
                    // removed never searches stale text.
                    pendingSearch = new Runnable() {
                        @Override
                        public void run() {
                            hasMatches = false;
                            filterSuggestions(s);
                            runSearch(s);
                            onQueryUpdated(s);

                            // Counts the results adapter as it stands right after runSearch
                            // returns; history is saved only if it holds at least one item.
                            if (resultsAdapter.getItemCount() > 0) {
                                saveHistory(s);
                            }
                        }
                    };

                    handler.postDelayed(pendingSearch, SEARCH_DELAY);
                }

                return true;

            }

            @Override
            public boolean onQueryTextSubmit(String s) {
                // A submit searches immediately with no delay. An empty submit clears queryTyped
                // and shows history instead.
                if (s.isEmpty()) {
                    queryTyped = false;
                    showSearchHistory();
                } else {
                    queryTyped = true;
                    hasMatches = false;
                    filterSuggestions(s);
                    runSearch(s);
                    onQueryUpdated(s);
                    AnalyticsTracker.logHomeScreenSearch(s);
                }

                // Drops any queued debounced search so the same text is not searched a second time
                // after the submit.
                if (pendingSearch != null) handler.removeCallbacks(pendingSearch);

                UiUtils.hideKeyboard(SearchActivity.this);

                searchView.clearFocus();

                return true;
            }
        });
    }

    private void logEvent(String query, String event) {
        Bundle bundle = AnalyticsTracker.newUserBundle();

        bundle.putString(AnalyticsParam.SEARCH_STRING.value, query);

        AnalyticsTracker.trackBundle(event, bundle);
    }

    /**
     * The choice of event depends on the query and the results. With results, the intent extra
     * "eventtobelogged" overrides DASHBOARD_SEARCH, and an empty override logs nothing. Without
     * results, DASHBOARD_SEARCH_EMPTY is logged only after a submit and only when that extra is
     * absent. An empty query logs nothing.
     */
    private void logResults(String query, List<TagSearchMatcher.MatchedCategory> items) {
        String eventToBeLogged;

        if (!TextUtils.isEmpty(query)) {
            boolean hasExtra = getIntent().hasExtra("eventtobelogged");

            if (items != null && !items.isEmpty()) {
                eventToBeLogged = AnalyticsEvent.DASHBOARD_SEARCH.eventName;
                if (hasExtra) {
                    eventToBeLogged = getIntent().getStringExtra("eventtobelogged");
                }
                if (!TextUtils.isEmpty(eventToBeLogged)) {
                    logEvent(query, eventToBeLogged);
                }
            } else if (queryTyped && !hasExtra) { //queryTyped is true when we come here after a submitted search (using enter key)
                eventToBeLogged = AnalyticsEvent.DASHBOARD_SEARCH_EMPTY.eventName;
                logEvent(query, eventToBeLogged);
            }
        }
        queryTyped = false;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /*
     * Click handling
     */
    @Override
    public void onItemClick(int position, Object item, View v) {
        // Type 2 routes to a subcategory and type 1 to a category. Each hides the keyboard, saves
        // the current query text to history, and logs the id in the matching slot. Other types do
        // nothing. An FaqVO opens its details without saving history or logging.
        if (item instanceof TagSearchMatcher.MatchedCategory) {
            TagSearchMatcher.MatchedCategory c = (TagSearchMatcher.MatchedCategory) item;
            if (c.getCategoryType() == 2) {
                NotificationRouter.routeSubCategory(this, c.getId(), null);
                UiUtils.hideKeyboard(this);
                saveHistory(searchView.getQuery().toString());
                logResultOpened(searchView.getQuery().toString(), null, String.valueOf(c.getId()));
            } else if (c.getCategoryType() == 1) {
                NotificationRouter.routeCategoryId(this, c.getId());
                UiUtils.hideKeyboard(this);
                saveHistory(searchView.getQuery().toString());
                logResultOpened(searchView.getQuery().toString(), String.valueOf(c.getId()), null);
            }
        } else if (item instanceof FaqVO) {
            FaqDetailActivity.startWithFaq(this, (FaqVO) item);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_recycler);

        searchView = findViewById(R.id.search_view);
        searchView.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.cloud));
        UiUtils.clearLightStatusBarFlag(getWindow().getDecorView());
    }

    @Override
    protected void onDestroy() {
        // Removes a queued search so it cannot run against views after the activity is destroyed.
        cancelPendingSearch();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            UiUtils.hideKeyboard(this);
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        Fragment f = FragmentNavigator.findFragmentInContainer(this);

        // A BrandedSheetFragment in the container handles back through its action instead of the
        // activity closing.
        if (f instanceof BrandedSheetFragment) {
            ((BrandedSheetFragment) f).onActionClicked();
        } else {
            super.onBackPressed();
        }
    }

    private void saveHistory(String query) {
        // Each call stores a new row stamped with the current time, so the same query saved twice
        // gives two rows.
        SearchHistory subCategory = new SearchHistory(query, System.currentTimeMillis());
        DbUtils.saveEntityAsync(subCategory, null);
    }

    private void onQueryUpdated(String s) {

    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        // Loads the search tags through FirebaseFeatureConfig when the toolbar is set up.
        FirebaseFeatureConfig.INSTANCE.loadRalraNorSearchTags();


        AnalyticsTracker.trackScreen(this, MenuItem2.DASHBOARD_SEARCH.value);
        // headerText and emptyView must be found, and the RecyclerView set up, before
        // showSearchHistory uses them.
        headerText = findViewById(R.id.section_header);
        emptyView = findViewById(R.id.empty);
        setupSearchView();
        setupRecyclerView();
        showSearchHistory();
    }

    /**
     * The ProgressView callbacks do nothing on this screen, so messages and progress are not
     * shown.
     */
    @Override
    public void showMessage(String msg, LogFailureRequest logFailureRequest) {
    }

    @Override
    public void showProgress(boolean show) {
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

}
