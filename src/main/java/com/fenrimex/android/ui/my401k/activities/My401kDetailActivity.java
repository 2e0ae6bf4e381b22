/*
 * Shows one 401k account's balances, either as a pie chart of linked funds with a matching fund
 * list or as a plain balance panel when there are no funds. start() wraps the balances response
 * into the Intent, and onAfterToolbarSetup unwraps it, wires the buttons and calls
 * refreshBalances. refreshBalances sets the link button for the provider type and then renders the
 * funds. onBalancesLoaded swaps in new balances, renders them again and marks them for a local
 * broadcast that finish sends. The link button either opens the Yodlee link screen or requests a
 * Human Interest SSO link, which onSsoLinkReceived opens in a web view.
 */
package com.fenrimex.android.ui.my401k.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;
import com.fenrimex.android.network.models.response.my401k.Fund;
import com.fenrimex.android.network.models.response.my401k.HumanInterestSSOLink;
import com.fenrimex.android.ui.accounts.linkaccount.LinkAccountActivity;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import app.ui.base.BaseActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.fundlist.FundListAdapter;
import org.parceler.Parcels;
import app.presenter.TorteVelHelper;
import app.presenter.BalancePresenter;
import presenters.HumanInterestLinker;
import retirement.TorteVelView;
import retirement.HumanInterestView;
import retirement.Retirement401kView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The current balances response is the shared model for this screen; rendering, click handling,
 * SSO handling and the broadcast all read it.
 */
public class My401kDetailActivity extends BaseActivity implements TorteVelView, Retirement401kView, HumanInterestView, RetryListener {
    public static final String TAG = "My401kDetailActivity";
    private PieChart pieChart;
    /**
     * Set from the Intent in onAfterToolbarSetup and replaced in onBalancesLoaded. Most methods
     * dereference it without a null check, so they rely on one of those having run first.
     */
    private TorteVelBalancesResponse balancesResponse;
    private Button closeButton;
    private Button linkButton;
    /**
     * When true, the close button is hidden.
     */
    private boolean isFromPx;
    private TorteVelHelper torteVelPresenter;
    private BalancePresenter balancePresenter;
    /**
     * Only onBalancesLoaded sets this, so finish broadcasts only when balances changed while this
     * screen was open.
     */
    private boolean balanceBroadcastPending;
    /**
     * Lets at most one dialog-type message show until onRetry clears it; toast messages are not
     * limited.
     */
    private boolean messageShownFlag = false;

    /**
     * Stores the response under "my401k" and the flag under "isFromPx", the same keys
     * onAfterToolbarSetup reads back.
     */
    public static void start(Activity activity, TorteVelBalancesResponse balancesResponse, boolean isFromPx) {
        Intent intent = new Intent(activity, My401kDetailActivity.class);
        intent.putExtra("my401k", Parcels.wrap(balancesResponse));
        intent.putExtra("isFromPx", isFromPx);
        activity.startActivity(intent);
    }

    /**
     * The type argument is not used. The pending flag is set before rendering, so even a render
     * that follows still ends in a broadcast when the screen finishes.
     */
    @Override
    public void onBalancesLoaded(TorteVelBalancesResponse balances, String type) {
        balanceBroadcastPending = true;
        this.balancesResponse = balances;
        refreshBalances();
    }

    /**
     * Clearing the flag after a retry lets the next dialog-type failure from showMessage be shown
     * again.
     */
    @Override
    public void onRetry() {
        super.onRetry();
        messageShownFlag = false;
    }

    /**
     * The broadcast runs after super.finish(), so every path that closes the screen through
     * finish, including the toolbar back button, sends the updated balances.
     */
    @Override
    public void finish() {
        super.finish();
        if (balanceBroadcastPending) {
            broadcastBalance();
        }
    }

    /**
     * A null link or an empty link string shows the generic error dialog instead of opening
     * anything.
     */
    @Override
    public void onSsoLinkReceived(HumanInterestSSOLink ssoLink) {
        if (ssoLink != null && !TextUtils.isEmpty(ssoLink.getSSOLink())) {
            // Starts empty and is used whenever account info or its provider name is missing;
            // AppUtils.formatName then receives "".
            String providerName = "";
            if (balancesResponse.getAccountInfo() != null && !UiUtils.isEmptyText(balancesResponse.getAccountInfo().getProviderName()))
                providerName = balancesResponse.getAccountInfo().getProviderName();

            WebViewActivityV2.startFromActivity(this, ssoLink.getSSOLink(), AppUtils.formatName(providerName), null);
        } else {
// Show error message in case SSO link is not received
            DialogUtils.showDetailDialog(this, null, UiUtils.getAppString(R.string.generic_error_message),
                    null, true, true,
                    true, AppPref.alwaysEnabled(), false, null);
        }
    }

