/*
 * Shows the user's bookmarked providers as a paged list inside ProviderListActivityV3. From the
 * list the user can copy a provider's details through a context menu, share the list, remove
 * bookmarks and switch to the map view. The view model is built in onCreate; once the content view
 * exists, the fragment observes its LiveData (only when the V2 flag is on) and asks whether
 * bookmarks are cached, and that answer picks between restoring cached results and loading a first
 * page of ten. Each page response flows through handleProvidersResponse into the providers list,
 * the adapter, the title and the footer button. A removal records the row index, asks the view
 * model to fetch the bookmark, and completes in handleBookmarkRemoved, which also rewrites the
 * cached first page when the row was among the first ten.
 */
package app.quanotix;

import android.text.TextUtils;
import app.provider.data.ProviderSearchViewModel;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.ui.quanotix.v3.activities.ProviderListActivityV3;
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProviderItem;
import com.fenrimex.android.ui.quanotix.v3.models.BookmarkedProvidersResponse;
import com.fenrimex.android.ui.quanotix.v3.models.QuanoTixRequest;
import com.fenrimex.android.ui.provider.v2.fragment.ShareProviderFragment;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.providerlist.ProviderListAdapter;
import app.location.ui.GifLoadingDialog;
import app.ui.base.FragmentNavigator;
import app.ui.base.LoadingFragment;
import app.adapter.base.EditCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.provider.data.ProviderRepository;
import app.provider.data.ProviderServiceImpl;

/**
 * Row taps arrive through ItemClickListener. The RetryListener and EditCallback callbacks, onRetry
 * and onEditRequested, have empty bodies.
 */
public class SavedDoctorsFragment extends LoadingFragment implements ItemClickListener<Provider>, RetryListener, EditCallback {


    /**
     * Used as the log tag, and passed as the source tag to showDetailFragment and to the error
     * dialog.
     */
    public static final String TAG = "A";
    private ProviderListAdapter adapter;
    private RecyclerView recyclerView;
    private RelativeLayout loadingLayout;
    private RelativeLayout emptyLayout;
    private RelativeLayout errorLayout;
    /**
     * Set when the scroll listener requests the next page. It is cleared by the next page response
     * or by a non-removal error, so only one page request is outstanding at a time.
     */
    private boolean loadingMore = false;
    /**
     * Offset taken from the last response's next-page block. The scroll listener only asks for
     * more while it is above zero.
     */
    private int nextPageOffset = 0;
    /**
     * Only ever replaced by a non-empty value, so an empty next URL in a response leaves the
     * previous one in place.
     */
    private String nextUrl = "";
    /**
     * True means the next response replaces the list. The scroll listener sets it false before
     * requesting more, and handleProvidersResponse sets it back to true after appending.
     */
    private boolean firstPage = true;
    private TextView titleView;
    private LinearLayoutCompat savedDoctorsButton;
    /**
     * Backs the adapter. Each page is sorted on its own by toProviders and then appended, so order
     * holds within a page but not across pages.
     */
    private List<Provider> providers;
    private int resultCount;
    /**
     * Set after the first dialog-style error so that later ones are not stacked; onSwipeReset
     * clears it.
     */
    private boolean errorShown = false;
    private GifLoadingDialog progressDialog;
    private boolean adapterInitialized;
    private ImageView shareButton;
    private List<Provider> emptyProviders = new ArrayList<>();
    List<String> pendingIds = new ArrayList<>(0);
    private int currentPage = 1;
    private File cacheDir;
    /**
     * The row whose more button was tapped last. Both the context menu builder and the copy
     * handler read it.
     */
    private Provider selectedProvider = null;
    private QuanoTixRequest request = null;

    private ProviderSearchViewModel viewModel = null;
    /**
     * Provider from the last bookmark toggle; handleBookmarkId writes a returned bookmark id onto
     * it.
     */
    private Provider bookmarkProvider = null;
    /**
     * Row index of a pending removal, with -1 meaning none is pending.
     */
    private int removedIndex = -1;
    /**
     * The first page's response and its item list, kept so that a removal can write the edited
     * first page back to the database as JSON.
     */
    private BookmarkedProvidersResponse bookmarkedResponse = null;
    private List<BookmarkedProviderItem> bookmarkedItems = null;

