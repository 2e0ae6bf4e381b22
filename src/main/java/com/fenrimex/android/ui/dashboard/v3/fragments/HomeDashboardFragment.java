/*
 * Builds and runs the home dashboard screen. onCreate creates five view models scoped to this
 * fragment and a DashboardPresenter that uses this fragment as both its view and its
 * CategoryLoader; it also registers a local broadcast receiver. onViewCreated observes the view
 * models and mounts the first child sections. The presenter then calls loadCategoryData with
 * numeric category ids, which start view model loads whose observers cache responses and start
 * per-plan syncs; showCategories and showDefaultView mount the remaining sections and announce
 * completion through fragment results and local broadcasts. RTW tasks are fetched through an
 * RtwPresenter guarded by waitingForData, and a consent task or a pending notification then opens
 * a dialog or web view, while the permission prompts take turns in the host activity's single
 * current-dialog slot.
 */
package com.fenrimex.android.ui.dashboard.v3.fragments;

import app.rtw.callbacks.RtwListener;

import app.rtw2.RtwPresenter;

import app.ui.binding.PageLayoutBinding2;

import app.sync.BenefitsSyncTask;
import app.sync.CompletionListener;
import app.sync.DentalDataSync;
import app.sync.MedicalDataSync;
import app.sync.VisionDataSync;
import app.sync.PaySlipSync;

import notifications.PendingNotificationState;

import app.view.home.HomeView;

import categories.DashboardCallbacks;

import app.adapter.base.CategoryLoader;

import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import rtwdata.RtwRemoteService;
import rtwdata.RtwRepositoryImpl;
import rtwdata.RtwViewModel;

import app.insurances.InsurancesRepository;
import app.insurances.EvribexRepository;

import notification.NotificationApi;
import notification.NotificationRepository;

import app.wellbeing.WellBeingRepository;
import app.wellbeing.WellbeingRepositoryImpl;

import changepassword.NotificationSettingsPresenter;

import biometric.BiometricUtils;

import app.rtw.RtwApi;

import app.dashboard.HomeTabsFragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.PxCategoryVo;
import com.fenrimex.android.db.greendao.models.RTWGlobalVo;
import com.fenrimex.android.global.GlobalConstants.ServiceTier;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.pushnotification.NotificationStatusRequest;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.network.models.response.insurances.AppExperienceDetail;
import com.fenrimex.android.network.models.response.rtw.RTWData;
import com.fenrimex.android.network.models.response.rtw.TaskData;
import com.fenrimex.android.network.models.response.rtw.TaskMetaData;
import com.fenrimex.android.network.models.response.settings.NotificationSettingsResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.dashboard.presenter.DashboardPresenter;
import com.fenrimex.android.ui.dashboard.v3.models.TrendingData;
import com.fenrimex.android.ui.finances.dataLayer.FinancesRepository;
import com.fenrimex.android.ui.finances.dataLayer.FinancesViewModel;
import com.fenrimex.android.ui.finances.dataLayer.RemoteFinancesService;
import com.fenrimex.android.ui.insurances.common.model.Plan;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.common.model.Section;
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel;
import com.fenrimex.android.ui.perks.v2.model.WellbeingCategoryResponse;
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel;
import com.fenrimex.android.ui.rtw.activity.RTWWebviewActivity;
import com.fenrimex.android.ui.rtw.fragments.RTWConsentDialogFragment;
import com.fenrimex.android.utils.AccentColorDerivates;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DeferredAction;
import com.fenrimex.android.utils.EnvironmentUrls;
import com.fenrimex.android.utils.UiUtils;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

import app.evribex.EvribexViewModel;

import app.dialogs.ConfirmDialog;
import app.dialogs.ConfirmExitDialog;
import app.dialogs.ErrorDialog;
import app.dialogs.LoadingDialog;

/**
 * Acts as the presenter's HomeView, the RTW task listener, the DashboardCallbacks target and the
 * CategoryLoader, so most public methods here are callbacks driven by the presenter or the RTW
 * presenter rather than by the UI.
 */
public class HomeDashboardFragment extends LoadingFragment implements HomeView, RtwListener, DashboardCallbacks, CategoryLoader {
    private DashboardPresenter presenter;
    /**
     * Holds the last value delivered by the wellbeing trending-cache flag observer;
     * onCapabilityChanged writes it.
     */
    private boolean capabilityEnabled;
    private PageLayoutBinding2 binding;
    /**
     * All view model fields are assigned in onCreate; observeViewModels and the loaders
     * dereference them, so they rely on onCreate having run before the view is created.
     */
    private RtwViewModel rtwViewModel=null;
    private RtwPresenter tasksDelegate;
    /**
     * Set to true when a pending-task request starts and cleared by onRtwDataReceived or
     * onRtwFailure, so startPresenterSetup keeps a single request in flight.
     */
    private boolean waitingForData = false;
    /**
     * Last task list delivered by onRtwDataReceived, read by both consent handlers; it may be null
     * when the response had no tasks.
     */
    private ArrayList<TaskData> tasks;
    private ConfirmYourPlanViewModel insuranceViewModel=null;
    private EvribexViewModel evribexViewModel=null;
    private WellBeingViewModel wellbeingViewModel=null;
    private FinancesViewModel financesViewModel=null;
    private Dialog settingsDialog;
    /**
     * Set by showNoData when another dialog occupies the screen; the permission and notification
     * result handlers check it so that the ID-card dialog still gets its turn after they close.
     */
    private boolean pendingSettingsDialog = false;

    /**
     * Runs the first load: progress is shown with a 5 s fallback hide, the scroll listener is
     * attached, and the presenter is reset and asked for the profile, dashboard and capabilities
     * before the RTW task fetch starts. refreshAllFragments repeats the same presenter sequence,
     * so a change to one usually belongs in both.
     */
    @Override
    protected void onContentViewCreated(View contentView) {
        AnalyticsTracker.logDashboard20Loaded();
        initViews(contentView);
        showProgress(true);
        Handler handler = new Handler();
        // Handler() binds to the current thread's looper, so the hide runs on the UI thread 5000
        // ms later whether or not any load has finished.
        handler.postDelayed(this::hideInitialProgress, 5000);
        attachScrollListener();
        // The presenter's onDestroy and onStop are called before the new loads below are started,
        // in the same order as in refreshAllFragments.
        presenter.onDestroy();
        presenter.onStop();
        presenter.updateHasCategories();
        wellbeingViewModel.checkTrendingCache();
        // Marks the presenter as refreshing only when both employee and org ids are stored;
        // otherwise this call does nothing.
        refreshPresenterSession(true);
        // The only call made here is presenter.fetchProfile, so the profile request goes out
        // before the dashboard and capability loads.
        stopPresenterLoading();
        // With cached categories, reloadCategories runs first. Without them, showLoadingIndicator
        // keeps its hide action suspended until showCategories resumes it.
        if (presenter.getHasCategories()) {
            presenter.reloadCategories();
            presenter.loadDashboard();
            presenter.loadCapabilities();
        } else {
            showLoadingIndicator();
            presenter.loadDashboard();
            presenter.loadCapabilities();
        }
        // Starts the RTW pending-task fetch; its result arrives in onRtwDataReceived or
        // onRtwFailure.
        startPresenterSetup();


        //set background color 10% of accent color, if the color is 0 then set grey
        int alphaColor = AccentColorDerivates.INSTANCE.getAlpha10();

        if (alphaColor == 0) {
            alphaColor = ContextCompat.getColor(requireContext(), R.color.grey_02);
        }

        // Header and footer share the same tint, and updateHeaderState only switches which one is
        // visible.
        binding.header.setBackgroundColor(alphaColor);
        binding.footer.setBackgroundColor(alphaColor);

        if(AppUtils.isGlobalUser()){
            ViewGroup.LayoutParams layoutParams = binding.header.getLayoutParams();
            // The header height scales with the screen: on a 2400 px tall display it becomes
            // round(2400 × 0.11) = 264 px.
            layoutParams.height = Math.round(getResources().getDisplayMetrics().heightPixels * 0.11F); // 11% of screen height
            binding.header.setLayoutParams(layoutParams);
        }

        //show fingerprint or notification dialog
        requestPermissionsIfNeeded();

    }

