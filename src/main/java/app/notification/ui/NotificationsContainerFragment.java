/*
 * Hosts a three-page pager and opens a notification passed in the fragment arguments or through
 * showFromDeepLink. The pages are the notification list at 0, the dashboard at 1 and accounts at
 * 2, and the pager starts on page 1. openNotification marks the stored notification READ, lowers
 * the unread count, saves it, and broadcasts "notification_read" once the save completes. It then
 * routes type 20 directly and hands every other type to the list page through static pending state
 * before scrolling to page 0. Back presses, tab actions and scroll offsets move between pages and
 * recolour the status bar.
 */
package app.notification.ui;

import dashboard.DashboardFragment;
import com.fenrimex.android.ui.dashboard.activities.HomePagerActivity;
import notifications.PendingNotificationState;
import accounts.ui.AccountsFragment;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.ScreenNameMapper;

import app.notification.DashboardPagerAdapter;

import app.dashboard.NotificationListFragment;

import app.adapter.base.CategoryLoader;

import android.util.SparseArray;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.pushnotification.NotificationsAckRequest;
import com.fenrimex.android.ui.common.views.CustomViewPager;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

import app.ui.base.LoadingFragment;

public class NotificationsContainerFragment extends LoadingFragment implements ViewPager.OnPageChangeListener {
    public static final String TAG = "w";
    private CustomViewPager viewPager;

