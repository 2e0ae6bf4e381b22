/*
 * Lists FAQ questions from the local database below a collapsing app bar header with a branding
 * image and the topic title. The "faqTitle" extra picks between all FAQs and one topic, and it is
 * shown both in the expanded header and in a collapsed title. Views are bound after the toolbar is
 * set up; then the app bar height is set, an offset listener is attached, and the recycler is
 * built and filled. Tapping a question opens FaqDetailActivityV2, and the close button finishes
 * the screen. Scrolling the app bar passes through createOffsetListener, onOffsetChanged and
 * updateHeaderVisibility, which swap the expanded header and the collapsed title.
 */
package com.fenrimex.android.ui.faq.v2.activity;

import app.analytics.AnalyticsTracker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.faq.FaqListAdapter;
import app.ui.base.BaseActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.ui.common.views.CustomImageViewBranding;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

/**
 * All the questions for a FaqTopic
 */
public class FaqTopicActivityV2 extends BaseActivity implements ItemClickListener<FaqVO> {
    private FaqListAdapter adapter;
    private CustomImageViewBranding brandingImage;
    private String faqTitle;
    private TextView titleView;
    private TextView collapsedTitleView;

    private ImageView closeButton;
    private ImageView shareButton;
    private LinearLayout expandedHeader;

    private AppBarLayout appBarLayout;

    /**
     * When faqTitle equals the drawer FAQs string, every FAQ is loaded; otherwise only those of
     * that topic are loaded. A null or empty result leaves the adapter unchanged.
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
        // Untitled items are skipped; others are logged under the FAQ screen name and opened in
        // the V2 detail screen.
        if (item != null && !TextUtils.isEmpty(item.getTitle())) {
            AnalyticsTracker.logFaqQuestionSelection(item, getString(R.string.faq_screen_name));
            FaqDetailActivityV2.startWithFaq(this, item);
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        if (view.getId() == R.id.benefit_redemption_close_button)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq_topic_v2);
        faqTitle = getIntent().getStringExtra("faqTitle");

        UiUtils.setWindowStatusBarColor(getWindow(), androidx.core.content.ContextCompat.getColor(this, R.color.header_blue));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        brandingImage = findViewById(R.id.faq_branding_image);
        titleView = findViewById(R.id.faq_topic_title_view);
        collapsedTitleView = findViewById(R.id.benefit_redemption_label_view);
        appBarLayout = findViewById(R.id.toolbar_appbarlayout);
        expandedHeader = findViewById(R.id.benefit_redemption_expanded_header);
        closeButton = findViewById(R.id.benefit_redemption_close_button);
        shareButton = findViewById(R.id.benefit_redemption_share_button);

        // The header view ids are shared with the benefit redemption layouts. Here the share icon
        // is hidden and both title views get the same text, so whichever one is visible shows the
        // topic.
        shareButton.setVisibility(View.GONE);
        brandingImage.setImageResource(R.drawable.ic_logo_faq_branding_with_background);
        titleView.setText(faqTitle);
        collapsedTitleView.setText(faqTitle);

        setAppBarHeightPercent(20, appBarLayout);
        // Each offset change re-runs updateHeaderVisibility, so the header state follows the
        // scroll position from the first callback on.
        appBarLayout.addOnOffsetChangedListener(createOffsetListener());

        closeButton.setOnClickListener(this);

        setupRecycler();
        loadTopics();
    }

    /**
     * Returns a lambda that forwards to onOffsetChanged; its appBarLayout parameter is the bar
     * reporting the change.
     */
    protected AppBarLayout.OnOffsetChangedListener createOffsetListener() {
        return (appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout, verticalOffset);
    }

    private void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        updateHeaderVisibility(appBarLayout, offset);
    }

    // Shows the collapsed title only once the app bar is fully collapsed
    protected void updateHeaderVisibility(AppBarLayout appBarLayout, int offset) {
        // The offset is 0 when the bar is fully expanded and turns negative while it collapses.
        // With a scroll range of 300, an offset of -300 shows the collapsed title, while -150 or 0
        // keeps the expanded header.
        if (offset <= -appBarLayout.getTotalScrollRange()) {
            expandedHeader.setVisibility(View.GONE);
            collapsedTitleView.setVisibility(View.VISIBLE);
        } else {
            expandedHeader.setVisibility(View.VISIBLE);
            collapsedTitleView.setVisibility(View.GONE);
        }
    }
}
