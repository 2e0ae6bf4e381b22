/*
 * Shows the balance, plan-year range, provider and maximum contribution of one commuter benefit:
 * parking, transit or bicycle, chosen by an integer extra. A button either asks the presenter for
 * commuter status or opens a web page. onCreate reads the benefit type and sets the header.
 * onAfterToolbarSetup relies on that type being set already; it loads the stored commuter record
 * and fills the views, or shows a general error and finishes when the record is missing. Presenter
 * callbacks drive the loading state and button enablement through showProgress. Error text arrives
 * through showMessage, where a failure dialog is shown at most once until onRetry clears the flag.
 */
package com.fenrimex.android.ui.commuter.activities;

import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.ui.base.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;
import com.fenrimex.android.ui.claims.ClaimsPresenter;
import com.fenrimex.android.ui.claims.ClaimsView;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import java.util.List;

public class CommuterBalanceDetailActivity extends BaseActivity implements ClaimsView {

    /**
     * Passed as the tag of the log-failure dialog in showMessage.
     */
    public static final String TAG = "CommuterBalanceDetailActivity";
    private String providerName;
    private String webUrl;
    private Button actionButton;
    private ClaimsPresenter presenter;
    private int benefitsType;
    /**
     * Keeps showMessage from stacking several failure dialogs; only onRetry resets it.
     */
    private boolean errorShown = false;

    /**
     * Prefix match against a string resource. It is false while providerName is still null, which
     * holds until onAfterToolbarSetup copies a non-null provider name from the record.
     */
    private boolean isNaviaProvider() {
        return providerName != null && providerName.startsWith(getString(R.string.navia));
    }