    /**
     * Looks the page up in the adapter's SparseArray by index, so it returns null before
     * setupViewPager has run or while the adapter has not created that page yet. The cast relies
     * on the adapter installed in setupViewPager.
     */
    private Fragment getPageFragment(int index) {
        if (viewPager != null) {
            final DashboardPagerAdapter adapter = (DashboardPagerAdapter) viewPager.getAdapter();
            final SparseArray<Fragment> fragmentList = adapter.getFragments();
            return fragmentList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Passed as the completion callback of the async save, so listeners are told about the read
     * only after the READ status has been written.
     */
    private void sendNotificationReadBroadcast() {
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getActivity());
        final Intent intent = new Intent("notification_read");
        lbm.sendBroadcast(intent);
    }

    private void openNotification(boolean isFromNotification, String id) {
        // The flag is cleared before acting, so this block runs once each time the flag is set.
        if (AppPref.isWhatsNew()){
            AppPref.setWhatsNew(false);
            onTabAction(36, null);
        }
        if (isFromNotification) {
            ((HomePagerActivity) getHostActivity()).setFromNotification(true);
            // With no id, only the host's from-notification flag is set and nothing is looked up
            // or tracked.
            if (null == id) {
                return;
            }

            NotificationVo vo = DbUtils.loadById(NotificationVo.class, id);
            // The id has no stored row, so both pending flags are cleared. This stops the list
            // page from routing an earlier pending notification when it is shown.
            if (null == vo && null != viewPager) {
                NotificationsListFragment.setPendingOpen(false);
                PendingNotificationState.setNotificationPending(false);
                viewPager.setCurrentItem(0, true);
                return;
            }
            if (vo != null) {
                // Read before the status is overwritten, so the count drops only on a real change.
                // For example, a count of 3 with an unread row becomes 2, and an already READ row
                // leaves it at 3.
                boolean wasUnread = !"READ".equals(vo.getStatus());
                vo.setStatus("READ");
                NotificationsAckRequest request = new NotificationsAckRequest(vo.getId());
                String phoneNumber = AppPref.getApiToken();
                if (wasUnread) {
                    AppPref.commitNotificationUnreadCount(AppPref.getNotificationUnreadCount() - 1);
                }
                DbUtils.saveEntityAsync(vo, this::sendNotificationReadBroadcast);
            }
            // Type 20 is routed from here. Every other type is stored in both pending holders and
            // picked up by the list page when its view is created or it resumes.
            if (vo != null && vo.getNotificationType() != null && vo.getNotificationType() == 20) {
                NotificationRouter.routeNotificationByType(getHostActivity(), vo, null);
            } else {
                if (vo != null && null != viewPager) {
                    NotificationsListFragment.setPendingOpen(true);
                    NotificationsListFragment.setPendingNotification(vo);
                    PendingNotificationState.setNotificationPending(true);
                    PendingNotificationState.setPendingNotification(vo);
                    viewPager.setCurrentItem(0, true);
                }
            }
            // Both click trackers run for every stored notification that reaches this point,
            // including the type 20 path.
            trackNotificationClick(vo);
            NotificationRouter.trackNotificationClick(vo);
        }
    }

    private void trackNotificationClick(NotificationVo notification) {
        AnalyticsTracker.trackNotificationEvent(AnalyticsEvent.NOTIFICATION_CLICKAT_NOTIFICATIONMANAGER.eventName, notification);
    }

    /**
     * An offscreen limit of 2 keeps all three pages alive from any position, so getPageFragment
     * can reach pages that are not visible. The listener is removed before it is added so that a
     * repeated setup does not register it twice.
     */
    private void setupViewPager(View view) {
        viewPager = view.findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(2);
        DashboardPagerAdapter adapter = new DashboardPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        boolean isFromNotification = getArguments().getBoolean("fromNotification", false);
        String id = getArguments().getString("notificationId");
        setupViewPager(contentView);
        openNotification(isFromNotification, id);
    }

    /**
     * On page 1 an expanded dashboard sheet is collapsed first. Otherwise the task goes to the
     * back, and if moveTaskToBack returns false the home screen is launched. Page 0 returns to
     * page 1 only when the feature is on and the list is not empty. Page 2 always returns to page
     * 1.
     */
    public void onBackPressed() {
        if (viewPager.getCurrentItem() == 1) {
            DashboardFragment fragment = (DashboardFragment) getPageFragment(1);
            if (null != fragment) {
                if (fragment.isSheetExpanded()) {
                    fragment.setSheetExpanded(false);
                } else if (!getActivity().moveTaskToBack(true)) {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    startActivity(intent);
                }
            } else if (!getActivity().moveTaskToBack(true)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        } else if (viewPager.getCurrentItem() == 0){
            if (AppUtils.isFeatureEnabled("notification")) {
                NotificationListFragment fragment = (NotificationListFragment) getPageFragment(0);
                if (fragment != null){
                    if (!fragment.isListEmpty()) {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        } else if (viewPager.getCurrentItem() == 2){
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * Collapses the dashboard sheet when it is the visible page and clears the host's
     * from-notification flag for non-notification links. It passes isPending to the dashboard as
     * its refresh flag, then reruns openNotification with hasnotification as the trigger.
     */
    public void showFromDeepLink(boolean isFromNotification, boolean isPending, boolean hasnotification, String id){
        Fragment fragment = getPageFragment(1);
        if (viewPager != null && viewPager.getCurrentItem() == 1) {
            if (fragment != null
                    && fragment instanceof DashboardFragment
                    && fragment.isAdded()) {
                ((DashboardFragment) fragment).setSheetExpanded(false);
            }
        }
        if (!isFromNotification) ((HomePagerActivity) getHostActivity()).setFromNotification(false);
        if (fragment != null
                && fragment instanceof DashboardFragment) {
            ((DashboardFragment) fragment).setNeedsRefresh(isPending);
        }
        openNotification(hasnotification, id);
    }

    /**
     * Maps action codes to pages: 14 selects page 2, 4 selects page 1 and 15 selects page 0. Code
     * 34 animates the dashboard sheet, but only while page 1 is showing. Any other code does
     * nothing.
     */
    public void onTabAction(int action, Bundle data) {
        switch (action) {
            case 14:
                viewPager.setCurrentItem(2);
                break;
            case 4:
                viewPager.setCurrentItem(1);
                break;
            case 15:
                // The pending-open flag is cleared so that opening the list tab directly does not
                // replay a pending notification route.
                NotificationsListFragment.setPendingOpen(false);
                viewPager.setCurrentItem(0);
                break;
            case 34:
                Fragment fragment = getPageFragment(1);
                if (viewPager != null && viewPager.getCurrentItem() == 1) {
                    if (fragment != null
                    && fragment instanceof DashboardFragment
                    && fragment.isAdded()) {
                        ((DashboardFragment) fragment).animateSheetIn();
                    }
                }
                break;
        }
    }

    public void setSwipeDirection(int swipeDirection){
        viewPager.setAllowedSwipeDirection(swipeDirection);
    }

    /**
     * Page 0 gets the colour that the scroll blend gives at position 0 with offset 0. Every other
     * page gets colorPrimary with the light status bar flag cleared.
     */
    public void updateStatusBarColor() {
        if (viewPager.getCurrentItem() == 0){
            int color = UiUtils.blendThemeColor(0, 0f, getContext());
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), color);
            UiUtils.applyStatusBarStyle(color, getHostActivity().getWindow().getDecorView());
        } else {
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            UiUtils.clearLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each page is fetched by its fixed index and told whether it is now selected. For
        // example, position 2 gives refreshNotifications(false), refreshBalances(true) and
        // setShowEngagement(false). Screen tracking for both the list and accounts pages fires on
        // every selection whenever those pages exist.
        Fragment fragment = getPageFragment(0);
        Fragment fragment2 = getPageFragment(2);
        Fragment fragment3 = getPageFragment(1);
        if (fragment != null && ((fragment instanceof NotificationsListFragment) || ((fragment instanceof NotificationListFragment)))){
            AnalyticsTracker.trackScreen(getActivity(), ScreenNameMapper.ScreenName.NOTIFICATIONS.label);
            if (AppUtils.isFeatureEnabled("notification")) {
                ((NotificationListFragment) fragment).refreshNotifications(position == 0);
            }
        }
        if (fragment2 != null && fragment2 instanceof AccountsFragment){
            AnalyticsTracker.trackScreen(getActivity(), MenuItem2.MY_ACCOUNTS.value);
            ((AccountsFragment)fragment2).refreshBalances(position == 2);
        }
        if (fragment3 != null
        && fragment3 instanceof DashboardFragment) {
            ((DashboardFragment) fragment3).setShowEngagement(position == 1);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame, so the status bar colour changes continuously between pages
        // as the offset goes from 0 to 1.
        int color = UiUtils.blendThemeColor(position, positionOffset, getContext());
        UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), color);
        UiUtils.applyStatusBarStyle(color, getHostActivity().getWindow().getDecorView());
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications_container, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A pending dashboard dialog that is still showing is dismissed when this container is
        // destroyed.
        DashboardFragment f = (DashboardFragment) getPageFragment(1);
        if (f != null) {
            Dialog d = f.getPendingDialog();
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }
    }
}
