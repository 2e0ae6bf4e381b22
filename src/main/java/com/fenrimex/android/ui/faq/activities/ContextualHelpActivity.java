/*
 * Shows help articles tied to a contextual help key, split into FAQ and glossary lists in a tabbed
 * ViewPager. onCreate sets the layout. onAfterToolbarSetup then reads the key, binds views and
 * calls search. search shows matches from the local database first. When a network is available,
 * it also fetches from the server, showing a progress indicator only when nothing local was found.
 * Server results are tagged with the key, saved asynchronously and redrawn in place of local ones,
 * keeping the selected tab. Tapping the all-FAQ view routes to category 12.
 */
package com.fenrimex.android.ui.faq.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.global.ContextualHelpTopics;
import app.analytics.MenuItem2;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.faq.FaqListResponse;
import app.ui.base.BaseActivity;
import app.adapter.base.CategoryLoader;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.LogUtils;

import com.fenrimex.android.db.DbUtils;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.core.modules.ui.faq.adapters.FaqPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import retrofit2.Call;

public class ContextualHelpActivity extends BaseActivity {

    private TextView allFaqView;
    private ViewPager viewPager;
    /**
     * Counts repeats triggered from onSuccess; it is never reset, so one activity instance repeats
     * the request at most once.
     */
    private int retryCount = 0;

    private void displayFaqTabs(List<FaqVO> faqs, List<FaqVO> glossaries) {

        // Sorting reorders the lists passed in, using FaqVO's natural order; null lists are handed
        // to the adapter unsorted.
        if (faqs != null) {
            Collections.sort(faqs);
        }

        if (glossaries != null) {
            Collections.sort(glossaries);
        }

        // Captured before the new adapter replaces the old one, so a server refresh after local
        // results keeps the user on the same tab; restored below.
        final int selectedViewPagerPosition = viewPager.getCurrentItem();
        FaqPagerAdapter faqPagerAdapter = new FaqPagerAdapter(
                getSupportFragmentManager(),faqs, glossaries);
        viewPager.setAdapter(faqPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.contextual_help_tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(selectedViewPagerPosition);
    }

    public static void start(Activity activity, String contextualHelpKey) {
        Intent intent = new Intent(activity, ContextualHelpActivity.class);
        intent.putExtra("contextualHelp", contextualHelpKey);
        activity.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.faq_title_help);
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // Analytics code
        AnalyticsTracker.trackScreen(this, MenuItem2.CONTEXTUAL_FAQ.value);

        String contextualHelpKey = getIntent().
                getStringExtra("contextualHelp");

        allFaqView = findViewById(R.id.contextual_help_all_faq);
        viewPager = findViewById(R.id.contextual_help_view_pager);
        loadingImage = (ImageView) findViewById(R.id.gif_progress_bar);
        // Animates the loading image with a bundled raw resource.
        Glide.with(loadingImage).load(R.raw.sequoia_progress).into(loadingImage);
        allFaqView.setOnClickListener(this);

        TextView textView = findViewById(R.id.contextual_help_search_key);
        // Shows the topic title mapped to the key in ContextualHelpTopics.
        textView.setText(ContextualHelpTopics.getTopics().get(contextualHelpKey));

        // Runs only after the views above are bound, because displayFaqTabs uses viewPager and
        // showProgress uses allFaqView.
        search(contextualHelpKey);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.contextual_help_all_faq) {
            AnalyticsTracker.trackSimpleEvent(ScreenNameMapper.AnalyticsEvent.CONTEXTUAL_FAQ_VIEW_FULL_LIST.eventName);
            NotificationRouter.routeCategoryId(this, 12L);
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    private void loadFaqs(final String contextualHelpKey, final boolean showProgress) {

        // The call is built before any progress is shown; nothing runs until enqueue.
        final Call<ApiResponse<FaqListResponse>> faqListCall = ApiManager.getInstance().getSecondaryApi().getContextualFaqs(contextualHelpKey);
        showProgress(showProgress);
        faqListCall.enqueue(new ApiCallback<FaqListResponse>() {
            @Override
            public void onFailureLogged(Integer status, String message,
                                                  LogFailureRequest failureRequest) {
                super.onFailureLogged(status, message, failureRequest);
                // Hides the loading view and shows a generic error toast; the displayed tabs are
                // left as they were.
                hideLoading(allFaqView);
                UiUtils.showToast(getString(R.string.error_some_problem_occurred));
            }

            @Override
            public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                super.onForceUpgrade(forceUpgradeResponse);
                hideLoading(allFaqView);
            }

            @Override
            public void onSuccess(Response response, Call call, String logMessage) {
                super.onSuccess(response, call, logMessage);
                // Retry once before logging the failure
                if (retryCount < 1) {
                    retryCount++;
                    loadFaqs(contextualHelpKey, showProgress);
                } else {
                    LogUtils.logInfo("ContextualHelpActivity", logMessage);
                }
            }

            @Override
            public void onErrorMessage(String message) {
                super.onErrorMessage(message);
                hideLoading(allFaqView);
                showErrorText(message);
            }

            @Override
            public void onDataMessage(FaqListResponse response, String message) {
                super.onDataMessage(response, message);
                hideLoading(allFaqView);
                // A null or empty result falls to the else branch, which installs an adapter with
                // null lists and replaces any local results already on screen.
                if (response != null && !response.getSearch_articles().isEmpty()) {

                    List<FaqVO> fetchedList = response.getSearch_articles();
                    List<FaqVO> faqList = new ArrayList<>();
                    List<FaqVO> glossaryList = new ArrayList<>();

                    for (FaqVO faqVO : fetchedList) {
                        // Each article is tagged with the key it was fetched for before being
                        // saved.
                        faqVO.setContextualTag(contextualHelpKey);
                        //Classify faqs & glossaries
                        if (faqVO.getArticleType().equals("FAQ")) {
                            faqList.add(faqVO);
                        } else {
                            glossaryList.add(faqVO);
                        }
                    }

                    //SAVE TO DB
                    DbUtils.saveListAsync(fetchedList, null);

                    displayFaqTabs(faqList, glossaryList);
                } else {
                    displayFaqTabs(null, null);
                }
            }
        });
    }


