/*
 * Shows provider search results one page at a time. It has a row of page-number buttons, prev/next
 * controls, disclaimer text, bookmark toggles, a save menu item that hands the results to the
 * host, and a way to share selected results as a PDF. The factory methods store providerType (4
 * for doctor, 3 for dentist), browseType and the request; onCreate unpacks them and builds both
 * presenters, and onContentViewCreated binds the views and starts the doctor search. Results
 * return through showSearchResults or showSearchFailure, which refresh the save menu and
 * disclaimer and call updateResults; the first non-zero count builds the page window. In selection
 * mode the chosen providers are drawn into printContainer and captured as a bitmap, and a
 * background task writes the PDF that shareDocument sends through a chooser.
 */
package app.doctor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.provider.FindADoctorRequest;
import com.fenrimex.android.network.models.request.provider.SearchDentistRequest;
import com.fenrimex.android.network.models.response.provider.AdditionalInfo;
import com.fenrimex.android.network.models.response.provider.NextPage;
import com.fenrimex.android.ui.common.views.CustomTextView;
import com.fenrimex.android.ui.provider.activities.DisclaimerActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.DocumentUtils;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.ProviderViewBinder;
import com.fenrimex.android.utils.UiUtils;

import activity.result.contract.StartActivityForResultContract;

import app.adapter.base.SelectionChangeListener;
import app.adapter.base.DialogCallback;
import app.adapter.base.ItemClickListener;
import app.adapter.base.LinkClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.adapter2.NumberAdapter;
import app.adapter2.SelectableProviderAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.dialogs.ChoiceDialog;
import app.doctor2.DoctorSearchPresenter;
import app.doctor2.DoctorSearchView;
import app.doctor2.MyDoctorsPresenter;
import app.doctor2.MyDoctorsView;
import app.location.ui.GifLoadingDialog;
import app.ui.base.LoadingFragment;

import org.parceler.Parcels;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the view for both presenters and as the listener for row clicks, page-number taps
 * (onPageChanged), selection changes and retry. It also registers itself as the click listener for
 * its buttons, and onClick dispatches on view id.
 */
