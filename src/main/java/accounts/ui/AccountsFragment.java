/*
 * Shows the user's accounts in a swipe-to-refresh list and turns a tap on an account into a
 * screen, a load or a notification route, chosen by the account's category and subcategory ids.
 * Two presenters are created in onCreate and are given this fragment as their view. Their results
 * come back through the BenefitsView and TorteVelView methods, which start payroll details or
 * route benefit notifications. onContentViewCreated must run before any click or refresh, because
 * it sets up views, click listeners and a local broadcast receiver, and onDestroyView unregisters
 * that receiver. Errors reach showMessage, which shows one retryable-error dialog until onRetry
 * clears the flag.
 */
package accounts.ui;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.notification.ui.NotificationsContainerFragment;
import app.presenter.benefits.BenefitsPresenter;
import app.presenter.benefits.BenefitsView;
import app.ui.base.LoadingFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retirement.TorteVelView;
import app.presenter.TorteVelHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.fenrimex.android.db.greendao.models.AccountVo;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;
import com.fenrimex.android.network.models.response.otherbenefits.FsaType;
import com.fenrimex.android.ui.accounts.activities.LinkedAccountActivity;
import com.fenrimex.android.ui.commuter.activities.CommuterBalanceDetailActivity;
import com.fenrimex.android.ui.payroll.activities.PayrollDetailActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;

import adapters.AccountAdapter;

import java.util.List;

public class AccountsFragment extends LoadingFragment implements BenefitsView, ItemClickListener<Object>, SwipeRefreshLayout.OnRefreshListener, TorteVelView, RetryListener {

