/*
 * Lets the user search FAQ articles by typing into a plain EditText, with results shown in a list.
 * A text watcher debounces typing: each change cancels the previous pending Runnable on a
 * main-looper Handler and schedules a new one for one second later. Pressing the keyboard search
 * action cancels that pending run and searches at once. The pendingSearch field is shared by the
 * watcher, the editor action listener and onDestroy. The presenter reports back through the
 * FaqSearchView callbacks. Results are split into "FAQ" and other article types, and popup errors
 * open a SimpleFailureDialog fragment with no once-only guard.
 */
package com.fenrimex.android.ui.faq.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.FaqVO;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import app.decor.SimpleTextWatcher;
import app.ui.base.BaseActivity;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import com.fenrimex.android.utils.SimpleFailureDialog;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import app.client.mobile.ui.faq.presenter.FaqPresenter;
import app.client.mobile.ui.faq.v2.adapter.FaqAdapterV2;
import app.client.mobile.ui.faq.view.FaqSearchView;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity to support faq search
 */

public class FaqSearchActivityV2 extends BaseActivity implements FaqSearchView, ItemClickListener<FaqVO> {

    /**
     * Used as the fragment tag for the failure dialog and as the tag for the info dialog.
     */
    public static final String TAG = FaqSearchActivityV2.class.getSimpleName();
    private TextView clearButton;
    private RecyclerView resultsRecycler;
    ImageView closeButton;
    private EditText queryInput;
    private FaqAdapterV2 adapter;
    private FaqPresenter presenter;
    /**
     * Posts on the main looper, so debounced searches and their UI calls run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The most recently scheduled debounced search; null until the first text change.
     */
    private Runnable pendingSearch;
    /**
     * Only onTextChanged does work; the other two callbacks are empty.
     */
    private SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence text, int i, int i1, int i2) {

            // Dispose previous runnable if exist
            handler.removeCallbacks(pendingSearch);

            pendingSearch = new Runnable() {
                @Override
                public void run() {

                    // Reads the text captured for this change. Non-blank text is logged, the
                    // keyboard is hidden and a trimmed search starts; blank text, such as after
                    // the clear button, calls presenter.cancelSearch instead.
                    if (!AppUtils.isBlank(text.toString())) {
                        runSearch(text.toString().trim());
                        // dismiss keyboard
                        UiUtils.hideKeyboard(FaqSearchActivityV2.this);
                        presenter.search(text.toString().trim());
                    } else {
                        if (pendingSearch != null) presenter.cancelSearch();
                    }
                }
            };

            // Search after one second
            handler.postDelayed(pendingSearch, 1000);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Only records the FAQ_SEARCH analytics event with the query; the search itself is started
     * separately through presenter.search.
     */
    private void runSearch(String query) {
        Bundle params = AnalyticsTracker.newUserBundle();
        params.putString(AnalyticsParam.SEARCH_STRING.value, query);
        AnalyticsTracker.trackBundle(AnalyticsEvent.FAQ_SEARCH.eventName, params);
    }

    /**
     * Uses the slide-in-from-bottom enter animation; 0 means no exit animation for the calling
     * activity.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FaqSearchActivityV2.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    private void setUpAdapter() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(this);

        resultsRecycler.setLayoutManager(linearLayoutManager);

        // This activity is the click listener, so taps reach onItemClick; showResults and the
        // clear button need adapter to be set first.
        adapter = new FaqAdapterV2(this);
        resultsRecycler.setAdapter(adapter);
    }

    private void setUpInput() {

        queryInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action is handled and consumed; for other actions this
                // returns false so the default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // If a debounced run exists, it is dropped and any search already running is
                    // cancelled, so the immediate search below is the only one left.
                    if (pendingSearch != null) {
                        // cancel debounced search
                        handler.removeCallbacks(pendingSearch);

                        presenter.cancelSearch();
                    }

                    // dismiss keyboard
                    UiUtils.hideKeyboard(FaqSearchActivityV2.this);

                    // if string is not blank search
                    if (!AppUtils.isBlank(textView.getText().toString())) {
                        runSearch(textView.getText().toString().trim());
                        presenter.search(textView.getText().toString().trim());
                    }
                    // Returns true even when the text is blank, so the search key is consumed
                    // without starting a search.
                    return true;
                }
                return false;
            }
        });

        // Registered after the editor listener; it stays attached for the life of the view.
        queryInput.addTextChangedListener(textWatcher);

    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        resultsRecycler = findViewById(R.id.faq_search_recycler_view);
        closeButton = findViewById(R.id.iv_faq_search_close);
        // loadingImage is inherited from BaseActivity; showProgress passes this screen's input and
        // buttons to BaseActivity's loading methods.
        loadingImage = findViewById(R.id.progress_bar);
        queryInput = findViewById(R.id.et_faq_search);
        clearButton = findViewById(R.id.tv_search_clear);

        // Focus starts in the input so the user can type straight away.
        queryInput.requestFocus();

        setUpAdapter();
        setUpInput();

        closeButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_faq_search_v2);
        // Created before any input can trigger a search; its callbacks reach this activity through
        // FaqSearchView.
        presenter = new FaqPresenter(this);

        UiUtils.setStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.white));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

    }

    @Override
    protected void onDestroy() {
        // Drops a pending debounced search so it cannot call the presenter after the activity is
        // gone.
        handler.removeCallbacks(pendingSearch);
        super.onDestroy();
    }

    @Override
    public void showResults(final List<FaqVO> list) {

        // Results are dropped when AppUtils.isActivityDead reports this activity should
        // not be updated.
        if (AppUtils.isActivityDead(this)) return;

        if (list != null && !list.isEmpty()) {
            List<FaqVO> frequents = new ArrayList<>();
            List<FaqVO> helpTechs = new ArrayList<>();

            for (FaqVO faqVO : list) {
                // Exact, case-sensitive match: for types FAQ, GUIDE, FAQ, frequents gets 2 items,
                // helpTechs gets 1, and the full list of 3 is passed too.
                if (faqVO.getArticleType().equals("FAQ")) {
                    frequents.add(faqVO);
                } else {
                    helpTechs.add(faqVO);
                }
            }

            // Cleared first so results from an earlier query do not remain.
            adapter.clear();
            adapter.setItems(list, frequents, helpTechs);
        } else {

            // A null or empty result removes old results and shows a no-result toast.
            adapter.clear();
            UiUtils.showToast(getString(R.string.error_no_result));
        }
    }

    @Override
    public void showMessage(final String msg, final LogFailureRequest request) {
        // A null or empty message is ignored; every popup-type message opens a new dialog.
        if (!TextUtils.isEmpty(msg)) {

            // Check whether error popup or error message
            if (AppUtils.isDialogMessage(msg) && !isDestroyed() && !isFinishing()) {
                // Show error dialog
                SimpleFailureDialog.newInstance(msg, request).show(getSupportFragmentManager(), TAG);

            } else {
                UiUtils.showToast(msg);
            }
        }
    }

    @Override
    public void showProgress(final boolean showProgress) {

        if (showProgress) {
            // Passes 0 and three views to BaseActivity's showLoading; hideLoading is given the
            // same three views.
            showLoading(0, queryInput, clearButton, closeButton);
        } else {
            hideLoading(queryInput, clearButton, closeButton);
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_faq_search_close) {
            // Close ends the activity, and onDestroy then removes any pending debounced search.
            finish();
        } else if (v.getId() == R.id.tv_search_clear) {
            // Clear search query
            queryInput.setText("");
            // Setting empty text fires the watcher, so one second later the blank branch calls
            // presenter.cancelSearch.
            adapter.clear();

            UiUtils.showKeyboard(queryInput);
        }
    }

    @Override
    public void onItemClick(int pos, final FaqVO item, View view) {
        // Open the corresponding question
        FaqDetailActivityV2.startWithFaq(this, item);
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }
}
