/*
 * A screen for one dependent's invite code, with a full or limited access selector and a share
 * button. start wraps the dependent into the intent, and onCreate unwraps it and sets up the
 * toolbar, status bar, back button and two label colors. Branding colors are used where they
 * parse, and resource colors otherwise. Choosing a side of the selector sets the access flag and
 * passes the dependent to DependentsInvitePresenter. showLoading saves the dependent in the
 * background and then updates the selector, while hideLoading inverts the flag. A share result
 * with request code 101 logs the invite code and access level.
 */
package com.fenrimex.android.ui.dependents.v2.activities;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.analytics.UserAttributeValue;

import contacts.view.LoadingView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.common.views.CustomButtonSolidColor;
import com.fenrimex.android.ui.common.views.SequoiaSelectorViewV2;
import com.fenrimex.android.ui.dependents.activities.InviteDependentActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import dependents.DependentsInvitePresenter;

import org.parceler.Parcels;

import app.adapter.base.SelectorListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.BaseActivity;

public class InviteDependentActivityV2 extends BaseActivity implements SelectorListener, LoadingView {

    /**
     * Uses InviteDependentActivity's simple name, so logs and failure dialogs from this screen
     * carry that tag.
     */
    private static final String TAG = InviteDependentActivity.class.getSimpleName();
    private SequoiaSelectorViewV2 accessSelector;
    private RelativeLayout dependentLayout;
    private TextView titleText, subtitleText, titleView;
    private Button inviteButton;
    private DependentsInvitePresenter presenter;
    private DependentsVo dependent;
    private boolean dialogShown = false;
    /**
     * Both colors are set in onCreate; the selected access label gets themeOverlayTextColor and
     * the other label gets themeColor.
     */
    private int themeOverlayTextColor;
    private int themeColor;

    /**
     * The dependent is wrapped with Parcels under "dependent", the key onCreate unwraps.
     */
    public static void start(Activity activity, DependentsVo dependent) {
        Intent intent = new Intent(activity, InviteDependentActivityV2.class);
        intent.putExtra("dependent", Parcels.wrap(dependent));
        activity.startActivity(intent);
    }

    /**
     * HTML is flattened to plain text for a text/plain share. Request code 101 ties the chooser
     * result to analytics in onActivityResult.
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
     * The invite code is upper-cased and bolded between the sender line and the store lines; it
     * must be non-null here.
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
     * Null user details or name parts become empty strings, so the format yields a single space
     * when both names are missing.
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
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }


    /**
     * Used as the completion callback for the background save in showLoading.
     */
    private void refreshSelector() {
        updateSelector();
    }

