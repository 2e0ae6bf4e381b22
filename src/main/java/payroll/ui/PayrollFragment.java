/*
 * Payroll sheet with two tabs, paychecks and W2 documents, each backed by its own PayrollAdapter
 * and RecyclerView. Paychecks come from PayslipPresenter through onPayrollsLoaded, and W2 data
 * comes from PayrollViewModel LiveData through onDocumentsLoaded and onDocumentError. The same W2
 * observer handles two kinds of request: the list fetch started in initViews and the per-year
 * download started by a W2 row click. The w2Requested flag tells them apart, and
 * downloadInProgress blocks a second fetch until a result or a handled error arrives. onCreate
 * must build the presenter and view model before initViews uses them, and updateContentVisibility
 * picks the visible list or empty view from the tab and the W2 data.
 */
package payroll.ui;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;

import payroll.viewmodel.PayrollApi;
import payroll.viewmodel.PayrollRepository;
import payroll.viewmodel.PayrollViewModel;

import payroll.PayRollCallback;

import payslip.PayslipPresenter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ResultOf;
import com.fenrimex.android.network.models.response.payroll.W2DocumentItem;
import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.ui.openenrollments.activities.OpenEnrollmentActivity;
import com.fenrimex.android.ui.openenrollments.v2.activity.PrismRedirectWebviewActivity;
import com.fenrimex.android.ui.payroll.v2.PayrollDetailAcitivityV2;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.ui.base.BrandedSheetFragment;