    @Override
    public void onTorteVelDone() {

    }

    /**
     * Asks the helper to refresh the 401k balance with false as the first argument; new balances
     * come back through onBalancesLoaded.
     */
    @Override
    public void onDismissed() {
        torteVelPresenter.refreshBalance(false, "401k");
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    /**
     * Results are handled only when resultCode is RESULT_OK; any other result, or any other
     * request code, is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // The result Intent must carry a wrapped TorteVelResponse under "my401k".
                    TorteVelResponse torteVelResponse = (TorteVelResponse) Parcels.unwrap(data.getParcelableExtra("my401k"));
                    // The balance presenter takes over the unwrapped response from here.
                    balancePresenter.handleTorteVelResult(torteVelResponse);
                    break;
                case 13:
                    // The info dialog is skipped while the activity is finishing or destroyed,
                    // because a dialog needs a live window to attach to.
                    if (!isDestroyed() && !isFinishing()) {
                        DialogUtils.showInfoDialog(this, TAG, false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A null provider type, or one matching neither the Yodlee nor the Human Interest value,
     * leaves the link button as the layout set it. This method only ever makes the button visible
     * and never hides it.
     */
    private void handleProviderType(TorteVelBalancesResponse balancesResponse) {
        if (balancesResponse.getServiceProviderType() != null) {
            if (balancesResponse.getServiceProviderType() == GlobalConstants.DataProvider.YODLEE.getValue()) {
                updateYodleeButton(balancesResponse);
            } else if (balancesResponse.getServiceProviderType() == GlobalConstants.DataProvider.HUMAN_INTEREST.getValue()) {
// Setup Human interest button
                showHumanInterestButton();
            }
        }
    }

    private void startHumanInterestLink() {
        HumanInterestLinker humanInterestLinker = new HumanInterestLinker(this);
        humanInterestLinker.requestSsoLink();
    }

    /**
     * Passes the current response and "401k" to the Yodlee link screen.
     */
    private void startYodleeLink() {
        LinkAccountActivity.start(this, balancesResponse, "401k");
    }

    private void showHumanInterestButton() {
// Setup Human interest button
        linkButton.setText(getString(R.string.human_interest_button_text));
        linkButton.setVisibility(View.VISIBLE);
    }

    /**
     * Both branches need isDynamicallyLinkable to be Boolean.TRUE, so a null value counts as
     * false. The flow is compared after lowercasing with Locale.ROOT, so "REFRESH" gets the
     * refresh label and "Edit" gets the edit label. Any other flow leaves the button untouched.
     */
    private void updateYodleeButton(TorteVelBalancesResponse balancesResponse) {
        if (Boolean.TRUE.equals(balancesResponse.isDynamicallyLinkable()) && balancesResponse.getTorteVelFlow().toLowerCase(Locale.ROOT).equals("refresh")) {
            linkButton.setText(getString(R.string.refresh_button_text));
            linkButton.setVisibility(View.VISIBLE);
        } else if (Boolean.TRUE.equals(balancesResponse.isDynamicallyLinkable()) && balancesResponse.getTorteVelFlow().toLowerCase(Locale.ROOT).equals("edit")) {
            linkButton.setText(getString(R.string.edit_button_text));
            linkButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The link branch repeats the provider checks in handleProviderType, so the action always
     * matches the label that method set.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        final int id = view.getId();
        if (id == R.id.btnLink) {
            if (balancesResponse.getServiceProviderType() != null) {
                if (balancesResponse.getServiceProviderType() == GlobalConstants.DataProvider.YODLEE.getValue()) {
                    startYodleeLink();
                } else if (balancesResponse.getServiceProviderType() == GlobalConstants.DataProvider.HUMAN_INTEREST.getValue()) {
                    startHumanInterestLink();
                }
            }
        } else if (id == R.id.imgViewCancel) {
            // Routes to category 13L with the cancel-success message; the meaning of the trailing
            // true is defined by NotificationRouter.
            NotificationRouter.routePxCategory(this,
                    13L,
                    getString(R.string.message_cancel_401k_success),
                    true);
        } else if (id == R.id.imgSettings) {
            AppUtils.openSettings(this, "retirement", "retirement");
        } else if (id == R.id.imgToolbarBack) {
            // Going through finish triggers the pending balance broadcast.
            finish();
        }
    }

    /**
     * This is the only place pieChart is assigned, so updateCenterText and showPieChart depend on
     * it running first. It runs again each time funds are displayed.
     */
    private void setupPieChart() {
        pieChart = findViewById(R.id.chart);
        pieChart.setDrawHoleEnabled(true);
        // A later setHoleRadius(80f) call overrides this value, so the hole is drawn at 80.
        pieChart.setHoleRadius(75F);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setClickable(false);
        pieChart.setRotationEnabled(false);
        pieChart.setDrawEntryLabels(false);
        // With touch, click and rotation all off, the chart cannot be interacted with; it only
        // animates its Y axis once over 1400 ms.
        pieChart.setTouchEnabled(false);
        pieChart.setDrawEntryLabels(false);
        pieChart.setUsePercentValues(false);
        pieChart.setDescription("");
        pieChart.setHoleRadius(80f);
        pieChart.setCenterTextSize(10f);
        pieChart.setCenterTextColor(ContextCompat.getColor(this, R.color.colorAppTextBlackDark));
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        // The font is loaded from assets each time the chart is set up.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Medium.ttf");
        pieChart.setCenterTextTypeface(font);
    }

    /**
     * Sends a local broadcast with action "balance" carrying the current response under "my401k",
     * the same key the launch Intent uses.
     */
    private void broadcastBalance() {
        Intent intent = new Intent("balance");
        intent.putExtra("my401k", Parcels.wrap(balancesResponse));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * The button is set up before the funds are drawn; both read the same response.
     */
    private void refreshBalances() {
        handleProviderType(balancesResponse);
        displayFunds(balancesResponse);
    }

    /**
     * A null or empty fund list hides the chart section and shows the plain panel. The non-empty
     * branch hides the plain panel explicitly, so a reload can switch views in either direction.
     */
    private void displayFunds(TorteVelBalancesResponse balancesResponse) {
        List<Fund> funds = balancesResponse.getLinkedFunds();
        if (funds != null && !funds.isEmpty()) {
            setupPieChart();
            findViewById(R.id.relNoFundsBalances).setVisibility(View.GONE);
            showPieChart(balancesResponse, funds);
        } else {
            findViewById(R.id.relPieChart).setVisibility(View.GONE);
            showNoFundsBalance(balancesResponse);
        }
    }

    /**
     * Builds the chart's centre text in this order: uppercased balance title, a blank line, the
     * total, a blank line, the vested label, the vested amount, a blank line, then the provider
     * name. A missing amount shows as "--". For example, null balance info puts "--" at three
     * times normal size.
     */
    private void updateCenterText(TorteVelBalancesResponse balancesResponse) {
        String totalBal = (balancesResponse.getBalanceInfo() != null &&
                balancesResponse.getBalanceInfo().getAmount() != null) ?
                AppUtils.formatAmount(balancesResponse.getBalanceInfo().getAmount(), false) :
                "--";
        String vestedBal = (balancesResponse.getVestedBalanceInfo() != null &&
                balancesResponse.getVestedBalanceInfo().getAmount() != null) ?
                AppUtils.formatAmount(balancesResponse.getVestedBalanceInfo().getAmount(), false) :
                "--";
        String linktype = (balancesResponse.getAccountInfo() != null && !UiUtils.isEmptyText(balancesResponse.getAccountInfo().getProviderName())) ?
                AppUtils.formatName(balancesResponse.getAccountInfo().getProviderName()) : "";
        String titel = UiUtils.getAppString(R.string.title_balance).toUpperCase();
        String subtitle = UiUtils.getAppString(R.string.title_text_vested).toUpperCase();
        SpannableStringBuilder chartText = new SpannableStringBuilder();
        chartText.append(titel);
        chartText.append("\n\n");
        SpannableString sTotal = new SpannableString(totalBal);
        // The total is drawn at 3x size and in the app text colour; the vested amount and provider
        // name below use 1.3x and keep the chart's centre text colour.
        sTotal.setSpan(new RelativeSizeSpan(3f), 0, totalBal.length(), 0); // set size
        sTotal.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorAppText)), 0, totalBal.length(), 0);
        chartText.append(sTotal);
        chartText.append("\n\n");
        chartText.append(subtitle);
        chartText.append("\n");
        SpannableString sVested = new SpannableString(vestedBal);
        sVested.setSpan(new RelativeSizeSpan(1.3f), 0, vestedBal.length(), 0); // set size
        chartText.append(sVested);
        chartText.append("\n\n");
        // An empty provider name gives a zero-length span, so nothing shows in that last position.
        SpannableString sLinked = new SpannableString(linktype);
        sLinked.setSpan(new RelativeSizeSpan(1.3f), 0, linktype.length(), 0); // set size
        chartText.append(sLinked);
        pieChart.setCenterText(chartText);
    }

