/*
 * Shows a bottom sheet listing the user's claims and benefit balances for the claim type chosen by
 * the "claimSelectionTab" argument: "1" loads type 1, and any other value loads type 9. The
 * presenter created in onCreate loads the data and calls back into onClaimsLoaded and
 * onBalancesLoaded. onClaimsLoaded splits claims into pending and other lists for two tabs,
 * onBalancesLoaded keeps FSA-section balances, and each feeds its own ClaimsAdapter. A claim id
 * passed as an argument is opened once claims arrive and fingerprint authentication has passed,
 * with retries from onResume until it opens or is reported missing. Returning from the new-claim
 * or web view screens reloads the list.
 */
package app.claims;

import app.analytics.AnalyticsTracker;
import app.analytics.LogHelper;
import app.analytics.ScreenNameMapper;
import app.analytics.UserAttributeValue;
import app.analytics.UserProperty;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.claims.ui.ClaimsAdapter;
import app.ui.base.BrandedSheetFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.BenefitBalanceVo;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.claims.Balances;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;
import com.fenrimex.android.network.models.response.signup.PlansRelatedUserDetails;
import com.fenrimex.android.ui.claims.ClaimsPresenter;
import com.fenrimex.android.ui.claims.ClaimsView;
import com.fenrimex.android.ui.claims.activities.ClaimDetailActivity;
import com.fenrimex.android.ui.claims.v2.activity.NewClaimActivityV2;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.SimpleFailureDialog;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ClaimsFragment extends BrandedSheetFragment
        implements ItemClickListener<ClaimVo>, ClaimsView, TabLayout.OnTabSelectedListener {
    private String title;
    private String subtitle;
    private Button reimburseButton;
    private ClaimsPresenter claimsPresenter;
    TextView helpLink;
    TextView balancesHeader;
    private TextView headerTitle;
    private LinearLayout expandedTitle;
    private TextView collapsedTitle;
    /**
     * Last list delivered by the presenter; null until the first onClaimsLoaded. Whether it is
     * empty decides the claim-filed user flag.
     */
    private List<ClaimVo> claims;
    /**
     * Only FSA-section balances. It is null until onBalancesLoaded, after which it is always a
     * list, possibly empty.
     */
    private List<BenefitBalanceVo> benefitBalances;
    /**
     * True once the argument claim has been opened or reported as not found, which stops onResume
     * and later loads from trying again. It stays false while fingerprint authentication has not
     * passed.
     */
    private boolean claimOpened;
    private ClaimsAdapter claimsAdapter;
    private ClaimsAdapter balancesAdapter;

    RecyclerView claimsRecycler;
    RecyclerView balancesRecycler;
    private RelativeLayout contentContainer;
    /**
     * Claim type as text: "1" selects type 1 and any other value type 9 in loadClaimsForTab.
     * Replaced by the argument in onCreate when arguments exist.
     */
    private String selectedTab = "1";

    /**
     * Status bar color read in onCreate, before initViews recolors the bar; a non-zero value is
     * restored when the sheet is closed.
     */
    private int statusBarColor;
    public static final String TAG = "d";
    /**
     * 0 for the pending tab, 1 for the other tab; it chooses which split list onClaimsLoaded hands
     * to the adapter after a reload.
     */
    private int currentTabIndex = 0;
    private TabLayout tabLayout;
    /**
     * Rebuilt on every onClaimsLoaded. Pending holds claims whose status is "Pending Approval",
     * compared case-insensitively; other holds the rest.
     */
    private List<ClaimVo> pendingClaims = new ArrayList<>(0);
    private List<ClaimVo> otherClaims = new ArrayList<>(0);

    /**
     * Keeps repeated loads from appending a second pair of tabs.
     */
    private boolean tabsAdded = false;
    private boolean launchDirect = false;


    /**
     * claimId is later parsed as an integer and matched against loaded claim ids, so it must be
     * numeric text.
     */
    public static ClaimsFragment newInstanceWithClaim(String claimId, String claimSelectionTab,boolean isLaunchDirect) {
        ClaimsFragment fragment = new ClaimsFragment();
        Bundle args = new Bundle();
        args.putString("claimId", claimId);
        args.putString("claimSelectionTab", claimSelectionTab);
        args.putBoolean("isLaunchDirect", isLaunchDirect);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries no claimId, so openClaimFromArguments stops at its id check and only the list is
     * shown.
     */
    public static ClaimsFragment newInstanceForTab(String claimSelectionTab,boolean isLaunchDirect) {
        ClaimsFragment fragment = new ClaimsFragment();
        Bundle args = new Bundle();
        args.putString("claimSelectionTab", claimSelectionTab);
        args.putBoolean("isLaunchDirect", isLaunchDirect);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Linear search for the argument claim id. A match opens the detail screen through
     * openClaimDetail. Reaching the last element without a match shows the not-found toast once
     * and sets claimOpened. Example: claims with ids 4 and 7 and argument 9; index 0 misses, index
     * 1 misses and is last, so the toast appears.
     */
    private void openClaimFromArguments() {
        if (claims == null || claims.isEmpty() || claimOpened) {
            return;
        }
        if (getArguments() == null || TextUtils.isEmpty(getArguments().getString("claimId"))) {
            return;
        }
        int index = 0;
        while (index < claims.size()) {
            ClaimVo claim = claims.get(index);
            // The argument is reparsed on each pass; a non-numeric id throws NumberFormatException
            // here.
            if (claim.getClaimId() == Integer.parseInt(getArguments().getString("claimId"))) {
                openClaimDetail(claim);
                break;
            } else {
                // No claim in the list matched the requested id
                if (getHostActivity()!=null && isAdded() && index == claims.size() - 1) {
                    // The toast only appears while attached to a host; otherwise claimOpened stays
                    // false and a later call searches again.
                    claimOpened = true;
                    UiUtils.showToast(getString(R.string.claim_id_not_found));
                }
            }
            index++;
        }
    }

    /**
     * Opening waits for fingerprint authentication; leaving claimOpened false lets onResume retry
     * after the user authenticates.
     */
    private void openClaimDetail(ClaimVo claim) {
        if (AppPref.isFingerPrintAuthenticated()) {
            claimOpened = true;
            ClaimDetailActivity.start(getActivity(),claim);
        } else {
            claimOpened = false;
        }

    }

    /**
     * Records whether the user has any claims, both as an analytics user property and in the
     * stored plan details, which are read, changed and written back. A null or empty list counts
     * as no claims.
     */
    private void updateClaimFiledFlag() {
        PlansRelatedUserDetails userDetails = AppPref.getPlanRelatedUserDetails();
        if (claims != null && !claims.isEmpty()) {
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.CLAIM_FILED_USER.value, UserAttributeValue.YES.value);
            userDetails.setIsclaimFiledUser(true);
        } else {
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.CLAIM_FILED_USER.value, UserAttributeValue.NO.value);
            userDetails.setIsclaimFiledUser(false);
        }
        AppPref.setPlanRelatedUserDetails(userDetails);
    }

    /**
     * The container is shown as soon as either list has been delivered, even an empty one; it
     * stays hidden only before any data arrives.
     */
    private void updateSectionVisibility() {
        contentContainer.setVisibility(View.GONE);
        boolean shouldShow = (claims != null) ||
                (benefitBalances != null);
        if (shouldShow) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_claims;
    }

    @Override
    public String getSheetTitle() {
        return title;
    }

    @Override
    public CharSequence getDescription() {
        return subtitle;
    }

    @Override
    public boolean getShowDescription() {
        return true;
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Sets the status bar to the primary color with light icons, wires the header, button, tabs
     * and both lists, and then starts the first load.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        initProgressViews(rootView);
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.colorPrimaryNew));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appbarLayout);
        // App bar height is set as a percentage through the base class; its offset listener drives
        // updateHeaderVisibility.
        setHeightPercent(35, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());
        headerTitle = rootView.findViewById(R.id.tvTitle);
        expandedTitle = rootView.findViewById(R.id.expandedTitle);
        collapsedTitle = rootView.findViewById(R.id.tv_toolbar);
        // Direct launches show the large header title from the start.
        if(launchDirect){
            headerTitle.setVisibility(View.VISIBLE);
        }
        FrameLayout headerContainer = rootView.findViewById(R.id.headerContainer);
        View.inflate(this.getContext(), R.layout.list_item_claim_header_v2,
                headerContainer);
        reimburseButton = rootView.findViewById(R.id.btn_add_claim);

        contentContainer = rootView.findViewById(R.id.contentContainer);
        reimburseButton.setOnClickListener(this);
        reimburseButton.setText(getString(R.string.new_claim));
        // The screen view is logged as FSA reimbursement for "1" and as wellness HRA for any other
        // value.
        if(selectedTab.equalsIgnoreCase("1")){
            LogHelper.logActivityMessage(getActivity(), ScreenNameMapper.ScreenName.REIMBURSE_ME_FSA.label);
        }else {
            LogHelper.logActivityMessage(getActivity(), ScreenNameMapper.ScreenName.REIMBURSE_ME_WELLNESS_HRA.label);
        }


        helpLink = rootView.findViewById(R.id.help_link);
        balancesHeader = rootView.findViewById(R.id.balances_header);
        helpLink.setOnClickListener(this);

        tabLayout = rootView.findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(this);

        claimsRecycler = rootView.findViewById(R.id.claims_recycler);
        balancesRecycler = rootView.findViewById(R.id.balances_recycler);
        LinearLayoutManager claimsLayoutManager = new LinearLayoutManager(claimsRecycler.getContext());
        claimsRecycler.setLayoutManager(claimsLayoutManager);
        LinearLayoutManager balancesLayoutManager = new LinearLayoutManager(balancesRecycler.getContext());
        balancesRecycler.setLayoutManager(balancesLayoutManager);
        // Separate adapters let the claims list change with the tab while balances stay in their
        // own list.
        claimsAdapter = new ClaimsAdapter(this, this,selectedTab);
        balancesAdapter = new ClaimsAdapter(this,this,selectedTab);
        claimsRecycler.setAdapter(claimsAdapter);
        balancesRecycler.setAdapter(balancesAdapter);
        // View mode is the numeric tab value, so selectedTab must parse as an integer here.
        claimsAdapter.setViewMode(Integer.parseInt(selectedTab));
        updateSectionVisibility();
        // Starts a load; onContentReady starts another, and each result replaces the lists
        // entirely.
        loadClaimsForTab();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab g) {
        // do nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab g) {
        // do nothing
    }

    /**
     * Shows the split list for the chosen position, using setClaims for type "1" and setOtherData
     * otherwise, the same choice onClaimsLoaded makes. The balances adapter is refreshed with the
     * current balances as well.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if(tab.getPosition() == 0) {
            currentTabIndex = 0;
            if(selectedTab.equalsIgnoreCase("1"))
                claimsAdapter.setClaims(pendingClaims, null);
            else
                claimsAdapter.setOtherData(pendingClaims, null);
        } else if(tab.getPosition() == 1) {
            currentTabIndex = 1;
            if(selectedTab.equalsIgnoreCase("1"))
                claimsAdapter.setClaims(otherClaims, null);
            else
                claimsAdapter.setOtherData(otherClaims, null);
        }
        balancesAdapter.setClaims(null, benefitBalances);
    }

    @Override
    protected void updateHeaderVisibility(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset is zero when fully expanded and reaches minus the total scroll range when
        // fully collapsed. With a range of 300, an offset of -300 shows the collapsed title and
        // -299 keeps the expanded one.
        if (verticalOffset <= -appBarLayout.getTotalScrollRange()) {
            expandedTitle.setVisibility(View.GONE);
            collapsedTitle.setVisibility(View.VISIBLE);
            headerTitle.setVisibility(View.GONE);
            setBackgroundHighlight(false);
        } else {
            expandedTitle.setVisibility(View.VISIBLE);
            collapsedTitle.setVisibility(View.GONE);
            headerTitle.setVisibility(View.VISIBLE);
            setBackgroundHighlight(true);
        }
    }

    /**
     * If a status bar color was captured at creation, it is restored and the back stack popped.
     * Otherwise the branded theme is applied before popping, but only when the dashboard feature
     * is on, no detail fragment is present and the back stack has fewer than two entries. In any
     * other case only the status bar color is reset and nothing is popped.
     */
    @Override
    public void onActionClicked() {
        Fragment detailFragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ClaimsDetailFragment.TAG25);
        if (statusBarColor != 0) {
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), statusBarColor);
            getHostActivity().getSupportFragmentManager().popBackStack();
        } else if (AppUtils.isFeatureEnabled("dashboard") && detailFragment == null && getHostActivity().getSupportFragmentManager().getBackStackEntryCount() < 2) {
            BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());
            getHostActivity().getSupportFragmentManager().popBackStack();
        } else {
            AppUtils.applyStatusBarColor(getHostActivity(), R.color.colorPrimaryNew, false);
        }
    }

    @Override
    public int getIconRes() {
        return UiUtils.getDurationLabel(1L);
    }

    @Override
    public long getCategoryId() {
        return 1L;
    }

    /**
     * Issues a fresh load each time the base class reports its content ready.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        loadClaimsForTab();
    }

    @Override
    public void onIconClicked() {

    }

    /**
     * magicNumber is the type passed to loadClaims: 1 fills the adapter through setClaims and 9
     * through setOtherData, while other values leave the adapter unchanged. The split lists are
     * cleared first, so a null or empty result empties both tabs but keeps tabs already added.
     */
    @Override
    public void onClaimsLoaded(int magicNumber, List<ClaimVo> claims) {
        this.claims = claims;
        pendingClaims.clear();
        otherClaims.clear();
        if (claims != null && !claims.isEmpty()) {
            if(!tabsAdded) {
                tabLayout.addTab(tabLayout.newTab().setText(R.string.pending_approval), 0);
                tabLayout.addTab(tabLayout.newTab().setText(R.string.other_text), 1);
                tabsAdded = true;
            }
            claimsRecycler.setVisibility(View.VISIBLE);
            // Split claims into the pending and other tabs
            for(ClaimVo vo : this.claims) {
                // getStatus is dereferenced directly, so each claim needs a status.
                if(vo.getStatus().equalsIgnoreCase("Pending Approval")) {
                    pendingClaims.add(vo);
                }
                else
                    otherClaims.add(vo);
            }
        }
        updateClaimFiledFlag();

        switch (magicNumber) {
            case 1:
                if(currentTabIndex == 0)
                    claimsAdapter.setClaims(pendingClaims, null);
                else
                    claimsAdapter.setClaims(otherClaims, null);
                break;
            case 9:
                if(currentTabIndex == 0)
                    claimsAdapter.setOtherData(pendingClaims, null);
                else
                    claimsAdapter.setOtherData(otherClaims, null);
                break;
        }
        updateSectionVisibility();
        // The help link is only offered for type "1" and is not hidden again here.
        if(!UiUtils.isEmptyText(selectedTab) && selectedTab.equalsIgnoreCase("1"))
            helpLink.setVisibility(View.VISIBLE);
        // The argument claim is only searched in a load whose type equals the numeric tab value.
        if (getArguments() != null && Integer.parseInt(selectedTab) == magicNumber) {
            openClaimFromArguments();
        }
    }

    /**
     * Keeps only responses whose section slug contains "fsa" in any case and whose widget has a
     * non-empty balance list. Each non-null balance becomes one row named after the response
     * title. The result replaces the previous balances, and the header shows only when at least
     * one row exists.
     */
    @Override
    public void onBalancesLoaded(List<BalancesResponse> balances) {
        List<BenefitBalanceVo> benefitBalanceVos = new ArrayList<>();
        for (BalancesResponse balanceResponse : balances) {
            if (balanceResponse != null &&
                    !UiUtils.isEmptyText(balanceResponse.getSectionSlug()) &&
                    balanceResponse.getSectionSlug().toLowerCase(Locale.ROOT).contains("fsa") &&
                    balanceResponse.getWidget() != null &&
                    balanceResponse.getWidget().getBalances() != null &&
                    !balanceResponse.getWidget().getBalances().isEmpty()) {
                for (Balances balances1 : balanceResponse.getWidget().getBalances()) {
                    if (balances1 != null) {
                        BenefitBalanceVo benefitBalanceVo = new BenefitBalanceVo();
                        benefitBalanceVo.setBalance(balances1.getCurrentBalance());
                        benefitBalanceVo.setBenefitName(balanceResponse.getTitle());
                        benefitBalanceVo.setPlanTypeId(balances1.getPlanTypeId());
                        benefitBalanceVo.setBenefitType(balances1.getSubCategory());
                        benefitBalanceVo.setBeginDate(balances1.getStartDate());
                        benefitBalanceVo.setEndDate(balances1.getEndDate());
                        benefitBalanceVos.add(benefitBalanceVo);
                    }
                }
            }
        }
        benefitBalances = benefitBalanceVos;
        balancesAdapter.setClaims(null, benefitBalances);
        if(benefitBalances != null && benefitBalances.size() > 0) {
            balancesRecycler.setVisibility(View.VISIBLE);
            balancesHeader.setVisibility(View.VISIBLE);
        } else {
            balancesHeader.setVisibility(View.GONE);
        }
        updateSectionVisibility();
    }

    @Override
    public void onCommuterLoaded(CommuterVo benefit) {

    }

    /**
     * Tapping a claim opens its detail screen at once, without the fingerprint check that the
     * argument path waits for.
     */
    @Override
    public void onItemClick(int index, ClaimVo item, View view) {
        if (item != null) {
            ClaimDetailActivity.start(getActivity(),item);
        }
    }

    /**
     * Launcher for screens whose return should refresh the claims list. It is registered in the
     * constructor because result callbacks must be registered before the fragment is started.
     */
    protected ActivityResultLauncher<Intent> detailLauncher;
    public ClaimsFragment() {

        detailLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onDetailResult(result);
                });
    }

    /**
     * Reloads regardless of the result code, so simply returning from the help or URL web view
     * refreshes the list.
     */
    private void onDetailResult(ActivityResult result) {
        claimsPresenter.loadClaims(Integer.parseInt(selectedTab));
    }

    /**
     * Only a successful submission reloads the history and asks for a review; cancelled
     * submissions leave the screen unchanged.
     */
    private void onSubmitResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            claimsPresenter.loadClaimsHistory(Integer.parseInt(selectedTab));
            DialogUtils.showReviewPrompt(getHostActivity(),
                    getString(R.string.thanks_for_submitting_claim), true);
        }
    }

    /**
     * Request code 5 reloads claims; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 5:
                claimsPresenter.loadClaims(Integer.parseInt(selectedTab));
                break;
        }
    }

    /**
     * Add claim opens the new-claim screen for the numeric tab through resultLauncher, so
     * onSubmitResult runs on return. The help link opens a web view through detailLauncher.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_claim:
                resultLauncher.launch(NewClaimActivityV2.createIntent(getHostActivity(), Integer.parseInt(selectedTab)));
                break;
            case R.id.help_link:
                WebViewActivityV2.startForResult(this,getString(R.string.custom_claim_url_header),getString(R.string.custom_claim_url),null,detailLauncher);
                break;
        }
    }

    /**
     * Creates the presenter before any view setup so initViews can load at once, then takes the
     * tab and launch mode from the arguments.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        claimsPresenter = new ClaimsPresenter(this);
        if(getArguments()!=null){
            selectedTab = getArguments().getString("claimSelectionTab");
            launchDirect = getArguments().getBoolean("isLaunchDirect",launchDirect);
        }

        // Any value other than "1", including empty text, gets the wellness title.
        if(!UiUtils.isEmptyText(selectedTab) && selectedTab.equalsIgnoreCase("1")){
            title = getString(R.string.reimburse_me);
        }
        else{
            title = getString(R.string.wellness);
        }
        subtitle = getString(R.string.view_spending_status);

        statusBarColor = BrandingV2Util.INSTANCE.getWindowStatusBarColor(getHostActivity().getWindow());
        // Registered here, before the fragment starts, as the Activity Result API requires.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    onSubmitResult(result);
                });
    }

    /**
     * Retries the argument claim on each return to the screen, such as after fingerprint
     * authentication succeeds; before claims load, openClaimFromArguments does nothing.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!claimOpened) {
            if (AppPref.isFingerPrintAuthenticated()) {
                openClaimFromArguments();
            }
        }

    }

    /**
     * Ignored once the view is gone; returning from the web view reloads claims through
     * detailLauncher.
     */
    @Override
    public void openUrl(String optionText) {
        if (getView() != null) {
            WebViewActivityV2.startForResult(this,optionText,getString(R.string.custom_claim_url_subheader),null,detailLauncher);
        }
    }

    /**
     * Long messages go to a failure dialog carrying the log data and short ones to a toast;
     * nothing is shown without a host or with empty text.
     */
    @Override
    public void showMessage(String message, LogFailureRequest logData) {
        Activity context = getHostActivity();
        if (context != null && !TextUtils.isEmpty(message)) {
            if (AppUtils.isLongMessage(message)) {
                SimpleFailureDialog.newInstance(message, logData).show(getHostActivity().getSupportFragmentManager(), TAG);
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            startLoading(1000L);
        } else {
            stopLoading();
        }
    }

    /**
     * Type "1" loads claim type 1; every other tab value loads type 9, whose results
     * onClaimsLoaded feeds through setOtherData.
     */
    private void loadClaimsForTab() {
        if(selectedTab.equalsIgnoreCase("1")) {
            claimsPresenter.loadClaims(1);
        }
        else{
            claimsPresenter.loadClaims(9);
        }
    }

}