    /**
     * Every observer is bound to the view lifecycle owner, so it is removed when the view is
     * destroyed and added again on the next onViewCreated. The several static method references
     * mean those callbacks cannot touch instance state.
     */
    private void observeViewModels() {
        rtwViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), HomeDashboardFragment::onRtwError);
        rtwViewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), HomeDashboardFragment::onRtwLoadingChanged);
        // Sections are cached under id 2001 and then drive the medical, dental and vision plan
        // loads in onInsuranceSectionsLoaded.
        insuranceViewModel.getSections().observe(getViewLifecycleOwner(), this::onInsuranceSectionsLoaded);
        // Global travel sections go to onTrendingSaved, which caches them under id 14.
        insuranceViewModel.getGlobalTravelSections().observe(getViewLifecycleOwner(), this::onTrendingSaved);
        // Each loaded plan is routed to the medical, dental or vision sync by its category id in
        // handlePlanCategory.
        insuranceViewModel.getPlan().observe(getViewLifecycleOwner(), HomeDashboardFragment::handlePlanCategory);
        // Contact-id groups of ID cards feed updateIdCardQuotes, which can call back into the
        // insurance view model to load more plans.
        insuranceViewModel.getContactIds().observe(getViewLifecycleOwner(), this::updateIdCardQuotes);
        // Plan details only start a sync for category 4; handleMedicalPlan drops every other
        // category.
        insuranceViewModel.getPlanDetails().observe(getViewLifecycleOwner(), HomeDashboardFragment::handleMedicalPlan);
        insuranceViewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), HomeDashboardFragment::onInsuranceLoadingChanged);
        insuranceViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), HomeDashboardFragment::onInsuranceError);
        evribexViewModel.getMicrosites().observe(getViewLifecycleOwner(), HomeDashboardFragment::broadcastEvribexUpdate);
        evribexViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), HomeDashboardFragment::onEvribexError);

        wellbeingViewModel.groupedPlansData().observe(getViewLifecycleOwner(), HomeDashboardFragment::broadcastWellbeingComplete);
        wellbeingViewModel.categoryResponseData().observe(getViewLifecycleOwner(), HomeDashboardFragment::onWellbeingCategories);
        // The trending-cache flag decides whether cached trending data is loaded from the database
        // before the remote request.
        wellbeingViewModel.trendingCacheFlag().observe(getViewLifecycleOwner(), this::onCapabilityChanged);
        wellbeingViewModel.getTrendingData().observe(getViewLifecycleOwner(), this::onTrendingDataLoaded);
        wellbeingViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onWellbeingError);
        financesViewModel.getCategories().observe(getViewLifecycleOwner(), this::onFinancesLoaded);
        financesViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), HomeDashboardFragment::onFinancesError);

    }
    /**
     * Uses a find-or-create pattern shared by the section methods below. An attached instance
     * found by tag is asked to reload; otherwise the loading indicator is shown and a new instance
     * is put into its container.
     */
    private void showQuickLinksFragment() {
        Fragment quickLinksFragment = getChildFragmentManager().findFragmentByTag(QuickLinksLayoutFragment.Companion.getTag());

        if (quickLinksFragment instanceof QuickLinksLayoutFragment) {
            ((QuickLinksLayoutFragment) quickLinksFragment).reloadData();
        } else {
            showLoadingIndicator();
            QuickLinksLayoutFragment quickLinks = QuickLinksLayoutFragment.Companion.create();
            FragmentNavigator.replaceFragmentInManager(
                    getChildFragmentManager(), quickLinks, R.id.quick_links_container,
                    QuickLinksLayoutFragment.Companion.getTag(), false
            );
        }
    }

    /**
     * Returns the index of the first non-null task whose type equals the consent type string, or
     * -1 for a null list, an empty list or no match. For example, [null, other, consent] gives 2.
     */
    private int findConsentTaskIndex(ArrayList<TaskData> tasks) {
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                TaskData taskData = tasks.get(i);
                if (taskData != null && taskData.getTaskType() != null && taskData.getTaskType().equals("SEQUOIA_CONSENT")) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Handles the push-notification prompt. Cancel records notifications as off both locally and
     * through the settings presenter. OK records them as on if the system already allows them;
     * otherwise it opens system settings, and onActivityResult with request 1000 finishes the
     * update.
     */
    private void handleNotificationPermissionResult(int result) {
        if (result == Dialog.BUTTON_NEGATIVE) {
            // User clicked Cancel
            updateNotificationStatus(false);
            updatePushNotificationStatus(false);
        } else if (result == Dialog.BUTTON_POSITIVE) {
            // User clicked OK
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(SequoiaApplication.getAppContext());
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            if (areNotificationsEnabled) {
                updateNotificationStatus(true);
                updatePushNotificationStatus(true);
            } else {
                //open system notification settings
                openNotificationSettings();
            }
        }

        // Runs for every result value, including ones that match neither button, so the prompt is
        // not offered again and the dialog slot is freed.
        AppPref.setShowPnDialog(false);
        getHostActivity().setCurrentDialog(null);

        // Shows the ID-card dialog that showNoData deferred while this prompt was on screen.
        if(pendingSettingsDialog) {
            showNoData();
        }
    }

    /**
     * Reports whether any dialog held by the host activity is on screen, whatever its type; the
     * dialog helpers below use it to avoid stacking dialogs.
     */
    private boolean isSettingsDialogShowing() {
        return getHostActivity() != null && getHostActivity().getCurrentDialog() != null && getHostActivity().getCurrentDialog().isShowing();
    }

    /**
     * Handles a consent task when no notification is pending. A modal, closeable consent is
     * skipped once the session flag is set, and a modal consent that is not closeable is shown
     * each time. A non-modal consent with card info opens the web view once per session and then
     * sets the flag.
     */
    private void handleConsentTask(){
        int consentTaskIndex = findConsentTaskIndex(tasks);

        if (consentTaskIndex > -1) {
            TaskData consentTask = tasks.get(consentTaskIndex);

            if(consentTask.getTaskCategory() != null && consentTask.getTaskCategory().equals("CONSENT")) {
                TaskMetaData metaData = consentTask.getTaskMetadata();
                // A null isModal value counts as non-modal.
                boolean isModal = metaData != null && metaData.isModal() != null && metaData.isModal();

                if (metaData != null) {
                    if (isModal) {
                        if(metaData.isCloseable() != null && metaData.isCloseable()){
                            if(!AppPref.isConsentShownForThisSession()){
                                showConsentModal(consentTask);
                            }
                        }else{
                            showConsentModal(consentTask);
                        }
                    } else if(metaData.getCardInfo() != null && !AppPref.isConsentShownForThisSession()){
                        openRtwWebview(metaData.getCardInfo().getRedirectTargetUrl(), metaData.getCardInfo().getRedirectTargetSource());
                        AppPref.setConsentShownForThisSession(true);
                    }
                }
            }
        }
    }

    /**
     * Treats the fragment added last to the host activity's fragment manager as the top screen.
     * The home tab counts as visible only when this fragment is visible and that last fragment is
     * a NotificationPagerFragment or a HomeTabsFragment.
     */
    private boolean isHomeTabVisible() {
        // Define the visible state of the Home tab
        boolean isVisible = isVisible();
        boolean isHomeTabVisible = false;
        if(isVisible){
            int lastIndex = getHostActivity().getSupportFragmentManager().getFragments().size() - 1;
            Fragment activeFragment = getHostActivity().getSupportFragmentManager().getFragments().get(lastIndex);

            if(activeFragment instanceof NotificationPagerFragment || activeFragment instanceof HomeTabsFragment){
                isHomeTabVisible = true;
            }
        }

        return isHomeTabVisible;
    }

    /**
     * Runs when a notification is pending. A consent task here ignores the session flag and the
     * closeable setting. When a consent task is found and isRefresh is true, the pending
     * notification is cleared. Without a consent task, a pending notification of type 18 with a
     * non-empty extraParam2 opens that URL instead.
     */
    private void handleConsentOrDeepLink(Boolean isRefresh){
        int consentTaskIndex = findConsentTaskIndex(tasks);

        if (consentTaskIndex > -1) {
            TaskData consentTask = tasks.get(consentTaskIndex);
            if(consentTask.getTaskCategory() != null && consentTask.getTaskCategory().equals("CONSENT")) {
                TaskMetaData metaData = consentTask.getTaskMetadata();
                boolean isModal = metaData != null && metaData.isModal() != null && metaData.isModal();

                if (metaData != null) {
                    if (isModal) {
                        showConsentModal(consentTask);
                    } else if(metaData.getCardInfo() != null) {
                        openRtwWebview(metaData.getCardInfo().getRedirectTargetUrl(), metaData.getCardInfo().getRedirectTargetSource());
                        AppPref.setConsentShownForThisSession(true);
                    }
                }

                if (isRefresh){
                    PendingNotificationState.setNotificationPending(false);
                    PendingNotificationState.setPendingNotification(null);
                }
            }
        } else {
            if (PendingNotificationState.getPendingNotification() != null
                    && PendingNotificationState.getPendingNotification().getNotificationType() != null && PendingNotificationState.getPendingNotification().getNotificationType() == 18 &&
                    !UiUtils.isEmptyText(PendingNotificationState.getPendingNotification().getExtraParam2())) {

                String url = PendingNotificationState.getPendingNotification().getExtraParam2();
                // A URL that contains "http" anywhere is used as is. A relative one such as
                // "/tasks/1" gets the environment prefix in front, and stays unchanged if there is
                // no prefix for the environment.
                if (!url.contains("http")) {
                    String prefix = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType());
                    if (prefix != null) {
                        url = prefix.concat(url);
                    }
                }

                RTWWebviewActivity.start(getHostActivity(), url);

                // Clearing the pending state stops a later task response from opening the same
                // link again.
                PendingNotificationState.setNotificationPending(false);
                PendingNotificationState.setPendingNotification(null);
            }
        }
    }

    /**
     * True when the dialog currently showing is a LoadingDialog. onDestroyView, showConsentModal
     * and openRtwWebview check it so that they leave that dialog in place.
     */
    private boolean isRtwConsentShowing() {
        return isSettingsDialogShowing() && getHostActivity().getCurrentDialog() instanceof LoadingDialog;
    }

    /**
     * Serialises the list with Gson and passes the JSON string to a new TrendingPlansFragment,
     * which replaces whatever sits in the trending container. A null or empty list, or a global
     * user, leaves the container untouched.
     */
    private void showTrendingFragment(List<TrendingData> trendingDataList) {
        if (trendingDataList != null &&  !trendingDataList.isEmpty() && !AppUtils.isGlobalUser()) {
            Gson gson = new Gson();
            String jsonString = gson.toJson(trendingDataList);

            if(!UiUtils.isEmptyText(jsonString)) {
                TrendingPlansFragment trendingPlansFragment = TrendingPlansFragment.Companion.newInstance(jsonString);
                FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), trendingPlansFragment, R.id.trending_plans_container,
                        TrendingPlansFragment.Companion.getTag(), false);
            }
        }
    }


    private static void onPaySlipsSynced(boolean done) {
    }
    /**
     * Stores the enabled flag locally, then sends the change through a
     * NotificationSettingsPresenter.
     */
    private void updateNotificationStatus(boolean enabled) {
        AppPref.setPushNotificationEnabled(enabled);
        NotificationStatusRequest body = new NotificationStatusRequest();
        body.setUpdateStatus(enabled);

        new NotificationSettingsPresenter(null).updatePushNotifications(enabled, true);
    }

    private static void onBenefitsSynced(boolean done) {
    }

    /**
     * The fingerprint prompt comes first: it needs API 23 or later, device support, fingerprint
     * not yet enabled and no recorded keystore crash. When it is shown, the push prompt is chained
     * from onPermissionResult; otherwise the push prompt is shown directly if push is off and
     * still due.
     */
    private void requestPermissionsIfNeeded() {
        boolean fingerPrintEnabled = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && BiometricUtils.isFingerprintAllowed(requireContext()) && !AppPref.hasFingerprintEnabled() && !AppPref.isKeyStoreCrash();
        if(fingerPrintEnabled) {
            showPermissionDialog(this::onPermissionResult);
        } else {
            if (!AppPref.isPushNotificationEnabled() && AppPref.shouldShowPnDialog()) {
                showLoadingDialog(true, this::handleNotificationPermissionResult);
            }
        }
    }

    private void hideProgress() {
        showProgress(false);
    }

    /**
     * The dental sync's completion callback; it records the loaded state of category 5 with the
     * reported completelyDone value.
     */
    private static void markDentalLoaded(boolean completelyDone) {
        DbUtils.setCategoryDataLoaded(5L, completelyDone);
    }

    private static void markVisionLoaded(boolean completelyDone) {
        DbUtils.setCategoryDataLoaded(6L, completelyDone);
    }

    /**
     * Sends a plan to the sync for its category: 4 goes to the local medical sync, 5 to dental and
     * 6 to vision. A plan with no plan id, or with any other category, is dropped.
     */
    private static void handlePlanCategory(PlanData planData) {
        if (planData == null || UiUtils.isEmptyText(planData.getPlanId())) return;
        if (planData.getCategoryId() != null && planData.getCategoryId() == 4) {
            new MedicalDataSync(HomeDashboardFragment::markMedicalLoaded).syncMedicalDataLocal(planData);
        } else if (planData.getCategoryId() != null && planData.getCategoryId() == 5) {
            new DentalDataSync(HomeDashboardFragment::markDentalLoaded).loadDental(planData);
        } else if (planData.getCategoryId() != null && planData.getCategoryId() == 6) {
            new VisionDataSync(HomeDashboardFragment::markVisionLoaded).syncVisionData(planData);
        }
    }

    /**
     * Only groups whose first card carries the signed-in user's contact id are used. Within them,
     * each medical or rx card that is a future ID card and has a CP quote number starts its own
     * loadPlan call with 2025L as the second argument, so two such cards with the same quote
     * number give two calls.
     */
    private void updateIdCardQuotes(List<IdCardContactIdVo> quotes) {
        if (quotes == null || quotes.isEmpty()) {
            return;
        }
        for (IdCardContactIdVo idCardContactIdVo : quotes) {
            if (idCardContactIdVo == null) continue;
            List<IdCardVo> dependentIdCards = new ArrayList<>();
            dependentIdCards.addAll(idCardContactIdVo.getIdCards());
            if (dependentIdCards.isEmpty()) continue;
            String contactId = dependentIdCards.get(0).getContactId();
            if (!UiUtils.isEmptyText(contactId) && contactId.equals(AppPref.getUserDetails().getContactId())) {
                for (IdCardVo idCardVo : dependentIdCards) {
                    if ((idCardVo.getCardType().equals("medical") || idCardVo.getCardType().equals("rx")) && idCardVo.getIsFutureIdCard()
                            && !UiUtils.isEmptyText(idCardVo.getCPQuoteNumber())) {
                        insuranceViewModel.loadPlan(idCardVo.getCPQuoteNumber(), 2025L);
                    }
                }
            }

        }
    }

    private static void onMedicalSynced(boolean done) {
    }
    /**
     * Its result goes to the full medical sync, unlike handlePlanCategory, which uses the local
     * variant for category 4.
     */
    private static void handleMedicalPlan(PlanData planData) {
        if (planData == null || UiUtils.isEmptyText(planData.getPlanId()) || planData.getCategoryId() == null || planData.getCategoryId() != 4) {
            return;
        }

        new MedicalDataSync(HomeDashboardFragment::onMedicalSynced).syncMedicalData(planData);
    }

    private static void onInsuranceLoadingChanged(Boolean loading) {
    }

    private static void onInsuranceError(Object error) {
    }

    /**
     * The microsite list is not forwarded; the local broadcast only tells receivers to reload
     * their own data.
     */
    private static void broadcastEvribexUpdate(List<?> microsites) {
        Intent intent = new Intent("update_evribex_data");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext())
                .sendBroadcast(intent);
    }

    private static void onEvribexError(Object error) {
    }

    /**
     * As with the microsite broadcast, only a signal is sent, and listeners fetch the grouped
     * plans themselves.
     */
    private static void broadcastWellbeingComplete(List<?> plans) {
        Intent intent = new Intent("wellbeing_api_complete");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext())
                .sendBroadcast(intent);
    }

    private static void onWellbeingCategories(WellbeingCategoryResponse response) {
    }

    /**
     * Both branches request remote trending data; a true flag first loads the cached copy from the
     * database so the section can fill in before the network answers.
     */
    private void onCapabilityChanged(Boolean v){
        this.capabilityEnabled = v;
        if(v){
            wellbeingViewModel.loadTrendingFromDb();
            wellbeingViewModel.loadTrending();
        } else {
            wellbeingViewModel.loadTrending();
        }
    }

    /**
     * An empty list reaches showTrendingFragment as null, which returns early, so the last
     * trending fragment stays visible.
     */
    private void onTrendingDataLoaded(List<TrendingData> trendingDataList){
        if(!trendingDataList.isEmpty()){
            showTrendingFragment(trendingDataList);
        }else{
            showTrendingFragment(null);
        }
    }

    private void onWellbeingError(Object error){
        if (error instanceof ResultOf.Failure && !UiUtils.isEmptyText(((ResultOf.Failure) error).getType())) {

            String type = ((ResultOf.Failure) error).getType();

            switch (type) {

                case "/px-client/dashboard/recommended":
                    break;
            }
        }
    }

    /**
     * Reads two finance category rows from the local database. Row 2003 starts the benefits sync.
     * Row 15 starts the pay slip sync, and only when employee and org ids are both set.
     */
    private void onFinancesLoaded(List<PxCategoryVo> categoryList){
        PxCategoryVo px = DbUtils.loadById(PxCategoryVo.class, 2003L);
        if(px !=null){
            loadPlansForPolicies();
        }
        PxCategoryVo salaryProtection = DbUtils.loadById(PxCategoryVo.class, 15L);
        if(salaryProtection !=null && !UiUtils.isEmptyText(AppPref.getEmpId()) && !UiUtils.isEmptyText(AppPref.getOrgId())){
            loadPlanDetails();
        }

    }

    private static void onFinancesError(Object error) {
    }

    /**
     * Only failures that carry a non-empty type reach the switch.
     */
    private static void onRtwError(Object message) {
        if (message instanceof ResultOf.Failure && !UiUtils.isEmptyText(((ResultOf.Failure) message).getType())) {

            String type = ((ResultOf.Failure) message).getType();

            switch(type) {
                default:
                    break;
            }
        }
    }

    private static void onRtwLoadingChanged(Boolean isLoading) {
    }

    /**
     * Caches the sections as JSON under id 2001 through the view model, with this fragment as the
     * completion callback. Then, unless sync is paused, it looks at the medical, dental and vision
     * sections whose category row is applicable and loads plan and balances for the user's plan in
     * each.
     */
    private void onInsuranceSectionsLoaded(List<Section> sections) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(sections);
        DbResponse dbResponse = new DbResponse(2001L, jsonString);
        if (insuranceViewModel != null) {
            insuranceViewModel.saveResponse(dbResponse, 2001L, this);
        }
        // The cache write above happens even while sync is paused; only the plan loads are
        // skipped.
        if (AppUtils.isSyncPaused()) return;

        for (Section section : sections) {
            if (section == null || UiUtils.isEmptyText(section.getSectionSlug())) continue;

            switch (section.getSectionSlug()) {
                case "medical":
                    Category category = DbUtils.loadById(Category.class, 4L);

                    if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {

                        if (section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                            for (Plan plan : section.getWidget().getData()) {
                                // Only plans marked as the user's own pass this filter.
                                if (plan == null || plan.getMyPlan() == null || !plan.getMyPlan()) continue;

                                if (plan.getHasPlanDetails() != null && plan.getHasPlanDetails()
                                        && !UiUtils.isEmptyText(plan.getSfdcCpQuoteId())) {

                                    loadPlanItem(plan.getSfdcCpQuoteId(), 4L);

                                }

                                // The loop stops at the first plan of the user's, whether or not
                                // it was loaded. For [other, mine without details, mine with
                                // details], nothing is loaded.
                                break;
                            }
                        }
                    }
                    break;

                case "dental":
                    category = DbUtils.loadById(Category.class, 5L);
                    if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {

                        if (section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {
                            for (Plan plan : section.getWidget().getData()) {
                                if (plan == null || plan.getMyPlan() == null || !plan.getMyPlan()) continue;

                                if (plan.getHasPlanDetails() != null && plan.getHasPlanDetails()
                                        && !UiUtils.isEmptyText(plan.getSfdcCpQuoteId())) {
                                    loadPlanItem(plan.getSfdcCpQuoteId(), 5L);
                                }

                                break;
                            }
                        }
                    }


                    break;

                case "vision":
                    category = DbUtils.loadById(Category.class, 6L);
                    if (category != null && category.getIsApplicable() != null && category.getIsApplicable()) {

                        if (section.getWidget() != null && section.getWidget().getData() != null && !section.getWidget().getData().isEmpty()) {

                            for (Plan plan : section.getWidget().getData()) {
                                if (plan == null || plan.getMyPlan() == null || !plan.getMyPlan()) continue;

                                if (plan.getHasPlanDetails() != null && plan.getHasPlanDetails()
                                        && !UiUtils.isEmptyText(plan.getSfdcCpQuoteId())) {
                                    loadPlanItem(plan.getSfdcCpQuoteId(), 6L);
                                }

                                break;
                            }
                        }


                    }

                    break;
            }

        }
    }

    /**
     * Receives the global travel sections despite its name and caches them as JSON under id 14,
     * with this fragment as the completion callback.
     */
    private void onTrendingSaved(List<?> data) {
        Gson gson = new Gson();
        String jsonString = gson.toJson(data);
        DbResponse dbResponse = new DbResponse(14L, jsonString);

        if (insuranceViewModel != null) {
            insuranceViewModel.saveResponse(dbResponse, 14L, this);
        }
    }

    private static void markMedicalLoaded(boolean completelyDone) {
        DbUtils.setCategoryDataLoaded(4L, completelyDone);
    }

    private void hideInitialProgress() {
        showProgress(false);
    }

    private void hideRefreshProgress() {
        showProgress(false);
    }

    /**
     * Only a true result frees the host's dialog slot; a false result leaves the dialog
     * registered.
     */
    private void onExperienceDialogResult(boolean result) {
        if (!result) return;
        getHostActivity().setCurrentDialog(null);
    }

    /**
     * Stores and tracks the fingerprint choice and frees the dialog slot. Then it shows the push
     * prompt if one is due, otherwise it shows a deferred ID-card dialog.
     */
    private void onPermissionResult(boolean result) {
        AppPref.setFingerprintEnabled(result);
        AnalyticsTracker.trackEmployeeTouchIdChoice(result);
        getHostActivity().setCurrentDialog(null);
        if (!AppPref.isPushNotificationEnabled() && AppPref.shouldShowPnDialog()) {
            showLoadingDialog(true, this::handleNotificationPermissionResult);
        } else if (pendingSettingsDialog) {
            showNoData();
        }
    }

    /**
     * Records the current build's version code through setVersion19, then writes "active" or
     * "inactive" into the stored user settings and saves them.
     */
    private void updatePushNotificationStatus(boolean status) {
        AppPref.setVersion19(BuildConfig.VERSION_CODE);
        NotificationSettingsResponse notificationSettingsResponse = AppPref.getUserSettings();
        notificationSettingsResponse.setPushNotificationStatus(status ? "active" : "inactive");
        AppPref.setUserSettings(notificationSettingsResponse);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Opens the system notification settings for this app. From API 26 on, both the API 24 extras
     * and EXTRA_APP_PACKAGE are added, because the first check also passes there. Request code
     * 1000 is matched in onActivityResult.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
        }
        startActivityForResult(intent, 1000);
    }

    /**
     * Observers are registered on each view creation, then the banner and news feed sections are
     * mounted. The other sections wait for showCategories.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModels();
        showEvribexFragment();
        showRecommendedFragment();

    }



    /**
     * Resumes the suspended action that showLoadingIndicator created, whose action is
     * hideProgress; nothing happens if no indicator was ever shown.
     */
    protected void resumeDeferredAction() {
        if (progressDelayer == null) return;
        progressDelayer.resume();
    }

    /**
     * Targets the QuickActionsFragment, not the quick links fragment, and only acts when that
     * fragment is attached.
     */
    private void updateQuickLinksVisibility(boolean isCollapsed) {
        Fragment quickActionsFragment = getChildFragmentManager().findFragmentByTag(QuickActionsFragment.Companion.getTag());
        if (quickActionsFragment instanceof QuickActionsFragment) {
            ((QuickActionsFragment) quickActionsFragment).setLayoutVisible(isCollapsed);
        }
    }

    // =============================
    // 🔹 Section 1: QuickActionsFragment
    // =============================
    private void showSectionFragment() {
        // Finds the quick actions fragment by tag; an attached one is refreshed, otherwise a new
        // one is put into its container.
        Fragment quickActionsFragment = getChildFragmentManager().findFragmentByTag(QuickActionsFragment.Companion.getTag());

        if (quickActionsFragment instanceof QuickActionsFragment) {
            ((QuickActionsFragment) quickActionsFragment).refresh();
        } else {
            showLoadingIndicator();
            QuickActionsFragment quickActions = QuickActionsFragment.Companion.newInstance();
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), quickActions, R.id.quick_actions_container,
                    QuickActionsFragment.Companion.getTag(), false
            );
        }

    }

    // =============================
