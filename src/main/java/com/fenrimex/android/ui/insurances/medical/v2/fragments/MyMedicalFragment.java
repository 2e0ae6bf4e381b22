/*
 * Shows the signed-in member's medical benefits in a bottom sheet with Current and Future tabs, a
 * member filter, ID-card detail, premium contribution, a plan summary PDF and a list of overview
 * tiles. Data comes from the local database through DbUtils and from ConfirmYourPlanViewModel,
 * whose LiveData results reach the private on...Loaded handlers and are partly written back to the
 * database. showIdCards builds the parallel current and future card lists and the filter labels,
 * and selectTab then leads through the tab listener to refreshTabContent, which redraws everything
 * for the chosen tab and filter index. Card logo URLs are resolved in loadIdCardImages and return
 * by list position to onPreSignedUrlReady, which shows the card at the selected filter index. An
 * APP_RATING local broadcast shows a rating prompt once while the sheet is visible.
 */
package com.fenrimex.android.ui.insurances.medical.v2.fragments;

import static com.fenrimex.android.utils.UiUtils.isNullOrEmpty;

import app.sync.CompletionListener;

import app.sync.MedicalDataSync;

import dental.DentalScreenListener;

import errors.ErrorHandler;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventMapper;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.dashboard.HomeTabsFragment;
import app.idcard.presenter.IdCardPresenter;
import app.idcard.view.IdCardViewHelper;
import app.insurances.InsurancesRepository;
import app.insurances.EvribexRepository;
import app.network3.SubCategoryAdapter;
import app.notification.ui.NotificationsContainerFragment;
import app.ui.base.BottomSheetFragment;
import app.ui.base.FragmentNavigator;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ErrorData;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.ui.common.activities.PdfFileViewActivityV2;
import com.fenrimex.android.ui.common.activities.SSOWebViewActivity;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.quanotix.v2.views.FilterBottomSheetFragment;
import com.fenrimex.android.ui.insurances.common.fragment.SummarizedIdCardViewFragment;
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlan;
import com.fenrimex.android.ui.insurances.common.model.BookmarkedPlansResponse;
import com.fenrimex.android.ui.insurances.common.model.Contribution;
import com.fenrimex.android.ui.insurances.common.model.Plan;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.common.model.PxSettings;
import com.fenrimex.android.ui.insurances.common.model.Section;
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.MedicalNavigationHelper;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.db.DbUtils;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

import sso.SsoLauncher;

