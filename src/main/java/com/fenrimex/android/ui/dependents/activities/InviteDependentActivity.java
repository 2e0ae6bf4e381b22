/*
 * A screen for one dependent's invite code, where the user switches the dependent between full and
 * limited access and shares the invite through the system share sheet. onCreate unwraps the
 * dependent from the launching intent. onAfterToolbarSetup later binds the views and reads that
 * dependent, so it needs the dependent set first. Choosing a side of the access selector sets the
 * dependent's flag and passes the dependent to DependentsInvitePresenter. The LoadingView
 * callbacks then either save the dependent in the background and refresh the selector
 * (showLoading) or invert the flag again (hideLoading).
 */
package com.fenrimex.android.ui.dependents.activities;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.analytics.UserAttributeValue;

import contacts.view.LoadingView;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.common.views.CustomButton;
import com.fenrimex.android.ui.common.views.SequoiaSelectorView;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import dependents.DependentsInvitePresenter;

import org.parceler.Parcels;

import app.adapter.base.CategoryLoader;
import app.adapter.base.SelectorListener;
import app.ui.base.BaseActivity;

public class InviteDependentActivity extends BaseActivity implements SelectorListener, LoadingView {

    /**
     * Unwrapped in onCreate and dereferenced without checks in most methods, so the launching
     * intent must carry a "dependent" extra.
     */
    private DependentsVo dependent;
    private static final String TAG = "InviteDependentActivity";
    private SequoiaSelectorView accessSelector;
    private RelativeLayout sectionLayout;
    private TextView titleText, subtitleText, detailText;
    private Button inviteButton;
    private DependentsInvitePresenter presenter;
    /**
     * Set when an HTML failure dialog is shown; it blocks more such dialogs until onRetry clears
     * it.
     */
    private boolean dialogShown = false;

    /**
     * Called from the save callback in showLoading; copies the saved access flag back into the
     * selector.
     */
    static void onAccessSaved(InviteDependentActivity inviteDependentActivity) {
        inviteDependentActivity.refreshAccessLevel();
    }

