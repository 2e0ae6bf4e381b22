/*
 * Shows the user's cases in a sheet with an Open tab and a Closed tab, fed by CaseListPresenter
 * through the CaseListView callbacks showCases, appendCases, showError, showEmpty and showMessage.
 * Each incoming list is sorted, filtered by status and split into openCases and closedCases.
 * allCases is then rebuilt as the open cases followed by the closed ones, and the adapter shows
 * whichever list selectedTab picks. initViews must run before onResume and onContentReady, since
 * it creates the presenter and looks up the views they use. Opening a case or the new-case form
 * goes through caseDetailLauncher, and an OK result from either reloads the list.
 */
package cases;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.UserAttributeValue;
import app.analytics.UserProperty;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.cases.CaseListView;
import app.contacts.args.CaseListAdapter;
import app.presenters.CaseListPresenter;
import app.ui.base.BrandedSheetFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.signup.PlansRelatedUserDetails;
import com.fenrimex.android.ui.contacts.activities.CaseDetailActivity;
import com.fenrimex.android.ui.contacts.v2.NewCaseActivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.SimpleFailureDialog;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.db.DbUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CaseListFragment extends BrandedSheetFragment implements ItemClickListener<Case>, TabLayout.OnTabSelectedListener, CaseListView {

    /**
     * Used as the tag when showMessage shows the failure dialog; TAG is an alias for it.
     */
    public static final String TAG7 = "W5.c";
    public static final String TAG = TAG7;
    /**
     * 0 means the Open tab and 1 the Closed tab; refreshAdapter and openCaseFromArguments both use
     * it to pick the list.
     */
    private int selectedTab;
    private CaseListPresenter presenter;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private TabLayout tabLayout;
    String title, subtitle;
    int colorId;
    private CaseListAdapter adapter;
    /**
     * Set by showProgress; onItemClick ignores taps while it is true.
     */
    private boolean loading;

    /**
     * After setCases this holds only cases that were sorted into a tab, open ones first, so it can
     * be shorter than the list the presenter delivered.
     */
    private List<Case> allCases = new ArrayList<>();
    private List<Case> openCases = new ArrayList<>();
    private List<Case> closedCases = new ArrayList<>();
    /**
     * Set by the "more" tap in onItemClick and read later by handleOptionSelected when a child
     * fragment result arrives.
     */
    private String selectedCaseId = "";

    public CaseListFragment() {
        selectedTab = 0;
    }

    /**
     * Registered in a field initializer so that registration happens when the fragment is
     * constructed. A null presenter means initViews has not run yet, and the result is then
     * dropped.
     */
    ActivityResultLauncher<Intent> caseDetailLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result->{
                if(presenter !=null){
                    if(result.getResultCode() == Activity.RESULT_OK){
                        presenter.refreshCases();
                    }
                }
            }
    );

    /**
     * Appends to openCases and closedCases without clearing them, so callers must clear both
     * first, as setCases does. Cases with an empty status, "Unnecessary Case" or "Duplicate Case"
     * go into neither list. A status of "Closed" in any letter case goes to closedCases and every
     * other status to openCases. For example, the statuses "Open", "closed", "Duplicate Case" and
     * "" give one open case and one closed case, and the other two are dropped.
     */
    private void sortAndSplitCases() {
        if (allCases != null) {
            for (Case case1 : allCases) {
                List caseComments = case1.getCaseComments();
                // The comments are sorted in place by their natural ordering, so the comment type
                // must be Comparable.
                Collections.sort(caseComments);
                case1.setCaseComments(caseComments);
                if (!UiUtils.isEmptyText(case1.getStatusValue()) && !case1.getStatusValue().equalsIgnoreCase("Unnecessary Case") && !case1.getStatusValue().equalsIgnoreCase("Duplicate Case")) {
                    if (case1.getStatusValue().equalsIgnoreCase("Closed")) {
                        closedCases.add(case1);
                        // The list is re-sorted after each add, so it stays ordered while it
                        // grows.
                        Collections.sort(closedCases);
                    } else {
                        openCases.add(case1);
                        Collections.sort(openCases);
                    }
                }
            }
        }
    }


    /**
     * Does nothing while allCases is empty, so switching tabs before any data arrives does not
     * show the empty state. When this tab has no cases, the adapter keeps its previous list but
     * the recycler is hidden.
     */
    private void showOpenCases() {
        if (adapter != null && !allCases.isEmpty()) {
            if (openCases.isEmpty()) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
                adapter.setCases(openCases);
            }
        }
    }

    private void showClosedCases() {
        if (adapter != null && !allCases.isEmpty()) {
            if (closedCases.isEmpty()) {
                showEmptyState(true);
            } else {
                showEmptyState(false);
                adapter.setCases(closedCases);
            }
        }
    }

    /**
     * Clearing all three lists first makes repeated presenter calls replace the data rather than
     * add to it. For example, three open and two closed cases leave allCases as [o1, o2, o3, c1,
     * c2].
     */
    private void setCases(List<Case> cases) {
        showEmptyState(false);
        allCases.clear();
        openCases.clear();
        closedCases.clear();
        allCases.addAll(cases);
        Collections.sort(allCases);
        sortAndSplitCases();
        // The combined list, open first and closed after, replaces allCases below.
        allCases.clear();
        allCases.addAll(openCases);
        allCases.addAll(closedCases);
        refreshAdapter();
    }

    /**
     * Receives the child fragment results registered under "requestKey" in initViews.
     */
    private void onFragmentResult(String requestKey, Bundle result) {
        handleOptionSelected(result);
    }

    /**
     * Returning true consumes the touch, so the tabs cannot be switched while the tab layout is
     * disabled. While it is enabled, the touch passes through to normal handling.
     */
    private boolean onTabTouch(View v, MotionEvent event) {
        return !tabLayout.isEnabled();
    }

    private void trackNewCaseStart() {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        AnalyticsTracker.trackBundle(AnalyticsEvent.ADVOCATE_NEW_CASE_START.eventName, bundle);
        AnalyticsTracker.logAdvocateCaseFormOpen();
    }

    /**
     * The caseId argument is read by openCaseFromArguments after each successful showCases.
     */
    public static CaseListFragment newInstance(String id) {
        CaseListFragment fragment = new CaseListFragment();
        Bundle args = new Bundle();
        args.putString("caseId", id);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A missing option defaults to "", which matches nothing, so only the delete option has an
     * effect.
     */
    private void handleOptionSelected(Bundle bundle) {
        String selectedOption = bundle.getString("selectedOption", "");
        if (selectedOption.equalsIgnoreCase(getString(R.string.option_delete))) {
            if (!UiUtils.isEmptyText(selectedCaseId)) {
                presenter.cancelCase(selectedCaseId);
            } else {
                UiUtils.showToast(getString(R.string.error));
            }
        }
    }

    private void openCaseDetail(Case entry) {
        AnalyticsTracker.logAdvocateCaseResponseOpen();
        CaseDetailActivity.launch(caseDetailLauncher, requireContext(), entry);
    }

    /**
     * Searches allCases linearly for the case id given in the arguments. The arguments are never
     * cleared, so every showCases call repeats the lookup. The not-found toast fires only when the
     * last element is checked without a match. An empty allCases runs no iterations and shows no
     * toast.
     */
    private void openCaseFromArguments() {
        if (getArguments() == null) return;
        String caseId = getArguments().getString("caseId");
        if (TextUtils.isEmpty(caseId)) return;
        for (int i = 0; i < allCases.size(); i++) {
            Case case1 = allCases.get(i);
            if (case1.getId().equals(caseId)) {
                if (case1.getUnreadCaseComment() != null && case1.getUnreadCaseComment()) {
                    case1.setUnreadCaseComment(false);
                    // The adapter holds the list for the selected tab, so the position is looked
                    // up there.
                    int position = (selectedTab == 0 ? openCases : closedCases).indexOf(case1);
                    // indexOf returns -1 when the case belongs to the other tab, and the adapter
                    // is then not notified.
                    if (position >= 0) adapter.notifyItemChanged(position);
                    Intent intent = new Intent("advocateCaseUnreadCountRead");
                    LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
                }
                openCaseDetail(case1);
                return;
            } else if (i == allCases.size() - 1) {
                UiUtils.showToast(getString(R.string.case_not_found_for_id));
            }
        }
    }

    private void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The fragment is passed as the ItemClickListener, so row taps arrive in onItemClick.
        adapter = new CaseListAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void setupTabs() {
        // The listener is attached before the tabs are added, so selecting a tab during setup also
        // goes through onTabSelected. That call does nothing while allCases is empty.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.open).toUpperCase()));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.closed).toUpperCase()));
        // Child 0 of the TabLayout is the strip that holds one view per tab; the cast assumes it
        // is a LinearLayout.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // tabs swallow touches while the tab layout is disabled
            tabStrip.getChildAt(i).setOnTouchListener((v, event) -> onTabTouch(v, event));
        }
    }

    /**
     * A null or empty list marks the user as not having filed a case, and any other list marks
     * them as having filed one. The same flag goes to analytics and, by reading, changing and
     * writing back, to the stored plan details.
     */
    private void updateCaseFiledUser(List<Case> all) {
        if (all != null && !all.isEmpty()) {
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.CASE_FILED_USER.value,
                    UserAttributeValue.YES.value);
            PlansRelatedUserDetails details =
                    AppPref.getPlanRelatedUserDetails();
            details.setIsCaseFiledUser(true);
            AppPref.setPlanRelatedUserDetails(details);
        } else {
            AnalyticsTracker.setAnalyticsUserProperty(UserProperty.CASE_FILED_USER.value,
                    UserAttributeValue.NO.value);
            PlansRelatedUserDetails details =
                    AppPref.getPlanRelatedUserDetails();
            details.setIsCaseFiledUser(false);
            AppPref.setPlanRelatedUserDetails(details);
        }
    }

    /**
     * Returns without a dialog when there is no host activity. Delete cancels the case through the
     * presenter, or shows an error toast when the id is empty.
     */
    private void showDeleteDialog(String caseId) {
        if (getHostActivity() == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(getHostActivity());
        builder.setMessage(R.string.msg_are_you_sure);
        builder.setPositiveButton(R.string.btn_delete, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!UiUtils.isEmptyText(caseId)) {
                    CaseListFragment.this.presenter.cancelCase(caseId);
                } else {
                    UiUtils.showToast(CaseListFragment.this.getString(R.string.error));
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Shows the no-case layout and the recycler in opposite states. Does nothing before the
     * fragment's view exists.
     */
    private void showEmptyState(boolean show) {
        View rootView = getView();
        if (rootView != null) {
            LinearLayout layout = rootView.findViewById(R.id.ll_no_case);
            layout.setVisibility(show ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(!show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hands the adapter the live list for the current tab, not a copy made here.
     */
    private void refreshAdapter() {
        adapter.setCases(selectedTab == 0 ? openCases : closedCases);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_cases;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatText(title);
    }

    /**
     * Stops the loading indicator and shows a generic error toast, leaving the current lists as
     * they are.
     */
    @Override
    public void showEmpty() {
        if (!AppUtils.isFragmentReady(this)) return;
        stopLoading(tabLayout);
        UiUtils.showToast(getString(R.string.error));
    }

    /**
     * A null or empty result shows the empty state and leaves the old lists in place. Progress is
     * switched on around setCases and switched off at the end in both branches. Each non-empty
     * load broadcasts "advocateCaseUnreadCountUnread".
     */
    @Override
    public void showCases(List<Case> cases) {
        if (!isAdded()) return;
        updateCaseFiledUser(cases);
        if (cases == null || cases.isEmpty()) {
            showEmptyState(true);
        } else {
            showProgress(true);
            setCases(cases);
            openCaseFromArguments();
            Intent intent = new Intent("advocateCaseUnreadCountUnread");
            LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
        }
        showProgress(false);
    }

    @Override
    public CharSequence getDescription() {
        return subtitle;
    }

    @Override
    public boolean getShowDescription() {
        return true;
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * Creates the presenter and asks it for cases before the views are looked up. The presenter
     * exists only from this point on, which onResume, onContentReady and the result launcher
     * depend on.
     */
    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        initProgressViews(rootView);
        presenter = new CaseListPresenter(this);
        presenter.refreshCases();
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.tv_file_case);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        // emptyView is the tv_file_case view, so tapping it reaches onClick and opens the new-case
        // form.
        emptyView.setOnClickListener(this);
        setupRecycler();
        setupTabs();
        AppBarLayout appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        setHeightPercent(30, appBarLayout);
        appBarLayout.addOnOffsetChangedListener(createAppBarListener());
        // Results posted under "requestKey" by child fragments go to handleOptionSelected.
        getChildFragmentManager().setFragmentResultListener(
                "requestKey",
                this,
                (requestKey, result) -> CaseListFragment.this.onFragmentResult(requestKey, result)
        );
    }

    /**
     * Any position other than 0 is treated as the Closed tab.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
            this.selectedTab = 0;
            showOpenCases();
        } else {
            this.selectedTab = 1;
            showClosedCases();
        }
    }

    @Override
    public void onActionClicked() {
        AppUtils.resetSession(getHostActivity());
        getHostActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Removes the case with the given id from all three lists and from the local database, then
     * refreshes the adapter. The break right after the removal stops the for-each loop from
     * advancing its iterator over a changed list, which would throw
     * ConcurrentModificationException. An unknown id removes nothing but still refreshes.
     */
    @Override
    public void showError(String id) {
        if (!AppUtils.isFragmentReady(this)) return;
        for (Case caseItem : allCases) {
            if (caseItem.getId().equals(id)) {
                allCases.remove(caseItem);
                openCases.remove(caseItem);
                closedCases.remove(caseItem);
                DbUtils.deleteEntity(caseItem);
                break;
            }
        }
        refreshAdapter();
    }

    /**
     * The id checked here is the same one getCategoryId returns. When no cached data is flagged as
     * loaded, the tabs and the file-case view stay hidden.
     */
    @Override
    protected void onContentReady() {
        if (!AppUtils.isFragmentReady(this)) return;
        if (presenter != null) {
            if (DbUtils.isCategoryDataLoaded(18L)) {
                presenter.showCachedCases();
            } else {
                tabLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            }
        }
        showProgress(false);
    }

    @Override
    public void onIconClicked() {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Replaces the lists through setCases even though its name suggests appending. Unlike
     * showCases, it does not open the case given in the arguments, and it hides the progress
     * indicator only when the list is non-empty.
     */
    @Override
    public void appendCases(List<Case> cases) {
        if (!isAdded()) return;
        updateCaseFiledUser(cases);
        if (cases == null || cases.isEmpty()) {
            showEmptyState(true);
        } else {
            setCases(cases);
            Intent intent = new Intent("advocateCaseUnreadCountUnread");
            LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
            showProgress(false);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_file_case) {
            trackNewCaseStart();
            // Uses the same launcher as case details, so a new case saved with an OK result
            // reloads the list.
            NewCaseActivityV2.startForFragment(caseDetailLauncher,this,"");
        }
    }

    /**
     * title, subtitle and colorId are filled before super.onCreateView, so they are set by the
     * time the base sheet asks for the title, description or icon.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        title = getString(R.string.title_case_list);
        subtitle = getString(R.string.desc_case_list);
        colorId = UiUtils.getDurationLabel(getCategoryId());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // With cached data the presenter shows it at once. Otherwise the tabs and file-case view
        // are hidden, the loading indicator is shown and a refresh is started with no delay.
        if (DbUtils.isCategoryDataLoaded(18L)) {
            presenter.showCachedCases();
        } else {
            tabLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            showProgress(true);
            refreshDelayed(0L);
        }
    }

    /**
     * Taps are ignored while loading. The "more" icon records the case id and asks for
     * confirmation before deleting. Any other tap opens the case detail. In both cases an unread
     * flag is cleared, the row is redrawn and "advocateCaseUnreadCountRead" is broadcast.
     */
    @Override
    public void onItemClick(int position, Case entry, View view) {
        if (loading) return;
        if (view.getId() == R.id.case_more) {
            selectedCaseId = entry.getId();
            showDeleteDialog(selectedCaseId);
        } else {
            openCaseDetail(entry);
        }
        if (entry.getUnreadCaseComment() != null && entry.getUnreadCaseComment()) {
            entry.setUnreadCaseComment(false);
            adapter.notifyItemChanged(position);
            Intent intent = new Intent("advocateCaseUnreadCountRead");
            LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
        }

    }

    /**
     * Empty messages are ignored. Dialog-type messages are dropped when there is no host activity
     * or the fragment is not visible, and all other messages are shown as toasts.
     */
    @Override
    public void showMessage(String message, LogFailureRequest request) {
        if (TextUtils.isEmpty(message)) return;
        if (AppUtils.isDialogMessage(message)) {
            if (getHostActivity() == null || !isVisible()) return;
            SimpleFailureDialog dialog = SimpleFailureDialog.newInstance(message, request);
            dialog.show(getHostActivity().getSupportFragmentManager(), TAG7);
        } else {
            UiUtils.showToast(message);
        }
    }

    @Override
    public void showProgress(boolean show) {
        // The flag is set before the indicator changes, so onItemClick sees it at once.
        loading = show;
        if (show) {
            startLoading(0L, tabLayout);
        } else {
            stopLoading(tabLayout);
        }
    }

    @Override
    public int getIconRes() {
        return colorId;
    }

    /**
     * This is the same id that onResume and onContentReady check for cached data.
     */
    @Override
    public long getCategoryId() {
        return 18L;
    }
}