public class PagedProviderResultsFragment extends LoadingFragment implements ItemClickListener<Provider>, DoctorSearchView,
        NumberListener, SelectionChangeListener, MyDoctorsView, RetryListener {

    /**
     * Passed as the tag argument to DialogUtils.showLogFailureDialog in showMessage.
     */
    public static final String TAG = "n";
    /**
     * pageSize feeds getPageCount. pageIndex is the 1-based page last asked for, and requestPage
     * copies it into the request.
     */
    private int pageSize = 10, pageIndex = 1;
    /**
     * The page numbers shown in the horizontal list, always built as a consecutive ascending run;
     * loadPageWindow builds or shifts it and hands it to horizontalAdapter.
     */
    private List<Integer> pageNumbers = new ArrayList<>();
    /**
     * pagingStarted becomes true once the first window is built, so later calls shift the window
     * instead of rebuilding it. goingBack picks the direction of that shift and is set by the
     * prev/next clicks.
     */
    private boolean pagingStarted, goingBack;
    /**
     * Only one of the two requests is unpacked in onCreate, chosen by providerType; the other
     * stays null, which createDisclaimerListener relies on to tell dentist mode apart.
     */
    private FindADoctorRequest doctorRequest;
    private SearchDentistRequest dentistRequest;
    /**
     * providers stays null until the first presenter callback and is replaced by every result or
     * failure callback. selectedProviders gathers items picked in selection mode and is emptied by
     * resetSelectionMode.
     */
    private List<Provider> providers, selectedProviders = new ArrayList<>();

    private TextView nextButton, prevButton, countText;
    private TextView actionText, disclaimerHeading;
    private LinearLayout actionBarLayout;
    private RecyclerView resultsList, horizontalList;
    private RelativeLayout headerLayout;
    private SelectableProviderAdapter resultsAdapter;
    private NumberAdapter horizontalAdapter;

    private DoctorSearchPresenter doctorPresenter;
    private MyDoctorsPresenter bookmarkPresenter;
    private GifLoadingDialog progressDialog;
    private AlertDialog dialog;
    /**
     * Kept across pages so a later disclaimer refresh or the read-more link can reuse info that
     * arrived with an earlier page.
     */
    private AdditionalInfo additionalInfo;
    /**
     * The last state disclaimer shown; it is the text DisclaimerActivity receives, and
     * resetSelectionMode checks it before showing the disclaimer again.
     */
    private String disclaimerText;
    private CustomTextView disclaimerView;
    private LinearLayout disclaimerLayout, stateDisclaimerLayout, printContainer;
    private boolean allowBookmark;
    private Button saveButton;
    private boolean isSelectMode;
    /**
     * The last PDF written for sharing; onDestroyView deletes it.
     */
    private File shareFile;
    /**
     * resultCount is the total number of results from the presenter. A value of -1 shows the
     * load-more label and skips the result-count analytics event.
     */
    private int resultCount, browseType, providerType;
    private LinkClickListener disclaimerListener;
    private Menu optionsMenu;

    /**
     * Makes sure only one failure dialog is shown until onRetry clears the flag.
     */
    private boolean errorShown = false;

    /**
     * ========================================================================
     * Pagination code
     * ========================================================================
     */
    private void updatePageWindow() {
        // Works on the window as it stands before the shift; onClick has already set pageIndex and
        // goingBack. Example with 23 pages: from window 16–20, currentLast is 20, so
        // remainingPages is 3.
        int currentLast = pageNumbers.get(pageNumbers.size() - 1);
        int pageCount = getPageCount();
        int remainingPages = pageCount - currentLast;
        int numbers = 5;
        // When five or fewer pages remain, the forward window is trimmed to that many and next is
        // greyed: 16–20 becomes 21, 22, 23.
        if (remainingPages <= 5) {
            numbers = remainingPages;
            setNextEnabled(false);
        }
        // A window that starts at 6 lands on 1–5 when shifted back, so prev is greyed. In the
        // forward branch, setPrevEnabled(true) below overrides this, so it only sticks when going
        // back.
        if (pageNumbers.get(0) - 5 == 1) {
            setPrevEnabled(false);
        }
        // Going Forward
        if (!goingBack) {
            int startPage = pageNumbers.get(0);
            pageNumbers.clear();
            for (int i = 0; i < numbers; i++) {
                // Each new number is the old first number plus five plus the loop offset, so 1–5
                // becomes 6–10 and 6–10 becomes 11–15.
                pageNumbers.add(startPage + 5);
                startPage++;
            }
            setPrevEnabled(true);
        }
        // Going Back
        else {
            int startPage = pageNumbers.get(0);
            pageNumbers.clear();
            // Going back always rebuilds five numbers, even from a trimmed window: 21–23 becomes
            // 16–20. Next is then re-enabled, undoing any greying from the remainingPages check
            // above.
            for (int i = 0; i < 5; i++) {
                pageNumbers.add(startPage - 5);
                startPage++;
            }
            setNextEnabled(true);
        }
    }

    private void buildInitialPageWindow() {
        // The first window is pages 1 to min(5, pageCount). For example, 37 results give 4 pages,
        // so the window is 1–4 and next is greyed. A count of -1 gives 0 pages here, so the window
        // stays empty.
        int pageCount = getPageCount(), numbers = 5;
        if (pageCount <= 5) {
            numbers = pageCount;
            setNextEnabled(false);
        }
        for (int i = 1; i <= numbers; i++) {
            pageNumbers.add(i);
        }
        // Set here so that every later loadPageWindow call goes to updatePageWindow.
        pagingStarted = true;
        setPrevEnabled(false);
    }

    private int getPageCount() {
        // Ceiling division by pageSize: 230 results give 23 pages, 231 give 24, and 0 gives 0.
        int pageCount = resultCount / pageSize;
        if (resultCount % pageSize > 0) {
            pageCount = pageCount + 1;
        }
        return pageCount;
    }

    private void updateDisclaimer(AdditionalInfo additionalInfo) {
        // With no results the whole disclaimer block is hidden, and any stored info is left
        // untouched.
        if (providers == null || providers.isEmpty()) {
            disclaimerLayout.setVisibility(View.GONE);
            return;
        }
        // Runs only for the first results or while the disclaimer is hidden, so paging does not
        // rebuild a disclaimer that is already on screen.
        if (!pagingStarted || disclaimerLayout.getVisibility() == View.GONE) {
            disclaimerLayout.setVisibility(View.VISIBLE);
            // A null argument keeps the info stored from an earlier page; the block is hidden only
            // when no info has ever arrived.
            if (additionalInfo != null) {
                this.additionalInfo = additionalInfo;
            }
            if (this.additionalInfo == null) {
                disclaimerLayout.setVisibility(View.GONE);
                return;
            }
            // Overwrites the detail heading and description with localized strings before the info
            // object reaches DisclaimerActivity.
            this.additionalInfo.setDisclaimerDetailHeading(getString(R.string.doctor_provided_by_google));
            this.additionalInfo.setDisclaimerDetailDesc(getString(R.string.location_data_imagery_provided_by_nhac));
            // When the passed info has both state disclaimer fields, its text is shown truncated
            // in disclaimerLayout and the separate state heading layout is hidden. Otherwise it is
            // the other way round.
            if (!TextUtils.isEmpty(additionalInfo.getStateDisclaimerHtml()) && !TextUtils.isEmpty(additionalInfo.getStateDisclaimer())) {
                stateDisclaimerLayout.setVisibility(View.GONE);
                disclaimerLayout.setVisibility(View.VISIBLE);
                disclaimerHeading.setText(getString(R.string.view_disclaimer_details));
                showStateDisclaimer(additionalInfo.getStateDisclaimer());
            } else {
                stateDisclaimerLayout.setVisibility(View.VISIBLE);
                disclaimerLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateSaveMenu() {
        // The save item is shown only when there are results and the menu, its item and the host
        // activity all exist. In every other case it is hidden, if it exists.
        if (providers == null || providers.isEmpty() || optionsMenu == null || optionsMenu.findItem(R.id.save) == null || getHostActivity() == null) {
            if (optionsMenu != null && optionsMenu.findItem(R.id.save) != null) {
                optionsMenu.findItem(R.id.save).setVisible(false);
            }
        } else {
            // Marks the host activity's result as RESULT_OK whenever results are available.
            getHostActivity().setResult(Activity.RESULT_OK);
            optionsMenu.findItem(R.id.save).setVisible(true);
        }
    }

    private void updateResults(int count, boolean submitList) {
        // The submitList flag is passed straight to the adapter: false from showSearchResults and
        // true from showSearchFailure.
        resultsAdapter.setItemsCompact(providers, submitList);
        // Scrolls to the top because each page replaces the list rather than appending to it.
        resultsList.scrollToPosition(0);
        setResultCount(count);
    }

    private void setResultCount(int count) {
        // The count is logged before it is stored; logResultCount skips -1 on its own.
        logResultCount(count);
        resultCount = count;
        // Zero results send the no-result event, show a count of 0, hide the share action and
        // never build the page window.
        if (resultCount == 0) {
            AnalyticsTracker.logDoctorSearchNoResult();
            countText.setText(String.format(Locale.getDefault(), getString(R.string.provider_result_count), resultCount));
            actionText.setVisibility(View.GONE);
        } else {
            // The first non-zero count builds the page window and reveals the header. Later counts
            // only update the text.
            if (!pagingStarted) {
                loadPageWindow();
                headerLayout.setVisibility(View.VISIBLE);
            }
            if (resultCount != 0) {
                if (resultCount == -1) {
                    countText.setText(getString(R.string.load_more));
                } else {
                    countText.setText(String.format(Locale.getDefault(), getString(R.string.provider_result_count), resultCount));
                }
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(getString(R.string.share_results));
            }
        }
    }

    /**
     * Built once in onContentViewCreated and passed as the "view more" link handler whenever
     * showStateDisclaimer truncates the text.
     */
    private void createDisclaimerListener() {
        disclaimerListener = new LinkClickListener() {
            @Override
            public void onLinkClicked(String link) {
                // Dentist mode (no doctor request), and any doctor search whose name is not
                // "dental" ignoring case, open the plain disclaimerText. Only a "dental" doctor
                // search opens the stored additionalInfo.
                if (doctorRequest == null) {
                    DisclaimerActivity.startWithText(getHostActivity(), getString(R.string.disclaimer),
                            disclaimerText, browseType);
                } else if (UiUtils.isEmptyText(doctorRequest.getDoctorName()) || !doctorRequest.getDoctorName().equalsIgnoreCase("dental")) {
                    DisclaimerActivity.startWithText(getHostActivity(), getString(R.string.disclaimer),
                            disclaimerText, browseType);
                } else {
                    DisclaimerActivity.startWithAdditionalInfo(getHostActivity(), additionalInfo, browseType);
                }
            }
        };
    }

    private void openMaps(Provider provider) {
        // Builds a geo URI with the coordinates and uses the full address as the search query.
        String uri = "geo:" + provider.getLatitude() + "," + provider.getLongitude() + "?q=" + provider.getFullAddress();
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // The intent is limited to the Google Maps package and started only if that app resolves;
        // otherwise the tap does nothing.
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    private void requestPage() {
        if (providerType == 4) {
            // For doctors, the page number is written into the stored request and the search is
            // resubmitted. Results come back through showSearchResults or showSearchFailure.
            doctorRequest.setPageNumber(pageIndex);
            doctorPresenter.submitSearch(doctorRequest);
        } else {
            dentistRequest.setPageNumber(pageIndex);
        }
    }

    private void loadPageWindow() {
        // Builds the first window or shifts the current one, then always pushes the new numbers to
        // the horizontal adapter.
        if (!pagingStarted) {
            buildInitialPageWindow();
        } else {
            updatePageWindow();
        }
        horizontalAdapter.setNumbers(pageNumbers);
    }

    /**
     * ========================================================================
     * ACTIONS / CALLBACKS
     * ========================================================================
     */
    public void createPdfDocument() {
        // Inflates one item_provider row per selected provider into the hidden printContainer. The
        // binder gets type 4 for doctors and 3 otherwise, matching providerType.
        for (Provider provider : selectedProviders) {
            View v = LayoutInflater.from(getHostActivity()).inflate(R.layout.item_provider, printContainer, false);
            if (providerType == 4) {
                printContainer.addView(ProviderViewBinder.bindProviderView(v, provider, 4));
            } else {
                printContainer.addView(ProviderViewBinder.bindProviderView(v, provider, 3));
            }
        }
        // The capture has to wait for a layout pass, because the bitmap and the page height come
        // from the laid-out container.
        printContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A zero height means nothing was laid out, so no capture or PDF is made on that
                // pass.
                if (printContainer.getHeight() != 0) {
                    Bitmap bitmap = DocumentUtils.captureView(printContainer);
                    if (bitmap == null) {
                        printContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        return;
                    }
                    // The height is passed to the task as the page-height argument for
                    // saveBitmapAsPdf; the progress dialog stays up until onPostExecute.
                    showProgress(true);
                    new BitmapPrintTask(bitmap).execute(printContainer.getHeight());
                }
                // The listener removes itself after its first call whether or not a capture
                // happened, so there is only one attempt per save.
                printContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void logResultCount(int resultCount) {
        // Skips -1 because that value marks an unknown count rather than a real total.
        if (resultCount != -1) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            // The analytics parameter holds the count as a string.
            bundle.putString(AnalyticsParam.RESULT_COUNT.value, resultCount + "");
            AnalyticsTracker.trackBundle(AnalyticsEvent.FIND_PROVIDER_RESULT.eventName, bundle);
        }
    }

    /**
     * ========================================================================
     * LIFECYCLE / UI
     * ========================================================================
     */
    public static PagedProviderResultsFragment newDentistInstance(int browseType, SearchDentistRequest request) {
        PagedProviderResultsFragment fragment = new PagedProviderResultsFragment();
        Bundle args = new Bundle();
        // Type 3 marks a dentist search. No allowBookMark flag is stored, so setupRecyclerViews
        // turns bookmarks off for this instance.
        args.putInt("provider_type", 3);
        args.putInt("browse_type", browseType);
        args.putParcelable("find_dentist_request", Parcels.wrap(request));
        fragment.setArguments(args);
        return fragment;
    }

    // Doctor constructor
    public static PagedProviderResultsFragment newDoctorInstance(boolean saveInDropDown, FindADoctorRequest request) {
        PagedProviderResultsFragment fragment = new PagedProviderResultsFragment();
        Bundle args = new Bundle();
        // Type 4 marks a doctor search. No browse_type is stored, so onCreate reads the Bundle
        // default of 0.
        args.putInt("provider_type", 4);
        args.putParcelable("find_doctor_request", Parcels.wrap(request));
        args.putBoolean("allowBookMark", saveInDropDown);
        fragment.setArguments(args);
        return fragment;
    }

    private void updateProviderSaved(Provider provider, boolean bookmarked) {
        // Finds the row using Provider.equals; if the provider is not in the current page, nothing
        // changes.
        int index = providers.indexOf(provider);
        if (index == -1) return;
        if (bookmarked) {
            provider.setIsDoctorSaved(true);
        } else {
            provider.setIsDoctorSaved(false);
        }
        // Writes the updated provider back and resets the adapter's items so the bookmark state is
        // redrawn.
        providers.set(index, provider);
        resultsAdapter.setItems(providers);
    }

    private void resetSelectionMode() {
        // Undoes the selection-mode UI that onClick sets up: the count and share labels, their
        // colours, the adapter's selectable state, the save button and the action bar.
        countText.setText(String.format(Locale.getDefault(), getString(R.string.provider_result_count), resultCount));
        actionText.setText(getString(R.string.share_results));
        countText.setTextColor(ContextCompat.getColor(countText.getContext(), R.color.colorBlackMedium));
        actionText.setTextColor(ContextCompat.getColor(actionText.getContext(), R.color.colorBlueText));
        isSelectMode = false;
        resultsAdapter.setSelectable(false);
        saveButton.setVisibility(View.GONE);
        actionBarLayout.setVisibility(View.VISIBLE);
        // Set disclaimer visible
        if ((providerType == 4 || this.browseType == 9)
                && !TextUtils.isEmpty(disclaimerText)) {
            disclaimerLayout.setVisibility(View.VISIBLE);
        }
        // Only the list of picks is emptied here; the per-item selected flags are not touched.
        selectedProviders.clear();
    }

    private void selectAll() {
        if (providers == null || providers.isEmpty()) {
            return;
        }
        // Providers that are already selected are skipped, so selectAll adds no duplicates to
        // selectedProviders.
        for (Provider provider : providers) {
            if (!provider.isSelected()) {
                provider.setSelected(true);
                selectedProviders.add(provider);
            }
        }
        // A full adapter refresh redraws every checkbox, and the save button appears because the
        // selection is now non-empty.
        resultsAdapter.notifyDataSetChanged();
        saveButton.setVisibility(View.VISIBLE);
    }

    private void showStateDisclaimer(String disclaimer) {
        disclaimerText = disclaimer;
        // The full text is set with no line limit first, so the line count read after layout
        // reflects the whole disclaimer.
        disclaimerView.setMaxLines(Integer.MAX_VALUE);
        disclaimerView.setText(disclaimer);
        disclaimerLayout.setVisibility(View.VISIBLE);
        // Posting defers the line count until the view has been laid out; before that getLineCount
        // would not reflect the text width.
        disclaimerView.post(new Runnable() {
            @Override
            public void run() {
                int lines = disclaimerView.getLineCount();
                // With browseType 9 the text is always truncated with a view-more link, to 1 line
                // if it fits on one and to 2 otherwise. For other browse types it is truncated
                // only past 2 lines.
                if (browseType == 9) {
                    if (lines == 1) {
                        disclaimerView.setTruncatedText(1, getString(R.string.text_view_more), disclaimerListener);
                    } else {
                        disclaimerView.setTruncatedText(2, getString(R.string.text_view_more), disclaimerListener);
                    }
                } else {
                    if (lines > 2) {
                        disclaimerView.setTruncatedText(2, getString(R.string.text_view_more), disclaimerListener);
                    }
                }
            }
        });
    }

    private void setupRecyclerViews(View v) {
        resultsList = v.findViewById(R.id.doctor_list);
        LinearLayoutManager llm = new LinearLayoutManager(getHostActivity());
        resultsList.setLayoutManager(llm);
        allowBookmark = false;
        if (getArguments() != null) {
            // Only doctor instances store this flag, so dentist lists never allow bookmarking.
            allowBookmark = getArguments().getBoolean("allowBookMark", false);
        }
        resultsAdapter = new SelectableProviderAdapter(this, this, allowBookmark);
        resultsList.setAdapter(resultsAdapter);

        horizontalList = v.findViewById(R.id.horizontal_list);
        LinearLayoutManager llm2 = new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false);
        horizontalList.setLayoutManager(llm2);
        // The horizontal adapter is created here but attached only later, in
        // onContentViewCreated's layout listener, once the list width is known.
        horizontalAdapter = new NumberAdapter(this);
        horizontalList.setHasFixedSize(true);
    }

    private void showBookmarkHint() {

        // Shown at most once: the preference is set right after the dialog is shown, and the hint
        // is skipped when bookmarking is off.
        if (!allowBookmark || AppPref.isDoctorBookMarkInfoShown()) {
            return;
        }

        new ChoiceDialog(
                getHostActivity(),
                getString(R.string.doctor_book_mark_info_title),
                getString(R.string.doctor_book_mark_info_detail),
                null
        ).show();

        AppPref.setDoctorBookMarkInfoShown(true);
    }

    private void showDialog(String heading, String message, String positiveLabel, String negativeLabel, boolean autoDismiss) {
        // Any previous dialog is dismissed and dropped, so at most one choice dialog from this
        // fragment is on screen.
        if (dialog != null) {
            if (dialog.isShowing())
                dialog.dismiss();
            dialog = null;
        }
        dialog = DialogHelper.showChoiceDialog(requireContext(),
                heading,
                message,
                positiveLabel,
                negativeLabel,
                autoDismiss,
                new DialogCallback() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Text colour, chevron drawable and enabled state change together, so a greyed button also
     * ignores taps.
     */
    private void setNextEnabled(boolean enabled) {
        if (enabled) {
            nextButton.setTextColor(ContextCompat.getColor(nextButton.getContext(), R.color.colorHintOrange));
            nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                    .ic_chevron_right_orange_24dp, 0);
            nextButton.setEnabled(true);
        } else {
            nextButton.setTextColor(ContextCompat.getColor(nextButton.getContext(), R.color.gray_text));
            nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable
                    .ic_chevron_right_gray_24dp, 0);
            nextButton.setEnabled(false);
        }
    }

    private void setPrevEnabled(boolean enabled) {
        if (enabled) {
            prevButton.setTextColor(ContextCompat.getColor(prevButton.getContext(), R.color.colorHintOrange));
            prevButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .ic_chevron_left_orange_24dp, 0, 0, 0);
            prevButton.setEnabled(true);
        } else {
            prevButton.setTextColor(ContextCompat.getColor(prevButton.getContext(), R.color.gray_text));
            prevButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable
                    .ic_chevron_left_gray_24dp, 0, 0, 0);
            prevButton.setEnabled(false);
        }
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);
        countText = contentView.findViewById(R.id.count_text);
        disclaimerView = contentView.findViewById(R.id.disclaimer_text);
        disclaimerLayout = contentView.findViewById(R.id.disclaimer_layout);
        disclaimerHeading = contentView.findViewById(R.id.disclaimer_heading);
        headerLayout = contentView.findViewById(R.id.header_layout);
        nextButton = contentView.findViewById(R.id.next_button);
        prevButton = contentView.findViewById(R.id.prev_button);
        actionText = contentView.findViewById(R.id.view_as_map_text);
        saveButton = contentView.findViewById(R.id.save_button);
        printContainer = contentView.findViewById(R.id.print_container);
        stateDisclaimerLayout = contentView.findViewById(R.id.state_disclaimer_heading_layout);
        actionBarLayout = contentView.findViewById(R.id.action_bar_layout);
        stateDisclaimerLayout = contentView.findViewById(R.id.state_disclaimer_heading_layout);

        TextView disclaimerButton = contentView.findViewById(R.id.read_more_text);
        disclaimerButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        actionText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        countText.setOnClickListener(this);
        createDisclaimerListener();
        // The progress dialog exists only if a host activity was present here; showProgress and
        // setProgressVisible use it.
        if (getHostActivity() != null) {
            progressDialog = new GifLoadingDialog(getHostActivity());
            progressDialog.setCancelable(false);
        }
        setupRecyclerViews(contentView);
        final ViewTreeObserver viewTreeObserver = headerLayout.getViewTreeObserver();
        // Waits for a non-zero list width, gives it to the adapter so it can size the page
        // buttons, attaches the adapter, and then removes the listener.
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = horizontalList.getWidth();
                if (width > 0) {
                    headerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    horizontalAdapter.setTotalWidth(width);
                    horizontalList.setAdapter(horizontalAdapter);
                }
            }
        });
        // Only doctor searches start here. For dentists the disclaimer starts hidden.
        if (providerType == 4) {
            doctorPresenter.search(doctorRequest);
        } else {
            disclaimerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            providerType = getArguments().getInt("provider_type");
            browseType = getArguments().getInt("browse_type");
            if (providerType == 4) {
                doctorRequest = (FindADoctorRequest) Parcels.unwrap(getArguments().getParcelable("find_doctor_request"));
            } else {
                dentistRequest = (SearchDentistRequest) Parcels.unwrap(getArguments().getParcelable("find_dentist_request"));
            }
        }
        doctorPresenter = new DoctorSearchPresenter(this);
        bookmarkPresenter = new MyDoctorsPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_provider_number, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dismisses the progress dialog before the view goes away, then removes the shared PDF.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        DocumentUtils.deleteRecursively(shareFile);
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_map, menu);
        optionsMenu = menu;
        // The save item's first visibility depends on whether the presenter already holds
        // providers. After that, updateSaveMenu and showSearchFailure keep it in step.
        optionsMenu.findItem(R.id.save).setVisible(doctorPresenter.currentProviders() != null && !doctorPresenter.currentProviders().isEmpty());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.save) {
            Bundle bundle = new Bundle();
            // Sends the presenter's providers under the "dentists" key with request code 33 to the
            // host's onTaskResult.
            bundle.putParcelableArray("dentists", AppUtils.toParcelables(doctorPresenter.currentProviders()));
            getHostActivity().onTaskResult(33, bundle);
            AnalyticsTracker.logDoctorSearchListToMapSwitch();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPageChanged(int position, int page) {
        // Only the tapped page number is used; the window itself is not shifted, because taps pick
        // a page inside the visible window.
        pageIndex = page;
        requestPage();
    }

    @Override
    public void showDoctors(List<Provider> providers, NextPage next) {
    }

    @Override
    public void showSearchResults(List<Provider> providers, int resultCount, Object additionalInfoObj, int dataSource) {
        // Presenter callbacks can arrive after the fragment is detached; they are ignored then
        // because the views and getString need an attached fragment.
        if (!isAdded()) return;
        this.providers = providers;
        updateSaveMenu();
        if (this.providers != null && !this.providers.isEmpty()) {
            if (!pagingStarted || disclaimerLayout.getVisibility() == View.GONE) {
                // The extra info comes either as a plain state disclaimer string, shown directly,
                // or as an AdditionalInfo object handled by updateDisclaimer.
                if (additionalInfoObj instanceof String) {
                    showStateDisclaimer((String) additionalInfoObj);
                } else if (additionalInfoObj instanceof AdditionalInfo) {
                    updateDisclaimer((AdditionalInfo) additionalInfoObj);
                }
            }
            // The one-time bookmark hint appears only when some results came back.
            showBookmarkHint();
        } else {
            disclaimerLayout.setVisibility(View.GONE);
        }
        updateResults(resultCount, false);
    }

    @Override
    public void showSearchFailure(List<Provider> providers, int resultCount) {
        if (!isAdded()) return;
        // Whatever providers the failure carries are still shown, and the save item follows the
        // same visibility rules as updateSaveMenu.
        this.providers = providers;
        if (this.providers != null && !this.providers.isEmpty() && optionsMenu != null && optionsMenu.findItem(R.id.save) != null && getHostActivity() != null) {
            getHostActivity().setResult(Activity.RESULT_OK);
            optionsMenu.findItem(R.id.save).setVisible(true);
        } else if (optionsMenu != null) {
            optionsMenu.findItem(R.id.save).setVisible(false);
        }
        updateResults(resultCount, true);
    }

    @Override
    public void onRetry() {
        // Lets the next failure message open a dialog again.
        errorShown = false;
    }

    @Override
    public void onSelectionChanged(int position, boolean selected) {
        // Out-of-range positions or a missing list leave the selection unchanged, but the save
        // button is still brought in line with it.
        if (providers != null && position > -1 && position < providers.size()) {
            if (selected) {
                selectedProviders.add(providers.get(position));
            } else {
                // Removal uses Provider.equals and drops the first match.
                selectedProviders.remove(providers.get(position));
            }
        }
        if (selectedProviders.isEmpty()) {
            saveButton.setVisibility(View.GONE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, Provider item, View view) {
        if (item != null) {
            // The item's bookmark-click flag decides whether the tap toggles the bookmark or opens
            // the address in maps.
            if (item.isBookmarkClicked()) {
                bookmarkPresenter.toggleBookmark(item);
            } else {
                openMaps(item);
            }
        }
    }

    /**
     * Writes the captured bitmap to a PDF off the main thread. integers[0] is the container height
     * passed from createPdfDocument.
     */
    private class BitmapPrintTask extends AsyncTask<Integer, Void, String> {
        Bitmap bitmap;

        BitmapPrintTask(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        protected String doInBackground(Integer... integers) {
            // Returns null when the fragment has no host, and onPostExecute then skips sharing.
            if (getHostActivity() != null) {
                return DocumentUtils.saveBitmapAsPdf(getHostActivity(), bitmap, integers[0], true);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String path) {
            // Runs on the main thread; it clears the print views so the next save starts empty,
            // then shares the file and hides the progress dialog.
            printContainer.removeAllViews();
            if (path != null) {
                shareDocument(path);
            }
            showProgress(false);
        }
    }

    @Override
    public void showError(String error) {
        // Empty messages are ignored; the dialog has an OK label and an empty negative label.
        if (!UiUtils.isEmptyText(error)) {
            showDialog(null, error, UiUtils.getAppString(R.string.ok), "", true);
        }
    }

    @Override
    public void onBookmarkResult(Provider provider, boolean success) {
        if (!isAdded()) return;
        // Analytics events are sent only for a successful bookmark. On failure the row is still
        // refreshed, with saved set to false.
        if (success) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.DOCTOR_NAME.value, provider.getFullName());
            bundle.putString(AnalyticsParam.ADDRESS_DETAIL.value, provider.getFullAddress());
            bundle.putString(AnalyticsParam.SPECIALITY.value, provider.getSpeciality());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_SAVED.eventName, bundle);
            AnalyticsTracker.trackCareMomentEvent(AnalyticsEvent.PROVIDER_SAVED.eventName, bundle);
            AnalyticsTracker.logDoctorSearchBookmark();
        }
        updateProviderSaved(provider, success);
    }

    @Override
    public void onUnbookmarkResult(Provider provider, boolean success) {
        if (!isAdded()) return;
        if (success) {
            Bundle bundle = AnalyticsTracker.newUserBundle();
            bundle.putString(AnalyticsParam.DOCTOR_NAME.value, provider.getFullName());
            AnalyticsTracker.trackBundle(AnalyticsEvent.DOCTOR_UNSAVED.eventName, bundle);
        }
        // Inverted because this is an unbookmark: success clears the saved flag and failure sets
        // it back to saved.
        updateProviderSaved(provider, !success);
    }

    public void shareDocument(String path) {
        shareFile = new File(path);
        if (getHostActivity() != null) {
            // Wraps the file in a FileProvider content URI and grants read access to the app that
            // receives the share.
            Uri contentUri = FileProvider.getUriForFile(getHostActivity(), "com.fenrimex.android.provider", shareFile);
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // The subject and body use the doctor or dentist label, picked by providerType.
            share.putExtra(Intent.EXTRA_SUBJECT, String.format(getString(R.string.share_result_subject),
                    providerType == 4 ? getString(R.string.doctor) :
                            getString(R.string.dentist)));
            share.putExtra(Intent.EXTRA_TEXT, String.format(getString(R.string.share_sub), "",
                    providerType == 4 ? getString(R.string.doctor) :
                            getString(R.string.dentist)));
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Launched through resultLauncher so that a RESULT_OK return ends selection mode.
            resultLauncher.launch(Intent.createChooser(share, getString(R.string.share_chooser_title)));
        }
    }

    /**
     * Registered in a field initializer, because the activity-result API needs registration before
     * the fragment is started.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
            new StartActivityForResultContract(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        resetSelectionMode();
                    }
                }
            });

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.read_more_text:
                DisclaimerActivity.startWithAdditionalInfo(getHostActivity(), additionalInfo, 9);
                break;
            case R.id.next_button:
                if (ApiResponseHandler.isNetworkAvailable()) {
                    // Next requests the page after the window's last one, then shifts the window:
                    // from 1–5 it requests page 6 and the window becomes 6–10. Nothing happens
                    // without a network.
                    pageIndex = (pageNumbers.get(pageNumbers.size() - 1) + 1);
                    goingBack = false;
                    loadPageWindow();
                    requestPage();
                }
                break;
            case R.id.prev_button:
                if (ApiResponseHandler.isNetworkAvailable()) {
                    // Prev requests the window's first page minus five, then shifts back: from
                    // 6–10 it requests page 1 and the window becomes 1–5.
                    pageIndex = pageNumbers.get(0) - 5;
                    goingBack = true;
                    loadPageWindow();
                    requestPage();
                }
                break;
            case R.id.view_as_map_text:
                AnalyticsTracker.logDoctorSearchResultShare();
                // This label toggles selection mode. Entering it turns the count label into
                // "select", hides the disclaimer and action bar, and makes rows selectable.
                if (isSelectMode) {
                    resetSelectionMode();
                } else {
                    countText.setText(getString(R.string.select));
                    actionText.setText(getString(R.string.cancel));
                    countText.setTextColor(ContextCompat.getColor(countText.getContext(),
                            R.color.colorBlueText));
                    actionText.setTextColor(ContextCompat.getColor(actionText.getContext(),
                            R.color.colorBlackMedium));
                    disclaimerLayout.setVisibility(View.GONE);
                    actionBarLayout.setVisibility(View.GONE);
                    isSelectMode = true;
                    resultsAdapter.setSelectable(true);
                }
                break;
            case R.id.save_button:
                createPdfDocument();
                break;
            case R.id.count_text:
                // In selection mode, tapping the count label selects every row on the page.
                if (isSelectMode) {
                    selectAll();
                }
            default:
                break;
        }
    }

    @Override
    public void showMessage(String message, LogFailureRequest request) {
        if (!TextUtils.isEmpty(message)) {
            // Falls back to a toast when there is no host, the message is not meant for display,
            // or the fragment is not visible. Otherwise it shows one failure dialog until onRetry.
            if (getHostActivity() == null || !AppUtils.isDisplayableMessage(message) || !isVisible()) {
                UiUtils.showToast(message);
            } else {
                if (!errorShown) {
                    errorShown = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, request, TAG, this, true, false);
                }
            }
        }
    }

    @Override
    public void showProgress(boolean progress) {
        super.showProgress(progress);
        if (!isAdded()) return;
        // The dialog is shown only while the host is alive, and the list is hidden behind it.
        // Every other case dismisses the dialog and shows the list.
        if (progress && getHostActivity() != null && !getHostActivity().isFinishing() && !getHostActivity().isDestroyed()) {
            progressDialog.show();
            resultsList.setVisibility(View.INVISIBLE);
        } else {
            progressDialog.dismiss();
            resultsList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setProgressVisible(boolean show, long timeout) {
        if (show) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
