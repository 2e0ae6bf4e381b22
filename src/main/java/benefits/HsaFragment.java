/*
 * Sheet screen for a health savings account: it shows the balance from a TorteVelBalancesResponse,
 * a link/refresh/edit button and a how-it-works button. The balances object travels in the
 * arguments under "hsa", is unwrapped in onCreateView, and drives updateButtons and showBalance
 * from initViews. Tapping the link button starts LinkAccountActivity through resultLauncher, and
 * an OK result is passed to linkPresenter. Dismissing the sheet asks accountPresenter to refresh,
 * and onBalancesLoaded replaces balances and redraws. If any refresh arrived, onDestroy sends the
 * latest balances as a local "hsaBalance" broadcast.
 */
package benefits;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;
import com.fenrimex.android.ui.accounts.linkaccount.LinkAccountActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;

import androidx.activity.result.contract.ActivityResultContracts;

import app.adapter.base.CategoryLoader;
import app.sync.CompletionListener;
import app.ui.base.BrandedSheetFragment;

import org.parceler.Parcels;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import retirement.TorteVelView;
import retirement.Retirement401kView;

import app.presenter.TorteVelHelper;
import app.presenter.BalancePresenter;

public class HsaFragment extends BrandedSheetFragment implements
        CompletionListener, Retirement401kView, TorteVelView {
    public static final String TAG3 = "c";
    private TorteVelBalancesResponse balances;
    private Button linkButton;
    private Button helpButton;
    private String accountTitle;
    private String providerName;
    private int themeColor2;
    private int spacing;
    private BalancePresenter linkPresenter;
    private TorteVelHelper accountPresenter;
    private TextView balanceView;
    private View balanceContainer;
    /**
     * Set once onBalancesLoaded has run. onDestroy broadcasts only when it is true, so a balance
     * that never changed is not sent.
     */
    private boolean hasUpdated;

    /**
     * Picks the link button's visibility and label from the two flags and the flow;
     * Boolean.TRUE/FALSE.equals treats a null flag as neither true nor false. Traces: not linkable
     * and not linked hides it; linkable, linked and flow "refresh" shows Refresh; flow "edit"
     * shows Edit account; linkable, linked and empty flow hides it; linkable, not linked and empty
     * flow shows it with its existing label. Any other mix, such as a null flag, leaves the button
     * as it was.
     */
    private void updateButtons(TorteVelBalancesResponse balance) {
        if (Boolean.FALSE.equals(balance.isDynamicallyLinkable()) && Boolean.FALSE.equals(balance.isLinked())) {
            linkButton.setVisibility(View.GONE);
        }

        if (Boolean.TRUE.equals(balance.isDynamicallyLinkable()) && Boolean.TRUE.equals(balance.isLinked()) && "refresh".equalsIgnoreCase(balance.getTorteVelFlow())) {
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setText(R.string.action_refresh);
        } else if (Boolean.TRUE.equals(balance.isDynamicallyLinkable()) && Boolean.TRUE.equals(balance.isLinked()) && "edit".equalsIgnoreCase(balance.getTorteVelFlow())) {
            linkButton.setVisibility(View.VISIBLE);
            linkButton.setText(R.string.action_edit_account);
        } else if (Boolean.TRUE.equals(balance.isDynamicallyLinkable()) && Boolean.TRUE.equals(balance.isLinked()) && UiUtils.isEmptyText(balance.getTorteVelFlow())) {
            linkButton.setVisibility(View.GONE);
        } else if (Boolean.TRUE.equals(balance.isDynamicallyLinkable()) && Boolean.FALSE.equals(balance.isLinked()) && UiUtils.isEmptyText(balance.getTorteVelFlow())) {
            linkButton.setVisibility(View.VISIBLE);
        }
    }

    private void handleLinkResult(ActivityResult result) {
        // Only an OK result that carries data is forwarded; a cancelled or empty result changes
        // nothing. The response is read from the "my401k" extra.
        if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            TorteVelResponse response = Parcels.unwrap(result.getData().getParcelableExtra(
                    "my401k"));
            linkPresenter.handleTorteVelResult(response);
        }
    }

    public static HsaFragment newInstance(TorteVelBalancesResponse balances) {
        HsaFragment fragment = new HsaFragment();
        Bundle args = new Bundle();
        args.putParcelable("hsa", Parcels.wrap(balances));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onComplete(boolean success) {
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public int getIconRes() {
        return themeColor2;
    }

    @Override
    public String getSheetTitle() {
        return accountTitle;
    }

    @Override
    public CharSequence getDescription() {
        return providerName;
    }

    @Override
    public boolean getShowDescription() {
        return true;
    }

    /**
     * Closing the sheet requests a fresh balance for "hsa", passing false as the first flag; any
     * answer comes back through onBalancesLoaded.
     */
    @Override
    public void onDismissed() {
        accountPresenter.refreshBalance(false, "hsa");
    }

    /**
     * This id feeds UiUtils.getDurationLabel in onCreateView, and the result backs getIconRes.
     */
    @Override
    public long getCategoryId() {
        return 2021L;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.hsa_details;
    }

    @Override
    public int getActionIconRes() {
        return spacing;
    }

    @Override
    protected void initViews(View layout) {
        super.initViews(layout);

        // The dismiss label is shown only on large screens.
        if (AppUtils.isLargeScreen()) {
            layout.findViewById(R.id.tv_dismiss).setVisibility(View.VISIBLE);
        } else {
            layout.findViewById(R.id.tv_dismiss).setVisibility(View.GONE);
        }

        AppBarLayout appBarLayout = layout.findViewById(R.id.app_bar_layout);
        // The app bar gets 25 percent height, and the listener is told of each of its offset
        // changes.
        setHeightPercent(25, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());

        initProgressViews(layout);

        FrameLayout contentContainer = layout.findViewById(R.id.content_container);
        // The content layout is inflated into content_container before the lookups below, so that
        // any of its views can be found from layout.
        View.inflate(getContext(), R.layout.hsa_details_content, contentContainer);

        linkButton = layout.findViewById(R.id.btn_link_account);
        helpButton = layout.findViewById(R.id.btn_how_it_work);

        helpButton.setVisibility(View.VISIBLE);

        // Both buttons share this fragment's onClick, which switches on the view id.
        linkButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);

        layout.findViewById(R.id.iv_close).setVisibility(View.GONE);
        layout.findViewById(R.id.inner_divider).setVisibility(View.VISIBLE);
        layout.findViewById(R.id.tv_description).setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        ((TextView) layout.findViewById(R.id.tv_description)).setText(
                "A health savings account (HSA) is a tax-advantaged medical savings account" +
                        " available to taxpayers in the united states who are enrolled in a high deductible health plan.");

        balanceContainer = layout.findViewById(R.id.balanceCard);
        balanceView = layout.findViewById(R.id.tvAmount);

        // The presenters are built before updateButtons and showBalance, which start the first
        // render.
        accountPresenter = new TorteVelHelper(this);
        linkPresenter = new BalancePresenter(this);

        // The first render uses the balances from the arguments; onBalancesLoaded repeats these
        // two calls with fresh data.
        updateButtons(balances);
        showBalance();
    }

    @Override
    public void onActionClicked() {
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onIconClicked() {
        AppUtils.openLink(getHostActivity(), UiUtils.getAppString(R.string.lnk_hsa_bank),
                "tax-saving");
    }

    @Override
    public void onBalancesLoaded(TorteVelBalancesResponse balances, String source) {
        // Marks that onDestroy must broadcast, and replaces the argument copy so that later link
        // launches and the broadcast use the new data.
        hasUpdated = true;
        this.balances = balances;

        updateButtons(balances);
        showBalance();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // super.onClick is called for every view before the id switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_link_account:
                // Passes the current balances, which may be the refreshed ones, and the "hsa" key
                // to LinkAccountActivity. The result comes back to handleLinkResult.
                resultLauncher.launch(LinkAccountActivity.createIntentFromSecondaryFragment(this, balances, "hsa"));
                break;
            case R.id.btn_how_it_work:
                NotificationRouter.routePxCategory(getHostActivity(), 2003L, getString(R.string.lbl_how_it_works), true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launcher is registered in onCreate because registerForActivityResult must be called
        // before the fragment is started.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                (ActivityResult result) -> handleLinkResult(result));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // These fields back getSheetTitle, getIconRes, getActionIconRes and getDescription, so
        // they are set before super.onCreateView.
        accountTitle = "HSA";
        themeColor2 = UiUtils.getDurationLabel(getCategoryId());
        spacing = UiUtils.getIndexedColor(2);

        if (getArguments() != null) {
            balances = Parcels.unwrap(getArguments().getParcelable("hsa"));
        }

        // providerName stays null, so getDescription returns null, when balances, its account info
        // or the provider name is missing or empty.
        if (balances != null && balances.getAccountInfo() != null &&
                !UiUtils.isEmptyText(balances.getAccountInfo().getProviderName())) {
            providerName = AppUtils.formatProviderName(balances.getAccountInfo().getProviderName());
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onTorteVelDone() {
    }

    @Override
    public void onDestroy() {
        // Broadcasts only after a refresh, and does so before super.onDestroy.
        if (hasUpdated) {
            broadcastBalance();
        }
        super.onDestroy();
    }

    private void broadcastBalance() {
        // Local broadcast within the app process; receivers read the parcelled balances from the
        // "hsa" extra.
        Intent intent = new Intent("hsaBalance");
        intent.putExtra("hsa", Parcels.wrap(balances));
        LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(intent);
    }

    @Override
    public void showProgress(boolean progress) {
        if (progress) {
            startLoading(0L);
        } else {
            stopLoading();
        }
    }

    private void showBalance() {
        // Without balance info or an amount the method returns early, and balanceContainer keeps
        // whatever visibility it already has.
        if (balances.getBalanceInfo() == null || balances.getBalanceInfo().getAmount() == null) {
            return;
        }

        balanceView.setText(AppUtils.formatAmount(balances.getBalanceInfo().getAmount(), false));
        balanceContainer.setVisibility(View.VISIBLE);
    }
}