    /**
     * Mirrors updateCenterText for the no-funds layout, but shows the provider name as it is,
     * without AppUtils.formatName.
     */
    private void showNoFundsBalance(TorteVelBalancesResponse balancesResponse) {
        LinearLayout relNoFundsBalances = findViewById(R.id.relNoFundsBalances);
        TextView txtViewTotalBalance = findViewById(R.id.txtViewTotalBalance);
        TextView txtViewVestedBalance = findViewById(R.id.txtViewVestedBalance);
        relNoFundsBalances.setVisibility(View.VISIBLE);
        if (balancesResponse.getBalanceInfo() != null && balancesResponse.getBalanceInfo().getAmount() != null) {
            txtViewTotalBalance.setText(AppUtils.formatAmount(balancesResponse.getBalanceInfo().getAmount(), false));
        } else {
            txtViewTotalBalance.setText("--");
        }
        if (balancesResponse.getVestedBalanceInfo() != null && balancesResponse.getVestedBalanceInfo().getAmount() != null) {
            // label_placeholder receives two arguments: the vested label and the amount, or "--".
            txtViewVestedBalance.setText(String.format(getString(R.string.label_placeholder),
                    getString(R.string.title_text_vested), AppUtils.formatAmount(balancesResponse.getVestedBalanceInfo().getAmount(), false)));
        } else {
            txtViewVestedBalance.setText(String.format(getString(R.string.label_placeholder),
                    getString(R.string.title_text_vested), "--"));
        }
        TextView txtViewLinkType = findViewById(R.id.txtViewLinkType);

        String linktype = (balancesResponse.getAccountInfo() == null || UiUtils.isEmptyText(balancesResponse.getAccountInfo().getProviderName()))
                ? "" :
                balancesResponse.getAccountInfo().getProviderName();
        txtViewLinkType.setText(linktype);
    }