    private void trackInviteClick(View view) {
        // Only the invite button reaches this method, so the cast to CustomButtonSolidColor holds.
        // The first-invite event is logged when the label matches setupViews' text, and the resend
        // event otherwise.
        String buttonText = (String) ((CustomButtonSolidColor) view).getText();
        if (buttonText.equalsIgnoreCase(getString(2131821042))) {
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.INVITE_DEPENDENT.eventName, null);
        } else {
            AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.INVITE_DEPENDENT_RESEND.eventName, null);
        }
    }

    /**
     * The caller passes DateUtils.isUnder18. True hides the selector card and both status texts;
     * false shows them.
     */
    private void setLoadingVisible(boolean hasAge18or18) {
        if (hasAge18or18) {
            this.dependentLayout.setVisibility(View.GONE);
            this.titleText.setVisibility(View.GONE);
            this.subtitleText.setVisibility(View.GONE);
        } else {
            this.dependentLayout.setVisibility(View.VISIBLE);
            this.titleText.setVisibility(View.VISIBLE);
            this.subtitleText.setVisibility(View.VISIBLE);
        }
    }


    private void updateSelector() {
        // The left label is selected when the dependent does not have limited access, so left
        // means full access on this screen.
        accessSelector.setLeftTxtSelected(!dependent.getIsLimitedAccess());
    }

    @Override
    public void showLoading() {
        // Persists the dependent and updates the selector only after the save completes.
        DbUtils.saveEntityAsync(dependent, this::refreshSelector);
    }

    @Override
    public void hideLoading() {
        // Inverts the flag that a selection just set, then redraws the selector to match.
        dependent.setIsLimitedAccess(!dependent.getIsLimitedAccess());
        updateSelector();
    }


    @Override
    public void onRetry() {
        // Allows the next HTML error to show a failure dialog again.
        dialogShown = false;
    }


    @Override
    public void showProgress(boolean show) {
        // The selector, button and card are handed to the base class's loading handling.
        if (show)
            showLoading(0L, this.accessSelector, this.inviteButton, this.dependentLayout);
        else
            hideLoading(this.accessSelector, this.inviteButton, this.dependentLayout);
    }


    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        initLoadingViews();

        // titleText is bound to the subtitle view and subtitleText to the status message view;
        // these two are the texts setLoadingVisible toggles.
        titleText = findViewById(R.id.txt_subtitle);
        subtitleText = findViewById(R.id.txt_status_msg);
        inviteButton = findViewById(R.id.btn_invite_dependent);
        accessSelector = findViewById(R.id.sequoia_selector);
        // The card is looked up inside the selector view.
        dependentLayout = accessSelector.findViewById(R.id.root_view_full_access);

        TextView codeTxt = findViewById(R.id.txt_dependent_code);
        // Requires a non-null invite code, shown in upper case.
        codeTxt.setText(dependent.getInviteCode().toUpperCase());

        inviteButton.setOnClickListener(this);
        accessSelector.setListener(this);
        // setupViews runs before updateSelector, so visibility and the button label are set before
        // the selector state.
        setupViews();
        updateSelector();

    }

    private void setupViews() {
        initLoadingViews();
        setLoadingVisible(DateUtils.isUnder18(dependent.getDependentDob()));
        this.inviteButton.setText(2131821042);
    }

    @Override
    public void onLeftSelected(View view, TextView fullAccess, TextView limitedAccess) {
        // Marks full access and the left label as selected, recolors the labels and sends the
        // dependent to the presenter.
        dependent.setIsLimitedAccess(false);
        accessSelector.setLeftTxtSelected(true);
        // Slides the indicator under full access at x=0; limited access moves it right by its width.
        view.animate().x(0).start();
        fullAccess.setTextColor(themeOverlayTextColor);
        fullAccess.setBackground(null);
        limitedAccess.setTextColor(themeColor);
        presenter.inviteDependent(dependent);
    }

    @Override
    public void onRightSelected(View view, TextView fullAccess, TextView limitedAccess) {
        dependent.setIsLimitedAccess(true);
        accessSelector.setLeftTxtSelected(false);
        // Limited access moves the indicator right by its own width and swaps the label colors.
        view.animate().x(view.getWidth()).start();
        limitedAccess.setTextColor(themeOverlayTextColor);
        limitedAccess.setBackground(null);
        fullAccess.setTextColor(themeColor);
        presenter.inviteDependent(dependent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Logs a share for request 101 whatever the result code. A null invite code is sent as a
        // null parameter.
        if (requestCode == 101) {
            if (dependent != null) {
                Bundle bundle = AnalyticsTracker.newUserBundle();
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
        super.onClick(view);

        // Only the invite button is tracked and shared; the back icon delegates to onBackPressed.
        switch (view.getId()) {
            case R.id.btn_invite_dependent: {
                trackInviteClick(view);
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.INVITE_DEPENDENTS.label);
                AnalyticsTracker.logDependentInviteShareCode();
                shareInvite();
                break;
            }
            case R.id.iv_back: {
                onBackPressed();
                break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492940);
        presenter = new DependentsInvitePresenter(this);
        dependent = Parcels.unwrap(getIntent().getParcelableExtra("dependent"));
        // Each empty name part becomes an empty string before AppUtils.formatTitle, so a missing
        // middle name leaves two spaces.
        String title = AppUtils.formatTitle(String.format("%s %s %s",
                UiUtils.isEmptyText(dependent.getDependentFirstName()) ? "" : dependent.getDependentFirstName(),
                UiUtils.isEmptyText(dependent.getDependentMiddleName()) ? "" : dependent.getDependentMiddleName(),
                UiUtils.isEmptyText(dependent.getDependentLastName()) ? "" : dependent.getDependentLastName()));
        titleView = findViewById(R.id.tv_toolbar_title);
        ViewUtilsKt.setTextOrHide(title, titleView);
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, 2131100482));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        ((ImageView) findViewById(R.id.toolbar_right_container)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(this);
        Branding branding = BrandingHolder.getBranding2();
        // Resource colors are set first as fallbacks. Each branding color replaces its fallback
        // only if parsing succeeds. If the theme color parses and the overlay color throws, the
        // theme color keeps the branding value and the overlay keeps the resource color; the error
        // is reported and not rethrown.
        themeOverlayTextColor = ContextCompat.getColor(this, 2131099782);
        themeColor = ContextCompat.getColor(this, 2131099780);
        try {
            if (branding != null) {
                themeColor = Color.parseColor(branding.getThemeColor());
                themeOverlayTextColor = Color.parseColor(branding.getThemeOverlayTextColor());
            }
        } catch (IllegalArgumentException e) {
            LogUtils.reportError(TAG, e.getMessage(), e, false);
        }
    }

    @Override
    public void showMessage(String error, LogFailureRequest request) {
        // Messages are dropped while the activity is finishing.
        if (!AppUtils.isActivityFinishing(this)) {
            if (!UiUtils.isEmptyText(error)) {
                if (AppUtils.isHtmlMessage(error)) {
                    // Only one HTML failure dialog is shown until onRetry clears the
                    // flag.
                    if (!dialogShown) {
                        dialogShown = true;
                        // Only one HTML failure dialog is shown until onRetry clears the flag;
                        // plain-text errors show a toast each time.
                        DialogUtils.showLogFailureDialog(this, error, request, TAG, this, true, true);
                    }
                } else
                    UiUtils.showToast(error);
            }
        }

    }

}
