/*
 * Builds a bottom sheet that shows medical ID cards and pharmacy benefits for the signed-in user
 * and household members, split into a Current and a Future tab. Data comes from local database
 * caches and from ConfirmYourPlanViewModel, whose LiveData results are wired in observeViewModel
 * and feed plan quotes, future plan syncs and ID card lists back into the fragment. showIdCards
 * splits the cards into current and future lists per contact, pairs them and builds the member
 * filter. selectTab then drives refreshView, which binds the chosen member's card, pharmacy
 * category, notes and Rx tile. selectedTab and selectedIndex are shared state that pick which list
 * and which position are shown. onCreateView creates the presenter and view model before calling
 * the base onCreateView, because initViews and onContentReady use them.
 */
package com.fenrimex.android.ui.insurances.medical.v2.fragments;

import app.sync.CompletionListener;
import app.sync.QuanoTixSync;
import app.sync.MedicalDataSync;

import errors.ErrorHandler;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ErrorData;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.PlanDetails;
import com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.network.models.response.provider.QuanoTixType;
import com.fenrimex.android.network.models.response.provider.QuanoTixTypeResponse;
import com.fenrimex.android.ui.dashboard.v3.models.ForYouApp;
import com.fenrimex.android.ui.quanotix.v2.views.FilterBottomSheetFragment;
import com.fenrimex.android.ui.insurances.common.fragment.SummarizedIdCardViewFragment;
import com.fenrimex.android.ui.insurances.common.model.Plan;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.common.model.Section;
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel;
import com.fenrimex.android.ui.rightway.activities.RightwayRXActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.global.SessionTimeout;
import com.fenrimex.android.utils.AwsImageFetcher;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsTracker;
import app.idcard.presenter.IdCardPresenter;
import app.idcard.view.IdCardViewHelper;
import app.insurances.InsurancesRepository;
import app.insurances.EvribexRepository;
import app.network3.BenefitDetailsAdapter;
import app.network3.NetworkTypeAdapter;
import app.info.AppInfoFragment;
import app.adapter.base.IdCardLogoListener;
import app.adapter.base.CategoryLoader;
import app.ui.base.BottomSheetFragment;
import app.ui.base.FragmentNavigator;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * The fragment acts as its own category loader (getEngagementRequest returns this) and as the
 * listener of its own tab layout, so tab changes and engagement loads both come back into this
 * class.
 */
public class MedicalInsuranceFragment extends BottomSheetFragment implements CategoryLoader, ErrorHandler, IdCardLogoListener, TabLayout.OnTabSelectedListener {

    String screenTitle;
    int iconResId;
    public static final String SCREEN_ID = "G";

    /**
     * Null until onCreateView builds it; every helper that calls it checks for null first, so a
     * call made earlier is silently dropped.
     */
    private ConfirmYourPlanViewModel viewModel = null;

    private List<Section> sections;
    private IdCardPresenter analyticsLogger;
    private RelativeLayout rxContainer;
    private RelativeLayout rightwayRxContainer;
    private TextView rightwayRxTitle;
    private RelativeLayout rightwayRxIconHolder;
    private RelativeLayout idCardContainer;
    private ImageView rightwayRxIcon;
    private MyMedicalData currentMedicalData;
    private MyMedicalData futureMedicalData;
    private TextView coverageTextView;
    private TabLayout tabLayout;
    private MedicalSubCategoryResponse pharmacyCategory;

    private BenefitDetailsAdapter cardAdapter;
    private RecyclerView recyclerView;
    private TextView notesView;
    private TextView emptyCardView;
    private MedicalBackViewDetails backViewDetails;
    private ImageView logoView;
    /**
     * One Picasso instance is built per remote logo request; releaseImageLoaders shuts them all
     * down before each new bind and again in onDestroy.
     */
    private final List<Picasso> imageLoaders = new ArrayList<>();
    private Spinner planSpinner;
    private TextView spinnerMessage;
    private SummarizedIdCardViewFragment idCardFragment;
    /**
     * Both card lists are replaced as a whole by showIdCards, and are read by index with
     * selectedIndex, so position N in each list should belong to the same filter member.
     */
    private List<IdCardVo> currentIdCards = new ArrayList<>();
    private List<IdCardVo> futureIdCards = new ArrayList<>();
    /**
     * filterLabels holds display names in the order offered to the user, self first when
     * self-first mode is on; contactIdToName maps each contact id to the same name and is handed
     * to the filter sheet.
     */
    private List<String> filterLabels = new ArrayList<>(0);
    private LinkedHashMap<String,String> contactIdToName = new LinkedHashMap<>(0);
    private FilterBottomSheetFragment contactFilterDialog;
    /**
     * Position in filterLabels chosen through the contact filter, used directly as an index into
     * whichever card list the selected tab shows.
     */
    private int selectedIndex = 0;
    /**
     * Stored by loadCategoryData and completed later by applyPlanQuote or onPlanLoadDone, so a
     * caller's loading state ends only after the plan work finishes.
     */
    private CompletionListener loadingCallback;

    /**
     * Chosen by the network spinner and forced to true by showEmptyState; passed to the adapter so
     * it shows in-network or out-of-network values.
     */
    private boolean inNetworkSelected = true;
    private boolean rightwayRxEnabled = false;
    /**
     * These are tab codes, not TabLayout positions: onTabSelected maps position 0 to
     * currentTabIndex (1) and any other position to futureTabIndex (2), and selectTab maps them
     * back.
     */
    private int currentTabIndex = 1;
    private int futureTabIndex = 2;
    private int defaultTabIndex = 1;
    private int selectedTab = defaultTabIndex;
    /**
     * -1 means no plan year is known yet; showIdCards fills it from the first future card.
     */
    private int planYear = -1;
    /**
     * Filled together with planYear from the first future card; when set, the Future heading
     * includes the month as well as the year.
     */
    private String planMonth = null;
    private DbResponse cachedDbResponse;
    private boolean ssoRightwayRx;
    private QuanoTixType rightwayRxType;

    /**
     * The first time the selected current card is found to be null, medical cards are reloaded
     * through the presenter and this flag is set; the next time, the empty card view is shown
     * instead.
     */
    private boolean missingCardShown = false;

    /**
     * Syncs the plan locally when its category id is 4
     * @param plan
     */
    private void trackPlanSelection(PlanData plan) {
        // The plan id must also be non-blank. Plans that fail these checks are dropped, and then
        // this path never completes loadingCallback.
        if(plan != null && !UiUtils.isEmptyText(plan.getPlanId()) && plan.getCategoryId() != null && plan.getCategoryId() == 4L)
            new MedicalDataSync(isSuccessful -> onPlanLoadDone(isSuccessful)).syncMedicalDataLocal(plan);
    }

    private void onPlanLoadDone(boolean isSuccessful) {
        // Reports true to the caller whatever the sync outcome, so the caller's loading ends both
        // after success and after failure.
        if(loadingCallback != null)
            loadingCallback.onComplete(true);
    }

