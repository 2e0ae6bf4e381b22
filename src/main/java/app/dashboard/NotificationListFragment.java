package app.dashboard;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.RequestBundleBuilder;

import app.notification.ui.NotificationsContainerFragment;
import app.notification.ui.NotificationsListFragment;

import app.home.NotificationAdapter;

import app.view.home.NotificationsView;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.notification.NotificationResponse;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.CategoryUtils;
import com.fenrimex.android.utils.DateUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.NotificationRouter;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import app.adapter.base.DialogCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;

import com.fenrimex.android.ui.dashboard.presenter.NotificationsPresenter;

/**
 * Notification list page. The presenter fills it. Tapping opens an item, swiping dismisses one,
 * and "clear all" dismisses every item after a confirmation.
 */
public class NotificationListFragment extends LoadingFragment
    implements NotificationsView, ItemClickListener<NotificationVo>, SwipeRefreshLayout.OnRefreshListener {
  private NotificationsPresenter presenter;
  private NotificationAdapter adapter;
  private ImageView clearButton;
  private TextView clearAllLabel;
  private RecyclerView recyclerView;
  private RelativeLayout headerLayout;
  private SwipeRefreshLayout swipeRefresh;
  private RelativeLayout emptyView;
  private List<NotificationVo> notifications = new ArrayList<>();
  private RelativeLayout contentLayout;
  private ImageView backButton;
  private AlertDialog dialog;
  private View listContainer;

  /**
   * Reloads the cached list whenever the notifications API reports completion. It is registered in
   * onResume and unregistered in onDestroy.
   */
  private BroadcastReceiver doneReceiver =
      new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          if (intent.getAction().equals("done_notifications_api")) {
            presenter.displayCachedNotifications();
          }
        }
      };

  private void openNotification(NotificationVo notification) {
    // getNotificationType() is unboxed by ==, so it must be non-null here. Types 22 and 17 go to
    // the router; all others open a detail page.
    if (notification.getNotificationType() == 22 || notification.getNotificationType() == 17) {
      NotificationRouter.routeNotificationByType(getHostActivity(), notification, null);
    } else {
      NotificationDetailFragment frag =
          NotificationDetailFragment.Companion.newInstance(notification);
      FragmentNavigator.addFragmentOptionalBackStack(
          getHostActivity(),
          frag,
          NotificationDetailFragment.Companion.getTag(),
          true
      );
    }
  }

  /**
   * The caller has already set the status to READ. The list update, counter and broadcast wait for
   * the save, so they reflect the stored row.
   */
  private void markReadAndOpen(int position, NotificationVo notification) {
    DbUtils.saveEntityAsync(
        notification,
        () -> finishNotificationRead(position, notification));
  }

  private void finishNotificationRead(int position, NotificationVo notification) {
    ArrayList<NotificationVo> notificationVos = new ArrayList<>();
    adapter.updateItems(position, notificationVos);
    int current = AppPref.getNotificationUnreadCount();
    // One opened unread item lowers the stored unread count by exactly 1.
    AppPref.commitNotificationUnreadCount(current - 1);
    LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(new Intent("notification_read"));
    openNotification(notification);
  }

  private void trackNotificationView(NotificationVo vo) {
    if (vo == null || UiUtils.isEmptyText(vo.getTitle())) return;

    // Type 14 logs a survey event in addition to the interaction event below.
    if (vo.getNotificationType() == 14) {
      AnalyticsTracker.trackNotificationEvent(
          AnalyticsEvent.GUIDANCE_INAPP_SURVEY_CLICK.eventName,
          vo
      );
    }

    // Track interaction always
    AnalyticsTracker.trackNotificationEvent(
        AnalyticsEvent.GUIDANCE_INPP_INTERATION.eventName,
        vo
    );
  }

  private void logNotificationClick(NotificationVo vo) {
    String category = CategoryUtils.getNotificationTarget(vo);

    Bundle bundle =
        new RequestBundleBuilder()
            .setNotificationId(vo.getId())
            .setCaseAttachment(vo.getExtraParam1())
            .setNotificationType(String.valueOf(vo.getNotificationType()))
            .toBundle();

    AnalyticsTracker.trackBundle(
        AnalyticsEvent.NOTIFICATION_CLICKED.eventName,
        bundle
    );

    // getTitle() must be non-null here. Titles over 10 characters keep the first 11; for example,
    // a 15-character title becomes 11 characters.
    String label = vo.getTitle();
    if (label.length() > 10) {
      label = label.substring(0, 11);
    }

    // Example: "abc_notification_clicked" becomes "abc". A null category passes through and
    // appears as "null" in the event name.
    String cleanCategory = category;
    if (category != null && category.contains("_notification_clicked")) {
      cleanCategory = category.replace("_notification_clicked", "");
    }

    // The event name has the form "<date> | <category> | <label>" and carries no bundle.
    AnalyticsTracker.trackBundle(
        DateUtils.formatIsoToDateOnly(vo.getCreatedAt())
            + " | "
            + cleanCategory
            + " | "
            + label,
        null
    );
  }

  private void logNavigationGuidance() {
    Bundle b = AnalyticsTracker.newUserBundle();
    AnalyticsTracker.trackBundle(
        AnalyticsEvent.NAVIGATION_GUIDANCE.eventName,
        b
    );
  }

  public static NotificationListFragment newInstance() {
    return new NotificationListFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_notifications, container, false);
  }

  @Override
  protected void onContentViewCreated(View view) {
    super.onContentViewCreated(view);
    UiUtils.setWindowStatusBarColor(
        getHostActivity().getWindow(),
        ContextCompat.getColor(requireContext(), R.color.gray_90)
    );
    UiUtils.setLightStatusBarFlag(getHostActivity().getWindow().getDecorView());
    logNavigationGuidance();
    TextView heading = view.findViewById(R.id.heading);
    ViewUtilsKt.setTextOrHide(UiUtils.getAppString(R.string.nimnotifications), heading);
    headerLayout = view.findViewById(R.id.header_layout);
    contentLayout = view.findViewById(R.id.contentLayout);
    listContainer = view.findViewById(R.id.listContainer);

    clearAllLabel = view.findViewById(R.id.clearAllLabel);
    clearAllLabel.setOnClickListener(this);
    clearButton = view.findViewById(R.id.clearButton);
    // Starts hidden; clearing is offered through clearAllLabel.
    clearButton.setVisibility(View.GONE);
    backButton = view.findViewById(R.id.backButton);
    backButton.setOnClickListener(this);
    emptyView = view.findViewById(R.id.emptyView);
    swipeRefresh = view.findViewById(R.id.swipe_refresh);

    initViews(view);
    swipeRefresh.setOnRefreshListener(this);
    swipeRefresh.setColorSchemeResources(R.color.app_primary_color);

    // The adapter must be attached before cached notifications are displayed.
    setupRecyclerView(view);
    presenter.displayCachedNotifications();
    if (getHostActivity() != null) {
      AnalyticsTracker.trackScreen(getHostActivity(), MenuItem2.NOTIFICATIONS.value);
    }

    // Consumes a notification stashed by HomeTabsFragment. The holders are cleared afterwards so
    // onResume and refreshNotifications do not open it a second time.
    if (NotificationsListFragment.isPendingOpen()) {
      NotificationVo notification = NotificationsListFragment.getPendingNotification();
      if (notification != null) {
        openNotification(notification);
        // Type 16 clears the badge flag if it is set and always broadcasts the badge change.
        if (NotificationsListFragment.getPendingNotification().getNotificationType() == 16) {
          if (AppPref.isRightwayNewBadge()) {
            AppPref.setRightwayNewBadge(false);
          }
          LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext())
              .sendBroadcast(new Intent("rightway_new_badge_changed"));
        }
      }
      NotificationsListFragment.setPendingOpen(false);
      NotificationsListFragment.setPendingNotification(null);
    }
  }

  private void setupRecyclerView(View view) {
    recyclerView = view.findViewById(R.id.recycler_view);
    DividerItemDecoration dividerItemDecoration =
        new DividerItemDecoration(
            recyclerView.getContext(),
            new LinearLayoutManager(getContext()).getOrientation());
    // A null drawable leaves the decoration's default divider in place.
    Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider);
    if (drawable != null) {
      dividerItemDecoration.setDrawable(drawable);
    }
    recyclerView.addItemDecoration(dividerItemDecoration);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);

    setupSwipeToDelete();
    setupAnimationDecoration();
  }

  private void setupSwipeToDelete() {
    // Drag flags of 0 disable reordering. 4 is ItemTouchHelper.LEFT, so only a leftward swipe
    // dismisses an item.
    ItemTouchHelper.SimpleCallback callback =
        new ItemTouchHelper.SimpleCallback(0, 4) {
          private boolean initialized;
          private Drawable background;
          private Drawable deleteIcon;
          private int iconMargin;

          @Override
          public void onSwiped(RecyclerView.ViewHolder vh, int dir) {
            int pos = vh.getAdapterPosition();
            NotificationAdapter a = (NotificationAdapter) recyclerView.getAdapter();
            if (a != null) {
              a.dismissNotification(pos);
            }
          }

          @Override
          public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (adapter != null && !adapter.isSwipeEnabled()) return 0;
            return super.getSwipeDirs(recyclerView, viewHolder);
          }

          @Override
          public boolean onMove(
              RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
            return false;
          }

          @Override
          public void onChildDraw(
              Canvas c, RecyclerView rv, RecyclerView.ViewHolder vh,
              float dX, float dY, int actionState, boolean isCurrentlyActive) {
            View itemView = vh.itemView;
            int pos = vh.getAdapterPosition();

            // A holder that has lost its adapter position is not painted.
            if (pos == RecyclerView.NO_POSITION) return;

            // The drawables are created on first paint and reused afterwards.
            if (!initialized) initResources();

            // dX is negative for a leftward swipe, so the strip covers the revealed gap. Example:
            // right 1080 and dX -200 give 880..1080.
            background.setBounds(
                itemView.getRight() + (int) dX,
                itemView.getTop(),
                itemView.getRight(),
                itemView.getBottom());
            background.draw(c);

            int itemHeight = itemView.getBottom() - itemView.getTop();
            int iconW = deleteIcon.getIntrinsicWidth();
            int iconH = deleteIcon.getIntrinsicHeight();

            int left = itemView.getRight() - iconMargin - iconW;
            int right = itemView.getRight() - iconMargin;
            // The icon sits iconMargin from the right edge, centred vertically. Example: item
            // height 200 and icon height 48 give top + 76.
            int top = itemView.getTop() + (itemHeight - iconH) / 2;
            int bottom = top + iconH;

            deleteIcon.setBounds(left, top, right, bottom);
            deleteIcon.draw(c);

            super.onChildDraw(c, rv, vh, dX, dY, actionState, isCurrentlyActive);
          }

          private void initResources() {
            background =
                new ColorDrawable(
                    ContextCompat.getColor(recyclerView.getContext(),
                        R.color.gray_0));
            deleteIcon = ContextCompat.getDrawable(requireContext(), R.drawable.delete_icon);
            iconMargin = (int) getResources().getDimension(R.dimen.text_large_2);
            initialized = true;
          }
        };

    new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
  }

  /**
   * While items animate, a gray strip fills the gap between the moving rows.
   */
  private void setupAnimationDecoration() {
    recyclerView.addItemDecoration(
        new RecyclerView.ItemDecoration() {
          Drawable divider;
          boolean initialized;

          @Override
          public void onDraw(
              Canvas canvas,
              RecyclerView parent,
              RecyclerView.State state) {
            if (!initialized) initDivider();
            if (parent.getItemAnimator().isRunning()) {
              View lastAddedView = null;
              View firstRemovedView = null;
              int dividerLeft = 0;
              int dividerRight = parent.getWidth();
              int childCount = parent.getLayoutManager().getChildCount();

              // Children moving up (negative translationY) set the last added view; the first
              // child moving down sets the first removed view.
              for (int i = 0; i < childCount; i++) {
                View child = parent.getLayoutManager().getChildAt(i);
                if (child.getTranslationY() < 0) {
                  lastAddedView = child;
                } else if (child.getTranslationY() > 0) {
                  if (firstRemovedView == null) {
                    firstRemovedView = child;
                  }
                }
              }

              int dividerTop = 0;
              int dividerBottom = 0;
              // Example: added bottom 300 with translationY -40, removed top 500 with translationY
              // 60, gives a strip from 260 to 560.
              if (lastAddedView != null && firstRemovedView != null) {
                dividerTop =
                    lastAddedView.getBottom() + (int) lastAddedView.getTranslationY();
                dividerBottom =
                    firstRemovedView.getTop() + (int) firstRemovedView.getTranslationY();
              } else if (lastAddedView != null) {
                dividerTop =
                    lastAddedView.getBottom() + (int) lastAddedView.getTranslationY();
                dividerBottom = lastAddedView.getBottom();
              } else if (firstRemovedView != null) {
                dividerTop = firstRemovedView.getTop();
                dividerBottom =
                    firstRemovedView.getTop() + (int) firstRemovedView.getTranslationY();
              }
              // When no child is moving, the bounds are 0..0 in height and nothing visible is
              // drawn.
              divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
              divider.draw(canvas);
            }
            super.onDraw(canvas, parent, state);
          }

          private void initDivider() {
            divider =
                new ColorDrawable(
                    ContextCompat.getColor(
                        recyclerView.getContext(),
                        R.color.gray_0));
            initialized = true;
          }
        });
  }

  /**
   * At most one confirmation dialog exists; any earlier one is dismissed first. Confirm dismisses
   * every item, while cancel does nothing.
   */
  private void showConfirmDialog(
      String title, String message, String positiveText, String negativeText, boolean button) {
    if (dialog != null) {
      if (dialog.isShowing()) {
        dialog.dismiss();
      }
      dialog = null;
    }

    dialog = DialogHelper.showChoiceDialog(requireContext(), title, message, positiveText, negativeText,
            button, new DialogCallback() {
          @Override
          public void onConfirm() {
            adapter.dismissAll(true);
          }

          @Override
          public void onCancel() {
          }
        });
  }

  /**
   * Any count of 0 or less shows the empty view and hides "clear all".
   */
  private void updateEmptyState(int itemCount) {
    if (itemCount > 0) {
      clearAllLabel.setVisibility(View.VISIBLE);
      // The header is shown, and the list placed below it, only while contentLayout is not
      // visible.
      if (contentLayout.getVisibility() != View.VISIBLE) {
        headerLayout.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) listContainer.getLayoutParams())
            .addRule(RelativeLayout.BELOW, R.id.header_layout);
      }
      emptyView.setVisibility(View.GONE);
    } else {
      clearAllLabel.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onDestroy() {
    LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(doneReceiver);
    super.onDestroy();
  }

  /**
   * Pending notifications are consumed before the receiver is registered.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (NotificationsListFragment.isPendingOpen()) {
      NotificationVo notification = NotificationsListFragment.getPendingNotification();
      if (notification != null) {
        openNotification(notification);
        if (NotificationsListFragment.getPendingNotification().getNotificationType() == 16) {
          if (AppPref.isRightwayNewBadge()) {
            AppPref.setRightwayNewBadge(false);
          }
          LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext())
              .sendBroadcast(new Intent("rightway_new_badge_changed"));
        }
      }
      NotificationsListFragment.setPendingOpen(false);
      NotificationsListFragment.setPendingNotification(null);
    }
    LocalBroadcastManager.getInstance(getHostActivity())
        .registerReceiver(doneReceiver, new IntentFilter("done_notifications_api"));
  }

  @Override
  public void showNotificationMessage(String message) {
  }

  /**
   * Every item is removed from the adapter, the empty state is recomputed, and then the read and
   * completion broadcasts are sent.
   */
  @Override
  public void showNotificationUpdate(String msg, NotificationVo updatedNotification) {
    adapter.dismissAll(false);
    updateEmptyState(adapter.getItemCount());

    LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(new Intent("notification_read"));

    Bundle bundle = new Bundle();
    LocalBroadcastManager.getInstance(getHostActivity()).sendBroadcast(new Intent("done_notifications_api").putExtras(bundle));
  }

  @Override
  public void showNotificationDeleted(NotificationVo deletedNotification) {
  }

  /**
   * A null response only stops the refresh spinner. Otherwise getResults() must be non-null, and
   * it replaces the adapter contents.
   */
  @Override
  public void showNotifications(NotificationResponse response, List<NotificationVo> cachedList) {
    swipeRefresh.setRefreshing(false);
    if (response != null) {
      response.getResults();
      adapter.setNotifications(response.getResults());
      updateEmptyState(response.getResults().size());
    }
  }

  /**
   * response must be non-null; its results replace the adapter contents.
   */
  @Override
  public void showNotificationsPage(
      NotificationResponse response, List<NotificationVo> cachedList, boolean append) {
    swipeRefresh.setRefreshing(false);
    response.getResults();
    adapter.setNotifications(response.getResults());
    updateEmptyState(response.getResults().size());
  }

  /**
   * HomeTabsFragment returns to the dashboard on back only when this is false.
   */
  public boolean isListEmpty() {
    return adapter.getItemCount() == 0;
  }

  @Override
  public void showEmpty() {
  }

  @Override
  public void showNotificationDetail(NotificationVo notification) {
  }

  @Override
  public void showNotificationRead(NotificationVo notification) {
  }

  @Override
  public void showMessage(String message, LogFailureRequest request) {
    super.showMessage(message, request);
    if (!UiUtils.isEmptyText(message)) {
      UiUtils.showToast(message);
    }
  }

  /**
   * Item clicks stay disabled for as long as progress is shown.
   */
  @Override
  public void showProgress(boolean show) {
    super.showProgress(show);
    if (show) {
      showLoading(1000L, backButton, clearButton, clearAllLabel);
    } else {
      hideLoading(backButton, clearButton, clearAllLabel);
    }
    adapter.setClickDisabled(show);
  }

  /**
   * The presenter and adapter are created before the view, so onContentViewCreated can use them.
   * refreshNotifications null-checks both for calls made before this point.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    presenter = new NotificationsPresenter(this);
    adapter = new NotificationAdapter(this);
  }

  @Override
  public void onRefresh() {
  }

  @Override
  public void onItemClick(int position, NotificationVo data, View view) {
    if (data == null || view == null) {
      return;
    }
    trackNotificationView(data);
    logNotificationClick(data);
    AnalyticsTracker.logNotificationClicked(data.getTitle());
    // Analytics run for every tap. Items whose status is empty or anything other than "UNREAD"
    // open immediately.
    if (UiUtils.isEmptyText(data.getStatus()) || !data.getStatus().equals("UNREAD")) {
      openNotification(data);
      return;
    }
    // The status is set in memory first, then saved and opened through markReadAndOpen.
    data.setStatus("READ");
    markReadAndOpen(position, data);
  }

  @Override
  public long getFragmentId() {
    return 0L;
  }

  /**
   * visible is true when page 2 is selected. Swiping is allowed only then, and a pending
   * notification is opened only then.
   */
  public void refreshNotifications(boolean visible) {
    if (adapter != null) {
      adapter.setSwipeEnabled(visible);
    }
    if (presenter == null) {
      return;
    }
    if (visible && NotificationsListFragment.isPendingOpen()) {
      NotificationVo notification = NotificationsListFragment.getPendingNotification();
      if (notification != null) {
        openNotification(notification);
        if (NotificationsListFragment.getPendingNotification().getNotificationType() == 16) {
          if (AppPref.isRightwayNewBadge()) {
            AppPref.setRightwayNewBadge(false);
          }
          LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext())
              .sendBroadcast(new Intent("rightway_new_badge_changed"));
        }
      }
      NotificationsListFragment.setPendingOpen(false);
      NotificationsListFragment.setPendingNotification(null);
    }
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View view) {
    super.onClick(view);
    switch (view.getId()) {
      case R.id.backButton:
        // With the dashboard section, back goes to the host. With dashboard or settings features,
        // id 4 selects page 1 of the parent pager. Otherwise the parent must be a
        // NotificationsContainerFragment.
        if (AppUtils.isSectionEnabled("dashboard")) {
          getHostActivity().onBackPressed();
          return;
        } else if (AppUtils.isFeatureEnabled("dashboardAndSettings")
            || AppUtils.isFeatureEnabled("settings")) {
          HomeTabsFragment homeTabsFragment = (HomeTabsFragment) getParentFragment();
          homeTabsFragment.navigateToTab(4, null);
          return;
        }
        NotificationsContainerFragment notificationsContainerFragment =
            (NotificationsContainerFragment) getParentFragment();
        notificationsContainerFragment.onTabAction(4, null);
        break;
      case R.id.clearAllLabel:
        showConfirmDialog(
            null,
            UiUtils.getAppString(R.string.notification_delete_all_dialog_msg),
            UiUtils.getAppString(R.string.nimyes),
            UiUtils.getAppString(R.string.nimcancel),
            true);
        break;
    }
  }

  @Override
  public CategoryLoader getDataSource() {
    return null;
  }
}
