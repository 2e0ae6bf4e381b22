/*
 * Screen that lists the user's accounts and lets them link, unlink, or open each one. Rows come
 * from AccountAdapter, and taps arrive in onItemClick. LinkedAccount rows go to link/unlink
 * handling, and AccountVo rows go to navigateToAccount, which uses the balance helper,
 * BenefitsPresenter, commuter screens or NotificationRouter. The presenters report back through
 * the implemented view callbacks, such as showDelinkStatus, showBenefitType, showPayRolls,
 * showMessage and showProgress. currentCategoryId records which account the last action concerned,
 * so those later callbacks know what to refresh and which analytics event to send. A local
 * "updateAccounts" broadcast is registered in initAccountsScreen and removed in onDestroy.
 */
package com.fenrimex.android.ui.accounts.activities;

import app.analytics.ScreenNameMapper;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;

import app.sync.CompletionListener;
import app.sync.ProfileSyncTask;

import app.presenter.benefits.BenefitsPresenter;
import app.presenter.benefits.BenefitsView;
import app.presenter.benefits.UnlinkAccountPresenter;
import app.presenter.benefits.UnlinkAccountView;

import app.presenter.BalancePresenter;
import app.presenter.TorteVelHelper;

import app.events.ListChangeListener;

import accounts.AccountAdapter;
import accounts.HeaderAdapter;

import androidx.recyclerview.widget.ConcatAdapter;

import retirement.TorteVelView;
import retirement.Retirement401kView;

import app.ui.base.BaseActivity;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.AccountVo;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.accounts.LinkedAccount;
import com.fenrimex.android.network.models.response.my401k.AccountLinkedStatus;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;
import com.fenrimex.android.network.models.response.otherbenefits.FsaType;
import com.fenrimex.android.network.models.response.otherbenefits.OtherBenefitsResponse;
import com.fenrimex.android.ui.commuter.activities.CommuterBalanceDetailActivity;
import com.fenrimex.android.ui.payroll.activities.PayrollDetailActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