    /**
     * Receives the same colours list, in the same order as the sorted funds, so each row lines up
     * with its pie slice.
     */
    private void setupFundList(List<Fund> list, ArrayList<Integer> colors) {
        RecyclerView rvFunds = findViewById(R.id.rvFunds);
        rvFunds.setNestedScrollingEnabled(false);
        rvFunds.setLayoutManager(new LinearLayoutManager(this));
        rvFunds.setAdapter(new FundListAdapter(list, colors));
    }

    /**
     * The list passed in is sorted in place, largest percentage first, before the slices are
     * built. Slices, colours and the fund list therefore all share one order.
     */
    private void showPieChart(TorteVelBalancesResponse balancesResponse, List<Fund> list) {
        LinearLayout relPieChart = findViewById(R.id.relPieChart);
        relPieChart.setVisibility(View.VISIBLE);


        List<PieEntry> values = new ArrayList<>();
        Collections.sort(list, new FundPercentageComparator());
        for (Fund fund : list) {
            // A fund with a null percentage becomes a zero-sized slice.
            values.add(new PieEntry(fund.getPercentage() != null ? fund.getPercentage().floatValue() : 0f));
        }

        PieDataSet set1 = new PieDataSet(values, UiUtils.getAppString(R.string.title_percentage));
        TypedArray colorArrays = getResources().obtainTypedArray(R.array.pie_chart_colors_array);
        ArrayList<Integer> colors = new ArrayList<>();
        int dataCount = values.size();
        // Colour i comes from index i of pie_chart_colors_array. Funds past the end of the array
        // reuse its last colour; for example, with 5 colours and 7 funds, funds 6 and 7 both get
        // colour 5.
        for (int i = 0; i < dataCount; i++) {
            if (i < colorArrays.length()) {
                colors.add(colorArrays.getColor(i, 0));
            } else {
                colors.add(colorArrays.getColor(colorArrays.length() - 1, 0));
            }
        }
        // The TypedArray is recycled once all colours have been copied into the list.
        colorArrays.recycle();
        PieData data = new PieData();
        set1.setColors(colors);
        data.setDataSet(set1);
        // Values are not drawn on the slices; the fund list shows the details instead.
        data.setDrawValues(false);
        pieChart.setData(data);
        // Called after setData, and it relies on setupPieChart having already assigned pieChart.
        updateCenterText(balancesResponse);

        setupFundList(list, colors);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_401k_detail);
        // Both presenters are created here, before any callback that uses them can run.
        this.torteVelPresenter = new TorteVelHelper(this);
        balancePresenter = new BalancePresenter(this);