public class PayrollFragment extends BrandedSheetFragment
        implements ItemClickListener<Object>, PayRollCallback, RetryListener, TabLayout.OnTabSelectedListener {

    public static final String TAG = "e";
    private PayrollAdapter payslipAdapter;
    private String title;
    private PayslipPresenter presenter;
    private List<PayRollVo> payrolls = new ArrayList<>();
    private Button workLifeButton;
    private RelativeLayout placeholderLayout;
    private TabLayout tabLayout;
    private RecyclerView w2Recycler;
    private LinearLayout emptyView;
    private PayrollAdapter w2Adapter;
    private RecyclerView payslipRecycler;
    private PayrollViewModel viewModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The window's status bar color is saved before the sheet builds its content, so
        // onActionClicked can restore it when the saved value is nonzero.
        statusBarColor=BrandingV2Util.INSTANCE.getWindowStatusBarColor(getHostActivity().getWindow());
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    /**
     * 1 means the paycheck tab and 2 means the W2 tab. The constructor, setupTabs and onTabSelected set it.
     */
    private int selectedTab;

    public PayrollFragment() {
        selectedTab = 1; // Default to paycheck
    }

    private void observeViewModel() {
        // Observers are bound to the view lifecycle, so this must run after the view exists, which
        // initViews guarantees, and they stop when the view is destroyed.
        viewModel.getW2Documents().observe(getViewLifecycleOwner(), this::onDocumentsLoaded);
        viewModel.getErrorLiveData().observe(getViewLifecycleOwner(), this::onDocumentError);
        // Loading state from the view model drives showProgress, which starts or stops the sheet's
        // loader.
        viewModel.getGetLoadingProgressLiveData().observe(getViewLifecycleOwner(), this::showProgress);
    }

    private boolean isPayslipTabSelected() {
        // The paycheck tab counts as selected only if selectedTab is 1 and the tab at index 0
        // carries the paycheck text, so this reads tabLayout and needs setupTabs to have run.
        return selectedTab == 1 && tabLayout.getTabAt(0) != null && TextUtils.equals(tabLayout.getTabAt(0).getText(), getString(R.string.paycheck));
    }

    private void onDocumentsLoaded(List<W2DocumentItem> items) {
        // w2Requested is true only when a W2 row click started the fetch; in that case the first
        // returned item is treated as the requested year's download.
        if (w2Requested) {
            AnalyticsTracker.trackEvent(AnalyticsEvent.PAYROLL_W2_CLICKED.eventName, null);
            if (items != null && items.size() > 0) {
                W2DocumentItem item;
                item = items.get(0);

                if (item != null) {
                    String link = item.getPdfLink();
                    if (UiUtils.isEmptyText(link)) {
                        showMessage("W2 forms currently not available", null);
                    } else {
                        Map<String, Object> attributes = new HashMap<>();
                        attributes.put(AnalyticsEvent.PAYROLL_W2_PLAN_YEAR.eventName, item.getYear() + "");
                        AnalyticsTracker.trackEvent(AnalyticsEvent.PAYROLL_W2_DOC_OPENED.eventName, attributes);
                        // The PDF link is handed to whatever app handles ACTION_VIEW for that URI.
                        openUrl(link);
                    }
                }
            } else {
                showMessage("W2 forms currently not available", null);
            }
        } else {
            // The old list is cleared only when it is a different object, because clearing the
            // same object would also empty the new data. The adapter keeps its own copy of the
            // rows, so clearing the old list does not blank the displayed list.
            if (w2Documents != null && w2Documents != items) {
                w2Documents.clear();
            }
            w2Documents = items;
            if (items != null && items.size() > 0) {
                AnalyticsTracker.trackEvent(AnalyticsEvent.PAYROLL_W2_LIST_LOADED.eventName, null);
                // The adapter is updated only for a non-empty result; an empty or null result
                // leaves w2Documents empty or null, so updateContentVisibility shows the empty
                // view on the W2 tab.
                w2Adapter.setW2Documents(w2Documents);
            } else {
                AnalyticsTracker.trackEvent(AnalyticsEvent.PAYROLL_W2_NOT_AVAILABLE.eventName, null);
            }
            updateContentVisibility();
        }
        // Both flags are cleared after either branch, so the next row click can start a new
        // download.
        w2Requested = false;
        downloadInProgress = false;
    }

    /**
     * Starts empty, so the W2 tab shows the empty view until the list fetch returns data.
     */
    private List<W2DocumentItem> w2Documents = new ArrayList<>();

    private void onDocumentError(Object error) {
        if (error instanceof ResultOf.Failure) {
            ResultOf.Failure failure = (ResultOf.Failure) error;
            if (!UiUtils.isEmptyText(failure.getType())) {
                // Only a failure whose type matches this W2 endpoint string is handled; any other
                // failure type leaves the W2 flags as they are.
                switch (failure.getType()) {
                    case "/s1/client/v1/payroll/org/{orgId}/employee/{employeeId}/w2/download":
                        AnalyticsTracker.trackEvent(AnalyticsEvent.PAYROLL_W2_ERROR.eventName, null);
                        // A failed download from a row click shows the message, while a failed
                        // list fetch only refreshes visibility so the W2 tab falls back to the
                        // empty view.
                        if (w2Requested) {
                            showMessage("W2 forms currently not available", null);
                        } else
                            updateContentVisibility();
                        w2Requested = false;
                        downloadInProgress = false;
                        break;
                }
            }
        }
    }

    private void onWorkLifeClicked(View v) {
        if (AppUtils.isPrismEnabled()) {
            // Prism-enabled accounts open the work life portal in the redirect web view, passing
            // the work_life title and 17 as given; other accounts open OpenEnrollmentActivity.
            PrismRedirectWebviewActivity.start(getHostActivity(), getString(R.string.work_life), 17);
            AnalyticsTracker.trackScreen(getHostActivity(), ScreenNameMapper.ScreenName.PAYROLL_WORK_LIFE_PORTAL.label);
        } else {
            OpenEnrollmentActivity.start(getHostActivity(),true, getString(R.string.work_life));
        }
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onItemClick(int position, Object item, View view) {
        if(item!=null) {
            if (item instanceof PayRollVo) {
                // The tracked position is 1-based; for example, clicking the third paycheck in
                // list order reports "3". indexOf matches the row order because the adapter sorted
                // this same list in place.
                trackPayslipSelected(payrolls.indexOf(item) + 1);
                AnalyticsTracker.trackScreen(getActivity(),ScreenNameMapper.ScreenName.PAYCHECK_DETAILS.label);
                PayrollDetailAcitivityV2.start(getHostActivity(), (PayRollVo) item);
            } else {
                // Any non-null item that is not a PayRollVo is cast to W2DocumentItem.
                W2DocumentItem w2Item = (W2DocumentItem) item;
                if (!UiUtils.isEmptyText(AppPref.getEmpId()) && !UiUtils.isEmptyText(AppPref.getOrgId())) {
                    // While a fetch is running, further W2 clicks are ignored rather than queued.
                    if(!downloadInProgress) {
                        // Setting w2Requested routes the next onDocumentsLoaded result to the
                        // branch that opens the PDF, instead of the branch that replaces the W2
                        // list.
                        w2Requested = true;
                        downloadInProgress=true;
                        viewModel.fetchW2Documents(w2Item.getYear());
                    }
                }
            }
        }
    }

    @Override
    public CharSequence getDescription() {
        return null;
    }

    @Override
    public int getIconRes() {
        return R.drawable.payroll;
    }

    @Override
    public boolean getShowDescription() {
        return false;
    }

    @Override
    public int getActionIconRes() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    public String getSheetTitle() {
        return AppUtils.formatTitle((title));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.payroll_fragment;
    }

    @Override
    protected void onContentReady() {

    }

    /**
     * When true, further error dialog messages are dropped until onRetry clears it; toasts are not
     * limited.
     */
    private boolean messageShown = false;

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        AppBarLayout layout = rootView.findViewById(R.id.detailsAppBar);

        // Sets the app bar to 30 percent of the sheet height, as setHeightPercent is passed.
        setHeightPercent(30, layout);
        layout.addOnOffsetChangedListener(createAppBarListener());

        FrameLayout contentView = rootView.findViewById(R.id.rootView);
        // The placeholder layout is inflated into the root frame first, because the work life
        // button and placeholderLayout looked up next live inside it.
        View.inflate(getContext(), R.layout.payroll_content_view_placeholder, contentView);

        workLifeButton = rootView.findViewById(R.id.btnWorkLife);
        placeholderLayout = rootView.findViewById(R.id.rlPlaceHolder);

        workLifeButton.setOnClickListener(this::onWorkLifeClicked);

        // Observers are registered before the fetch below, so the fetch's result has a subscriber.
        observeViewModel();

        // The W2 list is fetched only when both the employee and organisation ids are stored;
        // otherwise the W2 tab stays on the empty view. A null year asks for the list rather than
        // one year's document.
        if (!UiUtils.isEmptyText(AppPref.getEmpId()) && !UiUtils.isEmptyText(AppPref.getOrgId())) {
            if(!downloadInProgress) {
                w2Requested = false;
                downloadInProgress=true;
                viewModel.fetchW2Documents(null);
            }
        }
        // emptyView and both recyclers must exist before setupTabs, because setupTabs calls
        // updateContentVisibility, which sets their visibility.
        emptyView = rootView.findViewById(R.id.emptyView);

        setupPayslipList(rootView);
        setupW2List(rootView);
        setupTabs(rootView);

        // Paychecks are requested last, after payslipAdapter exists, because onPayrollsLoaded
        // passes the data to it.
        presenter.loadPayslips();
    }

    private void setupPayslipList(View rootView) {
        payslipRecycler = rootView.findViewById(R.id.payslipRecycler);
        payslipRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        payslipAdapter = new PayrollAdapter(this);
        payslipRecycler.setAdapter(payslipAdapter);
    }

    private void setupTabs(View rootView) {
        tabLayout = rootView.findViewById(R.id.tabLayout);
        Branding branding = BrandingHolder.getBranding2();
        // Falls back to the app's primary color when there is no branding or its theme color
        // string cannot be parsed; Color.parseColor throws IllegalArgumentException for a bad
        // string.
        int indicatorColor = ContextCompat.getColor(requireContext(), R.color.color_primary);

        if (branding != null) {
            try{
                indicatorColor = Color.parseColor(branding.getThemeColor());
            }catch (IllegalArgumentException e){
                LogUtils.reportError(TAG,e.getMessage(),e,false);
            }

        }
        tabLayout.setSelectedTabIndicatorColor(indicatorColor);


        // Paycheck must stay at position 0 and W2 at position 1. onTabSelected maps index 0 to paycheck and
        // any other index to W2, and isPayslipTabSelected reads position 0.
        tabLayout.addTab(tabLayout.newTab()
                .setText(getString(R.string.paycheck)), 0);
        tabLayout.addTab(tabLayout.newTab()
                .setText(getString(R.string.w2)), 1);

        // Each time the views are built, the sheet resets to the paycheck tab.
        selectedTab = 1;

        tabLayout.addOnTabSelectedListener(this);
        // The listener is added before the current tab is selected, and updateContentVisibility is
        // then called directly, so the visible list is set even if select() fires no onTabSelected
        // callback.
        selectCurrentTab();
        updateContentVisibility();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Index 0 becomes 1 (paycheck) and every other index becomes 2 (W2), matching the order in
        // which setupTabs adds the tabs.
        if (tab.getPosition() == 0) {
            selectedTab = 1;
        } else {
            selectedTab = 2;
        }
        updateContentVisibility();
    }

    @Override
    public void onIconClicked() {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    private void setupW2List(View rootView) {
        w2Recycler = rootView.findViewById(R.id.w2Recycler);
        w2Recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        w2Adapter = new PayrollAdapter(this);
        w2Recycler.setAdapter(w2Adapter);
    }

    private void updateContentVisibility() {
        // There are three outcomes: the paycheck tab always shows the paycheck list, even when it
        // is empty; the W2 tab shows its list only with at least one document; otherwise only the
        // empty view is visible. For example, the W2 tab with 0 documents shows the empty view.
        if (isPayslipTabSelected()) {
            showPayslipList();
        } else if (w2Documents!=null&&w2Documents.size()>0) {
            showW2List();
        } else {
            showEmptyState();
        }
    }

    private void showPayslipList() {
        // The placeholder with the work life button is shown only alongside the paycheck list.
        placeholderLayout.setVisibility(View.VISIBLE);
        payslipRecycler.setVisibility(View.VISIBLE);
        w2Recycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
    }

    private void showW2List() {
        placeholderLayout.setVisibility(View.GONE);
        payslipRecycler.setVisibility(View.GONE);
        w2Recycler.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    private void showEmptyState() {
        placeholderLayout.setVisibility(View.GONE);
        payslipRecycler.setVisibility(View.GONE);
        w2Recycler.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    private void selectCurrentTab() {
        if (selectedTab == 1 && tabLayout.getTabAt(0) != null) {
            tabLayout.getTabAt(0).select();
        } else if (selectedTab == 2 && tabLayout.getTabAt(1) != null) {
            tabLayout.getTabAt(1).select();
        }
    }

    private void trackPayslipSelected(int position) {
        // The 1-based row number is sent as a string under SELECTED_OPTION with the
        // PAYROLL_PAYSLIP_SELECT event.
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.SELECTED_OPTION.value, position + "");
        AnalyticsTracker.trackBundle(AnalyticsEvent.PAYROLL_PAYSLIP_SELECT.eventName, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the presenter and the view model are created here, before initViews uses them.
        // ViewModelProvider returns an existing PayrollViewModel for this fragment when it has
        // one, and uses the factory only otherwise.
        presenter = new PayslipPresenter(this);

        PayrollRepository repository = new PayrollRepository(new PayrollApi());
        viewModel = new ViewModelProvider(this, new PayrollViewModel.Factory(repository))
                .get(PayrollViewModel.class);

        // The sheet title comes from the work_life string and is formatted in getSheetTitle.
        title = getString(R.string.work_life);
    }

    @Override
    public void onPayrollsLoaded(List<PayRollVo> data) {
        // Results that arrive after the fragment is detached are dropped.
        if (!AppUtils.isFragmentAttached(this)) return;

        // Clearing the old list does not empty the paycheck rows on screen, since the adapter
        // copied them into its own list; null data sets payrolls to null and leaves the adapter
        // showing the previous rows.
        if (payrolls != null) {
            payrolls.clear();
        }
        payrolls = data;
        if (data != null) {
            payslipAdapter.setPayrolls(data);
        }
    }

    private boolean w2Requested = false;
    private boolean downloadInProgress=false;

    @Override
    public long getCategoryId() {
        // Fixed category id 15 that the sheet reports through getCategoryId.
        return 15;
    }

    private int statusBarColor;

    @Override
    public void onRetry() {
        // Clearing the flag lets the next error dialog message appear again.
        messageShown = false;
    }

    @Override
    public void showMessage(String msg, LogFailureRequest failureRequest) {
        if (!AppUtils.isFragmentAttached(this)) return;
        if (!UiUtils.isEmptyText(msg)) {
            // Check if it's an error dialog message - only show once
            boolean isErrorDialog = AppUtils.isErrorDialogMessage(msg);
            if (isErrorDialog) {
                if (messageShown) return;
                messageShown = true;
            }
            if(isErrorDialog){
                // The fragment is passed to the dialog as well, so its onRetry can clear
                // messageShown.
                DialogUtils.showLogFailureDialog(getHostActivity(), msg, failureRequest, TAG,this, true, true);
            }else{
                UiUtils.showToast(msg);
            }
            // Otherwise just show toast (multiple toasts are OK)
        }
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            startLoading(1000);
        } else {
            stopLoading();
        }
    }

    @Override
    public void onActionClicked() {
        // A nonzero saved color is restored first. Otherwise, with the dashboard feature on and
        // fewer than two back stack entries, the branded status bar theme is applied; in all
        // remaining cases the status bar color is reset.
        if(statusBarColor!=0)
            UiUtils.setWindowStatusBarColor(getHostActivity().getWindow(), statusBarColor);
        else if(AppUtils.isFeatureEnabled("dashboard")&&getHostActivity().getSupportFragmentManager().getBackStackEntryCount()<2)
            BrandingV2Util.INSTANCE.applyStatusBarTheme(getHostActivity().getWindow());
        else
            AppUtils.resetStatusBarColor(getHostActivity());
        // The status bar is updated before the back stack is popped, so the screen underneath
        // appears with the restored color.
        getHostActivity().getSupportFragmentManager().popBackStack();
    }
}
