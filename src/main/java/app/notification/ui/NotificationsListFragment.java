/*
 * Shows the notification list that the presenter supplies, from cache when the view is created and
 * again whenever the "done_notifications_api" broadcast arrives. Tapping an unread item sets it
 * READ and saves it asynchronously. Only after the save does it update the row, lower the unread
 * count, broadcast "notification_read" and route the notification. Static pendingOpen and
 * pendingNotification fields carry a notification handed over by the container fragment. They are
 * consumed and cleared in onContentViewCreated or onResume, whichever comes first. Header views
 * switch a selection mode on and off, in which a retry button shows how many items are selected.
 */
package app.notification.ui;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.RequestBundleBuilder;

import app.dashboard.HomeTabsFragment;

import app.notification.NotificationAdapter;

import app.view.home.NotificationsView;

import app.adapter.base.ItemClickListener;

import app.notification.listener.NotificationSelectionListener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.notification.NotificationResponse;
import com.fenrimex.android.ui.dashboard.presenter.NotificationsPresenter;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.LoadingFragment;

import app.adapter.base.CategoryLoader;

public class NotificationsListFragment extends LoadingFragment implements NotificationsView, ItemClickListener<NotificationVo>, SwipeRefreshLayout.OnRefreshListener, NotificationSelectionListener {

    /**
     * Static, so a value set by the container before this page exists is seen by the instance
     * created later. It is reset to false as soon as it is consumed.
     */
    private static boolean pendingOpen = false;

    /**
     * May be null while pendingOpen is true. In that case nothing is routed, but both fields are
     * still cleared.
     */
    private static NotificationVo pendingNotification = null;

    private NotificationsPresenter presenter;

    private NotificationAdapter adapter;

    private Button retryButton;

    private TextView emptyText;

    private TextView loadingText;

    private ImageView filterIcon;

    private TextView filterText;

    private RelativeLayout emptyLayout;

    private SwipeRefreshLayout swipeRefresh;

    private List<NotificationVo> notifications = new ArrayList<>();

    /**
     * The enabled state, colour and label follow enableSelection. When enabled, the label is
     * formatted with the selection count, so three selected ids give the prefix_retry_fill text
     * filled with 3. The colour is set only while an activity is attached.
     */
    private void updateRetryButton(boolean enableSelection) {
        retryButton.setEnabled(enableSelection);
        if (getActivity() != null) {
            retryButton.setTextColor(enableSelection ? ContextCompat.getColor(getActivity(), R.color.notification_retry_button) : ContextCompat.getColor(getActivity(), R.color.notification_retry_button_disabled));
        }
        retryButton.setText(enableSelection ? getString(R.string.prefix_retry_fill, adapter.getSelectedIds().size()) : getString(R.string.prefix_retry));
    }

    public static NotificationVo getPendingNotification() {
        return pendingNotification;
    }

