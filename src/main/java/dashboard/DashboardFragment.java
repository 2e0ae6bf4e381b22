/*
 * Runs the home dashboard screen. onCreate builds five view models, wires their observers and
 * registers a local broadcast receiver. Once the view exists, it binds the header, banner,
 * category grid and workplace list, then starts the category, microsite, announcement, profile,
 * plan and workplace (RTW) loads. Results come back through LiveData observers and through
 * presenter callbacks such as showDefaultView, showCategories and onRtwDataReceived. These update
 * the grid, the workplace card, the provider card and the feed child fragment placed by
 * refreshDashboard. The handlers share state: the OE evribex, rtwData and tasks, the category
 * list, and the flags rtwLoaded, needsRefresh and suppressPrompts.
 */
package dashboard;

import app.dashboard.HomeTabsFragment;
import adapter.RtwAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.analytics.UserAttributeValue;
import app.announcements2.AnnouncementsRepository;
import app.announcements2.AnnouncementsService;
import app.announcements2.AnnouncementsViewModel;
import app.announcements3.AnnouncementsListViewFragment;
import app.rtw.RtwApi;
import app.ui.base.BrandedSheetFragment;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import biometric.BiometricUtils;
import app.rtw.callbacks.RtwListener;
import dental.DentalScreenListener;
import app.dialogs.ConfirmDialog;
import app.dialogs.ConfirmExitDialog;
import app.dialogs.ErrorDialog;
import app.dialogs.LoadingDialog;
import dialogs.EngagedDialogFragment;
import app.feed.oe.FeedMainFragment;
import app.home.CategoryAdapter;
import com.squareup.picasso.Picasso;
import app.insurances.InsurancesRepository;
import app.insurances.EvribexRepository;
import app.library.LibraryFragment;
import categories.DashboardCallbacks;
import app.adapter.base.AnimationEndListener;
import app.adapter.base.ItemClickListener;
import app.adapter.base.Refreshable;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.evribex.EvribexViewModel;
import notification.NotificationApi;
import notification.NotificationRepository;
import notifications.PendingNotificationState;
import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.ui.dashboard.v3.fragments.NotificationPagerFragment;
import app.location.ui.AnimatedLoadingDialog;
import app.provider.data.ProviderRepository;
import app.provider.data.ProviderServiceImpl;
import app.provider.data.ProviderSearchViewModel;
import app.rtw2.RtwPresenter;
import changepassword.NotificationSettingsPresenter;
import app.sync.CompletionListener;
import app.sync.DentalDataSync;
import app.sync.MedicalDataSync;
import app.sync.VisionDataSync;
import app.wellbeing2.ToolbarFragment;
import app.view.home.HomeView;
import app.wellbeing.WellBeingRepository;
import app.wellbeing.WellbeingRepositoryImpl;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.BannerDetailVo;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.EvribexVo;
import com.fenrimex.android.db.greendao.models.RTWGlobalVo;
import com.fenrimex.android.db.greendao.models.UserEngagementDetailVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.pushnotification.NotificationStatusRequest;
import com.fenrimex.android.network.models.response.announcements.AnnouncementsData;
import com.fenrimex.android.network.models.response.capability.PXCapabilityResponse;
import com.fenrimex.android.network.models.response.capability.PageObject;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.network.models.response.insurances.AppExperienceDetail;
import com.fenrimex.android.network.models.response.rtw.RTWData;
import com.fenrimex.android.network.models.response.rtw.TaskData;
import com.fenrimex.android.network.models.response.rtw.TaskMetaData;
import com.fenrimex.android.network.models.response.settings.NotificationSettingsResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.common.models.Logo;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.ui.dashboard.presenter.DashboardPresenter;
import com.fenrimex.android.ui.dashboard.view.DraggableFloatingActionButton;
import com.fenrimex.android.ui.insurances.common.model.Plan;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.common.model.Section;
import com.fenrimex.android.ui.insurances.common.viewmodels.ConfirmYourPlanViewModel;
import com.fenrimex.android.ui.perks.v2.model.WellbeingCategoryResponse;
import com.fenrimex.android.ui.perks.v2.viewmodel.WellBeingViewModel;
import com.fenrimex.android.ui.provider.v2.fragment.ProviderSearchFragment2;
import com.fenrimex.android.ui.rtw.activity.RTWWebviewActivity;
import com.fenrimex.android.ui.rtw.fragments.RTWConsentDialogFragment;
import com.fenrimex.android.ui.search.v2.SearchActivityV2;
import com.fenrimex.android.ui.userengagement.EngagementHelper;
import com.fenrimex.android.ui.userengagement.models.UserEngagement;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.BrandingUtil;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.EnvironmentUrls;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * Home screen fragment showing the category grid, the workplace card and the feed.
 * Coordinates data refreshes across several view models and presenters.
 */
