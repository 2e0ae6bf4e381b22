/*
 * Shows a medical plan's deductible and out-of-pocket maximum balances in a sheet, split into
 * Individual and Family tabs and, within a tab, into in-network and out-of-network costs. onCreate
 * unwraps the sub-category and optional notification arguments. initViews builds the glossary
 * pager, the network spinner, the tabs and the three cost rows, then binds the costs once. Tab
 * picks, spinner picks and sync completion all feed the shared fields selectedTab, isInNetwork and
 * subCategory. They then call updateNetworkView, which chooses between the spinner and a fixed
 * network message, and updateCostViews, which picks the cost bodies and fills the rows and child
 * balance fragments. The first spinner callback runs a one-time sync guarded by needsSetup, which
 * applies any tab and network requested by a notification.
 */
package com.fenrimex.android.ui.insurances.medical.v2.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.dashboard.HomeTabsFragment;
import app.idcard.view.IdCardNavigator;
import app.network3.NetworkTypeAdapter;
import app.notification.ui.NotificationsContainerFragment;
import app.sync.CompletionListener;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.webview.BalanceViewFragment;
import app.adapter.base.CategoryLoader;
import app.adapter.base.LinkClickListener;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.ContextLabels;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails;
import com.fenrimex.android.network.models.response.medical.MedicalNetworkCostBody;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.ui.common.models.BalanceViewData;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.insurances.common.fragment.GlossaryPagerFragment;
import com.fenrimex.android.ui.insurances.common.model.GlossaryData;
import com.fenrimex.android.ui.insurances.medical.activities.MedicalDetailActivity;
import com.fenrimex.android.ui.search.activities.SearchActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.ArrayList;

/**
 * Acts as its own tab listener, sync completion listener, link click listener and click listener
 * for the labels, link button and content layout; the cost-row view fields are declared at the end
 * of the class.
 */