        TextView txtViewTitle = findViewById(R.id.txtViewTitle);

        ViewUtilsKt.setTextOrHide(
                getString(R.string.my401k_title), txtViewTitle);

        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.colorStatusBar));
        UiUtils.setLightStatusBarFlag(getWindow().getDecorView());
        final ImageView settingsButton = findViewById(R.id.imgSettings);
        // The settings icon uses whatever resource UiUtils.getIndexedColor(2) returns.
        final int rateSet = UiUtils.getIndexedColor(2);
        settingsButton.setImageResource(rateSet);
        settingsButton.setOnClickListener(this);
        // The settings icon is shown only when AppUtils.isSettingsEnabled returns true.
        if (AppUtils.isSettingsEnabled()) {
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            settingsButton.setVisibility(View.GONE);
        }
        findViewById(R.id.imgToolbarBack).setOnClickListener(this);
        initLoadingViews();

    }
    /**
     * Nothing is shown while the activity is finishing or destroyed, or when the message is empty.
     * Dialog-type messages go through messageShownFlag, so repeated failures show one dialog;
     * other messages always toast.
     */
    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        if (!AppUtils.isFinishingOrDestroyed(this) && !UiUtils.isEmptyText(message)) {
            if (AppUtils.isDialogMessage(message)) {
                if (!messageShownFlag) {
                    messageShownFlag = true;
                    DialogUtils.showLogFailureDialog(this,
                            message,
                            logFailureRequest,
                            TAG,
                            this,
                            true,
                            AppPref.alwaysEnabled());
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }
    /**
     * The base class's loading view is given the link and close buttons, which are assigned only
     * in onAfterToolbarSetup.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading(1000L, linkButton, closeButton);
        } else {
            hideLoading(linkButton, closeButton);
        }
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * getExtras() is read without a null check, so the activity must be launched through start()
     * or with the same extras. This is also where the first render happens, after the buttons are
     * found.
     */
    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        balancesResponse = (TorteVelBalancesResponse) Parcels.unwrap(getIntent().getExtras().getParcelable("my401k"));
        isFromPx = getIntent().getExtras().getBoolean("isFromPx");
        linkButton = findViewById(R.id.btnLink);
        closeButton = findViewById(R.id.imgViewCancel);
        // Hides the close button when the screen was opened with isFromPx true and shows it
        // otherwise.
        if (isFromPx) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.VISIBLE);
        }
        linkButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        refreshBalances();
    }

    // Sorts funds by percentage in descending order, treating a missing percentage as zero
    private class FundPercentageComparator implements Comparator<Fund> {
        /**
         * Fund percentages of 0.4 and 0.7 return a positive value, so 0.7 sorts first. A null
         * percentage against 0.2 compares as 0 against 0.2, so 0.2 sorts first. Two nulls compare
         * as equal.
         */
        @Override
        public int compare(Fund fund1, Fund fund2) {
            if (fund1.getPercentage() != null && fund2.getPercentage() != null) {
                return Double.compare(fund2.getPercentage(), fund1.getPercentage());
            } else if (fund1.getPercentage() == null && fund2.getPercentage() != null) {
                return Double.compare(fund2.getPercentage(), 0.0);
            } else if (fund2.getPercentage() == null && fund1.getPercentage() != null) {
                return Double.compare(0.0, fund1.getPercentage());
            } else {
                return Double.compare(0.0, 0.0);
            }
        }
    }
}
