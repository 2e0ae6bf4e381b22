/*
 * Lets the user search FAQ articles through a platform SearchView and shows the matches in a list.
 * onCreate sets the layout and creates the FaqPresenter. onAfterToolbarSetup then binds the views,
 * builds the adapter and restyles the search bar. A submitted query is logged to analytics,
 * trimmed and, if not blank, passed to presenter.search. The presenter answers through the
 * FaqSearchView callbacks showProgress, showResults and showMessage. Results go to FaqAdapterV2 as
 * the full list plus "FAQ" and other article groups, and the errorShown flag lets only one popup
 * error dialog open until onRetry resets it.
 */
package com.fenrimex.android.ui.faq.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import app.ui.base.BaseActivity;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.AppUtils;

import app.client.mobile.ui.faq.v2.adapter.FaqAdapterV2;
import app.client.mobile.ui.faq.presenter.FaqPresenter;
import app.client.mobile.ui.faq.view.FaqSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to support faq search
 */

public class FaqSearchActivity extends BaseActivity implements FaqSearchView, ItemClickListener<FaqVO> {

    /**
     * Used as the tag for both the error dialog and the info dialog opened from this screen.
     */
    public static final String TAG = FaqSearchActivity.class.getSimpleName();
    private SearchView searchView;
    private RecyclerView resultsRecycler;
    private TextView searchText;
    private FaqAdapterV2 adapter;
    private FaqPresenter presenter;
    /**
     * Set once a popup error dialog is shown, so later popup errors are dropped until
     * onRetry clears it.
     */
    private boolean errorShown = false;