    /**
     * Tag passed to the failure dialog opened in showMessage.
     */
    public static final String TAG = "a";
    private AccountAdapter accountsAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created in onCreate with this fragment as its BenefitsView; onItemClick uses it to load
     * payrolls and benefits.
     */
    private BenefitsPresenter linkActions;
    private TorteVelHelper retirementActions;
    private TextView emptyMessageView;
    /**
     * Set when a retryable-error dialog opens, so later retryable errors don't stack another
     * dialog; only onRetry clears it.
     */
    private boolean errorShown = false;
    /**
     * Registered for the local "updateAccounts" action in onContentViewCreated and unregistered in
     * onDestroyView.
     */
    private BroadcastReceiver accountsUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppPref.isAccountActivated();
        }
    };

    /**
     * Only records an analytics navigation event and opens nothing. The option name is the account
     * type, or null when the account is null.
     */
    private void navigateToAccountOption(AccountVo account) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.OPTION_NAME.value, account != null ? account.getType() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.NAVIGATION_OPTION_ACCOUNTS.eventName, bundle);
    }

    private void setupRecyclerView(View root) {
        // The adapter is given this fragment, which implements ItemClickListener, and rows are
        // laid out vertically by a LinearLayoutManager.
        RecyclerView recyclerView = root.findViewById(2131298405);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        accountsAdapter = new AccountAdapter(this, null);
        recyclerView.setAdapter(accountsAdapter);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        AnalyticsTracker.trackScreen(getHostActivity(), MenuItem2.MY_ACCOUNTS.value);
        this.emptyMessageView = contentView.findViewById(2131298404);
        // Paired with the unregister in onDestroyView, so the receiver lives only as long as this
        // view.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(this.accountsUpdateReceiver, new IntentFilter("updateAccounts"));
        // Both views send their clicks to onClick on this fragment.
        contentView.findViewById(2131298402).setOnClickListener(this);
        contentView.findViewById(2131298401).setOnClickListener(this);
        // From here on the contentView field holds this image, which Glide animates, and not the
        // root view; onItemClick reads its visibility.
        this.contentView = (ImageView) contentView.findViewById(2131297266);
        Glide.with(this.contentView).load(2131755012).into(this.contentView);
        setupRecyclerView(contentView);
        this.refreshLayout = contentView.findViewById(2131298406);
        this.refreshLayout.setColorSchemeResources(2131099699);
        // A swipe calls onRefresh on this fragment.
        this.refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemClick(int position, Object object, View view) {
        // Clicks are ignored while the loading indicator is visible
        if (this.contentView.getVisibility() != 0) {
            if (object instanceof AccountVo) {
                AccountVo account = (AccountVo) object;
                navigateToAccountOption(account);
                // The checks run in order and the first match wins: category 13 refreshes the
                // retirement balance, 15 loads payrolls, subcategory 703 loads a benefit with
                // action 1, category 20 opens a commuter screen, subcategory 707 loads with action
                // 9, and anything else is routed by its ids. For example, category 20 with
                // subcategory 703 takes the 703 branch. The ids are unboxed, so a null id throws
                // NullPointerException.
                if (account.getCategoryId().longValue() == 13) {
                    this.retirementActions.refreshBalance(false, "401k");
                } else if (account.getCategoryId().longValue() == 15) {
                    this.linkActions.loadPayRolls();
                } else if (account.getSubCategoryId().longValue() == 703) {
                    // showBenefitType maps action type 1 to subcategory 703 and any other type to
                    // 707, matching the values sent here and in the 707 branch.
                    linkActions.loadBenefit(account.getExtraParam1(), account.getBeginDate(), 1);
                } else if (account.getCategoryId().longValue() == 20) {
                    openCommuterBalance(account.getExtraParam1());
                } else if (account.getSubCategoryId().longValue() == 707) {
                    linkActions.loadBenefit(account.getExtraParam1(), account.getBeginDate(), 9);
                } else {
                    NotificationRouter.handleSubCategoryNotification(getHostActivity(), account.getCategoryId(), account.getSubCategoryId(), null);
                }
            }
        }
    }

    /**
     * Compares the name with three app strings and launches the commuter detail with mode 2, 1 or
     * 3 for the first that matches; any other name routes to category 20. equals is called on the
     * name, so a null name throws NullPointerException.
     */
    public void openCommuterBalance(String accountName) {

        if (accountName.equals(UiUtils.getAppString(2131820806))) {
            CommuterBalanceDetailActivity.launch(getHostActivity(), 2);
        } else if (accountName.equals(UiUtils.getAppString(2131820803))) {
            CommuterBalanceDetailActivity.launch(getHostActivity(), 1);
        } else if (accountName.equals(UiUtils.getAppString(2131820798))) {
            CommuterBalanceDetailActivity.launch(getHostActivity(), 3);
        } else {
            NotificationRouter.routeCategoryId(getHostActivity(), 20L);
        }
    }

    public void refreshBalances(boolean accountActivated) {
        if (accountActivated) {
            AppPref.isAccountActivated();
        }
    }

    /**
     * After the base handling, passes 3000L to showLoading when show is true and hides the loading
     * view otherwise.
     */
    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        if (show) {
            showLoading(3000L);
        } else {
            hideLoading();
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onTorteVelDone() {
    }

    /**
     * Sets the refreshing state only when AppPref reports the account as activated.
     */
    @Override
    public void onRefresh() {
        if (AppPref.isAccountActivated()) {
            setRefreshing(true);
        }
    }

    /**
     * Routes nothing when both benefit and fsaType are non-null. Otherwise it routes to category 7
     * when fsaType is null, or when benefit is non-null with no provider name, and a null benefit
     * with a non-null fsaType routes nowhere. For example, benefit null and fsaType null with
     * action type 9 routes to subcategory 707.
     */
    @Override
    public void showBenefitType(Benefit benefit, FsaType fsaType, int benefitActionType) {
        if (benefit != null && fsaType != null) {
            if (benefit.getAccountLinkedStatus() != null) {
                benefit.getAccountLinkedStatus().isLinked();
                benefit.getAccountLinkedStatus().isDynamicLinkable();
            }
        } else if ((benefit != null && benefit.getProviderName() == null) || fsaType == null) {
            if (benefitActionType == 1) {
                NotificationRouter.handleSubCategoryNotification(getHostActivity(), 7L, 703L, null);
            } else {
                NotificationRouter.handleSubCategoryNotification(getHostActivity(), 7L, 707L, null);
            }
        }
    }

    /**
     * refreshLayout is assigned in onContentViewCreated, so calling this before that throws
     * NullPointerException.
     */
    public void setRefreshing(boolean refreshing) {
        this.refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showPayRolls(List<PayRollVo> orderedPayrolls) {
        PayrollDetailActivity.start(getHostActivity(), orderedPayrolls, 0);
    }

    @Override
    public void onBalancesLoaded(TorteVelBalancesResponse balanceResponse, String tabType) {
    }

    @Override
    public void onRetry() {
        // Clearing the flag lets the next retryable error open its dialog again.
        this.errorShown = false;
    }

    /**
     * After the base handling, acts only when the fragment is visible to the user, resumed and
     * ready, and the message is not empty. A retryable message opens one failure dialog with this
     * fragment as retry listener, so onRetry can re-arm it; any other message becomes a toast.
     */
    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {
        super.showMessage(message, logFailureRequest);
        if (getUserVisibleHint()) {
            if (isResumed()) {
                if (AppUtils.isFragmentReady(this)) {
                    if (!UiUtils.isEmptyText(message)) {
                        if (AppUtils.isRetryableError(message)) {
                            if (!this.errorShown) {
                                this.errorShown = true;
                                DialogUtils.showLogFailureDialog(getHostActivity(), message, logFailureRequest, TAG, this, true, false);
                            }
                        } else {
                            UiUtils.showToast(message);
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131493193, container, false);
    }

    /**
     * Handles the two views registered in onContentViewCreated: one starts the linked-account
     * screen, the other asks the parent for tab action 4. The cast needs the parent to be a
     * NotificationsContainerFragment, and any other parent throws ClassCastException.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch(view.getId()){
            case 2131298401: {
                LinkedAccountActivity.start(this);
                break;
            }
            case 2131298402: {
                ((NotificationsContainerFragment) getParentFragment()).onTabAction(4, null);
                break;
            }
        }
    }

    /**
     * Both presenters are built here, before the view exists, because onItemClick relies on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.linkActions = new BenefitsPresenter(this);
        this.retirementActions = new TorteVelHelper(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // getActivity returns null once the fragment is detached, so the receiver is unregistered
        // only while an activity is attached.
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.accountsUpdateReceiver);
        }
    }
}
