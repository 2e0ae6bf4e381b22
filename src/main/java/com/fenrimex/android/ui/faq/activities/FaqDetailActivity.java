/*
 * Shows one FAQ article in a list-based detail screen, launched either with a full FaqVO wrapped
 * in the intent or with only a knowledge article id. onCreate reads both extras and creates the
 * presenter. Once the toolbar is set up, the recycler and its adapter are built, and the article
 * is then shown directly or requested from the presenter, whose onArticleLoaded callback hands the
 * result to the same adapter. Errors reported through showMessage either open a single session
 * dialog or show a toast and close the screen.
 */
package com.fenrimex.android.ui.faq.activities;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.CategoryLoader;
import app.faq.FaqAdapter;
import app.ui.base.BaseActivity;

import presenter.FaqPresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import listener.FaqDetailView;

import org.parceler.Parcels;

/**
 * FAQ detail screen. This screen can be fed in with the faq or can load the faq by its knowledge article id.
 */
public class FaqDetailActivity extends BaseActivity implements FaqDetailView {
    public static final String TAG = FaqDetailActivity.class.getSimpleName();

    private FaqAdapter adapter;
    private FaqPresenter presenter;

    private String articleId;
    private FaqVO faq;

    /**
     * Stops session-error dialogs from stacking: set when one is opened in showMessage and cleared
     * only in onDialogDismissed.
     */
    private boolean dialogShown = false;

    /**
     * Must run before any adapter.setFaq call, because it creates the adapter that onArticleLoaded
     * and onAfterToolbarSetup write to.
     */
    private void setupRecycler() {
        RecyclerView list = findViewById(R.id.faq_detail_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(linearLayoutManager);

        adapter = new FaqAdapter(list);
        list.setAdapter(adapter);
        list.scrollToPosition(0);
    }

    /**
     * Wraps the FAQ with Parceler under the "faq" key, which onCreate unwraps; a null activity
     * starts nothing.
     */
    public static void startWithFaq(Activity activity, FaqVO faqVO) {
        if (activity != null) {
            Intent faqIntent = new Intent(activity, FaqDetailActivity.class);
            faqIntent.putExtra("faq", Parcels.wrap(faqVO));
            activity.startActivity(faqIntent);
        }
    }

    /**
     * Stores the given text under the "knowledgeArticleId" key, which onCreate reads into
     * articleId for presenter.loadArticle.
     */
    public static void startByArticleId(Activity activity, String shortDisplayText) {
        Intent faqIntent = new Intent(activity, FaqDetailActivity.class);
        faqIntent.putExtra("knowledgeArticleId", shortDisplayText);
        activity.startActivity(faqIntent);
    }

    @Override
    public void onArticleLoaded(FaqVO faq) {
        // Keeps the loaded article so that getTitleText can use its article type.
        this.faq = faq;
        adapter.setFaq(faq);
    }

    @Override
    public void onDialogDismissed() {
        dialogShown = false;

    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer_detail);

        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FAQ_QUESTION_VIEW.eventName, null);

        presenter = new FaqPresenter(this);

        // Both extras are read on every launch; onAfterToolbarSetup checks faq first and falls
        // back to articleId.
        faq = (FaqVO) Parcels.unwrap(getIntent().getParcelableExtra("faq"));
        articleId = getIntent().getStringExtra("knowledgeArticleId");
    }

    @Override
    protected String getTitleText() {
        if (faq == null)
            return "FAQ";

        return faq.getArticleType();
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        // Messages are dropped when the activity is already gone or the text is empty. A session
        // error opens a failure-log dialog with this activity passed along, but only when none is
        // showing; any other message is toasted and ends the screen.
        if (!AppUtils.isActivityGone(this) && !UiUtils.isEmptyText(message)) {
            if (AppUtils.isSessionError(message)) {
                if (!dialogShown) {
                    dialogShown = true;
                    DialogUtils.showLogFailureDialog(this, message, request, TAG, this, true, false);
                }
            } else {
                UiUtils.showToast(message);
                finish();
            }
        }
    }

    @Override
    public void showProgress(boolean visible) {
        if (visible)
            showLoading(1000);
        else
            hideLoading();
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        loadingImage = findViewById(R.id.loading_image);
        com.bumptech.glide.Glide.with(loadingImage)
                .load(R.drawable.product_default)
                .into(loadingImage);

        setupRecycler();

        // faq passed in? then show it, else load it by article id
        if (faq != null)
            adapter.setFaq(faq);
        else
            presenter.loadArticle(articleId);
    }
}
