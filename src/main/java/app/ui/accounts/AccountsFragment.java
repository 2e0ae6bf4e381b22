/*
 * Shows the user's linked benefit accounts in one scrolling list: medical and dental cost
 * overviews, 401k, HSA, commuter and FSA savings balances. A second list below shows accounts that
 * can still be linked. initViews reads cached medical and dental data through DbUtils and asks
 * several presenters for balances; each presenter callback adds or removes AccountItem rows in
 * accountItems or dynamicAccountItems, sorts them by order and hands them to the matching adapter.
 * A ConfirmYourPlanViewModel built in onCreate loads healthcare and travel sections; its LiveData
 * results are cached and can start plan-detail syncs that re-add medical or dental rows. A local
 * broadcast receiver triggers balance refreshes and the review prompt, and unlinking runs through
 * a confirm dialog and UnlinkAccountPresenter, keyed by pendingRequestId.
 */
package app.ui.accounts;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.analytics.UserAttributeValue;
import app.analytics.UserProperty;

import app.sync.CompletionListener;
import app.sync.DentalDataSync;
import app.sync.MedicalDataSync;
import app.sync.ProfileSyncTask;
import app.sync.VisionDataSync;

import app.events.ListChangeListener;
import app.adapter.base.CategoryLoader;

import adapters.AccountsAdapter;
import adapters.DynamicAccountsAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ActionIconListener;
import app.adapter.base.ClickListener;
import app.adapter.base.RetryListener;

import app.insurances.InsurancesRepository;
import app.insurances.EvribexRepository;

import app.presenter.benefits.UnlinkAccountPresenter;
import app.presenter.benefits.UnlinkAccountView;

import app.review2.ReviewRatingBottomBarFragment;

import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;

import benefits.HsaFragment;

import retirement.TorteVelView;
import retirement.Retirement401kView;

import org.parceler.Parcels;

import app.presenter.TorteVelHelper;
import app.presenter.BalancePresenter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.AccountVo;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.PxCategoryVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.claims.Balances;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;
import com.fenrimex.android.network.models.response.commuter.CommuterBenefit;
import com.fenrimex.android.network.models.response.dental.DentalBackViewDetails;
import com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;
import com.fenrimex.android.network.models.response.signup.PlansRelatedUserDetails;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.ui.accounts.linkaccount.LinkAccountActivity;
import com.fenrimex.android.ui.accounts.v2.model.AccountItem;
import com.fenrimex.android.ui.claims.ClaimsPresenter;
import com.fenrimex.android.ui.claims.ClaimsView;
import com.fenrimex.android.ui.commuter.activities.CommuterBalanceDetailActivity;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelSection;
import com.fenrimex.android.ui.insurances.common.model.Plan;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.common.model.Section;
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel;
import com.fenrimex.android.ui.insurances.dental.v2.fragments.DentalCostsFragment;
import com.fenrimex.android.ui.insurances.medical.v2.fragments.MedicalCostFragment;
import com.fenrimex.android.ui.my401k.activities.My401kDetailActivity;
import com.fenrimex.android.ui.otherbenefits.activities.SavingsAccountDetailActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Implements the view and listener interfaces of several presenters and adapters so that each of
 * them reports straight back into this fragment, which owns all list state.
 */
public class AccountsFragment extends BrandedSheetFragment implements UnlinkAccountView, ClickListener<Object>, CompletionListener, TorteVelView, RetryListener, ListChangeListener, Retirement401kView, ClaimsView {

    /**
     * Passed as the tag to DialogUtils.showInfoDialog in onActivityResult.
     */
    public static final String TAG = "m";

    /**
     * Adapter for accounts that can still be linked; it is placed second in the ConcatAdapter and
     * stays null until setupRecyclerView runs in initViews.
     */
    private DynamicAccountsAdapter dynamicAdapter;
    /**
     * Adapter for linked accounts, shown first; every add path below calls it, so none of them may
     * run before setupRecyclerView.
     */
    private AccountsAdapter accountsAdapter;
    /**
     * Rows for accountsAdapter. Each add path checks for an existing row of the same item type
     * before adding, so each type appears at most once, except type 10, which gets one row per FSA
     * balance. The list is sorted by order before every setItems call.
     */
    private List<AccountItem> accountItems = new ArrayList<>();
    /**
     * Rows for dynamicAdapter, holding at most one type 5 row and one type 6 row, added and
     * removed in onBalancesLoaded(TorteVelBalancesResponse, String).
     */
    private List<AccountItem> dynamicAccountItems = new ArrayList<>();
    private LinearLayout emptyView;
    private TextView emptyText;
    /**
     * Receives the TorteVelResponse returned by the link activity in onTorteVelResult.
     */
    private BalancePresenter torteVelPresenter;
    /**
     * Sends the unlink request chosen in the confirm dialog; this fragment is its
     * UnlinkAccountView, so showDelinkStatus reacts to its outcome.
     */
    private UnlinkAccountPresenter linkPresenter;
    /**
     * Issues every refreshBalance call with a type of "401k" or "hsa", the same two strings that
     * onBalancesLoaded(TorteVelBalancesResponse, String) branches on.
     */
    private TorteVelHelper balancePresenter;
    /**
     * Last list passed to onItemsAdded; together with otherItems it decides whether the empty view
     * is shown.
     */
    private List<Object> mainItems = new ArrayList<>();
    /**
     * Last list passed to onItemsRemoved; the empty view appears only while both this list and
     * mainItems are empty.
     */
    private List<Object> otherItems = new ArrayList<>();
    // 13 while a 401k unlink is pending, 2021 while an HSA unlink is pending
    private long pendingRequestId = -1;
    /**
     * FSA balances from the last non-empty onBalancesLoaded call. The same list instance is given
     * to accountsAdapter and is cleared and refilled in place, so the adapter and this field
     * always hold the same entries.
     */
    private List<Balances> savingsBalances = new ArrayList<>();

    /**
     * Set by addLinkedAccountItem and sent to the adapter on every call of it, so adding a dental
     * row also re-sends the last medical overview.
     */
    private MedicalSubCategoryResponse medicalOverview;
    /**
     * Counterpart of medicalOverview for the dental row, sent to the adapter on every
     * addLinkedAccountItem call as well.
     */
    private DentalSubCategoryResponse dentalOverview;
    private MyMedicalData medicalData = null;
    private MyDentalData dentalData = null;
    private MyVisionData visionData = null;
    /**
     * Null after loadOverviewData means no cached travel sections, which makes that method request
     * them.
     */
    private List<GlobalTravelSection> globalTravelSections = null;
    /**
     * Created in onCreate, so it is null in any code that runs before that; most callers check for
     * null, reloadHealthcare does not.
     */
    private ConfirmYourPlanViewModel confirmYourPlanViewModel = null;
    private ClaimsPresenter claimsPresenter;
    /**
     * Set in onCreateView before super runs, then formatted in getSheetTitle.
     */
    private String title;
    private int iconResId;

    /**
     * Read from the arguments in initViews; when true, the 401k refresh is started through a
     * "balance" broadcast instead of a direct call.
     */
    private boolean universalLinkPresent = false;