    /**
     * Uses the slide-in-from-bottom enter animation; 0 means no exit animation for the calling
     * activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FaqSearchActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    /**
     * This activity is the adapter's click listener, so item taps reach onItemClick; showResults
     * and the close button both need adapter to be set here first.
     */
    private void setUpAdapter() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this);

        resultsRecycler.setLayoutManager(linearLayoutManager);

        adapter = new FaqAdapterV2(this);
        resultsRecycler.setAdapter(adapter);
    }

    /**
     * Restyles internals of the platform SearchView that have no public setters, resolving their
     * framework ids by name at run time.
     */
    private void setUpSearchView() {

        // Search view bar
        int searchPlateId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_plate", null, null);
        // getIdentifier returns 0 for an unknown name, and only the plate lookup is null-checked;
        // the text and close lookups below expect those framework views to exist.
        View searchPlate = searchView.findViewById(searchPlateId);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(ContextCompat.getColor(searchView.getContext(), R.color.transparent));
        }

        // Search text
        int searchTextId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        // Kept as a field so the close button handler can empty it.
        searchText = searchView.findViewById(searchTextId);
        searchText.setTextColor(ContextCompat.getColor(searchView.getContext(), R.color.black));
        searchText.setTextSize(14);

        searchView.setOnQueryTextListener(new QueryListener());
        int closeBtnId = searchView.getContext().getResources()
                .getIdentifier("android:id/search_close_btn", null, null);
        ImageView searchClose = searchView.findViewById(closeBtnId);

        // Replaces the close button's own handling. Passing false to setQuery clears the query
        // without submitting, so no search runs; old results are removed at once and focus and the
        // keyboard return for a new query.
        searchClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clear search query
                searchText.setText("");
                searchView.setQuery("", false);
                adapter.clear();

                searchView.requestFocus();
                UiUtils.showKeyboard(searchView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first so BaseActivity still handles its shared views; the home button
        // then goes straight to BaseActivity's onBackPressed.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.faq_search_home_button:
                super.onBackPressed();
                break;

        }
    }


    /**
     * Binds views only after BaseActivity has set up the toolbar, and after onCreate has inflated
     * the layout these ids come from.
     */
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        searchView = findViewById(R.id.faq_search_searchView);
        resultsRecycler = findViewById(R.id.faq_search_recycler_view);
        ImageView homeImageView = findViewById(R.id.faq_search_home_button);
        // loadingImage is inherited from BaseActivity; Glide plays the raw progress resource into
        // it.
        loadingImage = (ImageView) findViewById(R.id.gif_progress_bar);
        Glide.with(loadingImage)
                .load(R.raw.sequoia_progress)
                .into(loadingImage);

        setUpAdapter();
        setUpSearchView();

        homeImageView.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_search);
        // Created in onCreate, so it exists before the user can submit a query; its callbacks
        // arrive through the FaqSearchView methods below.
        presenter = new FaqPresenter(this);
    }

    @Override
    public void showResults(List<FaqVO> list) {

        // Splits by exact, case-sensitive article type: for types FAQ, GUIDE, FAQ, frequents gets
        // 2 items, helpTechs gets 1, and the full list of 3 is passed as well.
        if (list != null && !list.isEmpty()) {
            List<FaqVO> frequents = new ArrayList<>();
            List<FaqVO> helpTechs = new ArrayList<>();
            for (FaqVO faqVO : list) {
                if (faqVO.getArticleType().equals("FAQ")) {
                    frequents.add(faqVO);
                } else {
                    helpTechs.add(faqVO);
                }
            }

            // Cleared first so results from an earlier query do not stay mixed in with the new
            // ones.
            adapter.clear();
            adapter.setItems(list, frequents, helpTechs);
        } else {

            // A null or empty result removes old results and shows a no-result toast.
            adapter.clear();
            UiUtils.showToast(getString(R.string.error_no_result));
        }
    }

    @Override
    public void onRetry() {
        // Lets the next popup error open a dialog again.
        errorShown = false;
    }

    @Override
    public void onItemClick(int pos, FaqVO item, View view) {
        // Open the corresponding question
        FaqDetailActivity.startWithFaq(FaqSearchActivity.this, item);
    }

    /**
     * Supplies no CategoryLoader and a zero timeout to callers of these FaqSearchView methods.
     */
    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void showProgress(boolean progress) {
        if (progress) {
            // Passes 1000 and searchView to BaseActivity's showLoading; hideLoading is given the
            // same view.
            showLoading(1000, searchView);
        } else {
            hideLoading(searchView);
        }
    }

    @Override
    public void showMessage(String msg, LogFailureRequest request) {

        // A null or empty message is ignored.
        if (!TextUtils.isEmpty(msg)) {

            // condition to determine whether error popup or error message
            if (AppUtils.isDialogMessage(msg) && !isDestroyed() && !isFinishing()) {
                // Only the first popup error opens a dialog until onRetry is called. A
                // popup error that arrives while the activity is finishing or destroyed falls
                // through to a toast.
                if (!errorShown) {
                    errorShown = true;
                    DialogUtils.showErrorDialog(this, msg, request, TAG, FaqSearchActivity.this, true, false);
                }

            } else {
                UiUtils.showToast(msg);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 13 with RESULT_OK leads to the info dialog, and only while the
        // activity is still alive.
        if (requestCode == 13 && resultCode == RESULT_OK) {
            if (!isDestroyed() && !isFinishing())
                DialogUtils.showInfoDialog(this, TAG, false);
        }
    }

    /**
     * Runs a search only on explicit submit; typing alone never queries.
     */
    private class QueryListener implements SearchView.OnQueryTextListener {
        /**
         * Analytics
         */
        private void submitQuery(String query) {
            // Sends the FAQ_SEARCH event with the query as the search string on a user bundle.
            Bundle params = AnalyticsTracker.newUserBundle();
            params.putString(AnalyticsParam.SEARCH_STRING.value, query);
            AnalyticsTracker.trackBundle(AnalyticsEvent.FAQ_SEARCH.eventName, params);
        }

        @Override
        public boolean onQueryTextSubmit(String query) {

            // Make sure the keyboard and suggestions pop-down are closed
            searchView.clearFocus();
            // Analytics is recorded before the blank check, so blank and untrimmed queries are
            // logged exactly as typed.
            submitQuery(query);

            boolean flag = false;
            // "  wifi " becomes search("wifi") and returns true; "   " trims to empty, runs no
            // search and returns false.
            if (!TextUtils.isEmpty(query.trim())) {
                UiUtils.hideKeyboard(FaqSearchActivity.this);

                presenter.search(query.trim());
                flag = true;
            }

            // True tells SearchView the submit was handled; false leaves it to the SearchView's
            // default handling.
            return flag;
        }

        @Override
        public boolean onQueryTextChange(String change) {
            // False lets the SearchView apply its default handling to each text change.
            return false;
        }
    }

}