// 🔹 Section 2: ForYouFragment
// =============================
    private void showWellbeingFragment() {
        // Finds the ForYouFragment by tag; an attached one is reloaded, otherwise a new one is put
        // into its container.
        Fragment forYouFragment = getChildFragmentManager().findFragmentByTag(ForYouFragment.Companion.getTag());

        if (forYouFragment instanceof ForYouFragment) {
            ((ForYouFragment) forYouFragment).reload();
        } else {
            showLoadingIndicator();
            ForYouFragment forYou = ForYouFragment.Companion.newInstance();
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), forYou, R.id.for_you_container,
                    ForYouFragment.Companion.getTag(), false
            );
        }
    }

    // =============================
    // 🔹 Section 3: AppsLayoutFragment
    // =============================
    private void showAppsFragment() {
        // Unlike the other sections, mounting the apps fragment does not show the loading
        // indicator.
        Fragment appsLayoutFragment = getChildFragmentManager().findFragmentByTag(AppsLayoutFragment.Companion.getTag());

        if (appsLayoutFragment instanceof AppsLayoutFragment) {
            ((AppsLayoutFragment) appsLayoutFragment).refreshData();
        } else {

            AppsLayoutFragment apps = AppsLayoutFragment.Companion.newInstance();
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), apps, R.id.apps_container,
                    AppsLayoutFragment.Companion.getTag(), false
            );
        }
    }

    // =============================
    // 🔹 Section 4: NewsFeedFragment
    // =============================
    private void showRecommendedFragment() {
        // Mounting the news feed also skips the loading indicator; an attached instance only
        // refreshes its feed.
        Fragment newsFeedFragment = getChildFragmentManager().findFragmentByTag(NewsFeedFragment.Companion.getTag());

        if (newsFeedFragment instanceof NewsFeedFragment) {
            ((NewsFeedFragment) newsFeedFragment).refreshFeed();
        } else {
            NewsFeedFragment newsFeed = NewsFeedFragment.Companion.newInstance();
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), newsFeed, R.id.news_feed_container,
                    NewsFeedFragment.Companion.getTag(), false
            );
        }
    }

    // =============================
    // 🔹 Section 5: NotificationBannerFragment
    // =============================
    private void showEvribexFragment() {
        // An attached NotificationBannerFragment has its state reset rather than being replaced.
        Fragment bannerFragment = getChildFragmentManager().findFragmentByTag(NotificationBannerFragment.Companion.getTag());

        if (bannerFragment instanceof NotificationBannerFragment) {
            ((NotificationBannerFragment) bannerFragment).resetState();
        } else {
            showLoadingIndicator();

            NotificationBannerFragment banner = new NotificationBannerFragment();
            FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), banner, R.id.evribex_container,
                    NotificationBannerFragment.Companion.getTag(), false
            );
        }
    }

    /**
     * Switches the parent's night mode and the status bar style from the scroll direction.
     * Scrolling down past 350 px turns both on; scrolling up while between 15 and 350 px turns
     * them off; at 15 px or less, scrolling up changes nothing. For example, 0→400 turns them on,
     * 400→200 turns them off and 200→10 leaves them off.
     */
    private void attachScrollListener() {
         // The parent is read once here and reused for the life of the listener.
         Fragment parentFragment = getParentFragment();

        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            float previousScrollY = 0;
            @Override
            public void onScrollChanged() {
                // binding is nulled in onDestroyView, and this check stops a late scroll event
                // from touching a destroyed view.
                if (binding != null && binding.scrollView != null) {
                    float scrollY = binding.scrollView.getScrollY();

                    // Scrolling down but staying at 350 px or less changes nothing, so small
                    // scrolls near the top keep the current style.
                    if (scrollY > previousScrollY) {
                        if (scrollY > 350) {
                            if (parentFragment instanceof DashboardFragment) {
                                ((DashboardFragment) parentFragment).setNightMode(true);
                            }
                            if (getHostActivity() instanceof HomePagerActivity && getHostActivity() != null && getHostActivity().getWindow() != null) {
                                ((HomePagerActivity) getHostActivity()).setLightStatusBar(true);
                            }
                        }
                    } else if (scrollY != previousScrollY && scrollY < 350 && scrollY > 15) {
                        if (parentFragment instanceof DashboardFragment) {
                            ((DashboardFragment) parentFragment).setNightMode(false);
                        }
                        if (getHostActivity() instanceof HomePagerActivity && getHostActivity() != null && getHostActivity().getWindow() != null) {
                            ((HomePagerActivity) getHostActivity()).setLightStatusBar(false);
                        }
                    }

                    // The new position is read again from the view rather than reusing scrollY,
                    // and it becomes the base for the next event.
                    previousScrollY = binding.scrollView.getScrollY();
                }
            }
            });
    }

    /**
     * "Healthcare" loads the sections that feed the medical, dental and vision syncs, and
     * "GlobalTravels" loads the global travel sections. Any other string, or a missing view model,
     * starts nothing and does not call the listener.
     */
    private void addInsuranceCategory(CompletionListener statusListener, String category) {
        if (insuranceViewModel != null && !UiUtils.isEmptyText(category)) {
            if (category.equals("Healthcare")) {
                insuranceViewModel.loadSections(statusListener);
            } else if (category.equals("GlobalTravels")) {
                insuranceViewModel.loadGlobalTravelSections(statusListener);
            }
        }
    }

    /**
     * Loads ID cards through the insurance view model and passes the listener to it.
     */
    private void addGlobalTravelCategory(CompletionListener statusListener) {
        if (insuranceViewModel != null) {
            insuranceViewModel.loadIdCards(statusListener);
        }
    }

    /**
     * Loads microsites from the local store first and, if asked, from the network as well; both
     * loads get the same listener.
     */
    private void handleCategoryUpdate(boolean fetchRemote, CompletionListener statusListener) {
        if (evribexViewModel != null) {
            evribexViewModel.loadMicrositesLocal(statusListener);

            if (fetchRemote) {
                evribexViewModel.fetchMicrosites(statusListener);
            }
        }
    }

    /**
     * With a missing view model the listener is not called at all.
     */
    private void loadPlanCategoryForCall(CompletionListener statusListener) {
        if (wellbeingViewModel != null) {
            // The wellbeing V2 path needs both org and employee IDs.
            if (AppPref.isWellbeingV2()) {
                if (AppPref.getOrgId() != null && AppPref.getEmpId() != null){
                    wellbeingViewModel.loadEmployeeCategories(AppPref.getOrgId(), AppPref.getEmpId(), statusListener);
                } else if (statusListener != null) {
                    // The ids come with the profile, which may answer later; the queue is still
                    // told, so that it finishes, and the category stays unloaded until asked again.
                    statusListener.onComplete(false);
                }
            } else {
                // The non-V2 path starts the wellbeing load with the "global" or "PIR" key, chosen
                // by user type.
                if (AppUtils.isGlobalUser()) {
                    wellbeingViewModel.start(statusListener, "global");
                } else {
                    wellbeingViewModel.start(statusListener, "PIR");
                }
            }
        }
    }

    /**
     * Starts a benefits sync with argument 2; its completion callback onBenefitsSynced has an
     * empty body.
     */
    private void loadPlansForPolicies() {
        new BenefitsSyncTask(2, (HomeDashboardFragment::onBenefitsSynced)).syncBenefits();
    }

    private void loadPlanDetails() {
        new PaySlipSync(1, (HomeDashboardFragment::onPaySlipsSynced)).fetchPaySlips();
    }

    /**
     * Starts the combined plan and balances load for one quote id and category; the insurance view
     * model handles the result.
     */
    private void loadPlanItem(String sfdcCpQuoteId, long categoryId) {
        if (insuranceViewModel != null) {
            insuranceViewModel.loadPlanAndBalances(sfdcCpQuoteId, categoryId);
        }
    }

    /**
     * The flag is passed through as given, but only when employee and org ids are both stored;
     * otherwise the presenter is not touched.
     */
    private void refreshPresenterSession(boolean isPullToRefresh) {
        if (!UiUtils.isEmptyText(AppPref.getEmpId()) && !UiUtils.isEmptyText(AppPref.getOrgId())) {
            presenter.setRefreshing(isPullToRefresh);
        }
    }

    /**
     * Shows progress and holds hideProgress in a suspended DeferredAction, created on first use
     * and suspended again on later calls. resumeDeferredAction releases it.
     */
    private void showLoadingIndicator() {
        showProgress(true);
        if (progressDelayer == null) {
            progressDelayer = new DeferredAction();
            progressDelayer.suspend();
            progressDelayer.setAction(this::hideProgress);
        } else {
            progressDelayer.suspend();
        }
    }

    private void refreshAppsFragment() {
        Fragment appsFragment = getChildFragmentManager().findFragmentByTag(AppsLayoutFragment.Companion.getTag());
        if (appsFragment instanceof AppsLayoutFragment) {
            ((AppsLayoutFragment) appsFragment).refreshData();
        }
    }



    /**
     * Global users always see the header with the global title, and never the footer. Collapsing
     * shows the content and quick actions and hides the title, and expanding does the opposite.
     * Other users see either the content with the header, or the footer alone.
     */
    private void updateHeaderState(boolean isCollapsed) {
        if(AppUtils.isGlobalUser()) {
            binding.header.setVisibility(View.VISIBLE);
            binding.footer.setVisibility(View.GONE);
            binding.statusText.setText(AppUtils.getGlobalTitle());

            if (isCollapsed) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.statusText.setVisibility(View.GONE);
                updateQuickLinksVisibility(true);
            } else {
                binding.contentLayout.setVisibility(View.GONE);
                binding.statusText.setVisibility(View.VISIBLE);
                updateQuickLinksVisibility(false);
            }
        }else{
            if (isCollapsed) {
                binding.contentLayout.setVisibility(View.VISIBLE);
                binding.footer.setVisibility(View.GONE);
                binding.header.setVisibility(View.VISIBLE);
            } else {
                binding.contentLayout.setVisibility(View.GONE);
                binding.footer.setVisibility(View.VISIBLE);
                binding.header.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls disableTorteVel on the quick links fragment, but only if it is attached; nothing is
     * created here.
     */
    public void refreshQuickLinks() {
        Fragment quickLinksFragment = getChildFragmentManager().findFragmentByTag(QuickLinksLayoutFragment.Companion.getTag());
        if (quickLinksFragment instanceof QuickLinksLayoutFragment) {
            ((QuickLinksLayoutFragment) quickLinksFragment).disableTorteVel();
        }
    }

    /**
     * Lazily created by showLoadingIndicator and shared with resumeDeferredAction; it is null
     * until the first indicator is shown.
     */
    private DeferredAction progressDelayer = null;

    /**
     * Repeats the first-load sequence of onContentViewCreated. It also refreshes or mounts the
     * banner and news feed, and refreshes the quick links and apps children that are already
     * attached.
     */
    void refreshAllFragments() {
        Handler handler = new Handler();
        handler.postDelayed(this::hideRefreshProgress, 5000);
        presenter.onDestroy();
        presenter.onStop();
        presenter.updateHasCategories();
        wellbeingViewModel.checkTrendingCache();
        refreshPresenterSession(true);
        showEvribexFragment();
        showRecommendedFragment();
        stopPresenterLoading();
        if (presenter.getHasCategories()) {
            presenter.reloadCategories();
            presenter.loadDashboard();
            presenter.loadCapabilities();
        } else {
            showLoadingIndicator();
            presenter.loadDashboard();
            presenter.loadCapabilities();
        }
        startPresenterSetup();
        //refresh sub tabs
        refreshQuickLinks();
        refreshAppsFragment();
    }

    /**
     * Registered in onCreate for three local actions and unregistered in onDestroy. It does
     * nothing while the fragment is not ready, so a broadcast that arrives while detached is
     * dropped.
     */
    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!AppUtils.isFragmentReady(HomeDashboardFragment.this)) return;

            if (intent != null && !UiUtils.isEmptyText((intent.getAction()))) {
                switch (intent.getAction()) {
                    case "notification_read":
                        Fragment evribex = getChildFragmentManager().findFragmentByTag(NotificationBannerFragment.Companion.getTag());
                        if(evribex instanceof  NotificationBannerFragment){
                            ((NotificationBannerFragment)evribex).refreshPresenterNotifications();
                        }
                        return;

                    case "update_new_profile":
                        refreshPresenterSession(true);
                        return;
                    case "updateCapability":
                        // Marks a refresh as pending before scheduling it, so the presenter knows
                        // the capability data is stale when the scheduled work runs.
                        presenter.setRefreshPending(true);
                        presenter.scheduleRefresh();
                        return;
                }
            }
        }
    };

    /**
     * Each repository and view model is built here and scoped to the fragment through
     * ViewModelProvider, so they survive view recreation. The presenter receives this fragment as
     * both its view and its category loader.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RtwRepositoryImpl rtwRepository = new RtwRepositoryImpl(new RtwRemoteService());
        rtwViewModel = new ViewModelProvider(this, new RtwViewModel.Factory(rtwRepository))
                .get(RtwViewModel.class);
        InsurancesRepository insurancesRepository = new InsurancesRepository(new EvribexRepository());
        insuranceViewModel = new ViewModelProvider(this, new ConfirmYourPlanViewModel.Factory(insurancesRepository))
                .get(ConfirmYourPlanViewModel.class);
        NotificationRepository notificationRepository = new NotificationRepository(new NotificationApi());
        evribexViewModel = new ViewModelProvider(this, new EvribexViewModel.Factory(notificationRepository))
                .get(EvribexViewModel.class);
        WellBeingRepository wellBeingRepository = new WellBeingRepository(new WellbeingRepositoryImpl());
        wellbeingViewModel = new ViewModelProvider(this, new WellBeingViewModel.WellBeingViewModelFactory(wellBeingRepository))
                .get(WellBeingViewModel.class);
        FinancesRepository financesRepository = new FinancesRepository(new RemoteFinancesService());
        financesViewModel= new ViewModelProvider(this, new FinancesViewModel.FinancesViewModelFactory(financesRepository))
                .get(FinancesViewModel.class);

        presenter = new DashboardPresenter(this, null, this);
        presenter.ensureCategoryHelper();
        //status bar
        BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());

        //To refresh notifications, capabilities and profile
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification_read");
        intentFilter.addAction("updateCapability");
        intentFilter.addAction("update_new_profile");
        // LocalBroadcastManager.getInstance returns a process-wide instance, so a receiver
        // registered through the activity still receives broadcasts sent with the application
        // context elsewhere in this class.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(updateReceiver, intentFilter);
    }

    /**
     * Maps category ids to loads: 27 loads microsites, local and remote; 8 loads wellbeing; 4, 5
     * and 6 load the healthcare sections; 14 loads global travel; 9 loads ID cards; 2008 loads
     * finance capabilities. Any other id starts nothing, and its listener is not called. For
     * example, id 5 calls loadSections, whose observer can then start a dental plan load.
     */
    @Override
    public void loadCategoryData(long userCategoryId, CompletionListener statusListener) {
        // Condition for handling microsites
       if (userCategoryId == 27) {
            handleCategoryUpdate(true, statusListener);
        }else  if (userCategoryId == 8) {
            loadPlanCategoryForCall(statusListener);
        }
       else if (userCategoryId == 4 || userCategoryId ==5 || userCategoryId == 6) {
           addInsuranceCategory(statusListener, "Healthcare");
        }
        else if(userCategoryId == 14){
            addInsuranceCategory(statusListener, "GlobalTravels");
        }
        else if(userCategoryId == 9){
            addGlobalTravelCategory(statusListener);
        }
        else if(userCategoryId == 2008){
            financesViewModel.fetchCapabilities(statusListener);
        }
    }

    /**
     * Bookmarked plans reload only when every condition holds: the parent is on its "dashboard"
     * tab, sync is paused, the confirm-plan screen is enabled, the id is 2001, the home tab is on
     * top and no dialog is showing.
     */
    @Override
    public void onPlanComplete(boolean completelyDone, long categoryId) {
        if(!AppUtils.isFragmentReady(HomeDashboardFragment.this)) return;


        if(getParentFragment() instanceof DashboardFragment && !UiUtils.isEmptyText(((DashboardFragment)getParentFragment()).getCurrentTab()) &&
                ((DashboardFragment)getParentFragment()).getCurrentTab().equals("dashboard")){
            if (AppUtils.isSyncPaused()) {
                if (AppPref.shouldShowConfirmPlanScreen()) {
                    if (categoryId == 2001) {
                        // If tab is visible then only reload data
                        if (isHomeTabVisible()) {
                            if (isSettingsDialogShowing()) return;

                            if(insuranceViewModel != null){
                                insuranceViewModel.loadBookmarkedPlans();
                            }
                        }
                    }
                }
            }
        }

        // Independently of the above, completion for id 14 is written to the database flag with
        // the reported completelyDone value.
        if(categoryId == 14){
            DbUtils.setCategoryDataLoaded(14L, completelyDone);
        }

    }

    @Override
    public void hideLoader() {
    }

    /**
     * Clears waitingForData so the next startPresenterSetup can fetch again. A pending
     * notification routes to handleConsentOrDeepLink, otherwise the session-aware
     * handleConsentTask runs. An empty or null task list ends here, so a pending type-18 link is
     * only opened when tasks exist.
     */
    @Override
    public void onRtwDataReceived(RTWData rtwData) {
        if(!AppUtils.isFragmentReady(HomeDashboardFragment.this)) return;
        waitingForData = false;
        tasks = rtwData.getTasks();

        if(tasks != null && tasks.size() > 0) {
            if (PendingNotificationState.isNotificationPending()) {
                handleConsentOrDeepLink(true);
            } else {
                handleConsentTask();
            }
        }
    }

    /**
     * If the readiness check fails first, the flag is left as it was and later fetches are not
     * started.
     */
    @Override
    public void onRtwFailure(String s, LogFailureRequest logFailureRequest) {
        if(!AppUtils.isFragmentReady(HomeDashboardFragment.this)) return;
        waitingForData = false;
    }

    /**
     * Called by the presenter's queue; resetting the sections loading state lets the next
     * healthcare request load again.
     */
    @Override
    public void refreshFromQueue(){
        if(insuranceViewModel != null){
            insuranceViewModel.resetSectionsLoading();
        }
    }

    private void stopPresenterLoading(){
        if(presenter != null){
            presenter.fetchProfile();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container; the framework attaches the returned root.
        binding = PageLayoutBinding2.inflate(inflater, container, false);
        return binding.getRootView();
    }

    @Override
    public void onDestroy() {
        if (updateReceiver != null) {
            // Unregistering here matches the onCreate registration, so the receiver lives as long
            // as the fragment, not its view.
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(updateReceiver);
        }

        super.onDestroy();

    }

    /**
     * Dismisses the host's current dialog unless it is the LoadingDialog checked by
     * isRtwConsentShowing. Nulling binding afterwards stops the scroll listener from touching the
     * old view.
     */
    @Override
    public void onDestroyView() {
        if (settingsDialog != null) {
            settingsDialog.dismiss();
        }

        if(!isRtwConsentShowing()) {
            getHostActivity().dismissCurrentDialog();
        }

        binding = null;
        super.onDestroyView();
    }

    /**
     * Creates the RTW presenter on first use with this fragment as its listener, then requests
     * pending tasks only if no request is already waiting.
     */
    public void startPresenterSetup() {
        if(!AppUtils.isFragmentReady(HomeDashboardFragment.this)) return;
        if (tasksDelegate == null) {
            RtwApi taskApi = new RtwApi();
            tasksDelegate = new RtwPresenter(this, null, null, taskApi);
        }

        if(!waitingForData) {
            waitingForData = true;
            tasksDelegate.loadPendingTask();
        }
    }

    /**
     * executePendingTransactions runs committed transactions first, so a consent dialog added just
     * before can be found by tag. A new dialog is shown only when none is attached and visible,
     * and the host's current dialog is dismissed first unless it is the LoadingDialog.
     */
    public void showConsentModal(TaskData consentTask) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.executePendingTransactions();

        FragmentManager fragmentManager = getChildFragmentManager();
        Fragment rtwConsentDialogFragment = fragmentManager.findFragmentByTag(RTWConsentDialogFragment.Companion.getTag());

        if (!(rtwConsentDialogFragment instanceof RTWConsentDialogFragment) || !rtwConsentDialogFragment.isVisible()) {
            if(!isRtwConsentShowing()){
                getHostActivity().dismissCurrentDialog();
            }

            RTWConsentDialogFragment.Companion.newInstance(consentTask).show(getChildFragmentManager(), RTWConsentDialogFragment.Companion.getTag());
        }
    }

    /**
     * Both the source and the URL must be non-empty. Only the "HRX" source gets the environment
     * prefix in front, so "/page" becomes prefix + "/page"; other sources open the URL as given.
     */
    public void openRtwWebview(String url, String source) {

        if (!UiUtils.isEmptyText(source) && !UiUtils.isEmptyText(url)) {

            if (source.equals("HRX")) {
                String prefix = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType());
                if (prefix != null) {
                    url = prefix.concat(url);
                }
            }

            if(!isRtwConsentShowing()) {
                getHostActivity().dismissCurrentDialog();
            }

            RTWWebviewActivity.start(getHostActivity(), url);
        }
    }

    /**
     * The result code from system settings is not checked; the current system setting is read
     * again and written to both the local and the remote status.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(SequoiaApplication.getAppContext());
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            updateNotificationStatus(areNotificationsEnabled);

            updatePushNotificationStatus(areNotificationsEnabled);
        }
    }

    /**
     * Every show and hide in this class goes through here, driving both the base progress and the
     * loading overlay.
     */
    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        if (show) {
            showLoading(0L);
        } else {
            hideLoading();
        }
    }

    /**
     * Resumes the deferred hide only when the presenter had no cached categories. The section
     * methods that mount a new child then suspend it again through showLoadingIndicator.
     * Afterwards this signals capability completion through a host-level fragment result, a
     * parent-level fragment result and a local broadcast.
     */
    @Override
    public void showCategories(List<Category> categories) {
        if (!AppUtils.isFragmentReady(HomeDashboardFragment.this)) return;
        AnalyticsTracker.setUserProperties();
        if (!presenter.getHasCategories()) {
            resumeDeferredAction();
        }

        showSectionFragment();
        showWellbeingFragment();
        showQuickLinksFragment();
        showAppsFragment();
        Bundle bundle = new Bundle();

        getHostActivity().getSupportFragmentManager().setFragmentResult("requestKeyEvriBex", bundle);
        getParentFragmentManager().setFragmentResult("requestKeyCapabilityApiComplete", bundle);
        Intent intent = new Intent("capability_api_complete");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);

    }

    /**
     * Only the first entry is used; a path such as "abc" is tracked as "rtw_abc", and the
     * dashboard click is logged even when the path is empty.
     */
    @Override
    public void showRtwGlobals(List<RTWGlobalVo> rtwGlobalVo) {
        if (!rtwGlobalVo.isEmpty()) {
            String webviewPath = rtwGlobalVo.get(0).getWebviewPath();
            if (!UiUtils.isEmptyText(webviewPath)) {
                AnalyticsTracker.trackCardEvent(AnalyticsEvent.PX_DASHBOARD_COHORT_SELECT.eventName, "rtw_" + webviewPath);
            }

            AnalyticsTracker.logWorkplaceDashboardClicked();
        }
    }

    /**
     * Offers the experience-change dialog, then signals that all loads are complete through two
     * fragment results and a local broadcast.
     */
    @Override
    public void showDefaultView() {
        if (!AppUtils.isFragmentReady(HomeDashboardFragment.this)) return;
        showAppExperienceDialog();

        Bundle bundle = new Bundle();
        getHostActivity().getSupportFragmentManager().setFragmentResult("requestKeyEvriBex", bundle);
        getHostActivity().getSupportFragmentManager().setFragmentResult("requestKeyAllApiComplete", bundle);
        Intent intent2 = new Intent("all_api_complete");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent2);
    }

    @Override
    public void showError() {
    }

    /**
     * Shown only while this fragment is visible and the stored experience moved from BASIC to
     * PERSONALIZED or ENHANCED. The stored detail is rewritten through withPersonalizedExperience
     * before showing, and an ErrorDialog already held is reused.
     */
    private void showAppExperienceDialog() {
        if (isSettingsDialogShowing()) return;
        AppExperienceDetail appExperienceDetail = AppPref.getAppExperienceDetail();
        boolean shouldDisplayDialog = isVisible() && appExperienceDetail != null
                && appExperienceDetail.getOldAppExperienceValue() == ServiceTier.BASIC.getValue()
                && (appExperienceDetail.getNewAppExperienceValue() == ServiceTier.PERSONALIZED.getValue()
                || appExperienceDetail.getNewAppExperienceValue() == ServiceTier.ENHANCED.getValue());

        if (shouldDisplayDialog) {
            AppPref.setAppExperienceDetail(DialogUtils.withPersonalizedExperience(appExperienceDetail));
            if (!(getHostActivity().getCurrentDialog() instanceof ErrorDialog)) {
                getHostActivity().dismissCurrentDialog();
                getHostActivity().setCurrentDialog(new ErrorDialog(getHostActivity(), UiUtils.getAppString(R.string.personalized_experience_body), this::onExperienceDialogResult));
            }
            getHostActivity().getCurrentDialog().setCancelable(false);
            getHostActivity().getCurrentDialog().show();
        }
    }

    @Override
    public void showUserDetails(UserDetails userDetails) {
    }

    /**
     * While another dialog is showing, the request is deferred through pendingSettingsDialog.
     * Otherwise the dialog is shown only once, because the shown flag is set afterwards. An "S1"
     * line of business, in any case, gets the check message; others get the expiry message with
     * the current year.
     */
    @Override
    public void showNoData() {
        if(!AppUtils.isFragmentReady(HomeDashboardFragment.this)) return;

        if(isSettingsDialogShowing()){
            pendingSettingsDialog = true;
            return;
        }

        if (!AppPref.isOnlyIdCardExpDialogShown()) {

            if (!UiUtils.isEmptyText(AppPref.getUserDetails().getLob()) && AppPref.getUserDetails().getLob().equalsIgnoreCase("S1")) {
                DialogUtils.showDetailDialog(getHostActivity(), null, getString(R.string.resume_card_check_message), null, true, true, false, true, true, null);
            } else {
                DialogUtils.showDetailDialog(getHostActivity(), null, getString(R.string.resume_card_expiry_message, DateUtils.getCurrentYear()), null, true, true, false, true, true, null);
            }
            AppPref.setOnlyIdCardExpDialogShown(true);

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

    /**
     * Shows a ConfirmExitDialog. Any dialog already on screen makes this return early, so the type
     * check only sees a stored dialog that is not showing: a ConfirmExitDialog is reused, anything
     * else is dismissed and replaced.
     */
    private void showLoadingDialog(boolean showWaiting, ConfirmExitDialog.ChoiceCallback statusListener) {
        if (isSettingsDialogShowing()) return;

        if (!(getHostActivity().getCurrentDialog() instanceof ConfirmExitDialog)) {
            getHostActivity().dismissCurrentDialog();
            getHostActivity().setCurrentDialog(new ConfirmExitDialog(getHostActivity(), statusListener));
        }

        getHostActivity().getCurrentDialog().setCancelable(false);
        getHostActivity().getCurrentDialog().show();
    }

    /**
     * Follows the same rule with a ConfirmDialog: it returns if any dialog is showing, reuses a
     * stored ConfirmDialog, and otherwise replaces the slot before showing it as non-cancelable.
     */
    private void showPermissionDialog(ConfirmDialog.ConfirmListener statusListener) {
        if (isSettingsDialogShowing()) return;

        if (!(getHostActivity().getCurrentDialog() instanceof ConfirmDialog)) {
            getHostActivity().dismissCurrentDialog();
            getHostActivity().setCurrentDialog(new ConfirmDialog(getHostActivity(), statusListener));
        }

        getHostActivity().getCurrentDialog().setCancelable(false);
        getHostActivity().getCurrentDialog().show();
    }

}