public class MedicalCostFragment extends BrandedSheetFragment implements TabLayout.OnTabSelectedListener,
        CompletionListener, LinkClickListener {
    /**
     * Passed as the screen identifier to error reporting, to DialogUtils when handling an activity
     * result, and in the rating broadcast sent from onActionClicked.
     */
    public static final String SCREEN_NAME = "e";

    /**
     * Handed to setHeightPercent for the app bar in initViews.
     */
    private static final int INITIAL_SIZE = 20;

    /**
     * Set in onCreateView from UiUtils.getIndexedColor(2) and returned as is by getActionIconRes.
     */
    private int appBarColor;
    /**
     * Set in onCreateView and returned by getIconRes.
     */
    private int headerIconRes;
    private AppBarLayout appBar;
    /**
     * Unwrapped from the arguments in onCreate and replaced in onComplete by the stored medical
     * overview. It supplies every cost body and not-applicable flag. Most methods dereference it
     * without a null check, so it must be non-null by the time initViews runs.
     */
    private MedicalSubCategoryResponse subCategory;
    private Spinner planTypeSpinner;
    /**
     * Stays true until the first spinner callback runs initOnceIfNeeded. initViews resets it to
     * true, so each new view gets its own one-time sync.
     */
    private boolean needsSetup = true;
    private LinearLayout balanceContainer, contentLayout;
    private TextView valueView, labelView;
    /**
     * Created in initViews before the first updateCostViews, so the balance fragments made there
     * can take it as their label click listener; onClick forwards label taps to it.
     */
    private GlossaryPagerFragment glossaryFragment;
    private TabLayout tabLayout;
    /**
     * Written by readArguments from a notification, by setupTabs and by onTabSelected. A value
     * requested by a notification survives setupTabs only when both tabs exist; otherwise the
     * single available tab overrides it.
     */
    private int selectedTab = -1;  // -1 = not set, 1 = individual, 2 = family
    private int tabIndexHint = 0;
    /**
     * Chooses between the in-network and out-of-network cost body in getNetworkIndex. It is set
     * from the notification, by the spinner listener and by showNetworkMessage, and showSpinner
     * reads it to pick the spinner position.
     */
    private boolean isInNetwork = true;
    private TextView messageText;
    /**
     * Taken from the front view title in onCreateView and formatted by getSheetTitle.
     */
    private String title;
    private LinearLayout linkPromptLayout;
    private TextView linkPromptText;
    private Button linkButton;
    /**
     * Shown by updateCostViews unless every deductible and OOP max amount is zero.
     */
    private TextView summaryText;

    // Static factory method to create a new instance
    public static MedicalCostFragment newInstance(SubCategoryResponse subcategoryResponse,NotificationVo  notificationVo) {
        MedicalCostFragment fragment = new MedicalCostFragment();
        Bundle args = new Bundle();
        args.putParcelable("subCategory", Parcels.wrap(subcategoryResponse));
        args.putParcelable("notification", Parcels.wrap(notificationVo));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Besides the sub-category, reads two notification extras. extraParam1 selects the tab: "2"
     * sets selectedTab to 2 (Family), and any value other than "1" or "2", such as "3", leaves it
     * at -1. extraParam2 selects the network: "2" sets isInNetwork to false, "1" sets it to true,
     * and anything else keeps the default true.
     */
    private void readArguments() {
        if (getArguments() != null) {
            subCategory =  Parcels.unwrap(getArguments().getParcelable("subCategory"));
            NotificationVo notificationVo =  Parcels.unwrap(getArguments().getParcelable("notification"));
            if (notificationVo != null) {
                String extraParam1 = notificationVo.getExtraParam1();
                String extraParam2 = notificationVo.getExtraParam2();

                // check if when opening from notification, individual/family tab is to be selected
                if (!UiUtils.isEmptyText(extraParam1) && (TextUtils.equals(extraParam1, String.valueOf(2))
                        || TextUtils.equals(extraParam1, String.valueOf(1)))) {
                    selectedTab = Integer.parseInt(extraParam1);
                }
                //check or when opening from notification, In-network/Out-of network is to be selected
                if (!UiUtils.isEmptyText(extraParam2) && (TextUtils.equals(extraParam2, "1")
                        || TextUtils.equals(extraParam2, "2"))) {
                    isInNetwork = TextUtils.equals(extraParam2, "1");
                }
            }
        }
    }


    /**
     * Adds a tab only for an audience with spent values and fixes selectedTab. If both have
     * values, Individual goes at position 0 and Family at 1, and a requested tab is kept,
     * otherwise the default is used. If only Individual has values, selectedTab is forced to 1. If
     * only Family has values, its tab sits at position 0 and selectedTab is forced to 2. If
     * neither does, no tab is added, the layout stays hidden and selectedTab is unchanged.
     */
    private void setupTabs(View view) {
        tabLayout = view.findViewById(R.id.tabLayout);

        Branding branding = BrandingHolder.getBranding2();
        int defaultColor = ContextCompat.getColor(requireContext(), R.color.colorAccent2);
        int themeColor = defaultColor;

        if (branding != null) {
            // A theme color string that Color cannot parse is reported and the default accent
            // color is kept.
            try {
                themeColor = Color.parseColor(branding.getThemeColor());
            } catch (IllegalArgumentException e) {
                LogUtils.reportError(SCREEN_NAME, e.getMessage(), e, false);
            }
        }

        tabLayout.setSelectedTabIndicatorColor(themeColor);
        // Hidden first and shown again only when at least one tab is added; later code treats the
        // absence of tab 0 as "no costs at all".
        tabLayout.setVisibility(View.GONE);

        if (hasCostsForTab(TAB_INDIVIDUAL)) {// Individual
            tabLayout.addTab(tabLayout.newTab()
                    .setText(R.string.individual), 0);

            if (hasCostsForTab(TAB_FAMILY)) { // Family
                tabLayout.addTab(tabLayout.newTab()
                        .setText(R.string.family), 1);

                // Pick a default tab if none was requested
                if (selectedTab == -1) {
                    selectedTab = getDefaultTab();
                }
            } else {
                // Only Individual has costs
                selectedTab = TAB_INDIVIDUAL;
            }

            tabLayout.setVisibility(View.VISIBLE);

        } else if (hasCostsForTab(TAB_FAMILY)) { // Only Family has costs
            selectedTab = TAB_FAMILY;
            tabLayout.addTab(tabLayout.newTab()
                    .setText(R.string.family), 0);
            tabLayout.setVisibility(View.VISIBLE);
        }

        // TabLayout selects the first tab added to an empty layout. Registering the listener only
        // afterwards keeps that selection from calling onTabSelected while the cost rows are still
        // unbound.
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Replaces the content and tabs with the link prompt. The prompt shows a support link when the
     * balance fetch failed and the "link now" text otherwise. The button follows a fixed order of
     * precedence: future enrollments hide it, then a failed fetch hides it, then dynamic
     * linkability shows it. In any other case it stays hidden.
     */
    private void showLinkPrompt() {
        contentLayout.setVisibility(View.GONE);
        tabLayout.setVisibility(View.GONE);
        linkPromptLayout.setVisibility(View.VISIBLE);
        if (subCategory.getLinkedAccountStatus() != null && subCategory.getLinkedAccountStatus().isBalanceFetchFailed()) {
            // The span is built with this fragment as its LinkClickListener, so a tap on the link
            // reaches onLinkClicked; LinkMovementMethod is what lets a TextView deliver taps to
            // clickable spans.
            linkPromptText.setOnClickListener(this);
            SpannableString stringToHome = UiUtils.createLinkSpan(getString(R.string.service_disruption_failed_balance_fragment), getString(R.string.service_disruption_link_text_1), this);
            linkPromptText.setText(stringToHome);
            linkPromptText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            linkPromptText.setText(R.string.link_now_to_view_pay_balances);
        }
        if (subCategory != null && subCategory.getLinkedAccountStatus() != null) {
            if (subCategory.getLinkedAccountStatus().isHasFutureEnrollments()) {
                linkButton.setVisibility(View.GONE);
            } else if (subCategory.getLinkedAccountStatus().isBalanceFetchFailed()) {
                linkButton.setVisibility(View.GONE);
            } else if (subCategory.getLinkedAccountStatus().isDynamicLinkable()) {
                linkButton.setVisibility(View.VISIBLE);
            } else {
                linkButton.setVisibility(View.GONE);
                // An account that is linked but not dynamically linkable gets the content and tabs
                // back, undoing the hiding done at the top of this method.
                if (subCategory.getLinkedAccountStatus().isLinked()) {
                    contentLayout.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                    linkPromptLayout.setVisibility(View.GONE);
                }
            }
        } else {
            linkButton.setVisibility(View.GONE);
        }
    }

    /**
     * The inverse of the first three steps of showLinkPrompt, used when AppUtils reports a balance
     * for the sub-category.
     */
    private void showTabs() {
        contentLayout.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.VISIBLE);
        linkPromptLayout.setVisibility(View.GONE);
    }

    /**
     * Selects the tab that matches selectedTab, if that position exists. Calling select() on a tab
     * that is already selected does not call onTabSelected, so callers that need fresh cost rows
     * also call updateCostViews, as onComplete does. It finishes by choosing between content and
     * link prompt.
     */
    private void syncSelectedTab() {
        if (selectedTab == TAB_INDIVIDUAL && tabLayout.getTabAt(0) != null) {
            tabLayout.getTabAt(0).select();
        } else if (selectedTab == TAB_FAMILY && tabLayout.getTabAt(1) != null) {
            tabLayout.getTabAt(1).select();
        }
        updateLayoutForLinkState();
    }

    /**
     * Decides between the tabs and the link prompt from whether AppUtils finds a balance for the
     * current subCategory, so it must be called again after subCategory changes.
     */
    private void updateLayoutForLinkState(){
        if(AppUtils.isBalanceAvailable(subCategory)){
            showTabs();
        }else{
            showLinkPrompt();
        }
    }



    /**
     * The flag is cleared before the work is done, so spinner callbacks raised by this sync, or
     * any later ones, skip this block and only refresh the costs.
     */
    private void initOnceIfNeeded() {
        if (needsSetup) {
            needsSetup = false;
            syncSelectedTab();
            updateNetworkView();
        }
    }

    /**
     * With no tabs there is nothing to show, so the content is hidden and the spinner and message
     * are left untouched.
     */
    private void updateNetworkView() {
            if (tabLayout.getTabAt(0) == null) {
                contentLayout.setVisibility(View.GONE);
                return;
            }

        // Any state other than a confirmed Individual tab, including a lone Family tab, goes down
        // the Family path.
        if (isIndividualTabSelected()) {
            updateIndividualState();   // Individual Tab logic
        } else {
            updateFamilyState();   // Family Tab logic
        }

    }
    /**
     * Three rules are checked in order. If either family amount is flagged not applicable, both
     * controls are hidden. On an HMO plan, a fixed in-network message is shown. Otherwise the
     * spent values decide: out-of-network only shows the out message and sets isInNetwork to
     * false, in-network only shows the in message, and both or neither show the spinner.
     */
    private void updateFamilyState() {
        // If Deductible or OOP Max is not applicable for Family Tab then don't show spinner or message
        if (subCategory.isFamilyNetworkNotApplicableDeductible() || subCategory.isFamilyNetworkNotApplicableOopMax()) {
            hideSpinnerAndMessage();
        }
        // HMO plan rule
        else if (isHmoPlan()) {
            showNetworkMessage(true, getString(R.string.in_network));
        }
        // Standard PPO logic
        else {
            boolean hasInNetwork = hasCosts(TAB_FAMILY_IN);
            boolean hasOutNetwork = hasCosts(TAB_FAMILY_OUT);

            if (!hasInNetwork && hasOutNetwork) {
                showNetworkMessage(false, getString(R.string.out_of_network));
            } else if (hasInNetwork && !hasOutNetwork) {
                showNetworkMessage(true, getString(R.string.in_network));
            } else {
                showSpinner();
            }
        }

    }

    /**
     * Mirrors updateFamilyState using the individual flags and bodies. For example, individual
     * in-network with no spent values and out-of-network with a spent deductible shows the
     * out-of-network message and sets isInNetwork to false.
     */
    private void updateIndividualState() {

        // If Deductible or OOP Max is not applicable for Individual Tab then don't show spinner or message
        if (subCategory.isIndividualNetworkNotApplicableDeductible() || subCategory.isIndividualNetworkNotApplicableOopMax()) {
            hideSpinnerAndMessage();
        }
        // HMO plan rule
        else if (isHmoPlan()) {
            showNetworkMessage(true, getString(R.string.in_network));
        }
        // Standard PPO logic
        else {
            boolean hasInNetwork = hasCosts(TAB_INDIVIDUAL_IN);
            boolean hasOutNetwork = hasCosts(TAB_INDIVIDUAL_OUT);

            if (!hasInNetwork && hasOutNetwork) {
                showNetworkMessage(false, getString(R.string.out_of_network));
            } else if (hasInNetwork && !hasOutNetwork) {
                showNetworkMessage(true, getString(R.string.in_network));
            } else {
                showSpinner();
            }
        }

    }

    /**
     * True only when limit is strictly greater than spent, whatever the parameter order suggests:
     * isGreater(300, 500) is true and isGreater(500, 500) is false.
     */
    private boolean isGreater(float spent, float limit) {
        return limit > spent;
    }

    /**
     * Switching on R.id values triggers the NonConstantResourceId lint check, which this
     * suppresses.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.deductibleLabel:
                if (glossaryFragment != null)
                    glossaryFragment.onBalanceLabelClick(deductibleLabel.getText()
                            .toString(), 0);
                break;
            case R.id.oopMaxLabel:
                if (glossaryFragment != null)
                    glossaryFragment.onBalanceLabelClick(oopMaxLabel.getText()
                            .toString(), 2);
                break;
            case R.id.thirdLabel:
                if (glossaryFragment != null)
                    glossaryFragment.onBalanceLabelClick(thirdLabel.getText()
                            .toString(), 1);
                break;
            case R.id.linkButton:
            case R.id.contentLayout:
                if (glossaryFragment != null)
                    glossaryFragment.resetLayout();
                break;
            default:
                break;
        }
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            selectedTab = TAB_INDIVIDUAL;
        } else {
            selectedTab = TAB_FAMILY;
        }
        updateNetworkView();
        updateCostViews();
    }

    /**
     * Works in four phases: choose which cost bodies apply, derive and bind the remaining balance,
     * fill the three rows and their balance fragments, and toggle the summary text. It does
     * nothing until tabs exist, so the call at the end of initViews is a no-op for a plan with no
     * spent values.
     */
    private void updateCostViews() {
        // Costs are only shown once the tabs have been populated
        if (tabLayout.getTabAt(0) == null) {
            return;
        }
        // A real index means neither amount is flagged on the active tab, and the single body for
        // the current network is used. TAB_NONE means at least one flag is set, and the branches
        // below pick the bodies.
        int currentTabType = getNetworkIndex();
        MedicalNetworkCostBody networkCost;
        MedicalNetworkCostBody inNetworkCost;
        MedicalNetworkCostBody outNetworkCost;
        if (currentTabType != TAB_NONE) {
            networkCost = getNetworkCosts(currentTabType);
            inNetworkCost = null;
            outNetworkCost = null;
        } else if (isIndividualTabSelected()) {
            if (subCategory.isIndividualNetworkNotApplicableDeductible() && subCategory.isIndividualNetworkNotApplicableOopMax()) {
                // Neither is applicable: only the in-network costs are shown
                networkCost = getNetworkCosts(TAB_INDIVIDUAL_IN);
                inNetworkCost = null;
                outNetworkCost = null;
            } else if (subCategory.isIndividualNetworkNotApplicableDeductible() && !subCategory.isIndividualNetworkNotApplicableOopMax()) {
                inNetworkCost = getNetworkCosts(TAB_INDIVIDUAL_IN);
                outNetworkCost = getNetworkCosts(TAB_INDIVIDUAL_OUT);
                networkCost = null;
            } else if (subCategory.isIndividualNetworkNotApplicableDeductible() || !subCategory.isIndividualNetworkNotApplicableOopMax()) {
                networkCost = null;
                inNetworkCost = null;
                outNetworkCost = null;
            } else {
                inNetworkCost = getNetworkCosts(TAB_INDIVIDUAL_IN);
                outNetworkCost = getNetworkCosts(TAB_INDIVIDUAL_OUT);
                networkCost = null;
            }
        } else if (subCategory.isFamilyNetworkNotApplicableDeductible() && subCategory.isFamilyNetworkNotApplicableOopMax()) {
            // Neither is applicable: only the in-network costs are shown
            networkCost = getNetworkCosts(TAB_FAMILY_IN);
            inNetworkCost = null;
            outNetworkCost = null;
        } else if (subCategory.isFamilyNetworkNotApplicableDeductible() && !subCategory.isFamilyNetworkNotApplicableOopMax()) {
            inNetworkCost = getNetworkCosts(TAB_FAMILY_IN);
            outNetworkCost = getNetworkCosts(TAB_FAMILY_OUT);
            networkCost = null;
        } else if (subCategory.isFamilyNetworkNotApplicableDeductible() || !subCategory.isFamilyNetworkNotApplicableOopMax()) {
            networkCost = null;
            inNetworkCost = null;
            outNetworkCost = null;
        } else {
            inNetworkCost = getNetworkCosts(TAB_FAMILY_IN);
            outNetworkCost = getNetworkCosts(TAB_FAMILY_OUT);
            networkCost = null;
        }

        float deductibleAmountValue;
        float oopMaxAmountValue;
        String spentDeductible;
        String spentOopMax;
        String deductibleAmount;
        String oopMaxAmount;
        String outDeductibleAmount;
        String outOopMaxAmount;
        float outDeductibleAmountValue;
        float outOopMaxAmountValue;
        String outSpentOopMax;
        String outSpentDeductible;
        // Example for a single body with deductible "500", spent deductible "200", OOP max "3000"
        // and spent OOP max "3200". The deductible still has 300 left, so bindCostRow shows 300 as
        // the remaining amount. The row values are 500 and 3000.
        if (networkCost != null) {
            spentDeductible = AppUtils.formatAmount(networkCost.getSpentDeductible());
            spentOopMax = AppUtils.formatAmount(networkCost.getSpentOopMax());
            String deductible = networkCost.getDeductible();
            String oopMax = networkCost.getOopMax();
            String planDeductible = networkCost.getDeductible();
            String planOopMax = networkCost.getOopMax();
            // An empty plan amount becomes "0", which parses to 0 and later hides its row through
            // the greater-than-zero tests.
            deductibleAmount = AppUtils.formatAmount(UiUtils.isEmptyText(planDeductible) ? "0" : planDeductible);
            oopMaxAmount = AppUtils.formatAmount(UiUtils.isEmptyText(planOopMax) ? "0" : planOopMax);
            float spentDeductibleValue = AppUtils.parseAmount(spentDeductible);
            float spentOopMaxValue = AppUtils.parseAmount(spentOopMax);
            deductibleAmountValue = AppUtils.parseAmount(deductibleAmount);
            oopMaxAmountValue = AppUtils.parseAmount(oopMaxAmount);
            bindCostRow(deductible, spentDeductible, spentDeductibleValue, deductibleAmountValue,
                    oopMax, spentOopMax, oopMaxAmountValue, spentOopMaxValue);
            // Out-of-network values are zeroed, so the summary test at the end depends only on the
            // in-network amounts in this case.
            outDeductibleAmount = null;
            outOopMaxAmount = null;
            outDeductibleAmountValue = 0.0F;
            outOopMaxAmountValue = 0.0F;
            outSpentOopMax = null;
            outSpentDeductible = null;
        } else {
            float spentDeductibleValue;
            String deductible;
            String oopMax;
            // The spent OOP max string is formatted but never parsed here, and the bindCostRow
            // calls below pass 0 as the spent value. The remaining OOP max shown on this path
            // therefore equals the plan's full OOP max.
            if (inNetworkCost != null) {
                spentDeductible = AppUtils.formatAmount(inNetworkCost.getSpentDeductible());
                spentOopMax = AppUtils.formatAmount(inNetworkCost.getSpentOopMax());
                deductible = inNetworkCost.getDeductible();
                oopMax = inNetworkCost.getOopMax();
                String planDeductible = inNetworkCost.getDeductible();
                String planOopMax = inNetworkCost.getOopMax();
                deductibleAmount = AppUtils.formatAmount(UiUtils.isEmptyText(planDeductible) ? "0" : planDeductible);
                oopMaxAmount = AppUtils.formatAmount(UiUtils.isEmptyText(planOopMax) ? "0" : planOopMax);
                spentDeductibleValue = AppUtils.parseAmount(spentDeductible);
                deductibleAmountValue = AppUtils.parseAmount(deductibleAmount);
                oopMaxAmountValue = AppUtils.parseAmount(oopMaxAmount);
            } else {
                deductible = null;
                oopMax = null;
                spentDeductibleValue = 0.0F;
                spentDeductible = null;
                spentOopMax = null;
                deductibleAmount = null;
                oopMaxAmount = null;
                deductibleAmountValue = 0.0F;
                oopMaxAmountValue = 0.0F;
            }
            if (outNetworkCost != null) {
                outSpentDeductible = AppUtils.formatAmount(outNetworkCost.getSpentDeductible());
                outSpentOopMax = AppUtils.formatAmount(outNetworkCost.getSpentOopMax());
                String planDeductible = outNetworkCost.getDeductible();
                String planOopMax = outNetworkCost.getOopMax();
                outDeductibleAmount = AppUtils.formatAmount(UiUtils.isEmptyText(planDeductible) ? "0" : planDeductible);
                outOopMaxAmount = AppUtils.formatAmount(UiUtils.isEmptyText(planOopMax) ? "0" : planOopMax);
                // Out-of-network amounts are truncated to whole values
                outDeductibleAmountValue = (int) AppUtils.parseAmount(outDeductibleAmount);
                outOopMaxAmountValue = (int) AppUtils.parseAmount(outOopMaxAmount);
            } else {
                outSpentDeductible = null;
                outOopMaxAmount = null;
                outDeductibleAmountValue = 0.0F;
                outSpentOopMax = null;
                outDeductibleAmount = null;
                outOopMaxAmountValue = 0.0F;
            }
            // Within TAB_NONE one of these flags is always set, so binding happens. When the
            // single-body lookup returned null, no flag is set, bindCostRow is skipped, and
            // balanceContainer keeps its previous state.
            if (isIndividualTabSelected()) {
                if (subCategory.isIndividualNetworkNotApplicableDeductible() || subCategory.isIndividualNetworkNotApplicableOopMax()) {
                    bindCostRow(deductible, spentDeductible, spentDeductibleValue, deductibleAmountValue,
                            oopMax, spentOopMax, oopMaxAmountValue, 0.0F);
                }
            } else if (subCategory.isFamilyNetworkNotApplicableDeductible() || subCategory.isFamilyNetworkNotApplicableOopMax()) {
                bindCostRow(deductible, spentDeductible, spentDeductibleValue, deductibleAmountValue,
                        oopMax, spentOopMax, oopMaxAmountValue, 0.0F);
            }
        }

        // Each row is shown only when its plan amount is above zero, and it gets a BalanceViewData
        // carrying the plan amount and the spent string; a hidden row gets null data. The three
        // values built here feed the balance fragments below.
        BalanceViewData thirdCostViewAmount;
        BalanceViewData firstCostViewAmount;
        BalanceViewData secondCostViewAmount;
        // A real network index uses the final else: deductible and OOP max without notes, and no
        // third row. Under TAB_NONE, the layout is chosen per flag combination below.
        if (currentTabType == TAB_NONE) {
            if (isIndividualTabSelected()) {
                if (subCategory.isIndividualNetworkNotApplicableDeductible() && subCategory.isIndividualNetworkNotApplicableOopMax()) {
                    if (deductibleAmountValue > 0) {
                        deductibleRow.setVisibility(View.VISIBLE);
                        deductibleLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                        deductibleNote.setVisibility(View.GONE);
                        deductibleValue.setText(deductibleAmount);
                        firstCostViewAmount = new BalanceViewData(deductibleAmount, null, spentDeductible, null, null, null, 4L);
                    } else {
                        deductibleRow.setVisibility(View.GONE);
                        firstCostViewAmount = null;
                    }
                    if (oopMaxAmountValue > 0) {
                        oopMaxRow.setVisibility(View.VISIBLE);
                        oopMaxLabel.setText(UiUtils.getAppString(R.string.max_oop));
                        oopMaxNote.setVisibility(View.GONE);
                        oopMaxValue2.setText(oopMaxAmount);
                        secondCostViewAmount = new BalanceViewData(oopMaxAmount, null, spentOopMax, null, null, null, 4L);
                    } else {
                        oopMaxRow.setVisibility(View.GONE);
                        secondCostViewAmount = null;
                    }
                    thirdRow.setVisibility(View.GONE);
                    thirdCostViewAmount = null;
                } else if (!subCategory.isIndividualNetworkNotApplicableDeductible() || subCategory.isIndividualNetworkNotApplicableOopMax()) {
                    if (!subCategory.isIndividualNetworkNotApplicableDeductible() && subCategory.isIndividualNetworkNotApplicableOopMax()) {
                        // In-network deductible, out-of-network deductible, then OOP max
                        if (deductibleAmountValue > 0) {
                            deductibleRow.setVisibility(View.VISIBLE);
                            deductibleLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                            deductibleNote.setVisibility(View.VISIBLE);
                            deductibleNote.setText(UiUtils.getAppString(R.string.in_network_note));
                            deductibleValue.setText(deductibleAmount);
                            firstCostViewAmount = new BalanceViewData(deductibleAmount, null, spentDeductible, null, null, null, 4L);
                        } else {
                            deductibleRow.setVisibility(View.GONE);
                            firstCostViewAmount = null;
                        }
                        if (outDeductibleAmountValue > 0) {
                            oopMaxRow.setVisibility(View.VISIBLE);
                            oopMaxLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                            oopMaxNote.setVisibility(View.VISIBLE);
                            oopMaxNote.setText(UiUtils.getAppString(R.string.out_of_network_note));
                            oopMaxValue2.setText(outDeductibleAmount);
                            secondCostViewAmount = new BalanceViewData(outDeductibleAmount, null, outSpentDeductible, null, null, null, 4L);
                        } else {
                            oopMaxRow.setVisibility(View.GONE);
                            secondCostViewAmount = null;
                        }
                        if (oopMaxAmountValue > 0) {
                            thirdRow.setVisibility(View.VISIBLE);
                            thirdLabel.setText(UiUtils.getAppString(R.string.max_oop));
                            thirdNote.setVisibility(View.GONE);
                            spentMaxValue.setText(oopMaxAmount);
                            thirdCostViewAmount = new BalanceViewData(oopMaxAmount, null, spentOopMax, null, null, null, 4L);
                        } else {
                            thirdRow.setVisibility(View.GONE);
                            thirdCostViewAmount = null;
                        }
                    } else {
                        // Reached only when neither flag is set. The data is cleared but row
                        // visibility and text are left as they were.
                        thirdCostViewAmount = null;
                        secondCostViewAmount = null;
                        firstCostViewAmount = null;
                    }
                } else {
                    // Deductible, in-network OOP max, then out-of-network OOP max
                    if (deductibleAmountValue > 0) {
                        deductibleRow.setVisibility(View.VISIBLE);
                        deductibleLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                        deductibleNote.setVisibility(View.GONE);
                        deductibleValue.setText(deductibleAmount);
                        firstCostViewAmount = new BalanceViewData(deductibleAmount, null, spentDeductible, null, null, null, 4L);
                    } else {
                        deductibleRow.setVisibility(View.GONE);
                        firstCostViewAmount = null;
                    }
                    if (oopMaxAmountValue > 0) {
                        oopMaxRow.setVisibility(View.VISIBLE);
                        oopMaxLabel.setText(UiUtils.getAppString(R.string.max_oop));
                        oopMaxNote.setVisibility(View.VISIBLE);
                        oopMaxNote.setText(UiUtils.getAppString(R.string.in_network_note));
                        oopMaxValue2.setText(oopMaxAmount);
                        secondCostViewAmount = new BalanceViewData(oopMaxAmount, null, spentOopMax, null, null, null, 4L);
                    } else {
                        oopMaxRow.setVisibility(View.GONE);
                        secondCostViewAmount = null;
                    }
                    if (outOopMaxAmountValue > 0) {
                        thirdRow.setVisibility(View.VISIBLE);
                        thirdLabel.setText(UiUtils.getAppString(R.string.max_oop));
                        thirdNote.setVisibility(View.VISIBLE);
                        thirdNote.setText(UiUtils.getAppString(R.string.out_of_network_note));
                        spentMaxValue.setText(outOopMaxAmount);
                        thirdCostViewAmount = new BalanceViewData(outOopMaxAmount, null, outSpentOopMax, null, null, null, 4L);
                    } else {
                        thirdRow.setVisibility(View.GONE);
                        thirdCostViewAmount = null;
                    }
                }
            } else if (subCategory.isFamilyNetworkNotApplicableDeductible() && subCategory.isFamilyNetworkNotApplicableOopMax()) {
                if (deductibleAmountValue > 0) {
                    deductibleRow.setVisibility(View.VISIBLE);
                    deductibleLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                    deductibleNote.setVisibility(View.GONE);
                    deductibleValue.setText(deductibleAmount);
                    firstCostViewAmount = new BalanceViewData(deductibleAmount, null, spentDeductible, null, null, null, 4L);
                } else {
                    deductibleRow.setVisibility(View.GONE);
                    firstCostViewAmount = null;
                }
                if (oopMaxAmountValue > 0) {
                    oopMaxRow.setVisibility(View.VISIBLE);
                    oopMaxLabel.setText(UiUtils.getAppString(R.string.max_oop));
                    oopMaxNote.setVisibility(View.GONE);
                    oopMaxValue2.setText(oopMaxAmount);
                    secondCostViewAmount = new BalanceViewData(oopMaxAmount, null, spentOopMax, null, null, null, 4L);
                } else {
                    oopMaxRow.setVisibility(View.GONE);
                    secondCostViewAmount = null;
                }
                thirdRow.setVisibility(View.GONE);
                thirdCostViewAmount = null;
            } else if (!subCategory.isFamilyNetworkNotApplicableDeductible() || subCategory.isFamilyNetworkNotApplicableOopMax()) {
                if (!subCategory.isFamilyNetworkNotApplicableDeductible() && subCategory.isFamilyNetworkNotApplicableOopMax()) {
                    // In-network deductible, out-of-network deductible, then OOP max
                    if (deductibleAmountValue > 0) {
                        deductibleRow.setVisibility(View.VISIBLE);
                        deductibleLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                        deductibleNote.setVisibility(View.VISIBLE);
                        deductibleNote.setText(UiUtils.getAppString(R.string.in_network_note));
                        deductibleValue.setText(deductibleAmount);
                        firstCostViewAmount = new BalanceViewData(deductibleAmount, null, spentDeductible, null, null, null, 4L);
                    } else {
                        deductibleRow.setVisibility(View.GONE);
                        firstCostViewAmount = null;
                    }
                    if (outDeductibleAmountValue > 0) {
                        oopMaxRow.setVisibility(View.VISIBLE);
                        oopMaxLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                        oopMaxNote.setVisibility(View.VISIBLE);
                        oopMaxNote.setText(UiUtils.getAppString(R.string.out_of_network_note));
                        oopMaxValue2.setText(outDeductibleAmount);
                        secondCostViewAmount = new BalanceViewData(outDeductibleAmount, null, outSpentDeductible, null, null, null, 4L);
                    } else {
                        oopMaxRow.setVisibility(View.GONE);
                        secondCostViewAmount = null;
                    }
                    if (oopMaxAmountValue > 0) {
                        thirdRow.setVisibility(View.VISIBLE);
                        thirdLabel.setText(UiUtils.getAppString(R.string.max_oop));
                        thirdNote.setVisibility(View.GONE);
                        spentMaxValue.setText(oopMaxAmount);
                        thirdCostViewAmount = new BalanceViewData(oopMaxAmount, null, spentOopMax, null, null, null, 4L);
                    } else {
                        thirdRow.setVisibility(View.GONE);
                        thirdCostViewAmount = null;
                    }
                } else {
                    thirdCostViewAmount = null;
                    secondCostViewAmount = null;
                    firstCostViewAmount = null;
                }
            } else {
                // Deductible, in-network OOP max, then out-of-network OOP max
                if (deductibleAmountValue > 0) {
                    deductibleRow.setVisibility(View.VISIBLE);
                    deductibleLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                    deductibleNote.setVisibility(View.GONE);
                    deductibleValue.setText(deductibleAmount);
                    firstCostViewAmount = new BalanceViewData(deductibleAmount, null, spentDeductible, null, null, null, 4L);
                } else {
                    deductibleRow.setVisibility(View.GONE);
                    firstCostViewAmount = null;
                }
                if (oopMaxAmountValue > 0) {
                    oopMaxRow.setVisibility(View.VISIBLE);
                    oopMaxLabel.setText(UiUtils.getAppString(R.string.max_oop));
                    oopMaxNote.setVisibility(View.VISIBLE);
                    oopMaxNote.setText(UiUtils.getAppString(R.string.in_network_note));
                    oopMaxValue2.setText(oopMaxAmount);
                    secondCostViewAmount = new BalanceViewData(oopMaxAmount, null, spentOopMax, null, null, null, 4L);
                } else {
                    oopMaxRow.setVisibility(View.GONE);
                    secondCostViewAmount = null;
                }
                if (outOopMaxAmountValue > 0) {
                    thirdRow.setVisibility(View.VISIBLE);
                    thirdLabel.setText(UiUtils.getAppString(R.string.max_oop));
                    thirdNote.setVisibility(View.VISIBLE);
                    thirdNote.setText(UiUtils.getAppString(R.string.out_of_network_note));
                    spentMaxValue.setText(outOopMaxAmount);
                    thirdCostViewAmount = new BalanceViewData(outOopMaxAmount, null, outSpentOopMax, null, null, null, 4L);
                } else {
                    thirdRow.setVisibility(View.GONE);
                    thirdCostViewAmount = null;
                }
            }
        } else {
            // Used when a single network body applies: the values come from that body, and the
            // third row is always hidden.
            if (deductibleAmountValue > 0) {
                deductibleRow.setVisibility(View.VISIBLE);
                deductibleLabel.setText(UiUtils.getAppString(R.string.deductible_amount));
                deductibleNote.setVisibility(View.GONE);
                deductibleValue.setText(deductibleAmount);
                firstCostViewAmount = new BalanceViewData(deductibleAmount, null, spentDeductible, null, null, null, 4L);
            } else {
                deductibleRow.setVisibility(View.GONE);
                firstCostViewAmount = null;
            }
            if (oopMaxAmountValue > 0) {
                oopMaxRow.setVisibility(View.VISIBLE);
                oopMaxLabel.setText(UiUtils.getAppString(R.string.max_oop));
                oopMaxNote.setVisibility(View.GONE);
                oopMaxValue2.setText(oopMaxAmount);
                secondCostViewAmount = new BalanceViewData(oopMaxAmount, null, spentOopMax, null, null, null, 4L);
            } else {
                oopMaxRow.setVisibility(View.GONE);
                secondCostViewAmount = null;
            }
            thirdRow.setVisibility(View.GONE);
            thirdCostViewAmount = null;
        }

        // Each balance fragment is found by the shared base tag plus a row suffix. An existing
        // fragment gets the new data and is then detached and reattached, which destroys and
        // recreates its view so it redraws from that data. A missing one is created in its
        // placeholder with the glossary as its label listener.
        Fragment balanceViewFragment1 = getChildFragmentManager().findFragmentByTag(BalanceViewFragment.Companion.getTag() + "Deductible");
        Fragment balanceViewFragment2 = getChildFragmentManager().findFragmentByTag(BalanceViewFragment.Companion.getTag() + "OopMax");
        Fragment balanceViewFragment3 = getChildFragmentManager().findFragmentByTag(BalanceViewFragment.Companion.getTag() + "Third");
        if (balanceViewFragment1 instanceof BalanceViewFragment) {
            ((BalanceViewFragment) balanceViewFragment1).setBalanceViewData(firstCostViewAmount);
            FragmentTransaction ft4 = getChildFragmentManager().beginTransaction();
            ft4.detach(balanceViewFragment1);
            ft4.commit();
            FragmentTransaction ft5 = getChildFragmentManager().beginTransaction();
            ft5.attach(balanceViewFragment1);
            ft5.commit();
        } else {
            BalanceViewFragment fragment = BalanceViewFragment.Companion.newInstance(firstCostViewAmount);
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), fragment, R.id.firstPlaceholder, BalanceViewFragment.Companion.getTag() + "Deductible", false);
            fragment.setBalanceLabelClickListener(glossaryFragment);
        }
        if (balanceViewFragment2 instanceof BalanceViewFragment) {
            ((BalanceViewFragment) balanceViewFragment2).setBalanceViewData(secondCostViewAmount);
            FragmentTransaction ft4 = getChildFragmentManager().beginTransaction();
            ft4.detach(balanceViewFragment2);
            ft4.commit();
            FragmentTransaction ft5 = getChildFragmentManager().beginTransaction();
            ft5.attach(balanceViewFragment2);
            ft5.commit();
        } else {
            BalanceViewFragment fragment2 = BalanceViewFragment.Companion.newInstance(secondCostViewAmount);
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), fragment2, R.id.secondPlaceholder, BalanceViewFragment.Companion.getTag() + "OopMax", false);
            fragment2.setBalanceLabelClickListener(glossaryFragment);
        }
        if (balanceViewFragment3 instanceof BalanceViewFragment) {
            ((BalanceViewFragment) balanceViewFragment3).setBalanceViewData(thirdCostViewAmount);
            FragmentTransaction ft4 = getChildFragmentManager().beginTransaction();
            ft4.detach(balanceViewFragment3);
            ft4.commit();
            FragmentTransaction ft5 = getChildFragmentManager().beginTransaction();
            ft5.attach(balanceViewFragment3);
            ft5.commit();
        } else {
            BalanceViewFragment fragment3 = BalanceViewFragment.Companion.newInstance(thirdCostViewAmount);
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), fragment3, R.id.thirdPlaceholder, BalanceViewFragment.Companion.getTag() + "Third", false);
            fragment3.setBalanceLabelClickListener(glossaryFragment);
        }

        // The summary is hidden only when all four amounts are zero. The out-of-network pair stays
        // zero unless an out-of-network body was loaded on the TAB_NONE path.
        if (deductibleAmountValue == 0 && oopMaxAmountValue == 0 && outDeductibleAmountValue == 0 && outOopMaxAmountValue == 0) {
            summaryText.setVisibility(View.GONE);
        } else {
            summaryText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows one remaining balance, checked in order. While the deductible is not yet met, the
     * remaining deductible is shown. Otherwise, when OOP data is present, the remaining OOP max is
     * shown, clamped at zero. Otherwise, when only deductible data exists, the remaining
     * deductible is shown, clamped at zero. With no usable data, the container is hidden. Example:
     * deductible 1000 with 400 spent shows 600 remaining.
     */
    private void bindCostRow(String deductible, String spentDeductible,
                             float spentDeductibleValue, float deductibleValue,
                             String oopMax, String spentOopMax,
                             float oopMaxValue, float spentOopMaxValue) {
        if (deductible != null && spentDeductible != null && isGreater(spentDeductibleValue, deductibleValue)) {
            String remainingAmount = UiUtils.getAppString(R.string.remaining_amount);
            String value = AppUtils.formatCurrency((double) (deductibleValue - spentDeductibleValue));
            valueView.setText(value);
            labelView.setText(remainingAmount);
            balanceContainer.setVisibility(View.VISIBLE);
        } else if (oopMax != null && spentOopMax != null) { // Remaining OOP max, never below zero
            float rem = oopMaxValue - spentOopMaxValue;
            float remainingOOPMax = rem < 0 ? 0 : rem;

            String remainingAmount = UiUtils.getAppString(R.string.remaining_oop_max);
            String value = AppUtils.formatCurrency(remainingOOPMax);
            valueView.setText(value);
            labelView.setText(remainingAmount);
            // Hidden when only the family deductible is not applicable
            if (subCategory.isFamilyNetworkNotApplicableDeductible() && !subCategory.isFamilyNetworkNotApplicableOopMax()) {
            balanceContainer.setVisibility(View.GONE);
            }else {
                balanceContainer.setVisibility(View.VISIBLE);
            }
        } else if (deductible != null && spentDeductible != null &&
                oopMax == null && spentOopMax == null) { // Remaining deductible, never below zero
            float rem = deductibleValue - spentDeductibleValue;
            float remainingDeductible = rem < 0 ? 0 : rem;

            String remainingAmount = UiUtils.getAppString(R.string.remaining_amount);
            String value = AppUtils.formatCurrency(remainingDeductible);
            valueView.setText(value);
            labelView.setText(remainingAmount);
            balanceContainer.setVisibility(View.VISIBLE);
        } else {
            balanceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Storing the implied network keeps getNetworkIndex consistent with the message when no
     * spinner is visible.
     */
    private void showNetworkMessage(boolean isIn, String message) {
        isInNetwork = isIn;
        planTypeSpinner.setVisibility(View.GONE);
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }

    /**
     * Position 0 is in-network and position 1 is out-of-network, matching the list built in
     * initViews. A change of position makes the spinner's listener run, which refreshes the cost
     * views.
     */
    private void showSpinner() {
        messageText.setVisibility(View.GONE);
        planTypeSpinner.setVisibility(View.VISIBLE);
        if (!isInNetwork) {
            planTypeSpinner.setSelection(1);
        } else {
            planTypeSpinner.setSelection(0);
        }
    }

    private void hideSpinnerAndMessage() {
        messageText.setVisibility(View.GONE);
        planTypeSpinner.setVisibility(View.GONE);
    }

    /**
     * Tests for presence, not size: a spent deductible of "0" still counts, and only a missing
     * body or two null spent fields return false.
     */
    private boolean hasSpentValues(MedicalNetworkCostBody cost) {
        return cost != null && (cost.getSpentDeductible() != null || cost.getSpentOopMax() != null);
    }


    /**
     * Combines the lookup by type with the presence test; an unknown type or a missing back view
     * gives false.
     */
    private boolean hasCosts(int type) {
        MedicalNetworkCostBody cost = getNetworkCosts(type);
        return hasSpentValues(cost);
    }

    /**
     * The in-network body is checked first. The out-of-network body is considered only when the
     * audience's amounts are not both flagged and the plan is not HMO. For example, an HMO plan
     * whose family spending exists only out of network returns false, so setupTabs adds no Family
     * tab.
     */
    private boolean hasCostsForTab(int tab) {

        MedicalNetworkCostBody inCost = null;
        MedicalNetworkCostBody outCost = null;
        if (tab == TAB_INDIVIDUAL) {
            inCost = getNetworkCosts(TAB_INDIVIDUAL_IN);
            // If Deductible and OOP Max both are not applicable for Individual Tab then skip out network
            if (subCategory.isIndividualNetworkNotApplicableDeductible() && subCategory.isIndividualNetworkNotApplicableOopMax()) {
                outCost = null;
            }
            // If HMO plan - only in-network is checked
            else if (isHmoPlan()) {
                // Keep inCost (already fetched above)
            } else {
                // Standard logic: Fetch OUT network
                outCost = getNetworkCosts(TAB_INDIVIDUAL_OUT);
            }
        } else if (tab == TAB_FAMILY) {
            inCost = getNetworkCosts(TAB_FAMILY_IN);
            // If Deductible and OOP Max both are not applicable for Family Tab then skip out network
            if (subCategory.isFamilyNetworkNotApplicableDeductible() && subCategory.isFamilyNetworkNotApplicableOopMax()) {
                outCost = null;
            }
            // If HMO plan - only in-network is checked
            else if (isHmoPlan()) {
                // Keep inCost (already fetched above)
            } else {
                // Standard logic: Fetch OUT network
                outCost = getNetworkCosts(TAB_FAMILY_OUT);
            }
        }

        if (hasSpentValues(inCost)) {
            return true;
        }

        // If IN is empty, check OUT
        return hasSpentValues(outCost);
    }

    /**
     * Loads the stored medical data on every call; missing data or a missing subtype count as not
     * HMO, and the comparison ignores case.
     */
    private boolean isHmoPlan() {
        MyMedicalData medicalData = DbUtils.loadLegacyMedicalData();
        String planSubType = null;
        if (medicalData != null)
            planSubType = medicalData.getPlanSubType();
        return planSubType != null && planSubType.equalsIgnoreCase("HMO");
    }


    /**
     * Used only when both tabs exist and no tab was requested: Family wins when its in-network
     * body has spent values, otherwise Individual is returned.
     */
    private int getDefaultTab() {
        if (hasSpentValues(getNetworkCosts(TAB_FAMILY_IN))) return TAB_FAMILY;
        hasSpentValues(getNetworkCosts(TAB_INDIVIDUAL_IN));
        return TAB_INDIVIDUAL;
    }

    /**
     * Example: Individual tab with neither individual flag set and isInNetwork false returns 4,
     * the individual out-of-network code. Any flagged amount returns TAB_NONE, which hands the
     * choice to the branches in updateCostViews.
     */
    private int getNetworkIndex() {
        if (isIndividualTabSelected()) {

            if (subCategory.isIndividualNetworkNotApplicableDeductible() || subCategory.isIndividualNetworkNotApplicableOopMax()) {
                return TAB_NONE;
            } else {
                return isInNetwork ? TAB_INDIVIDUAL_IN : TAB_INDIVIDUAL_OUT;
            }
        } else {

            if (subCategory.isFamilyNetworkNotApplicableDeductible() || subCategory.isFamilyNetworkNotApplicableOopMax()) {
                return TAB_NONE;
            } else {
                return isInNetwork ? TAB_FAMILY_IN : TAB_FAMILY_OUT;
            }
        }
    }

    // Check if Individual tab is at index 0
    // tabLayout index 0 = "Individual" label
    private boolean isIndividualTabSelected() {
        // Both the stored selection and the localized label of the tab at position 0 must match; a
        // Family tab standing alone at position 0 fails the label test.
        return selectedTab == TAB_INDIVIDUAL && tabLayout.getTabAt(0) != null
                && TextUtils.equals(tabLayout.getTabAt(0)
                .getText(), getString(R.string.individual));
    }


    /**
     * The codes match the TAB_* network constants: 1 is family in-network, 2 family
     * out-of-network, 3 individual in-network and 4 individual out-of-network. A missing back
     * view, a missing network group or any other code, including TAB_NONE, returns null.
     */
    private MedicalNetworkCostBody getNetworkCosts(int type) {
        MedicalBackViewDetails backView = subCategory.getBackViewDetails();
        if (backView == null) {
            return null;
        }

        switch (type) {
            case 1:
                return backView.getInNetworkCosts() != null
                        ? backView.getInNetworkCosts()
                        .getFamily() : null;
            case 2:
                return backView.getOutNetworkCosts() != null
                        ? backView.getOutNetworkCosts()
                        .getFamily() : null;
            case 3:
                return backView.getInNetworkCosts() != null
                        ? backView.getInNetworkCosts()
                        .getIndividual() : null;
            case 4:
                return backView.getOutNetworkCosts() != null
                        ? backView.getOutNetworkCosts()
                        .getIndividual() : null;
        }
        return null;
    }

    /**
     * Runs after a delay from onResume, so it does nothing if the fragment is no longer visible by
     * then.
     */
    private void applyStatusBarColors() {
        if (!isVisible())
            return;
        Window window = getHostActivity().getWindow();
        UiUtils.setStatusBarColor(
                window,
                ContextCompat.getColor(requireContext(), R.color.home_grid_status_bar_color)
        );

        View decorView = window.getDecorView();
        UiUtils.applyStatusBarStyle(ContextCompat.getColor(requireContext(), R.color.home_grid_status_bar_color), decorView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13 &&
                resultCode == Activity.RESULT_OK &&
                AppUtils.isFragmentActive(this)) {
            DialogUtils.handleActivityResult(getHostActivity(), SCREEN_NAME, true);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.medical_summary_tab_fragment;
    }

    @Override
    protected void initViews(View container) {
        super.initViews(container);

        if (AppUtils.isHelpEnabled()) {
            container.findViewById(R.id.glossaryLabelTV)
                    .setVisibility(View.VISIBLE);
        } else {
            container.findViewById(R.id.glossaryLabelTV)
                    .setVisibility(View.GONE);
        }

        summaryText = container.findViewById(R.id.summaryText);

        ArrayList<GlossaryData> glossaryList = new ArrayList<>();

        GlossaryData data1 = new GlossaryData(0, UiUtils.getAppString(R.string.deductible_amount), UiUtils.getAppString(R.string.deductible_amount_description));

        GlossaryData data2 = new GlossaryData(1, UiUtils.getAppString(R.string.max_oop), UiUtils.getAppString(R.string.max_oop_remaining_amount_description));

        glossaryList.add(data1);
        glossaryList.add(data2);

        // The glossary holds two entries, indexed 0 for the deductible and 1 for the OOP max.
        glossaryFragment = GlossaryPagerFragment.Companion.newInstance(glossaryList);

        FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), glossaryFragment, R.id.glossaryFrame, GlossaryPagerFragment.Companion.getTAG(), false);

        appBar = container.findViewById(R.id.app_bar_layout);

        int size = INITIAL_SIZE;
        setHeightPercent(size, appBar);

        appBar.addOnOffsetChangedListener(createAppBarListener());

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(UiUtils.getAppString(R.string.in_network));
        arrayList.add(UiUtils.getAppString(R.string.out_of_network));

        planTypeSpinner = container.findViewById(R.id.planTypeSpinner);
        // List order defines the spinner positions: 0 is in-network and 1 is out-of-network, which
        // showSpinner and the listener below both rely on.
        NetworkTypeAdapter networkTypeAdapter = new NetworkTypeAdapter(requireContext(), R.layout.simple_list_item_view, arrayList, true);
        planTypeSpinner.setAdapter(networkTypeAdapter);

        planTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        // The first callback keeps the requested network until the one-time sync runs.
                        if (!needsSetup) {
                            isInNetwork = true;
                        }
                        // For example, when a notification asked for out-of-network, the first
                        // callback keeps isInNetwork false. The sync then calls showSpinner, which
                        // moves the spinner to position 1, and the resulting callback takes the
                        // branch below.
                        initOnceIfNeeded();
                        updateCostViews();
                        break;
                    case 1:
                        // An explicit out-of-network pick applies even on the first callback,
                        // since it cannot be confused with the initial default position.
                        isInNetwork = false;
                        initOnceIfNeeded();
                        updateCostViews();
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Gives the spinner its default position of 0; the listener is already attached, so the
        // first selection callback it leads to takes the case 0 branch above.
        planTypeSpinner.setSelection(0);
        messageText = container.findViewById(R.id.messageText);

        // Resetting the flag means a recreated view runs the one-time sync again on its first
        // spinner callback.
        needsSetup = true;

        setupTabs(container);

        // INVISIBLE rather than GONE keeps the icon's space in the header when help is off.
        if (AppUtils.isHelpEnabled()) {
            getActionIcon().setVisibility(View.VISIBLE);
        } else {
            getActionIcon().setVisibility(View.INVISIBLE);
        }

        linkPromptLayout = container.findViewById(R.id.linkPromptLayout);
        linkPromptText = container.findViewById(R.id.linkPromptText);
        linkButton = container.findViewById(R.id.linkButton);
        linkButton.setOnClickListener(this);

        contentLayout = container.findViewById(R.id.contentLayout);
        contentLayout.setOnClickListener(this);
        balanceContainer = container.findViewById(R.id.balanceContainer);
        valueView = container.findViewById(R.id.valueView);
        labelView = container.findViewById(R.id.labelView);


        // Init rows
        deductibleRow = container.findViewById(R.id.deductibleRow);
        deductibleLabel = container.findViewById(R.id.deductibleLabel);
        deductibleNote = container.findViewById(R.id.deductibleNote);
        deductibleLabel.setOnClickListener(this);
        deductibleValue = container.findViewById(R.id.deductibleValue);

        oopMaxRow = container.findViewById(R.id.oopMaxRow);
        oopMaxLabel = container.findViewById(R.id.oopMaxLabel);
        oopMaxNote = container.findViewById(R.id.oopMaxNote);
        oopMaxLabel.setOnClickListener(this);
        oopMaxValue2 = container.findViewById(R.id.oopMaxValue2);

        thirdRow = container.findViewById(R.id.thirdRow);
        thirdLabel = container.findViewById(R.id.thirdLabel);
        thirdNote = container.findViewById(R.id.thirdNote);
        thirdLabel.setOnClickListener(this);
        spentMaxValue = container.findViewById(R.id.spentMaxValue);

        // Binds the rows once tabs exist. The one-time tab and network sync itself still waits for
        // the spinner callback.
        updateCostViews();
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(title);
    }

    @Override
    public int getIconRes() {
        return headerIconRes;
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public boolean getShowDescription() {
        return false;
    }

    @Override
    public int getActionIconRes() {
        return appBarColor;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Only records an analytics event, and only when the sub-category has a front view; the client
     * name comes from the stored ID card and may be null.
     */
    private void showHelp() {
        if (subCategory != null && subCategory.getFrontView() != null) {
            String subCategoryName = subCategory.getFrontView().getTitle();
            IdCardVo idCardVo = DbUtils.loadIdCard(1);

            String clientName = null;
            if (idCardVo != null) {
                clientName = idCardVo.getClientFacingName();
            }
            AnalyticsTracker.trackPlanSectionEvent(AnalyticsEvent.MY_MEDICAL_DETAIL_HELP.eventName, clientName, subCategoryName);
        }
    }

    @Override
    public long getCategoryId() {
        // Needs subCategory to be non-null when called.
        return subCategory.getSubCategoryId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (subCategory != null) {
            title = subCategory.getFrontView()
                    .getTitle();
        }
        headerIconRes = R.drawable.ic_remaining_amount;
        appBarColor = UiUtils.getIndexedColor(2);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Fragment notificationFragment = getHostActivity().getSupportFragmentManager()
                .findFragmentByTag(NotificationsContainerFragment.TAG);
        Fragment homeTabs = getHostActivity().getSupportFragmentManager()
                .findFragmentByTag(HomeTabsFragment.TAG);

        if (notificationFragment instanceof NotificationsContainerFragment ||
                homeTabs instanceof HomeTabsFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> applyStatusBarColors(),
                    100);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onActionClicked() {
        if (getHostActivity() instanceof SearchActivity) {
            UiUtils.setStatusBarColor(
                    getHostActivity().getWindow(),
                    ContextCompat.getColor(requireContext(), R.color.white)
            );
            UiUtils.setLightStatusBarFlag(getHostActivity().getWindow()
                    .getDecorView());
        } else if (getHostActivity() instanceof MedicalDetailActivity) {
            getHostActivity().onBackPressed();
        } else if (getHostActivity().getSupportFragmentManager()
                .getBackStackEntryCount() < 2) {
            Fragment fragment = getHostActivity().getSupportFragmentManager()
                    .findFragmentByTag(NotificationsContainerFragment.TAG);

            if (fragment instanceof NotificationsContainerFragment) {
                NotificationsContainerFragment notificationsFragment = (NotificationsContainerFragment) getHostActivity().getSupportFragmentManager()
                        .findFragmentByTag(NotificationsContainerFragment.TAG);
                if (notificationsFragment != null)
                    notificationsFragment.updateStatusBarColor();
            } else {
                Fragment fragment1 = getHostActivity().getSupportFragmentManager()
                        .findFragmentByTag(HomeTabsFragment.TAG);
                if (fragment1 instanceof HomeTabsFragment) {
                    HomeTabsFragment homeTabsFragment = (HomeTabsFragment) getHostActivity().getSupportFragmentManager()
                            .findFragmentByTag(HomeTabsFragment.TAG);
                    if (homeTabsFragment != null)
                        homeTabsFragment.onTabReselected();
                }
            }
        }

        Intent intent = new Intent("APP_RATING");
        intent.putExtra("fromscreen", SCREEN_NAME);
        LocalBroadcastManager.getInstance(getHostActivity())
                .sendBroadcast(intent);

        getHostActivity().getSupportFragmentManager()
                .popBackStack();
    }

    @Override
    public void onIconClicked() {
        // Records the help analytics event, then opens the healthcare help only when the helpV2
        // feature is enabled.
        long contextId = getCategoryId();
        String tabLabel = ContextLabels.getContextIds()
                .get(contextId);

        showHelp();
        if (AppUtils.isFeatureEnabled("helpV2")) {
            AppUtils.openHelp(getHostActivity(),
                    "healthcare",
                    "healthcare");
        }
    }

    @Override
    public void showProgress(boolean shouldShowProgress) {
        // Starts or stops the loading state from BrandedSheetFragment; onComplete uses it to stop
        // loading.
        if (shouldShowProgress) {
            startLoading(1000);
        } else {
            stopLoading();
        }
    }

    @Override
    public void onLinkClicked(String message) {
        if (getHostActivity() != null)
            IdCardNavigator.openContactSupport(getHostActivity(), true, null,
                    false, null);
    }

    @Override
    public void onComplete(boolean didFetchDataFromServer) {
        showProgress(false);
        MyMedicalData medicalData = DbUtils.loadLegacyMedicalData();
        if (medicalData != null && medicalData.getMedicalOverview() != null) {
            subCategory = medicalData.getMedicalOverview();
        }
        if (getView() != null) {
            syncSelectedTab();
            updateCostViews();
        }
    }

    /**
     * Returned by getNetworkIndex when a not-applicable flag is set; getNetworkCosts returns null
     * for it.
     */
    private static final int TAB_NONE = 0;

    /**
     * The four network codes below must match the switch cases in getNetworkCosts.
     */
    private static final int TAB_INDIVIDUAL_IN = 3; // Individual In-Network
    private static final int TAB_INDIVIDUAL_OUT = 4; // Individual Out-of-Network

    private static final int TAB_FAMILY_IN = 1;   // Family In-Network
    private static final int TAB_FAMILY_OUT = 2;   // Family Out-of-Network

    // Values of selectedTab
    private static final int TAB_INDIVIDUAL = 1;
    private static final int TAB_FAMILY = 2;

    /**
     * Bound in initViews and filled by updateCostViews. onClick reads the three labels' text, so a
     * label shows whatever text the last layout gave it.
     */
    private TextView deductibleLabel;
    private TextView deductibleNote;
    private TextView deductibleValue;
    private TextView oopMaxLabel;
    private TextView oopMaxNote;
    private TextView oopMaxValue2;
    private TextView thirdLabel;
    private TextView thirdNote;
    private TextView spentMaxValue;
    /**
     * Each row's visibility is set in updateCostViews from whether its plan amount is above zero.
     */
    private RelativeLayout deductibleRow, oopMaxRow, thirdRow;
}