    /**
     * Method to show progress
     *
     * @param showProgress whether the progress should be shown
     */
    private void showProgress(boolean showProgress) {
        // With false nothing is shown, which search uses when local results are already visible.
        if (showProgress) {
            showLoading(0, allFaqView);
        }
    }

    /**
     * Returns true only when local matches were found and drawn; search uses this to choose
     * whether to show progress.
     */
    private boolean searchLocalFaqs(String contextualHelpKey) {

        List<FaqVO> fetchedList = DbUtils.searchFaqs(contextualHelpKey);
        // With no local match, the tabs are left untouched and false is returned.
        if (fetchedList == null || fetchedList.isEmpty()) {
            return false;
        }

        List<FaqVO> faqList = new ArrayList<>();
        List<FaqVO> glossaryList = new ArrayList<>();

        for (FaqVO faqVO : fetchedList) {
            //Classify faqs & glossaries

            if (faqVO.getArticleType().equals("FAQ")) {
                faqList.add(faqVO);
            } else {
                glossaryList.add(faqVO);
            }
        }

        displayFaqTabs(faqList, glossaryList);
        return true;
    }

    private void search(String contextualHelpKey) {
        boolean found = searchLocalFaqs(contextualHelpKey);
        // Offline, only local results appear; if there are none, the ViewPager stays without an
        // adapter.
        if (ApiResponseHandler.isNetworkAvailable()) {
            // For example, 3 local matches give found true, so the refresh runs as loadFaqs(key,
            // false) without progress; 0 matches show progress.
            loadFaqs(contextualHelpKey, !found);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contextual_help);

        // Records that the screen was opened; the screen view itself is tracked later in
        // onAfterToolbarSetup.
        AnalyticsTracker.trackSimpleEvent(ScreenNameMapper.AnalyticsEvent.CONTEXTUAL_FAQ_OPENED.eventName);

    }
}