    /**
     * Stores the flag under the "isUniversalLinkPresent" key, the same key initViews reads back
     * with a default of false.
     */
    public static AccountsFragment newInstance(boolean universalLink) {
        AccountsFragment fragment = new AccountsFragment();
        Bundle args = new Bundle();
        args.putBoolean("isUniversalLinkPresent", universalLink);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registers three observers with this fragment as lifecycle owner, so results are delivered
     * only while it is at least started. It is called from initViews, which runs after onCreate
     * has created the view model.
     */
    private void observeViewModel() {

        confirmYourPlanViewModel.getSections().observe(this, this::onSectionsLoaded);

        confirmYourPlanViewModel.getGlobalTravelSections().observe(this, this::onTravelPlansLoaded);

        confirmYourPlanViewModel.getOePlan().observe(this, this::onPlanSelected);
    }

    /**
     * Refreshes the cached medical, dental, vision and travel data from the database, then
     * requests healthcare sections whenever the view model exists. Travel sections are requested
     * only when none are cached. Each request is preceded by resetSectionsLoading, the same
     * pairing used in reloadHealthcare.
     */
    private void loadOverviewData() {
        medicalData = DbUtils.loadLegacyMedicalData();
        dentalData = DbUtils.loadDentalData();
        visionData = DbUtils.getVisionData();
        globalTravelSections = DbUtils.loadGlobalTravelSections();

        if (confirmYourPlanViewModel != null) {
            confirmYourPlanViewModel.resetSectionsLoading();
            loadSectionData(null, "Healthcare");
        }
        if (globalTravelSections == null) {
            if (confirmYourPlanViewModel != null) {
                confirmYourPlanViewModel.resetSectionsLoading();
                loadSectionData(null, "GlobalTravels");
            }
        }
    }

    /**
     * Matches item type 2, which addLinkedAccountItem uses for the medical row.
     */
    private static boolean isMedicalAccount(AccountItem item) {
        return item.getItem() == 2;
    }

    /**
     * Matches item type 4, which addLinkedAccountItem uses for the dental row.
     */
    private static boolean isDentalAccount(AccountItem item) {
        return item.getItem() == 4;
    }

    /**
     * Caches the whole section list as JSON under response id 2001. Then, only when the new layout
     * is off, it looks up the selected plan of each medical, vision or dental section. Sections
     * map to categories 4, 6 and 5, and a section is skipped when its category is missing or not
     * applicable. Only the first plan with myPlan true is looked at; its details are fetched when
     * it has plan details and a quote id. Example: plans [A myPlan false, B myPlan true with
     * details and quote Q] in the medical section give fetchPlanDetails(Q, 4).
     */
    private void onSectionsLoaded(List sections) {
        String json = new Gson().toJson(sections);
        DbResponse dbResponse = new DbResponse(2001L, json);

        if (this.confirmYourPlanViewModel != null) {
            confirmYourPlanViewModel.saveResponse(dbResponse, 2001L, null);
        }

        if (!AppUtils.isNewLayoutEnabled()) {
            // The raw list is cast to List<Section>, so every element is expected to be a Section
            // or null.
            for (Section section : (List<Section>) sections) {
                // Sections without a slug cannot be matched to a category, so they are skipped.
                if (section == null || UiUtils.isEmptyText(section.getSectionSlug())) continue;
                switch (section.getSectionSlug()) {
                    case "medical":
                        Category medicalCategory = (Category) DbUtils.loadById(Category.class, 4L);
                        // Inside the switch, continue moves on to the next section of the outer
                        // loop rather than leaving the switch.
                        if (medicalCategory == null || medicalCategory.getIsApplicable() == null || !medicalCategory.getIsApplicable())
                            continue;
                        if (section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty())
                            for (Plan p : section.getWidget().getData()) {
                                if (p != null && p.getMyPlan() != null && p.getMyPlan()) {
                                    if (p.getHasPlanDetails() != null && p.getHasPlanDetails() && !UiUtils.isEmptyText(p.getSfdcCpQuoteId()))
                                        fetchPlanDetails(p.getSfdcCpQuoteId(), 4L);
                                    // This break leaves the plan loop after the first selected
                                    // plan, whether or not details were fetched; the switch is
                                    // left by the break after the loop.
                                    break;
                                }
                            }
                        break;
                    case "vision":
                        Category visionCategory = (Category) DbUtils.loadById(Category.class, 6L);
                        if (visionCategory == null || visionCategory.getIsApplicable() == null || !visionCategory.getIsApplicable())
                            continue;
                        if (section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty())
                            for (Plan p : section.getWidget().getData()) {
                                if (p != null && p.getMyPlan() != null && p.getMyPlan()) {
                                    if (p.getHasPlanDetails() != null && p.getHasPlanDetails() && !UiUtils.isEmptyText(p.getSfdcCpQuoteId()))
                                        fetchPlanDetails(p.getSfdcCpQuoteId(), 6L);
                                    break;
                                }
                            }
                        break;
                    case "dental":
                        Category dentalCategory = (Category) DbUtils.loadById(Category.class, 5L);
                        if (dentalCategory == null || dentalCategory.getIsApplicable() == null || !dentalCategory.getIsApplicable())
                            continue;
                        if (section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty())
                            for (Plan p : section.getWidget().getData()) {
                                if (p != null && p.getMyPlan() != null && p.getMyPlan()) {
                                    if (p.getHasPlanDetails() != null && p.getHasPlanDetails() && !UiUtils.isEmptyText(p.getSfdcCpQuoteId()))
                                        fetchPlanDetails(p.getSfdcCpQuoteId(), 5L);
                                    break;
                                }
                            }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Caches the travel plan list as JSON under response id 14 and does nothing else with it.
     */
    private void onTravelPlansLoaded(List plans) {
        String json = new Gson().toJson(plans);
        DbResponse dbResponse = new DbResponse(14L, json);

        if (this.confirmYourPlanViewModel != null) {
            confirmYourPlanViewModel.saveResponse(dbResponse, 14L, null);
        }
    }

    /**
     * Records the medical category's loaded flag, then re-reads the database so that a now-ready
     * medical row is added.
     */
    private void onMedicalLinkChanged(boolean linked) {
        DbUtils.setCategoryDataLoaded(4L, linked);
        refreshLinkedAccounts();
    }

    /**
     * Same as onMedicalLinkChanged for the dental category and the dental row.
     */
    private void onDentalLinkChanged(boolean linked) {
        DbUtils.setCategoryDataLoaded(5L, linked);
        refreshLinkedAccounts();
    }

    /**
     * Only records the vision loaded flag; the list has no vision row to refresh, so there is no
     * refresh call.
     */
    private static void onVisionLinkChanged(boolean linked) {
        DbUtils.setCategoryDataLoaded(6L, linked);
    }

    /**
     * Receives the plan loaded by fetchPlanDetails and hands it to the sync class for its
     * category: 4 goes to MedicalDataSync, 5 to DentalDataSync, 6 to VisionDataSync. Each sync
     * reports back through the matching on…LinkChanged method. Example: a plan with category 5
     * goes to DentalDataSync.loadDental, then onDentalLinkChanged, then refreshLinkedAccounts. A
     * plan with no id or any other category is ignored.
     */
    private void onPlanSelected(PlanData planData) {
        if (planData == null || UiUtils.isEmptyText(planData.getPlanId())) {
            return; // invalid plan data
        }

        if (planData.getCategoryId() != null && planData.getCategoryId() == 4L) {
            // Medical plan
            new MedicalDataSync(this::onMedicalLinkChanged)
                    .syncMedicalDataLocal(planData);

        } else if (planData.getCategoryId() != null && planData.getCategoryId() == 5L) {
            // Dental plan
            new DentalDataSync(this::onDentalLinkChanged)
                    .loadDental(planData);

        } else if (planData.getCategoryId() != null && planData.getCategoryId() == 6L) {
            // Vision plan
            new VisionDataSync(AccountsFragment::onVisionLinkChanged)
                    .syncVisionData(planData);
        }
    }


    /**
     * Completion callback for ProfileSyncTask; the sync result is not used here.
     */
    private static void onSyncComplete(boolean success) {
    }

    /**
     * Starts a profile sync. It runs after an unlink status arrives and after onDismissed, on top
     * of the type-specific balance refresh.
     */
    private void refreshBalances() {
        ProfileSyncTask profileSyncTask = new ProfileSyncTask(AccountsFragment::onSyncComplete);
        profileSyncTask.syncProfile();
    }


    /**
     * Matches the slug without regard to case; any slug other than "Healthcare" or "GlobalTravels"
     * does nothing. Both callers in this class pass a null listener, so results arrive only
     * through the LiveData observers.
     */
    private void loadSectionData(CompletionListener completionListener, String sectionSlug) {
        if (UiUtils.isEmptyText(sectionSlug) || confirmYourPlanViewModel == null)
            return;
        if (sectionSlug.equalsIgnoreCase("Healthcare"))
            confirmYourPlanViewModel.loadSections(completionListener);
        else if (sectionSlug.equalsIgnoreCase("GlobalTravels"))
            confirmYourPlanViewModel.loadGlobalTravelSections(completionListener);
    }

    /**
     * Dereferences the view model without a null check, so it must run after onCreate; both call
     * sites are in initViews.
     */
    private void reloadHealthcare() {
        confirmYourPlanViewModel.resetSectionsLoading();
        loadSectionData(null, "Healthcare");
    }

    /**
     * The loaded plan comes back through the getOePlan observer, which leads to onPlanSelected.
     */
    private void fetchPlanDetails(String sfdcCpQuoteId, long categoryId) {
        if (confirmYourPlanViewModel != null)
            confirmYourPlanViewModel.loadPlan(sfdcCpQuoteId, categoryId);
    }

    /**
     * Applies the same readiness rules as initViews. The medical row needs a linked status with no
     * future enrollments, no failed balance fetch and showMedicalSection true. The dental row
     * needs isDentalOverviewReady, no future enrollments, showDentalBenefitSection and no failed
     * balance fetch. It only adds rows and never removes one.
     */
    private void refreshLinkedAccounts() {
        MyMedicalData myMedical = DbUtils.loadLegacyMedicalData();
        if (myMedical != null && myMedical.getMedicalOverview() != null
                && myMedical.getMedicalOverview().getLinkedAccountStatus() != null
                && myMedical.getMedicalOverview().getLinkedAccountStatus().isLinked()
                && !myMedical.getMedicalOverview().getLinkedAccountStatus().isHasFutureEnrollments()
                && !myMedical.getMedicalOverview().getLinkedAccountStatus().isBalanceFetchFailed()
                && showMedicalSection(myMedical)) {
            addLinkedAccountItem(402L);
        }
        MyDentalData myDental = DbUtils.loadDentalData();
        if (myDental != null && myDental.getDentalOverview() != null
                && AppUtils.isDentalOverviewReady(myDental.getDentalOverview())
                && !myDental.getDentalOverview().getLinkedAccountStatus().isHasFutureEnrollments()
                && showDentalBenefitSection(myDental)
                && !myDental.getDentalOverview().getLinkedAccountStatus().isBalanceFetchFailed()) {
            addLinkedAccountItem(502L);
        }
    }

    /**
     * The request id is "401k" or "hsa" as passed by onItemClick. Yes forwards it to the
     * presenter; No only closes the dialog.
     */
    private void showUnlinkConfirmDialog(String requestId) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setMessage(R.string.delink_confirmation);
        dialog.setPositiveButton(R.string.string_yes, (dialogInterface, i) -> onUnlinkConfirmed(requestId, dialogInterface, i));
        dialog.setNegativeButton(R.string.string_no, AccountsFragment::dismissDialog);
        dialog.create().show();
    }

    /**
     * The dialog arguments are unused; only the captured request id matters.
     */
    private void onUnlinkConfirmed(String requestId, DialogInterface dialog, int which) {
        linkPresenter.onUnlinkRequested(requestId);
    }

    private static void dismissDialog(DialogInterface dialog, int i) {
        dialog.dismiss();
    }

    /**
     * Adds a row for each commuter balance that is present: transit, parking or bicycle. The
     * CommuterBenefit type is 2, 1 or 3 and the item type is 7, 8 or 9. Each benefit is marked
     * linked and shares the provider and dates of the CommuterVo. Example: only a parking balance
     * present sets the parking benefit and adds item 8 if missing; rows added earlier for other
     * types stay in the list. The list is sorted and re-sent even when nothing was added.
     */
    private void addCommuterAccounts(CommuterVo commuterVo) {
        boolean isAdded;
        if (commuterVo.getTransitBalance() != null) {
            CommuterBenefit commuterBenefit = new CommuterBenefit();
            commuterBenefit.setBalance(commuterVo.getTransitBalance());
            commuterBenefit.setType(2);
            commuterBenefit.setLinked(true);
            commuterBenefit.setProviderName(commuterVo.getProviderName());
            commuterBenefit.setBeginDate(commuterVo.getBeginDate());
            commuterBenefit.setEndDate(commuterVo.getEndDate());
            accountsAdapter.setTransitBenefit(commuterBenefit);
            // Reset before each scan so that a match found for one type does not suppress the row
            // for another.
            isAdded = false;
            for (AccountItem item : accountItems) {
                if (item.getItem() == 7) {
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) {
                accountItems.add(new AccountItem(7, 1));
            }
        }
        if (commuterVo.getParkingBalance() != null) {
            CommuterBenefit commuterBenefit = new CommuterBenefit();
            commuterBenefit.setBalance(commuterVo.getParkingBalance());
            commuterBenefit.setType(1);
            commuterBenefit.setLinked(true);
            commuterBenefit.setProviderName(commuterVo.getProviderName());
            commuterBenefit.setBeginDate(commuterVo.getBeginDate());
            commuterBenefit.setEndDate(commuterVo.getEndDate());
            accountsAdapter.setParkingBenefit(commuterBenefit);
            isAdded = false;
            for (AccountItem item : accountItems) {
                if (item.getItem() == 8) {
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) {
                accountItems.add(new AccountItem(8, 1));
            }
        }
        if (commuterVo.getBicycleBalance() != null) {
            CommuterBenefit commuterBenefit = new CommuterBenefit();
            commuterBenefit.setBalance(commuterVo.getBicycleBalance());
            commuterBenefit.setType(3);
            commuterBenefit.setLinked(true);
            commuterBenefit.setProviderName(commuterVo.getProviderName());
            commuterBenefit.setBeginDate(commuterVo.getBeginDate());
            commuterBenefit.setEndDate(commuterVo.getEndDate());
            accountsAdapter.setBicycleBenefit(commuterBenefit);
            isAdded = false;
            for (AccountItem item : accountItems) {
                if (item.getItem() == 9) {
                    isAdded = true;
                    break;
                }
            }
            if (!isAdded) {
                accountItems.add(new AccountItem(9, 1));
            }
        }
        // Sorted by order so the adapter receives rows in display order no matter when each was
        // added.
        Collections.sort(accountItems, new AccountItemComparator());
        accountsAdapter.setItems(accountItems);
    }

    /**
     * Mirrors the HSA link state into an analytics user property and into the plan details stored
     * in AppPref. It is called only when the HSA row is added or removed, not on every refresh.
     */
    private void setHsaLinked(boolean isLinked) {
        if (isLinked) {
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.HSA_LINKED.value, UserAttributeValue.YES.value);
        } else {
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.HSA_LINKED.value, UserAttributeValue.NO.value);
        }
        PlansRelatedUserDetails userDetails = AppPref.getPlanRelatedUserDetails();
        userDetails.setHsaLinked(isLinked);
        AppPref.setPlanRelatedUserDetails(userDetails);
    }

    /**
     * Chooses the empty-state message by layout: the new layout says no accounts are linked, the
     * old one says no supported accounts were found.
     */
    private void updateEmptyText() {
        if (AppUtils.isNewLayoutEnabled()) {
            emptyText.setText(getString(R.string.no_accounts_linked_message));
        } else {
            emptyText.setText(getString(R.string.no_supported_accounts_found_new));
        }
    }

    /**
     * Reports whether in-network costs leave room under the limit. Family costs come first: when
     * spentOopMax is set the result is oopMax - spentOopMax >= 0, otherwise spentDeductible
     * against deductible, and when neither spent value is set it falls back to the individual
     * figures. It expects a non-null overview and in-network costs. Example: family oopMax "5000",
     * spentOopMax "5200" gives -200 and false; an equal spend counts as true.
     */
    private boolean hasMedicalBalance(MyMedicalData myMedicalData) {
        if (myMedicalData == null || myMedicalData.getMedicalOverview().getBackViewDetails() == null) {
            return false;
        }
        MedicalSubCategoryResponse myMedical = myMedicalData.getMedicalOverview();
        if (myMedical.getBackViewDetails().getInNetworkCosts().getFamily() != null) {
            String spentOopMax = myMedical.getBackViewDetails().getInNetworkCosts().getFamily().getSpentOopMax();
            String oopMax = myMedical.getBackViewDetails().getInNetworkCosts().getFamily().getOopMax();
            String spentDeductible = myMedical.getBackViewDetails().getInNetworkCosts().getFamily().getSpentDeductible();
            String deductible = myMedical.getBackViewDetails().getInNetworkCosts().getFamily().getDeductible();
            if (UiUtils.isEmptyText(spentOopMax)) {
                if (UiUtils.isEmptyText(spentDeductible)) {
                    // The family figures have neither spent value, so the decision moves to the
                    // individual figures, which must then be present.
                    return hasIndividualOopRemaining(myMedical);

                }
                float ded = AppUtils.parseAmount(deductible);
                float spentDed = AppUtils.parseAmount(spentDeductible);
                return (ded - spentDed) >= 0.0f ? true : false;
            }
            float maxAmount = AppUtils.parseAmount(oopMax);
            float cost = AppUtils.parseAmount(spentOopMax);
            boolean value = (maxAmount - cost) >= 0.0f ? true : false;
            return value;

        } else if (myMedical.getBackViewDetails().getInNetworkCosts().getIndividual() != null) {
            return hasIndividualOopRemaining(myMedical);
        }


        return false;
    }

    /**
     * Individual version of the same rule: spentOopMax decides first, then spentDeductible, and
     * with neither it returns false. It expects getIndividual() to be non-null.
     */
    private boolean hasIndividualOopRemaining(MedicalSubCategoryResponse myMedical) {
        String spentOopMax = myMedical.getBackViewDetails().getInNetworkCosts().getIndividual().getSpentOopMax();
        String oopMax = myMedical.getBackViewDetails().getInNetworkCosts().getIndividual().getOopMax();
        String spentDeductible = myMedical.getBackViewDetails().getInNetworkCosts().getIndividual().getSpentDeductible();
        String deductible = myMedical.getBackViewDetails().getInNetworkCosts().getIndividual().getDeductible();

        if (!UiUtils.isEmptyText(spentOopMax)) {
            float maxAmount = AppUtils.parseAmount(oopMax);
            float cost = AppUtils.parseAmount(spentOopMax);
            boolean value = (maxAmount - cost) >= 0.0f ? true : false;
            return value;
        } else {
            if (!UiUtils.isEmptyText(spentDeductible)) {
                float ded = AppUtils.parseAmount(deductible);
                float spentDed = AppUtils.parseAmount(spentDeductible);
                return (ded - spentDed) >= 0.0f ? true : false;
            }
            return false;
        }
    }


    /**
     * Reads the dental balances keyed by the current user's contact id and picks the entries of
     * types 1, 2 and 3. If ppo lacks in-network spent or max, oon decides through
     * isDentalSpentWithinMax; failing that, preferred compares its spent and max values; with
     * neither it returns false. If ppo is complete, spent below max gives true, and otherwise oon
     * decides. Example: ppo spent 1500, max 1500 and no oon gives false.
     */
    private boolean hasDentalBalance(MyDentalData myDentalData) {
        boolean hasBalance = false;
        if (myDentalData != null && myDentalData.getDentalOverview() != null) {
            DentalBackViewDetails back = myDentalData.getDentalOverview().getBackViewDetails();
            if (back != null && back.getDentalOverviewBalance() != null && back.getDentalOverviewBalance().get(AppPref.getUserDetails().getContactId()) != null) {
                List<DentalBalanceCostBody> balanceCostBodies = back.getDentalOverviewBalance().get(AppPref.getUserDetails().getContactId());

                DentalBalanceCostBody ppo = findDentalBalanceByType(balanceCostBodies, 1);
                DentalBalanceCostBody oon = findDentalBalanceByType(balanceCostBodies, 2);
                DentalBalanceCostBody preferred = findDentalBalanceByType(balanceCostBodies, 3);


                if (ppo == null || ppo.getSpent() == null || ppo.getSpent().getInNet() == null || ppo.getMax() == null || ppo.getMax().getInNet() == null) {
                    if (oon != null) {
                        return isDentalSpentWithinMax(oon);
                    } else if (preferred != null) {
                        // The preferred entry compares getValue() rather than in-network values
                        // and expects spent and max to be non-null.
                        hasBalance = preferred.getSpent().getValue() <= preferred.getMax().getValue();
                        return hasBalance;
                    }
                    return hasBalance;
                }

                // A ppo that has reached its maximum does not end the check; the oon entry can
                // still report room.
                hasBalance = ppo.getSpent().getInNet() >= ppo.getMax().getInNet() ? isDentalSpentWithinMax(oon) : true;
                return hasBalance;
            }
        }
        return hasBalance;
    }

    /**
     * False for a null entry or for missing in-network spent or max; spending equal to the maximum
     * counts as within.
     */
    private boolean isDentalSpentWithinMax(DentalBalanceCostBody body) {
        if (body != null) {
            if (body.getSpent() == null || body.getSpent().getInNet() == null || body.getMax() == null || body.getMax().getInNet() == null) {
                return false;
            }

            if (body.getSpent().getInNet() <= body.getMax().getInNet()) {
                return true;
            }

            return false;
        }
        return false;
    }

    /**
     * 402 adds the medical row (type 2) and 502 the dental row (type 4), each only when its
     * overview loads and no row of that type exists. Any other id just re-sends both overviews and
     * re-sorts. For medical, the provider name from the type 1 ID card is written into the loaded
     * overview's back view details, which the callers have already checked to be present.
     */
    private void addLinkedAccountItem(Long subCategoryId) {
        if (subCategoryId == null)
            return;
        if (subCategoryId == 402L) {
            IdCardVo medicalCard = DbUtils.findIdCardByTypeAndContact(1);

            MyMedicalData myMedical = DbUtils.loadLegacyMedicalData();
            if (myMedical != null) {
                medicalOverview = myMedical.getMedicalOverview();

                if (medicalOverview != null) {
                    // Looks for an existing medical row so that repeated calls from initViews and
                    // refreshLinkedAccounts never add it twice.
                    AccountItem item = accountItems.stream()
                            .filter(AccountsFragment::isMedicalAccount)
                            .findAny()
                            .orElse(null);

                    if (item == null)
                        accountItems.add(new AccountItem(2, -1));
                    if (medicalCard != null)
                        medicalOverview.getBackViewDetails().setProviderName(medicalCard.getProviderName());
                }
            }

        } else if (subCategoryId == 502L) {

            MyDentalData myDental = DbUtils.loadDentalData();
            if (myDental != null) {
                dentalOverview = myDental.getDentalOverview();

                if (dentalOverview != null) {
                    AccountItem item = accountItems.stream()
                            .filter(AccountsFragment::isDentalAccount)
                            .findAny()
                            .orElse(null);

                    if (item == null)
                        accountItems.add(new AccountItem(4, -1));
                }
            }
        }
        // Both overviews are sent on every call, so the adapter always holds the latest of each,
        // even when only one was loaded here.
        accountsAdapter.setMedicalOverview(medicalOverview);
        accountsAdapter.setDentalOverview(dentalOverview);
        Collections.sort(accountItems, new AccountItemComparator());
        accountsAdapter.setItems(accountItems);
    }

    /**
     * Returns the first non-null entry whose type equals id, or null for a null list or no match.
     */
    private DentalBalanceCostBody findDentalBalanceByType(List<DentalBalanceCostBody> v, int id) {
        if (v != null) {
            for (DentalBalanceCostBody body : v) {
                if (body != null && id == body.getType()) {
                    return body;
                }
            }
        }
        return null;
    }

    /**
     * Android lint flags switch statements over resource ids because ids in library modules are
     * not constants; the annotation silences that check.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The base sheet gets the click first; then only the retirement action button is handled
        // here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.retirementActionButton:
                onActionClicked();
                break;
        }
    }

    /**
     * Unregisters the receiver before leaving so that no broadcast acts on this fragment
     * afterwards. If a ReviewRatingBottomBarFragment is found by its tag, the back stack is
     * popped; otherwise the host activity is finished.
     */
    @Override
    public void onActionClicked() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(balanceReceiver);

        if (getHostActivity().getSupportFragmentManager().findFragmentByTag(ReviewRatingBottomBarFragment.Companion.getTAG()) != null && getHostActivity().getSupportFragmentManager().findFragmentByTag(ReviewRatingBottomBarFragment.Companion.getTAG()) instanceof ReviewRatingBottomBarFragment) {
            getHostActivity().getSupportFragmentManager().popBackStack();
        } else {
            getHostActivity().finish();
        }
    }

    /**
     * Dispatches on the clicked item's class. For 401k (action 5) and HSA (action 6) rows,
     * isStatic marks the link or unlink control. A linked account asks to confirm the unlink; an
     * unlinked one opens LinkAccountActivity through resultLauncher, whose result goes to
     * onTorteVelResult. Other taps open the detail screen only for linked accounts. AccountVo rows
     * open the medical (402) or dental (502) cost screen. Commuter rows pass the benefit type;
     * savings rows pass the balance.
     */
    @Override
    public void onItemClick(int position, Object item, int actionId, boolean isStatic, View view) {
        if (item instanceof TorteVelBalancesResponse) {
            if (actionId == 5) {
                if (isStatic) {
                    // Set before the dialog or link screen opens, so that the later onDismissed or
                    // showDelinkStatus knows which balance to refresh.
                    pendingRequestId = 13L;
                    TorteVelBalancesResponse balances = (TorteVelBalancesResponse) item;
                    if (Boolean.TRUE.equals(balances.isLinked())) {
                        showUnlinkConfirmDialog("401k");
                    } else {
                        AppUtils.setAzureEnabled(false);
                        resultLauncher.launch(LinkAccountActivity.createIntentFromSecondaryFragment(this, balances, "401k"));
                    }
                } else {
                    TorteVelBalancesResponse balances = (TorteVelBalancesResponse) item;
                    if (Boolean.TRUE.equals(balances.isLinked())) {
                        My401kDetailActivity.start(getHostActivity(), balances, false);
                    }
                }
            } else if (actionId == 6) {
                if (isStatic) {
                    // Same role as the 401k branch, recording that an HSA action is in progress.
                    pendingRequestId = 2021L;
                    TorteVelBalancesResponse balances = (TorteVelBalancesResponse) item;
                    if (Boolean.TRUE.equals(balances.isLinked())) {
                        showUnlinkConfirmDialog("hsa");
                    } else {
                        resultLauncher.launch(LinkAccountActivity.createIntentFromSecondaryFragment(this, balances, "hsa"));
                    }
                } else {
                    TorteVelBalancesResponse balances = (TorteVelBalancesResponse) item;
                    if (Boolean.TRUE.equals(balances.isLinked())) {
                        FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), HsaFragment.newInstance(balances), HsaFragment.TAG3, true);
                    }
                }
            }
        } else if (item instanceof AccountVo) {
            AccountVo accountVo = (AccountVo) item;
            if (accountVo.getSubCategoryId() == 402L) {
                // The cost screen is built from freshly loaded data rather than the
                // medicalOverview field, and nothing opens when no data is cached.
                MyMedicalData myMedical = DbUtils.loadLegacyMedicalData();
                if (myMedical != null) {
                    FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(),
                            MedicalCostFragment.newInstance(myMedical.getMedicalOverview(), null),
                            MedicalCostFragment.SCREEN_NAME, true);

                    AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.MEDICAL_BALANCE_VIEW.eventName, null);
                }
            } else if (accountVo.getSubCategoryId() == 502L) {
                MyDentalData myDental = DbUtils.loadDentalData();
                if (myDental != null) {
                    FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(),
                            DentalCostsFragment.newInstance(myDental.getDentalOverview(), null),
                            DentalCostsFragment.TAG18, true);

                    AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.DENTAL_BALANCE_VIEW.eventName, null);
                }
            }
        } else if (item instanceof CommuterBenefit) {
            CommuterBenefit benefit = (CommuterBenefit) item;
            CommuterBalanceDetailActivity.launch(getHostActivity(), benefit.getType());
        } else if (item instanceof Balances) {
            Balances benefit = (Balances) item;
            SavingsAccountDetailActivity.start(getHostActivity(), benefit);
        }
    }

    /**
     * The recycler and adapters are built before any row is added, because addLinkedAccountItem
     * calls accountsAdapter. A ready medical row is added, then healthcare is reloaded when online
     * or marked as still due when offline; otherwise loadOverviewData runs. The dental check then
     * adds its row and reloads healthcare only if it is still due and the network is now up.
     * Finally it loads FSA and commuter data and refreshes 401k and HSA.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);

        // Arguments are absent when the fragment was created without newInstance, leaving the flag
        // false.
        if (getArguments() != null) {
            universalLinkPresent = getArguments().getBoolean("isUniversalLinkPresent", false);
        }

        AppBarLayout appBarLayout = view.findViewById(R.id.job_offer_list_detail_appbar);
        setHeightPercent(20, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());

        initProgressViews(view);

        emptyView = view.findViewById(R.id.empty_view);
        emptyText = view.findViewById(R.id.text_info);

        // The presenters are created after the base views, since their callbacks touch the
        // adapters and the empty view.
        torteVelPresenter = new BalancePresenter(this);
        linkPresenter = new UnlinkAccountPresenter(this);
        balancePresenter = new TorteVelHelper(this);
        claimsPresenter = new ClaimsPresenter(this);
        observeViewModel();

        setupRecyclerView(view);

        // false only when the medical account was added while offline, so the healthcare data is still due
        boolean healthcareLoaded;

        MyMedicalData myMedical = DbUtils.loadLegacyMedicalData();
        if (myMedical != null && myMedical.getMedicalOverview() != null && myMedical.getMedicalOverview().getLinkedAccountStatus() != null && myMedical.getMedicalOverview().getLinkedAccountStatus().isLinked()
                && !myMedical.getMedicalOverview().getLinkedAccountStatus().isHasFutureEnrollments() && !myMedical.getMedicalOverview().getLinkedAccountStatus().isBalanceFetchFailed()
                && showMedicalSection(myMedical)) {
            addLinkedAccountItem(402L);
            // With no network the reload is skipped and left for the dental check below.
            if (!ApiResponseHandler.isNetworkAvailable()) {
                healthcareLoaded = false;
            } else {
                reloadHealthcare();
                healthcareLoaded = true;
            }
        } else {
            loadOverviewData();
            healthcareLoaded = true;
        }

        MyDentalData myDental = DbUtils.loadDentalData();
        if (myDental != null && myDental.getDentalOverview() != null && AppUtils.isDentalOverviewReady(myDental.getDentalOverview())
                && !myDental.getDentalOverview().getLinkedAccountStatus().isHasFutureEnrollments() && showDentalBenefitSection(myDental)
                && !myDental.getDentalOverview().getLinkedAccountStatus().isBalanceFetchFailed()) {
            addLinkedAccountItem(502L);
            // healthcareLoaded is false only on the offline medical path, so this reload happens
            // only if the network came back between the two checks.
            if (ApiResponseHandler.isNetworkAvailable() && !healthcareLoaded) {
                reloadHealthcare();
            }
        } else {
            // Covers the offline medical case when no dental row is shown. loadOverviewData then
            // requests the healthcare sections, whose result arrives through the observers.
            if (!healthcareLoaded)
                loadOverviewData();
        }

        claimsPresenter.loadBalances();
        claimsPresenter.loadCommuter();

        if (universalLinkPresent) {
            Intent comingIntent = new Intent("balance");
            // balanceReceiver, registered in onCreate, turns this broadcast into
            // refreshBalance(false, "401k"). The universal-link path therefore always uses false,
            // and only if the receiver was registered.
            LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(comingIntent);
        } else {
            // The two branches differ only in the flag: it is true when a PxCategoryVo with id 13
            // is cached.
            PxCategoryVo benefitVo = DbUtils.loadById(PxCategoryVo.class, 13L);
            boolean isFutureRetireSync = false;
            if (benefitVo != null) {
                isFutureRetireSync = true;
                balancePresenter.refreshBalance(isFutureRetireSync, "401k");
            } else {
                balancePresenter.refreshBalance(isFutureRetireSync, "401k");
            }
        }

        // The HSA refresh flag is true only when a PxCategoryVo with id 2003 is cached.
        PxCategoryVo hsaVo = DbUtils.loadById(PxCategoryVo.class, 2003L);
        if (hsaVo != null) {
            balancePresenter.refreshBalance(true, "hsa");
        } else {
            balancePresenter.refreshBalance(false, "hsa");
        }
    }

    /**
     * Shows the medical row only when the overview has front view details and hasMedicalBalance
     * finds room under the limit.
     */
    private boolean showMedicalSection(MyMedicalData myMedicalData) {
        return myMedicalData != null && myMedicalData.getMedicalOverview() != null && myMedicalData.getMedicalOverview().getFrontViewDetails() != null && !myMedicalData.getMedicalOverview().getFrontViewDetails().isEmpty() && hasMedicalBalance(myMedicalData);
    }

    /**
     * Scans the front view details for the first entry whose title is the individual annual
     * maximum, individual deductible or individual maximum rollover label and whose value is set.
     * That first match decides through hasDentalBalance; with no match it returns false. The
     * overview is dereferenced without a check, so callers test it first. Example: [family
     * maximum, individual deductible with a value] skips the first entry and decides on the
     * second.
     */
    private boolean showDentalBenefitSection(MyDentalData myDental) {
        if (myDental == null)
            return false;
        else {
            if (myDental.getDentalOverview().getFrontViewDetails() != null && !myDental.getDentalOverview().getFrontViewDetails().isEmpty()) {
                for (KeyValue kv : myDental.getDentalOverview().getFrontViewDetails()) {
                    if (!(TextUtils.equals(kv.getTitle(), BenefitResources.BenefitType.INDIVIDUAL_ANNUAL_BENEFIT_MAXIMUM.getLabel()) || TextUtils.equals(kv.getTitle(), BenefitResources.BenefitType.INDIVIDUAL_DEDUCTIBLE.getLabel()) || TextUtils.equals(kv.getTitle(), BenefitResources.BenefitType.INDIVIDUAL_MAX_ROLLOVER.getLabel())) || kv.getValue() == null)
                        continue;
                    return hasDentalBalance(myDental);
                }
            }
            return false;
        }
    }


    /**
     * Acts only on RESULT_OK with data. It unwraps the Parceler object under "my401k" and passes
     * it to the presenter; the HSA and 401k link launches share this handler.
     */
    private void onTorteVelResult(ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
            Intent intent = result.getData();
            TorteVelResponse torteVelResponse = (TorteVelResponse) Parcels.unwrap(intent.getParcelableExtra("my401k"));
            if (torteVelPresenter != null) {
                torteVelPresenter.handleTorteVelResult(torteVelResponse);
            }
        }
    }

    /**
     * CompletionListener callback; no completion result is acted on here.
     */
    @Override
    public void onComplete(boolean result) {
    }

    /**
     * Keeps balances from sections whose slug contains "fsa". The slug is lowercased with
     * Locale.ROOT so that device locale rules such as the Turkish dotless i do not change the
     * match. Each balance takes its section's title and widget data. A null or empty response
     * changes nothing. Any other response replaces all type 10 rows, one per balance. Example: two
     * FSA sections with 2 and 1 balances give three rows, and a response without FSA sections
     * removes them all.
     */
    @Override
    public void onBalancesLoaded(List<BalancesResponse> response) {
        // Presenter callbacks can arrive after the view is gone; the guard keeps them from
        // touching destroyed adapters.
        if (!AppUtils.isUiActive(this)) return;

        List<Balances> listObj = new ArrayList<>();

        if (response != null && !response.isEmpty()) {
            for (BalancesResponse balancesResponse : response) {
                if (balancesResponse == null || UiUtils.isEmptyText(balancesResponse.getSectionSlug()))
                    continue;

                String slug = balancesResponse.getSectionSlug().toLowerCase(Locale.ROOT);

                if (slug.contains("fsa") &&
                        balancesResponse.getWidget() != null &&
                        balancesResponse.getWidget().getBalances() != null &&
                        !balancesResponse.getWidget().getBalances().isEmpty()) {

                    for (Balances balance : balancesResponse.getWidget().getBalances()) {
                        if (balance == null) continue;
                        balance.setTitle(balancesResponse.getTitle());
                        balance.setData(balancesResponse.getWidget().getData());
                        listObj.add(balance);
                    }
                }
            }

            savingsBalances.clear();
            savingsBalances.addAll(listObj);
            accountsAdapter.setSavingsBalances(savingsBalances);

            // Remove existing SAVINGS items
            List<AccountItem> itemsToRemove = new ArrayList<>();
            for (AccountItem item : accountItems) {
                if (item.getItem() == 10) {
                    itemsToRemove.add(item);
                }
            }
            accountItems.removeAll(itemsToRemove);

            // Add fresh SAVINGS items
            int savingsCount = savingsBalances.size();
            for (int i = 0; i < savingsCount; i++) {
                accountItems.add(new AccountItem(10, 0));
            }

            Collections.sort(accountItems, new AccountItemComparator());
            accountsAdapter.setItems(accountItems);
        }
    }

    /**
     * Re-sorts and re-sends both lists so each adapter shows the final order after the balance
     * work.
     */
    @Override
    public void onTorteVelDone() {
        if (!AppUtils.isUiActive(this)) return;

        Collections.sort(accountItems, new AccountItemComparator());
        accountsAdapter.setItems(accountItems);

        Collections.sort(dynamicAccountItems, new AccountItemComparator());
        dynamicAdapter.setItems(dynamicAccountItems);
    }

    /**
     * Refreshes the balance type recorded in pendingRequestId and then syncs the profile; with no
     * pending request only the profile sync runs.
     */
    @Override
    public void onDismissed() {
        if (!AppUtils.isUiActive(this)) return;
        if (pendingRequestId == 13L) {
            boolean isFutureRetireSync = false;
            balancePresenter.refreshBalance(isFutureRetireSync, "401k");
        } else if (pendingRequestId == 2021L) {
            boolean isFutureRetireSync = false;
            balancePresenter.refreshBalance(isFutureRetireSync, "hsa");
        }

        refreshBalances();
    }

    /**
     * For "401k", a linked account keeps one type 5 row and hands the balances to the adapter,
     * while an unlinked one removes the row and clears them. Dynamic linkability does the same for
     * a type 5 row in the second list, so both lists can show one at once. "hsa" follows the same
     * steps with type 6 and also updates setHsaLinked when its row is added or removed. Any other
     * type is ignored; balances and balanceType must be non-null.
     */
    @Override
    public void onBalancesLoaded(TorteVelBalancesResponse balances, String balanceType) {
        if (!AppUtils.isUiActive(this))
            return;
        if (balanceType.equals("401k")) {
            AccountItem accountItem = null;
            for (AccountItem item : accountItems) {
                if (item.getItem() == 5) {
                    accountItem = item;
                    break;
                }
            }

            AccountItem dynamicItem = null;
            for (AccountItem item : dynamicAccountItems) {
                if (item.getItem() == 5) {
                    dynamicItem = item;
                    break;
                }
            }

            if (Boolean.TRUE.equals(balances.isLinked())) {
                if (accountItem == null)
                    accountItems.add(new AccountItem(5, 2));
                accountsAdapter.set401kBalances(balances);
                Collections.sort(accountItems, new AccountItemComparator());
                accountsAdapter.setItems(accountItems);
            } else {
                if (accountItem != null)
                    accountItems.remove(accountItem);
                accountsAdapter.set401kBalances(null);
                Collections.sort(accountItems, new AccountItemComparator());
                accountsAdapter.setItems(accountItems);
            }

            if (Boolean.TRUE.equals(balances.isDynamicallyLinkable())) {
                if (dynamicItem == null)
                    dynamicAccountItems.add(new AccountItem(5, 0));
                dynamicAdapter.setDynamic401k(balances);
                Collections.sort(dynamicAccountItems, new AccountItemComparator());
                dynamicAdapter.setItems(dynamicAccountItems);
            } else {
                if (dynamicItem != null)
                    dynamicAccountItems.remove(dynamicItem);
                dynamicAdapter.setDynamic401k(null);
                Collections.sort(dynamicAccountItems, new AccountItemComparator());
                dynamicAdapter.setItems(dynamicAccountItems);
            }
        } else if (balanceType.equals("hsa")) {
            AccountItem hsa = null;
            for (AccountItem item : accountItems) {
                if (item.getItem() == 6) {
                    hsa = item;
                    break;
                }
            }
            AccountItem dynamicHsa = null;
            for (AccountItem item : dynamicAccountItems) {
                if (item.getItem() == 6) {
                    dynamicHsa = item;
                    break;
                }
            }
            if (Boolean.TRUE.equals(balances.isLinked())) {
                if (hsa == null) {
                    // The user property and AppPref flag are written only on this transition.
                    // Example: two linked results in a row write YES once.
                    accountItems.add(new AccountItem(6, 3));
                    setHsaLinked(true);
                }
                accountsAdapter.setHsaBalances(balances);
                Collections.sort(accountItems, new AccountItemComparator());
                accountsAdapter.setItems(accountItems);
            } else {
                if (hsa != null) {
                    accountItems.remove(hsa);
                    setHsaLinked(false);
                }
                accountsAdapter.setHsaBalances(null);
                Collections.sort(accountItems, new AccountItemComparator());
                accountsAdapter.setItems(accountItems);
            }

            if (Boolean.TRUE.equals(balances.isDynamicallyLinkable())) {
                if (dynamicHsa == null)
                    dynamicAccountItems.add(new AccountItem(6, 1));
                dynamicAdapter.setHsaDynamic(balances);
                Collections.sort(dynamicAccountItems, new AccountItemComparator());
                dynamicAdapter.setItems(dynamicAccountItems);
            } else {
                if (dynamicHsa != null)
                    dynamicAccountItems.remove(dynamicHsa);
                dynamicAdapter.setHsaDynamic(null);
                Collections.sort(dynamicAccountItems, new AccountItemComparator());
                dynamicAdapter.setItems(dynamicAccountItems);
            }
        }
    }

    /**
     * ClaimsView callback; claims are not shown on this screen.
     */
    @Override
    public void onClaimsLoaded(int claimType, List<ClaimVo> claims) {
    }

    /**
     * Does nothing unless the commuter account reports linked true; in that case existing commuter
     * rows are left as they are.
     */
    @Override
    public void onCommuterLoaded(CommuterVo commuterVo) {
        if (!AppUtils.isUiActive(this))
            return;
        if (commuterVo == null || commuterVo.getAccountLinkedStatus() == null || commuterVo.getAccountLinkedStatus().getIsLinked() == null || !commuterVo.getAccountLinkedStatus().getIsLinked())
            return;
        addCommuterAccounts(commuterVo);
    }

    /**
     * RetryListener callback with nothing to retry here.
     */
    @Override
    public void onRetry() {
    }

    @Override
    public int getActionIconRes() {
        // Zero means no action icon for this sheet.
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        // No CategoryLoader; the rows come from the presenters instead.
        return null;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.retirement_detail_fragment_layout;
    }

    @Override
    public long getCategoryId() {
        // The sheet has no single category, so zero is returned.
        return 0;
    }

    @Override
    public int getIconRes() {
        // Holds the icon set in onCreateView, and zero before that.
        return iconResId;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(title);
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
    public void onIconClicked() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity-result launcher has to be registered while the fragment is being created,
        // before it starts; that is why it is registered here and not when a row is clicked.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onTorteVelResult);

        // The receiver is registered only when a host activity exists at this point; it handles
        // balance refreshes and the review prompt.
        if (getHostActivity() != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("balance");
            filter.addAction("hsaBalance");
            filter.addAction("APP_RATING");

            LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(balanceReceiver, filter);
        }


        // The view model is scoped to this fragment, so its LiveData and loads live as long as the
        // fragment, not its view.
        EvribexRepository evribex = new EvribexRepository();
        InsurancesRepository repository = new InsurancesRepository(evribex);

        // the factory injects the repository into the ViewModel
        confirmYourPlanViewModel = new ViewModelProvider(this,
                new ConfirmYourPlanViewModel.Factory(repository)
        ).get(ConfirmYourPlanViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Title and icon are set before super so that getSheetTitle and getIconRes already return
        // them.
        title = UiUtils.getAppString(R.string.accounts);
        iconResId = R.drawable.ic_heart;
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void openUrl(String url) {

    }

    /**
     * Maps presenter progress to the base sheet's loading indicator, starting it with no delay.
     */
    @Override
    public void showProgress(boolean show) {
        if (show) {
            startLoading(0L);
        } else {
            stopLoading();
        }
    }

    /**
     * Only records the message as an analytics error event; the failure request is not used and
     * nothing is shown.
     */
    @Override
    public void showMessage(String message, LogFailureRequest request) {
        AnalyticsTracker.trackOptionalParamEvent(AnalyticsEvent2.error_in_android.value, AnalyticsParam.ERROR.value, message);
    }

    /**
     * Only request code 13 with RESULT_OK reacts, showing an info dialog tagged with TAG.
     */
    @Override
    public void onActivityResult(int requestId, int resultId, Intent data) {
        super.onActivityResult(requestId, resultId, data);
        if (resultId == Activity.RESULT_OK && requestId == 13) {
            DialogUtils.showInfoDialog(getHostActivity(), TAG, true);
        }
    }

    /**
     * On success, refreshes the type recorded in pendingRequestId and logs the matching unlink
     * event. A profile sync runs in every case, failures included.
     */
    @Override
    public void showDelinkStatus(boolean result) {
        if (!AppUtils.isUiActive(this))
            return;
        if (result) {
            if (pendingRequestId == 13L) {
                boolean isFutureRetireSync = false;
                balancePresenter.refreshBalance(isFutureRetireSync, "401k");
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACCOUNT_UNLINKED_401K.eventName, null);
            } else if (pendingRequestId == 2021L) {
                boolean isFutureRetireSync = false;
                balancePresenter.refreshBalance(isFutureRetireSync, "hsa");
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACCOUNT_UNLINKED_HSA.eventName, null);
            }
        }
        refreshBalances();
    }

    @Override
    public void onDestroy() {
        // Unregistered before super so the receiver no longer acts once the fragment goes away.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(balanceReceiver);
        super.onDestroy();
    }

    /**
     * "balance" and "hsaBalance" refresh the 401k and HSA balances. "APP_RATING" shows the review
     * prompt only while this fragment is added and visible, with the optional "fromscreen" extra
     * as its source, and then unregisters. After one prompt, this instance handles no more balance
     * broadcasts.
     */
    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null)
                return;
            String action = intent.getAction();
            if (action.equals("balance")) {
                boolean isFutureRetireSync = false;
                // The receiver is registered in onCreate, before initViews creates the presenter,
                // so an early broadcast finds it null and is dropped.
                if (balancePresenter != null) {
                    balancePresenter.refreshBalance(isFutureRetireSync, "401k");
                }
            } else if (action.equals("hsaBalance")) {
                boolean isFutureRetireSync = false;
                if (balancePresenter != null) {
                    balancePresenter.refreshBalance(isFutureRetireSync, "hsa");
                }
            } else if (action.equals("APP_RATING")) {
                if (!AccountsFragment.this.isAdded() || !isVisible()) {
                    return;
                }
                if (intent.hasExtra("fromscreen")) {
                    String from = intent.getStringExtra("fromscreen");
                    DialogUtils.showReviewPrompt(getHostActivity(), from, true);
                } else {
                    DialogUtils.showReviewPrompt(getHostActivity(), null, true);
                }

                LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(balanceReceiver);

            }
        }
    };

    /**
     * Both adapters take this fragment as their listener, so every row click comes back to
     * onItemClick.
     */
    private void setupRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        dynamicAdapter = new DynamicAccountsAdapter(this, this);
        accountsAdapter = new AccountsAdapter(this, this);

        // linked accounts first, then the accounts that can still be linked
        ConcatAdapter concatAdapter = new ConcatAdapter();
        concatAdapter.addAdapter(accountsAdapter);
        concatAdapter.addAdapter(dynamicAdapter);
        recyclerView.setAdapter(concatAdapter);

    }

    /**
     * Replaces mainItems with the reported list and then recomputes the empty view from both
     * lists.
     */
    @Override
    public void onItemsAdded(List<?> p1) {
        if (!AppUtils.isUiActive(this))
            return;
        mainItems.clear();
        mainItems.addAll(p1);
        if (mainItems.isEmpty() && otherItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            updateEmptyText();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces otherItems with the reported list; the same rule applies, the empty view shows only
     * while both lists are empty.
     */
    @Override
    public void onItemsRemoved(List<?> p1) {
        if (!AppUtils.isUiActive(this))
            return;
        otherItems.clear();
        otherItems.addAll(p1);
        if (mainItems.isEmpty() && otherItems.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            updateEmptyText();
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Orders rows by ascending getOrder. Long.compare avoids the overflow that subtraction could
     * cause, and Collections.sort is stable, so rows with equal order, such as the savings rows,
     * keep their insertion order.
     */
    private class AccountItemComparator implements Comparator<AccountItem> {
        @Override
        public int compare(AccountItem lhs, AccountItem rhs) {
            return Long.compare(lhs.getOrder(), rhs.getOrder());
        }
    }


}