    /**
     * Caches the loaded sections and requests the quote of the selected plan
     * @param sections
     */
    private void applySections(List<Section> sections) {
        cacheSections(sections);
        applyPlanQuote();
    }

    /**
     * Sections are cached under 2001L, the same key loadCategoryData reads them back from.
     */
    private void cacheSections(List<Section> sections) {
        Gson gson = new Gson();
        String json = gson.toJson(sections);
        DbResponse dbResponse = new DbResponse(2001L, json);
        // When viewModel is null the sections stay in the field for this fragment but are not
        // persisted, so a new fragment will fetch them again.
        if(viewModel != null)
            viewModel.saveResponse(dbResponse, 2001L, null);
    }

    private void onSectionsLoaded(List<Section> sections) {
        // The field must be set before applySections, because applyPlanQuote reads this.sections
        // rather than the list it was given.
        this.sections = sections;
        applySections(sections);
    }

    @Override
    public void loadCategoryData(long categoryId, CompletionListener callback) {
        // The callback is stored first so the asynchronous paths below can complete it; for a
        // category id other than 4 or 9 it is stored but never called.
        this.loadingCallback = callback;
        if(categoryId == 4L) {
            // Sections are resolved from memory first, then from the cached response under 2001L,
            // and only then from the server.
            if(this.sections == null) {
                // sections are not loaded, get them from cache, if empty load from server
                DbResponse response = DbUtils.loadById(DbResponse.class, 2001L);
                if(response != null) {
                    Gson gson = new Gson();
                    // A TypeToken keeps the generic element type, so Gson builds Section objects
                    // instead of plain maps.
                    Type llType = new TypeToken<List<Section>>() {}.getType();
                    this.sections = gson.fromJson(response.getResponse(), llType);
                    applyPlanQuote();
                } else {
                    // The server result arrives later through the getSections observer, which
                    // calls onSectionsLoaded to cache the sections and request the quote.
                    requestMedicalPlans();
                }
            } else {
                applyPlanQuote();
            }
        } else if(categoryId == 9L) {
            // The caller's callback goes straight to the view model's ID card load, which
            // completes it.
            loadRxPlans(callback);
        }
    }

    @Override
    public CharSequence getDescription() {
        // No description text; isDescriptionVisible returns false to match.
        return null;
    }

    @Override
    public boolean isDescriptionVisible() {
        return false;
    }

    @Override
    public String getSheetTitle() {
        // screenTitle is set in onCreateView before the base class builds the sheet.
        return AppUtils.formatTitle(screenTitle);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.vw_medical_benefits_content_v2;
    }

    @Override
    public int getIconRes() {
        return iconResId;
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    protected void onContentReady() {
        // Runs once the content exists: medical data is re-read and the tab refreshed, rx cards
        // are reloaded, and ID cards are requested again without a callback.
        super.onContentReady();
        loadMedicalData();
        analyticsLogger.loadIdCards("rx");
        loadRxPlans(null);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        initLoadingViews(view);
        rxContainer = view.findViewById(R.id.v__rx_cont);
        // Hidden until bindPharmacy finds a pharmacy category for the data of the selected tab.
        rxContainer.setVisibility(View.GONE);

        rightwayRxContainer = view.findViewById(R.id.rightway_rx_cont_v2);
        rightwayRxTitle = view.findViewById(R.id.rtwy_title);
        rightwayRxIconHolder = view.findViewById(R.id.icon_circular_bg);
        rightwayRxIcon = view.findViewById(R.id.rx_iconv2);

        emptyCardView = view.findViewById(R.id.empty_cardview);

        // Clicks go to onClick, which acts only on the arcLayout id; showIdCards removes this
        // listener when there is a single current card.
        scrollContentLayout.setOnClickListener(this);
        logoView = view.findViewById(R.id.scrollLogoIvg);
        tabLayout = view.findViewById(R.id.tab_layoutv2);

        idCardContainer = view.findViewById(R.id.id_card_container);

        AppBarLayout appBarLayout = view.findViewById(R.id.medical_appbar_layout);
        // The app bar height is set through setLayoutHeightPercent with 20, and its offset
        // listener comes from createOffsetListener.
        setLayoutHeightPercent(20, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createOffsetListener());
        FrameLayout frameLayout = view.findViewById(R.id.notes_holder_fmy);
        // The pharmacy details card is inflated into the frame first, because the notes view
        // looked up next lives in that inflated layout; other code casts its parent to
        // RelativeLayout.
        View.inflate(getContext(), R.layout.card_pharmacy_details_horizontal, frameLayout);
        notesView = view.findViewById(R.id.pham_notes);
        planSpinner = view.findViewById(R.id.sp_pcp);
        spinnerMessage = view.findViewById(R.id.stv_pcp);

        // The two entries line up with spinner positions 0 and 1, which the selection listener and
        // showSpinner map to in-network and out-of-network.
        ArrayList<String> plans = new ArrayList<>();
        plans.add("In Network Coverage");
        plans.add("Out Of Network Coverage");

        NetworkTypeAdapter planOptionsAdapter = new NetworkTypeAdapter(requireContext(), R.layout.vw_spinner_item_v2, plans, false);
        planSpinner.setAdapter(planOptionsAdapter);

        planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any other position leaves inNetworkSelected unchanged.
                switch(position) {
                    case 0:
                        inNetworkSelected = true;
                        break;
                    case 1:
                        inNetworkSelected = false;
                        break;
                }
                // The adapter is redrawn with the current back view details so the list switches
                // between network columns at once.
                if(cardAdapter != null) {
                    cardAdapter.updateDetails(backViewDetails, inNetworkSelected, pharmacyCategory);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });

        // Starts on the in-network entry, matching the initial value of inNetworkSelected.
        planSpinner.setSelection(0);

        setupRecyclerView(view);
        coverageTextView = view.findViewById(R.id.idc_coverage_title_tv);
        setupTabs();
        // rx cards come from the stored data when category 9 is loaded; otherwise
        // requestEngagement is asked for category 9.
        if(DbUtils.isCategoryDataLoaded(9L))
            analyticsLogger.loadIdCards("rx");
        else
            requestEngagement(0,9L);
        // Legacy medical data stands for the current coverage; when it is missing, category 4 is
        // requested instead of binding it now.
        currentMedicalData = DbUtils.loadLegacyMedicalData();
        if(currentMedicalData == null)
            requestEngagement(0,4L);
        else
            loadMedicalData();
        loadCachedPlans();
    }