    /**
     * Wires the list and its paging. The layout manager is captured by the scroll listener, which
     * uses it to decide when the end of the list is reached.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapterInitialized = true;
        adapter = new ProviderListAdapter(getHostActivity(), this, null, this, adapterInitialized, null);
        adapter.setSelectable(true);
        recyclerView.setAdapter(adapter);
        // Registering the list lets long clicks on rows, including the ones the more button
        // triggers, open the menu built in onCreateContextMenu.
        registerForContextMenu(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();
                if (!loadingMore) {
                    // Example: with 10 items loaded, first visible position 4 and 6 children
                    // visible, 4 + 6 = 10 ≥ 10 triggers a load.
                    if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {
                        if (!UiUtils.isNullOrEmpty(nextUrl)) {
                            // An offset of zero means there is no further page, so scrolling to
                            // the end does nothing.
                            if (nextPageOffset > 0) {
                                firstPage = false;
                                loadingMore = true;
                                if (adapter != null) {
                                    adapter.setFooterVisible(true);
                                    adapter.notifyItemsChanged();
                                }
                                // Page size is 10, the same size handleRefresh uses for the first
                                // page.
                                viewModel.loadBookmarkedProviders(nextPageOffset, 10);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Forwards the progress state to the map fragment found under its tag, and does nothing when
     * that fragment is absent.
     */
    private void showFragmentProgress(boolean show) {
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        if (fragment instanceof ProviderMapFragmentV3) {
            ((ProviderMapFragmentV3) fragment).showProgress(show);
        }
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        // Without the flag no LiveData is observed, so the result of checkBookmarksCached reaches
        // none of the handlers.
        if (AppPref.isQuanotixV2Enabled()) {
            observeViewModel();
        }

        titleView = contentView.findViewById(R.id.titleView);
        titleView.setVisibility(View.VISIBLE);
        // The cast requires the host to be ProviderListActivityV3; any other host throws
        // ClassCastException.
        setTitleText(((ProviderListActivityV3) getHostActivity()).getListTitle());
        contentView.findViewById(R.id.back).setOnClickListener(this);
        contentView.findViewById(R.id.favoritesBtn).setVisibility(View.GONE);
        shareButton = contentView.findViewById(R.id.shareButton);
        shareButton.setVisibility(View.INVISIBLE);
        savedDoctorsButton = contentView.findViewById(R.id.savedDoctorsButton);
        // While providers is still null or empty, this call changes nothing and the button keeps
        // its layout visibility.
        setFooterVisible(false);
        savedDoctorsButton.setOnClickListener(this);
        shareButton.setImageResource(R.drawable.ic_share);
        shareButton.setOnClickListener(this);
        initViews(contentView);
        loadingLayout = contentView.findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout = contentView.findViewById(R.id.emptyLayout);
        emptyLayout.setVisibility(View.GONE);
        errorLayout = contentView.findViewById(R.id.error);
        errorLayout.setVisibility(View.GONE);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        setupRecyclerView();
        if (getHostActivity() != null) {
            // The dialog is created only when a host is attached, and onDestroyView dismisses it
            // if it is showing.
            progressDialog = new GifLoadingDialog(getHostActivity());
            progressDialog.setCancelable(false);
        }
        // Runs last because the response handlers use the adapter, the list and the layouts bound
        // above.
        viewModel.checkBookmarksCached();
    }

