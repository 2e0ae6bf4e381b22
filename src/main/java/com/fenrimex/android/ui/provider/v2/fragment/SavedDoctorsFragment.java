/*
 * Shows the user's saved providers as a paged list loaded through MyDoctorsPresenter, which calls
 * back into showDoctors, onUnbookmarkResult and onSwipeReset. Each page either replaces or extends
 * the shared providers list, and totalCount, offset, loading and lastPageEmpty decide when
 * scrolling fetches another page. Removing a bookmark can start from the adapter's edit callback,
 * the bottom-sheet menu result or refreshProvider; each path goes through onEditItem, and a
 * successful unbookmark drops the entry and fetches again at the current offset. A tap on an
 * item's drawer menu opens a context menu that copies the provider's details to the clipboard, and
 * the save button hands the list and selection to the host activity. onContentViewCreated builds
 * the adapter before the first load because showDoctors uses it.
 */
package com.fenrimex.android.ui.provider.v2.fragment;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import android.text.TextUtils;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.SelectionChangeListener;
import app.adapter.base.EditCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.doctor2.MyDoctorsPresenter;
import app.doctor2.MyDoctorsView;
import app.dialogs.CustomAlertDialog;
import app.providerlist.ProviderListAdapter;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;

import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.provider.NextPage;
import com.fenrimex.android.ui.quanotix.v2.views.SavedDoctorsMenuBottomSheet;
import com.fenrimex.android.ui.provider.v2.activity.ProviderListActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;


import notifications.NotificationActionListener;

public class SavedDoctorsFragment extends LoadingFragment implements MyDoctorsView, ItemClickListener<Provider>, SelectionChangeListener, EditCallback, NotificationActionListener {

  /**
   * Labels for the bottom-sheet menu; the position of "Remove Bookmark" (0) is the value
   * onMenuResult checks for.
   */
  private ArrayList<String> menuOptions;

  private RecyclerView recyclerView;
  private ConstraintLayout emptyLayout;
  private LinearLayoutCompat saveLayout;
  private TextView headerText;
  private ImageView mapButton;

  /**
   * totalCount is the server's total for the search, or the list size when no paging data came
   * back; offset is the value passed to fetchPage for the next request.
   */
  private int totalCount, offset;

  /**
   * loading blocks further page requests until showDoctors runs again, and lastPageEmpty stops
   * paging once a page arrives with no providers.
   */
  private boolean loading = false, lastPageEmpty = true, initialLoadDone = false;

  private ProviderListAdapter adapter;
  private LinearLayoutManager layoutManager;
  /**
   * Stays null until the first page arrives, so the first showDoctors call takes the incoming list
   * as is.
   */
  private List<Provider> providers;
  /**
   * Providers picked by tapping, by the selection callback or by selectProvider;
   * submitSavedProviders sends them only while the map fragment is visible.
   */
  private List<Provider> selectedProviders = new ArrayList<>();
  private MyDoctorsPresenter presenter;

  /**
   * Passed as the source value when opening a provider's detail screen.
   */
  public static final String SOURCE_TAG = "z";

  /**
   * The provider whose drawer menu was tapped last; the context menu reads its fields and stays
   * empty while it is null.
   */
  private Provider contextProvider = null;

  /**
   * Holds the touch listener returned by disableRecyclerTouch so that setRefreshing(true) can
   * remove the same listener later.
   */
  private RecyclerView.OnItemTouchListener savedRecyclerState;

  @Override
  protected void onContentViewCreated(View contentView) {
    // Views are looked up first because setupRecyclerView and the presenter callbacks use these
    // fields. The host must be a ProviderListActivityV2 because of the cast below.
    super.onContentViewCreated(contentView);
    headerText = contentView.findViewById(R.id.title);
    headerText.setVisibility(View.VISIBLE);
    setHeaderText(((ProviderListActivityV2) getHostActivity()).getProviderTitle());
    contentView.findViewById(R.id.back).setOnClickListener(this);
    saveLayout = contentView.findViewById(R.id.save);
    mapButton = contentView.findViewById(R.id.map);
    contentView.findViewById(R.id.history).setVisibility(View.INVISIBLE);
    contentView.findViewById(R.id.search).setVisibility(View.GONE);
    emptyLayout = contentView.findViewById(R.id.empty_view);
    recyclerView = contentView.findViewById(R.id.recyclerview);
    initMenuOptions();
    // When the view is rebuilt while providers are already held, the save and share actions come
    // back visible at once.
    setActionsVisible(providers != null && !providers.isEmpty());
    // The map button is reused as a share button, which onClick handles under R.id.map.
    mapButton.setImageResource(R.drawable.ic_share_white_24dp);
    saveLayout.setOnClickListener(this);
    mapButton.setOnClickListener(this);
    AnalyticsTracker.trackBundle(AnalyticsEvent.MY_DOCTOR_OPENED.eventName,
        AnalyticsTracker.newUserBundle());
    initViews(contentView);
    setupRecyclerView(contentView);
    // The presenter is created last so the adapter already exists when the first showDoctors
    // callback arrives.
    presenter = new MyDoctorsPresenter(this);
    presenter.loadDoctors();
  }