public class DashboardFragment extends LoadingFragment implements ItemClickListener<Object>,
        HomeView, AppBarLayout.OnOffsetChangedListener, RtwListener, RetryListener,
        Refreshable, CategoryLoader, DashboardCallbacks, DentalScreenListener,
        DraggableFloatingActionButton.CustomClickListener {

    /**
     * Tag passed to LogUtils for the colour-parse error report and the drag-scroll notice in this
     * class.
     */
    private static final String logTag = "C";

    private RelativeLayout bannerLayout;
    private ImageView bannerImage;
    private TextView bannerText;

    private LinearLayout headerLayout;
    private LinearLayout headerContainer;

    private RelativeLayout toolbarLayout;
    private TextView greetingText;
    private ImageView notificationIcon;
    private ImageView searchIcon;
    private ImageView headerIcon;
    /**
     * Last value given to setShowEngagement; while the app bar is not collapsed past the
     * threshold, onOffsetChanged uses it to choose between showing the feed container and showing
     * the header layout.
     */
    private boolean expanded;
    /**
     * Latest vertical offset from the app bar listener: 0 when fully expanded, more negative as it
     * collapses, which is what isSheetExpanded tests.
     */
    private int appBarOffset;

    private RelativeLayout announcementLayout;
    private RelativeLayout engagementLayout;
    private LinearLayout tipLayout;
    private TextView announcementCount;

    private RelativeLayout providerLayout;
    private TextView providerTitle;
    private TextView providerSubtitle;
    private ImageView providerIcon;

    private FrameLayout fragmentContainer;
    private AppBarLayout appBar;

    private RecyclerView categoryList;
    private RecyclerView rtwList;
    private TextView emptyText;

    private CategoryAdapter categoryAdapter;
    private RtwAdapter rtwAdapter;

    private DashboardPresenter dashboardPresenter;
    private AnimatedLoadingDialog progressDialog;

    private Dialog pendingDialog;
    /**
     * Set true only by setupCategoryAdapter; in the old home mode showProgress(false) dismisses
     * the dialog only once this is true, so the spinner opened by setupCategoryGrid stays up until
     * the grid has an adapter.
     */
    private boolean adapterReady = false;
    /**
     * Set from outside through setNeedsRefresh; onResume consumes it once, resetting it to false,
     * and runs the full reload instead of the lighter resume path.
     */
    private boolean needsRefresh = false;
    private RtwPresenter dataPresenter;
    /**
     * Category list read from the database in showDefaultView; onMicrositesLoaded reuses it to
     * recompute wellbeing applicability without reading again. Stays null until showDefaultView
     * runs, and showCategories does not update it.
     */
    private List<Category> categories;
    /**
     * Tasks from the latest onRtwDataReceived; searched for the consent task both when data
     * arrives and when the workplace card is tapped.
     */
    private ArrayList<TaskData> tasks;
    /**
     * Header and toolbar background while the header layout is visible; starts as the primary
     * colour and takes the branding logo background when that string parses.
     */
    private int brandColor;
    /**
     * Tip type shown by showEngagementTip, or -1 before any tip; the dismiss and OK handlers pass
     * it to EngagementHelper to store, act on and log that type.
     */
    private int engagementType = -1;
    /**
     * Handed to the feed fragment on every refreshDashboard; set to null when a response carries
     * no tasks, so the feed then gets no workplace data.
     */
    private RTWData rtwData;
    /**
     * Set by setOnboardingVisible; when false, updateHeaderColors leaves the status bar alone and
     * a newly shown tip does not set swipe direction 3.
     */
    private boolean showEngagement = true;
    /**
     * Set true by a category tile tap; while true, showAppExperienceUpgrade and the confirm-plan
     * branch of onPlanComplete do nothing. onPause and the bottom_sheet_closed broadcast clear it.
     */
    private boolean suppressPrompts = false;

    /**
     * All five view models are created in onCreate before observeViewModels runs, which
     * dereferences each of them.
     */
    private EvribexViewModel capabilityViewModel = null;
    private WellBeingViewModel perksViewModel = null;
    private ConfirmYourPlanViewModel insuranceViewModel = null;
    private AnnouncementsViewModel wellbeingViewModel = null;
    private ProviderSearchViewModel providerViewModel = null;
    /**
     * First microsite with category "OE" from the latest microsite result; markCategoryChecked
     * clears it before each load, and updateProviderVisibility and the feed fragment read it.
     */
    private EvribexVo evribex = null;

    /**
     * Applicability last written to category 8; isWellbeingEnabled compares it with whether an
     * evribex id is stored to decide whether category 8 needs rewriting. Starts true.
     */
    private boolean wellbeingApplicable = true;
    /**
     * Latest perks loading flag; in the new home mode showProgress shows or hides the dialog from
     * this field, not from its own argument.
     */
    private boolean loading = false;
    /**
     * True while an RTW capability and pending-task request is in flight; loadRtwData skips while
     * it is set, and both onRtwDataReceived and onRtwFailure reset it so a later call can load
     * again.
     */
    private boolean rtwLoaded = false;

    /**
     * Registered in onCreate for the seven actions below and unregistered in onDestroy; each
     * action triggers one refresh step.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver lives from onCreate to onDestroy rather than with the view, so a
            // broadcast can arrive while detached; this check keeps view and adapter updates away
            // from a detached fragment.
            if (!AppUtils.isFragmentAttached(DashboardFragment.this)) return;
            if (intent == null || UiUtils.isEmptyText(intent.getAction())) return;

            switch (intent.getAction()) {
                case "notification_read":
                    updateNotificationBadge();
                    break;
                case "bottom_sheet_closed":
                    suppressPrompts = false;
                    break;
                case "updateCapability":
                    // Marks a presenter refresh as pending and lets the presenter schedule it,
                    // instead of reloading directly from the receiver.
                    dashboardPresenter.setRefreshPending(true);
                    dashboardPresenter.scheduleRefresh();
                    break;
                case "rightway_notification_count_changed":
                    updateBadgeCount();
                    break;
                case "rightway_new_badge_changed":
                    refreshAdapter();
                    break;
                case "refresh_pending_task":
                    // Goes through loadRtwData, so the rtwLoaded guard drops it if a load is
                    // already running.
                    loadRtwData();
                    break;
                case "firebase_event_triggered":
                    onFirebaseEvent();
                    break;
            }
        }
    };

    /**
     * Takes no arguments; the fragment gets its data from AppPref, DbUtils and its view models.
     */
    public static Fragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each view model gets its own repository chain through a factory; ViewModelProvider
        // scoped to this fragment returns an existing instance when there is one, so the factory
        // only builds it the first time.
        NotificationRepository repository = new NotificationRepository(new NotificationApi());
        EvribexViewModel.Factory capabilityFactory = new EvribexViewModel.Factory(repository);
        capabilityViewModel = new ViewModelProvider(this, capabilityFactory)
                .get(EvribexViewModel.class);

        WellBeingRepository wellBeingRepository =
                new WellBeingRepository(new WellbeingRepositoryImpl());
        WellBeingViewModel.WellBeingViewModelFactory wellBeingFactory =
                new WellBeingViewModel.WellBeingViewModelFactory(wellBeingRepository);
        perksViewModel = new ViewModelProvider(this, wellBeingFactory)
                .get(WellBeingViewModel.class);

        InsurancesRepository insurancesRepository =
                new InsurancesRepository(new EvribexRepository());
        ConfirmYourPlanViewModel.Factory insuranceFactory =
                new ConfirmYourPlanViewModel.Factory(insurancesRepository);
        insuranceViewModel = new ViewModelProvider(this, insuranceFactory)
                .get(ConfirmYourPlanViewModel.class);

        AnnouncementsRepository announcementsRepository =
                new AnnouncementsRepository(new AnnouncementsService());
        AnnouncementsViewModel.AnnouncementsViewModelFactory announcementsFactory =
                new AnnouncementsViewModel.AnnouncementsViewModelFactory(announcementsRepository);
        wellbeingViewModel = new ViewModelProvider(this, announcementsFactory)
                .get(AnnouncementsViewModel.class);

        ProviderServiceImpl providerRepositoryImpl = new ProviderServiceImpl();
        ProviderRepository providerRepository = new ProviderRepository(providerRepositoryImpl);
        ProviderSearchViewModel.ViewModelFactory factory = new ProviderSearchViewModel.ViewModelFactory(providerRepository);
        providerViewModel = new ViewModelProvider(this, factory)
                .get(ProviderSearchViewModel.class);

        // Must follow the five view model assignments above. The observers use the fragment, not
        // its view, as lifecycle owner, so they stay registered until the fragment is destroyed.
        observeViewModels();

        // The fragment is passed twice, as the home view and as the dashboard callbacks, together
        // with an RtwApi for the presenter's workplace calls.
        dashboardPresenter = new DashboardPresenter(this, new RtwApi(), this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("notification_read");
        filter.addAction("bottom_sheet_closed");
        filter.addAction("updateCapability");
        filter.addAction("rightway_notification_count_changed");
        filter.addAction("rightway_new_badge_changed");
        filter.addAction("firebase_event_triggered");
        filter.addAction("refresh_pending_task");

        // Registered on the host activity's local broadcast manager; onDestroy unregisters from
        // the same one.
        LocalBroadcastManager.getInstance(getHostActivity())
                .registerReceiver(broadcastReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_container, container, false);
    }

    /**
     * Binds the views once the root view is inflated, sets up the adapters and
     * the progress dialog, and starts the initial data loads.
     *
     * @param view The inflated root view for this fragment.
     */
    @Override
    protected void onContentViewCreated(View view) {
        super.onContentViewCreated(view);

        // Logged before any view binding, so it fires even if a later step fails.
        AnalyticsTracker.logDashboardLoaded();

        Branding branding = BrandingHolder.getBranding2();
        // Primary colour is the fallback; it stays when there is no branding, no logo or no logo
        // background.
        brandColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary);
        if (branding != null) {
            try {
                Logo logo = branding.getLogo();
                if (logo != null && logo.getBackgroundColor() != null) {
                    brandColor = Color.parseColor(logo.getBackgroundColor());
                }
            } catch (IllegalArgumentException e) {
                // Color.parseColor throws IllegalArgumentException on an unparseable string; the
                // error is reported and brandColor keeps the primary colour.
                LogUtils.reportError(logTag, e.getMessage(), e, false);
            }
        }

        FrameLayout rootContainer = view.findViewById(R.id.fragment_container);

        view.findViewById(R.id.home_menu).setOnClickListener(this);

        notificationIcon = view.findViewById(R.id.notification_menu);
        notificationIcon.setOnClickListener(this);
        greetingText = view.findViewById(R.id.greeting_text);

        headerLayout = view.findViewById(R.id.header_layout);
        headerContainer = view.findViewById(R.id.header_container);
        // One header icon is looked up by a raw numeric id; both header icons get the company logo
        // through BrandingUtil with the same numeric drawable argument.
        headerIcon = view.findViewById(2131296806);
        ImageView secondaryHeaderIcon = view.findViewById(R.id.header_icon);
        BrandingUtil.INSTANCE.loadCompanyLogo(headerIcon, 2131231277);
        BrandingUtil.INSTANCE.loadCompanyLogo(secondaryHeaderIcon, 2131231277);

        toolbarLayout = view.findViewById(R.id.toolbar_container);

        searchIcon = view.findViewById(R.id.search);
        searchIcon.setOnClickListener(this);

        fragmentContainer = view.findViewById(R.id.container_fragment);
        appBar = view.findViewById(R.id.appBar);
        appBar.addOnOffsetChangedListener(this);

        categoryList = view.findViewById(R.id.category_list);
        rtwList = view.findViewById(R.id.rtw_list);
        emptyText = view.findViewById(R.id.empty_text);

        announcementLayout = view.findViewById(R.id.announcement_layout);
        announcementLayout.setOnClickListener(this);
        announcementCount = view.findViewById(R.id.announcements_count);

        providerLayout = view.findViewById(R.id.layout_providers);
        providerTitle = view.findViewById(R.id.message_title);
        providerSubtitle = view.findViewById(R.id.message_subtitle);
        providerIcon = view.findViewById(R.id.message_icon);
        providerLayout.setOnClickListener(this);

        // Not cancelable by the user; its show and dismiss listeners start and stop the loading
        // animation inside the dialog.
        progressDialog = new AnimatedLoadingDialog(getHostActivity());
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(this::onDialogDismissed);
        progressDialog.setOnShowListener(this::onDialogShown);

        // The computed new-badge state is stored in AppPref for the category adapter to read;
        // updateBadgeCount clears it once an unread count exists.
        boolean newBadgeActive = AppUtils.isNewBadgeActive(25L, AppPref.getNewBadgeData());
        AppPref.setRightwayNewBadge(newBadgeActive);

        // In the new home mode this creates the adapter at once; in the old mode it opens the
        // progress dialog, which stays until showDefaultView or showCategories creates the
        // adapter.
        setupCategoryGrid();
        bindBannerViews(view);
        updateNotificationBadge();
        hideSearchIcon();

        dashboardPresenter.showTitle();

        // Runs even for an incomplete profile, so the feed child fragment is placed before the
        // deferred loads start.
        refreshDashboard();

        // With an incomplete profile the loads below are deferred: after 1000 ms
        // refreshOnParentReady asks the parent for its bounce hint, and when that finishes
        // scheduleRefresh waits another 1000 ms before refreshAfterDelay runs the same sequence.
        if (!dashboardPresenter.isProfileComplete()) {
            new Handler(Looper.getMainLooper()).postDelayed(
                    this::refreshOnParentReady, 1000);
            return;
        }

        // Starts the prompt chain first (fingerprint, then notifications, then what's new), then
        // the RTW, microsite, announcement, profile, presenter and capability loads.
        checkNotificationPermission();
        loadRtwData();
        refreshMicrosites();
        refreshWellbeing();
        refreshPresenter();
        dashboardPresenter.refresh();
        dashboardPresenter.loadCapabilities();

        if (AppUtils.isNewHomeEnabled()) {
            // Starts the perks view model with the "global" key and no completion listener; its
            // loading flag then drives the progress dialog through onLoadingChanged.
            sendInsuranceEvent(null);
        }

        showEngagementTip();
    }

    /**
     * When the host's container shows a branded sheet or the provider search screen on top, resume
     * does nothing. Returning from those screens therefore triggers no reload.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (FragmentNavigator.findFragmentInContainer(getHostActivity())
                instanceof BrandedSheetFragment) return;
        if (FragmentNavigator.findFragmentInContainer(getHostActivity())
                instanceof ProviderSearchFragment2) return;

        // An incomplete profile skips everything; the deferred path started in
        // onContentViewCreated performs the loads instead.
        if (!dashboardPresenter.isProfileComplete()) return;

        // One-shot flag, cleared before routing so a second resume does not route to category 10
        // again.
        if (AppPref.shouldShowPelroTo()) {
            AppPref.setShouldShowPelroTo(false);
            NotificationRouter.routeCategoryId(getHostActivity(), 10L);
        }

        // needsRefresh selects the full reload, the same set of calls as the first load, and is
        // cleared first so it runs once.
        if (needsRefresh) {
            needsRefresh = false;
            refreshDashboard();
            refreshMicrosites();
            refreshWellbeing();
            refreshPresenter();
            dashboardPresenter.refresh();
            dashboardPresenter.loadCapabilities();
        } else {
            if (dashboardPresenter != null) {
                // The lighter path only reloads categories and rechecks the upgrade prompt before
                // the microsite or feed refresh below.
                dashboardPresenter.reloadCategories();
            }
            showAppExperienceUpgrade();

            // Schema version 0 falls back to refreshDashboard. Otherwise, the evribex result
            // calls refreshDashboard itself.
            if (capabilityViewModel != null && AppPref.getSchemaVersion() != 0) {
                refreshMicrosites();
            } else {
                refreshDashboard();
            }
        }

        // Runs in both branches; if an RTW request is still in flight, the rtwLoaded guard makes
        // this a no-op.
        loadRtwData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen clears the tile-tap suppression, so prompts can show again on the
        // next resume.
        suppressPrompts = false;
    }

    @Override
    public void onDestroy() {
        // The progress dialog is closed before teardown so its window is not left attached to a
        // finishing activity; dismissDialogs then closes the host's current dialog unless it is a
        // LoadingDialog.
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
        dismissDialogs();
        // Unregisters from the same activity's manager used in onCreate; after this no broadcast
        // reaches the handlers.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * Always forwards to the base class, then updates the dialog only when attached, with a dialog
     * and a view. New home mode follows the loading field. Old mode shows on true and dismisses on
     * false only once adapterReady is set. For example, setupCategoryGrid calls
     * showProgress(true); a later showProgress(false) before setupCategoryAdapter leaves the
     * dialog up, and setupCategoryAdapter's own call closes it.
     */
    @Override
    public void showProgress(boolean loading) {
        super.showProgress(loading);
        if (!AppUtils.isFragmentAttached(this) || progressDialog == null || getView() == null) {
            return;
        }
        if (AppUtils.isNewHomeEnabled()) {
            toggleProgressDialog(this.loading);
        } else if (loading) {
            progressDialog.show();
        } else if (adapterReady) {
            progressDialog.dismiss();
        }
    }

    /**
     * Tolerates a null dialog; show and dismiss go straight to the dialog, which fires the
     * listeners that drive its animation.
     */
    private void toggleProgressDialog(boolean show) {
        Dialog dialog = progressDialog;
        if (dialog == null) {
            return;
        }
        if (show) {
            dialog.show();
        } else {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(String msg, LogFailureRequest request) {
        super.showMessage(msg, request);
        // The base class always receives the message; a toast appears only for non-empty text.
        if (!UiUtils.isEmptyText(msg)) {
            UiUtils.showToast(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 is the one openNotificationSettings starts with. Whatever resultCode
        // is, the system notification permission is read again and stored both locally and on the
        // server.
        if (requestCode == 1000) {
            boolean enabled = NotificationManagerCompat.from(SequoiaApplication.getAppContext())
                    .areNotificationsEnabled();
            updateNotificationSettings(enabled);
            setPushNotificationStatus(enabled);
        }
    }

    /**
     * Handles taps for views registered in onContentViewCreated, bindBannerViews and
     * showEngagementTip.
     */
    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.announcement_layout:
                AnnouncementsListViewFragment fragment = new AnnouncementsListViewFragment();
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(),
                        fragment, AnnouncementsListViewFragment.Companion.getTag(), true);
                break;

            case R.id.home_menu:
                // Tab switching needs the parent to be a HomeTabsFragment whenever a parent
                // exists; without a parent the tap does nothing.
                if (getParentFragment() != null) {
                    ((HomeTabsFragment) getParentFragment()).navigateToTab(48, null);
                }
                break;

            case R.id.notification_menu:
                if (getParentFragment() != null) {
                    ((HomeTabsFragment) getParentFragment()).navigateToTab(15, null);
                }
                break;

            case R.id.search:
                SearchActivityV2.launch(getHostActivity());
                break;

            case R.id.engaged_user_layout:
                // Tapping the tip background plays the nudge animation instead of closing the tip.
                animateHeaderOut();
                break;

            case R.id.tip_dismiss:
                // Stores the dismissal for this tip type, resets the display frequency and logs
                // DISMISSED before hiding the tip and restoring swipe direction 0.
                EngagementHelper.getEngagementHelper().updateEngagementPrefOf(engagementType);
                EngagementHelper.getEngagementHelper().resetFrequency();
                EngagementHelper.getEngagementHelper()
                        .logEngagementEvent(engagementType, UserAttributeValue.DISMISSED.value);
                engagementLayout.setVisibility(View.GONE);
                selectHomeTab(0);
                break;

            case R.id.ok_layout:
                // The tip is hidden and the swipe direction reset before the helper runs the
                // type's OK action, then the frequency resets and OPENED is logged.
                engagementLayout.setVisibility(View.GONE);
                selectHomeTab(0);
                EngagementHelper.getEngagementHelper()
                        .performEngagementTipOkAction(getHostActivity(), engagementType);
                EngagementHelper.getEngagementHelper().resetFrequency();
                EngagementHelper.getEngagementHelper()
                        .logEngagementEvent(engagementType, UserAttributeValue.OPENED.value);
                break;

            case R.id.banner_cancel:
                // Opens a confirm dialog; dismissPreOeBanner runs as its callback, which tracks
                // the dismissal and hides the banner.
                DialogHelper.showConfirmDialog(getContext(),
                        UiUtils.getAppString(R.string.dismiss_pre_oe_banner_message),
                        false,
                        this::dismissPreOeBanner);
                break;

            case R.id.banner_layout:
                // The library sheet opens only while attached to a host, but the banner is hidden
                // in every case, which also stores the dismissed flag so loadBanner keeps it
                // hidden.
                if (getHostActivity() != null && isAdded()) {
                    trackEvent(ScreenNameMapper.AnalyticsEvent.PRE_OE_BANNER_CLICKED.eventName);
                    new LibraryFragment().show(getHostActivity().getSupportFragmentManager(),
                            LibraryFragment.TAG);
                }
                hideBanner();
                break;

            case R.id.layout_providers:
                ToolbarFragment.Companion companion = ToolbarFragment.Companion;
                ToolbarFragment providerFragment = companion.newInstance();
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(),
                        providerFragment, companion.getTagName(), true);
                break;
        }
    }

    /**
     * These empty handlers give the matching LiveData an observer whose values change nothing on
     * this screen.
     */
    private static void onPerkError(Object o) {
    }

    private static void onErrorNoop(Object o) {
    }

    /**
     * Insurance view model errors are passed on to the presenter's onPause.
     */
    private void onErrorRefresh(Object o) {
        if (dashboardPresenter != null) {
            dashboardPresenter.onPause();
        }
    }

    private static void onCategoriesNoop(List list) {
    }

    private static void onLoadingNoop(Boolean flag) {
    }

    private static void onProviderLoadingNoop(Boolean flag) {
    }

    private static void onWellbeingResponse(WellbeingCategoryResponse response) {
    }

    /**
     * Microsites set the OE evribex and refresh the feed; grouped plans drive the provider card;
     * sections and global travel sections are cached; a loaded plan starts a local data sync;
     * announcements set the count badge.
     */
    private void observeViewModels() {
        capabilityViewModel.getMicrosites().observe(this, this::onMicrositesLoaded);
        capabilityViewModel.getErrorLiveData().observe(this, this::onEvribexError);

        perksViewModel.groupedPlansData().observe(this, this::updateBanner);
        perksViewModel.categoryResponseData().observe(this, DashboardFragment::onWellbeingResponse);
        perksViewModel.getErrorLiveData().observe(this, DashboardFragment::onPerkError);
        perksViewModel.getGetLoadingProgressLiveData().observe(this, this::onLoadingChanged);

        insuranceViewModel.getSections().observe(this,
                this::cacheSectionsAndCheckPlans);
        insuranceViewModel.getGlobalTravelSections().observe(this,
                this::cacheGlobalTravel);
        insuranceViewModel.getPlan().observe(this, this::handleAddPlan);
        insuranceViewModel.getContactIds().observe(this, DashboardFragment::onCategoriesNoop);
        insuranceViewModel.getGetLoadingProgressLiveData().observe(this, DashboardFragment::onLoadingNoop);
        insuranceViewModel.getErrorLiveData().observe(this, this::onErrorRefresh);

        wellbeingViewModel.getAnnouncementsLiveData().observe(this, this::showAnnouncementCount);

        providerViewModel.getErrorLiveData().observe(this, DashboardFragment::onErrorNoop);
        providerViewModel.getGetLoadingProgressLiveData().observe(this, DashboardFragment::onProviderLoadingNoop);
    }

    /**
     * Only the new home mode lets the perks loading flag drive the dialog; the field is written
     * before showProgress because in that mode showProgress reads the field.
     */
    private void onLoadingChanged(Boolean flag) {
        if (AppUtils.isNewHomeEnabled()) {
            loading = flag;
            showProgress(flag);
        }
    }

    /**
     * Plans without an id are ignored. Category 4 uses MedicalDataSync, 5 uses DentalDataSync and
     * 6 uses VisionDataSync, and each sync reports a success flag stored against the same category
     * id. Other categories do nothing.
     */
    private void handleAddPlan(PlanData planData) {
        if (planData == null || UiUtils.isEmptyText(planData.getPlanId())) return;

        if (planData.getCategoryId() != null
                && planData.getCategoryId().longValue() == 4L) {
            new MedicalDataSync(this::setHealthcareTaskFlag).syncMedicalDataLocal(planData);
        } else if (planData.getCategoryId() != null
                && planData.getCategoryId().longValue() == 5L) {
            new DentalDataSync(this::setLifeTaskFlag).loadDental(planData);
        } else if (planData.getCategoryId() != null
                && planData.getCategoryId().longValue() == 6L) {
            new VisionDataSync(this::setGlobalTaskFlag).syncVisionData(planData);
        }
    }

    /**
     * Notifies the presenter, then stores the flag so DbUtils.isCategoryDataLoaded(4) reports it;
     * the two methods below do the same for categories 5 and 6.
     */
    private void setHealthcareTaskFlag(boolean flag) {
        if (dashboardPresenter != null) {
            dashboardPresenter.onPause();
        }
        DbUtils.setCategoryDataLoaded(4L, flag);
    }

    private void setLifeTaskFlag(boolean flag) {
        if (dashboardPresenter != null) {
            dashboardPresenter.onPause();
        }
        DbUtils.setCategoryDataLoaded(5L, flag);
    }

    private void setGlobalTaskFlag(boolean flag) {
        if (dashboardPresenter != null) {
            dashboardPresenter.onPause();
        }
        DbUtils.setCategoryDataLoaded(6L, flag);
    }

    private void setupCategoryGrid() {
        // Three-column grid for the category tiles.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        categoryList.setLayoutManager(layoutManager);
        if (AppUtils.isNewHomeEnabled()) {
            emptyText.setVisibility(View.VISIBLE);
            setupCategoryAdapter();
        } else {
            showProgress(true);
        }
        // Drag-only helper: tiles can move in all four directions, and swipe flags are 0, so
        // onSwiped is never called.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {

            @Override
            public int getMovementFlags(RecyclerView recyclerView,
                                        RecyclerView.ViewHolder viewHolder) {
                return ItemTouchHelper.Callback.makeMovementFlags(
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN
                                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        0);
            }

            // Returns false, refusing the move, when the adapter does not exist yet or when
            // moveItem throws ClassCastException; otherwise the adapter reorders from source to
            // target position.
            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                if (categoryAdapter == null) {
                    return false;
                }
                try {
                    categoryAdapter.moveItem(source.getAdapterPosition(),
                            target.getAdapterPosition());
                    return true;
                } catch (ClassCastException ignored) {
                    return false;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
            }

            // Returns the default auto-scroll amount unchanged and only logs it with the list
            // height.
            @Override
            public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewSize,
                                                    int viewSizeOutOfBounds, int totalSize,
                                                    long msSinceStartScroll) {
                final int scrollAmount = super.interpolateOutOfBoundsScroll(
                        recyclerView, viewSize, viewSizeOutOfBounds, totalSize, msSinceStartScroll);
                LogUtils.logNotice(logTag, "Amount: " + scrollAmount + " "
                        + recyclerView.getHeight());
                return scrollAmount;
            }

            // Called when a drag or settle ends; the rearrange event is tracked even without an
            // adapter, and drag styling is cleared only for CategoryViewHolder items.
            @Override
            public void clearView(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.HOME_REARRANGED.eventName, null);
                if (categoryAdapter == null) {
                    return;
                }
                try {
                    CategoryAdapter.CategoryViewHolder holder =
                            (CategoryAdapter.CategoryViewHolder) viewHolder;
                    categoryAdapter.clearDragState(holder);
                } catch (ClassCastException ignored) {
                }
            }

            // Highlighting happens only when a drag starts; idle or other states return after the
            // base call, and non-category holders are skipped by the caught cast.
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                    return;
                }
                if (categoryAdapter == null) {
                    return;
                }
                try {
                    CategoryAdapter.CategoryViewHolder holder =
                            (CategoryAdapter.CategoryViewHolder) viewHolder;
                    categoryAdapter.highlightDragItem(holder);
                } catch (ClassCastException ignored) {
                }
            }
        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(categoryList);
    }

    /**
     * Acts only inside HomePagerActivity with a parent fragment; the tip code uses direction 3
     * while a tip shows and 0 otherwise.
     */
    private void selectHomeTab(int tabId) {
        if (getHostActivity() instanceof HomePagerActivity && getParentFragment() != null) {
            HomeTabsFragment tabsFragment = ((HomeTabsFragment) getParentFragment());
            tabsFragment.setSwipeDirection(tabId);
        }
    }

    /**
     * Needs categoryAdapter to exist; each caller either creates it first or runs after
     * showDefaultView has created it.
     */
    private void updateCategories(List<Category> categoryList) {
        categoryAdapter.setCategories(getHostActivity(), categoryList);
    }

    /**
     * Acts only when the feature is on and the stored flag disagrees with the saved evribex id.
     * The first category with id 8 becomes applicable exactly when that id is non-zero, and the
     * field is updated to match. Example: evribex id 0 and wellbeingApplicable true pass the
     * check, so category 8 is set to false and the field becomes false. The next call then returns
     * early until the id changes.
     */
    private void applyWellbeingApplicability(List<Category> categories) {
        if (categories == null) return;
        if (!AppUtils.isFeatureEnabled("wellbeing")) return;
        if (!isWellbeingEnabled()) return;

        // Stops at the first category with id 8, so a list without one leaves both the field and
        // the mismatch unchanged, and the check keeps passing on later calls.
        for (Category category : categories) {
            if (category.getCategoryId().longValue() == 8L) {
                wellbeingApplicable = AppPref.getEvribexId() != 0;
                category.setIsApplicable(wellbeingApplicable);
                return;
            }
        }
    }

    // True when the stored applicability no longer matches whether a evribex id is set.
    private boolean isWellbeingEnabled() {
        // With an id of 0 and the field already false, both halves are false, so
        // applyWellbeingApplicability and onMicrositesLoaded skip the rewrite.
        return (AppPref.getEvribexId() != 0 && !wellbeingApplicable)
                || (AppPref.getEvribexId() == 0 && wellbeingApplicable);
    }

    /**
     * The cached evribex is cleared first, so a stale one is not used while loading. The local
     * copy is always loaded; the network fetch runs only when refresh is true. Both calls get the
     * same listener, which may be null.
     */
    private void markCategoryChecked(boolean refresh, CompletionListener listener) {
        if (capabilityViewModel != null) {
            evribex = null;
            capabilityViewModel.loadMicrositesLocal(listener);
            if (refresh) {
                capabilityViewModel.fetchMicrosites(listener);
            }
        }
    }

    /**
     * Microsites load locally every time; the network fetch runs only while category 27 is not
     * marked as loaded.
     */
    private void refreshMicrosites() {
        markCategoryChecked(!DbUtils.isCategoryDataLoaded(27L), null);
    }

    private void refreshWellbeing() {
        if (wellbeingViewModel != null) {
            // Requests announcements with the fixed arguments 10 and 0; the result reaches
            // showAnnouncementCount through the observer.
            wellbeingViewModel.refresh(10, 0);
        }
    }

    /**
     * Maps category ids to loads: 27 reloads microsites including the network, 8 starts the perks
     * load, 4, 5 and 6 load healthcare sections, 14 loads global travel sections, and 9 loads ID
     * cards. Any other id does nothing, and the listener is passed through for the view model to
     * complete.
     */
    @Override
    public void loadCategoryData(long type, CompletionListener listener) {
        if (type == 27L) {
            markCategoryChecked(true, listener);
        } else if (type == 8L) {
            sendInsuranceEvent(listener);
        } else if (type == 4L || type == 5L || type == 6L) {
            applyPlanEvent(listener, "Healthcare");
        } else if (type == 14L) {
            applyPlanEvent(listener, "GlobalTravels");
        } else if (type == 9L) {
            applyProviderEvent(listener);
        }
    }

    /**
     * Fixed id 0 reported to the category loading contract.
     */
    @Override
    public long getFragmentId() {
        return 0L;
    }

    /**
     * New home mode starts the perks view model with the "global" key, the old mode with "PIR";
     * without the view model nothing loads and the listener is never called.
     */
    private void sendInsuranceEvent(CompletionListener listener) {
        if (perksViewModel == null) return;
        if (AppUtils.isNewHomeEnabled()) {
            perksViewModel.start(listener, "global");
        } else {
            perksViewModel.start(listener, "PIR");
        }
    }

    /**
     * Only "Healthcare" and "GlobalTravels" start a load; any other or empty string returns
     * without calling the listener.
     */
    private void applyPlanEvent(CompletionListener listener, String category) {
        if (insuranceViewModel == null || UiUtils.isEmptyText(category)) return;
        if (category.equals("Healthcare")) {
            insuranceViewModel.loadSections(listener);
        } else if (category.equals("GlobalTravels")) {
            insuranceViewModel.loadGlobalTravelSections(listener);
        }
    }

    /**
     * ID cards are loaded through the insurance view model, not a provider one.
     */
    private void applyProviderEvent(CompletionListener listener) {
        if (insuranceViewModel == null) return;
        insuranceViewModel.loadIdCards(listener);
    }

    /**
     * A category tile sets suppressPrompts before routing, so the upgrade and confirm-plan prompts
     * stay hidden until onPause or the sheet-closed broadcast. A workplace card checks for a
     * consent task first: when one exists, the consent flow runs with pending-notification state
     * kept, and the webview opens only when there is none.
     */
    @Override
    public void onItemClick(int position, Object obj, View v) {
        if (obj instanceof Category) {
            suppressPrompts = true;
            final Category category = (Category) obj;

            trackCategorySelected(category);
            AnalyticsTracker.logHomeSelectNavigation(category);
            NotificationRouter.routeCategoryId(getHostActivity(), category.getCategoryId());

        } else if (obj instanceof RTWGlobalVo) {
            int state = findConsentTaskIndex(tasks);
            if (state > -1) {
                handleRtwNavigation(false);
            } else {
                openRtwWebview((RTWGlobalVo) obj);
            }
        }
    }

    /**
     * Does nothing for an empty path; otherwise the analytics label is "rtw_" followed by the path
     * before the webview opens.
     */
    private void openRtwWebview(RTWGlobalVo rtwGlobalVo) {
        String url = rtwGlobalVo.getWebviewPath();
        if (!UiUtils.isEmptyText(url)) {
            AnalyticsTracker.trackCardEvent(AnalyticsEvent.PX_DASHBOARD_COHORT_SELECT.eventName,
                    "rtw_".concat(url));
            AnalyticsTracker.logWorkplaceDashboardClicked();
            RTWWebviewActivity.start(getHostActivity(), url);
        }
    }

    /**
     * A null category yields a null tile name in both analytics calls.
     */
    private void trackCategorySelected(Category category) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.TILE_NAME.value,
                category != null ? category.getDescription() : null);
        AnalyticsTracker.trackBundle(AnalyticsEvent.DASHBOARD_TILE_SELECT.eventName, bundle);
        AnalyticsTracker.logDashboardTileSelect(
                category != null ? category.getDescription() : null);
    }

    /**
     * Stores the dismissed flag so loadBanner keeps the banner hidden later, and drops the grid's
     * bottom margin back to 0.
     */
    private void hideBanner() {
        bannerLayout.setVisibility(View.GONE);
        AppPref.setDashboardBanner(true);
        setCategoryBottomMargin(0);
    }

    /**
     * Old home mode ignores this. A non-empty grouped plan list shows the provider card with the
     * plan-available text; an empty or null list hides it. The workplace card is reloaded in both
     * cases.
     */
    private void updateBanner(List plans) {
        if (!AppUtils.isNewHomeEnabled()) return;

        if (plans != null && !plans.isEmpty()) {
            providerLayout.setVisibility(View.VISIBLE);
            providerTitle.setText(getString(R.string.plan_available));
            providerSubtitle.setVisibility(View.GONE);
            providerIcon.setImageResource(R.drawable.ic_doctor);
        } else {
            providerLayout.setVisibility(View.GONE);
        }

        loadRtwGlobal();
    }

    /**
     * The count badge shows only for a positive published count; zero or a missing count leaves
     * the layout as it was rather than hiding it.
     */
    private void showAnnouncementCount(AnnouncementsData response) {
        if (response.getCount() != null && response.getCount().getPublished() != null) {
            int size = response.getCount().getPublished();
            if (size > 0) {
                announcementLayout.setVisibility(View.VISIBLE);
                announcementCount.setText(String.valueOf(size));
            }
        }
    }

    /**
     * Converts the dp value to pixels before applying it, for example 100 dp at density 2.0
     * becomes 200 px; the left, top and right margins are reset to 0.
     */
    private void setCategoryBottomMargin(int bottomMargin) {
        bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                bottomMargin, getResources().getDisplayMetrics());
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) categoryList.getLayoutParams();
        params.setMargins(0, 0, 0, bottomMargin);
        categoryList.setLayoutParams(params);
    }

    private void bindBannerViews(View view) {
        bannerLayout = view.findViewById(R.id.banner_layout_dismiss);
        LinearLayout openLayout = view.findViewById(R.id.banner_layout);
        ImageView dismiss = view.findViewById(R.id.banner_cancel);
        bannerImage = view.findViewById(R.id.banner_icon);
        bannerText = view.findViewById(R.id.banner_text);
        openLayout.setOnClickListener(this);
        dismiss.setOnClickListener(this);

        loadBanner();
    }

    /**
     * The banner record is keyed by the user's contact id, which is null without stored user
     * details.
     */
    private void loadBanner() {
        String contactId = AppPref.getUserDetails() != null
                ? AppPref.getUserDetails().getContactId()
                : null;
        BannerDetailVo bannerDetailVo = DbUtils.loadById(BannerDetailVo.class, contactId);

        // Shows only when a record exists, the user has not dismissed it and the record asks to be
        // shown; the grid then reserves a 100 dp bottom margin, otherwise the margin is 0.
        if (bannerDetailVo != null
                && !AppPref.isDashboardBanner()
                && bannerDetailVo.getShowBanner()) {
            Picasso.with(getHostActivity())
                    .load(bannerDetailVo.getThumbnailUrl())
                    .placeholder(R.drawable.ic_sp_default_album_cover)
                    .error(R.drawable.ic_sp_default_album_cover)
                    .into(bannerImage);
            bannerText.setText(!UiUtils.isEmptyText(bannerDetailVo.getDescription())
                    ? bannerDetailVo.getDescription() : "");
            bannerLayout.setVisibility(View.VISIBLE);
            setCategoryBottomMargin(100);
        } else {
            bannerLayout.setVisibility(View.GONE);
            setCategoryBottomMargin(0);
        }
    }

    private void dismissPreOeBanner() {
        trackEvent(ScreenNameMapper.AnalyticsEvent.PRE_OE_BANNER_DISMISSED.eventName);
        hideBanner();
    }

    /**
     * Only the new home mode hides search; the old mode leaves it visible.
     */
    private void hideSearchIcon() {
        if (AppUtils.isNewHomeEnabled()) {
            searchIcon.setVisibility(View.GONE);
        }
    }

    private void setupCategoryAdapter() {
        // Marked ready before showProgress(false) so the old-home branch of showProgress dismisses
        // the dialog.
        adapterReady = true;
        categoryAdapter = new CategoryAdapter(this);
        categoryList.setAdapter(categoryAdapter);
        showProgress(false);
    }

    /**
     * New home mode always shows the feed without OE content. In the old mode, schema version -1
     * first loads the default feature settings and updates the feed in their callback; any other
     * version updates it at once.
     */
    private void refreshDashboard() {
        if (AppUtils.isNewHomeEnabled()) {
            showProviderFragment(false);
            return;
        }
        if (AppPref.getSchemaVersion() == -1) {
            FirebaseFeatureConfig.INSTANCE.loadDefaultSetting(getHostActivity(),
                    this::onPermissionGranted);
        } else {
            updateProviderVisibility();
        }
    }

    /**
     * Kotlin callback returning Unit; it can run after the fragment has detached, so it checks
     * attachment before touching child fragments.
     */
    private Unit onPermissionGranted() {
        if (!AppUtils.isFragmentAttached(this)) return null;
        updateProviderVisibility();
        return null;
    }

    private void updateProviderVisibility() {
        // The OE feed needs schema version 1 and an OE evribex whose end date is still ahead.
        if (AppPref.getSchemaVersion() == 1 && isEvribexActive(evribex)) {
            showProviderFragment(true);
        } else {
            showProviderFragment(false);
        }
    }

    /**
     * A null evribex or empty end date counts as inactive, and so does a daysUntil result of 0 or
     * less.
     */
    private boolean isEvribexActive(EvribexVo evribex) {
        if (evribex == null
                || UiUtils.isEmptyText(evribex.getEndDate())) return false;
        return ViewUtilsKt.daysUntil(evribex.getEndDate()) > 0L;
    }

    /**
     * An existing feed fragment is updated in place and told it is idle, which avoids replacing
     * it. Otherwise a new one is built with the current OE flag, rtwData and evribex and placed in
     * the feed container under its tag, so the next call finds it.
     */
    private void showProviderFragment(boolean showOeFeed) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FeedMainFragment.Companion companion = FeedMainFragment.Companion;
        Fragment fragment = fragmentManager.findFragmentByTag(companion.getTag());

        if (fragment instanceof FeedMainFragment) {
            FeedMainFragment mainFragment = ((FeedMainFragment) fragment);
            mainFragment.setOeData(showOeFeed, evribex);
            mainFragment.setRtwData(rtwData);
            mainFragment.onFeedIdle();
            return;
        }
        fragment = companion.newInstance(showOeFeed, rtwData, evribex);
        FragmentNavigator.replaceFragmentInManager(getChildFragmentManager(), fragment,
                R.id.container_fragment, companion.getTag(), false);
    }

    /**
     * Shown once: the flag is set after showing. A line of business of "S1" gets the prompt text,
     * any other the dialog text with the current year filled in.
     */
    private void showNoDataDialog() {
        if (!AppUtils.isFragmentAttached(this)) return;
        if (!AppPref.isOnlyIdCardExpDialogShown()) {
            if (!UiUtils.isEmptyText(AppPref.getUserDetails().getLob())
                    && AppPref.getUserDetails().getLob().equalsIgnoreCase("S1")) {
                DialogUtils.showDetailDialog(getHostActivity(), null,
                        getString(R.string.text_oe_sync_no_data_prompt),
                        null, true, true, false,
                        true, true, null);
            } else {
                DialogUtils.showDetailDialog(getHostActivity(), null,
                        getString(R.string.text_oe_sync_no_data_dialog,
                                Integer.valueOf(DateUtils.getCurrentYear())), null,
                        true, true, false,
                        true, true, null);
            }
            AppPref.setOnlyIdCardExpDialogShown(true);
        }
    }

    /**
     * True only when visible and the last fragment in the host's manager is the tabs fragment or
     * the notification pager.
     */
    private boolean isHomeFragmentOnTop() {
        if (isVisible()) {
            int size = getHostActivity()
                    .getSupportFragmentManager().getFragments().size();
            Fragment fragment = getHostActivity()
                    .getSupportFragmentManager().getFragments().get(size - 1);
            return fragment instanceof HomeTabsFragment || fragment instanceof NotificationPagerFragment;
        }
        return false;
    }

    /**
     * Creates the adapter if needed so the count is never dropped. The new-badge flag is cleared
     * once there is an unread count, so the number replaces the badge.
     */
    private void updateBadgeCount() {
        if (!AppUtils.isFragmentAttached(this)) return;
        int count = AppPref.getRightwayNotificationUnreadCount();
        if (categoryAdapter == null) {
            setupCategoryAdapter();
        }
        categoryAdapter.setBadgeCount(count);
        if (AppPref.isRightwayNewBadge() && count > 0) {
            AppPref.setRightwayNewBadge(false);
        }
    }

    /**
     * Nudges the tip up 50 px over 200 ms; fillAfter holds that offset until the listener swaps
     * the background, waits 200 ms and slides it back from -50 to 0.
     */
    private void animateHeaderOut() {
        int y = -50;
        Animation animation = new TranslateAnimation(0f,
                0f, 0f, y);
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(true);
        if (tipLayout != null) {
            tipLayout.startAnimation(animation);
        }
        animation.setAnimationListener(new AnimationEndListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                tipLayout.setBackgroundResource(R.drawable.info_tip_background_new);
                new Handler().postDelayed(this::animateBack, 200);
            }

            private void animateBack() {
                final int y = -50;
                final int x = 0;
                final Animation animation = new TranslateAnimation(0, x, y, x);
                animation.setDuration(200);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.setFillAfter(true);
                if (tipLayout != null) {
                    tipLayout.startAnimation(animation);
                }
            }
        });
    }

    private void trackEvent(String event) {
        AnalyticsTracker.trackBundle(event, null);
    }

    /**
     * Each data refresh also reloads bookmarked plans through the insurance view model.
     */
    @Override
    public void onDataRefreshed() {
        if (insuranceViewModel != null) {
            insuranceViewModel.loadBookmarkedPlans();
        }
    }

    public void setNeedsRefresh(boolean needsRefresh) {
        this.needsRefresh = needsRefresh;
    }

    /**
     * The sheet is the collapsing header: expanded while the app bar is fully shown.
     */
    public boolean isSheetExpanded() {
        return appBar != null && appBarOffset == 0;
    }

    /**
     * Animated expand or collapse; before the view exists appBar is null and the call does
     * nothing.
     */
    public void setSheetExpanded(boolean sheetExpanded) {
        if (appBar != null) {
            appBar.setExpanded(sheetExpanded, true);
        }
    }

    /** Brings the collapsed header back in with an animation. */
    public void animateSheetIn() {
        setSheetExpanded(true);
    }

    /**
     * At -270 px or beyond the header is treated as collapsed: header layout and feed hide and the
     * small header icon shows. Above that, the expanded flag chooses between feed and header. For
     * example, -300 collapses; -100 with expanded false shows the header layout.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        appBarOffset = verticalOffset;
        if (verticalOffset <= -270) {
            headerLayout.setVisibility(View.GONE);
            fragmentContainer.setVisibility(View.GONE);
            headerIcon.setVisibility(View.VISIBLE);
            updateHeaderColors();
        } else if (expanded) {
            fragmentContainer.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            updateHeaderColors();
        } else {
            fragmentContainer.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            updateHeaderColors();
        }
    }

    /**
     * Colours follow header visibility: brand colour when the header layout shows, white with a
     * light status bar otherwise. The status bar changes only while showEngagement is true.
     */
    private void updateHeaderColors() {
        if (headerLayout.getVisibility() == View.VISIBLE) {
            headerIcon.setVisibility(View.GONE);
            headerContainer.setBackgroundColor(brandColor);
            toolbarLayout.setBackgroundColor(brandColor);
            if (showEngagement) {
                UiUtils.applyBrandingStatusBar(getHostActivity());
            }
        } else {
            headerContainer.setBackgroundColor(
                    ContextCompat.getColor(headerContainer.getContext(), R.color.white));
            toolbarLayout.setBackgroundColor(
                    ContextCompat.getColor(toolbarLayout.getContext(), R.color.white));
            if (showEngagement && getContext() != null) {
                UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(),
                        ContextCompat.getColor(requireContext(), R.color.white));
                UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
            }
        }
    }

    private void refreshAdapter() {
        // Broadcasts can arrive before the adapter exists; in that case there is nothing to
        // redraw.
        if (!AppUtils.isFragmentAttached(this)) return;
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRetry() {
    }

    /**
     * Reloads categories. Microsites are then reloaded from local data only, through
     * refreshWellbeingCategory(27) with no network fetch, unless the schema version is 0, in which
     * case the feed refreshes directly. An open engaged dialog is refreshed last.
     */
    private void onFirebaseEvent() {
        if (!AppUtils.isFragmentAttached(this)) return;

        if (dashboardPresenter != null) {
            dashboardPresenter.reloadCategories();
        }

        if (capabilityViewModel != null && AppPref.getSchemaVersion() != 0) {
            refreshWellbeingCategory(27L);
        } else {
            refreshDashboard();
        }

        Fragment fragment = FragmentNavigator
                .findFragmentByTag(getHostActivity(), EngagedDialogFragment.TAG);
        if (fragment instanceof EngagedDialogFragment) {
            ((EngagedDialogFragment) fragment).refreshIfAttached();
        }
    }

    /**
     * Positive: when the system already allows notifications, enabled is stored; otherwise system
     * settings open, and the result returns through onActivityResult with code 1000. Negative
     * stores disabled. Every result clears the show-dialog flag, then the what's-new tab opens
     * once if it is pending.
     */
    private void onNotificationPermissionResult(int result) {
        switch (result) {
            case DialogInterface.BUTTON_POSITIVE:
                boolean pnAllowed = NotificationManagerCompat.from(
                        SequoiaApplication.getAppContext()).areNotificationsEnabled();
                if (pnAllowed) {
                    updateNotificationSettings(true);
                    setPushNotificationStatus(true);
                } else {
                    openNotificationSettings();
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                updateNotificationSettings(false);
                setPushNotificationStatus(false);
                break;
        }

        AppPref.setShowPnDialog(false);

        if (AppPref.isWhatsNew()) {
            AppPref.setWhatsNew(false);
            if (getParentFragment() != null) {
                ((HomeTabsFragment) getParentFragment()).navigateToTab(36, null);
            }
        }
    }

    /**
     * Stores and tracks the fingerprint choice, then continues the prompt chain: the notification
     * prompt if still needed, otherwise the one-time what's-new tab.
     */
    private void onFingerprintPromptResult(boolean enabled) {
        AppPref.setFingerprintEnabled(enabled);
        AnalyticsTracker.trackOptionalParamEvent(ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_SETTING_CHANGED.eventName, ScreenNameMapper.ParamKey.IS_FINGER_PRINT_ENABLED.key, String.valueOf(enabled));
        if (!AppPref.isPushNotificationEnabled() && AppPref.shouldShowPnDialog()) {
            showOnboardingDialog(true, this::onNotificationPermissionResult);
        } else if (AppPref.isWhatsNew()) {
            AppPref.setWhatsNew(false);
            if (getParentFragment() != null) {
                ((HomeTabsFragment) getParentFragment()).navigateToTab(36, null);
            }
        }
    }

    /**
     * The same enabled value goes to the local preference, a new status request and the settings
     * presenter, which is created without a view.
     */
    private void updateNotificationSettings(boolean enabled) {
        AppPref.setPushNotificationEnabled(enabled);
        new NotificationStatusRequest().setUpdateStatus(enabled);
        new NotificationSettingsPresenter(null).updatePushNotifications(enabled, true);
    }

    /**
     * Records the current version code, then rewrites the stored user settings with "active" or
     * "inactive".
     */
    private void setPushNotificationStatus(boolean pushNotificationStatus) {
        AppPref.setVersion19(BuildConfig.VERSION_CODE);
        NotificationSettingsResponse settings = AppPref.getUserSettings();
        settings.setPushNotificationStatus(pushNotificationStatus ? "active" : "inactive");
        AppPref.setUserSettings(settings);
    }

    /**
     * Reads categories from the database, sorts them by their natural order, applies the wellbeing
     * rule and shows them; no stored list shows an empty grid. Then the upgrade prompt and
     * workplace card are checked, and "all_api_complete" is broadcast on the application's local
     * manager.
     */
    @Override
    public void showDefaultView() {
        if (!AppUtils.isFragmentAttached(this)) return;
        AnalyticsTracker.setUserProperties();

        categories = DbUtils.getDashboardCategories();
        if (categoryAdapter == null) {
            setupCategoryAdapter();
        }
        if (categories != null) {
            Collections.sort(categories);
            applyWellbeingApplicability(categories);
            updateCategories(categories);
        } else {
            updateCategories(new ArrayList<>(0));
        }
        showAppExperienceUpgrade();

        loadRtwGlobal();

        Intent intent = new Intent("all_api_complete");
        LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext())
                .sendBroadcast(intent);
    }

    /**
     * An empty list leaves the grid and the empty text as they are, but the workplace card is
     * still reloaded; a non-empty list hides the empty text.
     */
    @Override
    public void showCategories(List<Category> categories) {
        if (!AppUtils.isFragmentAttached(this)) return;
        if (!categories.isEmpty()) {
            if (categoryAdapter == null) {
                setupCategoryAdapter();
            }
            applyWellbeingApplicability(categories);
            updateCategories(categories);
            if (emptyText.getVisibility() == View.VISIBLE) {
                emptyText.setVisibility(View.GONE);
            }
        }
        loadRtwGlobal();
    }

    @Override
    public void showError() {

    }

    /**
     * Runs 1000 ms after an incomplete-profile first load; the loads continue only after the
     * parent's bounce hint calls back into scheduleRefresh.
     */
    private void refreshOnParentReady() {
        if (!AppUtils.isFragmentAttached(this)) return;
        if (getParentFragment() != null) {
            ((HomeTabsFragment) getParentFragment())
                    .startBounceHint(this::scheduleRefresh);
        }
    }

    private void scheduleRefresh() {
        new Handler(Looper.getMainLooper()).postDelayed(this::refreshAfterDelay, 1000);
    }

    /**
     * Repeats the complete-profile sequence of onContentViewCreated, skipped if the fragment
     * detached during the two delays.
     */
    private void refreshAfterDelay() {
        if (!AppUtils.isFragmentAttached(this)) return;

        checkNotificationPermission();
        loadRtwData();
        refreshMicrosites();
        refreshWellbeing();
        refreshPresenter();
        dashboardPresenter.refresh();
        dashboardPresenter.loadCapabilities();

        if (AppUtils.isNewHomeEnabled()) {
            sendInsuranceEvent(null);
        }

        showEngagementTip();
    }

    /**
     * Only the first applicable step runs here: the fingerprint prompt (API 23 or later, allowed,
     * not yet enabled, no keystore crash recorded), else the notification prompt, else the
     * one-time what's-new tab. Later steps run from the dialog callbacks.
     */
    private void checkNotificationPermission() {
        if (Build.VERSION.SDK_INT >= 23
                && BiometricUtils.isFingerprintAllowed(getContext())
                && !AppPref.hasFingerprintEnabled()
                && !AppPref.isKeyStoreCrash()) {
            showPermissionDialog(this::onFingerprintPromptResult);
        } else if (!AppPref.isPushNotificationEnabled() && AppPref.shouldShowPnDialog()) {
            showOnboardingDialog(true, this::onNotificationPermissionResult);
        } else if (AppPref.isWhatsNew()) {
            AppPref.setWhatsNew(false);
            if (getParentFragment() != null) {
                ((HomeTabsFragment) getParentFragment()).navigateToTab(36, null);
            }
        }
    }

    /**
     * Icon variant follows whether any unread notifications exist; the accessibility text appends
     * the raw count.
     */
    private void updateNotificationBadge() {
        int pending = AppPref.getNotificationUnreadCount();
        if (pending > 0) {
            notificationIcon.setImageResource(R.drawable.ic_alert_header);
        } else {
            notificationIcon.setImageResource(R.drawable.ic_alert);
        }
        notificationIcon.setContentDescription(
                getString(R.string.talkback_unread_notification) + pending);
    }

    /**
     * A showing loading or error dialog finishes the host and nothing is shown. An existing
     * ConfirmDialog is reused with its original listener; any other current dialog is dismissed
     * and replaced.
     */
    private void showPermissionDialog(ConfirmDialog.ConfirmListener listener) {
        if (dismissTopDialog()) return;
        if (!(getHostActivity().getCurrentDialog() instanceof ConfirmDialog)) {
            getHostActivity().dismissCurrentDialog();
            getHostActivity().setCurrentDialog(
                    new ConfirmDialog(getHostActivity(), listener));
        }
        getHostActivity().getCurrentDialog().setCancelable(false);
        getHostActivity().getCurrentDialog().show();
    }

    /**
     * With persist true, the feed, RTW, microsite and presenter loads run before the dialog. The
     * dialog then follows the same reuse rule as showPermissionDialog, but for ConfirmExitDialog.
     */
    private void showOnboardingDialog(boolean persist,
                                      ConfirmExitDialog.ChoiceCallback callback) {
        if (persist) {
            refreshDashboard();
            loadRtwData();
            refreshMicrosites();
            dashboardPresenter.refresh();
            dashboardPresenter.loadCapabilities();
        }

        if (dismissTopDialog()) return;
        if (!(getHostActivity().getCurrentDialog() instanceof ConfirmExitDialog)) {
            getHostActivity().dismissCurrentDialog();
            getHostActivity().setCurrentDialog(
                    new ConfirmExitDialog(getHostActivity(), callback));
        }
        getHostActivity().getCurrentDialog().setCancelable(false);
        getHostActivity().getCurrentDialog().show();
    }

    /**
     * Returns true, after finishing the host activity, only when the current dialog is showing and
     * is a loading or error dialog; callers stop when it does.
     */
    private boolean dismissTopDialog() {
        if (getHostActivity().getCurrentDialog() != null
                && getHostActivity().getCurrentDialog().isShowing()) {
            if (getHostActivity().getCurrentDialog() instanceof LoadingDialog
                    || getHostActivity().getCurrentDialog() instanceof ErrorDialog) {
                getHostActivity().finish();
                return true;
            }
        }
        return false;
    }

    /**
     * A tip shows only when an engagement preference exists, its frequency limit is positive and
     * the frequency has reached it. For example, limit 3 with frequency 2 returns, and frequency 3
     * continues. It also needs a view, a tip type other than -1 and a stored detail for that type.
     */
    private void showEngagementTip() {
        if (!AppPref.hasPreference(AppPref.getUserEngagementKey())) return;
        UserEngagement userEngagement = AppPref.getUserEngagement();
        View view = getView();
        if (userEngagement.getFrequencyLimit() <= 0
                || userEngagement.getFrequency() < userEngagement.getFrequencyLimit()
                || view == null) return;

        int type = EngagementHelper.getEngagementHelper().getEngagementTypeOfTip();
        if (type == -1) return;

        final UserEngagementDetailVo engagementDetail =
                DbUtils.findUserEngagementDetail(type);
        if (engagementDetail == null) return;

        engagementLayout = view.findViewById(R.id.engaged_user_layout);
        tipLayout = view.findViewById(R.id.tip_layout);
        tipLayout.setOnClickListener(this);
        engagementLayout.setOnClickListener(this);

        TextView okLayout = view.findViewById(R.id.ok_layout);
        TextView dismiss = view.findViewById(R.id.tip_dismiss);
        dismiss.setOnClickListener(this);
        okLayout.setOnClickListener(this);

        TextView tipTitle = view.findViewById(R.id.tip_got_it);
        TextView tipDescription = view.findViewById(R.id.tip_description);
        tipTitle.setText(engagementDetail.getTitle());
        if (engagementDetail.getDescription() != null) {
            tipDescription.setText(EngagementHelper.getEngagementHelper()
                    .getDescriptionForType(engagementDetail.getDescription(), type));
        }
        if (showEngagement) {
            selectHomeTab(3);
        }
        engagementLayout.setVisibility(View.VISIBLE);

        adjustBannerHeight();

        // Stored last, so the dismiss and OK handlers act on the type just shown.
        engagementType = type;
    }

    /**
     * Waits for a layout pass in which the tip has a non-zero height, then fixes that height, sets
     * a 100 dp minimum and swaps the background. The listener then removes itself, so this runs
     * once.
     */
    private void adjustBannerHeight() {
        engagementLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int h = tipLayout.getHeight();
                        if (h > 0) {
                            engagementLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            tipLayout.getLayoutParams().height = h;
                            tipLayout.setMinimumHeight((int) UiUtils.scaleDensity(getResources(), 100.0F));
                            tipLayout.setBackgroundResource(R.drawable.info_tip_background_new);
                        }
                    }
                });
    }

    /**
     * Defers the RTW load by the shared debounce interval on the calling thread's looper; rapid
     * calls each post, and the rtwLoaded guard drops overlapping loads.
     */
    @Override
    public void refresh() {
        new Handler().postDelayed(this::loadRtwData, GlobalConstants.debounceMillis.longValue());
    }

    /**
     * Clears the in-flight flag so a later load can retry, shows the message and still refreshes
     * the feed.
     */
    @Override
    public void onRtwFailure(String message, LogFailureRequest request) {
        if (!AppUtils.isFragmentAttached(this)) return;
        rtwLoaded = false;
        showMessage(message, request);
        refreshDashboard();
    }

    /**
     * The presenter is created lazily once. Capability and pending tasks are requested together,
     * and the guard stays set until a success or failure callback clears it.
     */
    public void loadRtwData() {
        if (!AppUtils.isFragmentAttached(this)) return;
        if (dataPresenter == null) {
            dataPresenter = new RtwPresenter(this, null, null,
                    new RtwApi());
        }
        if (!rtwLoaded) {
            rtwLoaded = true;
            dataPresenter.loadCapability();
            dataPresenter.loadPendingTask();
        }
    }

    /**
     * Both the view found by raw id and the greeting text get the same user name.
     */
    @Override
    public void showUserDetails(UserDetails userDetails) {
        if (!AppUtils.isFragmentAttached(this) || getView() == null) return;
        TextView userNameText = getView().findViewById(2131296812);
        userNameText.setText(AppUtils.getUserName());
        greetingText.setText(AppUtils.getUserName());
    }

    /**
     * Clears the in-flight flag first. With no tasks, rtwData is set to null so the feed gets
     * none. When a notification is pending, the navigation path runs and resets it; otherwise only
     * the consent check runs. The feed refreshes in every attached case.
     */
    @Override
    public void onRtwDataReceived(RTWData rtwData) {
        if (!AppUtils.isFragmentAttached(this)) return;
        rtwLoaded = false;
        this.rtwData = rtwData;
        tasks = rtwData.getTasks();
        if (tasks != null && tasks.size() > 0) {
            if (!PendingNotificationState.isNotificationPending()) {
                handleConsentTask();
            } else {
                handleRtwNavigation(true);
            }
        } else {
            this.rtwData = null;
        }

        refreshDashboard();
    }

    /**
     * Acts only on a consent task whose category is "CONSENT". A modal that can be closed shows
     * only until the consent card is marked shown; a modal that cannot be closed shows every time.
     * A non-modal card redirects once and then sets the shown flag.
     */
    private void handleConsentTask() {
        int index = findConsentTaskIndex(tasks);
        if (index > -1) {
            TaskData task = tasks.get(index);
            if (task.getTaskCategory() != null
                    && task.getTaskCategory().equals("CONSENT")) {
                TaskMetaData metaData = task.getTaskMetadata();
                if (metaData != null) {
                    if (metaData.isModal() != null && metaData.isModal()) {
                        if (metaData.isCloseable() != null && metaData.isCloseable()) {
                            if (!AppPref.isRtwConsentCardShown()) {
                                showConsentDialog(task);
                            }
                        } else {
                            showConsentDialog(task);
                        }
                    } else if (metaData.getCardInfo() != null && !AppPref.isRtwConsentCardShown()) {
                        openRedirect(metaData.getCardInfo().getRedirectTargetUrl(),
                                metaData.getCardInfo().getRedirectTargetSource());
                        AppPref.setRtwConsentCardShown(true);
                    }
                }
            }
        }
    }

    /**
     * Unlike handleConsentTask this ignores the shown flag, so a tap or notification always opens
     * the consent flow. With no consent task, a pending notification of type 18 that has a second
     * extra parameter opens that URL. A value without "http" gets the environment base URL
     * prefixed; for example "/rtw/x" becomes the base followed by "/rtw/x".
     */
    private void handleRtwNavigation(Boolean resetNotification) {
        int index = findConsentTaskIndex(tasks);
        if (index > -1) {
            TaskData task = tasks.get(index);
            if (task.getTaskCategory() != null
                    && task.getTaskCategory().equals("CONSENT")) {
                TaskMetaData metaData = task.getTaskMetadata();
                if (metaData != null) {
                    if (metaData.isModal() != null && metaData.isModal()) {
                        showConsentDialog(task);
                    } else if (metaData.getCardInfo() != null) {
                        openRedirect(metaData.getCardInfo().getRedirectTargetUrl(),
                                metaData.getCardInfo().getRedirectTargetSource());
                        AppPref.setRtwConsentCardShown(true);
                    }
                }
                if (resetNotification) {
                    PendingNotificationState.setNotificationPending(false);
                    PendingNotificationState.setPendingNotification(null);
                }
            }
        } else {
            if (PendingNotificationState.getPendingNotification() != null
                    && PendingNotificationState.getPendingNotification().getNotificationType() != null
                    && PendingNotificationState.getPendingNotification().getNotificationType().intValue() == 18
                    && !UiUtils.isEmptyText(PendingNotificationState.getPendingNotification().getExtraParam2())) {

                String url = PendingNotificationState.getPendingNotification().getExtraParam2();
                if (!url.contains("http")) {
                    String baseUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType());
                    if (baseUrl != null) {
                        url = baseUrl.concat(url);
                    }
                }
                RTWWebviewActivity.start(getHostActivity(), url);
                PendingNotificationState.setNotificationPending(false);
                PendingNotificationState.setPendingNotification(null);
            }
        }
    }

    /**
     * Returns the index of the first non-null task with the consent task type, skipping null tasks
     * and null types; returns -1 for a null or empty list or when none match.
     */
    private int findConsentTaskIndex(ArrayList<TaskData> rtwTasks) {
        if (rtwTasks == null || rtwTasks.size() <= 0) return -1;

        for (int index = 0; index < rtwTasks.size(); index++) {
            TaskData task = rtwTasks.get(index);
            if (task == null || task.getTaskType() == null) continue;
            if (task.getTaskType().equals("SEQUOIA_CONSENT")) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Pops the child back stack first and skips the dialog if a consent dialog is already visible,
     * so repeated callbacks do not stack copies. The host's current dialog is dismissed before
     * showing, and this fragment receives cancel and dismiss events.
     */
    public void showConsentDialog(TaskData data) {
        getChildFragmentManager().popBackStackImmediate();
        Fragment fragment = getChildFragmentManager()
                .findFragmentByTag(RTWConsentDialogFragment.Companion.getTag());
        boolean stateVisible = fragment instanceof RTWConsentDialogFragment
                && fragment.isVisible();
        if (stateVisible) return;
        dismissDialogs();
        RTWConsentDialogFragment dialog = RTWConsentDialogFragment.Companion.newInstance(data);
        dialog.show(getChildFragmentManager(), RTWConsentDialogFragment.Companion.getTag());
        dialog.setDialogFragmentOnCancelListener(this);
        dialog.setDialogFragmentOnDismissListener(this);
    }

    /**
     * Needs both a target URL and a source; for source "HRX" the URL is relative and gets the
     * environment base prefixed, unless that base is null.
     */
    public void openRedirect(String targetUrl, String targetSource) {
        if (!UiUtils.isEmptyText(targetSource) && !UiUtils.isEmptyText(targetUrl)) {
            if (targetSource.equals("HRX")) {
                String baseUrl = EnvironmentUrls.getPxUrl(AppPref.getNewEnvironmentType());
                if (baseUrl != null) {
                    targetUrl = baseUrl.concat(targetUrl);
                }
            }
            dismissDialogs();
            RTWWebviewActivity.start(getHostActivity(), targetUrl);
        }
    }

    /**
     * Leaves a showing LoadingDialog up and dismisses any other showing host dialog.
     */
    private void dismissDialogs() {
        if (getHostActivity().getCurrentDialog() != null
                && getHostActivity().getCurrentDialog().isShowing()
                && !(getHostActivity().getCurrentDialog() instanceof LoadingDialog)) {
            getHostActivity().getCurrentDialog().dismiss();
        }
    }

    @Override
    public void showRtwGlobals(List<RTWGlobalVo> globalVos) {

    }

    @Override
    public void refreshFromQueue() {

    }

    @Override
    public void showNoData() {
        showNoDataDialog();
    }

    /**
     * Creates the adapter if needed, clears its items and hides the workplace list.
     */
    @Override
    public void hideLoader() {
        if (AppUtils.isFragmentAttached(this)) {
            if (rtwAdapter == null) {
                setupRtwAdapter();
            }
            rtwAdapter.setItems(null);
            rtwList.setVisibility(View.GONE);
        }
    }

    private void setupRtwAdapter() {
        rtwAdapter = new RtwAdapter(this);
        rtwList.setLayoutManager(new LinearLayoutManager(getContext()));
        rtwList.setAdapter(rtwAdapter);
    }

    /**
     * The workplace card appears only when the stored capability response under id 2011 lists a
     * page with slug "rtw". It builds a single card whose path is the environment base followed by
     * "/rtw", stopping at the first match. With no match the list is left as it was.
     */
    private void loadRtwGlobal() {
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2011L);
        if (dbResponse != null) {
            String response = dbResponse.getResponse();
            if (!UiUtils.isEmptyText(response)) {
                PXCapabilityResponse capabilityResponse = new Gson().fromJson(
                        response, PXCapabilityResponse.class);
                if (capabilityResponse != null && capabilityResponse.getPages() != null
                        && !capabilityResponse.getPages().isEmpty()) {
                    for (PageObject pageObject : capabilityResponse.getPages()) {
                        if (!UiUtils.isEmptyText(pageObject.getPageSlug())
                                && pageObject.getPageSlug().equalsIgnoreCase("rtw")) {
                            RTWGlobalVo rtwGlobalVo = new RTWGlobalVo();
                            rtwGlobalVo.setTitle("Workplace");
                            rtwGlobalVo.setDescription("Check Schedule & Make Reservations");
                            rtwGlobalVo.setWebviewPath(EnvironmentUrls.getPxUrl(
                                    AppPref.getNewEnvironmentType()).concat("/").concat("rtw"));
                            List<RTWGlobalVo> globalVos = new ArrayList<>(0);
                            globalVos.add(rtwGlobalVo);
                            showRtwList(globalVos);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * The list is made visible even for an empty or null list; the empty text is hidden only when
     * there is at least one card.
     */
    private void showRtwList(List<RTWGlobalVo> globalVos) {
        if (AppUtils.isFragmentAttached(this)) {
            if (rtwAdapter == null) {
                setupRtwAdapter();
            }
            rtwList.setVisibility(View.VISIBLE);
            rtwAdapter.setItems(globalVos);

            if (globalVos != null && !globalVos.isEmpty()) {
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a failure from the evribex endpoint triggers a refresh; other errors are ignored.
     */
    private void onEvribexError(Object object) {
        if (object instanceof ResultOf.Failure) {
            String type = ((ResultOf.Failure) object).getType();
            if (type != null && type.equals("/px-client/evribex")) {
                refreshDashboard();
            }
        }
    }

    /**
     * Keeps the first evribex with category "OE", or null if there is none. The field is cleared
     * first, so an absent OE evribex leaves no stale value.
     */
    private void onMicrositesLoaded(List<EvribexVo> microsites) {
        evribex = null;
        if (microsites != null && !microsites.isEmpty()) {
            for (EvribexVo evribex : microsites) {
                if (evribex != null) {
                    String category = evribex.getCategory();
                    if (!UiUtils.isEmptyText(category) && category.equals("OE")) {
                        this.evribex = evribex;
                        break;
                    }
                }
            }
        }

        refreshDashboard();

        if (categories != null
                && (AppUtils.isFeatureEnabled("wellbeing")
                || AppUtils.isNewHomeEnabled())
                && isWellbeingEnabled()) {
            applyWellbeingApplicability(categories);
            updateCategories(categories);
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Stops the dialog's loading animation when it closes; the show listener below starts it.
     */
    private void onDialogDismissed(DialogInterface dialogInterface) {
        progressDialog.hideLoading();
    }

    private void onDialogShown(DialogInterface dialogInterface) {
        progressDialog.showLoading();
    }

    /**
     * Suppressed after a tile tap or while a loading or confirm dialog is showing. Otherwise, when
     * visible, the dialog appears if the stored experience moved from BASIC to PERSONALIZED or
     * ENHANCED.
     */
    private void showAppExperienceUpgrade() {
        if (suppressPrompts) return;
        if (getHostActivity() != null
                && getHostActivity().getCurrentDialog() != null
                && getHostActivity().getCurrentDialog().isShowing()
                && (getHostActivity().getCurrentDialog() instanceof LoadingDialog
                || getHostActivity().getCurrentDialog() instanceof ConfirmDialog)) return;

        AppExperienceDetail experienceDetail = AppPref.getAppExperienceDetail();
        if (isVisible() && experienceDetail != null
                && experienceDetail.getOldAppExperienceValue()
                == GlobalConstants.ServiceTier.BASIC.getValue()
                && (experienceDetail.getNewAppExperienceValue()
                == GlobalConstants.ServiceTier.PERSONALIZED.getValue()
                || experienceDetail.getNewAppExperienceValue()
                == GlobalConstants.ServiceTier.ENHANCED.getValue())) {
            DialogUtils.showExperienceDialog(getHostActivity(),
                    UiUtils.getAppString(R.string.text_trial_expired));
        }
    }

    public interface Callback2 {
        void onComplete();
    }

    /**
     * A null argument keeps the last expanded value. Expanded shows the feed and header icon and
     * hides the header layout; otherwise the header layout shows. The colours then follow.
     */
    public void setShowEngagement(Boolean onboarding_visible) {
        if (onboarding_visible != null) {
            expanded = onboarding_visible;
        }

        if (expanded) {
            fragmentContainer.setVisibility(View.VISIBLE);
            headerLayout.setVisibility(View.GONE);
            headerIcon.setVisibility(View.VISIBLE);
            updateHeaderColors();
        } else {
            fragmentContainer.setVisibility(View.GONE);
            headerLayout.setVisibility(View.VISIBLE);
            updateHeaderColors();
        }
    }

    /**
     * Only category 27 acts, reloading microsites from local data without a network fetch; other
     * ids do nothing.
     */
    public void refreshWellbeingCategory(long category) {
        if (category == 27L) {
            markCategoryChecked(false, null);
        }
    }

    /**
     * When onboarding becomes visible while a tip is showing, swipe direction 3 is kept. Otherwise
     * direction resets to 0 and, if the view exists, the feed, RTW, announcement and profile loads
     * run again. Hiding onboarding only resets the direction.
     */
    public void setOnboardingVisible(boolean onboardingVisible) {
        showEngagement = onboardingVisible;
        if (showEngagement) {
            if (engagementLayout != null
                    && engagementLayout.getVisibility() == View.VISIBLE) {
                selectHomeTab(3);
            } else {
                selectHomeTab(0);
                if (getView() != null) {
                    refreshDashboard();
                    loadRtwData();
                    refreshWellbeing();
                    refreshPresenter();
                }
            }
        } else {
            selectHomeTab(0);
        }
    }

    /**
     * Asks the presenter to fetch the user profile, which arrives through showUserDetails.
     */
    private void refreshPresenter() {
        if (dashboardPresenter != null) {
            dashboardPresenter.fetchProfile();
        }
    }

    /**
     * Adds the package and uid extras on API 24 and later and the platform package extra on API 26
     * and later. Request code 1000 routes the return to onActivityResult.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        }
        if (sdkInt >= 26) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());
        }
        startActivityForResult(intent, 1000);
    }

    /**
     * For category 2001 with plan sections and the confirm screen enabled, no suppression, and the
     * home on top, PX settings load unless a host dialog is showing. For category 14 the success
     * flag is stored as loaded. Other combinations do nothing.
     */
    @Override
    public void onPlanComplete(boolean success, long category) {
        if (AppUtils.isPlanSectionsEnabled()
                && AppPref.shouldShowConfirmPlanScreen()
                && category == 2001L
                && !suppressPrompts
                && isHomeFragmentOnTop()) {
            if (getHostActivity().getCurrentDialog() != null
                    && getHostActivity().getCurrentDialog().isShowing()) {
                return;
            }
            if (insuranceViewModel != null) {
                insuranceViewModel.loadPxSettings();
            }
        } else if (category == 14L) {
            DbUtils.setCategoryDataLoaded(14L, success);
        }
    }

    /**
     * Caches the sections as JSON under id 2001, with this fragment as the save callback. When
     * plan sections are disabled, each medical, dental or vision section whose category (4, 5 or
     * 6) is applicable is checked. The first plan marked as the user's own fetches details if it
     * has them and a quote id. For example, an inapplicable dental category skips to the next
     * section.
     */
    private void cacheSectionsAndCheckPlans(List<Section> sections) {
        String json = new Gson().toJson(sections);
        DbResponse response = new DbResponse(2001L, json);

        if (insuranceViewModel != null) {
            insuranceViewModel.saveResponse(response, 2001L, this);
        }

        if (AppUtils.isPlanSectionsEnabled()) return;

        for (Section section : sections) {
            if (section == null || UiUtils.isEmptyText(section.getSectionSlug())) continue;

            switch (section.getSectionSlug()) {
                case "medical":
                    Category medical = DbUtils.loadById(Category.class, 4L);
                    if (medical == null || medical.getIsApplicable() == null
                            || !medical.getIsApplicable()) continue;

                    if (section.getWidget() != null && section.getWidget().getData() != null
                            && !section.getWidget().getData().isEmpty()) {
                        for (Plan plan : section.getWidget().getData()) {
                            if (plan == null || plan.getMyPlan() == null || !plan.getMyPlan()) {
                                continue;
                            }
                            if (plan.getHasPlanDetails() != null && plan.getHasPlanDetails()
                                    && !UiUtils.isEmptyText(plan.getSfdcCpQuoteId())) {
                                fetchPlanDetails(plan.getSfdcCpQuoteId(), 4L);
                            }
                            break;
                        }
                    }
                    break;

                case "dental":
                    Category dental = DbUtils.loadById(Category.class, 5L);
                    if (dental == null || dental.getIsApplicable() == null
                            || !dental.getIsApplicable()) continue;

                    if (section.getWidget() != null && section.getWidget().getData() != null
                            && !section.getWidget().getData().isEmpty()) {
                        for (Plan plan : section.getWidget().getData()) {
                            if (plan == null || plan.getMyPlan() == null || !plan.getMyPlan()) {
                                continue;
                            }
                            if (plan.getHasPlanDetails() != null && plan.getHasPlanDetails()
                                    && !UiUtils.isEmptyText(plan.getSfdcCpQuoteId())) {
                                fetchPlanDetails(plan.getSfdcCpQuoteId(), 5L);
                            }
                            break;
                        }
                    }
                    break;

                case "vision":
                    Category vision = DbUtils.loadById(Category.class, 6L);
                    if (vision == null || vision.getIsApplicable() == null
                            || !vision.getIsApplicable()) continue;

                    if (section.getWidget() != null && section.getWidget().getData() != null
                            && !section.getWidget().getData().isEmpty()) {
                        for (Plan plan : section.getWidget().getData()) {
                            if (plan == null || plan.getMyPlan() == null || !plan.getMyPlan()) {
                                continue;
                            }
                            if (plan.getHasPlanDetails() != null && plan.getHasPlanDetails()
                                    && !UiUtils.isEmptyText(plan.getSfdcCpQuoteId())) {
                                fetchPlanDetails(plan.getSfdcCpQuoteId(), 6L);
                            }
                            break;
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Hides the categories through the presenter before requesting plan and balances; without an
     * insurance view model neither happens.
     */
    private void fetchPlanDetails(String planId, long categoryId) {
        if (insuranceViewModel != null) {
            if (dashboardPresenter != null) {
                dashboardPresenter.hideCategories();
            }
            insuranceViewModel.loadPlanAndBalances(planId, categoryId);
        }
    }

    /**
     * Caches global travel sections under id 14; the save callback then reaches onPlanComplete,
     * which records category 14 as loaded.
     */
    private void cacheGlobalTravel(List response) {
        String json = new Gson().toJson(response);
        DbResponse dbResponse = new DbResponse(14L, json);
        if (insuranceViewModel != null) {
            insuranceViewModel.saveResponse(dbResponse, 14L, this);
        }
    }

    public Dialog getPendingDialog() {
        return pendingDialog;
    }
}
