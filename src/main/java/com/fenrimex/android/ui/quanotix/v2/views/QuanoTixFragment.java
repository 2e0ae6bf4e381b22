/*
 * Shows a sheet of care options for category 22 and sends each tapped entry to the matching
 * search, web, chat, phone or support screen. initViews creates three presenters that report back
 * through this fragment's listener methods, and loading runs as a chain. selectCategory stores the
 * adapted category and loads saved providers, then showSavedProviders weights, sorts and labels
 * them, then emotional-support items load, then urgent-medical items, and refreshAdapter finally
 * hands all of it to the adapter. When a step's data is missing from the local database, a sync
 * task fetches it first and its callback repeats the load. Taps pass a one-second throttle before
 * onItemDelivered dispatches on the item's type and role.
 */
package com.fenrimex.android.ui.quanotix.v2.views;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import app.category.CategorySelectionListener;

import app.category3.GroupCategoryPresenter;

import app.dashboard.HomeTabsFragment;

import app.sync.CategorySync;
import app.sync.QuanoTixSync;
import app.sync.ProviderSyncTask;

import app.notification.ui.NotificationsContainerFragment;

import emotionalsupport.EmotionalSupportListener;
import emotionalsupport.EmotionalSupportPresenter;

import app.ui.support.SupportFragment;

import listeners.DataListener;

import app.doctor.ProviderListFragment;

import app.doctor2.SavedProviderPresenter;
import app.doctor2.SavedProviderView;

import app.throttle.Throttle;

import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;

import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;

import app.adapters2.CareOptionsAdapter;

import app.info.AppInfoFragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.provider.QuanoTixType;
import com.fenrimex.android.network.models.response.provider.QuanoTixTypeResponse;
import com.fenrimex.android.ui.common.activities.SSOWebViewActivity;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.common.views.CustomImageViewBackground;
import com.fenrimex.android.ui.dashboard.v3.models.ForYouApp;
import com.fenrimex.android.ui.ralranor.activity.RalraNorActivity;
import com.fenrimex.android.ui.provider.activities.FindAminoDoctorActivity;
import com.fenrimex.android.ui.provider.v2.activity.FindADentistActivityV2;
import com.fenrimex.android.ui.provider.v2.activity.FindADoctorActivityV2;
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderSearchFragment2;
import com.fenrimex.android.ui.rightway.activities.LaunchRightwayActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/**
 * Implements the listener and view interfaces that its presenters and adapter are given in
 * initViews. The fields below hold the state those callbacks share, so the order in which the
 * callbacks run decides what refreshAdapter sees.
 */
