package com.fenrimex.android.ui.dashboard.v3.fragments;

import app.dashboard.adapters.DashboardPagerAdapter2;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.ui.base.LoadingFragment;
import app.adapter.base.CategoryLoader;
import notifications.PendingNotificationState;
import app.notification.ui.NotificationsListFragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.ui.common.views.CustomViewPager;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Loader;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class NotificationPagerFragment extends LoadingFragment implements ViewPager.OnPageChangeListener {

    public static final String TAG = "G";
    public CustomViewPager viewPager;
    /**
     * Status-bar colour saved when page 1 is selected and restored when page 0 is selected. The
     * value 0 means nothing has been saved, so no restore happens.
     */
    protected int previousStatusColor;
    /**
     * Ignores broadcasts while the fragment is not added. With a saved notification, type 20 is
     * routed at once through NotificationRouter. Any other type, including null, is left pending
     * for the list fragment and PendingNotificationState. Both analytics calls record the click.
     * Without a saved notification, the pending-open flags are cleared instead.
     * selectedNotification is nulled afterwards, so one saved notification is handled by at most
     * one broadcast.
     */
    private final BroadcastReceiver notificationReadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!AppUtils.isFragmentAdded(NotificationPagerFragment.this)) {
                return;
            }

            if (intent != null && !UiUtils.isEmptyText(intent.getAction())) {
                String action = intent.getAction();
                switch (action) {
                    case "push_notification_read":
                        if (selectedNotification != null) {
                            if (selectedNotification.getNotificationType() != null && selectedNotification.getNotificationType() == 20) {
                                NotificationRouter.routeNotificationByType(getHostActivity(), selectedNotification, null);
                            } else {
                                NotificationsListFragment.setPendingNotification(selectedNotification);
                                PendingNotificationState.setNotificationPending(true);
                                PendingNotificationState.setPendingNotification(selectedNotification);
                            }
                            trackNotificationClick(selectedNotification);
                            NotificationRouter.trackNotificationClick(selectedNotification);
                        } else {
                            NotificationsListFragment.setPendingOpen(false);
                            PendingNotificationState.setNotificationPending(false);
                        }
                        selectedNotification = null;
                        break;
                }
            }
        }
    };
    /**
     * Notification loaded by handleNotificationTarget that is waiting for the
     * push_notification_read broadcast. It is null when none is waiting.
     */
    private NotificationVo selectedNotification;
    private ValueAnimator colorAnimator = new ValueAnimator();


    /**
     * Runs from the task posted in onContentViewCreated. It hides the progress shown during setup
     * before handling the launch target.
     */
    private void handleInitialNotification(boolean fromNotif, String objectId) {
        showProgress(false);
        handleNotificationTarget(fromNotif, objectId);
    }

    private void moveHostToBackFromPager() {
        if (getHostActivity() != null) {
            getHostActivity().moveTaskToBack(true);
        }
    }

    private void moveHostToBackFromDetail() {
        if (getHostActivity() != null) {
            getHostActivity().moveTaskToBack(true);
        }
    }

    /**
     * The what's-new flag is cleared before handleRequestCode(36, null) is called, so that call
     * happens once for each time the flag is set.
     */
    private void handleNotificationTarget(boolean fromNotif, String objectId) {
        if (AppPref.isWhatsNew()) {
            AppPref.setWhatsNew(false);
            handleRequestCode(36, null);
        }

        // A null id ends here, and an id with no database row leaves nothing pending. A found row
        // is kept as selectedNotification and stored in both pending holders. With an empty back
        // stack, the home page is also told it is visible. getHostActivity() must be non-null here
        // because it is dereferenced without a check.
        if (fromNotif) {
            if (objectId == null) return;
            selectedNotification = DbUtils.loadById2(NotificationVo.class, objectId);
            if (selectedNotification != null) {
                NotificationsListFragment.setPendingOpen(true);
                NotificationsListFragment.setPendingNotification(selectedNotification);
                PendingNotificationState.setPendingNotification(selectedNotification);


                if (getHostActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    resetFirstPageState();
                }
            }

        } else {
            if (!UiUtils.isEmptyText(objectId) && (objectId.startsWith("https:") || objectId.startsWith("sequoiaapp://"))) {
                if (getHostActivity() instanceof HomePagerActivity) {
                    ((HomePagerActivity) getHostActivity()).handleUniversalLink(objectId);
                }
                // Calls the page-selection handler for page 0 directly without changing the
                // pager's current item. The dashboard is marked visible and any saved status-bar
                // colour is restored.
                onPageSelected(0);
            }
        }
    }

    private void trackNotificationClick(NotificationVo feature) {
        AnalyticsTracker.trackNotificationEvent(AnalyticsEvent.NOTIFICATION_CLICKAT_NOTIFICATIONMANAGER.eventName, feature);
    }


    /**
     * fromNotificaton must be non-null, because putBoolean unboxes it. The two argument keys must
     * match the ones onContentViewCreated reads back.
     */
    public static NotificationPagerFragment newInstance(Boolean fromNotificaton, String objectId) {
        Bundle args = new Bundle();
        args.putBoolean("fromNotification", fromNotificaton);
        args.putString("notificationId", objectId);
        NotificationPagerFragment fragment = new NotificationPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An offscreen limit of 2 keeps pages up to two positions from the current one attached
     * instead of rebuilding them on each swipe. Registering this fragment as the listener routes
     * every page change to onPageSelected.
     */
    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.viewPagerMain);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new DashboardPagerAdapter2(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

    }

    @Override
    protected void onContentViewCreated(View view) {
        // getArguments() must be non-null, so the fragment has to be built through newInstance. A
        // missing flag falls back to false.
        boolean fromNotification = getArguments().getBoolean("fromNotification", false);
        String notificationId = getArguments().getString("notificationId");

        initViews(view);
        showProgress(true);
        setupViewPager(view);
        // Posting defers the launch handling until this method has returned, so it runs against a
        // pager whose adapter is already set.
        viewPager.post(() -> handleInitialNotification(fromNotification, notificationId));
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    /**
     * Acts by page. On page 0, the dashboard refreshes itself if it exists; otherwise a
     * HomePagerActivity host shows the splash overlay and moves its task back 100 ms later. On
     * page 1, the pager returns to page 0. On any other page, a HomePagerActivity host gets the
     * overlay and the delayed move. Example: with page 1 current, onRefresh only calls
     * setCurrentItem(0).
     */
    @Override
    public void onRefresh() {
        if (viewPager.getCurrentItem() == 0) {
            DashboardFragment fragment = (DashboardFragment) getPageFragment(0);
            if (fragment != null)
                fragment.onRefresh();
            else if (getHostActivity() instanceof HomePagerActivity) {
                getHostActivity().showSplashOverlay(true);
                new Handler().postDelayed(() -> {
                    moveHostToBackFromPager();
                }, 100);
            }
        } else if (viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0);
        } else if (getHostActivity() instanceof HomePagerActivity) {
            getHostActivity().showSplashOverlay(true);
            new Handler().postDelayed(() -> {
                moveHostToBackFromDetail();
            }, 100);
        }
    }


    @Override
    public void showProgress(boolean shouldShow) {
        if (shouldShow) {
            showLoading(0L);
        } else {
            hideLoading();
        }
    }


    /**
     * Reads the adapter's own fragment list, not the pager's attached views. It returns null
     * without lookup only before the pager exists. Callers that cast the result assume page 0 is a
     * DashboardFragment.
     */
    public Fragment getPageFragment(int position) {
        if (viewPager != null)
            return ((DashboardPagerAdapter2) viewPager.getAdapter()).getFragments().get(position);
        return null;
    }


    /**
     * Records the notification as pending in both holders and switches to page 0, without opening
     * the notification here.
     */
    public void showNotificationDetail(NotificationVo notificationVo) {
        PendingNotificationState.setNotificationPending(true);
        NotificationsListFragment.setPendingNotification(notificationVo);
        viewPager.setCurrentItem(0);
    }

    /**
     * Drops any notification still waiting for a broadcast, then reuses the launch logic.
     * isNewIntent decides whether objectId is read as a notification id or as a link.
     */
    public void onNotificationReceived(boolean fromNotification, boolean musicPaused, boolean isNewIntent, String objectId) {
        selectedNotification = null;
        handleNotificationTarget(isNewIntent, objectId);
    }

    public void resetFirstPageState() {
        DashboardFragment dashboardFragment = (DashboardFragment) getPageFragment(0);
        if (dashboardFragment != null) {
            dashboardFragment.notifyHomeVisible(true);
        }

    }

    /**
     * Only code 4 and code 48 move the pager, to page 0 and page 1 respectively. Any other code
     * leaves the pager where it is.
     */
    public void handleRequestCode(int requestCode, Bundle extras) {
        switch (requestCode) {
            case 4:
                viewPager.setCurrentItem(0);
                break;
            case 48:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    public void refreshFirstPageData() {
        DashboardFragment fragment = (DashboardFragment) getPageFragment(0);
        if (fragment != null)
            fragment.refreshHomeTab();
    }

    /**
     * Passes the direction straight to CustomViewPager, which decides which swipes it accepts.
     */
    public void setSwipeDirection(int direction) {
        viewPager.setAllowedSwipeDirection(direction);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Applies the branding status-bar theme only when page 0 exists and reports its current tab as
     * "dashboard".
     */
    public void applyDashboardStatusBar() {
        DashboardFragment fragment = (DashboardFragment) getPageFragment(0);
        if (fragment != null) {
            String currentTab = fragment.getCurrentTab();
            if (!UiUtils.isEmptyText(currentTab) && currentTab.equals("dashboard")) {
                BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());
            }
        }
    }

    /**
     * Tells each page whether it is now the visible one. Entering page 1 saves the current
     * status-bar colour, then applies the branding theme 100 ms later on the main looper if the
     * host activity is not destroyed. Entering page 0 restores the saved colour. Example: moving
     * from page 0 to page 1 and back saves colour C, shows the branded bar, then sets C again.
     */
    @Override
    public void onPageSelected(int position) {
        Fragment homeFragment = getPageFragment(0);
        Fragment ratFragment = getPageFragment(1);

        if (homeFragment instanceof DashboardFragment) {
            ((DashboardFragment) homeFragment).onVisibilityChanged(position == 0);
            if (position == 0 && previousStatusColor != 0) {
                UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), previousStatusColor);
            }
        }

        if (ratFragment instanceof ProfileDashboardFragment) {
            ((ProfileDashboardFragment) ratFragment).onProfileLoaded(position == 1);
            if (position == 1) {
                previousStatusColor = BrandingV2Util.INSTANCE.getWindowStatusBarColor(getHostActivity().getWindow());
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isActivityDestroyed(getHostActivity())) {
                            BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());
                        }
                    }
                }, 100);
            }

        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Loads branding before the view exists and registers the receiver with the host activity's
     * LocalBroadcastManager. onDestroy unregisters it from the same manager, so the two calls must
     * stay paired.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BrandingV2Loader.INSTANCE.loadBrandingV2();

        IntentFilter filter = new IntentFilter();
        filter.addAction("push_notification_read");
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(notificationReadReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard_two, container, false);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(notificationReadReceiver);
        super.onDestroy();
        DashboardFragment fragment = (DashboardFragment) getPageFragment(0);
    }


}