    private void loadCachedPlans() {
        // Reset first so that, when no enabled entry is found, the tile stays off.
        rightwayRxEnabled = false;
        DbResponse cachedResponse = DbUtils.loadById(DbResponse.class, 2018L);
        this.cachedDbResponse = cachedResponse;
        if(cachedResponse != null) {
            parseRightwayConfig(cachedResponse);
        } else {
            // On a cache miss the care types are synced, and loadCachedPlan then re-reads key
            // 2018L; the success flag is not used, the re-read decides.
            new QuanoTixSync(isSuccessful -> loadCachedPlan(isSuccessful)).loadCareTypes();
        }
    }

    private void loadCachedPlan(boolean isSuccessful) {
        DbResponse cachedResponse = DbUtils.loadById(DbResponse.class, 2018L);
        this.cachedDbResponse = cachedResponse;
        if(cachedResponse != null) {
            parseRightwayConfig(cachedResponse);
        }
    }

    private void parseRightwayConfig(DbResponse response) {
        if(!UiUtils.isEmptyText(response.getResponse())) {
            Gson gson = new Gson();
            QuanoTixTypeResponse quanoTixTypeResp = gson.fromJson(response.getResponse(), QuanoTixTypeResponse.class);
            // Every care type is checked; when several enabled entries match, the last one decides
            // ssoRightwayRx and rightwayRxType.
            if(quanoTixTypeResp != null && quanoTixTypeResp.getCareTypes() != null && !quanoTixTypeResp.getCareTypes().isEmpty() )
                for(QuanoTixType careType : quanoTixTypeResp.getCareTypes()) {
                    // The module slug must equal "rightwayrx" exactly and the entry must be
                    // enabled.
                    if(!UiUtils.isEmptyText(careType.getModuleSlug()) && careType.getModuleSlug().equals("rightwayrx") && careType.getEnabled()) {
                        rightwayRxEnabled = true;
                        if(careType.getActionType() != null && careType.getActionType().equals("sso")) {
                            ssoRightwayRx = true;
                            rightwayRxType = careType;
                        } else {
                            ssoRightwayRx = false;
                            rightwayRxType = careType;
                        }
                    }
                }
            // This only shows the tile; a config with no enabled entry does not hide a tile
            // already shown.
            if(rightwayRxEnabled) {
                showRightwayRx();
            }
        }
    }