public class QuanoTixFragment extends BrandedSheetFragment implements CategorySelectionListener, SavedProviderView, EmotionalSupportListener, DataListener<Object>, RetryListener {
    RecyclerView recyclerView;
    public static final String TAG11 = "l";
    /**
     * Icon resource resolved in onCreateView from the category id and returned by getIconRes.
     */
    private int iconRes;
    private ImageView categoryImage;
    private TextView categoryTitle;
    private Category category;
    private TextView categorySummaryView;
    private String summaryText;
    private CareOptionsAdapter providerAdapter;
    private GroupCategoryPresenter careTypePresenter;
    private TextView newExperienceView;
    private SavedProviderPresenter categoryPresenter;
    private View emptyView;
    private RelativeLayout bannerLayout;
    /**
     * Time of the last tap that was acted on. It is passed to the throttle and is updated only
     * when onItemDelivered runs.
     */
    private long lastRequestTime = 0;
    private int actionIconRes;
    /**
     * True while a network-error dialog is outstanding. Only onRetry clears it.
     */
    private boolean errorShown = false;
    private EmotionalSupportPresenter emotionalSupportPresenter;
    /**
     * Both support lists stay null until their load callbacks run. refreshAdapter passes them on
     * as held, null included.
     */
    private List<UrgentMedicalVo> urgentMedicalItems = null;
    private List<EmotionalSupportVo> emotionalSupportItems = null;
    private List<ProviderVo> providers;
    private String screenTitle;
    /**
     * Maps each provider that has a sub-category id to its display label, in the sorted provider
     * order. buildProviderLabels rebuilds it and onFilterSelected searches it.
     */
    private LinkedHashMap<ProviderVo, String> providerLabels;
    /**
     * The same labels as a plain list, in the same order as the map.
     */
    private ArrayList<String> providerLabelList;
    /**
     * Care type picked from the cached response by loadCignaCareType. While it is null,
     * openCareTypeUrl does nothing.
     */
    private QuanoTixType cignaCareType = null;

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
        return actionIconRes;
    }

    /**
     * Returns null: this screen supplies no CategoryLoader and gets its data from the presenters
     * created in initViews.
     */
    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Handles the APP_RATING local broadcast. The prompt appears only while the fragment is added
     * and visible, so a broadcast that arrives while another screen covers the sheet is dropped.
     * The optional fromscreen extra is passed through, otherwise null.
     */
    private final BroadcastReceiver appRatingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent != null && intent.getAction() != null && intent.getAction().equals("APP_RATING")){
                if(isAdded() && isVisible()) {
                    if(intent.hasExtra("fromscreen")){
                        DialogUtils.showReviewPrompt(getHostActivity(), intent.getStringExtra("fromscreen"), true);
                    }else{
                        DialogUtils.showReviewPrompt(getHostActivity(), null, true);
                    }
                }
            }
        }
    };

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        IntentFilter filter = new IntentFilter();
        filter.addAction("APP_RATING");
        // The receiver is unregistered in onActionClicked or, at the latest, in onDestroyView.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(appRatingReceiver, filter);
        // Forces the header icon to a 30 dp square and requests a layout so the new size takes
        // effect.
        int iconSize = UiUtils.dpToPx(30);
        getIconView().getLayoutParams().height = iconSize;
        getIconView().getLayoutParams().width = iconSize;
        getIconView().requestLayout();
        initProgressViews(view);
        recyclerView = view.findViewById(R.id.recycler_view);
        newExperienceView = view.findViewById(R.id.top_message_view);
        emptyView = view.findViewById(R.id.empty_view_container);
        // Tapping the empty-view container opens provider search; onClick handles it.
        emptyView.setOnClickListener(this);
        bannerLayout = view.findViewById(R.id.banner_layout);
        if(emptyView != null){
            emptyView.setBackground(null);
        }
        categoryImage = ((CustomImageViewBackground) view.findViewById(R.id.category_thumbnail_view)).getImageView();
        categoryTitle = view.findViewById(R.id.category_name);
        categorySummaryView = view.findViewById(R.id.category_summary_view);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this fragment as its DataListener, whose onDataAction handles taps on
        // rows.
        providerAdapter = new CareOptionsAdapter(this);
        recyclerView.setAdapter(providerAdapter);
        AppBarLayout appBarLayout = view.findViewById(R.id.appbar_layout);
        // The app bar takes 20 percent of the sheet height.
        setHeightPercent(20, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());
        // Each presenter gets this fragment as its view or listener. Their callbacks in this class
        // are selectCategory, showSavedProviders, onEmotionalSupportLoaded and showUrgentMedical.
        careTypePresenter = new GroupCategoryPresenter(this);
        categoryPresenter = new SavedProviderPresenter(this);
        emotionalSupportPresenter = new EmotionalSupportPresenter(this);
        if (DbUtils.isCategoryDataLoaded(22L)) {
            careTypePresenter.refresh();
        } else {
            refreshDelayed(0L);
        }
        loadCignaCareType();
    }

    @Override
    public void selectCategory(Category category) {
        // Callbacks can arrive after the fragment is detached; nothing is touched then.
        if (getHostActivity() == null || !isAdded()) {
            return;
        }
        // Runs before providers are replaced, so it reflects the providers from the previous load,
        // if any.
        updateBannerVisibility();
        Category adaptedCategory = addRightwayGroup(category);
        this.category = adaptedCategory;
        // A category with no groups shows the new-experience message only for the BASIC service
        // tier. Any other tier, or a missing experience detail, hides it.
        if (this.category != null
                && (this.category.getGroupCategories() == null || this.category.getGroupCategories().isEmpty())) {
            if (AppPref.getAppExperienceDetail() != null &&
                    AppPref.getAppExperienceDetail().getNewAppExperienceValue() == GlobalConstants.ServiceTier.BASIC.getValue() ){
                newExperienceView.setVisibility(View.VISIBLE);
            }else{
                newExperienceView.setVisibility(View.GONE);
            }
        } else {
            newExperienceView.setVisibility(View.GONE);
            // When opened from an engagement with a real engaged id (not -1), that category opens
            // at once. If no database row exists for the id, openCategory returns without doing
            // anything.
            if(isFromScreenEngagement() && getEngagedId() != -1L){
                openCategory(DbUtils.loadById(Category.class, getEngagedId()));
            }
        }
        if (DbUtils.isCategoryDataLoaded(2L)) {
            categoryPresenter.load();
        } else {
            new ProviderSyncTask(this::refreshCategories).fetchDoctorProviders();
        }
    }

    @Override
    public void showSavedProviders(List<ProviderVo> providers) {
        if (getHostActivity() == null || !isAdded()) {
            return;
        }
        if (providers != null) {
            // Apply order weights
            for (ProviderVo vo : providers) {
                applyOrderWeight(vo);
            }
            // Sort providers by orderWeight
            Collections.sort(providers);
        }
        this.providers = providers;
        // There are three outcomes. Providers present: labels and header are built. A category but
        // no providers: both the empty view and the message are hidden. No category and no
        // providers: the message follows the BASIC-tier rule.
        if (category != null || !(providers == null || providers.isEmpty())) {
            if (providers != null && !providers.isEmpty()) {
                newExperienceView.setVisibility(View.GONE);
                buildProviderLabels();
                showCategoryHeader();
            } else {
                emptyView.setVisibility(View.GONE);
                newExperienceView.setVisibility(View.GONE);
            }
        } else {
            if (AppPref.getAppExperienceDetail() != null &&
                    AppPref.getAppExperienceDetail().getNewAppExperienceValue() == GlobalConstants.ServiceTier.BASIC.getValue()) {
                newExperienceView.setVisibility(View.VISIBLE);
            } else {
                newExperienceView.setVisibility(View.GONE);
            }
        }
        // With emotional support enabled, the chain continues and refreshAdapter runs only at the
        // end of showUrgentMedical. Otherwise the adapter is filled now with whatever support
        // lists are already held, which are null on the first load.
        if(AppPref.isEmotionalSupportEnabled()) {
            if (DbUtils.isCategoryDataLoaded(2015L)) {
                emotionalSupportPresenter.loadEmotionalSupport();
            } else {
                new CategorySync(this::refreshEmotionalSupport).fetchEmotionalSupport();
            }
        }else{
            refreshAdapter();
        }
    }

    private void onFilterSelected(String requestKey, Bundle bundle) {
        // The selectedFilter string is compared with equals, so case must match exactly. A null
        // filter or an unmatched label opens nothing.
        String filteredLabelItem = bundle.getString("selectedFilter");
        // Only the first provider whose label equals the selected filter is opened, even when a
        // shared label such as the default "Medical Provider" covers several. providerLabels is
        // filled before this listener is registered in showCategoryHeader.
        for (Map.Entry<ProviderVo, String> label : providerLabels.entrySet()) {
            if (label.getValue().equals(filteredLabelItem)){
                openProvider(label.getKey());
                break;
            }
        }
    }

    @Override
    public void onDataAction(int position, Object o, GlobalConstants.ItemRole role, int id) {
        if (o == null || getHostActivity() == null) {
            return;
        }
        // Ignore repeated taps within one second of the previous one
        Throttle.INSTANCE.runThrottled(lastRequestTime, 1000,
                requestTime -> onItemDelivered(o, role, id, requestTime));
    }

    @Override
    public void onIconClicked() {

    }

    @Override
    public void onRetry() {
        errorShown = false;
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        if (!AppUtils.isFragmentAlive(QuanoTixFragment.this)) {
            return;
        }
        if (!UiUtils.isEmptyText(message)) {
            if (AppUtils.isNetworkError(message)) {
                // Only one network-error dialog is shown until onRetry clears the flag.
                // Other non-empty messages always appear as a toast.
                if(!errorShown) {
                    errorShown = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, request, TAG11, this, true, true);
                }
            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void onActionClicked() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(appRatingReceiver);
        if(AppUtils.isLaunchedFrom("dashboard") && getHostActivity().getSupportFragmentManager().getBackStackEntryCount() < 2) {
            BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());
            getHostActivity().getSupportFragmentManager().popBackStack();
        }else {
            AppUtils.hideKeyboard(getHostActivity());
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_provider_home_v3;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle(screenTitle);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            startLoading(0);
        } else {
            stopLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenTitle = UiUtils.getCategoryDescription(getCategoryId());
        iconRes = UiUtils.getDurationLabel(getCategoryId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-apply the status bar colors once the host screen has settled
        if (getHostActivity().getSupportFragmentManager().findFragmentByTag(NotificationsContainerFragment.TAG) instanceof NotificationsContainerFragment
                || getHostActivity().getSupportFragmentManager().findFragmentByTag(HomeTabsFragment.TAG) instanceof HomeTabsFragment) {
            new Handler(Looper.getMainLooper()).postDelayed(this::applyWindowTheme, 100L);
        }
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        careTypePresenter.refresh();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(appRatingReceiver);
        super.onDestroyView();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.empty_view_container:
                openProviderList(providers);
                break;
        }
    }

    /**
     * Public hook that redraws every row. It returns early when the view is gone or the fragment
     * is no longer alive, so late callers change nothing.
     */
    public void refreshRecycler() {
        if (getView() == null || !AppUtils.isFragmentAlive(this)) {
            return;
        }
        if (providerAdapter != null) {
            providerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches on category id. 2 opens the provider list sheet, 10 a PelroToFragment, 23
     * FindAminoDoctorActivity, 24 the saved doctors, 25 the concierge, -1 RalraNorActivity and
     * 2026 an SSO web page. Any other id is only logged as a choice. Only the first two receive
     * the sheetStyle bundle.
     */
    private void openCategory(Category category) {
        if (category == null) {
            return;
        }
        AnalyticsTracker.logQuanoTixChoice(category.getDescription());
        Bundle bundle = new Bundle();
        bundle.putInt("sheetStyle", 1);
        if (category.getCategoryId() == 2L) {
            trackScreenOpen(AnalyticsEvent.SEARCH_CARE.eventName);
            ProviderListFragment providerListFragment = new ProviderListFragment();
            providerListFragment.setArguments(bundle);
            providerListFragment.show(getHostActivity().getSupportFragmentManager(), ProviderListFragment.TAG);
        } else if (category.getCategoryId() == 10L) {
            trackScreenOpen(AnalyticsEvent.VIRTUAL_CARE.eventName);
            PelroToFragment fragment = new PelroToFragment();
            fragment.setArguments(bundle);
            FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), fragment, PelroToFragment.TAG12, true);
        } else if(category.getCategoryId() == 23L){
            trackScreenOpen(AnalyticsEvent.AMINO_SELECT.eventName);
            FindAminoDoctorActivity.startWithTitle(getHostActivity(), category.getDescription());
        } else if (category.getCategoryId() == 24L) {
            trackScreenOpen(AnalyticsEvent.MY_DOCTORS.eventName);
            // Saved doctors open directly when Provider rows exist. Otherwise a spinner shows
            // while QuanoTixSync loads them, and onProviderListRequested then opens the list.
            if (DbUtils.loadAll(Provider.class) == null || DbUtils.loadAll(Provider.class).isEmpty()) {
                showProgress(true);
                QuanoTixSync sync = new QuanoTixSync(this::onProviderListRequested);
                sync.loadMyDoctor();
            } else {
                ProviderListActivityV2.startSavedDoctorsFromFragment(this);
            }
        } else if (category.getCategoryId() == 25L){
            // With concierge SSO enabled, the concierge screen launches with action 2, matching
            // case 2 in trackRightwayAction. Otherwise an info page built by buildRightwayApp is
            // added to the back stack.
            if (AppPref.isCareConciergeSsoEnabled()){
                LaunchRightwayActivity.launch(getHostActivity(), getString(R.string.chat_screen_title), 2, null, null);
                trackRightwayAction(2);
                AnalyticsTracker.logQuanoTixCareConcierge("home");
            } else {
                AppInfoFragment infoFragment = AppInfoFragment.Companion.newInstance(buildRightwayApp());
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), infoFragment, AppInfoFragment.Companion.getTAG(), true);
            }
        } else if(category.getCategoryId() == -1L){
            RalraNorActivity.Companion.start(getHostActivity());
        } else if (category.getCategoryId() == 2026L) {
            AnalyticsTracker.logCignaBenefitsSso();
            // A null care type triggers one more cache read before opening. If it is still null,
            // openCareTypeUrl does nothing.
            if (cignaCareType == null){
                loadCignaCareType();
                openCareTypeUrl();
            } else {
                openCareTypeUrl();
            }
        }

    }

    /**
     * Ignores the success flag: the spinner stops and the saved list opens even after a failed
     * sync.
     */
    private void onProviderListRequested(boolean success) {
        showProgress(false);
        ProviderListActivityV2.startSavedDoctorsFromFragment(this);
    }

    /**
     * Sync callback for fetchUrgentMedical. It reloads urgent-medical items from the database, and
     * the chain continues in showUrgentMedical.
     */
    private void refreshProviders(boolean result) {
        emotionalSupportPresenter.loadUrgentMedical();
    }

    @Override
    public void onEmotionalSupportLoaded(List<EmotionalSupportVo> results) {
        if(getHostActivity() != null && isAdded()) {
            emotionalSupportItems = new ArrayList<>();
            if (results != null && results.size() > 0) {
                emotionalSupportItems.addAll(results);
            }
            if (DbUtils.isCategoryDataLoaded(3L)) {
                emotionalSupportPresenter.loadUrgentMedical();
            } else {
                new CategorySync(this::refreshProviders).fetchUrgentMedical();
            }
        }
    }

    @Override
    public void showUrgentMedical(List<UrgentMedicalVo> results) {
        if(getHostActivity() != null && isAdded()) {
            urgentMedicalItems = new ArrayList<>();
            if (results != null && results.size() > 0) {
                urgentMedicalItems = results;
            }else{
                if(emotionalSupportItems != null && emotionalSupportItems.size() > 0){
                    convertEmotionalSupport(emotionalSupportItems);
                }
            }
            refreshAdapter();
        }
    }

    /**
     * Sync callback for fetchEmotionalSupport. The flag is ignored and the items reload from the
     * database, so the chain resumes in onEmotionalSupportLoaded.
     */
    private void refreshEmotionalSupport(boolean result) {
        emotionalSupportPresenter.loadEmotionalSupport();
    }

    /**
     * Sync callback for fetchDoctorProviders. The flag is ignored and saved providers load from
     * the database either way.
     */
    private void refreshCategories(boolean result) {
        categoryPresenter.load();
    }

    /**
     * Runs only when the throttle lets the tap through. Categories dispatch by role: PARENT opens
     * the category, CHILD runs the concierge action id. Providers open their search. Support items
     * open SupportFragment in emotional (true) or urgent (false) mode. Any other role or type only
     * records the time. Returns null as the Kotlin lambda's Unit result.
     */
    private Unit onItemDelivered(Object o, GlobalConstants.ItemRole role, int id, Long requestTime) {
        lastRequestTime = requestTime;
        if (o instanceof Category) {
            if (role == GlobalConstants.ItemRole.PARENT) {
                    openCategory((Category) o);
            } else if (role == GlobalConstants.ItemRole.CHILD) {
                handleRightwayAction(id, (Category) o);
            }
        } else if (o instanceof ProviderVo) {
            openProvider((ProviderVo) o);
        } else if(o instanceof EmotionalSupportVo){
            SupportFragment supportFragment = SupportFragment.newInstance(true);
            FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), supportFragment, "EMOTIONAL_SUPPORT_FRAGMENT", true);
            AnalyticsTracker.logQuanoTixChoice("Emotional Support");
        }
        else if(o instanceof UrgentMedicalVo){
            SupportFragment supportFragment = SupportFragment.newInstance(false);
            FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), supportFragment, SupportFragment.TAG4, true);
            AnalyticsTracker.logQuanoTixChoice("Urgent Help");
        }
        return null;
    }

    /**
     * Action 3 starts chat, titled with the chat-screen string when launched from the dashboard
     * and with the category description otherwise. Action 4 dials the category's contact number if
     * one is set, and its analytics are sent even when nothing is dialled. Other ids do nothing.
     */
    private void handleRightwayAction(int id, Category category) {
        switch (id) {
            case 3:
                if (AppUtils.isLaunchedFrom("dashboard")){
                    LaunchRightwayActivity.launch(getHostActivity(), getString(R.string.chat_screen_title), 3, "chat", null);
                } else {
                    LaunchRightwayActivity.launch(getHostActivity(), category.getDescription(), 3, "chat", null);
                }
                trackRightwayAction(3);
                AnalyticsTracker.logQuanoTixCareConcierge("chat");
                break;
            case 4:
                String careConciergePhoneNumber = category.getRightwayContactNumber();
                if (!TextUtils.isEmpty(careConciergePhoneNumber)) {
                    AppUtils.dialNumber(getContext(), careConciergePhoneNumber);
                }
                trackRightwayAction(4);
                AnalyticsTracker.logQuanoTixCareConcierge("callNow");
                break;
        }
    }

    /**
     * Replaces urgentMedicalItems with field-by-field copies of each emotional-support item, so
     * the urgent section can show them. emotionalSupportItems itself is left as it is.
     */
    private void convertEmotionalSupport(List<EmotionalSupportVo> emotionalSupportItems) {
        urgentMedicalItems = new ArrayList<>(0);
        for(EmotionalSupportVo vo: emotionalSupportItems){
            UrgentMedicalVo ur = new UrgentMedicalVo();
            ur.setDescription(vo.getDescription());
            ur.setId(vo.getId());
            ur.setInfoType(vo.getInfoType());
            ur.setServiceType(vo.getServiceType());
            ur.setSpecialty(vo.getSpecialty());
            ur.setSfdcInfoTemplateID(vo.getSfdcInfoTemplateID());
            ur.setValue(vo.getValue());
            urgentMedicalItems.add(ur);
        }
    }

    /**
     * Skips null providers and those without a sub-category id, since getProviderLabel unboxes
     * that id. For example, providers with ids 201, null and 203 yield the labels Medical Provider
     * and Eye Doctor.
     */
    private void buildProviderLabels() {
        providerLabels = new LinkedHashMap<>();
        providerLabelList = new ArrayList<>();
        for (ProviderVo provider : providers) {
            if (provider != null && provider.getSubCategoryId() != null) {
                providerLabels.put(provider, getProviderLabel(provider));
                providerLabelList.add(getProviderLabel(provider));
            }
        }
    }

    /**
     * Providers reach the search screen as Gson JSON. A null list becomes the empty array literal,
     * so the screen always gets a JSON array.
     */
    private void openProviderList(List<ProviderVo> providers) {
        if (providers != null) {
            String json = new Gson().toJson(providers);
            ProviderSearchFragment2 fragment = ProviderSearchFragment2.Companion.newFragment(json);
            FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), fragment, ProviderSearchFragment2.Companion.getTag(), true);
        } else {
            ProviderSearchFragment2 fragment = ProviderSearchFragment2.Companion.newFragment("[]");
            FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), fragment, ProviderSearchFragment2.Companion.getTag(), true);
        }
    }

    /**
     * Dispatches on the browse type, cast from long to int. 1 opens the provider URL in a web
     * view; 3 and 9 open dentist search; 4, 5, 6, 7 and 10 open FindADoctorActivityV2 with that
     * type; 8 opens FindAminoDoctorActivity. Any other type, a null browse type or a null provider
     * does nothing.
     */
    private void openProvider(ProviderVo selectedProvider) {
        if (selectedProvider != null && selectedProvider.getBrowseType() != null) {
            long browseType = selectedProvider.getBrowseType();
            // An empty or missing code is passed on as an empty string rather than null.
            String anthemCode = "";
            if (!TextUtils.isEmpty(selectedProvider.getAnthemCode())) {
                anthemCode = selectedProvider.getAnthemCode();
            }
            switch ((int) browseType) {
                case 1:
                    // Case 1 is the only one tracked by sub-category; every other case tracks a
                    // fixed event for its type.
                    trackRightwayAction(selectedProvider);
                    WebViewActivityV2.startFromActivity(getHostActivity(), selectedProvider.getUrl(), selectedProvider.getTitle(), null);
                    break;
                case 3:
                    AnalyticsEvent analyticsEvent6 = AnalyticsEvent.FIND_A_DENTIST;
                    trackProviderSelected(analyticsEvent6.eventName);
                    AnalyticsTracker.logSearchCareChoice(analyticsEvent6.eventName);
                    FindADentistActivityV2.startFindDentist(getHostActivity(), -1, selectedProvider.getTitle(), getProviderTitle(selectedProvider));
                    break;
                case 4:
                    AnalyticsEvent analyticsEvent = AnalyticsEvent.FIND_A_DOCTOR;
                    trackProviderSelected(analyticsEvent.eventName);
                    AnalyticsTracker.logSearchCareChoice(analyticsEvent.eventName);
                    FindADoctorActivityV2.launchFromDeepLink(getHostActivity(), 4, getString(R.string.title_find_a_doctor), anthemCode, selectedProvider.getTitle(), getProviderTitle(selectedProvider));
                    break;
                case 5:
                    AnalyticsEvent analyticsEvent7 = AnalyticsEvent.FIND_A_DOCTOR;
                    trackProviderSelected(analyticsEvent7.eventName);
                    AnalyticsTracker.logSearchCareChoice(analyticsEvent7.eventName);
                    FindADoctorActivityV2.launchFromDeepLink(getHostActivity(), 5, getString(R.string.title_find_a_doctor), anthemCode, selectedProvider.getTitle(), getProviderTitle(selectedProvider));
                    break;
                case 6:
                    AnalyticsEvent analyticsEvent4 = AnalyticsEvent.FIND_A_PHARMACY;
                    trackProviderSelected(analyticsEvent4.eventName);
                    AnalyticsTracker.logSearchCareChoice(analyticsEvent4.eventName);
                    FindADoctorActivityV2.launchFromDeepLink(getHostActivity(), 6, "", anthemCode, selectedProvider.getTitle(), getProviderTitle(selectedProvider));
                    break;
                case 7:
                    AnalyticsEvent analyticsEvent2 = AnalyticsEvent.FIND_A_HOSPITAL;
                    trackProviderSelected(analyticsEvent2.eventName);
                    AnalyticsTracker.logSearchCareChoice(analyticsEvent2.eventName);
                    FindADoctorActivityV2.launchFromDeepLink(getHostActivity(), 7, getString(R.string.title_find_hospital), anthemCode, selectedProvider.getTitle(), getProviderTitle(selectedProvider));
                    break;
                case 8:
                    AnalyticsEvent analyticsEvent3 = AnalyticsEvent.FIND_CARE_WITH_GUIDANCE;
                    trackProviderSelected(analyticsEvent3.eventName);
                    AnalyticsTracker.logSearchCareChoice(analyticsEvent3.eventName);
                    FindAminoDoctorActivity.startWithTitle(getHostActivity(), selectedProvider.getTitle());
                    break;
                case 9:
                    AnalyticsEvent analyticsEvent8 = AnalyticsEvent.FIND_A_DENTIST;
                    trackProviderSelected(analyticsEvent8.eventName);
                    AnalyticsTracker.logSearchCareChoice(analyticsEvent8.eventName);
                    FindADentistActivityV2.launchFromDeepLink(getHostActivity(), 9, -1, selectedProvider.getTitle(), getProviderTitle(selectedProvider));
                    break;
                case 10:
                    AnalyticsEvent analyticsEvent5 = AnalyticsEvent.FIND_URGENT_CARE;
                    trackProviderSelected(analyticsEvent5.eventName);
                    AnalyticsTracker.logSearchCareChoice(analyticsEvent5.eventName);
                    FindADoctorActivityV2.launchFromDeepLink(getHostActivity(), 10, "", anthemCode, selectedProvider.getTitle(), getProviderTitle(selectedProvider));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a message through showMessage when the path is empty, and does nothing when no care
     * type is loaded.
     */
    private void openCareTypeUrl() {
        if (cignaCareType != null) {
            if (!UiUtils.isEmptyText(cignaCareType.getPath())) {
                SSOWebViewActivity.openWebViewFromFragment(this,
                        cignaCareType.getPath(),
                        UiUtils.getAppString(R.string.cigna_benefits));
            } else {
                showMessage("Url could not be loaded", null);
            }
        }
    }

    /**
     * Sends the event bundle, then the sub-category-open attribute event under the same name.
     */
    private void trackProviderSelected(String providerName) {
        AnalyticsTracker.trackBundle(providerName, AnalyticsTracker.newUserBundle());
        trackSubCategoryOpen(providerName);
    }

    /**
     * Maps concierge action ids 2 (home), 3 (chat) and 4 (call) to a pair of analytics events
     * each; any other id sends nothing.
     */
    private void trackRightwayAction(int id) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        switch (id) {
            case 2:
                AnalyticsTracker.trackBundle(AnalyticsEvent.RIGHTWAY_QUANOTIX_HOMEPAGE_CLICKED.eventName, bundle);
                AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.CARE_CONCIERGE_SELECT.eventName, bundle);
                break;
            case 3:
                AnalyticsTracker.trackBundle(AnalyticsEvent.RIGHTWAY_QUANOTIX_CHAT_NOW_CLICKED.eventName, bundle);
                AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.CARE_CONCIERGE_CHAT_SELECT.eventName, bundle);
                break;
            case 4:
                AnalyticsTracker.trackBundle(AnalyticsEvent.RIGHTWAY_QUANOTIX_CALL_NOW_CLICKED.eventName, bundle);
                AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.CARE_CONCIERGE_CALL_SELECT.eventName, bundle);
                break;
        }
    }

    /**
     * Only sub-categories 201, 203, 204 and 205 produce an event; any other id, or a null id,
     * sends nothing.
     */
    private void trackRightwayAction(ProviderVo selectedProvider) {
        String eventName = null;
        if (selectedProvider.getSubCategoryId() == null) {
            return;
        }
        if (selectedProvider.getSubCategoryId().equals(201L)) {
            eventName = AnalyticsEvent.FIND_A_MEDICAL_PROVIDER.eventName;
        } else if (selectedProvider.getSubCategoryId().equals(203L)) {
            eventName = AnalyticsEvent.FIND_AN_EYE_DOCTOR.eventName;
        } else if (selectedProvider.getSubCategoryId().equals(204L)) {
            eventName = AnalyticsEvent.FIND_A_LOCAL_CLINIC.eventName;
        } else if (selectedProvider.getSubCategoryId().equals(205L)) {
            eventName = AnalyticsEvent.FIND_A_LOCAL_HOSPITAL.eventName;
        }
        if (!TextUtils.isEmpty(eventName)) {
            trackProviderSelected(eventName);
            AnalyticsTracker.logSearchCareChoice(eventName);
        }
    }

    /**
     * Category and sub-category opens share one event name and differ only in the parameter key.
     */
    private void trackCategoryOpen(String categoryName) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put(AnalyticsParam.CATEGORY_NAME.value, categoryName);
        AnalyticsTracker.trackEventWithAttributes(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_DETAILS_OPEN.value, eventParams);
    }

    private void trackSubCategoryOpen(String subCategory) {
        Map<String, Object> eventParams = new HashMap<>();
        eventParams.put(AnalyticsParam.SUB_CATEGORY_NAME.value, subCategory);
        AnalyticsTracker.trackEventWithAttributes(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_DETAILS_OPEN.value, eventParams);
    }

    private void trackScreenOpen(String categoryName) {
        AnalyticsTracker.trackBundle(categoryName, AnalyticsTracker.newUserBundle());
        trackCategoryOpen(categoryName);
    }

    /**
     * Pushes all four pieces of state to the adapter and rebuilds its rows in one pass. Lists are
     * handed over as held, so a null list means that section hasn't loaded in this fragment.
     */
    private void refreshAdapter() {
        providerAdapter.setCategory(category);
        providerAdapter.addProviders(providers);
        providerAdapter.setUrgentMedicalList(urgentMedicalItems);
        providerAdapter.setEmotionalSupportList(emotionalSupportItems);
        providerAdapter.rebuildItems();
    }

    /**
     * Runs 100 ms after onResume. It returns if the sheet was hidden in the meantime; otherwise it
     * sets a grey status bar with the light-status-bar flag, which gives dark icons.
     */
    private void applyWindowTheme() {
        if (!isVisible()) {
            return;
        }
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.color_grey18));
        UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public long getCategoryId() {
        return 22L;
    }

    /**
     * Copies the sub-category's order weight onto the provider, or 0 when no sub-category is
     * found. Null providers are skipped but stay in the list for the sort.
     */
    private void applyOrderWeight(ProviderVo provider) {
        if (provider == null) {
            return;
        }
        SubCategory subCategory = CategoryUtils.getSubCategory(provider.getSubCategoryId());
        if (subCategory != null) {
            provider.setOrderWeight(subCategory.getOrderWeight());
        } else {
            provider.setOrderWeight(0L);
        }
    }

    /**
     * Fills the provider header from category 2's description and summary, keeping the earlier
     * texts when that row is missing, and removes the recycler's top margin. The filter listener
     * is registered after buildProviderLabels has run. Registering again replaces the earlier
     * listener for the same key.
     */
    private void showCategoryHeader() {
        updateBannerVisibility();
        ConstraintLayout.LayoutParams recyclerParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerParams.setMargins(recyclerParams.leftMargin, 0, recyclerParams.rightMargin, recyclerParams.bottomMargin);
        recyclerView.setLayoutParams(recyclerParams);
        Category category = DbUtils.loadById(Category.class, 2L);
        categoryImage.setImageResource(R.drawable.img_provider_card_broad_background);
        BrandingV2Util.INSTANCE.tintImage(categoryImage);
        if (category != null) {
            categoryTitle.setText(category.getDescription());
            summaryText = category.getSummary();
            categorySummaryView.setText(summaryText);
        }
        getChildFragmentManager()
                .setFragmentResultListener("requestKey", this, (requestKey, bundle) -> onFilterSelected(requestKey, bundle));
    }

    /**
     * The empty-view container is shown only when provider search is allowed and providers are
     * non-empty; in every other case it is hidden.
     */
    private void updateBannerVisibility() {
        if(!AppUtils.isFragmentAlive(this)){
            return;
        }
        if (AppPref.isProviderSearchAllowed() && providers != null && !providers.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }else{
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached response with id 2018, parses it with Gson and keeps the last care type
     * whose module slug matches the literal, ignoring case. With no cache or no match, the field
     * keeps its previous value.
     */
    private void loadCignaCareType() {
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2018L);
        QuanoTixTypeResponse careTypeResponse;
        if (dbResponse != null && !UiUtils.isEmptyText(dbResponse.getResponse())) {
            careTypeResponse = new Gson().fromJson(dbResponse.getResponse(), QuanoTixTypeResponse.class);
            if (careTypeResponse != null && careTypeResponse.getCareTypes() != null && !careTypeResponse.getCareTypes().isEmpty()) {
                for (QuanoTixType careType : careTypeResponse.getCareTypes()) {
                    if (careType != null && !UiUtils.isEmptyText(careType.getModuleSlug())) {
                        if (careType.getModuleSlug().equalsIgnoreCase("cigna")) {
                            // cigna care type available in resposne
                            cignaCareType = careType;
                        }
                    }
                }
            }
        }
    }

    // Appends a care concierge entry to the group when a Rightway category is present
    private Category addRightwayGroup(Category category) {
        // Returns the input unchanged when it or its group list is null. Only one entry is added
        // however many groups match. It gets id 3, the matched group's experience, group ids and
        // applicability, and has the data-loaded and dashboard flags off.
        if (category == null) {
            return category;
        }
        List<Category> groupCategories = category.getGroupCategories();
        if (groupCategories == null) {
            return category;
        }
        Category rightwayCategory = groupCategories.stream().filter(QuanoTixFragment::isRightwayCategory).findAny().orElse(null);
        if (rightwayCategory != null) {
            Category rightwayGroup = new Category();
            rightwayGroup.setCategoryExperience(rightwayCategory.getCategoryExperience());
            rightwayGroup.setCategoryId(3L);
            rightwayGroup.setDescription(getString(R.string.rightway));
            rightwayGroup.setGroupId(rightwayCategory.getGroupId());
            rightwayGroup.setGroupSequenceId(rightwayCategory.getGroupSequenceId());
            rightwayGroup.setIsApplicable(rightwayCategory.getIsApplicable());
            rightwayGroup.setIsDataLoaded(false);
            rightwayGroup.setShowOnDashboard(false);
            groupCategories.add(rightwayGroup);
            category.setGroupedCategories(groupCategories);
        }
        return category;
    }

    /**
     * Matches a group entry by id 2015.
     */
    private static boolean isRightwayCategory(Category category) {
        return category.getCategoryId() == 2015L;
    }

    /**
     * Sub-category 209 uses its database summary when that is non-empty. Every other provider, a
     * null id, and 209 without a summary all use the client-facing name.
     */
    private String getProviderTitle(ProviderVo selectedProvider) {
        if (Long.valueOf(209L).equals(selectedProvider.getSubCategoryId())) {
            SubCategory subCategory = CategoryUtils.getSubCategory(209L);
            if (subCategory != null && !TextUtils.isEmpty(subCategory.getSummary())) {
                return subCategory.getSummary();
            }
            return selectedProvider.getClientFacingName();
        } else {
            return selectedProvider.getClientFacingName();
        }
    }

    /**
     * Builds the info-page entry shown when concierge SSO is off, from fixed values.
     */
    private ForYouApp buildRightwayApp() {
        return new ForYouApp("", getString(R.string.rightway_care_concierge), "https://media.assets.example/public/app-assets/px-assets/RightwayGuide.svg", "", "rightway", "#C1F2FD", 0, "");
    }

    /**
     * Maps the sub-category id to a fixed label. 209 uses the provider's own title, and any
     * unlisted id such as 201 falls back to Medical Provider. Callers must pass a non-null id,
     * since intValue unboxes it.
     */
    private String getProviderLabel(ProviderVo selectedProvider) {
        int result = selectedProvider.getSubCategoryId().intValue();
        switch (result) {
            case 202:
                return "Dentist";
            case 203:
                return "Eye Doctor";
            case 204:
                return "Local Clinic";
            case 205:
                return "Local Hospital";
            case 207:
                return "Pharmacy";
            case 208:
                return "Hospital";
            case 209:
                return selectedProvider.getTitle();
            case 210:
                return "Urgent Care";
        }
        return "Medical Provider";
    }
}
