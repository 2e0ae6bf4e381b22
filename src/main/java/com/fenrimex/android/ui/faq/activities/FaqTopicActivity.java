/*
 * Lists FAQ questions read from the local database, either every FAQ or those of one topic, chosen
 * by the "faqTitle" intent extra that also serves as the screen title. After the toolbar is set
 * up, the recycler is built and filled, and tapping a question opens FaqDetailActivity with that
 * FAQ.
 */
package com.fenrimex.android.ui.faq.activities;

import app.analytics.AnalyticsTracker;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.faq.FaqListAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

/**
 * All the questions for a FaqTopic
 */
public class FaqTopicActivity extends BaseActivity implements ItemClickListener<FaqVO> {
    private FaqListAdapter adapter;

    private String faqTitle;

    /**
     * When faqTitle equals the app's drawer FAQs string, every FAQ is loaded; any other title is
     * used as a topic filter. faqTitle must be set by onCreate first, since equals is called on
     * it. A null or empty result leaves the adapter untouched.
     */
    private void loadTopics() {
        List<FaqVO> topics;

        if (faqTitle.equals(UiUtils.getAppString(R.string.drawer_faqs))) {
            topics = DbUtils.loadFaqs();
        } else {
            topics = DbUtils.findFaqsByTopic(faqTitle);
        }

        if (topics != null && !topics.isEmpty())
            adapter.setFaqs(topics);
    }

    private void setupRecycler() {
        RecyclerView list = findViewById(R.id.list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(linearLayoutManager);

        adapter = new FaqListAdapter(this);
        list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, FaqVO item, View clickedView) {
        // Items without a title are ignored; others are logged to analytics under the FAQ screen
        // name before the detail screen opens.
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            AnalyticsTracker.logFaqQuestionSelection(item, getString(R.string.faq_screen_name));
            FaqDetailActivity.startWithFaq(this, item);
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_topic);

        faqTitle = getIntent().getStringExtra("faqTitle");
    }

    @Override
    protected String getTitleText() {
        return faqTitle;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        // setupRecycler must come first, since loadTopics fills the adapter it creates.
        setupRecycler();
        loadTopics();
    }
}