    /**
     * The message is built as HTML, converted to a Spanned and then flattened to plain text for
     * the text/plain share. The chooser uses request code 101, which onActivityResult matches.
     */
    private void shareInvite() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Spanned spanned = UiUtils.htmlToSpanned(buildShareMessage());
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(2131821007));
        sharingIntent.putExtra(Intent.EXTRA_TEXT, spanned.toString());
        startActivityForResult(Intent.createChooser(sharingIntent, getString(2131820637)), 101);
    }

    /**
     * Pieces join in this order: sender name and phrase, bold upper-case invite code, app details,
     * then two store lines. getInviteCode must be non-null here because of toUpperCase.
     */
    private String buildShareMessage() {
        String senderName = getSenderName() + " " + getString(2131821032);

        String dependentCode = getString(2131821033)
                + "<b> " + dependent.getInviteCode().toUpperCase() + ". </b>";
        String dependentAppDetails = "<br><br>" + getString(2131821034);

        String androidPlayStoreLink = "<br><br>" + getString(2131821031)
                + ": https://links.example/android";

        String iosAppStoreLink = "<br>"
                + getString(2131821026)
                + ": https://links.example/ios";

        return senderName + dependentCode + dependentAppDetails + androidPlayStoreLink + iosAppStoreLink;
    }

    /**
     * A null user or null name part becomes an empty string, so "null" is never printed. With no
     * names the result is a single space; with only a first name it is that name and a trailing
     * space.
     */
    private String getSenderName() {
        UserDetails userDetails = AppPref.getUserDetails();
        String firtName = "", lastName = "";
        if (userDetails != null) {
            firtName = userDetails.getFirstName() != null ? userDetails.getFirstName() : "";
            lastName = userDetails.getLastName() != null ? userDetails.getLastName() : "";
        }
        return String.format("%s %s", firtName, lastName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 101 is logged, whatever resultCode the chooser returns.
        if (requestCode == 101) {
            if (dependent != null) {
                Bundle bundle = AnalyticsTracker.newUserBundle();
                // Unlike the share message, this line allows a null invite code and sends a null
                // parameter in that case.
                bundle.putString(AnalyticsParam.INVITE_CODE.value, dependent.getInviteCode() != null ? dependent.getInviteCode().toUpperCase() : null);
                if (dependent.getIsLimitedAccess())
                    bundle.putString(AnalyticsParam.ACCESS_LEVEL.value, UserAttributeValue.LIMITED_ACCESS.value);
                else
                    bundle.putString(AnalyticsParam.ACCESS_LEVEL.value, UserAttributeValue.FULL_ACCESS.value);
                AnalyticsTracker.trackBundle(AnalyticsEvent.EMP_INVITE_SHARE.eventName, bundle);
            }

        }
    }

    @Override
    public void onClick(View view) {
        // trackInviteClick runs for every view before the id check, so each view routed here must
        // be a CustomButton with String text, or the casts throw.
        super.onClick(view);
        trackInviteClick(view);
        switch (view.getId()) {
            case R.id.btn_invite_dependent: {
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.INVITE_DEPENDENTS.label);
                AnalyticsTracker.logDependentInviteShareCode();
                shareInvite();
                break;
            }
        }
    }

    private void trackInviteClick(View view) {
        // The label is compared case-insensitively with the string bindViews puts on the button. A
        // match logs the first-invite event; any other text logs the resend event.
        String buttonText = (String) ((CustomButton) view).getText();
        if (buttonText.equalsIgnoreCase(getString(2131821042))) {
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.INVITE_DEPENDENT.eventName, null);
        } else {
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.INVITE_DEPENDENT_RESEND.eventName, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492939);
        presenter = new DependentsInvitePresenter(this);
        // Parcels.unwrap turns the parcelled extra back into a DependentsVo.
        dependent = Parcels.unwrap(getIntent().getParcelableExtra("dependent"));
    }

    /**
     * The caller passes DateUtils.isUnder18 of the dependent's birth date. True sets the title and
     * hides the selector card, subtitle and detail; false shows those three views again.
     */
    private void setLoadingVisible(boolean hasAge18or18) {
        if (hasAge18or18) {
            this.titleText.setText(2131821012);
            this.sectionLayout.setVisibility(View.GONE);
            this.subtitleText.setVisibility(View.GONE);
            this.detailText.setVisibility(View.GONE);
        } else {
            this.sectionLayout.setVisibility(View.VISIBLE);
            this.subtitleText.setVisibility(View.VISIBLE);
            this.detailText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Here the selector's left label is marked selected when the dependent has limited access.
     */
    private void refreshAccessLevel() {
        accessSelector.setLeftTxtSelected(dependent.getIsLimitedAccess());
    }

    @Override
    public void showLoading() {
        // Saves the dependent in the background and refreshes the selector only after the save
        // finishes, so the selector shows what was persisted.
        DbUtils.saveEntityAsync(dependent, new CompletionCallback() {
            @Override
            public void done() {
                InviteDependentActivity.onAccessSaved(InviteDependentActivity.this);
            }
        });
    }

    @Override
    public void hideLoading() {
        // Inverts the flag that onLeftSelected or onRightSelected just set and redraws the
        // selector. Example: choosing limited sets true, and this turns it back to false.
        dependent.setIsLimitedAccess(!dependent.getIsLimitedAccess());
        refreshAccessLevel();
    }


    @Override
    public void onRetry() {
        // Allows the next HTML error to open a failure dialog again.
        dialogShown = false;
    }

    @Override
    public void showMessage(String error, LogFailureRequest request) {
        // Null or empty errors are ignored. HTML errors go to the single dialog and plain text to
        // a toast.
        if (!TextUtils.isEmpty(error)) {
            if (AppUtils.isHtmlMessage(error)) {
                // Only one HTML failure dialog is shown until onRetry clears the flag.
                // Plain-text errors show a toast every time.
                if (!dialogShown) {
                    dialogShown = true;
                    DialogUtils.showLogFailureDialog(this, error, request, TAG, this, true, false);
                }
            } else
                UiUtils.showToast(error);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // Hands the selector, button and card to the base class, so they are the views affected
        // while loading and restored afterwards.
        if (show)
            showLoading(0L, this.accessSelector, this.inviteButton, sectionLayout);
        else
            hideLoading(this.accessSelector, this.inviteButton, sectionLayout);
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        // loadingImage is a field inherited from the base activity; Glide loads the drawable
        // resource into it.
        loadingImage = findViewById(R.id.iv_loading);
        Glide.with(loadingImage)
                .load(2131755012)
                .into(loadingImage);

        titleText = findViewById(R.id.txt_title);
        subtitleText = findViewById(R.id.txt_subtitle);
        detailText = findViewById(R.id.txt_status_msg);
        inviteButton = findViewById(R.id.btn_invite_dependent);
        accessSelector = findViewById(R.id.sequoia_selector);
        // The card is looked up inside the selector, not across the whole activity layout.
        sectionLayout = accessSelector.findViewById(R.id.root_view_full_access);
        RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams) sectionLayout.getLayoutParams();
        // Dimensions are cast to int, which drops any fraction. The card gets the first value for
        // its start, top and end margins and the second for its bottom margin.
        int endPadding = (int) (getResources().getDimension(2131165341));
        int padding = (int) (getResources().getDimension(2131165344));
        cardParams.setMargins(endPadding, endPadding, endPadding, padding);

        TextView codeTxt = findViewById(R.id.txt_dependent_code);
        // Shows the invite code in upper case; a null code would throw here.
        codeTxt.setText(dependent.getInviteCode().toUpperCase());

        inviteButton.setOnClickListener(this);
        accessSelector.setListener(this);
        // bindViews runs before refreshAccessLevel, so visibility and texts are set before the
        // selector state is applied.
        bindViews();

        refreshAccessLevel();

    }

    private void bindViews() {
        initLoadingViews();
        setLoadingVisible(DateUtils.isUnder18(dependent.getDependentDob()));

        // The under-18 branch repeats the title already set in setLoadingVisible; otherwise a
        // second title string is used.
        if (DateUtils.isUnder18(dependent.getDependentDob())) {
            this.titleText.setText(2131821012);
        } else {
            this.titleText.setText(2131821027);
        }

        // This label is the one trackInviteClick compares against to choose the first-invite
        // event.
        this.inviteButton.setText(2131821042);
    }

    /**
     * Full access: the flag becomes false, the selector is told false to match refreshAccessLevel,
     * and the indicator slides to x equal to its own width. The labels are recolored and the
     * dependent goes to the presenter.
     */
    @Override
    public void onLeftSelected(View view, TextView fullAccess, TextView limitedAccess) {
        dependent.setIsLimitedAccess(false);
        accessSelector.setLeftTxtSelected(false);
        view.animate().x(view.getWidth()).start();
        fullAccess.setTextColor(ContextCompat.getColor(this, 2131099690));
        fullAccess.setBackground(null);
        limitedAccess.setTextColor(ContextCompat.getColor(this, 2131100482));
        presenter.inviteDependent(dependent);

    }

    /**
     * Limited access: the flag becomes true and the indicator slides back to x 0. The labels are
     * recolored the other way before the dependent goes to the presenter.
     */
    @Override
    public void onRightSelected(View view, TextView fullAccess, TextView limitedAccess) {
        dependent.setIsLimitedAccess(true);
        accessSelector.setLeftTxtSelected(true);
        view.animate().x(0).start();
        limitedAccess.setTextColor(ContextCompat.getColor(this, 2131099690));
        limitedAccess.setBackground(null);
        fullAccess.setTextColor(ContextCompat.getColor(this, 2131100482));
        presenter.inviteDependent(dependent);
    }

    @Override
    protected String getTitleText() {
        // Each empty or null name part becomes an empty string, so a missing middle name leaves
        // two spaces between first and last name before AppUtils.formatTitle runs.
        return AppUtils.formatTitle(String.format("%s %s %s", TextUtils.isEmpty(dependent.getDependentFirstName()) ? "" : dependent.getDependentFirstName(),
                TextUtils.isEmpty(dependent.getDependentMiddleName()) ? "" : dependent.getDependentMiddleName(),
                TextUtils.isEmpty(dependent.getDependentLastName()) ? "" : dependent.getDependentLastName()));
    }

}