  @Override
  public CategoryLoader getDataSource() {
    return null;
  }

  @Override
  public void showProgress(boolean visible) {
    // While loading, save is disabled so the list cannot be submitted half-filled.
    super.showProgress(visible);
    if(visible) {
      showLoading(0, recyclerView);
      setSaveEnabled(false);
    } else {
      hideLoading(recyclerView);
      setSaveEnabled(true);
    }
  }

  @Override
  public void setProgressVisible(boolean visible, long delay) {

  }

  private void initMenuOptions() {
    menuOptions = new ArrayList<>();
    menuOptions.add("Remove Bookmark");
    menuOptions.add("Cancel");
  }

  /**
   * The arguments bundle is empty; the fragment takes all its data from the presenter.
   */
  public static SavedDoctorsFragment newInstance() {
    Bundle args = new Bundle();
    SavedDoctorsFragment fragment = new SavedDoctorsFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Receives a page of saved providers to display.
   *
   * @param providers - the providers of this page
   */
  @Override
  public void showDoctors(List<Provider> providers, NextPage p) {
    // Presenter results can arrive after the fragment is detached, when its views can no longer be
    // updated.
    if (!isAdded()) {
      return;
    }
    loading = false;
    String url;
    // Without paging data, totalCount falls back to this page's size and url stays empty, so the
    // page is appended unless no list exists yet.
    if (p != null) {
      totalCount = p.getTotalSearchCount();
      offset = p.getOffset();
      url = p.getNextUrl();
    } else {
      totalCount = providers != null ? providers.size() : 0;
      url = "";
    }
    // Read as: no list yet, or a non-empty url equal to "DB" ignoring case. For example, a first
    // page of 10 becomes the list; a later page of 10 with a normal next url is appended to give
    // 20; a "DB" url replaces the list.
    if (this.providers == null || !UiUtils.isEmptyText(url) &&
        url.equalsIgnoreCase("DB")) {
      this.providers = providers;
    } else {
      if (providers != null) {
        this.providers.addAll(providers);
      }
    }
    // With the adapter's feature enabled, only the progress is cleared and the list is not pushed
    // to the adapter.
    if (!adapter.isFeatureEnabled()) {
      // An empty list shows the empty layout and stops here, so no delayed adapter update is
      // scheduled.
      if (updateEmptyState()) {
        showProgress(false);
        return;
      }
      adapter.setFooterVisible(false);
      if (providers != null) {
        // An empty page marks the end of paging for the scroll listener.
        lastPageEmpty = providers.isEmpty();
        // The adapter receives the whole accumulated list after 700 ms; the getView check skips
        // the update if the view was destroyed in the meantime.
        recyclerView.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (getView() == null) return;
            adapter.setProviders(SavedDoctorsFragment.this.providers);
            showProgress(false);
          }
        }, 700);
      } else if (adapter != null) {
        adapter.notifyItemsChanged();
        recyclerView.postDelayed(new Runnable() {
          @Override
          public void run() {
            // This path adds a liveness check before touching the adapter.
            if (getView() == null || !AppUtils.isFragmentAlive(SavedDoctorsFragment.this))
              return;
            adapter.setProviders(SavedDoctorsFragment.this.providers);
            showProgress(false);
          }
        }, 700);
      }
      // Uses the merged list, not just the incoming page, to decide whether the actions and map
      // button show.
      updateListState(this.providers);
    } else {
      showProgress(false);
    }
  }

  private void updateListState(List<Provider> providers) {
    // Visibility is left alone while the adapter's feature is enabled, matching showDoctors.
    if (adapter.isFeatureEnabled()) return;
    setActionsVisible(providers != null && !providers.isEmpty());
    updateCountVisibility();
  }

  public void onItemAction(int position, Object data, View view) {

  }

  @Override
  public void onItemClick(int position, Provider provider, View view) {
    // A tap on the drawer menu icon stores the provider and fakes a long click, which opens the
    // context menu built in onCreateContextMenu for that provider. From API 24 the long click is
    // anchored at the view's x and top.
    if (view != null && view.getId() == R.id.drawer_menu) {
      contextProvider = provider;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        view.performLongClick(view.getX(), 0);
      } else {
        view.performLongClick();
      }
    } else if (getHostActivity() instanceof ProviderListActivityV2) {
      // Any other tap makes this provider the only selection and opens its detail screen with
      // ratings and recommendations allowed.
      selectedProviders.clear();
      selectedProviders.add(provider);
      ProviderVo filter = new ProviderVo();
      filter.setAllowRatings(true);
      filter.setAllowRecommendation(true);
      ((ProviderListActivityV2) getHostActivity()).openProviderDetail(
          provider, false, -2, SOURCE_TAG, filter);
    }
  }

  public void selectProvider(Provider provider){
    selectedProviders.clear();
    selectedProviders.add(provider);
  }

  @Override
  public void onEditItem(int position, Provider provider) {
    // The provider at the given position is unbookmarked, not the provider argument. A position of
    // -1, as from indexOf on a provider that is not in the list, skips the request but still logs
    // the delete.
    if (position > -1 && providers.size() > position) {
      presenter.unbookmarkDoctor(providers.get(position));
    }
    AnalyticsTracker.logMyDoctorBookmarkDelete(provider != null ? provider.getProviderID() : null);
  }

  public void submitSavedProviders() {
    Bundle bundle = new Bundle();
    // All held providers are always sent; the selection is added under "provider" only when the
    // map fragment is visible.
    bundle.putParcelableArray("savedDoctors", AppUtils.toParcelables(providers));
    if (isProgressShowing()) {
      bundle.putParcelableArray("provider", AppUtils.toParcelables(selectedProviders));
    }
    AnalyticsTracker.logMyDoctorListToMapSwitch();
    // Result code 38 carries the bundle to the host; the map fragment is popped afterwards if it
    // is present.
    getHostActivity().onTaskResult(38, bundle);
    dismissProgressFragment();
  }

  private void dismissProgressFragment() {
    // Pops the back stack only if the fragment under the map tag is a ProviderMapFragmentV2.
    if (getHostActivity().getSupportFragmentManager()
        .findFragmentByTag(ProviderMapFragmentV2.Companion.getTag()) instanceof ProviderMapFragmentV2) {
      getHostActivity().getSupportFragmentManager().popBackStackImmediate();
    }
  }

  /**
   * Forwards the progress state to the map fragment when it is present; otherwise nothing happens.
   */
  private void showDialogProgress(boolean show) {
    Fragment fragment = getHostActivity().getSupportFragmentManager()
        .findFragmentByTag(ProviderMapFragmentV2.Companion.getTag());
    if (fragment instanceof ProviderMapFragmentV2) {
      ((ProviderMapFragmentV2) fragment).showProgress(show);
    }
  }

  public void setActionsVisible(boolean show) {
    if (saveLayout != null) {
      // INVISIBLE rather than GONE keeps the header layout from shifting when the actions hide.
      saveLayout.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
    if (mapButton != null) {
      mapButton.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Re-enables the list after loading and updates its state.
   */
  @Override
  public void onSwipeReset() {
    if (!isAdded()) {
      return;
    }
    // Every finished load schedules the tutorial dialog through setRefreshing; it shows once.
    setRefreshing(true);
    updateListState(providers);
    updateEmptyState();
  }

  @Override
  public void showError(String s) {
  }

  /**
   * Sets whether saving is enabled.
   *
   * @param enabled if true, set enabled
   */
  public void setSaveEnabled(boolean enabled) {
    if (saveLayout != null)
      saveLayout.setEnabled(enabled);
  }

  public void setRefreshing(boolean refreshing) {
    // true removes the touch blocker stored in savedRecyclerState, schedules the tutorial dialog
    // and enables save; false blocks touches on the list, keeps the listener for later removal and
    // disables save.
    if (refreshing) {
      UiUtils.removeTouchListener(recyclerView, savedRecyclerState);
      showDelayedDialog();
    } else {
      savedRecyclerState = UiUtils.disableRecyclerTouch(recyclerView);
    }
    setSaveEnabled(refreshing);
  }

  private void onMenuResult(String str, Bundle bundle) {
    bundle.getString("selectedOption");
    // Position 0 is "Remove Bookmark" in menuOptions. The provider is found again by indexOf, so
    // it must be equal to an entry in the list, or onEditItem gets -1 and only logs.
    int postion = bundle.getInt("selectedPos");
    Provider provider = Parcels.unwrap(bundle.getParcelable("intentData"));
    if (postion == 0) {
      onEditItem(providers.indexOf(provider), provider);
    }
  }


  private void setHeaderText(String text) {
    // An empty title leaves the layout's default header text in place.
    if (!UiUtils.isEmptyText(text)) {
      headerText.setText(text);
    }
  }

  private void setupRecyclerView(View contentView) {
    layoutManager = new LinearLayoutManager(getHostActivity());
    recyclerView.setLayoutManager(layoutManager);
    // The fragment serves as every listener the adapter takes, so item clicks, selection, edit and
    // action callbacks all come back here.
    adapter = new ProviderListAdapter(getHostActivity(), this,
        this,
        this, true, this);
    adapter.setSelectable(true);
    recyclerView.setAdapter(adapter);
    // Registering the list lets the long click faked in onItemClick open this fragment's context
    // menu.
    registerForContextMenu(recyclerView);
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolling clears the adapter's selected position.
        adapter.clearSelectedPosition();
        int firstVisibleItemPosition = layoutManager
            .getChildCount();
        int lastVisibleItemPosition = layoutManager
            .getItemCount();
        int childCount = layoutManager.findFirstVisibleItemPosition();
        // Fetches more when no request is pending, the last page had items, fewer items are held
        // than totalCount, and visible children plus the first visible position reach the item
        // count. For example, with 5 children, first visible position 15 and 20 items against a
        // total of 40, 5 + 15 >= 20 triggers a fetch.
        if (!loading && !lastPageEmpty && lastVisibleItemPosition < totalCount &&
            firstVisibleItemPosition + childCount >= lastVisibleItemPosition && childCount >= 0) {
          reloadFromStart();
        }
      }
    });
  }

  private void reloadFromStart() {
    // The loading flag is set before the request so further scroll events don't send duplicates;
    // showDoctors clears it and hides the footer.
    loading = true;
    adapter.setFooterVisible(true);
    adapter.notifyItemsChanged();
    presenter.fetchPage(offset);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The menu bottom sheet is shown on the child fragment manager in onActionTriggered, so
    // results posted there under "requestKey" reach onMenuResult.
    getChildFragmentManager().setFragmentResultListener("requestKey",
        this, (str, bundle) -> onMenuResult(str, bundle));
  }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.saved_doctors_fragment, container, false);
    }

  @Override
  public void onSelectionChanged(int position, boolean isSelected) {
    // Out-of-range positions are ignored. Deselecting removes the first equal entry, and selecting
    // the same provider twice adds it twice.
    if (providers != null && position > -1 && position < providers.size()) {
      if (isSelected) {
        selectedProviders.add(providers.get(position));
      } else {
        selectedProviders.remove(providers.get(position));
      }
    }
  }

  @SuppressLint("NonConstantResourceId")
  @Override
  public void onClick(View v) {
    super.onClick(v);
    switch (v.getId()) {
      case R.id.back:
        getHostActivity().onBackPressed();
        break;
      case R.id.save:
        submitSavedProviders();
        break;
      case R.id.map:
        ShareProviderFragment shareProviderFragment;
        // The share screen receives the list as JSON, or an empty JSON array when no list has
        // loaded.
        if (providers != null) {
          shareProviderFragment = ShareProviderFragment.Companion.newInstance(
              new Gson().toJson(providers));
        } else {
          shareProviderFragment = ShareProviderFragment.Companion.newInstance("[]");
        }
        FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(),
            shareProviderFragment, ShareProviderFragment.Companion.getTAG(), true);
        break;
    }
  }
    // Update the empty view element depending on the doctor list.
  private void updateCountVisibility() {
    int providerCount = 0;
    if (providers != null && !providers.isEmpty()) {
      providerCount = providers.size();
    }

    if (providerCount == 0) {
      // Hides the share button and the list when there are no providers; showing the list again is
      // left to updateEmptyState.
      mapButton.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      recyclerView.setVisibility(View.GONE);
    } else {
      emptyLayout.setVisibility(View.GONE);
      mapButton.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Checks if the Doctor List is empty and update the Empty Layout UI
   *
   * @return true if the list is empty and a host activity is present, false otherwise.
   */
  private boolean updateEmptyState() {
    // Without a host activity an empty list still shows the list and returns false. Callers treat
    // true as a signal to stop before updating the adapter.
    if ((providers == null || providers.isEmpty()) && getHostActivity() != null) {
      recyclerView.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      return true;
    }
    recyclerView.setVisibility(View.VISIBLE);
    emptyLayout.setVisibility(View.GONE);
    return false;
  }

  private boolean isProgressShowing() {
    // Checks whether the map fragment is present and visible; submitSavedProviders uses this to
    // decide whether to include the selection.
    FragmentManager manager = getHostActivity().getSupportFragmentManager();
    Fragment f = manager.findFragmentByTag(ProviderMapFragmentV2.Companion.getTag());
    return f != null && f.isVisible();
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    if (contextProvider == null) {
      return super.onContextItemSelected(item);
    }
    String copyValue = "";
    // The order values match those set in onCreateContextMenu: 0 name, 1 phones, 2 address, 3 all
    // three on separate lines. Each value is prefixed with its label, for example two numbers A
    // and B give "Phone Number: A, B".
    switch (item.getOrder()) {
      case 0:
        copyValue =
            getNameLabel() + ": " + AppUtils.sanitizeName(contextProvider.getName());
        break;
      case 1:
        copyValue = getPhoneLabel() + ": " + TextUtils
            .join(", ", contextProvider.getPhoneNumbers());
        break;
      case 2:
        copyValue = getAddressLabel() + ": " + getAddressText();
        break;
      case 3:
        copyValue = getNameLabel() + ": " + AppUtils.sanitizeName(contextProvider.getName())
            + "\n" + getAddressLabel() + ": "
            + getAddressText() + "\n" + getPhoneLabel() + ": " + TextUtils
            .join(", ", contextProvider.getPhoneNumbers());

        break;
    }
    // Whatever was built is placed on the system clipboard as plain text; an unmatched order
    // copies an empty string.
    ClipboardManager clipboard =
        (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
    ClipData clip = ClipData.newPlainText("text", copyValue);
    clipboard.setPrimaryClip(clip);
    return super.onContextItemSelected(item);
  }

  private String getPhoneLabel() {
    return "Phone Number";
  }

  private String getNameLabel() {
    return "Name";
  }

  private String getAddressLabel() {
    return "Address";
  }

  private String getAddressText() {
    // Prefers address1, falls back to the full address, and returns an empty string when neither
    // is set or no provider is stored.
    if (contextProvider != null) {
      if (!UiUtils.isEmptyText(contextProvider.getAddress1())) {
        return contextProvider.getAddress1();
      } else if (!UiUtils.isEmptyText(contextProvider.getFullAddress())) {
        return contextProvider.getFullAddress();
      }
    }
    return "";
  }

  @Override
  public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
      @Nullable ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);
    // Without an adapter, a loaded list or a provider from onItemClick, the menu stays empty.
    if (adapter == null || providers == null) {
      return;
    }
    if (contextProvider == null) {
      return;
    }
    if (adapter.isSelectable()) {
      // Each entry is added only when its field is non-null, and "All" needs all three fields. The
      // order argument is what onContextItemSelected switches on.
      if (contextProvider.getName() != null) {
        menu.add(0, v.getId(), 0, getNameLabel());
      }
      if (contextProvider.getPhoneNumbers() != null) {
        menu.add(0, v.getId(), 1, getPhoneLabel());
      }
      if (contextProvider.getFullAddress() != null) {
        menu.add(0, v.getId(), 2, getAddressLabel());
      }
      if (contextProvider.getName() != null && contextProvider.getFullAddress() != null
          && contextProvider.getPhoneNumbers() != null) {
        menu.add(0, v.getId(), 3, "All");
      }
    } else {
      if (contextProvider.getName() != null) {
        menu.add(0, v.getId(), 0, getNameLabel());
      }
      if (contextProvider.getPhoneNumbers() != null) {
        menu.add(0, v.getId(), 1, getPhoneLabel());
      }
      if (contextProvider.getFullAddress() != null) {
        menu.add(0, v.getId(), 2, getAddressLabel());
      }
      if (contextProvider.getName() != null && contextProvider.getFullAddress() != null
          && contextProvider.getPhoneNumbers() != null) {
        menu.add(0, v.getId(), 3, "All");
      }
    }

    // Each item calls onContextItemSelected directly, and returning true marks the click as
    // handled.
    for (int i = 0; i < menu.size(); i++) {
      menu.getItem(i).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
          onContextItemSelected(menuItem);
          return true;
        }
      });
    }
  }

  private void showErrorDialog() {
    // The tutorial shows at most once; the preference flag is set before showing. isAdded matters
    // because this runs after a delay.
    if (!isAdded() || AppPref.isDoctorDeleteTutorial()) {
      return;
    }
    AppPref.setDoctorDeleteTutorial(true);
    new CustomAlertDialog(requireContext(),
        getString(R.string.myDoctersTutorialTitle3), getString(R.string.myDoctersTutorialDescription3),
        true, true,
        getString(R.string.GotIt),
        null, null, null).show();
  }

  private void showDelayedDialog() {
    // Delays the tutorial by 250 ms on the current thread's looper.
    new Handler().postDelayed(this::showErrorDialog, 250);
  }

  @Override
  public void onActionTriggered(@Nullable Object data) {
    // The menu opens only when the placeholder is not showing. The data is cast to Provider and
    // becomes the "intentData" that onMenuResult reads back.
    if(menuOptions != null && !(getPlaceholderVisibility() == View.VISIBLE)) {
      SavedDoctorsMenuBottomSheet.Companion.newInstance(
              menuOptions,
              (Provider) data
      ).show(getChildFragmentManager(), SavedDoctorsMenuBottomSheet.Companion.getTAG());
    }
  }

  @Override
  public void onDestroy() {
    // Ends any swipe the adapter has in progress before the fragment goes away.
    if (adapter != null && adapter.isFeatureEnabled()) {
      adapter.cancelSwipe();
    }
    super.onDestroy();
  }

  @Override
  public void onBookmarkResult(@NonNull Provider provider, boolean status) {
    
  }

  @Override
  public void onUnbookmarkResult(@NonNull Provider provider, boolean status) {
    if (!isAdded()) {
      return;
    }
    showDialogProgress(false);
    if (status) {
      // On success, the provider is removed by equals and the same offset is fetched again; the
      // progress stays up until that fetch reaches showDoctors. If the provider is not in the
      // list, the progress is hidden at once.
      int index = providers.indexOf(provider);
      if (index > -1) {
        providers.remove(index);
        presenter.fetchPage(offset);
      } else {
        showProgress(false);
      }
      Bundle bundleAnalytics = AnalyticsTracker.newUserBundle();
      bundleAnalytics.putString(AnalyticsParam.DOCUMENT_NAME.value, provider.getFullName());
      AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_UNSAVED.eventName,
          bundleAnalytics);
    }
    if (!status) {
      showProgress(false);
    }
    // Visibility is refreshed on both success and failure so the empty layout matches what is
    // left.
    updateListState(providers);
    updateEmptyState();
  }

  @Override
  public void onEditRequested() {
    if (!isAdded()) {
      return;
    }
    // An edit blocks list touches and disables save until onSwipeReset reverses it.
    setRefreshing(false);
  }

  public void refreshProvider(Provider provider) {
    int position = providers.indexOf(provider);
    // The map fragment's progress shows until onUnbookmarkResult hides it. A provider not in the
    // list yields -1, so onEditItem sends no unbookmark request.
    showDialogProgress(true);
    onEditItem(position, provider);
  }

  @Override
  public long getFragmentId() {
    return 0;
  }

  public void replaceProvider(Provider provider) {
    // Only a provider equal to an entry already in the list is swapped in; unknown providers are
    // ignored.
    int indexOf = providers.indexOf(provider);
    if (indexOf == -1) {
      return;
    }
    providers.set(indexOf,provider);
    adapter.setProvidersCompact(providers, false);
  }

}