    /**
     * The caller has already set the status to READ in memory. Row refresh, count decrement,
     * broadcast and routing all wait for the save to finish, so the routed screen and any
     * listeners see the persisted status.
     */
    private void markAsRead(int position, NotificationVo selected) {
        DbUtils.saveEntityAsync(selected, new CompletionCallback() {
            @Override
            public void done() {
                adapter.notifyItemChanged(position, new ArrayList<>());
                AppPref.commitNotificationUnreadCount(AppPref.getNotificationUnreadCount() - 1);
                final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getHostActivity());
                final Intent intent = new Intent("notification_read");
                lbm.sendBroadcast(intent);
                NotificationRouter.routeNotificationByType(getHostActivity(), selected, NotificationsListFragment.this);
            }
        });
    }

    public static boolean isPendingOpen() {
        return pendingOpen;
    }

    /**
     * Only notifications with a non-empty title are tracked. Type 14 sends an extra survey event
     * before the general interaction event.
     */
    private void trackGuidance(NotificationVo notification){
        if (notification != null && !TextUtils.isEmpty(notification.getTitle())){
            if (notification.getNotificationType() == 14){
                AnalyticsTracker.trackNotificationEvent(AnalyticsEvent.GUIDANCE_INAPP_SURVEY_CLICK.eventName, notification);
            }
            AnalyticsTracker.trackNotificationEvent(AnalyticsEvent.GUIDANCE_INPP_INTERATION.eventName, notification);
        }
    }

    /**
     * Sends NOTIFICATION_CLICKED with the id, the first extra parameter and the type converted to
     * a string.
     */
    private void trackNotificationClick(NotificationVo notification) {
        String eventName = CategoryUtils.getNotificationTarget(notification);
        Bundle bundle = new RequestBundleBuilder()
                .setNotificationId(notification.getId())
                .setCaseAttachment(notification.getExtraParam1())
                .setNotificationType(String.valueOf(notification.getNotificationType()))
                .toBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.NOTIFICATION_CLICKED.eventName, bundle);
        String purchase = notification.getTitle();
        if (notification.getTitle().length() > 10) {
            purchase = purchase.substring(0, 11);
        }
        if (eventName != null && eventName.contains("_notification_clicked")) {
            eventName = eventName.replace("_notification_clicked", "");
        }
    }

    private void trackNavigation() {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.NAVIGATION_GUIDANCE.eventName, bundle);
    }

    /**
     * Views are bound and the recycler gets its adapter before the presenter shows cached data, so
     * the first results land in an attached adapter.
     */
    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        trackNavigation();
        filterIcon = contentView.findViewById(R.id.notification_filter_button);
        filterText = contentView.findViewById(R.id.notification_filter_text_button);
        emptyText = contentView.findViewById(R.id.notification_empty_title);
        loadingText = contentView.findViewById(R.id.notification_loading_title);
        retryButton = contentView.findViewById(R.id.notification_retry);
        emptyLayout = contentView.findViewById(R.id.notification_empty_layout);
        swipeRefresh = contentView.findViewById(R.id.swipe_notifications_list);

        ImageView illustration = contentView.findViewById(R.id.notification_illustration);
        // Glide loads the raw empty-state resource into the illustration view.
        Glide.with(illustration).load(R.raw.ill_notification_empty).into(illustration);

        filterIcon.setOnClickListener(this);
        filterText.setOnClickListener(this);
        emptyText.setOnClickListener(this);
        loadingText.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.colorProgress);
        setupRecyclerView(contentView);
        presenter.displayCachedNotifications();
        if (getHostActivity() != null){
            AnalyticsTracker.trackScreen(getHostActivity(), MenuItem2.NOTIFICATIONS.value);
        }
        // Consumed here, at view creation, and again in onResume. Type 16 clears its badge
        // preference if it is set and always broadcasts the badge-changed action so other screens
        // can update.
        if (pendingOpen) {
            if (pendingNotification != null){
                NotificationRouter.routeNotificationByType(getHostActivity(), pendingNotification, this);
                if (pendingNotification.getNotificationType() == 16) { // Rightway notification
                    if (AppPref.isRightwayNewBadge()) {
                        AppPref.setRightwayNewBadge(false);
                    }
                    LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(new Intent("rightway_new_badge_changed"));
                }
            }
            // Cleared after use so that the onResume that follows does not route the same
            // notification a second time.
            pendingOpen = false;
            pendingNotification = null;
        }

    }

    @Override
    public void showNotificationMessage(String message) {}

    /**
     * Reached after the presenter changes notifications: selection mode ends, every selection is
     * cleared, and other screens are told that read state changed.
     */
    @Override
    public void showNotificationUpdate(String message, NotificationVo selected) {
        setLoadingState(false, false);
        adapter.selectAll(false);
        if (notifications.isEmpty()){
            filterText.setVisibility(View.GONE);
        }
        final LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getHostActivity());
        final Intent intent = new Intent("notification_read");
        lbm.sendBroadcast(intent);
    }

    @Override
    public void onNotificationSelected(NotificationVo notification) {
        final boolean newNavEnabled = AppUtils.isFeatureEnabled("dashboardAndSettings");
        if (newNavEnabled) {
            ((HomeTabsFragment)getParentFragment()).showNotificationTab(notification);
        }
    }

    @Override
    public void showNotifications(NotificationResponse notificationResponse, List<NotificationVo> persistedNotifications) {
        swipeRefresh.setRefreshing(false);
        notificationResponse.getResults();
        adapter.setNotifications(notificationResponse.getResults());
        updateEmptyState(notificationResponse.getResults().size());
    }

    @Override
    public void onItemClick(int position, NotificationVo notification, View view) {
        if ((notification != null && view != null)) {
            trackGuidance(notification);
            trackNotificationClick(notification);
            AnalyticsTracker.logNotificationClicked(notification.getTitle());
            // Only a status exactly equal to "UNREAD" takes the save path. Other statuses,
            // including empty ones, route immediately without saving.
            if ((!UiUtils.isEmptyText(notification.getStatus())) && (notification.getStatus().equals("UNREAD"))) {
                notification.setStatus("READ");
                markAsRead(position, notification);
            } else {
                NotificationRouter.routeNotificationByType(getHostActivity(), notification, this);
            }
        } else {
            updateRetryButton(!adapter.getSelectedIds().isEmpty());
        }
    }

    @Override
    public void showNotificationsPage(NotificationResponse notificationResponse, List<NotificationVo> persistedNotifications, boolean loadedFromServer) {
        swipeRefresh.setRefreshing(false);
        notificationResponse.getResults();
        adapter.setNotifications(notificationResponse.getResults());
        updateEmptyState(notificationResponse.getResults().size());
    }

    @Override
    public void showMessage(String message, LogFailureRequest logFailure) {
        super.showMessage(message, logFailure);
        if (!TextUtils.isEmpty(message)) {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void showProgress(boolean isProgressing) {
        // Shows or hides the loading state on the header views with a 1000 delay, and locks the
        // adapter while work is in progress so taps and selections are held back.
        super.showProgress(isProgressing);
        if (isProgressing) {
            showLoading(1000, filterText, loadingText, filterIcon, retryButton, emptyText);
        } else {
            hideLoading(filterText, loadingText, filterIcon, retryButton, emptyText);
        }
        adapter.setLocked(isProgressing);
    }

    @Override
    public void showNotificationRead(NotificationVo notificationVo) {

    }

    @Override
    public void showNotificationDeleted(NotificationVo notificationVo) {

    }

    private void setupRecyclerView(View contentView) {
        RecyclerView recyclerView = contentView.findViewById(R.id.notifications_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * With items, the filter text becomes clickable but is shown only when the loading text is
     * hidden, that is outside selection mode, and the empty layout is hidden. With size 0, the
     * filter text is hidden and unclickable and the empty layout is shown.
     */
    private void updateEmptyState(int size) {
        if (size > 0) {
            filterText.setClickable(true);
            if (loadingText.getVisibility() != View.VISIBLE) {
                filterText.setVisibility(View.VISIBLE);
            }
            emptyLayout.setVisibility(View.GONE);
        } else {
            filterText.setClickable(false);
            filterText.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showNotificationDetail(NotificationVo notificationBundle) {

    }

    /**
     * Toggles selection mode. On entry, pull-to-refresh is disabled and the filter controls are
     * swapped for the select-all text, cancel text and retry button. On exit, the empty state is
     * recomputed from the adapter count and the normal header returns.
     */
    private void setLoadingState(boolean inSelectionMode, boolean enableIfEmptyList) {
        adapter.setSelectable(inSelectionMode, enableIfEmptyList);
        swipeRefresh.setEnabled(!inSelectionMode);
        if (inSelectionMode) {
            filterIcon.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            filterText.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            // Starts disabled because nothing has been selected yet on entering the mode.
            updateRetryButton(false);
        } else {
            updateEmptyState(adapter.getItemCount());
            filterIcon.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            loadingText.setVisibility(View.GONE);
            filterText.setVisibility(View.VISIBLE);
            retryButton.setVisibility(View.GONE);
            updateRetryButton(true);
        }
    }

    /**
     * The base class handles the click first. The filter text enters selection mode and the empty
     * title leaves it. The loading title selects every item. The filter icon asks the parent to
     * navigate to tab 4 when the feature flag is on.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.notification_filter_text_button:
                setLoadingState(true, true);
                break;
            case R.id.notification_empty_title:
                setLoadingState(false, true);
                break;
            case R.id.notification_loading_title:
                adapter.selectAll(true);
                break;
            case R.id.notification_filter_button:
                final boolean newNavEnabled = AppUtils.isFeatureEnabled("dashboardAndSettings");
                if (newNavEnabled) {
                    ((HomeTabsFragment) getParentFragment()).navigateToTab(4, null);
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new NotificationsPresenter(this);
        adapter = new NotificationAdapter(this, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications_alt, container, false);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onResume registered.
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(doneReceiver);
        super.onDestroy();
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
     * Reloads the cached notifications when the API-done action arrives, and ignores any other
     * action.
     */
    private BroadcastReceiver doneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("done_notifications_api")) {
                presenter.displayCachedNotifications();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        if (pendingOpen) {
            if (pendingNotification != null){
                NotificationRouter.routeNotificationByType(getHostActivity(), pendingNotification, this);
                if (pendingNotification.getNotificationType() == 16) { // Rightway notification
                    if (AppPref.isRightwayNewBadge()) {
                        AppPref.setRightwayNewBadge(false);
                    }
                    LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(new Intent("rightway_new_badge_changed"));
                }
            }
            pendingOpen = false;
            pendingNotification = null;
        }
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(doneReceiver, new IntentFilter("done_notifications_api"));
    }

    /**
     * Called by the container before it scrolls to this page, and with false to cancel a hand-off.
     */
    public static void setPendingOpen(boolean isPending){
        pendingOpen = isPending;
    }

    public static void setPendingNotification(NotificationVo pendingNotification){
        NotificationsListFragment.pendingNotification = pendingNotification;
    }
}
