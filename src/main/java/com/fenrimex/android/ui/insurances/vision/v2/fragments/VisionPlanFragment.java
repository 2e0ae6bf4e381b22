/*
 * Shows a member's vision benefits in a sheet: cached vision data fills a list of benefit
 * subcategories, a contribution line, a plan summary link and ID cards picked per family member.
 * Section and plan data come through the ConfirmYourPlanViewModel, whose live data is observed and
 * fed into caching, plan lookup and vision data sync, and completion is reported back to the
 * CategoryLoader callback. ID cards arrive from IdCardPresenter through showIdCards, which filters
 * and orders them. The picker result and the card logo loads then pick which card fragment is
 * shown. onCreateView must build the presenter and ViewModel before super, because initViews and
 * later callbacks use them.
 */
package com.fenrimex.android.ui.insurances.vision.v2.fragments;

import app.sync.VisionDataSync;
import app.sync.CompletionListener;

import app.dashboard.HomeTabsFragment;

import app.idcard.presenter.IdCardPresenter;

import dental.DentalScreenListener;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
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
import com.fenrimex.android.network.models.response.vision.MyVisionData;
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

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventMapper;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.ImageCallback;
import errors.ErrorHandler;
import app.idcard.view.IdCardViewHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import app.insurances.InsurancesRepository;
import app.insurances.EvribexRepository;
import app.network3.SubCategoryAdapter;
import app.notification.ui.NotificationsContainerFragment;
import sso.SsoLauncher;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

