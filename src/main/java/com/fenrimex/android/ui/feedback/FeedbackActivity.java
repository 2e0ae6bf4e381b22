/*
 * A feedback form: the user types text and submits it through FeedbackPresenter, which reports
 * back through showProgress, showMessage and onFeedbackSent. A TextWatcher enables the submit
 * button only while the trimmed text is non-empty, and showProgress disables it during a request.
 * Views are bound in onAfterToolbarSetup rather than onCreate, so the view fields are null until
 * the toolbar setup has run. After a successful send, an exit dialog closes the activity whether
 * it is confirmed or cancelled. isErrorShown limits failure dialogs to one until onRetry resets
 * it.
 */
package com.fenrimex.android.ui.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.analytics.MenuItem2;
import app.ui.base.BaseActivity;
import app.dialogs.SimpleButtonDialog;
import app.adapter.base.CategoryLoader;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.feedback.v2.datalayer.FeedbackRequest;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import feedback.FeedbackPresenter;
import feedback.FeedbackView;

/**
 * Other code opens it through start; it needs no extras.
 */
public class FeedbackActivity extends BaseActivity implements FeedbackView {
    public static final String TAG = FeedbackActivity.class.getSimpleName();
    private EditText feedbackText;
    private FeedbackPresenter presenter;
    private Button submitButton;
    /**
     * Set when a failure dialog is shown and cleared only in onRetry, so repeated bracketed
     * messages open at most one dialog.
     */
    private boolean isErrorShown = false;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }

    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 13 is handled, and only with RESULT_OK.
        switch (requestCode) {
            case 13:
                if (resultCode == RESULT_OK) {
                    // Skips the dialog when the activity is going away, since it would have no
                    // live window to attach to.
                    if (!isDestroyed() && !isFinishing()) {
                        DialogUtils.showInfoDialog(this, TAG, false);
                    }
                }

                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                // Sends the text as typed, untrimmed; the watcher only guarantees that its trimmed
                // form was non-empty when the button was last enabled.
                FeedbackRequest request = new FeedbackRequest(feedbackText.getText().toString(), "FEATURE_REQUEST", false,3);
                presenter.submitFeedback(request);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feedback);

        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FEEDBACK_STARTED.eventName, null);
        // The presenter gets this activity as its view, so its callbacks land in the FeedbackView
        // methods below.
        presenter = new FeedbackPresenter(this);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.feedback);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Clearing the flag lets the next bracketed failure message open a new dialog.
        isErrorShown = false;
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // Empty messages are dropped. Bracketed ones go to the one-at-a-time failure dialog, and
        // all others become a toast.
        if (AppUtils.isActivityUsable(this)) {
            if (!UiUtils.isEmptyText(message)) {
                if (AppUtils.isBracketedMessage(message)) {
                    if (!isErrorShown) {
                        isErrorShown = true;
                        DialogUtils.showLogFailureDialog(this, message, logFailureRequest, TAG, this, true, false);
                    }
                } else {
                    UiUtils.showToast(message);
                }
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            // submitButton must already be bound by onAfterToolbarSetup, because it is passed to
            // showLoading and then disabled.
            showLoading(1000L, submitButton);
            updateSubmitButton(false);
        } else {
            hideLoading(submitButton);
            updateSubmitButton(true);
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();

        AnalyticsTracker.trackScreen(this, MenuItem2.FEEDBACK.value);
        feedbackText = findViewById(R.id.feedback_text);
        submitButton = findViewById(R.id.btn_submit);
        // loadingImage is an inherited field; it is bound here before Glide plays the loading
        // animation into it.
        loadingImage = findViewById(R.id.loading_image);
        Glide.with(loadingImage).load(R.drawable.loading_gif).into(loadingImage);
        submitButton.setOnClickListener(this);
        // From here on, every edit re-evaluates whether the submit button is enabled.
        feedbackText.addTextChangedListener(textWatcher);
    }

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // Whitespace-only input counts as empty: "  " disables the button, while " a " enables
            // it.
            if (!TextUtils.isEmpty(charSequence.toString().trim()))
                updateSubmitButton(true);
            else
                updateSubmitButton(false);
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Keeps the enabled state and the text colour in step: white when enabled, gray when disabled.
     */
    private void updateSubmitButton(boolean enable) {
        if (enable) {
            submitButton.setEnabled(true);
            submitButton.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(ContextCompat.getColor(this, R.color.colorGray));
        }
    }

    /**
     * Both the button click and a cancel (back or outside touch) call finish, so the screen always
     * closes once this dialog is dismissed.
     */
    public void showExitDialog() {
        Dialog dialog = new SimpleButtonDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                finish();
            }
        });

        dialog.show();
    }

    @Override
    public void onFeedbackSent() {
        // The completion event is logged before the exit dialog appears.
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FEEDBACK_COMPLETED.eventName, null);
        showExitDialog();
    }
}