public class MyMedicalFragment extends BottomSheetFragment implements ItemClickListener<Object>, CategoryLoader, DentalScreenListener,
    app.sso.view.SsoLinkView, ErrorHandler, IdCardLogoListener,
    TabLayout.OnTabSelectedListener {

    /**
     * Tag passed to LogUtils.reportError when the branding icon color cannot be parsed in
     * initViews.
     */
    public static final String LOG_TAG = "s";
    String subtitle;
    String description;
    /**
     * Filled in onCreateView from UiUtils.getDurationLabel for this fragment's category and
     * returned unchanged by getIconRes.
     */
    int statusBarColor;
    /**
     * Presenter built with this fragment as its callback target; initViews and onContentReady ask
     * it for cards of type medical.
     */
    private IdCardPresenter loader;
    /**
     * Adapter for the overview tiles; it is created with this fragment, so row clicks reach
     * onItemClick with a position into overviewItems.
     */
    private SubCategoryAdapter adapter;
    // Member filter row; the current plan-summary layout may not contain it, so every use checks for null.
    private View memberSelector;
    private TextView memberNameText;
    private View memberDropdown;
    private RelativeLayout contributionLayout;
    private RelativeLayout planSummaryLayout;
    private RelativeLayout planSummaryContainer;
    private TextView contributionTitle;
    private TextView contributionValue;
    private RelativeLayout overviewLayout;
    private RelativeLayout cignaLayout;
    /**
     * Read from AppPref in onCreateView; when nothing is saved, the view model fetches PX settings
     * and onSettingsLoaded stores the value here and in AppPref, so later opens skip the request.
     */
    private String contributionFrequency;
    /**
     * In-memory sections; null means not loaded yet. It is filled from the view model or from the
     * DbResponse cached under id 2001, and loadMedicalData and loadCategoryData only read the
     * cache while it is still null.
     */
    private List<Section> sections;
    /**
     * Loaded on demand from the database with id 4, this fragment's category, before its
     * applicability flag is checked in updatePlanSelection.
     */
    private Category category;
    /**
     * Completion listener stored by loadCategoryData; it is completed by updatePlanSelection when
     * no bookmarked plan is found, or by onContributionLoaded after a local plan sync.
     */
    private CompletionListener planCallback;
    private RecyclerView recyclerView;
    private ImageView logoImage;
    /**
     * Created in showIdCards only once at least one contact has a label, so it stays null until ID
     * cards have been processed.
     */
    private FilterBottomSheetFragment filterDialog;
    private TabLayout tabLayout;
    private TextView planYearText;
    private RelativeLayout filterLayout;
    /**
     * Rebuilt by populateOverview for the tab on screen and handed to the adapter; onItemClick
     * indexes this same list with the adapter position, so the two must stay in the same order.
     */
    private List<SubCategoryResponse> overviewItems = new ArrayList<>();

    /**
     * Current-plan cards for the filter, with the primary member's card pinned at index 0 when the
     * user is primary. selectedFilterIndex is used directly as the index into this list or
     * futureIdCards, depending on the tab.
     */
    private List<IdCardVo> currentIdCards = new ArrayList<>();
    private List<IdCardVo> futureIdCards = new ArrayList<>();
    /**
     * Display names in filter order. The list is deduplicated by formatted name, so two contacts
     * whose names format the same share one label, and only the first contact id is mapped.
     */
    private List<String> filterLabels = new ArrayList<>(0);
    /**
     * Maps contact id to display name in insertion order; it is passed to the filter dialog, and
     * onFilterSelected uses the dialog's result as a key here.
     */
    private LinkedHashMap<String, String> filterContactIds = new LinkedHashMap<>(0);
    private ConfirmYourPlanViewModel viewModel = null;
    /**
     * Position in filterLabels; it starts at 0, the first label, and is reassigned by
     * onFilterSelected.
     */
    private int selectedFilterIndex = 0;
    /**
     * Reloaded from DbUtils in onResume and for each tab in refreshTabContent; it supplies the
     * client-facing name for analytics and the provider name that decides whether the provider
     * container shows.
     */
    private IdCardVo currentIdCard;
    private IdCardVo rxIdCard;
    /**
     * Tab codes kept in selectedTab. They are not tab positions: onTabSelected maps position 0 to
     * TAB_CURRENT and any other position to TAB_FUTURE, and selectTab maps them back.
     */
    private int TAB_CURRENT = 1;
    private int TAB_FUTURE = 2;
    private int DEFAULT_TAB = TAB_CURRENT;
    private int selectedTab = DEFAULT_TAB;
    /**
     * Taken once from the first non-null future card in showIdCards. If that card has no year,
     * planYear stays -1 and the future tab hides its year text; planMonth is only read while
     * planYear is still -1.
     */
    private int planYear = -1;
    private String planMonth = null;

    /**
     * Medical data for each tab, read from DbUtils; a null value hides the overview box and the
     * plan summary for that tab, and openPlanSummaryPdf does nothing for it.
     */
    private MyMedicalData currentMedicalData;
    private MyMedicalData futureMedicalData;

    /**
     * Sets the sheet texts, builds the view model and its observers, and decides where future plan
     * data comes from, all before the base class creates the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.subtitle = UiUtils.getString(R.string.medical_subtitle);
        this.statusBarColor = UiUtils.getDurationLabel(getCategoryId());
        this.description = null;

        loader = new IdCardPresenter(this);

        EvribexRepository evribexRepository = new EvribexRepository();
        InsurancesRepository insurancesRepository = new InsurancesRepository(evribexRepository);
        // ViewModelProvider keyed to this fragment returns the same instance for as long as the
        // fragment lives, with the factory supplying an InsurancesRepository built over
        // EvribexRepository.
        viewModel = new ViewModelProvider(this, new ConfirmYourPlanViewModel.Factory(insurancesRepository)).get(ConfirmYourPlanViewModel.class);
        // Observers are attached before any load below, so results from loadPxSettings, loadPlan
        // and loadIdCards are not missed.
        observeViewModel();

        contributionFrequency = AppPref.getContributionFrequency();
        if (contributionFrequency == null) {
            viewModel.loadPxSettings();
        }

        // With contact and card records already stored, future plan quotes are looked up here;
        // otherwise the view model loads ID cards, and onIdCardContactsLoaded, observing the
        // contact ids, runs the same scan.
        List<IdCardContactIdVo> cardIds = DbUtils.loadAll(IdCardContactIdVo.class);
        if (cardIds != null && !cardIds.isEmpty()) {
            DbResponse contactResponse = DbUtils.loadById(DbResponse.class, 2025L);
            // Each qualifying card sends loadPlan with 2025 as its category; the reply reaches
            // onPlanDataLoaded, which syncs it and rereads futureMedicalData. Once a DbResponse
            // with id 2025 exists, this request is no longer sent.
            if (contactResponse == null) { //future plan data is not cached yet
                if (!cardIds.isEmpty()) {
                    for (IdCardContactIdVo contactIdVo : cardIds) {
                        if (contactIdVo != null) {
                            //get all cards for this contact id
                            List<IdCardVo> cardsToProcess = new ArrayList<>();
                            cardsToProcess.addAll(contactIdVo.getIdCards());
                            if (!cardsToProcess.isEmpty()) {
                                String contactIdCards = cardsToProcess.get(0).getContactId();
                                // Only the group whose first card belongs to the signed-in user is
                                // scanned, and AppPref.getUser() must return a user here. Each
                                // future medical or rx card with a quote number sends its own
                                // request, so one group can send several.
                                if (!isNullOrEmpty(contactIdCards) && contactIdCards.equals(AppPref.getUser().getContactId())) {
                                    for (IdCardVo cardToProcess : cardsToProcess) {
                                        //find quote id for medical/rx card type if it is future card
                                        if ((cardToProcess.getCardType().equals("medical") || cardToProcess.getCardType().equals("rx")) && cardToProcess.getIsFutureIdCard()) {
                                            //request future plan data by quote id
                                            if (!isNullOrEmpty(cardToProcess.getCPQuoteNumber())) {
                                                viewModel.loadPlan(cardToProcess.getCPQuoteNumber(), 2025L);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else { //future plan data has already been cached
                // Cached already, so the future data is read straight from the database with no
                // network call.
                futureMedicalData = DbUtils.getFutureMedicalData();
            }
        } else {
            viewModel.loadIdCards(null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Reacts only to APP_RATING while this fragment is added and visible, passing the fromscreen
     * extra when present, then unregisters itself so one registration yields at most one prompt.
     */
    private final BroadcastReceiver appRatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null && intent.getAction().equals("APP_RATING") && isAdded() && isVisible()) {
                if (intent.hasExtra("fromscreen")) {
                    DialogUtils.showReviewPrompt(getHostActivity(), intent.getStringExtra("fromscreen"), true);
                } else {
                    DialogUtils.showReviewPrompt(getHostActivity(), null, true);
                }
                LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(MyMedicalFragment.this.appRatingReceiver);
            }
        }
    };

    /**
     * Registers the filter result listener and the rating receiver once per fragment instance, not
     * per view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Results the filter bottom sheet posts under requestKey on the child fragment manager are
        // delivered to onFilterSelected, bound to this fragment's lifecycle.
        getChildFragmentManager().setFragmentResultListener("requestKey", this, this::onFilterSelected);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_RATING");
        // Unregistered after the first prompt in onReceive, in onSecondaryAction, or in onDestroy.
        // Removing it a second time is a no-op for LocalBroadcastManager.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(appRatingReceiver, intentFilter);
    }

    /**
     * Reloads the current medical card from the database on every resume. When the home tabs or
     * notifications fragment is in the host's manager, the status bar is recolored after 100 ms on
     * the main thread; updateStatusBar checks visibility again because the sheet can be hidden by
     * then.
     */
    @Override
    public void onResume() {
        super.onResume();
        currentIdCard = DbUtils.getCurrentIdCard(1);
        if (getHostActivity().getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.TAG) instanceof HomeTabsFragment
            || getHostActivity().getSupportFragmentManager().findFragmentByTag(NotificationsContainerFragment.TAG) instanceof NotificationsContainerFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(this::updateStatusBar, 100L);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Balances the registration in onCreate; if the receiver was already removed, this call does
     * nothing.
     */
    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
        super.onDestroy();
    }

    /**
     * Gives the window a primaryMediumTextColor status bar with the light-status-bar flag, and
     * only while this fragment is visible.
     */
    private void updateStatusBar() {
        if (!isVisible()) {
            return;
        }
        UiUtils.setStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.primaryMediumTextColor));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }

    /**
     * Binds views and then loads data. The order matters: setupTabs calls selectTab, which runs
     * refreshTabContent, and that touches the layouts, planYearText, recyclerView and adapter, so
     * each must be assigned before setupTabs.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initLoadingViews(view);
        recyclerView = view.findViewById(R.id.list);
        contributionLayout = view.findViewById(R.id.contribution_layout);
        contributionTitle = view.findViewById(R.id.contribution_title);
        contributionValue = view.findViewById(R.id.contribution_value);
        planSummaryLayout = view.findViewById(R.id.plan_summary_layout);
        planSummaryContainer = view.findViewById(R.id.plan_summary_container);
        // Plan summary and provider container clicks are routed to this fragment's onClick.
        planSummaryLayout.setOnClickListener(this);

        //set container hide
        planSummaryContainer.setVisibility(View.GONE);

        overviewLayout = view.findViewById(R.id.plan_summary_group_box_layout);
        overviewLayout.setVisibility(View.GONE);

        cignaLayout = view.findViewById(R.id.cigna_container);
        cignaLayout.setOnClickListener(this);

        memberSelector = view.findViewById(R.id.member_selector);
        memberNameText = view.findViewById(R.id.member_name_text);
        memberDropdown = view.findViewById(R.id.member_dropdown);
        if (memberSelector != null) {
            memberSelector.setOnClickListener(this);
        }

        logoImage = view.findViewById(R.id.logo_image);
        tabLayout = view.findViewById(R.id.tab_layout);
        filterLayout = view.findViewById(R.id.header_container);
        ImageView filterIcon = view.findViewById(R.id.filter_icon);
        Branding branding = BrandingHolder.getBranding();
        // The filter icon tint defaults to semiBlackColor; a branding color that Color.parseColor
        // rejects is reported without failing, and the default is kept.
        int borderColor = ContextCompat.getColor(requireContext(), R.color.semiBlackColor);
        if (branding != null) {
            try {
                borderColor = Color.parseColor(branding.getIconColor());
            } catch (IllegalArgumentException e1) {
                LogUtils.reportError(LOG_TAG, e1.getMessage(), e1, false);
            }
        }
        filterIcon.setColorFilter(borderColor);

        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        // The app bar takes 20 percent of the height through the base class helper, and its offset
        // listener comes from createOffsetListener.
        setLayoutHeightPercent(20, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createOffsetListener());

        TextView descriptionText = getDescriptionText();
        descriptionText.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondaryTextColor));

        setupRecyclerView();

        planYearText = view.findViewById(R.id.planYearText);

        // Draws the Current tab right away with whatever data is present, which at this point is
        // empty card lists.
        setupTabs();

        // When DbUtils.isCached(9) is true, cards load through the presenter at once; otherwise
        // requestEngagement(0, 9) is sent, and cards are loaded later in onContentReady.
        if (DbUtils.isCached(9L)) {
            loader.loadIdCards("medical");
        } else {
            requestEngagement(0L, 9L);
        }

        // Four is this fragment's category. Without a cache the adapter is first given null, which
        // empties the list, before the engagement request goes out.
        if (DbUtils.isCached(4L)) {
            loadMedicalData();
        } else {
            adapter.setSubCategories(null, 4L);
            requestEngagement(0L, 4L);
        }
    }

    /**
     * Reloads medical data, which redraws the selected tab through selectTab, then reloads cards
     * and hides the loading indicator.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        loadMedicalData();
        loader.loadIdCards("medical");
        hideLoading();
    }

    /**
     * Unregisters the rating receiver before the sheet leaves, so no prompt appears once the
     * fragment is being popped, then hides the keyboard and pops the host's back stack.
     */
    @Override
    public void onSecondaryAction() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
        AppUtils.hideKeyboard(getHostActivity());
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Resets the view model's section loading state; this does nothing before the view model
     * exists.
     */
    @Override
    public void refreshFromQueue() {
        if (viewModel != null) {
            viewModel.resetSectionsLoading();
        }
    }

    @Override
    public void showContacts(List<IdCardContactIdVo> idCardContactIds) {

    }

    /**
     * Splits cards into current and future lists, builds the member filter, pairs each contact
     * across both lists, adding placeholders where needed, then updates filter visibility and
     * redraws the selected tab. idCards must be non-null, because new ArrayList(null) throws.
     */
    @Override
    public void showIdCards(List<IdCardVo> idCards) {
        // Both filter collections are rebuilt from scratch on each call, while selectedFilterIndex
        // keeps its value.
        filterContactIds.clear();
        filterLabels.clear();

        List<IdCardVo> cardsToProcess = new ArrayList<>(idCards).stream().filter(Objects::nonNull).collect(Collectors.toList());
        if (cardsToProcess != null && cardsToProcess.size() > 0) {
            // Sorting uses IdCardVo's natural ordering and fixes the order in which both lists and
            // the labels are built below.
            Collections.sort(cardsToProcess);
            List<IdCardVo> allCards = new ArrayList<>(0);
            List<IdCardVo> futureCards = new ArrayList<>(0);

            IdCardVo currentCard = null;
            IdCardVo futureCard = null;
            // For a primary member, a first pass puts the member's own label and cards at the
            // front, and a second pass appends other contacts.
            if (AppUtils.isPrimaryMember()) {
                String primaryContactId = AppPref.getUser().getContactId();
                for (IdCardVo card : cardsToProcess) {
                    String memberName = formatMemberName(card);
                    // Each later primary card replaces the earlier one in its list at index 0:
                    // with primary current cards A then B in sort order, allCards holds only B and
                    // currentCard is B, and the same holds for future cards.
                    if (!isNullOrEmpty(card.getContactId()) && card.getContactId().equalsIgnoreCase(primaryContactId)) {
                        if (!filterLabels.contains(memberName)) {
                            filterLabels.add(0, memberName);
                            filterContactIds.put(card.getContactId(), memberName);
                        }

                        if (filterLabels.contains(memberName)) {
                            if (card.getIsFutureIdCard()) {
                                futureCards.remove(futureCard);
                                futureCards.add(0, card);
                                futureCard = card;
                            } else {
                                allCards.remove(currentCard);
                                allCards.add(0, card);
                                currentCard = card;
                            }
                        }
                    }
                }

                // Other contacts are appended in sort order, skipping rx cards and any card
                // carrying an error code, with labels added in the order their names first appear.
                for (IdCardVo card : cardsToProcess) {
                    String memberName = formatMemberName(card);
                    if (!isNullOrEmpty(card.getContactId()) && !card.getContactId().equalsIgnoreCase(primaryContactId) && !card.getCardType().equals("rx")
                        && card.getErrorCode() == null) {

                        if (!filterLabels.contains(memberName)) {
                            filterLabels.add(memberName);
                            filterContactIds.put(card.getContactId(), memberName);
                        }

                        if (filterLabels.contains(memberName)) {
                            if (card.getIsFutureIdCard()) {
                                futureCards.add(card);
                            } else {
                                allCards.add(card);
                            }
                        }
                    }
                }
            } else {
                // For a non-primary user, other contacts' cards and the user's own rx cards are
                // kept only without an error code. The user's own non-rx cards, and cards with an
                // empty contact id, are dropped only for error 1003, the code the placeholders
                // below carry.
                String primaryContactId = AppPref.getUser().getContactId();
                for (IdCardVo card : cardsToProcess) {
                    if ((card != null && !isNullOrEmpty(card.getContactId()) && !card.getContactId().equalsIgnoreCase(primaryContactId))
                        || (card != null && !isNullOrEmpty(card.getContactId()) && card.getContactId().equalsIgnoreCase(primaryContactId) && card.getCardType().equals("rx"))) {

                        if (card.getErrorCode() != null && (card.getErrorCode().longValue() == 1001L
                            || card.getErrorCode().longValue() == 1002L
                            || card.getErrorCode().longValue() == 1003L)) {
                            continue;
                        }

                        if (card.getErrorCode() != null) {
                            continue;
                        }

                        String memberName = formatMemberName(card);

                        if (!filterLabels.contains(memberName)) {
                            filterLabels.add(memberName);
                            filterContactIds.put(card.getContactId(), memberName);
                        }

                        if (filterLabels.contains(memberName)) {
                            if (card.getIsFutureIdCard()) {
                                futureCards.add(card);
                            } else {
                                allCards.add(card);
                            }
                        }

                    } else {
                        if (card.getErrorCode() != null && card.getErrorCode().longValue() == 1003L) {
                            continue;
                        }
                        String memberName = formatMemberName(card);
                        if (!filterLabels.contains(memberName)) {
                            filterLabels.add(memberName);
                            filterContactIds.put(card.getContactId(), memberName);
                        }

                        if (filterLabels.contains(memberName)) {
                            if (card.getIsFutureIdCard()) {
                                futureCards.add(card);
                            } else {
                                allCards.add(card);
                            }
                        }
                    }
                }
            }

            // Runs only when both lists have cards. A current card whose contact has no future
            // card gets that contact's future cards from the whole sorted input, or a placeholder.
            // Example: current [Ann, Ben], future [Ann], and no future card for Ben in the input,
            // so futureCards becomes [Ann, Ben placeholder].
            if (!allCards.isEmpty() && !futureCards.isEmpty()) {
                for (IdCardVo card : allCards) {
                    if (card == null || isNullOrEmpty(card.getContactId())) {
                        continue;
                    }
                    boolean match = allCards.isEmpty() ? false : true;
                    if (match) {
                        boolean contains = false;
                        for (IdCardVo futureCardV2 : futureCards) {
                            if (futureCardV2 != null && !isNullOrEmpty(futureCardV2.getContactId()) && futureCardV2.getContactId().equalsIgnoreCase(card.getContactId())) {
                                contains = true;
                            }
                        }
                        if (!contains) {
                            //look among all cards for this contact's future card
                            boolean addedFutureCard = false;
                            for (IdCardVo futureCardToProcess : cardsToProcess) {
                                if (!isNullOrEmpty(futureCardToProcess.getContactId()) && futureCardToProcess.getContactId().equalsIgnoreCase(card.getContactId()) && futureCardToProcess.getIsFutureIdCard()) {
                                    futureCards.add(futureCardToProcess);
                                    addedFutureCard = true;
                                }
                            }
                            if (!addedFutureCard) {
                                //create a fake future card
                                IdCardVo futureCardPlaceHolder = new IdCardVo();
                                futureCardPlaceHolder.setCardType("medical");
                                futureCardPlaceHolder.setErrorCode(1003L);
                                futureCardPlaceHolder.setErrorMessage(getString(R.string.id_card_not_updated));
                                futureCardPlaceHolder.setContactId(card.getContactId());
                                futureCardPlaceHolder.setFirstName(card.getFirstName());
                                futureCardPlaceHolder.setLastName(card.getLastName());
                                futureCardPlaceHolder.setOrderWeight(card.getOrderWeight());
                                futureCardPlaceHolder.setIsFutureIdCard(true);
                                futureCards.add(futureCardPlaceHolder);
                            }
                        }
                    }
                }

                // After sorting, the primary member's future card is moved back to index 0 so it
                // lines up with the first label.
                Collections.sort(futureCards);
                if (futureCard != null) {
                    futureCards.remove(futureCard);
                    futureCards.add(0, futureCard);
                }
            }

            // The reverse pairing gives each future contact a current card or placeholder, but
            // only when allCards already has cards; a user with only future cards gets no current
            // placeholders.
            if (!futureCards.isEmpty()) {
                for (IdCardVo card : futureCards) {
                    if (card == null || isNullOrEmpty(card.getContactId())) {
                        continue;
                    }
                    boolean match = allCards.isEmpty() ? false : true;
                    if (match) {
                        boolean contains = false;
                        for (IdCardVo card1 : allCards) {
                            if (card1 != null && !isNullOrEmpty(card1.getContactId()) && card1.getContactId().equalsIgnoreCase(card.getContactId())) {
                                contains = true;
                            }
                        }
                        if (!contains) {
                            //look among all cards for this contact's current card
                            boolean addedFutureCard = false;
                            for (IdCardVo futureCardToProcess : cardsToProcess) {
                                if (!isNullOrEmpty(futureCardToProcess.getContactId()) && futureCardToProcess.getContactId().equalsIgnoreCase(card.getContactId()) && !futureCardToProcess.getIsFutureIdCard()) {
                                    allCards.add(futureCardToProcess);
                                    addedFutureCard = true;
                                }
                            }
                            if (!addedFutureCard) {
                                //create a fake current card
                                IdCardVo futureCardPlaceHolder = new IdCardVo();
                                futureCardPlaceHolder.setCardType("medical");
                                futureCardPlaceHolder.setErrorCode(1003L);
                                futureCardPlaceHolder.setErrorMessage(getString(R.string.id_card_not_updated));
                                futureCardPlaceHolder.setContactId(card.getContactId());
                                futureCardPlaceHolder.setFirstName(card.getFirstName());
                                futureCardPlaceHolder.setLastName(card.getLastName());
                                futureCardPlaceHolder.setOrderWeight(card.getOrderWeight());
                                futureCardPlaceHolder.setIsFutureIdCard(false);
                                allCards.add(futureCardPlaceHolder);
                            }
                        }
                    }
                }
            }

            // As with future cards, the primary current card is pinned to index 0 after sorting,
            // so position 0 of both lists matches the primary member's label.
            Collections.sort(allCards);
            if (currentCard != null) {
                allCards.remove(currentCard);
                allCards.add(0, currentCard);
            }

            this.currentIdCards = allCards;
            this.futureIdCards = futureCards;
            //show filter dropdown if future card exist
            if (!futureCards.isEmpty()) {
                filterLayout.setVisibility(View.VISIBLE);
                // Only the first non-null future card is checked, because the loop breaks on it.
                // On later calls, once planYear is set, the loop runs through without changing
                // anything.
                for (IdCardVo card : futureIdCards) {
                    if (card == null) {
                        continue;
                    }
                    if (planYear == -1) {
                        if (card.getPlanYear() != null) {
                            planYear = card.getPlanYear();
                        }
                        if (planMonth == null && !isNullOrEmpty(card.getPlanMonth())) {
                            planMonth = card.getPlanMonth();
                        }
                        break;
                    }
                }
            } else {
                filterLayout.setVisibility(View.GONE);
            }

            // With exactly one current card the dropdown arrow is hidden and the selector stops
            // opening the dialog; later calls in this method do not restore either.
            if (currentIdCards.size() == 1) {
                if (memberDropdown != null) {
                    memberDropdown.setVisibility(View.GONE);
                }
                if (memberSelector != null) {
                    memberSelector.setOnClickListener(null);
                }
            }
            if (!filterContactIds.isEmpty()) {
                // A new dialog is built on every call from the contact-to-name map, and the
                // selector label shows the first current card's name.
                filterDialog = FilterBottomSheetFragment.Companion.newInstanceWithMap(filterContactIds, "", "");

                if (memberSelector != null && memberNameText != null) {
                    if (currentIdCards != null && currentIdCards.size() > 0) {
                        memberNameText.setText(formatMemberName(currentIdCards.get(0)));
                        memberSelector.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Redraws through the tab listener, so new card lists and filter visibility take
            // effect at once.
            selectTab();
        }
    }

    /**
     * Joins first and last name with a space and passes the result through
     * AppUtils.capitalizeWords; when the first name is empty, the card's member name is used
     * instead. Equal results count as one member in filterLabels.
     */
    private String formatMemberName(IdCardVo card) {
        String memberName;
        if (!isNullOrEmpty(card.getFirstName())) {
            memberName = card.getFirstName().concat(" ").concat(card.getLastName());
            memberName = AppUtils.capitalizeWords(memberName);
        } else {
            memberName = AppUtils.capitalizeWords(card.getMemberName());
        }
        return memberName;
    }

    /**
     * Divider uses list_divider when that drawable resolves and the default otherwise.
     * updateOverviewList runs before setAdapter, so the list starts hidden while overviewItems is
     * empty.
     */
    private void setupRecyclerView() {
        DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), new LinearLayoutManager(getContext()).getOrientation());
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider);
        if (drawable != null) {
            itemDecor.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(itemDecor);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new SubCategoryAdapter(this);
        updateOverviewList();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Hides the list when there is nothing to show; otherwise passes overviewItems to the adapter
     * under category 4.
     */
    private void updateOverviewList() {
        if (overviewItems == null || overviewItems.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        adapter.setSubCategories(overviewItems, 4L);
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatSubtitle(subtitle);
    }

    @Override
    public CharSequence getDescription() {
        return description;
    }

    @Override
    public boolean isDescriptionVisible() {
        return false;
    }

    /**
     * Receives a resolved logo URL for the card at groupPosition in the list of the tab on screen,
     * directly from loadIdCardImages for media-host URLs and from the AwsImageFetcher built there.
     * It stores the URL on that card and shows its detail only when it is the selected filter's
     * card. Progress is hidden on every call, and positions outside the list are ignored.
     */
    @Override
    public void onPreSignedUrlReady(int groupPosition, String copaySummaryDocumentUrl, RecyclerView.ViewHolder holder) {
        // Callbacks can arrive after the fragment is detached, so they are dropped then.
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        showProgress(false);

        if (selectedTab == TAB_CURRENT) {
            if (currentIdCards != null && currentIdCards.size() > 0 && groupPosition < currentIdCards.size()) {
                currentIdCards.get(groupPosition).setPreSignedUrl(copaySummaryDocumentUrl);
                if (selectedFilterIndex == groupPosition) {
                    showIdCardDetail(currentIdCards.get(groupPosition));
                }
            }
        } else {
            if (futureIdCards != null && futureIdCards.size() > 0 && groupPosition < futureIdCards.size()) {
                futureIdCards.get(groupPosition).setPreSignedUrl(copaySummaryDocumentUrl);
                if (selectedFilterIndex == groupPosition) {
                    showIdCardDetail(futureIdCards.get(groupPosition));
                }
            }
        }

    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    /**
     * Handles the plan summary tile, the provider container and the member selector; the base
     * class handles the click first.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.plan_summary_layout) {
            openPlanSummaryPdf();
        } else if (viewId == R.id.cigna_container) {
            // SsoLauncher is given this fragment as its link view; onUrlReceived opens whatever
            // link comes back.
            AnalyticsTracker.logCignaBenefitsMedicalSso();
            SsoLauncher lanncher = new SsoLauncher(this);
            lanncher.launch("cigna", null, null);
        } else if (viewId == R.id.member_selector) {
            // The dialog exists only after showIdCards has found contacts.
            if (filterDialog != null) {
                filterDialog.show(getChildFragmentManager(), FilterBottomSheetFragment.Companion.getTAG());
            }
        }
    }

    /**
     * Tracks the tapped tile and opens its detail screen; it does nothing without a host activity
     * or for items that are not SubCategoryResponse.
     */
    @Override
    public void onItemClick(int groupPosition, Object category, View view) {
        if (getHostActivity() == null) {
            return;
        }
        if (category != null && category instanceof SubCategoryResponse) {
            SubCategoryResponse item = (SubCategoryResponse) category;
            String eventName = AnalyticsEventMapper.getMedicalEventName(BenefitResources.ServiceCategory.fromId(item.getSubCategoryId()));
            AnalyticsTracker.trackBundle(eventName, null);
            AnalyticsTracker.trackScreen(getHostActivity(), AppUtils.toScreenName(item.getFrontView().getTitle()));
            // The medical overview tile opens the cost screen and logs balance events; every other
            // tile opens the generic sub-category screen. Both take the item from overviewItems by
            // groupPosition, so the adapter must show that list in the same order.
            if (item.getSubCategoryId() == BenefitResources.ServiceCategory.MEDICAL_OVERVIEW.getId()) {
                MedicalCostFragment costFragment = MedicalCostFragment.newInstance(overviewItems.get(groupPosition), null);
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), costFragment, MedicalCostFragment.SCREEN_NAME, true);

                AnalyticsTracker.trackBundle(AnalyticsEvent.MEDICAL_BALANCE_VIEW.eventName, null);
                AnalyticsTracker.logMedicalTileBalanceSelect();
            } else {
                MedicalSubCategoryFragment fragment = MedicalSubCategoryFragment.newInstance(overviewItems.get(groupPosition));
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), fragment, MedicalSubCategoryFragment.TAG20, true);
            }

            AnalyticsTracker.trackPlanSectionEvent(AnalyticsEvent.MY_MEDICAL_DETAIL.eventName, currentIdCard != null ? currentIdCard.getClientFacingName() : null, item.getFrontView() != null ? item.getFrontView().getTitle() : null);
        }
    }

    /**
     * Supplies this fragment as its own CategoryLoader, so the sheet's category requests come to
     * loadCategoryData below.
     */
    @Override
    public CategoryLoader getEngagementRequest() {
        return this;
    }

    @Override
    public void onPrimaryAction() {

    }

    /**
     * Layout that holds every view bound in initViews, including the tab layout, header container
     * and card container.
     */
    @Override
    public int getContentLayoutId() {
        return R.layout.ui_medical_v2_my_medical_plan_summary;
    }

    @Override
    public int getIconRes() {
        return statusBarColor;
    }

    /**
     * Returns 4, the category this fragment shows; other code in this class uses the literal 4
     * rather than calling this method.
     */
    public long getCategoryId() {
        return 4L;
    }

    /**
     * Shows the message as a short toast.
     */
    @Override
    public void showMessage(String message, LogFailureRequest request) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Also observes the view model's loading LiveData and is called before card images load; true
     * shows the base loading view with no delay argument, and false hides it.
     */
    @Override
    public void showProgress(boolean display) {
        super.showProgress(display);
        if (display) {
            showLoading(0L);
        } else {
            hideLoading();
        }
    }

    /**
     * Looks only at the first section whose slug is medical and returns the last plan in it that
     * counts as chosen: bookmarked when bookmarking is enabled, otherwise myPlan true. Plans with
     * a null myPlan are skipped. Example: [A myPlan true, B myPlan true and bookmarked] returns B
     * either way.
     */
    private Plan findBookmarkedPlan(List<Section> sections, Category category) {
        Plan bookmarkedPlan = null;
        if (sections != null && !sections.isEmpty()) {
            for (Section section : sections) {
                if (section == null || isNullOrEmpty(section.getSectionSlug())) {
                    continue;
                }
                if (section.getSectionSlug().equals("medical")) {
                    if (section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                        for (Plan plan : section.getWidget().getData()) {
                            if (plan == null || plan.getMyPlan() == null) {
                                continue;
                            }
                            boolean isBookmarked = AppUtils.isBookmarkingEnabled() ? plan.isBookmarked() : plan.getMyPlan();
                            if (isBookmarked) {
                                bookmarkedPlan = plan;
                            }
                        }
                    }
                    // only the first medical section is used
                    break;
                }
            }
        }
        return bookmarkedPlan;
    }

    /**
     * Each LiveData is tied to the view lifecycle owner, so observers are removed when the view is
     * destroyed.
     */
    private void observeViewModel() {
        viewModel.getSections().observe(getViewLifecycleOwner(), this::onSectionsReceived);
        viewModel.getPlan().observe(getViewLifecycleOwner(), this::onCategoryPlanLoaded);
        viewModel.getPxSettings().observe(getViewLifecycleOwner(), this::onSettingsLoaded);
        viewModel.getBookmarkedPlans().observe(getViewLifecycleOwner(), this::onBookmarkedPlansLoaded);
        viewModel.getContactIds().observe(getViewLifecycleOwner(), this::onIdCardContactsLoaded);
        viewModel.getOePlan().observe(getViewLifecycleOwner(), this::onPlanDataLoaded);
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onFailure);
        viewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), this::showProgress);
    }

    /**
     * Keeps the sections in memory before caching them, because updatePlanSelection reads the
     * field, not the argument.
     */
    private void onSectionsReceived(List<Section> sections) {
        this.sections = sections;
        onSectionsLoaded(sections);
    }

    private void onSectionsLoaded(List<Section> sections) {
        cacheSections(sections);
        updatePlanSelection();
    }

    /**
     * Serializes the sections to JSON and saves them as DbResponse 2001, the same id that
     * loadMedicalData, onDataRefreshed and loadCategoryData parse back with a Gson TypeToken.
     */
    private void cacheSections(List<Section> sections) {
        String responseString = new Gson().toJson(sections);
        DbResponse response = new DbResponse(2001L, responseString);
        if (viewModel != null) {
            viewModel.saveResponse(response, 2001L, null);
        }
    }

    /**
     * Runs only when category 4 is marked applicable. A chosen plan with details and a quote id
     * loads its summary and balances; with no chosen plan the stored callback is completed with
     * true. A chosen plan without details or quote id leaves the callback uncalled here.
     */
    private void updatePlanSelection() {
        if (category == null) {
            category = DbUtils.loadById(Category.class, 4L);
        }
        if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {
            Plan bookedPlan = findBookmarkedPlan(sections, category);
            if (bookedPlan != null) {
                if (bookedPlan.getHasPlanDetails() != null && bookedPlan.getHasPlanDetails() && !isNullOrEmpty(bookedPlan.getSfdcCpQuoteId())) {
                    loadPlanSummary(bookedPlan.getSfdcCpQuoteId(), 4L);
                }
            } else if (planCallback != null) {
                planCallback.onComplete(true);
            }
        }
    }

    /**
     * Handles only category 4 plan data with a plan id; MedicalDataSync stores it locally and
     * reports to onContributionLoaded. Category 2025 results go to onPlanDataLoaded instead.
     */
    private void onCategoryPlanLoaded(PlanData planData) {
        if (planData != null && !isNullOrEmpty(planData.getPlanId()) && planData.getCategoryId() != null && planData.getCategoryId() == 4L) {
            MedicalDataSync sync = new MedicalDataSync(this::onContributionLoaded);
            sync.syncMedicalDataLocal(planData);
        }
    }

    private void onContributionLoaded(boolean success) {
        if (planCallback != null) {
            planCallback.onComplete(success);
        }
    }

    /**
     * The settings object must be non-null; only a non-empty frequency replaces the stored one.
     */
    private void onSettingsLoaded(PxSettings settings) {
        if (!isNullOrEmpty(settings.getContributionFrequency())) {
            contributionFrequency = settings.getContributionFrequency();
            AppPref.setContributionFrequency(contributionFrequency);
        }
    }

    /**
     * The response must be non-null; only a non-empty list is applied, through
     * MedicalNavigationHelper with this fragment.
     */
    private void onBookmarkedPlansLoaded(BookmarkedPlansResponse response) {
        List<BookmarkedPlan> bookmarkedPlansList = response.getBookmarkedPlansList();
        if (bookmarkedPlansList != null && !bookmarkedPlansList.isEmpty()) {
            MedicalNavigationHelper.getInstance().applyBookmarksAndRefresh(bookmarkedPlansList, this);
        }
    }

    /**
     * Repeats the future-quote scan from onCreateView for contacts delivered by the view model,
     * skipped once DbResponse 2025 exists so plans are not requested again.
     */
    private void onIdCardContactsLoaded(List<IdCardContactIdVo> contactIdVos) {
        DbResponse contactResponse = DbUtils.loadById(DbResponse.class, 2025L);
        if (contactResponse == null && contactIdVos != null && !contactIdVos.isEmpty()) { //future plan data is not cached yet
            for (IdCardContactIdVo contactIdVo : contactIdVos) {
                if (contactIdVo != null) {
                    //get all cards for this contact id
                    List<IdCardVo> cardsToProcess = new ArrayList<>();
                    cardsToProcess.addAll(contactIdVo.getIdCards());
                    if (!cardsToProcess.isEmpty()) {
                        String contactId = cardsToProcess.get(0).getContactId();
                        if (!isNullOrEmpty(contactId) && contactId.equals(AppPref.getUser().getContactId())) {
                            for (IdCardVo cardToProcess : cardsToProcess) {
                                //find quote id for medical/rx card type if it is future card
                                if ((cardToProcess.getCardType().equals("medical") || cardToProcess.getCardType().equals("rx")) && cardToProcess.getIsFutureIdCard()) {
                                    //request future plan data by quote id
                                    if (!isNullOrEmpty(cardToProcess.getCPQuoteNumber())) {
                                        viewModel.loadPlan(cardToProcess.getCPQuoteNumber(), 2025L);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles only plan data stamped with category 2025 and a plan id;
     * MedicalDataSync.syncMedicalData stores it and then calls onMedicalDataRefreshed.
     */
    private void onPlanDataLoaded(PlanData planData) {
        if (planData != null && !isNullOrEmpty(planData.getPlanId()) && planData.getCategoryId() != null && planData.getCategoryId() == 2025L) {
            MedicalDataSync sync = new MedicalDataSync(this::onMedicalDataRefreshed);
            sync.syncMedicalData(planData);
        }
    }

    /**
     * Rereads future data whether or not the sync succeeded, then redraws the selected tab.
     */
    private void onMedicalDataRefreshed(boolean success) {
        futureMedicalData = DbUtils.getFutureMedicalData();
        selectTab();
    }

    /**
     * The dialog's selectedFilter value is used as a contact id key: with filterContactIds {c1:
     * Ann Lee, c2: Ben Lee} and filterLabels [Ann Lee, Ben Lee], a result of c2 gives Ben Lee and
     * index 1. An unknown key gives index -1, and then the label and tab are left as they are.
     */
    private void onFilterSelected(String key, Bundle bundle) {
        String selectedContactMemberName = bundle.getString("selectedFilter");
        selectedFilterIndex = filterLabels.indexOf(filterContactIds.get(selectedContactMemberName));
        if (selectedFilterIndex != -1) {
            if (memberNameText != null) {
                memberNameText.setText(filterLabels.get(selectedFilterIndex));
                selectTab();
            }
        }
    }

    /**
     * Rebuilds overviewItems from up to five tiles of the given data; null data leaves the list
     * empty. It only shows the summary container and overview box, and refreshTabContent hides
     * them beforehand.
     */
    private void populateOverview(MyMedicalData myMedicalData) {
        overviewItems.clear();
        if (myMedicalData != null) {
            if (!isNullOrEmpty(myMedicalData.getPlanSummary())) {
                planSummaryContainer.setVisibility(View.VISIBLE);
            }
            if (myMedicalData.getMedicalOverview() != null) {
                overviewItems.add(myMedicalData.getMedicalOverview());
            }
            if (myMedicalData.getDoctorOfficeVisits() != null) {
                overviewItems.add(myMedicalData.getDoctorOfficeVisits());
            }
            if (myMedicalData.getUrgentCare() != null) {
                overviewItems.add(myMedicalData.getUrgentCare());
            }
            if (myMedicalData.getPharmacy() != null) {
                overviewItems.add(myMedicalData.getPharmacy());
            }
            if (myMedicalData.getAdditionalPlanDetails() != null) {
                overviewItems.add(myMedicalData.getAdditionalPlanDetails());
            }
            if (!overviewItems.isEmpty()) {
                overviewLayout.setVisibility(View.VISIBLE);
            }
            // Sorted by SubCategoryResponse's own ordering. onItemClick indexes this same
            // list by adapter position.
            Collections.sort(overviewItems);
        }
    }

    /**
     * Requires a card type and contact id, which placeholders also have, so a placeholder shows
     * its id_card_not_updated message like a card. The card fragment replaces whatever is in
     * R.id.container on the child fragment manager.
     */
    private void showIdCardDetail(IdCardVo card) {
        if (card != null && !isNullOrEmpty(card.getCardType()) && !isNullOrEmpty(card.getContactId())) {
            SummarizedIdCardViewFragment idCardFragment = SummarizedIdCardViewFragment.Companion.newInstance(card);
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), idCardFragment, R.id.container,
                SummarizedIdCardViewFragment.Companion.getTag(), false);
        }
    }

    private void openPlanSummaryPdf() {
        AnalyticsTracker.logMedicalTilePlanSummary();
        AnalyticsTracker.trackScreen(this.getActivity(), ScreenNameMapper.ScreenName.MY_MEDICAL_PLAN_SUMMARY.label);
        // Analytics use currentIdCard, which refreshTabContent reloads for the tab on screen.
        AnalyticsTracker.trackPlanEventFirstArg(AnalyticsEvent.MY_MEDICAL_PLAN_SUMMARY.eventName, currentIdCard != null ? currentIdCard.getClientFacingName() : null);
        Bundle param = AnalyticsTracker.newUserBundle();
        param.putString(AnalyticsParam.PLAN_NAME.value, currentIdCard != null ? currentIdCard.getClientFacingName() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.MEDICAL_PLAN_SUMMARY_VIEW.eventName, param);
        // Analytics are logged even without data for the selected tab. The PDF opens only when
        // data exists, with an empty URL when no summary is set.
        MyMedicalData medicalData = selectedTab == TAB_CURRENT ? currentMedicalData : futureMedicalData;
        if (medicalData != null) {
            PdfFileViewActivityV2.launchFromFragment("planSummary", this,
                !TextUtils.isEmpty(medicalData.getPlanSummary()) ? medicalData.getPlanSummary() : "", getString(R.string.plan_summary));
        }
    }

    /**
     * Builds the title from you_pay, the frequency and toward_premium joined by spaces, or
     * toward_premium alone when no frequency is known, and formats the value with
     * AppUtils.formatCurrency. An empty amount leaves the layout hidden, as refreshTabContent left
     * it.
     */
    private void showContribution(Contribution contribution) {
        if (contribution != null) {
            String contributionAmount = contribution.getValue();
            if (!isNullOrEmpty(contributionAmount)) {
                contributionLayout.setVisibility(View.VISIBLE);
                if (!isNullOrEmpty(contributionFrequency)) {
                    contributionTitle.setText(UiUtils.getString(R.string.you_pay) + " " + contributionFrequency + " " + UiUtils.getString(R.string.toward_premium));
                } else {
                    contributionTitle.setText(UiUtils.getString(R.string.toward_premium));
                }
                contributionValue.setText(AppUtils.formatCurrency(contributionAmount));
            }
        }
    }

    /**
     * Treated as a selection, so selectTab on an already selected tab still redraws its content.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }

    /**
     * Position 0 is Current and any other position is Future; content is redrawn before the
     * selected background is applied.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            if (tab.getPosition() == 0) {
                selectedTab = TAB_CURRENT;
            } else {
                selectedTab = TAB_FUTURE;
            }
            refreshTabContent();
            ViewCompat.setBackground(tab.view, AppCompatResources.getDrawable(requireContext(), R.drawable.tab_border_elevation));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            tab.view.setBackgroundColor(ContextCompat.getColor(tab.view.getContext(), R.color.white));
        }
    }

    /**
     * Redraws the filter, contribution, plan year, card image, provider container and overview for
     * selectedTab.
     */
    private void refreshTabContent() {
        // The filter header stays visible when future data exists, or when there is a future card
        // at the selected filter index; otherwise it is hidden.
        if (futureMedicalData == null) {
            IdCardVo futureIdCard = null;
            if (!futureIdCards.isEmpty() && futureIdCards.size() > selectedFilterIndex) {
                futureIdCard = futureIdCards.get(selectedFilterIndex);
            }
            if (futureIdCard == null) {
                filterLayout.setVisibility(View.GONE);
            } else {
                filterLayout.setVisibility(View.VISIBLE);
            }
        } else {
            filterLayout.setVisibility(View.VISIBLE);
        }
        // Contribution and plan summary are hidden first and shown again below only when the tab's
        // data has them, so nothing from the other tab remains.
        contributionLayout.setVisibility(View.GONE);
        planSummaryContainer.setVisibility(View.GONE);
        if (selectedTab == TAB_CURRENT) {
            planYearText.setVisibility(View.VISIBLE);
            planYearText.setText(getString(R.string.current));

            // Progress is shown only when there are cards, and it is hidden again by
            // onPreSignedUrlReady or by a card without a logo URL.
            if (currentIdCards.size() > 0) {
                showProgress(true);
                loadIdCardImages(currentIdCards);
            }
            currentIdCard = DbUtils.getIdCard(1, false);
            rxIdCard = DbUtils.getIdCard(5, false);
            if (currentMedicalData == null) {
                overviewLayout.setVisibility(View.GONE);
                planSummaryContainer.setVisibility(View.GONE);
            }

            // The provider container appears only on the Current tab and only when the current
            // medical card's provider name, lowercased, matches the key that onClick launches.
            if (currentIdCard != null && AppUtils.toLowerCaseSafe(currentIdCard.getProviderName()).equals("cigna")) {
                cignaLayout.setVisibility(View.VISIBLE);
            } else {
                cignaLayout.setVisibility(View.GONE);
            }
            //load planSummary,  contribution, overivew list for current card
            if(currentMedicalData != null && currentMedicalData.getContribution() != null){
                showContribution(currentMedicalData.getContribution());
            }
            populateOverview(currentMedicalData);
            updateOverviewList();
        } else {
            // With a plan year, the label uses the year-and-month string when planMonth is set,
            // otherwise the year-only string; without a plan year the label is hidden.
            if (planYear != -1) {
                planYearText.setVisibility(View.VISIBLE);
                if (!isNullOrEmpty(planMonth)) {
                    planYearText.setText(getString(R.string.year_and_month_and_everything_else, planMonth, planYear));
                } else {
                    planYearText.setText(getString(R.string.year_and_everything_else, planYear));
                }
            } else {
                planYearText.setVisibility(View.GONE);
            }

            if (futureIdCards.size() > 0) {
                showProgress(true);
                loadIdCardImages(futureIdCards);
            }
            currentIdCard = DbUtils.getIdCard(1, true);
            rxIdCard = DbUtils.getIdCard(5, true);
            if (futureMedicalData == null) {
                overviewLayout.setVisibility(View.GONE);
                planSummaryContainer.setVisibility(View.GONE);
            }
            cignaLayout.setVisibility(View.GONE);
            //load planSummary,  contribution, overview list for future card
            if(futureMedicalData != null && futureMedicalData.getContribution() != null){
               showContribution(futureMedicalData.getContribution());
            }
            populateOverview(futureMedicalData);
            updateOverviewList();
            AnalyticsTracker.logBenefitsDetailsOpenForFuture();
        }
    }

    /**
     * Calling select leads through onTabSelected or onTabReselected to refreshTabContent. Nothing
     * happens when the tab for selectedTab is missing.
     */
    private void selectTab() {
        if (selectedTab == TAB_CURRENT && tabLayout.getTabAt(0) != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            Objects.requireNonNull(tab);
            tab.select();
        } else if (selectedTab == TAB_FUTURE && tabLayout.getTabAt(1) != null) {
            TabLayout.Tab tab = tabLayout.getTabAt(1);
            Objects.requireNonNull(tab);
            tab.select();
        }
    }

    /**
     * TabLayout selects the first tab added to an empty layout before the listener exists, so that
     * selection fires no callback; selectTab then reselects it, and onTabReselected draws the
     * content.
     */
    private void setupTabs() {
        styleTabLayout(tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Current"), 0);
        tabLayout.addTab(tabLayout.newTab().setText("Future"), 1);
        tabLayout.addOnTabSelectedListener(this);
        selectTab();
    }

    /**
     * Normal and selected tab texts share secondaryTextColor; only the indicator uses
     * primaryMediumTextColor.
     */
    private void styleTabLayout(TabLayout tabLayout) {
        int grayColor = ContextCompat.getColor(tabLayout.getContext(), R.color.secondaryTextColor);
        tabLayout.setTabTextColors(ContextCompat.getColor(tabLayout.getContext(), R.color.secondaryTextColor), grayColor);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(tabLayout.getContext(), R.color.primaryMediumTextColor));
    }

    /**
     * Reads sections from the cache only when none are in memory, loads the category when missing,
     * rereads both tabs' medical data and redraws the selected tab.
     */
    private void loadMedicalData() {
        if (sections == null) {
            DbResponse response = DbUtils.loadById(DbResponse.class, 2001L);
            if (response != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Section>>() {
                }.getType();
                sections = gson.fromJson(response.getResponse(), type);
            }
        }

        if (category == null) {
            category = DbUtils.loadById(Category.class, 4L);
        }

        currentMedicalData = DbUtils.getMedicalData();
        futureMedicalData = DbUtils.getFutureMedicalData();
        selectTab();
    }

    private void loadPlanSummary(String cpQuoteNumber, long categoryId) {
        if (viewModel != null) {
            viewModel.loadPlanAndBalances(cpQuoteNumber, categoryId);
        }
    }

    /**
     * Replaces the in-memory sections with the cached copy whenever one exists, and loads the
     * category only in that case; it does not redraw.
     */
    @Override
    public void onDataRefreshed() {
        DbResponse response = DbUtils.loadById(DbResponse.class, 2001L);
        if (response != null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Section>>() {
            }.getType();
            sections = gson.fromJson(response.getResponse(), type);
            if (category == null) {
                category = DbUtils.loadById(Category.class, 4L);
            }
        }
    }

    /**
     * Stores the callback, then checks the plan selection with sections from memory or the cache.
     * With neither, the view model is asked for sections, and those delivered through getSections
     * reach onSectionsReceived, which runs updatePlanSelection with the stored callback.
     */
    @Override
    public void loadCategoryData(long categoryId, CompletionListener callback) {
        planCallback = callback;
        if (sections == null) {
            //load from db
            DbResponse response = DbUtils.loadById(DbResponse.class, 2001L);
            if (response != null) {
                Gson gson = new Gson();
                Type type = new TypeToken<List<Section>>() {
                }.getType();
                sections = gson.fromJson(response.getResponse(), type);
                updatePlanSelection();
            } else {
                clearViewModelIdCards();
            }
        } else {
            updatePlanSelection();
        }
    }

    public void onPlanRequested2() {

    }

    public void onCancelled() {

    }

    /**
     * A non-empty link opens in the SSO web view with the benefit logo detail title; an empty or
     * missing link shows the generic error toast.
     */
    @Override
    public void onUrlReceived(String link) {
        if (!isNullOrEmpty(link)) {
            SSOWebViewActivity.openWebView(getHostActivity(), link, UiUtils.getString(R.string.benefit_logo_detail_screen_title));
        } else {
            showMessage(getString(R.string.toast_something_went_wrong), null);
        }
    }

    /**
     * Asks the view model to load sections with a null argument; it does nothing before the view
     * model exists.
     */
    private void clearViewModelIdCards() {
        if (viewModel != null) {
            viewModel.loadSections(null);
        }
    }

    /**
     * Resolves a logo URL for each card in the given list, using the icon for basic-category cards
     * and the outer logo otherwise, and passes along the card's position in that list.
     */
    private void loadIdCardImages(List<IdCardVo> idCards) {
        if (idCards != null && idCards.size() > 0) {
            int index = 0;

            // index follows the position in idCards, which onPreSignedUrlReady uses to address the same
            // list.
            for (IdCardVo card : idCards) {
                String url = IdCardViewHelper.isBasicCategory(card) ? card.getIcon()
                    : card.getOuterLogo();
                if (!isNullOrEmpty(url)) {
                    // Lowercased with Locale.ROOT so the host check does not depend on the device
                    // locale. URLs on the two app media hosts go straight to onPreSignedUrlReady. Other
                    // URLs go through AwsImageFetcher, with bucket and key parsed from the URL.
                    if (url.toLowerCase(Locale.ROOT).startsWith("https://media.benefitsapp.example")
                        || url.toLowerCase(Locale.ROOT)
                        .startsWith("https://media-stage.benefitsapp-dev.example")) {
                        onPreSignedUrlReady(index, url, null);
                    } else {
                        // Each card's loader has its own fetcher, and is shut down once its load ends.
                        Picasso loader = new Picasso.Builder(requireContext()).downloader(
                            new AwsImageFetcher(this, index, AwsImageFetcher.unchanged(url),
                                AwsImageFetcher.unchangedPath(url),
                                null)).build();
                        loader.load(url).into(logoImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                loader.shutdown();
                            }

                            @Override
                            public void onError() {
                                loader.shutdown();
                            }
                        });
                    }
                } else {
                    // Without a URL there is nothing to fetch, so progress is hidden and the
                    // selected filter's card is shown at once. This runs for each card lacking a
                    // URL, so the same detail may be shown more than once.
                    showProgress(false);
                    if (selectedTab == TAB_CURRENT) {
                        if (currentIdCards != null && currentIdCards.size() > selectedFilterIndex) {
                            showIdCardDetail(currentIdCards.get(selectedFilterIndex));
                        }
                    } else {
                        if (futureIdCards != null && futureIdCards.size() > selectedFilterIndex) {
                            showIdCardDetail(futureIdCards.get(selectedFilterIndex));
                        }
                    }
                }
                index++;
            }
        }
    }

    private void onFailure(Object obj) {
        // Only failures of the two evribex section and plan endpoints are shown. Any other type,
        // or a failure with no type, is ignored.
        if (obj instanceof ResultOf.Failure) {
            ResultOf.Failure failure = (ResultOf.Failure) obj;
            if (isNullOrEmpty(failure.getType())) {
                return;
            }
            // The message defaults to the generic error text; ErrorData with a non-empty message
            // replaces it and supplies its log request.
            switch (failure.getType()) {
                case "/px-client/evribex/{PIR}/pages/{pageSlug}/sections":
                case "/px-client/evribex/{PIR}/pages/{pageSlug}/plans":
                    Object data = failure.getData();
                    String message = UiUtils.getString(R.string.toast_something_went_wrong);
                    LogFailureRequest loggableData = null;
                    if (data instanceof ErrorData && !isNullOrEmpty(((ErrorData) data).getMessage())) {
                        message = ((ErrorData) data).getMessage();
                        loggableData = ((ErrorData) data).getLogFailureRequest();
                    }
                    showMessage(message, loggableData);
                    break;
            }
        }
    }
}