public class LinkedAccountActivity extends BaseActivity implements UnlinkAccountView,
        Retirement401kView, ItemClickListener<Object>, CompletionListener, TorteVelView, BenefitsView,
        ListChangeListener {
    public static final String TAG = "LinkedAccountActivity";
    /**
     * Kept as one list that onItemsAdded clears and refills, then hands to the adapter.
     */
    private List<Object> displayItems = new ArrayList<>();
    private AccountAdapter accountsAdapter;
    private HeaderAdapter headerAdapter;
    private BalancePresenter torteVelPresenter;
    private UnlinkAccountPresenter unlinkPresenter;
    private BenefitsPresenter benefitNavigator;
    private LinkedAccount selectedAccount;
    /**
     * Set to true after a category-13 unlink or dismissal. It is cleared on the next item click,
     * and by onBalancesLoaded while linkPending is true.
     */
    private boolean refreshPending;
    /**
     * Written by the click handlers (13 for the "401k" path, 7 for the "hsa" path) and read later
     * by showDelinkStatus and onDismissed.
     */
    private long currentCategoryId;
    /**
     * Keeps showMessage from stacking failure dialogs. onRetry resets it.
     */
    private boolean isError;
    private boolean accountsLoaded = false;
    private List<LinkedAccount> linkedAccounts = new ArrayList<>();
    private LinearLayout emptyView;
    private TextView emptyStateText;
    private TorteVelHelper linkController;
    /**
     * True when a balance refresh starts from a link attempt, false when it starts from plain
     * navigation. onBalancesLoaded reads it.
     */
    private boolean linkPending = true;
    private boolean unusedFlag = false;

    /**
     * The completion listener does nothing, so this only triggers the profile sync. Nothing here
     * waits for it to finish.
     */
    private void fetchLinkedAccounts() {
        ProfileSyncTask task = new ProfileSyncTask(new CompletionListener() {
            @Override
            public void onComplete(boolean hasError) {

            }
        });
        task.syncProfile();
    }

    /**
     * Filters linkedAccounts down to the entries whose linked status reports isDynamicLinkable.
     */
    private List getDynamicLinkableAccounts() {
        List dynamicLinkable = new ArrayList();
        for (LinkedAccount account : linkedAccounts) {
            if (account.getAccountLinkedStatus().isDynamicLinkable()) {
                dynamicLinkable.add(account);
            }
        }
        return dynamicLinkable;
    }

    /**
     * An account that is already linked asks for unlink confirmation. An unlinked one starts a
     * balance refresh marked as a link attempt through linkPending.
     */
    private void handle401kAccount(LinkedAccount account) {
        currentCategoryId = 13;
        if (account.getAccountLinkedStatus().isLinked()) {
            showUnlinkConfirmDialog("401k");
        } else {
            linkPending = true;
            linkController.refreshBalance(false, "401k");
        }
    }

    /**
     * Uses the cached DbResponse with id 7. If nothing is cached it returns silently. Otherwise it
     * parses the response and takes the status of the benefit with subcategory 702; if several
     * match, the last one wins. A found and linked status asks to unlink, a found but unlinked
     * status does nothing, and no match shows a toast.
     */
    private void handleHsaAccount() {
        currentCategoryId = 7;
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 7L);
        if (dbResponse == null)
            return;
        OtherBenefitsResponse otherBenefitsResponse =
                OtherBenefitsResponse.fromJsonString(dbResponse.getResponse());
        AccountLinkedStatus accountLinkedStatus = null;
        if (otherBenefitsResponse != null && otherBenefitsResponse.getBenefits() != null
                && !otherBenefitsResponse.getBenefits()
                .isEmpty()) {
            for (Benefit benefit : otherBenefitsResponse.getBenefits()) {
                if (benefit.getSubCategoryId() == 702) {
                    accountLinkedStatus = benefit.getAccountLinkedStatus();
                }
            }
        }

        if (accountLinkedStatus != null) {
            if (accountLinkedStatus.isLinked()) {
                showUnlinkConfirmDialog("hsa");
            }
        } else {
            UiUtils.showToast(getString(2131821175));
        }
    }

    /**
     * Sends a second screen event after the one in onCreate. It then registers the receiver that
     * broadcastAccountsUpdate also reaches, since both use this activity's LocalBroadcastManager.
     */
    private void initAccountsScreen() {
        AnalyticsTracker.trackScreen(this, MenuItem2.MY_ACCOUNTS.value);
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(accountsUpdateReceiver,
                        new IntentFilter("updateAccounts"));
        AppPref.isAccountActivated();
    }

    /**
     * Returns false until accountsLoaded is true, so the empty view cannot appear before then.
     */
    private boolean isNoLinkableAccounts() {
        if (accountsLoaded) {
            List dynamicLinkableAccounts = getDynamicLinkableAccounts();
            return dynamicLinkableAccounts.isEmpty();
        }
        return false;
    }

    private void trackLinkAction(LinkedAccount account) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.OPTION_NAME.value,
                account != null ? account.getType() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.LINK_ACCOUNT_ACTION_TAKEN.eventName, bundle);
        AnalyticsTracker.logLinkAccountAction(account != null ? account.getType() : null);
    }

    private void trackNavigation(AccountVo accountVo) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.OPTION_NAME.value,
                accountVo != null ? accountVo.getType() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.NAVIGATION_OPTION_ACCOUNTS.eventName, bundle);
    }

    /**
     * The checks run in order and the first match wins. For example, an item with category 13 and
     * subcategory 703 takes the balance path, not the benefit path. Benefit type 1 goes with
     * subcategory 703 and type 9 with 707, which showBenefitType relies on when it routes back.
     */
    private void navigateToAccount(AccountVo accountVo) {
        trackNavigation(accountVo);
        if (accountVo.getCategoryId() == 13) {
            // linkPending is false here, so onBalancesLoaded treats this refresh as navigation and
            // not as a link attempt.
            linkPending = false;
            linkController.refreshBalance(false, "401k");
        } else if (accountVo.getCategoryId() == 15) {
            benefitNavigator.loadPayRolls();
        } else if (accountVo.getSubCategoryId() == 703) {
            benefitNavigator.loadBenefit(accountVo.getExtraParam1(),
                    accountVo.getBeginDate(), 1);
        } else if (accountVo.getCategoryId() == 20) {
            openCommuterAccount(accountVo.getExtraParam1());
        } else if (accountVo.getSubCategoryId() == 707) {
            benefitNavigator.loadBenefit(accountVo.getExtraParam1(),
                    accountVo.getBeginDate(), 9);
        } else {
            NotificationRouter.handleSubCategoryNotification(this,
                    accountVo.getCategoryId(), accountVo.getSubCategoryId(), null);
        }
    }

    /**
     * Registered in initAccountsScreen, and unregistered in onDestroy.
     */
    private BroadcastReceiver accountsUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppPref.isAccountActivated();
        }
    };

    private void broadcastAccountsUpdate() {
        Intent intent = new Intent("updateAccounts");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onComplete(boolean hasError) {
        showProgress(false);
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
    protected String getTitleText() {
        return getString(2131821852);
    }

    private void updateEmptyText() {
        if (AppUtils.isTabletLayout()) {
            emptyStateText.setText(getString(2131821841));
        } else {
            emptyStateText.setText(getString(2131821851));
        }
    }

    /**
     * Replaces the displayed rows rather than appending. The empty view shows only when the new
     * list is empty and no account can be linked dynamically.
     */
    @Override
    public void onItemsAdded(List<?> items) {
        displayItems.clear();
        displayItems.addAll(items);
        accountsAdapter.setItems(displayItems);
        if (isNoLinkableAccounts() && items.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            updateEmptyText();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemsRemoved(List<?> items) {
    }

    /**
     * Account rows come first and header rows after them, in the order the adapters are added to
     * the ConcatAdapter.
     */
    private void setupRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        headerAdapter = new HeaderAdapter(this);
        accountsAdapter = new AccountAdapter(this, this);

        ConcatAdapter compositeAdapter = new ConcatAdapter();
        compositeAdapter.addAdapter(accountsAdapter);
        compositeAdapter.addAdapter(headerAdapter);
        recyclerView.setAdapter(compositeAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 6 returns a TorteVelResponse under "my401k";
        // request 13 only shows an info dialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    // Assumes an OK result for request 6 carries a parcel under "my401k".
                    TorteVelResponse response = (TorteVelResponse) Parcels.unwrap(data.getParcelableExtra("my401k"));
                    torteVelPresenter.handleTorteVelResult(response);
                    break;

                case 13:
                    DialogUtils.showInfoDialog(this, TAG, false);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When the container holds a BrandedSheetFragment, Back runs that sheet's action and the
        // activity stays open.
        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        if (fragment instanceof BrandedSheetFragment) {
            ((BrandedSheetFragment) fragment).onActionClicked();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onBalancesLoaded(TorteVelBalancesResponse balancesResponse,
            String mergeWarningCode) {
        if (linkPending) {
            if (refreshPending) {
                refreshPending = false;
            }
        }
    }

    @Override
    public void showBenefitType(Benefit benefit, FsaType fsaType, int benefitType) {
        if (benefit != null && fsaType != null) {
            if (benefit.getAccountLinkedStatus() != null) {
                benefit.getAccountLinkedStatus().isLinked();
                benefit.getAccountLinkedStatus().isDynamicLinkable();
            }
        } else if (benefit != null && benefit.getProviderName() == null || fsaType == null) {
            if (benefitType == 1) {
                NotificationRouter.handleSubCategoryNotification(this, 7L, 703L, null);
            } else {
                NotificationRouter.handleSubCategoryNotification(this, 7L, 707L, null);
            }
        }
    }

    @Override
    public void showPayRolls(List<PayRollVo> payRollVos) {
        PayrollDetailActivity.start(this, payRollVos, 0);
    }

    @Override
    public void onTorteVelDone() {

    }

    @Override
    public void onItemClick(int position, Object item, View view) {
        // Taps are ignored while the loading image is visible, so actions cannot overlap a running
        // load.
        if (loadingImage.getVisibility() == View.VISIBLE) {
            return;
        }
        refreshPending = false;
        if (item instanceof LinkedAccount) {
            selectedAccount = (LinkedAccount) item;
            trackLinkAction(selectedAccount);
            // Linked accounts in categories other than 13 and 7 are tracked but get no other
            // action.
            if (selectedAccount.getCategoryId() == 13) {
                handle401kAccount(selectedAccount);
            } else if (selectedAccount.getCategoryId() == 7) {
                handleHsaAccount();
            }
        } else if (item instanceof AccountVo) {
            navigateToAccount((AccountVo) item);
        }
    }

    /**
     * Confirming passes linkType to the unlink presenter, whose result comes back through
     * showDelinkStatus. Cancelling only closes the dialog.
     */
    private void showUnlinkConfirmDialog(String linkType) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(2131822367);
        alertDialogBuilder.setPositiveButton(2131822366, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                unlinkPresenter.onUnlinkRequested(linkType);
            }
        });

        alertDialogBuilder.setNegativeButton(2131821922, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void showDelinkStatus(boolean isDelinked) {
        if (isDelinked) {
            if (currentCategoryId == 13) {
                refreshPending = true;
                broadcastAccountsUpdate();
                fetchLinkedAccounts();
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACCOUNT_UNLINKED_401K.eventName, null);

            } else if (currentCategoryId == 4) {
                Category medical = DbUtils.loadById(Category.class, 4L);
                if (medical != null) {
                    showProgress(true);
                }
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACCOUNT_UNLINKED_MEDICAL.eventName, null);
            } else if (currentCategoryId == 7) {
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACCOUNT_UNLINKED_HSA.eventName, null);
            }
        }
    }

    /**
     * subCategoryType must be non-null, since equals is called on it. It is compared with three
     * app strings that map to commuter screen types 2, 1 and 3; anything else routes to category
     * 20.
     */
    public void openCommuterAccount(String subCategoryType) {
        if (subCategoryType.equals(UiUtils.getAppString(2131820806))) {
            CommuterBalanceDetailActivity.launch(this, 2);
        } else if (subCategoryType.equals(UiUtils.getAppString(2131820803))) {
            CommuterBalanceDetailActivity.launch(this, 1);
        } else if (subCategoryType.equals(UiUtils.getAppString(2131820798))) {
            CommuterBalanceDetailActivity.launch(this, 3);
        } else {
            NotificationRouter.routeCategoryId(this, 20L);
        }
    }

    @Override
    public void onDismissed() {
        if (currentCategoryId == 13) {
            refreshPending = true;
            broadcastAccountsUpdate();
        } else if (currentCategoryId == 4) {
            Category medical = DbUtils.loadById(Category.class, 4L);
            if (medical != null) {
                showProgress(true);
            }
        }
        fetchLinkedAccounts();
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        // Calls that arrive after the activity has finished, or with no text, are dropped.
        // Specific errors show a failure dialog once until onRetry clears isError; other messages
        // show as a toast.
        if (AppUtils.isActivityFinished(this) || UiUtils.isEmptyText(message)) {
            return;
        }
        if (AppUtils.isSpecificError(message)) {
            if (isError) {
                // Already we showed a error message
            } else {
                isError = true;
                DialogUtils.showLogFailureDialog(this, message,
                        logFailureRequest, TAG, this, true, false);
            }
        } else {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void showProgress(boolean visibility) {
        if (visibility) {
            showLoading(0);
        } else {
            hideLoading();
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        isError = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views and presenters are set up before setupRecyclerView, so a row tap never finds a
        // null presenter or controller. The broadcast receiver is registered last.
        super.onCreate(savedInstanceState);
        setContentView(2131492943);
        emptyView = findViewById(R.id.emptyView);
        emptyStateText = findViewById(R.id.empty_state_text);
        loadingImage = findViewById(R.id.loadingImage);
        Glide.with(loadingImage).load(2131755012).into(loadingImage);
        torteVelPresenter = new BalancePresenter(this);
        unlinkPresenter = new UnlinkAccountPresenter(this);
        benefitNavigator = new BenefitsPresenter(this);
        linkController = new TorteVelHelper(this);
        setupRecyclerView();
        AnalyticsTracker.trackScreen(this, MenuItem2.LINK_ACCOUNTS.value);
        initAccountsScreen();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before super, to match its registration in initAccountsScreen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(accountsUpdateReceiver);
        super.onDestroy();
    }

    /**
     * Launches the screen using the fragment's host activity as the Intent context.
     */
    public static void start(LoadingFragment fragment) {
        Intent intent = new Intent(fragment.getHostActivity(), LinkedAccountActivity.class);
        fragment.startActivity(intent);
    }
}