    private void showRightwayRx() {

        rightwayRxContainer.setVisibility(View.VISIBLE);

        rightwayRxTitle.setText(getString(R.string.rightway_rx));

        Drawable backgroundDrawable = rightwayRxIconHolder.getBackground();
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views that share the same background resource.
        backgroundDrawable = DrawableCompat.wrap(backgroundDrawable).mutate();
        // Any exception from parsing or tinting is swallowed and the holder keeps its existing
        // background.
        try {
            // Set the new color
            DrawableCompat.setTint(backgroundDrawable,  Color.parseColor("#D9F2FF"));
        } catch (Exception e) {

        }

        rightwayRxIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_healthrx_colors_rounded_48));
        rightwayRxContainer.setOnClickListener(this::onRightwayRxClick);
    }

    private void onRightwayRxClick(View view) {
        // With the sso action type the activity is launched with a string looked up by a literal
        // resource id; otherwise an app info fragment is built from buildRightwayApp.
        if(ssoRightwayRx) {
            RightwayRXActivity.launch(getHostActivity(), getString(2131822181), 1, null, null);
        } else {
            AppInfoFragment.Companion companion = AppInfoFragment.Companion;
            AppInfoFragment appFragment = companion.newInstance(buildRightwayApp());
            FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), appFragment, companion.getTAG(), true);
        }
        // Both analytics calls run on either branch, after the navigation.
        AnalyticsTracker.trackOptionOrDefault(AnalyticsEvent2.benefits_rightway_rx_open.value, null);
        AnalyticsTracker.logForYouSectionTileSelect("Rightway Rx");
    }

    private ForYouApp buildRightwayApp() {
        // The click listener is attached only after parseRightwayConfig has set rightwayRxType, so
        // the click path gets a non-null app.
        if(rightwayRxType != null) {
            return new ForYouApp(rightwayRxType.getActionType(),
                    getString(R.string.rightway_rx),"",
                    "","rightwayrx","#D9F1FF",0,"");
        }
        return null;
    }

    private void setupRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Built with pharmacyCategory as it is during initViews; updateNotes and the spinner
        // listener later give it the details of the selected tab.
        cardAdapter = new BenefitDetailsAdapter(pharmacyCategory, true);
        updateNotes();
        // setting up the dividers between views
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                recyclerView.getContext(),
                new LinearLayoutManager(getContext()).getOrientation()
        );
        Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.horizontal_divider);
        // When the divider resource cannot be loaded, the decoration keeps its default divider.
        if(drawable!= null)
            dividerItemDecoration.setDrawable(drawable);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(cardAdapter);
        // After one second scrollToTop re-notifies the adapter, so all rows rebind once the first
        // layout has happened.
        recyclerView.postDelayed(() -> scrollToTop(), 1000);
    }

    private void scrollToTop() {
        // notifyDataSetChanged rebinds every row of the current adapter data.
        cardAdapter.notifyDataSetChanged();
    }

    private void setupTabs() {
        styleTabLayout(tabLayout);
        // The first tab added is selected automatically, and the listener is added only
        // afterwards, so that first selection does not reach onTabSelected; selectTab later
        // selects the already-selected tab, which fires onTabReselected and so refreshes the view.
        tabLayout.addTab(tabLayout.newTab().setText("Current"),0);
        tabLayout.addTab(tabLayout.newTab().setText("Future"),1);
        // Add a listener to handle tab selection
        tabLayout.addOnTabSelectedListener(this);

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 maps to the Current code and every other position to the Future code, before
        // the view is rebuilt for that tab.
        if (tab != null) {
            if (tab.getPosition()==0) {
                selectedTab = currentTabIndex;
            } else {
                selectedTab = futureTabIndex;
            }

            refreshView();
            // The selected tab gets the selected background; onTabUnselected paints the tab it
            // leaves grey.
            ViewCompat.setBackground(tab.view, androidx.appcompat.content.res.AppCompatResources.getDrawable(requireContext(), R.drawable.ic_apps_selected));
        }
    }

    private void refreshView() {
        // The card container depends on future data even on the Current tab: with no future
        // medical data it is shown only when the future list has a card at selectedIndex.
        if(futureMedicalData == null) {
            IdCardVo futureIdCard = futureIdCards.isEmpty() ? null : futureIdCards.get(selectedIndex);
            if(futureIdCard == null)
                idCardContainer.setVisibility(View.GONE);
            else
                idCardContainer.setVisibility(View.VISIBLE);
        } else {
            idCardContainer.setVisibility(View.VISIBLE);
        }
        coverageTextView.setVisibility(View.VISIBLE);
        if (selectedTab == currentTabIndex) {
            coverageTextView.setText("Current coverage");
            // Progress is turned on before binding; bindIdCards turns it off for cards without a
            // logo URL, and onPreSignedUrlReady turns it off for the others.
            if (currentIdCards.size() > 0) {
                showProgress(true);
                bindIdCards(currentIdCards);
            }
            // The Rx tile needs both medical data for this tab and an enabled config; the notes
            // parent is hidden in both branches and updateNotes shows it again when back view
            // details exist.
            if(currentMedicalData == null) {
                rightwayRxContainer.setVisibility(View.GONE);
                ((RelativeLayout)notesView.getParent()).setVisibility(View.GONE);
            } else {
                rightwayRxContainer.setVisibility(rightwayRxEnabled ? View.VISIBLE : View.GONE);
                ((RelativeLayout)notesView.getParent()).setVisibility(View.GONE);
            }
            // bindPharmacy must run before updateNotes, because updateNotes reads the
            // pharmacyCategory that bindPharmacy sets.
            bindPharmacy(currentMedicalData);
            updateNotes();
        } else {
            // Heading choice: planYear -1 hides the heading, a non-empty planMonth fills in month
            // and year, and otherwise only the year is shown.
            if (planYear != -1) {
                if (!UiUtils.isEmptyText(planMonth)) {
                    coverageTextView.setText(getString(R.string.text_future_coverage_month, planMonth, planYear));
                } else {
                    coverageTextView.setText(getString(R.string.text_future_coverage_year, planYear));
                }
            } else {
                coverageTextView.setVisibility(View.GONE);
            }
            if (futureIdCards.size() > 0) {
                showProgress(true);
                bindIdCards(futureIdCards);
            }
            if(futureMedicalData == null) {
                rightwayRxContainer.setVisibility(View.GONE);
                ((RelativeLayout)notesView.getParent()).setVisibility(View.GONE);
            } else {
                rightwayRxContainer.setVisibility(rightwayRxEnabled ? View.VISIBLE : View.GONE);
                ((RelativeLayout)notesView.getParent()).setVisibility(View.GONE);
            }
            bindPharmacy(futureMedicalData);
            updateNotes();
        }
    }

    private void showSpinner() {
        // Restores the spinner from inNetworkSelected, so after an empty-state message the spinner
        // comes back on the same network choice.
        spinnerMessage.setVisibility(View.GONE);
        planSpinner.setVisibility(View.VISIBLE);
        if(!inNetworkSelected)
            planSpinner.setSelection(1);
        else
            planSpinner.setSelection(0);
    }

    private void showEmptyState(boolean isInnetwork, String message) {
        // The flag is set as well as the message, so the adapter keeps showing the network the
        // message refers to.
        inNetworkSelected = isInnetwork;
        planSpinner.setVisibility(View.GONE);
        spinnerMessage.setVisibility(View.VISIBLE);
        spinnerMessage.setText(message);
    }

    private void updatePharmacy() {
        if(pharmacyCategory != null) {
            // For sub-category 406 the message replaces the spinner with in-network forced, and
            // the spinner comes back only when an InOn entry has an out-of-network value that is
            // neither empty nor "--"; other sub-categories always get the spinner.
            if(pharmacyCategory.getSubCategoryId() == 406) {
                showEmptyState(true, getString(R.string.spinner_msg_lab));
                PlanDetails planDetails = backViewDetails != null ? backViewDetails.getPlanDetails() : null;
                    // Without plan details or InOn entries the message stays in place of the
                    // spinner.
                    if(planDetails == null || planDetails.getInOn() == null)
                        return;
                    for (InOn inOn : planDetails.getInOn()) {
                        if (inOn == null)
                            continue;
                        else {
                            if (!TextUtils.isEmpty(inOn.getOutOfNet()) && !inOn.getOutOfNet().equals("--"))
                                showSpinner();
                        }
                    }
            } else
                showSpinner();
        }
    }

    private void updateNotes() {
        // Cleared first so that details from the previously shown tab do not stay when the new tab
        // has no pharmacy category.
        backViewDetails = null;
        if(cardAdapter != null && pharmacyCategory != null) {
            backViewDetails = pharmacyCategory.getBackViewDetails();
            if(backViewDetails != null)
                cardAdapter.updateDetails(backViewDetails, inNetworkSelected, pharmacyCategory);
            // Runs even when the category has no back view details, so the spinner or message
            // still matches the category.
            updatePharmacy();
        }
        if(backViewDetails != null) {
            ((RelativeLayout)notesView.getParent()).setVisibility(View.VISIBLE);
            // The notes prefix string and the HTML notes are joined and parsed together;
            // FROM_HTML_MODE_LEGACY is used on Android N and later, the single-argument form
            // before that.
            if(backViewDetails.getAdditionalPlanDetail() != null && !UiUtils.isEmptyText(backViewDetails.getAdditionalPlanDetail().getNotes())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    notesView.setText(Html.fromHtml(getString(R.string.text_rx_notes)+backViewDetails.getAdditionalPlanDetail().getNotes(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    notesView.setText(Html.fromHtml(getString(R.string.text_rx_notes) +backViewDetails.getAdditionalPlanDetail().getNotes()));
                }
            }
        } else
            ((RelativeLayout)notesView.getParent()).setVisibility(View.GONE);
    }

    private void selectTab() {
        // selectTab is the refresh trigger used after data loads and filter changes, because
        // selecting the tab that is already selected fires onTabReselected, which rebuilds the
        // view.
        if (selectedTab == currentTabIndex && tabLayout.getTabAt(0) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        } else if (selectedTab == futureTabIndex && tabLayout.getTabAt(1) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(1)).select();
        }
    }

    private void styleTabLayout(TabLayout tabLayout) {

        // Selected and unselected text both use the primary color; only the indicator and the tab
        // backgrounds mark the selection.
        int colorHex = ContextCompat.getColor(tabLayout.getContext(), R.color.primary);
        tabLayout.setTabTextColors(ContextCompat.getColor(tabLayout.getContext(), R.color.primary), colorHex);

        // Customize the active indicator line
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(tabLayout.getContext(), R.color.primary_canary));

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            final View itemView = tab.view;
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.grey));
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Re-selecting a tab rebuilds the view the same way a new selection does.
        onTabSelected(tab);
    }

    @Override
    public void showContacts(List<IdCardContactIdVo> cardData) {

    }

    private void registerFutureIdCards(List<IdCardContactIdVo> cardData) {
        // Nothing is done when a future plan is already stored under 2025L or when there are no
        // contacts, so the future plan is requested at most until one is cached.
        DbResponse holder = DbUtils.loadById(DbResponse.class, 2025L);
        if(holder != null || cardData == null || cardData.isEmpty())
            return;
        for (IdCardContactIdVo contactIdVo : cardData) {
            if(contactIdVo == null)
                continue;
            List<IdCardVo> cards = new ArrayList<>();
            cards.addAll(contactIdVo.getIdCards());
            if (cards.isEmpty())
                continue;
            // The contact id is taken from the first card of each group, and only the signed-in
            // user's own group goes on.
            String contactId = cards.get(0).getContactId();
            // currently for self contact
            if(UiUtils.isEmptyText(contactId) || !contactId.equals(AppPref.getUserDetails().getContactId()))
                continue;
            for (IdCardVo idCardVo: cards) {
                // Only medical and rx cards that are future cards and carry a quote number
                // qualify; each one sends its own loadPlan request under 2025L.
                if(!idCardVo.getCardType().equals("medical") && !idCardVo.getCardType().equals("rx"))
                    continue;
                if(!idCardVo.getIsFutureIdCard())
                    continue;
                if(UiUtils.isEmptyText(idCardVo.getCPQuoteNumber()))
                    continue;
                // loadFuturePlan accepts only plan data whose category id is 2025L and then syncs
                // it into the future medical data.
                viewModel.loadPlan(idCardVo.getCPQuoteNumber(), 2025L);
            }
        }
    }

    @Override
    public void showIdCards(List<IdCardVo> cardData) {
        filterLabels.clear();
        contactIdToName.clear();
        // The input is copied and nulls are dropped, so the caller's list is left unchanged.
        List<IdCardVo> idCardsData  = new ArrayList<>(cardData).stream().filter(Objects::nonNull).collect(Collectors.toList());
        if(idCardsData.size()>0) {
            // Cards are put in IdCardVo's natural order before grouping, and the later sorts reuse
            // that order.
            Collections.sort(idCardsData);
            List<IdCardVo> currentCardsList = new ArrayList<>(0);
            List<IdCardVo> futureCardsList = new ArrayList<>(0);
            IdCardVo currentSelfContact = null;
            IdCardVo futureSelfContact = null;
            // Self-first mode makes two passes: the user's own cards first, then every other
            // contact's cards.
            if(AppUtils.isSelfContactFirst()) {
                String userContactId = AppPref.getUserDetails().getContactId();
                for(IdCardVo idCard : idCardsData) {
                    String memberName = getDisplayName(idCard);
                    if(!UiUtils.isEmptyText(idCard.getContactId()) && idCard.getContactId().equalsIgnoreCase(userContactId)) {
                        if(!filterLabels.contains(memberName)) {
                            // The user's name goes to the front of the labels; each self card is
                            // also inserted at the front, so with self cards A then B in sorted
                            // order the current list becomes [B, A] and currentSelfContact ends as
                            // B.
                            filterLabels.add(0, memberName);
                            contactIdToName.put(idCard.getContactId(), memberName);
                        }
                        if (filterLabels.contains(memberName)) {
                            if (idCard.getIsFutureIdCard()) {
                                futureCardsList.add(0, idCard);
                                futureSelfContact = idCard;
                            } else {
                                currentCardsList.add(0, idCard);
                                currentSelfContact = idCard;
                            }
                        }
                    }
                }
                for(IdCardVo idCard : idCardsData) {
                    String memberName = getDisplayName(idCard);
                    if(!UiUtils.isEmptyText(idCard.getContactId()) && !idCard.getContactId().equalsIgnoreCase(userContactId)) {
                        // In this pass any card with an error code is skipped, but only for other
                        // contacts.
                        if (idCard.getErrorCode() != null)
                            continue;
                        // Members are keyed by display name: a second contact with the same name
                        // adds no new label and no contactIdToName entry, though its cards are
                        // still added.
                        if(!filterLabels.contains(memberName)) {
                            filterLabels.add(memberName);
                            contactIdToName.put(idCard.getContactId(), memberName);
                        }
                        if(filterLabels.contains(memberName)) {
                            if (idCard.getIsFutureIdCard())
                                futureCardsList.add(idCard);
                            else {
                                currentCardsList.add(idCard);
                            }
                        }
                    }
                }
            } else {
                String userContactId = AppPref.getUserDetails().getContactId();
                for(IdCardVo idCard : idCardsData) {
                    String memberName;
                    // A card takes this branch when it belongs to another contact, or when it is
                    // the user's own rx card.
                    if( (idCard != null && !UiUtils.isEmptyText(idCard.getContactId()) && !idCard.getContactId().equalsIgnoreCase(userContactId)) ||
                            (idCard != null && !UiUtils.isEmptyText(idCard.getContactId())  && idCard.getContactId().equalsIgnoreCase(userContactId) && idCard.getCardType().equals("rx"))) {
                        // Any error code skips the card here, so other contacts' cards and the
                        // user's rx card with errors are dropped.
                        if(idCard.getErrorCode() != null && (idCard.getErrorCode() == 1001 || idCard.getErrorCode() == 1002 || idCard.getErrorCode() == 1003)) {
                            continue;
                        } else if(idCard.getErrorCode() != null) {
                            continue;
                        }
                        memberName = getDisplayName(idCard);
                        if(!filterLabels.contains(memberName)) {
                            filterLabels.add(memberName);
                            contactIdToName.put(idCard.getContactId(), memberName);
                        }
                        if(filterLabels.contains(memberName)) {
                            if (idCard.getIsFutureIdCard())
                                futureCardsList.add(idCard);
                            else {
                                currentCardsList.add(idCard);
                            }
                        }
                    } else if((idCard.getErrorCode() != null && idCard.getErrorCode() == 1003)) {
                        continue;
                    } else {
                        memberName = getDisplayName(idCard);
                        if(!filterLabels.contains(memberName)) {
                            filterLabels.add(memberName);
                            contactIdToName.put(idCard.getContactId(), memberName);
                        }
                        if(filterLabels.contains(memberName)) {
                            if (idCard.getIsFutureIdCard()) {
                                futureCardsList.add(idCard);
                            } else {
                                currentCardsList.add(idCard);
                            }
                        }
                    }
                }
            }


            // in case a current card has no future card, add the matching future cards or an empty card with error code
            if(!currentCardsList.isEmpty() && !futureCardsList.isEmpty()) {
                for(IdCardVo current : currentCardsList) {
                    if(current == null || UiUtils.isEmptyText(current.getContactId()) || currentCardsList.isEmpty())
                        continue;
                    boolean isFutureExist = false;
                    for (IdCardVo future : futureCardsList) {
                        if(future != null && !UiUtils.isEmptyText(future.getContactId()) &&
                                future.getContactId().equalsIgnoreCase(current.getContactId())) {

                            isFutureExist = true;
                        }
                    }
                    if(isFutureExist)
                        continue;
                    // check if data contain another future card
                    for(IdCardVo idCard: idCardsData) {
                        if(UiUtils.isEmptyText(idCard.getContactId()) || !idCard.getContactId().equalsIgnoreCase(current.getContactId()))
                            continue;
                        if(idCard.getIsFutureIdCard()) {
                            futureCardsList.add(idCard);
                            isFutureExist = true;
                        }
                    }
                    if(isFutureExist)
                        continue;
                    // The placeholder is a future rx card with error 1003, the not-covered message
                    // and the contact's name and order weight, so the Future tab still has an
                    // entry for that member.
                    IdCardVo idCardVo = new IdCardVo();
                    idCardVo.setCardType("rx");
                    idCardVo.setErrorCode(1003L);
                    idCardVo.setErrorMessage(getString(R.string.error_future_contact_not_covered));
                    idCardVo.setContactId(current.getContactId());
                    idCardVo.setFirstName(current.getFirstName());
                    idCardVo.setLastName(current.getLastName());
                    idCardVo.setOrderWeight(current.getOrderWeight());
                    idCardVo.setIsFutureIdCard(true);
                    futureCardsList.add(idCardVo);
                }
                // After sorting, the user's own future card is moved back to the front.
                Collections.sort(futureCardsList);
                if(futureSelfContact != null) {
                    futureCardsList.remove(futureSelfContact);
                    futureCardsList.add(0, futureSelfContact);
                }
            }

            // Reverse pass: each future contact without a current card gets one; it does nothing
            // while the current list is empty, because each card is skipped then.
            if(!futureCardsList.isEmpty()) {
                for(IdCardVo future : futureCardsList) {
                    if(future == null || UiUtils.isEmptyText(future.getContactId()) || currentCardsList.isEmpty())
                        continue;
                    boolean isCurrentExist = false;
                    for (IdCardVo current : currentCardsList) {
                        if(current != null && !UiUtils.isEmptyText(current.getContactId()) &&
                                current.getContactId().equalsIgnoreCase(future.getContactId())) {
                            isCurrentExist = true;
                        }
                    }
                    if(isCurrentExist)
                        continue;
                    // check if data contain another current card
                    for(IdCardVo idCard: idCardsData) {
                        if(UiUtils.isEmptyText(idCard.getContactId()) || !idCard.getContactId().equalsIgnoreCase(future.getContactId()))
                            continue;
                        if(!idCard.getIsFutureIdCard()) {
                            // A current card in the data that carries an error is swapped for the
                            // stored error-free medical card of that contact, or else for a 1003
                            // placeholder marked as current.
                            if(idCard.getErrorCode() != null) {

                                IdCardVo card = DbUtils.findIdCardByContact("medical", future.getContactId(), false);
                                if(card != null && card.getErrorCode() == null) {
                                    currentCardsList.add(card);
                                } else {
                                    IdCardVo idCardVo = new IdCardVo();
                                    idCardVo.setCardType("rx");
                                    idCardVo.setErrorCode(1003L);
                                    idCardVo.setErrorMessage(getString(R.string.error_future_contact_not_covered));
                                    idCardVo.setContactId(future.getContactId());
                                    idCardVo.setFirstName(future.getFirstName());
                                    idCardVo.setLastName(future.getLastName());
                                    idCardVo.setOrderWeight(future.getOrderWeight());
                                    idCardVo.setIsFutureIdCard(false);
                                    currentCardsList.add(idCardVo);
                                }
                            } else
                                currentCardsList.add(idCard);
                            isCurrentExist = true;
                        }
                    }
                    if(isCurrentExist)
                        continue;
                    // When the data has no current card for the contact at all, the same
                    // stored-card lookup and placeholder are used.
                    IdCardVo idCardVo = DbUtils.findIdCardByContact("medical", future.getContactId(), false);
                    if(idCardVo != null && idCardVo.getErrorCode() == null) {
                        currentCardsList.add(idCardVo);
                    } else {
                        IdCardVo idCard = new IdCardVo();
                        idCard.setCardType("rx");
                        idCard.setErrorCode(1003L);
                        idCard.setErrorMessage(getString(R.string.error_future_contact_not_covered));
                        idCard.setContactId(future.getContactId());
                        idCard.setFirstName(future.getFirstName());
                        idCard.setLastName(future.getLastName());
                        idCard.setOrderWeight(future.getOrderWeight());
                        idCard.setIsFutureIdCard(false);
                        currentCardsList.add(idCard);
                    }
                }
            }

            // The user's own current card is moved back to the front after sorting, just as for
            // the future list.
            Collections.sort(currentCardsList);
            if(currentSelfContact != null) {
                currentCardsList.remove(currentSelfContact);
                currentCardsList.add(0, currentSelfContact);
            }
            // assign the cards
            this.currentIdCards = currentCardsList;
            this.futureIdCards = futureCardsList;
        }

        if(futureIdCards != null && !futureIdCards.isEmpty()) {
            idCardContainer.setVisibility(View.VISIBLE);
            for (IdCardVo idCard : futureIdCards) {
                if(idCard == null)
                    continue;
                // planYear and planMonth are taken only from the first non-null future card and
                // only while planYear is -1; once set, later calls keep them. If that card has no
                // year, the loop still stops and the next call tries again.
                if(planYear == -1) {
                    if(idCard.getPlanYear() != null)
                        planYear = idCard.getPlanYear();
                    if(planMonth == null && !UiUtils.isEmptyText(idCard.getPlanMonth()))
                        planMonth = idCard.getPlanMonth();
                    break;
                }
            }
        } else
            idCardContainer.setVisibility(View.GONE);

        // With one current card there is no other member to switch to, so the header is hidden and
        // the click listener removed.
        if(currentIdCards.size() == 1) {
            headerImage.setVisibility(View.GONE);
            scrollContentLayout.setOnClickListener(null);
        }

        if(!contactIdToName.isEmpty()) {
            // prepare the filter data
            contactFilterDialog = FilterBottomSheetFragment.Companion.newInstanceWithMap(contactIdToName, "", "");
            if(scrollContentLayout != null && footerText != null && (currentIdCards != null && currentIdCards.size() > 0)) {
                footerText.setText(getDisplayName(currentIdCards.get(0)));
                scrollContentLayout.setVisibility(View.VISIBLE);
            }
        }

        // Selecting the tab rebuilds the view with the new lists.
        selectTab();
    }

    public void onLogoLoaded() {
    }

    public void onLogoCleared() {
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.arcLayout:
                // The filter sheet exists only after showIdCards has found at least one member
                // name.
                if (contactFilterDialog != null)
                    contactFilterDialog.show(getChildFragmentManager(), FilterBottomSheetFragment.Companion.getTAG());
                break;
        }
    }


    /**
     * Every card in the list is processed, but only the card at selectedIndex is shown. Cards with
     * no logo URL show the selected card at once. Logo URLs on the two media hosts checked below
     * go straight to onPreSignedUrlReady as they are. Any other URL is fetched through AwsImageFetcher
     * with the card's index, so the result can be stored on the right card.
     */
    private void bindIdCards(List<IdCardVo> idCards) {
        // Loaders of the previous bind are shut down first, so their downloads stop before new
        // ones start.
        releaseImageLoaders();
        if(idCards != null && idCards.size() > 0) {
            for (int i = 0; i < idCards.size(); i++) {
                IdCardVo idCard = idCards.get(i);
                String url;
                // Basic-category cards use their icon, others their outer logo.
                if(IdCardViewHelper.isBasicCategory(idCard))
                    url = idCard.getIcon();
                else
                    url = idCard.getOuterLogo();
                if(UiUtils.isEmptyText(url)) {
                    showProgress(false);

                    // This branch runs inside the loop, so a list with three cards without a URL
                    // calls showIdCard three times with the same selected card.
                    if(selectedTab == currentTabIndex)
                    {
                        if (currentIdCards != null && currentIdCards.size() > selectedIndex) {
                            if (currentIdCards.get(selectedIndex)==null) {
                                if(!missingCardShown) {
                                    analyticsLogger.loadIdCards("medical");
                                    missingCardShown = true;
                                } else {
                                    rxContainer.setVisibility(View.GONE);
                                    emptyCardView.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showIdCard(currentIdCards.get(selectedIndex));
                            }
                        } else {
                            UiUtils.showToast(getString(R.string.error_no_basic_card));
                        }
                    }


                    else
                    {
                        if (futureIdCards != null && futureIdCards.size() > selectedIndex) {
                            showIdCard(futureIdCards.get(selectedIndex));
                        } else {
                            UiUtils.showToast(getString(R.string.error_no_basic_card));
                        }
                    }
                } else if(url.toLowerCase(Locale.ROOT).startsWith("https://media.acme-benefits.example") || url.toLowerCase(Locale.ROOT).startsWith("https://media-stage.acme-benefits-dev.example")) {
                    onPreSignedUrlReady(i, url, null);
                } else {
                    // The custom downloader is given the card index i, so its result can be stored
                    // on card i; the image is loaded into logoView.
                    Picasso imageLoader = new Picasso.Builder(requireContext()).downloader(new AwsImageFetcher(this, i, AwsImageFetcher.unchanged(url), AwsImageFetcher.unchangedPath(url), null)).build();
                    imageLoaders.add(imageLoader);
                    imageLoader.load(url).into(logoView);
                }
            }
        }
    }

    private void loadMedicalData() {
        // Legacy data stands for the current coverage and the newer data for the future coverage;
        // selectTab then rebuilds the view with both.
        currentMedicalData = DbUtils.loadLegacyMedicalData();
        futureMedicalData = DbUtils.loadMedicalData();
        selectTab();
    }

    private void bindPharmacy(MyMedicalData myMedicalData) {
        // pharmacyCategory set here is read by updateNotes and by the spinner listener.
        if(myMedicalData != null)
            pharmacyCategory = myMedicalData.getPharmacy();
        else
            pharmacyCategory = null;

        if(pharmacyCategory != null) {
            rxContainer.setVisibility(View.VISIBLE);
        } else {
            rxContainer.setVisibility(View.GONE);
        }
    }

    private void showIdCard(IdCardVo idCardVo) {
        // The first call adds the summary fragment to the child fragment manager; later calls
        // rebind the same fragment instead of adding another.
        if (idCardFragment == null) {
            SummarizedIdCardViewFragment.Companion factory = SummarizedIdCardViewFragment.Companion;
            idCardFragment = factory.newInstance(idCardVo);
            FragmentNavigator.addFragmentToManager(getChildFragmentManager(), idCardFragment, R.id.id_card_fragment_container, factory.getTag(), false);
        } else
            idCardFragment.bindIdCard(idCardVo);
    }

    @Override
    public CategoryLoader getEngagementRequest() {
        return this;
    }

    @Override
    public void onPrimaryAction() {

    }

    @Override
    public void onSecondaryAction() {
        // The rating receiver, the plan cache and the session timeout are all released;
        // unregistering again in onDestroy is harmless, since LocalBroadcastManager ignores
        // receivers it no longer holds.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
        AppUtils.clearPlanCache(getHostActivity());
        SessionTimeout.disable();
    }

    @Override
    public void refreshFromQueue() {

    }

    @Override
    public void onPreSignedUrlReady(int position, String preSignedUrl, RecyclerView.ViewHolder holder) {
        // Downloads can finish after the fragment has gone, so those results are dropped.
        if(!AppUtils.isFragmentActive(this))
            return;
        showProgress(false);
        // The position is applied to the list of the tab selected when the callback arrives.
        if(selectedTab == currentTabIndex) {
            if (currentIdCards != null && currentIdCards.size() > 0 && position < currentIdCards.size()) {
                currentIdCards.get(position).setPreSignedUrl(preSignedUrl);
                // Every card keeps its URL, but only the card at selectedIndex is shown.
                if (selectedIndex == position) {
                    if (currentIdCards.get(position) == null) {
                        if(!missingCardShown) {
                            analyticsLogger.loadIdCards("medical");
                            missingCardShown = true;
                        } else {
                            rxContainer.setVisibility(View.GONE);
                            emptyCardView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        showIdCard(currentIdCards.get(position));
                    }
                }
            }
        }
        else
        {
            if (futureIdCards != null && futureIdCards.size() > 0 && position < futureIdCards.size()) {
                futureIdCards.get(position).setPreSignedUrl(preSignedUrl);
                if (selectedIndex == position) {
                    showIdCard(futureIdCards.get(position));
                }
            }
        }
    }

    private void applyPlanQuote() {
        Plan bookmarkedPlan = findBookmarkedPlan(sections);
        // With plan details and a quote id, plan and balances are loaded and the callback is left
        // to onPlanLoadDone; in every other case it is completed right here.
        if(bookmarkedPlan != null) {
            // in case the plan has some data
            if(bookmarkedPlan.getHasPlanDetails() != null && bookmarkedPlan.getHasPlanDetails() && !UiUtils.isEmptyText(bookmarkedPlan.getSfdcCpQuoteId()))
                loadPlanQuote(bookmarkedPlan.getSfdcCpQuoteId(), 4L);
            else if(loadingCallback != null)
                loadingCallback.onComplete(true);
        } else {
            if(loadingCallback != null)
                loadingCallback.onComplete(true);
        }
    }

    private void requestMedicalPlans() {
        if(viewModel != null)
            viewModel.loadSections(null);
    }

    private void loadRxPlans(CompletionListener callback) {
        // The callback may be null, as from onContentReady, in which case nobody is told when
        // loading ends.
        if(viewModel != null)
            viewModel.loadIdCards(callback);
    }

    private void loadPlanQuote(String cpQuoteId, long categoryId) {
        if(viewModel != null)
            viewModel.loadPlanAndBalances(cpQuoteId, categoryId);
    }

    private void loadFuturePlan(PlanData planData) {
        // Only plan data with category id 2025L and a non-blank plan id is synced as the future
        // plan.
        if(planData != null && !UiUtils.isEmptyText(planData.getPlanId()) && planData.getCategoryId() != null && planData.getCategoryId() == 2025L)
            new MedicalDataSync(isSuccessful -> onFuturePlanLoaded(isSuccessful)).syncMedicalData(planData);
    }

    private void onFuturePlanLoaded(boolean isSuccessful) {
        // fetch future medical Data
        this.futureMedicalData = DbUtils.loadMedicalData();
        selectTab();
    }


    /**
     * Only failures from the two evribex calls below produce a message. The server's message and
     * failure log are used when present, otherwise the generic reminder error text. Other failure
     * types are ignored.
     */
    private void showFailure(Object error) {
        if(error instanceof ResultOf.Failure) {
            ResultOf.Failure failure = (ResultOf.Failure) error;
            if(UiUtils.isEmptyText(failure.getType()))
                return;
            // any call type errors handling from here
            switch (failure.getType()) {
                case "/px-client/evribex/{PIR}/pages/{pageSlug}/sections":
                case "/px-client/evribex/{PIR}/pages/{pageSlug}/plans":
                    ErrorData errorData = null;
                    String message = UiUtils.getAppString(R.string.error_reminder_api);
                    LogFailureRequest failureRequataData = null;
                    // errorData is assigned inside the condition; the failure log request is
                    // passed on only when the server sent a non-empty message, otherwise it stays
                    // null.
                    if(failure.getData() instanceof ErrorData && !UiUtils.isEmptyText((errorData = (ErrorData) failure.getData()).getMessage())) {
                        message = errorData.getMessage();
                        failureRequataData = errorData.getLogFailureRequest();
                    }
                    showMessage(message, failureRequataData);
                    break;
            }
        }
    }

    private final BroadcastReceiver appRatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The prompt is shown only while the fragment is added and visible; the optional
            // fromscreen extra is passed through.
            if(intent != null && intent.getAction() != null && intent.getAction().equals("APP_RATING") && MedicalInsuranceFragment.this.isAdded() && isVisible()) {
                if(intent.hasExtra("fromscreen"))
                    DialogUtils.showReviewPrompt(getHostActivity(), intent.getStringExtra("fromscreen"), true);
                else
                    DialogUtils.showReviewPrompt(getHostActivity(), null,true);
                // The receiver unregisters itself after showing the prompt, so the prompt appears
                // at most once per registration.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getChildFragmentManager().setFragmentResultListener("requestKey", this, (requestKey, bundle) -> {
            // The filter sheet returns a contact id, mapped to a name and then to its label
            // position; for example with A and B in both maps, choosing B's id gives selectedIndex
            // 1.
            String selectedFilter = bundle.getString("selectedFilter");
            selectedIndex = filterLabels.indexOf(contactIdToName.get(selectedFilter));
            // An unknown id gives a null name and index -1; selectedIndex is still set to -1, but
            // the footer and view are not refreshed.
            if(selectedIndex != -1 && footerText != null) {
                footerText.setText(filterLabels.get(selectedIndex));
                selectTab();
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_RATING");
        // Registered here and removed in onDestroy, by the receiver itself, or in
        // onSecondaryAction.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(appRatingReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(appRatingReceiver);
        // Shuts down any logo downloads still running.
        releaseImageLoaders();
        super.onDestroy();
    }

    private void releaseImageLoaders() {
        for (Picasso loader : imageLoaders)
            loader.shutdown();
        imageLoaders.clear();
    }

    private String getDisplayName(IdCardVo currentIdCard) {
        // First and last name are joined with a space when a first name exists, so first name A
        // and last name B give formatName("A B"); otherwise the member name is used.
        if(!UiUtils.isEmptyText(currentIdCard.getFirstName())) {
            return AppUtils.formatName(currentIdCard.getFirstName().concat(" ").concat(currentIdCard.getLastName()));
        }
        return AppUtils.formatName(currentIdCard.getMemberName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Title and icon are set before the base onCreateView runs, so getSheetTitle and
        // getIconRes already have values.
        screenTitle = UiUtils.getAppString(R.string.popup_medical_insurance_title);
        iconResId = R.drawable.ic_mi;
        analyticsLogger = new IdCardPresenter(this);
        // The view model is scoped to this fragment and built through a factory that wires the
        // insurance repositories.
        viewModel = new ViewModelProvider(this, new ConfirmYourPlanViewModel.Factory(new InsurancesRepository(new EvribexRepository()))).get(ConfirmYourPlanViewModel.class);
        // Observers are attached before any load starts, so no result is missed.
        observeViewModel();
        List<IdCardContactIdVo> allIdCards = DbUtils.loadAll(IdCardContactIdVo.class);
        if(allIdCards != null && !allIdCards.isEmpty()) {

            // When a future plan is already stored under 2025L, the future data is read directly;
            // otherwise the stored contacts are scanned for future cards to request.
            DbResponse futureMedicalPlan = DbUtils.loadById(DbResponse.class, 2025L);
            if(futureMedicalPlan == null) {
                if (!allIdCards.isEmpty()) {
                    registerFutureIdCards(allIdCards);
                }
            } else {
                futureMedicalData = DbUtils.loadMedicalData();
            }
        } else {
            // With no stored cards the cards are fetched; contact lists arriving on getContactIds
            // then go to registerFutureIdCards.
            viewModel.loadIdCards(null);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    private void observeViewModel() {
        // Each result stream goes to one handler: sections, plan, contact ids, future plan, errors
        // and progress.
        viewModel.getSections().observe(getViewLifecycleOwner(), this::onSectionsLoaded);
        viewModel.getPlan().observe(getViewLifecycleOwner(), this::trackPlanSelection);
        viewModel.getContactIds().observe(getViewLifecycleOwner(), this::registerFutureIdCards);
        viewModel.getOePlan().observe(getViewLifecycleOwner(), this::loadFuturePlan);
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::showFailure);
        viewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), this::showProgress);
    }

    /* Find the bookmarked plan of the first medical section, as we need to get its plan quote */
    private Plan findBookmarkedPlan(List<Section> sections) {
        // Within the first medical section the last matching plan wins; bookmark mode matches
        // bookmarked plans, otherwise plans marked as the user's own, and plans with a null
        // own-plan flag are skipped in both modes.
        Plan bookmarkedPlan = null;
        if(sections != null && !sections.isEmpty()) {
            for (Section section: sections) {
                if(section == null || UiUtils.isEmptyText(section.getSectionSlug()) || !section.getSectionSlug().equals("medical"))
                    continue;
                if(section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                    for (Plan planObj : section.getWidget().getData() ) {
                        if(planObj == null || planObj.getMyPlan() == null)
                            continue;
                        if(AppUtils.isBookmarkEnabled()) {
                            if(planObj.isBookmarked())
                                bookmarkedPlan = planObj;
                        } else
                            if(planObj.getMyPlan())
                                bookmarkedPlan = planObj;
                    }
                }
                // The search stops after the first medical section, even when it held no matching
                // plan.
                break;
            }
        }
        return bookmarkedPlan;
    }

}