    /**
     * Maps type 1 to parking, 2 to transit and 3 to bicycle. Any other value, such as the -1
     * default when the extra is absent, tracks no screen.
     */
    private void trackBenefitsView() {
        if (1 == benefitsType) {
            AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.COMMUTER_PARKING.label);
        } else if (2 == benefitsType) {
            AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.COMMUTER_TRANSIT.label);
        } else if (3 == benefitsType) {
            AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.COMMUTER_BICYCLE.label);
        }
    }

    /**
     * The extra key "othBenefitsType" must match the key onCreate reads.
     */
    public static void launch(Activity activity, int othBenefitsType) {
        Intent intent = new Intent(activity, CommuterBalanceDetailActivity.class);
        intent.putExtra("othBenefitsType", othBenefitsType);
        activity.startActivity(intent);
    }

    /**
     * Expects actionButton to have been looked up in onAfterToolbarSetup.
     */
    public void setActionEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    @Override protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        trackBenefitsView();

        long id = 20L;
        // A null result means no commuter record is stored, so the screen cannot be filled.
        CommuterVo commuter = DbUtils.loadById(CommuterVo.class, id);

        if (commuter == null) {
            UiUtils.showToast(UiUtils.getAppString(R.string.error_general));
            finish();
            return;
        }

        TextView balanceAmount = findViewById(R.id.item_amount);
        TextView planYearText = findViewById(R.id.txt_plan_year);
        TextView providerNameText = findViewById(R.id.txt_provider_name);
        TextView maxContributionLabel = findViewById(R.id.txt_max_contribution_label);
        TextView maxContrubutionAmount = findViewById(R.id.txt_max_contribution_amount);
        actionButton = findViewById(R.id.button_start);
        // Clicks are routed through this activity's onClick switch.
        actionButton.setOnClickListener(this);

        String contribution = null;
        webUrl = commuter.getGoNaviaUrl();
        // Builds "Plan year <Mon> <YYYY> - <Mon> <YYYY>". Each side is left empty when its date
        // text is empty, so a missing end date gives "Plan year <Mon> <YYYY> - ".
        String year = "Plan year " + (UiUtils.isEmptyText(commuter.getBeginDate()) ? "" :
            DateUtils.getMonthAbbreviationFromMillis(
                DateUtils.parseIsoToMillisUtc(commuter.getBeginDate()))
                + " " + DateUtils.formatYear(
                DateUtils.parseIsoToMillisUtc(commuter.getBeginDate())))
            + " - " +
            (UiUtils.isEmptyText(commuter.getEndDate()) ? "" : DateUtils.getMonthAbbreviationFromMillis(
                DateUtils.parseIsoToMillisUtc(commuter.getEndDate()))
                + " " + DateUtils.formatYear(
                DateUtils.parseIsoToMillisUtc(commuter.getEndDate())));
        planYearText.setText(year);

        // When the record has no provider name, the provider text and the button label keep their
        // layout defaults.
        if (commuter.getProviderName() != null) {
            providerName = commuter.getProviderName();
            providerNameText.setText(commuter.getProviderName());

            if (isNaviaProvider()) {
                actionButton.setText(R.string.go_navia);
            }
        }

        // Each benefit type picks its own label, maximum contribution and balance. The label joins
        // the section title with the record's per-benefit label, e.g. "<Parking> - <label>".
        if (1 == benefitsType) {
            maxContributionLabel.setText(UiUtils.getAppString(R.string.title_parking) + " - " + commuter.getParkingMaxContributionLabel());
            contribution = commuter.getParkingMaxContribution();

            balanceAmount.setText(
                AppUtils.formatBalance(commuter.getParkingBalance(), false));
        } else if (2 == benefitsType) {
            maxContributionLabel.setText(UiUtils.getAppString(R.string.title_transit) + " - " + commuter.getTransitMaxContributionLabel());
            contribution = commuter.getTransitMaxContribution();

            balanceAmount.setText(
                AppUtils.formatBalance(commuter.getTransitBalance(), false));
        } else if (3 == benefitsType) {
            // Bicycle has no label suffix. A null reimbursement falls back to the literal "$0.00",
            // so this row stays visible unless toString yields empty text.
            maxContributionLabel.setText(R.string.title_bicycle_reimbursement);

            if (commuter.getBicycleReimbursement() != null) {
                contribution = commuter.getBicycleReimbursement().toString();
            } else {
                contribution = "$0.00";
            }

            balanceAmount.setText(
                AppUtils.formatBalance(commuter.getBicycleBalance(), false));
        }

        // contribution stays null for a type outside 1–3, or is empty when the record has no
        // maximum. In either case both the amount's parent container and the label are hidden.
        if (UiUtils.isEmptyText(contribution)) {
            ((View) maxContrubutionAmount.getParent()).setVisibility(View.GONE);
            maxContributionLabel.setVisibility(View.GONE);
        } else {
            maxContrubutionAmount.setText(contribution);
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * The suppression covers switching on resource ids, which are not compile-time constants in
     * library modules.
     */
    @SuppressLint("NonConstantResourceId")
    @Override public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_start:
                AnalyticsTracker.trackScreen(this, ScreenNameMapper.ScreenName.FILE_COMMUTER_CLAIM.label);
                // A Navia provider goes through the presenter. The analytics action is parking for
                // type 1 and the commuter action for every other type. Other providers open the
                // record's URL in a web view instead.
                if (isNaviaProvider()) {
                    presenter.loadCommuterStatus();

                    if (1 == benefitsType) {
                        AnalyticsTracker.logParkingAddFundAction();
                    } else {
                        AnalyticsTracker.logCommuterAddFundAction();
                    }
                } else {
                    WebViewActivityV2.startFromActivity(this, webUrl, getString(R.string.title_navia), "");
                }
                break;

            // image_up is the back arrow wired in onCreate.
            case R.id.image_up:
                finish();
                break;

            case R.id.image_tax:
                AppUtils.openSection(this, "tax-saving", "tax-saving");
                break;
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commuter_balance_detail);
        presenter = new ClaimsPresenter(this);

        // Defaults to -1 when the extra is absent, which keeps the generic title below and shows
        // no benefit section later.
        benefitsType = getIntent().getIntExtra("othBenefitsType", -1);
        String title = getString(R.string.has_saved);

        if (benefitsType == 1) {
            title = getString(R.string.title_parking);
        } else if (benefitsType == 2) {
            title = getString(R.string.title_transit);
        } else if (benefitsType == 3) {
            title = getString(R.string.bikes);
        }

        // Sets the header text, or hides the view when the text is empty.
        ViewUtilsKt.setTextOrHide(title, (TextView) findViewById(R.id.title));
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.app_grey));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());

        // image_tax shows the image from index 2 of the indexed colours and opens the tax-saving
        // section. It is visible only when the tax-savings check passes.
        ImageView proxima = findViewById(R.id.image_tax);
        proxima.setImageResource(UiUtils.getIndexedColor(2));
        proxima.setOnClickListener(this);

        if (AppUtils.shouldShowTaxSavings()) {
            proxima.setVisibility(View.VISIBLE);
        } else {
            proxima.setVisibility(View.GONE);
        }

        ((ImageView) findViewById(R.id.image_up)).setOnClickListener(this);
        // Sets up the loading views that showProgress uses through showLoading and hideLoading.
        initLoadingViews();
    }

    /**
     * This screen has no use for the balance, claims or commuter callbacks, so they are left
     * empty.
     */
    @Override public void onBalancesLoaded(List<BalancesResponse> balancesResponses) {
    }

    @Override
    public void onClaimsLoaded(int offset, List<ClaimVo> claims) {

    }

    /**
     * The URL comes from the presenter. An empty URL opens nothing and shows the general error
     * toast instead.
     */
    @Override public void openUrl(String url) {
        if (!UiUtils.isEmptyText(url)) {
            WebViewActivity.startFromActivity(this, url,
                getString(R.string.go_navia), null);
        } else {
            UiUtils.showToast(getString(R.string.error_general));
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // Messages are dropped when the activity is no longer valid or the text is empty.
        if (AppUtils.isActivityInvalid(this) || UiUtils.isEmptyText(message)) {
            //Screen is not valid or there is no message, so ignore.
        } else {
            // Log-failure messages get a dialog, shown only while errorShown is false. Every other
            // message becomes a toast.
            if (AppUtils.isLogFailure(message)) {
                if (!errorShown) {
                    errorShown = true;
                    DialogUtils.showLogFailureDialog(this, message, logFailureRequest, TAG, this,
                        true, false);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    /**
     * The action button is disabled while a request runs, so a second tap cannot start another
     * request until loading ends.
     */
    @Override public void showProgress(boolean inProgress) {
        if (inProgress) {
            showLoading(0);
            setActionEnabled(false);
        } else {
            hideLoading();
            setActionEnabled(true);
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    @Override
    public void onCommuterLoaded(CommuterVo commuterVo) {

    }

    /**
     * Clears the guard so that the next failure after a retry can show its dialog again.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        errorShown = false;
    }
}