    /**
     * Acts only when the list has items. Hiding uses INVISIBLE, so the button keeps its space in
     * the layout.
     */
    public void setFooterVisible(boolean visible) {
        if (savedDoctorsButton != null) {
            if (providers != null && !providers.isEmpty()) {
                savedDoctorsButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Returns the selected provider's address1, or "" when no provider is selected or the address
     * is null or empty.
     */
    private String getAddress2() {
        if (selectedProvider != null) {
            if (!UiUtils.isNullOrEmpty(selectedProvider.getAddress1())) {
                return selectedProvider.getAddress1();
            } else if (!UiUtils.isNullOrEmpty(selectedProvider.getAddress1())) {
                return selectedProvider.getAddress1();
            }
        }
        return "";
    }

    /**
     * Observers are bound to the view lifecycle, so they stop when the view is destroyed and are
     * attached again with the next view.
     */
    private void observeViewModel() {
        viewModel.getHasBookmarksLiveData().observe(getViewLifecycleOwner(), visible -> {
            handleRefresh(visible);
        });
        viewModel.getBookmarkedProvidersLiveData().observe(getViewLifecycleOwner(), it -> {
            handleProvidersResponse(it);
        });
        viewModel.getBookmarkAddResultLiveData().observe(getViewLifecycleOwner(), it -> {
            handleBookmarkId(it);
        });
        viewModel.getBookmarkLookupResultLiveData().observe(getViewLifecycleOwner(), it -> {
            handleBookmarkRemoved(it);
        });
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), it -> {
            handleBookmarkError(it);
        });
        viewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), it -> {
            showProgress(it);
        });
    }

    private String getNameLabel() {
        return "Name";
    }

    private String getAddressLabel() {
        return "Address";
    }

    private String getPhoneLabel() {
        return "Phone Number";
    }

    /**
     * A non-empty list marks the host activity's result as RESULT_OK and shows the footer button.
     */
    private void updateResultState() {
        if (providers != null && !providers.isEmpty() && savedDoctorsButton != null && getHostActivity() != null) {
            getHostActivity().setResult(Activity.RESULT_OK);
            setFooterVisible(true);
        } else if (savedDoctorsButton != null) {
            setFooterVisible(false);
        }
    }

    /**
     * A null total is treated as 0 before the title and layouts are updated.
     */
    private void updateProviders(Integer resultCount, boolean isBookmarkParam) {
        adapter.setProvidersCompact(providers, isBookmarkParam);
        updateResultCount(resultCount == null ? 0 : resultCount);
    }

    /**
     * Logs the count, updates the title, then toggles the empty state. An empty list also closes
     * the screen through onBackPressed; removing the last saved provider ends up here.
     */
    private void updateResultCount(int resultCount) {
        logResultCount(resultCount);
        this.resultCount = resultCount;
        if (getHostActivity() instanceof ProviderListActivityV3) {
            // The value -1 selects the recently viewed title. Any other value fills the
            // saved-doctors count, for example 12 gives that string formatted with 12.
            if (this.resultCount == -1) {
                updateTitle(getString(R.string.text_recently_viewed_doctors), -1);
            } else {
                updateTitle(getString(R.string.text_saved_doctors_count, resultCount), resultCount);
            }
        }
        if (providers == null || providers.isEmpty()) {
            AnalyticsTracker.logDoctorSearchNoResult();
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
            savedDoctorsButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.INVISIBLE);
            getHostActivity().onBackPressed();
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            savedDoctorsButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True restores bookmarks from the view model's cache; false loads the first page of ten from
     * offset 0.
     */
    private void handleRefresh(boolean visible) {
        if (visible) {
            viewModel.restoreBookmarkedProviders();
        } else {
            viewModel.loadBookmarkedProviders(0, 10);
        }
    }

    /**
     * Each response clears loadingMore and takes the paging values from the response's next-page
     * block before the list is updated.
     */
    private void handleProvidersResponse(BookmarkedProvidersResponse response) {
        loadingMore = false;
        nextPageOffset = response.getNextPage().getOffset();
        if (!UiUtils.isNullOrEmpty(response.getNextPage().getNextUrl())) {
            nextUrl = response.getNextPage().getNextUrl();
        }
        // A first page replaces the list and is kept as the response to write back on removal. A
        // later page is appended, and only when it has data.
        if (firstPage) {
            this.bookmarkedResponse = response;
            this.bookmarkedItems = response.getData();
            providers = toProviders(this.bookmarkedItems);
        } else {
            if (response.getData() != null && !response.getData().isEmpty()) {
                providers.addAll(toProviders(response.getData()));
                getHostActivity().setResult(Activity.RESULT_OK);
            }
            // Reset after the append, so the next response replaces the list unless the scroll
            // listener sets this to false again.
            firstPage = true;
        }
        if (providers != null && !providers.isEmpty()) {
            shareButton.setVisibility(View.VISIBLE);
        } else {
            shareButton.setVisibility(View.INVISIBLE);
        }
        updateResultState();
        // The title count comes from the server total, not from the number of rows loaded so far.
        updateProviders(response.getNextPage().getTotalSearchCount(), false);
        if (adapter != null) {
            adapter.setFooterVisible(false);
            adapter.notifyItemsChanged();
        }
    }

    /**
     * Applies the bookmark id from an add result to the provider stored by onBookmarkClick; an
     * empty id is ignored.
     */
    private void handleBookmarkId(String it) {
        LogUtils.logError(TAG, "bookmark id " + it, null);
        if (!UiUtils.isNullOrEmpty(it)) {
            bookmarkProvider.setBookmarkId(it);
        }
    }

    /**
     * A negative removedIndex, including -1 from indexOf in removeBookmark, skips the whole
     * update. The index is removed from providers and the adapter, and the item with the matching
     * bookmark id from bookmarkedItems.
     */
    private void handleBookmarkRemoved(String it) {
        if (removedIndex >= 0) {
            AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_SAVED_DOCTOR_LIST_REMOVE_BOOKMARK_SUCCESS.value);
            setSearchProgressVisible(false);
            Provider removedProvider = providers.remove(removedIndex);
            removeBookmarkedItem(removedProvider.getBookmarkId());
            adapter.removeProvider(removedIndex);
            //update db once the item has been removed from current page
            if (removedIndex < 10) {
                // Ten is the load page size, so an index below ten lies in the first page held by
                // bookmarkedResponse. Example: removing row 3 with a total of 25 stores 24 and the
                // title shows 24, while removing row 12 changes only the list and the adapter.
                bookmarkedResponse.setData(bookmarkedItems);
                // The decrement happens only while the total is above zero, so the stored count
                // never goes below zero.
                if (bookmarkedResponse.getNextPage() != null && bookmarkedResponse.getNextPage().getTotalSearchCount() > 0) {
                    bookmarkedResponse.getNextPage().setTotalSearchCount(bookmarkedResponse.getNextPage().getTotalSearchCount() - 1);
                }
                updateResultCount(bookmarkedResponse.getNextPage().getTotalSearchCount());
                String json = new Gson().toJson(bookmarkedResponse);
                // The cached row with id 24 is deleted, then inserted again with the fresh JSON.
                // The insert callback does nothing.
                DbResponse dbResponse = new DbResponse(24L, json);
                DbUtils.deleteById(DbResponse.class, 24L);
                DbUtils.insert(dbResponse,()->{
                    // no-op
                });
            }
            // Cleared so that a later lookup result with no pending removal falls into the skip
            // branch.
            removedIndex = -1;
        }
    }

    /**
     * Removes only the first item whose id matches. TextUtils.equals counts two nulls as equal,
     * and a null list is left alone.
     */
    private void removeBookmarkedItem(String bookmarkId) {
        if (bookmarkedItems == null) {
            return;
        }
        for (int i = 0; i < bookmarkedItems.size(); i++) {
            if (TextUtils.equals(bookmarkedItems.get(i).getId(), bookmarkId)) {
                bookmarkedItems.remove(i);
                return;
            }
        }
    }

    /**
     * Anything other than a ResultOf.Failure with a non-empty type is ignored.
     */
    private void handleBookmarkError(Object error) {
        if (error instanceof ResultOf.Failure) {
            ResultOf.Failure failure = (ResultOf.Failure) error;
            if (!UiUtils.isNullOrEmpty(failure.getType())) {
                // The failure type holds the endpoint path template. Only the bookmark endpoint
                // keyed by bookmarkId hides the progress and logs the failure, and other types end
                // any page load in flight.
                switch (failure.getType()) {
                    case "/benefits/v1/org/{orgId}/ws/0/find-care/provider/bookmark/{bookmarkId}/employee/{employeeId}":
                        setSearchProgressVisible(false);
                        AnalyticsTracker.trackNameOnlyEvent(AnalyticsEvent2.FIND_CARE_V2_SAVED_DOCTOR_LIST_REMOVE_BOOKMARK_FAILURE.value);
                        break;
                    default:
                        loadingMore = false;
                        if (adapter != null) {
                            adapter.setFooterVisible(false);
                            adapter.notifyItemsChanged();
                        }
                        break;
                }
            }
        }
    }

    /**
     * Same lookup as showFragmentProgress; it hides or shows the map fragment's progress during a
     * bookmark removal.
     */
    private void setSearchProgressVisible(boolean visible) {
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        if (fragment instanceof ProviderMapFragmentV3) {
            ((ProviderMapFragmentV3) fragment).showProgress(visible);
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onEditRequested() {

    }

    /**
     * Acts only when the bookmark toggle was clicked, the provider is now not bookmarked, and it
     * carries a bookmark id. The provider is kept so that a later add result can set its id.
     */
    public void onBookmarkClick(Provider provider) {
        if (provider != null) {
            if (provider.isBookmarkClicked()) {
                bookmarkProvider = provider;
                if (!bookmarkProvider.isBookmarked()) {
                    if (!UiUtils.isNullOrEmpty(bookmarkProvider.getBookmarkId())) {
                        viewModel.fetchBookmark(bookmarkProvider.getBookmarkId());
                    }
                }
            }
        }
    }

    /**
     * Passes the provider's position in providers, found with equals, to onEditItem.
     */
    public void removeBookmark(Provider provider) {
        onEditItem(providers.indexOf(provider), provider);
    }

    /**
     * A provider without a bookmark id leaves removedIndex unchanged and sends no request.
     * Otherwise the index waits for the lookup result handled in handleBookmarkRemoved.
     */
    @Override
    public void onEditItem(int index, Provider provider) {
        if (!UiUtils.isNullOrEmpty(provider.getBookmarkId())) {
            viewModel.fetchBookmark(provider.getBookmarkId());
            removedIndex = index;
        }
    }

    /**
     * Replaces the list without touching paging state. A null or empty list closes the screen
     * instead.
     */
    public void setProviders(List<Provider> providers) {

        this.providers = providers;
        if (this.providers != null && !this.providers.isEmpty()) {
            adapter.setProvidersCompact(this.providers, false);
        } else {
            getHostActivity().onBackPressed();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // The base class sees each click first; then the view id picks the action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back:
                getHostActivity().onBackPressed();
                break;
            case R.id.savedDoctorsButton:
                openSavedDoctors();
                break;
            case R.id.shareButton:
                ShareProviderFragment fragment = null;
                if (providers != null) {
                    // The whole loaded list is sent as JSON; a null list is sent as an empty JSON
                    // array.
                    String json = new Gson().toJson(providers);
                    fragment = ShareProviderFragment.Companion.newInstance(json);
                } else {
                    fragment = ShareProviderFragment.Companion.newInstance("[]");
                }
                FragmentNavigator.addFragmentOptionalBackStack(getHostActivity(), fragment, ShareProviderFragment.Companion.getTAG(), true);
                break;
        }

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onItemClick(int adapterPosition, Provider provider, View view) {
        // Details and the row container open the detail screen, the more button opens the context
        // menu, and the save area toggles the bookmark.
        switch (view.getId()) {
            case R.id.details:
            case R.id.provider_container:
                openProviderDetails(provider);
                break;
            case R.id.moreButton:
                selectedProvider = provider;
                // From API 24 the long click carries coordinates, which anchor the menu at the
                // view's x position and y 0. Older versions use the plain long click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.performLongClick(view.getX(), 0);
                } else {
                    view.performLongClick();
                }
                break;
            case R.id.saveLayout:
                onBookmarkClick(provider);
                break;
        }
    }

    /**
     * A null provider does nothing. The detail screen is opened only when the host is
     * ProviderListActivityV3, while the analytics event is sent either way.
     */
    public void openProviderDetails(Provider provider) {
        if (provider != null) {
            AnalyticsTracker.trackPlainEvent(AnalyticsEvent2.DASHBOARD_QUICKACTION_QUANOTIX_SEARCH_DETAILS_OPEN.value);
            if (getHostActivity() instanceof ProviderListActivityV3) {
                ((ProviderListActivityV3) getHostActivity()).showDetailFragment(provider, true, TAG, true);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Shows the footer button, which setFooterVisible only does while the list has items.
        setFooterVisible(true);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        String textToCopy = "";
        if (selectedProvider == null) {
            return super.onContextItemSelected(item);
        }
        switch (item.getOrder()) {
            case 0:
                textToCopy = getNameLabel() + ": " + AppUtils.formatName(selectedProvider.getName());
                break;
            case 1:
                if (selectedProvider.getPhoneNumbers() != null && !selectedProvider.getPhoneNumbers().isEmpty()) {
                    textToCopy = getPhoneLabel() + ": " + TextUtils.join(", ", selectedProvider.getPhoneNumbers());
                } else if (!UiUtils.isNullOrEmpty(selectedProvider.getPhoneNumber())) {
                    textToCopy = getPhoneLabel() + ": " + selectedProvider.getPhoneNumber();
                }
                break;
            case 2:
                textToCopy = getAddressLabel() + ": " + getAddress2();
                break;
            case 3:
                if (selectedProvider.getPhoneNumbers() != null && !selectedProvider.getPhoneNumbers().isEmpty()) {
                    textToCopy = getNameLabel() + ": " + AppUtils.formatName(selectedProvider.getName()) + "\n" + getAddressLabel() + ": " + getAddress2() + "\n" + getPhoneLabel() + ": " + TextUtils.join(", ", selectedProvider.getPhoneNumbers());
                } else if (!UiUtils.isNullOrEmpty(selectedProvider.getPhoneNumber())) {
                    textToCopy = getNameLabel() + ": " + AppUtils.formatName(selectedProvider.getName()) + "\n" + getAddressLabel() + ": " + getAddress2() + "\n" + getPhoneLabel() + ": " + selectedProvider.getPhoneNumber();
                } else {
                    textToCopy = getNameLabel() + ": " + AppUtils.formatName(selectedProvider.getName()) + "\n" + getAddressLabel() + ": " + getAddress2();
                }
                break;
        }
        // An order outside 0 to 3, or order 1 with no phone, leaves textToCopy as "", and that
        // empty text is still placed on the clipboard.
        ClipboardManager clipboard = (ClipboardManager) requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", textToCopy);
        clipboard.setPrimaryClip(clip);
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model is scoped to this fragment and built here, before onContentViewCreated
        // uses it.
        super.onCreate(savedInstanceState);
        ProviderRepository repository = new ProviderRepository(new ProviderServiceImpl());
        viewModel = new ViewModelProvider(this, new ProviderSearchViewModel.ViewModelFactory(repository)).get(ProviderSearchViewModel.class);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // Every item shares the clicked view's id as its item id, so only the order argument tells
        // them apart in onContextItemSelected. "All" is added when any of name, address or phone
        // exists.
        super.onCreateContextMenu(menu, view, menuInfo);
        if (adapter == null || providers == null) {
            return;
        }
        if (selectedProvider == null) {
            return;
        }
        if (!UiUtils.isNullOrEmpty(selectedProvider.getName())) {
            menu.add(0, view.getId(), 0, getNameLabel());//groupId, itemId, order, title
        }
        if (selectedProvider.getPhoneNumbers() != null && !selectedProvider.getPhoneNumbers().isEmpty()) {
            menu.add(0, view.getId(), 1, getPhoneLabel());//groupId, itemId, order, title
        } else if (!UiUtils.isNullOrEmpty(selectedProvider.getPhoneNumber())) {
            menu.add(0, view.getId(), 1, getPhoneLabel());//groupId, itemId, order, title
        }
        if (!UiUtils.isNullOrEmpty(selectedProvider.getAddress1())) {
            menu.add(0, view.getId(), 2, getAddressLabel());//groupId, itemId, order, title
        }
        if (!UiUtils.isNullOrEmpty(selectedProvider.getName()) || !UiUtils.isNullOrEmpty(selectedProvider.getAddress1()) || (selectedProvider.getPhoneNumbers() != null && !selectedProvider.getPhoneNumbers().isEmpty()) || !UiUtils.isNullOrEmpty(selectedProvider.getPhoneNumber())) {
            menu.add(0, view.getId(), 3, "All");//groupId, itemId, order, title
        }
        // Each item gets a listener, so taps go to onContextItemClick rather than through the
        // activity's menu dispatch.
        for (int index = 0; index < menu.size(); index++) {
            menu.getItem(index).setOnMenuItemClickListener(this::onContextItemClick);
        }
    }

    /**
     * Returns true so the tap counts as handled after the text is copied.
     */
    private boolean onContextItemClick(MenuItem item) {
        onContextItemSelected(item);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recently_viewed_doctors_fragment_layout, container, false);
    }

    @Override
    public void onDestroyView() {
        // The loading dialog is dismissed before the view is torn down so that it does not outlive
        // the view.
        Dialog dialog = progressDialog;
        if (dialog != null && dialog.isShowing()) {
            progressDialog.dismiss();
        }
        DocumentUtils.deleteRecursively(cacheDir);
        super.onDestroyView();
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSwipeReset() {
        // Allows the next dialog-style message in showMessage to open an error dialog again.
        errorShown = false;
    }

    @Override
    public void showMessage(String msg, LogFailureRequest logFailureRequest) {
        // Messages that arrive after the fragment is no longer active are dropped.
        if (!AppUtils.isFragmentActive(this)) {
            return;
        }
        if (!UiUtils.isNullOrEmpty(msg)) {
            if (AppUtils.isDialogMessage(msg)) {
                // Only one error dialog is shown until onSwipeReset clears errorShown. Other
                // messages show as a toast each time.
                if (!errorShown) {
                    errorShown = true;
                    DialogUtils.showErrorDialog(getHostActivity(), msg, logFailureRequest, TAG, this, true, true);
                }
            } else {
                UiUtils.showToast(msg);
            }
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public void showProgress(boolean show) {
        // While loading, the footer button is disabled, the list is covered by the loading view,
        // and the map fragment's progress follows the same state.
        super.showProgress(show);
        setFooterEnabled(!show);
        if (show) {
            showLoading(0, recyclerView);
        } else {
            hideLoading(recyclerView);
        }
        showFragmentProgress(show);
    }

    /**
     * Enables or disables the footer button when it has been bound; before that the call does
     * nothing.
     */
    public void setFooterEnabled(boolean enabled) {
        if (savedDoctorsButton != null) {
            savedDoctorsButton.setEnabled(enabled);
        }
    }

    private void logResultCount(int count) {
        // A count of -1, the recently viewed case, is not logged. Other counts are sent as
        // strings, so 7 becomes "7".
        if (count != -1) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.RESULT_COUNT.value, count + "");
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_PROVIDER_RESULT.eventName, bundle);
        }
    }

    /**
     * Builds a Provider for each bookmarked item. Both first name and name come from the item's
     * name, each provider is marked as saved, and the bookmark id is the item's own id.
     */
    private List<Provider> toProviders(List<BookmarkedProviderItem> providerItems) {
        List<Provider> providersList = new ArrayList<>(0);
        for (BookmarkedProviderItem item : providerItems) {
            Provider provider = new Provider();
            provider.setProviderID(item.getProviderId());
            provider.setFirstName(item.getProviderData().getName());
            provider.setAbout(item.getProviderData().getAbout());
            provider.setProfilePic(item.getProviderData().getProfilePic());
            provider.setPhoneNumber(item.getProviderData().getPhone());
            provider.setZipCode(item.getProviderData().getPostalCode());
            provider.setAddress1(item.getProviderData().getAddress());
            provider.setCity(item.getProviderData().getCity());
            provider.setState(item.getProviderData().getState());
            provider.setLatitude(item.getProviderData().getLat());
            provider.setLongitude(item.getProviderData().getLng());
            provider.setName(item.getProviderData().getName());
            try {
                // Any parse failure, including a null or non-numeric distance, stores a null
                // distance instead of failing the page. For example, "2.5" gives 2.5f.
                provider.setDistance(Float.parseFloat(item.getProviderData().getDistance()));
            } catch (Exception e) {
                provider.setDistance(null);
            }
            provider.setSpecialtiesList(item.getProviderData().getSpecialties());
            provider.setLanguages(item.getProviderData().getLanguages());
            provider.setAddresses(item.getProviderData().getAddresses());
            provider.setRating(item.getProviderData().getRatings());
            provider.setIsAcceptingNewPatients(item.getProviderData().isAcceptingNewPatients());
            provider.setIsSchedularAvailable(item.getProviderData().isSchedularAvailable());
            provider.setIsDoctorSaved(true);
            provider.setBookmarkId(item.getId());
            provider.setNpi(item.getProviderData().getNpi());
            provider.setIsDetailsViewAvailable(item.getProviderData().isDetailsViewAvailable());
            provider.setDetailsViewURI(item.getProviderData().getDetailsViewURI());
            provider.setAvailability(item.getProviderData().getAvailability());
            providersList.add(provider);
        }
        // Sorted in Provider's natural order, so every call to this method, including each later
        // page, returns a sorted list.
        Collections.sort(providersList);
        return providersList;
    }

    public static SavedDoctorsFragment newInstance() {
        return new SavedDoctorsFragment();
    }

    /**
     * Removes the map fragment if it is present, then hands the providers to the host as a
     * parcelable array under "savedDoctors" with request code 38.
     */
    public void openSavedDoctors() {
        hideSearchFragment();
        Bundle args = new Bundle();
        args.putParcelableArray("savedDoctors", AppUtils.toParcelableArray(providers));
        getHostActivity().onTaskResult(38, args);
        AnalyticsTracker.logMyDoctorListToMapSwitch();
    }

    /**
     * The back stack is popped only when the map fragment is found under its tag.
     */
    private void hideSearchFragment() {
        Fragment fragment = getHostActivity().getSupportFragmentManager().findFragmentByTag(ProviderMapFragmentV3.Companion.getTag());
        if (fragment instanceof ProviderMapFragmentV3) {
            getHostActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * The second argument is the result count, or -1 for recently viewed. The title goes to the
     * activity, to this view, and to the results fragment when it exists.
     */
    private void updateTitle(String title, int rowResId) {
        ((ProviderListActivityV3) getHostActivity()).setTitleAndType(title, rowResId);
        setTitleText(title);
        if (((ProviderListActivityV3) getHostActivity()).resultsFragment != null) {
            ((ProviderListActivityV3) getHostActivity()).resultsFragment.refreshTitle();
        }
    }

    private void setTitleText(String titleText) {
        // Null or empty titles are ignored, so the previous title stays.
        if (!UiUtils.isNullOrEmpty(titleText)) {
            titleView.setText(titleText);
        }
    }

    public void refreshTitle() {
        // Reloads the title from the host's list title, and only when the host is
        // ProviderListActivityV3.
        if (getHostActivity() instanceof ProviderListActivityV3) {
            setTitleText(((ProviderListActivityV3) getHostActivity()).getListTitle());
        }
    }
    
}
