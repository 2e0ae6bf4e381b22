/*
 * Shows one FAQ article in a full-screen layout with its own header, which holds an uppercase
 * label, the article title, a close button and a hidden share icon. onCreate logs the view event,
 * colours the status bar, reads the "faq" and "knowledgeArticleId" extras and binds the header
 * views. After the toolbar is set up, the recycler is built, and a passed-in FAQ fills both the
 * title view and the adapter. A FaqPresenter is created with this activity as its view, so its
 * onArticleLoaded and showMessage callbacks land here.
 */
package com.fenrimex.android.ui.faq.v2.activity;

import app.analytics.LogHelper;
import app.analytics.ScreenNameMapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.CategoryLoader;
import app.faq.FaqAdapter;
import app.ui.base.BaseActivity;

import presenter.FaqPresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import listener.FaqDetailView;

import org.parceler.Parcels;

public class FaqDetailActivityV2 extends BaseActivity implements FaqDetailView {
    public static final String TAG = FaqDetailActivityV2.class.getSimpleName();

    private FaqAdapter adapter;
    private FaqPresenter presenter;

    private String articleId;
    private FaqVO faq;
    private TextView labelView;
    private TextView titleView;
    private ImageView closeButton;
    private ImageView secondaryIconView;

    /**
     * Set when a session-error dialog is opened in showMessage and cleared only in
     * onDialogDismissed, so at most one such dialog is open at a time.
     */
    private boolean dialogShown = false;

    private void setupRecycler() {
        RecyclerView list = findViewById(R.id.faq_detail_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        list.setLayoutManager(linearLayoutManager);

        adapter = new FaqAdapter(list);
        list.setAdapter(adapter);
        list.scrollToPosition(0);
    }

    /**
     * Wraps the FAQ with Parceler under the "faq" key that onCreate unwraps; nothing happens when
     * activity is null.
     */
    public static void startWithFaq(Activity activity, FaqVO faqVO) {
        if (activity != null) {
            Intent faqIntent = new Intent(activity, FaqDetailActivityV2.class);
            faqIntent.putExtra("faq", Parcels.wrap(faqVO));
            activity.startActivity(faqIntent);
        }
    }

    @Override
    public void onArticleLoaded(FaqVO faq) {
        // The stored FAQ feeds getTitleText, while the header title view is set separately in
        // onAfterToolbarSetup.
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
    public void onClick(View view) {
        // The base handler runs first; then the close button, whose listener is registered in
        // onCreate, ends the screen.
        super.onClick(view);

        if (view.getId() == R.id.benefit_redemption_close_button)
            finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_offer_detail_v2);

        // The event label comes from BenefitResources for a fixed id, and the event name is the
        // same FAQ question view event that FaqDetailActivity tracks.
        LogHelper.logEvent(UiUtils.getAppString(BenefitResources.getBenefitTitle(12L)), ScreenNameMapper.InteractionType.CLICK.label, null, ScreenNameMapper.AnalyticsEvent.FAQ_QUESTION_VIEW.eventName);
        UiUtils.setWindowStatusBarColor(getWindow(), androidx.core.content.ContextCompat.getColor(this, R.color.header_blue));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        faq = (FaqVO) Parcels.unwrap(getIntent().getParcelableExtra("faq"));
        articleId = getIntent().getStringExtra("knowledgeArticleId");

        labelView = findViewById(R.id.benefit_redemption_label_view);
        // The header uses view ids shared with the benefit redemption layout; here the label is
        // made visible and uppercase, and the share icon is hidden.
        labelView.setVisibility(View.VISIBLE);
        titleView = findViewById(R.id.benefit_redemption_title_view);
        closeButton = findViewById(R.id.benefit_redemption_close_button);
        secondaryIconView = findViewById(R.id.benefit_redemption_share_button);
        secondaryIconView.setVisibility(View.GONE);

        labelView.setText(R.string.faq_label);
        labelView.setAllCaps(true);
        closeButton.setOnClickListener(this);

        presenter = new FaqPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return faq == null ? "FAQ" : faq.getArticleType();
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        // Follows the same rules as showMessage in FaqDetailActivity: nothing happens when the
        // activity is gone or the message is empty, a session error opens at most one failure-log
        // dialog, and any other message is toasted before the screen finishes.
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
        initLoadingViews();
        setupRecycler();

        // faq passed in? then show it..
        if (faq != null) {
            // Both the header title and the list body come from the passed FAQ; the adapter exists
            // only because setupRecycler ran just above.
            titleView.setText(faq.getTitle());
            adapter.setFaq(faq);
        }
    }
}
