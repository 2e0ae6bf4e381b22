/*
 * Shows the user's saved providers in a paged list, lets them swipe a row off to unbookmark it,
 * and shares a chosen set of rows as a PDF. MyDoctorsPresenter loads pages and reports back
 * through showDoctors, which either replaces or extends the providers list; the scroll listener
 * asks for the next page using pageOffset, totalCount, loading and endReached. Tapping the
 * Edit/Cancel text toggles selection mode, and the selected list feeds addSelectedViews. That
 * method lays those rows out, captures them as a bitmap and hands it to BitmapSaveTask, which
 * writes a PDF off the main thread and then calls shareFile.
 */
package app.doctor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.SelectionChangeListener;
import app.adapter.base.EditCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter2.SelectableProviderAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.dialogs.ChoiceDialog;
import app.doctor2.MyDoctorsPresenter;
import app.doctor2.MyDoctorsView;
import app.ui.base.LoadingFragment;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.provider.NextPage;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ProviderViewBinder;
import com.fenrimex.android.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DoctorListFragment extends LoadingFragment implements MyDoctorsView, ItemClickListener<Provider>, SelectionChangeListener, EditCallback {

    private TextView emptyText;
    /**
     * True while rows can be ticked; flipped on by the empty_view click and off by resetSelection.
     */
    private boolean selectionMode;
    /**
     * Stays null until the first showDoctors call, so every reader checks for null before using
     * it.
     */
    private List<Provider> providers;
    private boolean loading = false;
    /**
     * Starts true, so scrolling cannot request a page until showDoctors has received a non-empty
     * page.
     */
    private boolean endReached = true;
    /**
     * Taken from NextPage when there is one, otherwise set to the size of the last batch; the
     * scroll listener only pages while fewer items than this are loaded.
     */
    private int totalCount;
    private int pageOffset;
    private RecyclerView recyclerView;
    private TextView selectAllText;
    private MyDoctorsPresenter presenter;
    private SelectableProviderAdapter adapter;
    /**
     * Holds the touch blocker returned by UiUtils.disableRecyclerTouch so setControlsEnabled(true)
     * can remove that same listener.
     */
    private RecyclerView.OnItemTouchListener scrollState;
    /**
     * Providers ticked in selection mode, in tick order; addSelectedViews draws one row per entry.
     */
    private List<Provider> selected = new ArrayList<>();
    private LinearLayout selectedLayout;
    private Button confirmButton;
    /**
     * Remembered after sharing so onDestroyView can delete the exported file.
     */
    private File exportFile;
    private MenuItem saveMenuItem;

    /**
     * contentView is pointed at the loading animation view in onContentViewCreated, so this is
     * true once that view is GONE or INVISIBLE; onItemClick ignores taps until then.
     */
    private boolean isHeaderHidden() {
        return contentView.getVisibility() != View.VISIBLE;
    }

    private void updateEmptyView() {
        // A null list counts as empty, so size is 0 both before the first load and after the last
        // row is removed.
        int size = this.providers != null && !this.providers.isEmpty() ? this.providers.size() : 0;
        if (size == 0) {
            // The empty_view text is also the Edit/Cancel toggle, so with no providers the toggle
            // is hidden rather than showing an empty message.
            this.emptyText.setVisibility(View.GONE);
        } else {
            this.emptyText.setVisibility(View.VISIBLE);
            this.emptyText.setText(getString(R.string.edit));
        }
    }

    /**
     * Returns true only when the list is empty and a host activity exists to finish; callers
     * return straight away in that case so they do not touch views that are going away.
     */
    private boolean finishIfEmpty() {
        if ((this.providers == null || this.providers.isEmpty()) && getHostActivity() != null) {
            getHostActivity().finish();
            return true;
        }
        return false;
    }

    private void openMaps(Provider provider) {
        // For example, latitude 40.1, longitude -3.5 and address "1 Main St" build
        // "geo:40.1,-3.5?q=1%20Main%20St", since Uri.encode turns the space into %20.
        Uri parse = Uri.parse(new StringBuilder("geo:").append(provider.getLatitude()).append(",").append(provider.getLongitude()).append("?q=").append(Uri.encode(provider.getFullAddress())).toString());
        Intent intent = new Intent("android.intent.action.VIEW", parse);
        intent.setPackage("com.google.android.apps.maps");
        // The intent is restricted to one package, so if nothing resolves it, the tap does nothing
        // instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    private void requestNextPage() {
        // Set before fetching so further scroll events do not request the same page again;
        // showDoctors clears it when the page arrives.
        this.loading = true;
        this.adapter.setFooterEnabled(true);
        this.adapter.refreshLast();
        // pageOffset is the offset from the last NextPage received, so each request continues
        // where the previous page ended.
        this.presenter.fetchPage(this.pageOffset);
    }

    public static DoctorListFragment newInstance() {
        Bundle args = new Bundle();
        DoctorListFragment fragment = new DoctorListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves selection mode: hides Select All and Confirm, restores the Edit text and colour, and
     * empties the selected list.
     */
    private void resetSelection() {
        this.selectAllText.setVisibility(View.GONE);
        this.emptyText.setText(getString(R.string.edit));
        this.emptyText.setTextColor(androidx.core.content.ContextCompat.getColor(this.emptyText.getContext(), R.color.toggle_button_selected_text));
        this.adapter.setSelectable(false);
        this.selectionMode = false;
        this.confirmButton.setVisibility(View.GONE);
        this.selected.clear();
    }

    /**
     * Only providers not yet flagged are added, so pressing Select All twice does not add the same
     * provider to selected twice.
     */
    private void selectAll() {
        if (this.providers != null && !this.providers.isEmpty()) {
            for (Provider provider : this.providers) {
                if (!provider.isSelected()) {
                    provider.setSelected(true);
                    this.selected.add(provider);
                }
            }
            // A full refresh is needed because the selected flag changed on every row, not just
            // one.
            this.adapter.notifyDataSetChanged();
            this.confirmButton.setVisibility(View.VISIBLE);
        }
    }

    private void initRecyclerView(View root) {
        this.recyclerView = root.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getHostActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        // The fragment serves as the item click, selection change and edit callback for the
        // adapter.
        this.adapter = new SelectableProviderAdapter(this, this, this, false);
        this.adapter.setShowFooter(true);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any scroll clears the adapter's selection state before the paging check runs.
                DoctorListFragment.this.adapter.clearSelection();
                int visibleItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                // Example: totalCount 50, 20 items loaded, 8 visible from position 12; 8 + 12 = 20
                // is at least 20, so the next page is requested. findFirstVisibleItemPosition
                // returns -1 when nothing is shown, which the last check rules out.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                // Load the next page once the end of the list comes into view
                if (!DoctorListFragment.this.loading && !DoctorListFragment.this.endReached && totalItemCount < DoctorListFragment.this.totalCount && visibleItemCount + firstVisiblePosition >= totalItemCount && firstVisiblePosition >= 0) {
                    DoctorListFragment.this.requestNextPage();
                }
            }
        });
    }

    /**
     * Runs 250 ms later. The isAdded check covers the fragment being detached in the meantime. The
     * preference is written before the dialog is shown, so it shows once.
     */
    private void showDelayedDialog() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!DoctorListFragment.this.isAdded() || AppPref.isDoctorDeleteTutorial()) {
                    return;
                }
                AppPref.setDoctorDeleteTutorial(true);
                // The dialog is built with the host activity, so it depends on the isAdded check
                // above having passed.
                new ChoiceDialog(DoctorListFragment.this.getHostActivity(), DoctorListFragment.this.getString(R.string.my_doctors_tutorial), DoctorListFragment.this.getString(R.string.my_doctors_tutorial_desc), null).show();
            }
        }, 250);
    }

    private void updateMenu(List<Provider> providers) {
        // When the adapter reports location access, the menu and the Edit toggle are left as they
        // are.
        if (this.adapter.hasLocationAccess()) {
            return;
        }
        if (this.saveMenuItem != null) {
            // saveMenuItem is null until onCreateOptionsMenu runs; that method applies the same
            // visibility rule itself.
            this.saveMenuItem.setVisible(providers != null && !providers.isEmpty());
        }
        updateEmptyView();
    }

    @Override
    protected void onContentViewCreated(View root) {
        super.onContentViewCreated(root);
        AnalyticsTracker.trackBundle(AnalyticsEvent.MY_DOCTOR_OPENED.eventName, AnalyticsTracker.newUserBundle());
        // contentView now refers to the progress animation view, which isHeaderHidden checks.
        this.contentView = root.findViewById(R.id.field_image);
        com.bumptech.glide.Glide.with(this.contentView).load(R.drawable.progress_animation).into(this.contentView);
        this.selectAllText = root.findViewById(R.id.action_btn);
        this.emptyText = root.findViewById(R.id.empty_view);
        this.confirmButton = root.findViewById(R.id.confirm);
        this.selectedLayout = root.findViewById(R.id.selected);
        this.selectAllText.setText(getString(R.string.selectAll));
        this.selectAllText.setTextColor(androidx.core.content.ContextCompat.getColor(this.selectAllText.getContext(), R.color.toggle_button_selected_text));
        this.selectAllText.setVisibility(View.GONE);
        // All three controls route to onClick below, which switches on the view id.
        this.selectAllText.setOnClickListener(this);
        this.emptyText.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // The adapter must exist before loadDoctors, because showDoctors writes to it when the
        // data arrives.
        initRecyclerView(root);
        this.presenter = new MyDoctorsPresenter(this);
        this.presenter.loadDoctors();
    }

    @Override
    public void onEditRequested() {
        if (!isAdded()) {
            return;
        }
        setControlsEnabled(false);
    }

    @Override
    public void onSwipeReset() {
        if (!isAdded()) {
            return;
        }
        setControlsEnabled(true);
        if (finishIfEmpty()) {
            return;
        }
        updateMenu(this.providers);
    }

    @Override
    public void setProgressVisible(boolean visible, long id) {
    }

    public void setControlsEnabled(boolean enabled) {
        // Re-enabling also schedules the one-time tutorial dialog; disabling stores the touch
        // blocker so it can be removed later.
        if (enabled) {
            UiUtils.removeTouchListener(this.recyclerView, this.scrollState);
            showDelayedDialog();
        } else {
            this.scrollState = UiUtils.disableRecyclerTouch(this.recyclerView);
        }
        if (this.saveMenuItem != null) {
            this.saveMenuItem.setEnabled(enabled);
        }
        this.emptyText.setEnabled(enabled);
    }

    /**
     * Rebuilds selectedLayout from the selected list each time, logging a share event per
     * provider.
     */
    public void addSelectedViews() {
        this.selectedLayout.removeAllViews();
        for (Provider item : this.selected) {
            View listView = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_shared_doc, this.selectedLayout, false);
            // The value 4 is passed through to ProviderViewBinder unchanged.
            this.selectedLayout.addView(ProviderViewBinder.bindProviderView(listView, item, 4));
            AnalyticsTracker.logMyDoctorResultShare(item.getProviderID());
        }
        // The capture waits for a layout pass so the rows have a real height to draw at.
        this.selectedLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed after its first callback whichever branch runs, so a
                // capture happens only if the height is non-zero on that pass.
                if (DoctorListFragment.this.selectedLayout.getHeight() != 0) {
                    Bitmap bitmap = DocumentUtils.captureView(DoctorListFragment.this.selectedLayout);
                    if (bitmap == null) {
                        DoctorListFragment.this.selectedLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    // Progress stays on until BitmapSaveTask.onPostExecute turns it off.
                    DoctorListFragment.this.showProgress(true);
                    // The measured height goes to the task as heights[0] and is used as the PDF
                    // page height.
                    new BitmapSaveTask(bitmap).execute(new Integer[]{Integer.valueOf(DoctorListFragment.this.selectedLayout.getHeight())});
                }
                DoctorListFragment.this.selectedLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onBookmarkResult(Provider provider, boolean success) {
    }

    @Override
    public void onUnbookmarkResult(Provider provider, boolean success) {
        if (!isAdded()) {
            return;
        }
        showProgress(false);
        // On failure the list is reloaded from the presenter, bringing back the row onEditItem
        // removed beforehand.
        if (!success) {
            this.providers = this.presenter.getDoctors();
            this.adapter.setItems(this.providers);
        } else {
            // Only a successful removal is logged, with the provider's full name.
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.DOCUMENT_NAME.value, provider.getFullName());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_UNSAVED.eventName, bundle);
        }
        // Runs for success and failure alike, so an empty list after a successful delete closes
        // the screen.
        if (finishIfEmpty()) {
            return;
        }
        updateMenu(this.providers);
    }

    @Override
    public void onItemClick(int position, Provider dataModel, View view) {
        if (isHeaderHidden() && dataModel != null) {
            openMaps(dataModel);
        }
    }

    @Override
    public void showDoctors(List<Provider> provider, NextPage nextPage) {
        // Results can arrive after the fragment has been detached; they are dropped in that case.
        if (!isAdded()) {
            return;
        }
        showProgress(false);
        this.loading = false;
        String nextUrl = "";
        if (nextPage != null) {
            this.totalCount = nextPage.getTotalSearchCount();
            this.pageOffset = nextPage.getOffset();
            nextUrl = nextPage.getNextUrl();
        } else {
            // Without paging data, the batch is treated as the whole result, so totalCount equals
            // its size and the scroll listener never pages past it.
            this.totalCount = provider != null ? provider.size() : 0;
        }
        // The list is replaced on the first load or when nextUrl is non-empty and equals "DB" in
        // any case; otherwise the batch is appended. Example: with 20 loaded and a 20-row batch, a
        // "DB" URL leaves 20 rows and any other URL gives 40.
        if (this.providers == null || (!UiUtils.isEmptyText(nextUrl) && nextUrl.equalsIgnoreCase("DB"))) {
            this.providers = provider;
        } else if (provider != null) {
            this.providers.addAll(provider);
        }
        // Returning here leaves the footer and the adapter's items unchanged.
        if (this.adapter.hasLocationAccess() || finishIfEmpty()) {
            return;
        }
        this.adapter.setFooterEnabled(false);
        if (provider != null) {
            // An empty page marks the end, which stops further scroll-triggered requests.
            this.endReached = provider.isEmpty();
        } else if (this.adapter != null) {
            // With a null batch, endReached keeps its old value and only the last row, the footer,
            // is redrawn.
            this.adapter.refreshLast();
        }
        this.adapter.setItems(this.providers);
        updateMenu(this.providers);
    }

    @Override
    public void showError(String message) {
    }

    public void shareFile(String path) {
        this.exportFile = new File(path);
        if (getHostActivity() != null) {
            // getUriForFile requires the authority to match a FileProvider declared by the app; it
            // throws if the file lies outside that provider's configured paths.
            Uri uri = FileProvider.getUriForFile(getHostActivity(), "com.fenrimex.android.provider", this.exportFile);
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.SUBJECT", String.format(getString(R.string.share_export_subject), getString(R.string.my_doctors)));
            // An empty string fills the first format argument of the share text.
            shareIntent.putExtra("android.intent.extra.TEXT", String.format(getString(R.string.share_export_text), "", getString(R.string.my_doctors)));
            shareIntent.setType("application/pdf");
            shareIntent.putExtra("android.intent.extra.STREAM", uri);
            // Flag value 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the receiving app read the
            // content URI.
            shareIntent.addFlags(1);
            startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_export_title)), 10);
        }
    }

    @Override
    public void onEditItem(int position, Provider item) {
        showProgress(true);
        // The provider is read before the remove on the next line; in the other order it would
        // unbookmark the following row. position must be in range or get throws.
        this.presenter.unbookmarkDoctor(this.providers.get(position));
        this.providers.remove(position);
        this.adapter.setItems(this.providers);
        this.adapter.notifyDataSetChanged();
        updateMenu(this.providers);
        // Only the analytics call uses item; the removal goes by position.
        AnalyticsTracker.logMyDoctorBookmarkDelete(item != null ? item.getProviderID() : null);
    }

    @Override
    public void onSelectionChanged(int position, boolean checked) {
        // Positions outside the list are ignored, but the Confirm button is still updated.
        if (this.providers != null && position > -1 && position < this.providers.size()) {
            if (checked) {
                this.selected.add(this.providers.get(position));
            } else {
                // List.remove(Object) drops the first entry equal to this provider.
                this.selected.remove(this.providers.get(position));
            }
        }
        // Confirm is visible exactly when at least one provider is selected.
        if (this.selected.isEmpty()) {
            this.confirmButton.setVisibility(View.GONE);
        } else {
            this.confirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.action_btn:
                // Select All acts only in selection mode.
                if (this.selectionMode) {
                    selectAll();
                    return;
                }
                return;
            case R.id.confirm:
                addSelectedViews();
                return;
            case R.id.empty_view:
                if (this.selectionMode) {
                    resetSelection();
                    return;
                }
                // Entering selection mode: Select All appears, the toggle reads Cancel, and rows
                // become checkable.
                this.selectAllText.setVisibility(View.VISIBLE);
                this.emptyText.setText(getString(R.string.cancel));
                this.emptyText.setTextColor(androidx.core.content.ContextCompat.getColor(this.emptyText.getContext(), R.color.potential_text_color));
                this.selectionMode = true;
                this.adapter.setSelectable(true);
                return;
            default:
                return;
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and saveMenuItem stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_save_selections, menu);
        this.saveMenuItem = menu.findItem(R.id.action_save);
        // Covers data that arrived before the menu was created, since updateMenu skips a null
        // item.
        this.saveMenuItem.setVisible(this.providers != null && !this.providers.isEmpty());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_saved_doctor, container, false);
    }

    @Override
    public void showProgress(boolean show) {
        super.showProgress(show);
        if (show) {
            // While busy, the three controls and the save item are disabled so no second action
            // starts.
            showLoading(0L, new View[]{this.selectAllText, this.emptyText, this.confirmButton});
            if (this.saveMenuItem != null) {
                this.saveMenuItem.setEnabled(false);
                return;
            }
            return;
        }
        hideLoading(new View[]{this.selectAllText, this.emptyText, this.confirmButton});
        if (this.saveMenuItem != null) {
            this.saveMenuItem.setEnabled(true);
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public void onDestroy() {
        // Adapter state is reset only in the location access case.
        if (this.adapter != null && this.adapter.hasLocationAccess()) {
            this.adapter.resetState();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the exported PDF from a previous share when the view goes away.
        DocumentUtils.deleteRecursively(this.exportFile);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            Bundle dataBundle = new Bundle();
            // The current providers are handed to the host activity as a parcelable array under
            // result code 38.
            dataBundle.putParcelableArray("savedDoctors", AppUtils.toParcelableArray(this.providers));
            getHostActivity().onTaskResult(38, dataBundle);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Writes the captured bitmap to a PDF off the main thread, then clears the rendered rows and
     * opens the share chooser on the main thread.
     */
    private class BitmapSaveTask extends AsyncTask<Integer, Void, String> {
        Bitmap bitmap;

        BitmapSaveTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(Integer... heights) {
            // Returns null when the host activity is gone, so no file is written and onPostExecute
            // skips sharing.
            if (DoctorListFragment.this.getHostActivity() != null) {
                return DocumentUtils.saveBitmapAsPdf(DoctorListFragment.this.getHostActivity(), this.bitmap, heights[0], true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String path) {
            // The rows built by addSelectedViews are removed whether or not saving succeeded.
            DoctorListFragment.this.selectedLayout.removeAllViews();
            if (path != null) {
                DoctorListFragment.this.shareFile(path);
            }
            DoctorListFragment.this.showProgress(false);
        }
    }
}