public class VisionPlanFragment extends BrandedSheetFragment implements ItemClickListener<Object>, CategoryLoader,
                                                                        DentalScreenListener, app.sso.view.SsoLinkView,
                                                                        ErrorHandler, ImageCallback
{

    /**
     * Used as the tag when a bad branding color is reported in initViews.
     */
    public static final String TAG22 = "k";

    /**
     * Taken from UiUtils.getDurationLabel for this category in onCreateView and returned unchanged
     * by getIconRes.
     */
    private int defaultTabIndex;
    private String headerTitle;
    private String titleText;
    private MyVisionData myVisionData;

    /*
      ViewModel for fetching data from EvriBex
     */
    private ConfirmYourPlanViewModel viewModel = null;
    /**
     * Benefit subcategories rebuilt by loadMyVisionData. The adapter gets this same list, so
     * onItemClick can index it with the adapter position.
     */
    private List<SubCategoryResponse> subCategories = new ArrayList<>();
    private SubCategoryAdapter itemAdapter;
    private RecyclerView recyclerView;

    private RelativeLayout contributionContainer;
    private TextView contributionLabel;
    private TextView contributionValue;
    private Contribution contribution;
    private String contributionFrequency;

    private RelativeLayout planSummaryButton;
    private RelativeLayout planSummaryLayout;
    /**
     * Plan sections from the ViewModel or from the cached JSON under key 2001; null until one of
     * those sources has been read.
     */
    private List<Section> sections;
    /**
     * Callback passed to loadCategoryData. It is signalled once the vision sync finishes, or at
     * once with true when no vision plan is found.
     */
    private CompletionListener loadCallback;
    private Category category;

    private RelativeLayout itemsContainer;
    private TextView cignaLinkView;
    private IdCardPresenter visionTracker;
    private IdCardVo idCard;

    //section for showing selected contact name with a dropdown arrow
    private LinearLayout cardSelector;
    private ImageView dropdownArrow;
    private TextView selectedName;
    private ImageView cardLogo;
    /**
     * Cards kept by showIdCards, in the same order as contactNames, so an index into one list
     * matches the other.
     */
    private List<IdCardVo> idCards;
    private FilterBottomSheetFragment filterDialog;
    /**
     * Display names of the kept cards. onFilterSelected looks up a name here to find the index of
     * the card to show.
     */
    private List<String> contactNames = new ArrayList<>(0);
    /**
     * Maps contact id to display name, in insertion order; the picker is built from it and returns
     * the chosen id.
     */
    private LinkedHashMap<String, String> contactIdToName = new LinkedHashMap<>(0);
    /**
     * Index into idCards and contactNames of the member whose card is shown; starts at the first
     * card.
     */
    private int selectedIndex = 0;

    /**
     * Receives the local "APP_RATING" broadcast and shows the review prompt, passing the
     * "fromscreen" extra when present. It acts only while the fragment is added and visible, then
     * unregisters itself so the prompt appears once. A broadcast received while hidden is ignored,
     * and the receiver stays registered.
     */
    private final BroadcastReceiver appRatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction() != null &&
                    intent.getAction().equals("APP_RATING"))
                if (isAdded() && isVisible()) {
                    if (intent.hasExtra("fromscreen")) {
                        DialogUtils.showReviewPrompt(getHostActivity(), intent.getStringExtra("fromscreen"), true);
                    } else {
                        DialogUtils.showReviewPrompt(getHostActivity(), null, true);
                    }
                    LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
                }
        }
    };

    /**
     * Asks the ViewModel to reset its sections loading state; nothing happens before the ViewModel
     * exists.
     */
    @Override
    public void refreshFromQueue() {
        if (viewModel != null) {
            viewModel.resetSectionsLoading();
        }
    }

    /**
     * Closes the sheet. The rating receiver is removed first so a later broadcast cannot show a
     * prompt over the next screen.
     */
    @Override
    public void onActionClicked() {
        LocalBroadcastManager.getInstance(getHostActivity())
                .unregisterReceiver(appRatingReceiver);
        AppUtils.hideKeyboard(getHostActivity());
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onIconClicked() {
        /*do nothing*/
    }

    @Override
    public CharSequence getDescription() {
        return titleText;
    }

    @Override
    public boolean getShowDescription() {
        return false;
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_vision_plan_v2;
    }

    @Override
    public int getIconRes() {
        return defaultTabIndex;
    }

    /**
     * Fixed category id used for the adapter, the future banner and the DB loads below;
     * handlePlanData checks for the same value.
     */
    @Override
    public long getCategoryId() {
        return 6L;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.toDisplayTitle(headerTitle);
    }

    /**
     * Callback with the SSO link URL. A null or empty URL shows the generic error toast instead of
     * opening the web view.
     */
    @Override
    public void onUrlReceived(@Nullable String url) {
        if (!UiUtils.isEmptyText(url)) {
            SSOWebViewActivity.openWebViewFromFragment(this, url, UiUtils.getAppString(R.string.myvision));
        } else {
            showMessage(getString(R.string.unknown_error_message), null);
        }
    }

    /**
     * Reloads the section list from the cache key 2001 that cacheSections writes, and loads the
     * category if it is still missing. Unlike loadCategoryData, it does not go on to
     * checkPlanDetails.
     */
    @Override
    public void onDataRefreshed() {
        // Restore the cached sections
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2001L);
        if (dbResponse != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<Section>>() {
            }.getType();
            sections = gson.fromJson(dbResponse.getResponse(), listType);
            if (category == null) {
                category = DbUtils.loadById(Category.class, 6L);
            }
        }
    }

    /**
     * Binds the views, applies the branding tint and app bar sizing, and then starts loading.
     * setupRecyclerView must run before the category check, because the else branch there calls
     * itemAdapter.setSubCategories. visionTracker must already exist, which onCreateView ensures.
     */
    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initProgressViews(view);
        recyclerView = view.findViewById(R.id.rvItemsList);
        contributionContainer = view.findViewById(R.id.contribution_container);
        contributionLabel = view.findViewById(R.id.tv_contribution_text);
        contributionValue = view.findViewById(R.id.tv_contribution_value);
        planSummaryButton = view.findViewById(R.id.plan_summary_button);
        planSummaryLayout = view.findViewById(R.id.plan_summary_container);
        planSummaryButton.setOnClickListener(this);
        planSummaryLayout.setVisibility(View.GONE);

        itemsContainer = view.findViewById(R.id.items_container);
        itemsContainer.setVisibility(View.GONE); //hide by default

        cignaLinkView = view.findViewById(R.id.tv_cigna_url);
        cignaLinkView.setOnClickListener(this);

        //section for showing selected contact name with a dropdown arrow
        cardSelector = view.findViewById(R.id.llContactSelector);
        selectedName = view.findViewById(R.id.tvSelectedContact);
        dropdownArrow = view.findViewById(R.id.ivDropdownArrow);
        cardSelector.setOnClickListener(this);

        //section for showing card logo
        cardLogo = view.findViewById(R.id.imgLogo);

        //section for setting tint
        final ImageView ivTint = view.findViewById(R.id.ivTint);
        // Set tint
        Branding branding = BrandingHolder.getBranding2();
        // Falls back to the dark primary color when there is no branding or when the branding
        // color string cannot be parsed.
        int tintColor = ContextCompat.getColor(requireContext(), R.color.colorPrimaryDark);
        if (branding != null) {
            try {
                // Color.parseColor throws IllegalArgumentException for an unknown color string.
                // The error is reported without a crash and the fallback tint stays.
                tintColor = Color.parseColor(branding.getIconColor());
            } catch (IllegalArgumentException ex) {
                LogUtils.reportError(TAG22, ex.getMessage(), ex, false);
            }
        }
        ivTint.setColorFilter(tintColor);

        //Fixed app bar height
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_back2);
        // Fixed value passed to setHeightPercent for the app bar.
        int maxHeight = 20;
        setHeightPercent(maxHeight, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());
        getDescriptionView().setTextColor(
                ContextCompat.getColor(requireContext(), R.color.colorTxt));

        setupRecyclerView();

        // ID cards are asked from the presenter only when data for category 9 is already loaded;
        // otherwise a refresh is scheduled at once.
        if (DbUtils.isCategoryDataLoaded(9L)) {
            visionTracker.loadIdCards("vision");
        } else {
            refreshDelayed(0);
        }

        // When the vision category data is not loaded yet, the adapter is cleared and a refresh is
        // requested; onContentReady loads the data later.
        if (DbUtils.isCategoryDataLoaded(6L)) {
            loadInitialData();
        } else {
            itemAdapter.setSubCategories(null, getCategoryId());
            refreshDelayed(0);
        }
    }

    /**
     * Dispatches clicks by view id after the base class has handled them. The link view starts SSO
     * with a fixed provider key, the plan summary button opens the PDF, and the contact selector
     * opens the picker. Any other id does nothing here.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id != R.id.tv_cigna_url) {
            if (id != R.id.plan_summary_button) {
                if (id == R.id.llContactSelector) {
                    // filterDialog exists only after showIdCards found at least one eligible
                    // contact.
                    if (filterDialog != null) {
                        filterDialog.show(getChildFragmentManager(),
                                FilterBottomSheetFragment.Companion.getTAG());
                    }
                }
            } else {
                onPlanSummaryClicked();
            }
        } else {
            SsoLauncher launcher = new SsoLauncher(this);
            launcher.launch("cigna", null, null);
        }
    }


    /**
     * The fragment is its own CategoryLoader, so the base class calls loadCategoryData on this
     * instance.
     */
    @Override
    public CategoryLoader getDataSource() {
        return this;
    }

    /**
     * Rebuilds the member lists from the presenter's cards. Null entries are dropped and the rest
     * are sorted by IdCardVo's natural order. contactNames, contactIdToName and the kept cards are
     * then appended in step, so their indexes match. The result replaces idCards, starts the logo
     * loads and sets up the picker.
     */
    @Override
    public void showIdCards(List<IdCardVo> cards) {
        this.contactIdToName.clear();
        this.contactNames.clear();

        List<IdCardVo> filtered = new ArrayList<>(cards).stream().filter(Objects::nonNull).collect(Collectors.toList());

        if (filtered != null && filtered.size() > 0) {
            Collections.sort(filtered);
            // Map ID cards to display names
            List<IdCardVo> maps = new ArrayList<>(0);
            // In contact-sorted mode, the user's own card is always kept and moved to the front,
            // whatever its type or error. Other cards are kept only if they are not "rx" and carry
            // no error code. Example: sorted cards [A other, B self, C other rx] give names [B,
            // A], and C is dropped.
            if (AppUtils.shouldSortByContact()) {
                //check if contact is self then add it to first in the list
                String selfContactId = AppPref.getUserDetails().getContactId();
                for (IdCardVo card : filtered) {
                    String name = getDisplayName(card);
                    if (!UiUtils.isEmptyText(card.getContactId()) && card.getContactId().equalsIgnoreCase(selfContactId)) {
                        // Index 0 in both contactNames and maps, so the two lists stay aligned.
                        this.contactNames.add(0, name);
                        this.contactIdToName.put(card.getContactId(), name);
                        maps.add(0, card);
                    } else {
                        if (!card.getCardType().equals("rx") &&
                                card.getErrorCode() == null) {
                            this.contactNames.add(name);
                            this.contactIdToName.put(card.getContactId(), name);
                            maps.add(card);
                        }
                    }
                }
            } else {
                String selfContactId = AppPref.getUserDetails().getContactId();
                for (IdCardVo card : filtered) {
                    // Keeps other members' cards, and the user's own "rx" card, only when they
                    // carry no error code. The else branch covers cards with an empty contact id
                    // and the user's own non-rx card.
                    if ((card != null && !UiUtils.isEmptyText(card.getContactId()) &&
                            !card.getContactId().equalsIgnoreCase(selfContactId)) ||
                            (card != null && !UiUtils.isEmptyText(card.getContactId()) &&
                                    card.getContactId().equalsIgnoreCase(selfContactId) &&
                                    card.getCardType().equals("rx"))) {
                        // other members' cards and the own rx card are kept only without an error code
                        if (card.getErrorCode() == null) {
                            String name = getDisplayName(card);
                            this.contactNames.add(name);
                            this.contactIdToName.put(card.getContactId(), name);
                            maps.add(card);
                        }
                    } else {
                        // These cards are kept unless their error code is exactly 1003, so a card
                        // with any other error code still appears.
                        if (card.getErrorCode() == null ||
                                card.getErrorCode().longValue() != 1003L) {
                            String name = getDisplayName(card);
                            this.contactNames.add(name);
                            this.contactIdToName.put(card.getContactId(), name);
                            maps.add(card);
                        }
                    }
                }
            }
            this.idCards = maps;

            //load card logos on ui
            loadCardLogos(maps);
            /*
             Disable card selection if only one card is present
             */
            if (idCards.size() == 1) {
                dropdownArrow.setVisibility(View.GONE);
                cardSelector.setOnClickListener(null);
            }

            // Create the contact picker if eligible contacts exist
            if (!contactIdToName.isEmpty()) {
                this.filterDialog = FilterBottomSheetFragment.Companion.newInstanceWithMap(contactIdToName, "", "");
                if (cardSelector != null && selectedName != null) {
                    cardSelector.setVisibility(View.VISIBLE);
                    selectedName.setText(getDisplayName(idCards.get(0)));
                }
            }
        }
    }

    //ui
    private void loadCardLogos(List<IdCardVo> maps) {
        if (maps != null && maps.size() > 0) {
            for (int i = 0; i < maps.size(); i++) {
                IdCardVo card = maps.get(i);
                //check if basic category and use icon url if true
                final String url;
                if (IdCardViewHelper.isBasicCategory(card)) {
                    //use icon
                    url = card.getIcon();
                } else
                    url = card.getOuterLogo();

                if (!UiUtils.isEmptyText(url)) {
                    if (url.toLowerCase(Locale.ROOT).startsWith("https://media.example") ||
                            url.toLowerCase(Locale.ROOT).startsWith("https://media-stage.example")) {
                        // Copied to a final local so the callbacks report the position of this
                        // card, not the loop counter.
                        final int index = i;
                        // Success and error both report back, so the card URL is stored and the
                        // selected card refreshed even when the logo fails to load.
                        Picasso.with(cardLogo.getContext())
                                .load(url)
                                .into(cardLogo, new Callback() {
                                    @Override
                                    public void onSuccess() {
                                        onImageLoaded(index, url, null);
                                    }

                                    @Override
                                    public void onError() {
                                        // Passes the captured index back with a null ImageView;
                                        // onImageLoaded does not use the view.
                                        onImageLoaded(index, url, null);
                                    }
                                });
                    } else {
                        //load image url using custom loader
                        final Picasso imageLoader = new Picasso.Builder(requireContext())
                                .downloader(new AwsImageFetcher(this, i,
                                        AwsImageFetcher.unchanged(url), AwsImageFetcher.unchangedPath(url), null))
                                .build();
                        // Each custom loader serves one request, so it is shut down once that
                        // request succeeds or fails.
                        imageLoader.load(url).into(cardLogo, new Callback() {
                            @Override
                            public void onSuccess() {
                                imageLoader.shutdown();
                            }

                            @Override
                            public void onError() {
                                imageLoader.shutdown();
                            }
                        });
                    }
                } else {
                    showIdCardFragment(idCards.get(selectedIndex));
                }
            }
        }
    }

    /**
     * Ignored once the fragment is no longer active. Otherwise it hides the progress and stores
     * the URL as the pre-signed URL of the card at that position. The card fragment is rebuilt
     * only when that position is the selected member, so loads for other members do not replace
     * the visible card.
     */
    @Override
    public void onImageLoaded(int position, String url, ImageView ivCategory) {
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        showProgress(false);
        if (idCards != null && idCards.size() > 0 && (position < idCards.size())) {
            IdCardVo card = idCards.get(position);
            card.setPreSignedUrl(url);
            // refresh the card shown for the selected member
            if (selectedIndex == position) {
                showIdCardFragment(idCards.get(position));
            }
        }
    }

    /**
     * Loads the vision data if no category has been set yet, and requests ID cards if showIdCards
     * has not produced a list.
     */
    @Override
    protected void onContentReady() {
        super.onContentReady();
        if (category == null) {
            loadInitialData();
        }
        if (idCards == null) {
            visionTracker.loadIdCards("vision");
        }
    }

    /**
     * Re-reads the type 3 card used for plan names in analytics. When the notifications container
     * or home tabs fragment is present, the window colors are reset 100 ms later on the main
     * thread. updateWindowColors checks visibility again at that time.
     */
    @Override
    public void onResume() {
        super.onResume();
        idCard = DbUtils.findIdCardByTypeAndContact(3);
        // Refresh window colors when the notifications or home tabs fragment is present
        final Fragment nf = getHostActivity().getSupportFragmentManager().findFragmentByTag(NotificationsContainerFragment.TAG);
        final Fragment hf = getHostActivity().getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.TAG);
        if (nf instanceof NotificationsContainerFragment || hf instanceof HomeTabsFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(this::updateWindowColors, 100);
        }
    }

    @Override
    public void showContacts(List<IdCardContactIdVo> contacts) {
        // No Op
    }

    public void onDataCleared() {
        // No Op
    }

    public void onRefreshRequested() {
        // No Op - Do Nothing
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Also observed from the ViewModel's loading live data, so network progress drives the same
     * sheet loading indicator.
     */
    @Override
    public void showProgress(boolean status) {
        super.showProgress(status);
        // Updates the UI for the progress bar
        if (status) {
            startLoading(0);
        } else {
            stopLoading();
        }
    }

    /**
     * The child result listener is registered here, before the picker can be shown, so a selection
     * under "requestKey" always reaches onFilterSelected. The rating receiver registered here is
     * removed in onDestroy, in onActionClicked or after its first prompt.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //get drop down data refresh from contact picker
        getChildFragmentManager().setFragmentResultListener("requestKey", this,
                this::onFilterSelected);

        IntentFilter appRatingFilter = new IntentFilter();
        appRatingFilter.addAction("APP_RATING");
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(appRatingReceiver, appRatingFilter);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
        super.onDestroy();
    }


    /**
     * Prepares the state that the base class's view creation depends on, and then calls super.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        headerTitle = UiUtils.getAppString(R.string.f_vision);
        myVisionData = DbUtils.getVisionData();
        defaultTabIndex = UiUtils.getDurationLabel(getCategoryId());
        titleText = null;
        // visionTracker and viewModel are used by initViews, onContentReady and refreshFromQueue, so they
        // are created here, before the call to super.
        visionTracker = new IdCardPresenter(this);

        InsurancesRepository insurancesRepository = new InsurancesRepository(new EvribexRepository());
        viewModel = new ViewModelProvider(this, new ConfirmYourPlanViewModel.Factory(insurancesRepository)).get(ConfirmYourPlanViewModel.class);
        observeViewModel();
        //get locally saved contribution frequency
        contributionFrequency = AppPref.getContributionFrequency();
        if (contributionFrequency == null) { //still null so get from px-settings endpoint
            viewModel.loadPxSettings();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Resets the ViewModel's plan flags; used when there are no cached sections to check.
     */
    private void clearSelectedPlan() {
        // Clear the selected plan from ViewModel
        if (viewModel != null) {
            viewModel.resetPlanFlags();
        }
    }

    /**
     * Plan data from the ViewModel starts the vision data sync. Its result reaches the
     * loadCategoryData callback through onCompletionChanged.
     */
    private void handlePlanData(PlanData planData) {
        // Handle plan data
        // Only trigger sync if planId is not empty and categoryId is vision (6)
        if (planData != null &&
                !UiUtils.isEmptyText(planData.getPlanId()) &&
                planData.getCategoryId() != null &&
                planData.getCategoryId() == 6L) {
            new VisionDataSync(this::onCompletionChanged).syncVisionData(planData);
        }
    }

    /**
     * Keeps the callback for later completion. Sections already in memory are checked at once;
     * otherwise the cache under 2001 is parsed first. When there is no cache, the plan flags are
     * cleared, and loading goes on only when the ViewModel delivers sections.
     */
    @Override
    public void loadCategoryData(long choice, CompletionListener callback) {
        // Schedule it for the update of the view
        this.loadCallback = callback;
        if (this.sections == null) {
            DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2001L);
            if (dbResponse != null) {
                Gson gson = new Gson();
                java.lang.reflect.Type sectionListType = new TypeToken<List<Section>>() {
                }.getType();
                sections = gson.fromJson(dbResponse.getResponse(), sectionListType);
                checkPlanDetails();
            } else {
                clearSelectedPlan();
            }
        } else {
            checkPlanDetails();
        }
    }

    /**
     * Works only when the vision category exists and is marked applicable. A found plan with
     * details and a quote id starts the plan and balances load, which ends in handlePlanData and
     * the sync. The contribution is taken only the first time. With no matching plan, the callback
     * completes at once with true.
     */
    private void checkPlanDetails() {
        if (category == null) {
            category = DbUtils.loadById(Category.class, 6L);
        }
        if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {     // Do we have any plan. That means we need to check the
            // status of the plan and then show the details.
            Plan selectedPlan = findVisionPlan(this.sections, this.category);
            if (selectedPlan != null) {
                if (selectedPlan.getHasPlanDetails() != null &&
                        selectedPlan.getHasPlanDetails() &&
                        !UiUtils.isEmptyText(selectedPlan.getSfdcCpQuoteId())) {
                    loadPlanDetails(selectedPlan.getSfdcCpQuoteId(), 6L);
                }

                //contribution
                if (this.contribution == null && selectedPlan.getPrimaryInfo() != null) {
                    this.contribution = selectedPlan.getPrimaryInfo().getContribution();
                }
            } else {
                // Call completed
                if (loadCallback != null) {
                    loadCallback.onComplete(true);
                }
            }
        }
    }

    /**
     * Fills the screen from the DB in order: provider link, subcategories, contribution, then the
     * list. loadMyVisionData must run before the contribution and refreshItems, because it reloads
     * myVisionData and rebuilds subCategories.
     */
    private void loadInitialData() {
        startLoading(0);
        idCard = DbUtils.findIdCardByTypeAndContact(3);
        if (idCard != null) {
            // if user has cigna card show the sso link
            if (AppUtils.normalizeProviderName(idCard.getProviderName()).equals("cigna")) {
                cignaLinkView.setVisibility(View.VISIBLE);
            }
        }
        loadMyVisionData();
        if (myVisionData != null && myVisionData.getContribution() != null) {
            showContribution(myVisionData.getContribution());
        }
        stopLoading();
        refreshItems();
    }

    /**
     * An empty list is not passed on, so the adapter keeps whatever it last had and no banner is
     * shown.
     */
    private void refreshItems() {
        if (subCategories != null && !subCategories.isEmpty()) {
            itemAdapter.setSubCategories(subCategories, getCategoryId());
            showFutureBanner(getCategoryId());
        }
    }

    /**
     * Shows the container only when the contribution has a non-empty value. With a frequency of
     * "biweekly", the label becomes the "your" string, a space, "biweekly", a space, then the
     * per-pay string. With no frequency it is only the per-pay string. The amount goes through
     * AppUtils.formatAmount.
     */
    private void showContribution(Contribution contribution) {
        if (contribution == null) {
            return;
        }
        String text = contribution.getValue();
        if (!UiUtils.isEmptyText(text)) {
            String contributionText;
            contributionContainer.setVisibility(View.VISIBLE);
            if (!UiUtils.isEmptyText(contributionFrequency)) {
                contributionText = UiUtils.getAppString(R.string.your) + " " +
                        contributionFrequency + " " + UiUtils.getAppString(R.string.contribution_per_pay);
            } else {
                contributionText = UiUtils.getAppString(R.string.contribution_per_pay);
            }
            contributionLabel.setText(contributionText);
            contributionValue.setText(AppUtils.formatAmount(text));
        }
    }

    /**
     * Replaces whatever card fragment is in the card container with a summary of the given card.
     */
    private void showIdCardFragment(IdCardVo idCardVo) {
        SummarizedIdCardViewFragment f = SummarizedIdCardViewFragment.Companion.newInstance(idCardVo);
        FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), f, R.id.flIDCard,
                SummarizedIdCardViewFragment.Companion.getTag(), false);
    }


    /**
     * The divider takes the orientation of a default LinearLayoutManager, which is vertical and
     * matches the list's own manager. refreshItems runs before the adapter is attached so existing
     * subcategories appear at once.
     */
    private void setupRecyclerView() {
        RecyclerView.ItemDecoration decoration =
                new DividerItemDecoration(recyclerView.getContext(), new LinearLayoutManager(getContext()).getOrientation());
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider2);
        if (drawable != null) {
            ((DividerItemDecoration) decoration).setDrawable(drawable);
        }
        recyclerView.addItemDecoration(decoration);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        itemAdapter = new SubCategoryAdapter(this);
        refreshItems();
        recyclerView.setAdapter(itemAdapter);
    }

    /**
     * Rebuilds subCategories from the stored vision data. It adds eye exam, frames and lenses, and
     * contacts when present, up to three items, then sorts them by their natural order. Without
     * stored data the list stays empty and the containers keep their current visibility.
     */
    private void loadMyVisionData() {
        subCategories.clear();
        myVisionData = DbUtils.getVisionData();
        if (myVisionData == null) {
            return;
        }
        if (!UiUtils.isEmptyText(myVisionData.getPlanSummary())) {
            planSummaryLayout.setVisibility(View.VISIBLE);
        }
        if (myVisionData.getEyeExam() != null) {
            subCategories.add(myVisionData.getEyeExam());
        }
        if (myVisionData.getFramesLenses() != null) {
            subCategories.add(myVisionData.getFramesLenses());
        }
        if (myVisionData.getContacts() != null) {
            subCategories.add(myVisionData.getContacts());
        }
        if (!subCategories.isEmpty()) {
            itemsContainer.setVisibility(View.VISIBLE); //show if not empty
        }
        Collections.sort(subCategories);
    }

    /**
     * Logs analytics for the tapped subcategory and opens its detail screen. The position indexes
     * subCategories directly, which works because the adapter was given that same list in
     * refreshItems.
     */
    @Override
    public void onItemClick(int position, Object item, View view) {
        if (getHostActivity() == null) {
            return;//ignore click if activity does not exist
        }
        if (item != null && item instanceof SubCategoryResponse) {
            SubCategoryResponse response = (SubCategoryResponse) item;
            String eventName = AnalyticsEventMapper.getVisionEventName(BenefitResources.ServiceCategory.fromId(response.getSubCategoryId()));
            AnalyticsTracker.trackBundle(eventName, null);


            if (response.getFrontView() != null) {
                AnalyticsTracker.trackScreen(getHostActivity(), AppUtils.toTrackingName(response.getFrontView().getTitle()));
            }
            VisionDetailFragment f = VisionDetailFragment.newInstance(subCategories.get(position));
            FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), f, VisionDetailFragment.TAG22, true);
            AnalyticsTracker.trackPlanSectionEvent(AnalyticsEvent.MY_VISION_DETAIL.eventName, idCard != null ? idCard.getClientFacingName() : null, response.getFrontView() != null ? response.getFrontView().getTitle() : null);
        }
    }

    /**
     * Logs the plan summary events, with the plan name from the type 3 card or null, and opens the
     * summary PDF. An empty string is passed when no summary text exists.
     */
    private void onPlanSummaryClicked() {
        AnalyticsTracker.logVisionTilePlanSummary();
        AnalyticsTracker.trackScreen(getActivity(), ScreenNameMapper.ScreenName.MY_VISION_PLAN_SUMMARY.label);
        AnalyticsTracker.trackPlanEventFirstArg(AnalyticsEvent.MY_VISION_PLAN_SUMMARY.eventName, idCard != null ? idCard.getClientFacingName() : null);
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.PLAN_NAME.value, idCard != null ? idCard.getClientFacingName() : null);

        AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.VISION_PLAN_SUMMARY_VIEW.eventName, bundle);
        if (myVisionData != null) {
            PdfFileViewActivityV2.launchFromFragment("planSummary",
                    this, !UiUtils.isEmptyText(myVisionData.getPlanSummary()) ? myVisionData.getPlanSummary() : "", getString(R.string.plan_summary));
        }
    }

    private void loadPlanDetails(String quoteId, long categoryId) {
        if (viewModel != null) {
            viewModel.loadPlanAndBalances(quoteId, categoryId);
        }
    }

    /**
     * Caches before checking, so the cached key 2001 holds the sections that the plan lookup used.
     */
    private void cacheSectionsAndCheckPlan(List<Section> sections) {
        cacheSections(sections);
        checkPlanDetails();
    }

    /**
     * The sections are stored as JSON under key 2001, the same key that onDataRefreshed and
     * loadCategoryData read.
     */
    private void cacheSections(@NonNull List<Section> sections) {
        // Cache the sections for this category
        Gson gson = new Gson();
        String response = gson.toJson(sections);

        // Save sections to DB
        DbResponse dbResponse = new DbResponse(2001L, response);
        // Stored under 2001, the key onDataRefreshed and loadCategoryData read back. Saving goes
        // through the ViewModel and is skipped when it is null.
        if (viewModel != null) {
            viewModel.saveResponse(dbResponse, 2001L, null);
        }
    }

    /**
     * Wires each ViewModel stream to its handler. Sections lead to caching and the plan check,
     * plan data to the sync, settings to the contribution frequency, and the loading state to the
     * progress display. Observers use the view lifecycle owner.
     */
    private void observeViewModel() {
        // Observe section data
        viewModel.getSections().observe(getViewLifecycleOwner(), this::onSectionsLoaded);
        // Observe plan details data
        viewModel.getPlan().observe(getViewLifecycleOwner(), this::handlePlanData);
        // Observe settings data
        viewModel.getPxSettings().observe(getViewLifecycleOwner(), this::applyContributionFrequency);
        // Observe bookmarked plans to apply bookmarks and refresh views
        viewModel.getBookmarkedPlans().observe(getViewLifecycleOwner(), this::handleBookmarkedPlans);
        // Observe errors
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::handleError);
        // Observe loading state
        viewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), this::showProgress);
    }

    /**
     * Keeps the delivered list as the current sections, then caches it and looks for the vision
     * plan.
     */
    private void onSectionsLoaded(List sections) {
        this.sections = sections;
        cacheSectionsAndCheckPlan(sections);
    }


    /**
     * Passes a non-empty bookmark list to MedicalNavigationHelper with this fragment, to apply the
     * bookmarks and refresh.
     */
    private void handleBookmarkedPlans(BookmarkedPlansResponse response) {
        // Handle bookmarked plans response from ViewModel
        List<BookmarkedPlan> plans = response.getBookmarkedPlansList();
        if (plans != null && !plans.isEmpty()) {
            // Apply bookmarks to plan data and refresh views
            MedicalNavigationHelper.getInstance().applyBookmarksAndRefresh(plans, VisionPlanFragment.this);
        }
    }

    private void onCompletionChanged(boolean success) {
        // Notify the listener that the loading is complete
        if (loadCallback != null) {
            loadCallback.onComplete(success);
        }
    }

    /**
     * A non-empty frequency from the settings replaces the current one and is saved to
     * preferences, so later opens skip the settings request.
     */
    private void applyContributionFrequency(PxSettings pxSettings) {
        if (!UiUtils.isEmptyText(pxSettings.getContributionFrequency())) {
            //persist for re-use
            contributionFrequency = pxSettings.getContributionFrequency();
            AppPref.setContributionFrequency(contributionFrequency);
        }
    }

    /**
     * Only failures with a non-empty type are handled, and the type is the endpoint path. The
     * sections case has no break, so it falls through to the plans handling. The message is the
     * server's when the error data has one, along with its failure request. Otherwise it is the
     * generic error text. Settings failures are not shown.
     */
    private void handleError(Object errorObject) {
        if (errorObject instanceof ResultOf.Failure) {
            ResultOf.Failure failure = (ResultOf.Failure) errorObject;

            if (UiUtils.isEmptyText(failure.getType())) return;

            String endpoint = failure.getType();
            switch (endpoint) {
                case "/px-client/evribex/{PIR}/pages/{pageSlug}/sections":

                case "/px-client/evribex/{PIR}/pages/{pageSlug}/plans":
                    Object errorData = failure.getData();
                    String errorMessage = UiUtils.getAppString(R.string.unknown_error_message);
                    LogFailureRequest failureRequest = null;

                    // Handle generic error data
                    if (errorData instanceof ErrorData) {
                        ErrorData error = (ErrorData) errorData;

                        if (!UiUtils.isEmptyText(error.getMessage())) {
                            errorMessage = error.getMessage();
                            failureRequest = error.getLogFailureRequest();
                        }
                    }
                    showMessage(errorMessage, failureRequest);
                    break;
                case "/px-client/evribex/px-settings":
                    // Ignored
                    break;
            }
        }

    }

    /*
    Finds the user's plan in the first vision section of the provided sections list:
    the bookmarked one when bookmarks are enabled, otherwise the member's own plan.
     */
    private Plan findVisionPlan(List<Section> sections, Category visionCategory) {
        // Only the first section with the "vision" slug is examined, because of the break after
        // it. Inside it, a plan matches when its own-plan flag is set and it is bookmarked
        // (bookmark feature on) or is the member's plan (off). The last match wins: plans [P1
        // mine, P2 mine] return P2.
        Plan visionPlan = null;
        if (sections == null || sections.isEmpty()) return visionPlan;
        for (Section section : sections) {
            if (section == null || UiUtils.isEmptyText(section.getSectionSlug())) continue;
            if (section.getSectionSlug().equals("vision")) {
                if (section.getWidget() != null && section.getWidget().getData() != null &&
                        !section.getWidget().getData().isEmpty()) {
                    for (Plan plan : section.getWidget().getData()) {
                        if (plan != null && plan.getMyPlan() != null &&
                                (AppUtils.isBookmarkFeatureEnabled() ? plan.isBookmarked() : plan.getMyPlan())) {
                            visionPlan = plan;
                        }
                    }
                }
                break;
            }
        }
        return visionPlan;
    }

    /**
     * The picker returns a contact id. It is mapped to a display name, and the name's index in
     * contactNames gives the card index, since the lists were built in step. An unknown id gives
     * -1 and leaves the selection unchanged.
     */
    private void onFilterSelected(@NonNull String requestKey, @NonNull Bundle result) {
        String key = result.getString("selectedFilter");
        int index = this.contactNames.indexOf(this.contactIdToName.get(key));
        if (index != -1) {
            this.selectedIndex = index;
            // show the card of the selected member
            if (selectedName != null) {
                selectedName.setText(contactNames.get(index));
                showIdCardFragment(idCards.get(index));
            }
        }
    }

    /**
     * Uses the first name plus a space and the last name when present, otherwise the member name,
     * and formats either. First "ann" with last "lee" formats "ann lee"; with a null last name,
     * just "ann".
     */
    private String getDisplayName(IdCardVo idCardVo) {
        return !UiUtils.isEmptyText(idCardVo.getFirstName()) ? AppUtils.formatName(idCardVo.getFirstName().concat(idCardVo.getLastName() != null ? " ".concat(idCardVo.getLastName()) : "")) : AppUtils.formatName(idCardVo.getMemberName());
    }

    /**
     * Skipped if the fragment is no longer visible when the delayed post runs. Otherwise it sets
     * the status bar to the app background color with light icons.
     */
    private void updateWindowColors() {
        if (!this.isVisible()) {
            return;
        }
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(),
                R.color.colorAppBackground));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }
}
