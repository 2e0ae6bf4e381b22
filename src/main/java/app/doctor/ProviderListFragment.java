/*
 * Lists provider categories for category id 2 in a bottom sheet and opens a search, dentist or web
 * screen for the tapped entry. onCreate builds a SavedProviderPresenter, which must exist before
 * onViewReady and onContentChanged call load. The presenter answers through showSavedProviders,
 * showProgress and showMessage. showSavedProviders may drop a find-a-dentist row and hands the
 * list to the adapter, and a non-empty list can open one provider at once when the sheet was
 * opened from an engagement. A local broadcast receiver for "APP_RATING" shows a rating dialog
 * while the sheet is visible.
 */
package app.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ItemClickListener;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.adapter2.CategoryListAdapter;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.doctor2.SavedProviderPresenter;
import app.doctor2.SavedProviderView;
import app.ui.base.EngagementBottomSheet;

import com.bumptech.glide.Glide;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants.ServiceTier;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.provider.activities.FindADentistActivity;
import com.fenrimex.android.ui.provider.activities.FindADoctorActivity;
import com.fenrimex.android.ui.provider.activities.FindAminoDoctorActivity;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

public class ProviderListFragment extends EngagementBottomSheet implements SavedProviderView, ItemClickListener<ProviderVo>, RetryListener {
    /**
     * Passed to DialogUtils.showErrorDialog with each error dialog.
     */
    public static final String TAG = "h";
    private TextView emptyView;
    private CategoryListAdapter adapter;
    /**
     * Blocks repeated error dialogs until onRetry clears it.
     */
    private boolean messageShown = false;
    private SavedProviderPresenter presenter;
    /**
     * Reacts only while the fragment is added and visible. After showing the dialog it unregisters
     * itself, so each registration yields at most one dialog. The "fromscreen" extra, when
     * present, is passed on to the dialog.
     */
    private final BroadcastReceiver ratingReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null
                    && intent.getAction() != null
                    && intent.getAction().equals("APP_RATING")
                    && isAdded() && isVisible()) {
                if (intent.hasExtra("fromscreen")) {
                    DialogUtils.showAppRatingDialog(getHostActivity(), intent.getStringExtra("fromscreen"), false);
                }else {
                    DialogUtils.showAppRatingDialog(getHostActivity(), null, false);
                }
                LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(ratingReceiver);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.providers_layout;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    @Override
    protected void onViewReady(View v) {
        super.onViewReady(v);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("APP_RATING");
        // Registered each time the view is created. The registration is removed when the
        // receiver fires or when the view is destroyed.
        LocalBroadcastManager.getInstance(getHostActivity()).registerReceiver(ratingReceiver, intentFilter);
        ImageView ivProvider = v.findViewById(R.id.iv_provider);
        Glide.with(ivProvider).load(R.raw.ic_find_doctor_banner).into(ivProvider);
        RecyclerView recyclerView = v.findViewById(R.id.rv_provider_list);
        emptyView = v.findViewById(R.id.tv_empty_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        this.adapter = new CategoryListAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(createScrollListener());
        // The 2L here has to match getCategoryId. With local data already stored the presenter
        // loads it; otherwise the rows are reset and refreshData is asked to fetch.
        if (DbUtils.isCategoryDataLoaded(2L)) {
            presenter.load();
        } else {
            adapter.resetRows();
            refreshData();
        }
    }

    @Override
    protected void onContentChanged() {
        super.onContentChanged();
        // Reloads the list each time the base class reports a content change.
        presenter.load();
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getHostActivity()).unregisterReceiver(ratingReceiver);
        super.onDestroyView();
    }

    @Override
    public long getCategoryId() {
        // Must stay equal to the 2L used in onViewReady's data check.
        return 2;
    }

    @Override
    public void onItemClick(int position, ProviderVo data, View trigger) {
        openProvider(data);
    }

    /**
     * Does nothing for a null entry or one without a browse type. networkCode stays empty unless
     * the entry has an anthem code. Each known browse type logs its event twice, through
     * trackBrowseType and logSearchCareChoice, then starts its screen; unknown types fall to
     * default and do nothing.
     */
    private void openProvider(ProviderVo selectedProvider) {
        if (selectedProvider == null || selectedProvider.getBrowseType() == null) {
            return;
        }
        long browseTypeId = selectedProvider.getBrowseType();
        String networkCode = "";
        if (!TextUtils.isEmpty(selectedProvider.getAnthemCode())) {
            networkCode = selectedProvider.getAnthemCode();
        }
        switch ((int) browseTypeId) {
            // Type 1 opens the entry's own URL in a web view with its title, or the doctor search
            // with id -1 and no hint when the URL is empty.
            case 1:
                trackSubCategory(selectedProvider);
                if (!UiUtils.isNullOrEmpty(selectedProvider.getUrl())) {
                    WebViewActivity.startFromActivity(getHostActivity(), selectedProvider.getUrl(), selectedProvider.getTitle(), null);
                } else {
                    FindADoctorActivity.startWithAnthemCode(getHostActivity(), -1, "", networkCode);
                }
                break;
            case 8:
                trackBrowseType(AnalyticsEvent.FIND_CARE_WITH_GUIDANCE.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_CARE_WITH_GUIDANCE.eventName);
                FindAminoDoctorActivity.startWithTitle(getHostActivity(), selectedProvider.getTitle());
                break;
            case 5:
                trackBrowseType(AnalyticsEvent.FIND_A_DOCTOR.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_A_DOCTOR.eventName);
                FindADoctorActivity.startWithAnthemCode(getHostActivity(), 5, getString(R.string.hint_search), networkCode);
                break;
            case 7:
                trackBrowseType(AnalyticsEvent.FIND_A_HOSPITAL.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_A_HOSPITAL.eventName);
                FindADoctorActivity.startWithAnthemCode(getHostActivity(), 7, getString(R.string.msg_search_location), networkCode);
                break;
            // Types 3 and 9 both log the dentist event but start the dentist screen in different
            // ways.
            case 3:
                trackBrowseType(AnalyticsEvent.FIND_A_DENTIST.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_A_DENTIST.eventName);
                FindADentistActivity.startWithSpecialty(getHostActivity(), -1);
                break;
            case 9:
                trackBrowseType(AnalyticsEvent.FIND_A_DENTIST.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_A_DENTIST.eventName);
                FindADentistActivity.startWithProviderType(getHostActivity(), 9, -1);

                break;
            // Types 6 and 11 share the pharmacy event and differ only in the id passed to the
            // search screen.
            case 6:
                trackBrowseType(AnalyticsEvent.FIND_A_PHARMACY.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_A_PHARMACY.eventName);
                FindADoctorActivity.startWithAnthemCode(getHostActivity(), 6, "", networkCode);

                break;
            case 10:
                trackBrowseType(AnalyticsEvent.FIND_URGENT_CARE.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_URGENT_CARE.eventName);
                FindADoctorActivity.startWithAnthemCode(getHostActivity(), 10, "", networkCode);
                break;
            case 11:
                trackBrowseType(AnalyticsEvent.FIND_A_PHARMACY.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_A_PHARMACY.eventName);
                FindADoctorActivity.startWithAnthemCode(getHostActivity(), 11, "", networkCode);
                break;
            case 12:
                trackBrowseType(AnalyticsEvent.FIND_A_DOCTOR.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_A_DOCTOR.eventName);
                FindADoctorActivity.startWithAnthemCode(getHostActivity(), 12, getString(R.string.hint_search), networkCode);
                break;
            case 4:
                trackBrowseType(AnalyticsEvent.FIND_A_DOCTOR.eventName);
                AnalyticsTracker.logSearchCareChoice(AnalyticsEvent.FIND_A_DOCTOR.eventName);
                FindADoctorActivity.startWithAnthemCode(getHostActivity(), 4, getString(R.string.hint_search), networkCode);
                break;
            // Type -1 uses the entry's own type string as the event name and passes the whole
            // entry to the search screen.
            case -1:
                trackBrowseType(selectedProvider.getType());
                AnalyticsTracker.logSearchCareChoice(selectedProvider.getType());
                FindADoctorActivity.startWithProvider(getHostActivity(), -1, "", networkCode, selectedProvider);
                break;
            default:
                break;
        }
    }

    private void trackBrowseType(String event) {
        AnalyticsTracker.trackBundle(event, AnalyticsTracker.newUserBundle());
    }

    /**
     * Maps subcategory ids 201, 203, 204 and 205 to their events; any other id, such as 202, logs
     * nothing. equals is used because the id is a boxed Long.
     */
    private void trackSubCategory(ProviderVo selectedProvider) {
        if (selectedProvider.getSubCategoryId() == null) {
            return;
        }
        String eventName = null;
        if (selectedProvider.getSubCategoryId().equals(201L)) {
            eventName = AnalyticsEvent.FIND_A_MEDICAL_PROVIDER.eventName;
        } else if (selectedProvider.getSubCategoryId().equals(203L)) {
            eventName = AnalyticsEvent.FIND_AN_EYE_DOCTOR.eventName;
        } else if (selectedProvider.getSubCategoryId().equals(204L)) {
            eventName = AnalyticsEvent.FIND_A_LOCAL_CLINIC.eventName;
        } else if (selectedProvider.getSubCategoryId().equals(205L)) {
            eventName = AnalyticsEvent.FIND_A_LOCAL_HOSPITAL.eventName;
        }
        if (!TextUtils.isEmpty(eventName)) {
            trackBrowseType(eventName);
            AnalyticsTracker.logSearchCareChoice(eventName);
        }
    }

    @Override
    public void showSavedProviders(List<ProviderVo> providerVoList) {
        showProviderList(providerVoList);
    }

    /**
     * Progress is shown here and hidden again by updateProviderList. One find-a-dentist entry is
     * removed when its URL is empty, which changes the caller's list in place, so the list must be
     * mutable.
     */
    private void showProviderList(List<ProviderVo> providerVoList) {
        showProgress(true);
        ProviderVo removeFindADentist = providerVoList.stream()
                .filter(ProviderListFragment::isFindADentist)
                .findAny()
                .orElse(null);
        if (removeFindADentist != null && UiUtils.isNullOrEmpty(removeFindADentist.getUrl())) {
            providerVoList.remove(removeFindADentist);
        }
        updateProviderList(providerVoList);
    }

    private static boolean isFindADentist(ProviderVo providerVo) {
        // Every entry needs a non-null type, since equalsIgnoreCase is called on it.
        return providerVo.getType().equalsIgnoreCase("findADentist");
    }

    private void updateProviderList(List<ProviderVo> providerVoList) {
        showProgress(false);
        // The adapter gets the list even when it is null or empty.
        adapter.setProviders(providerVoList);
        if (providerVoList != null && !providerVoList.isEmpty()) {
            emptyView.setVisibility(View.GONE);
            // Opens the entry matching the engaged subcategory id right away; -1 means no
            // engagement target.
            if (isFromScreenEngagement() && getEngagedId() != -1) {
                openProvider(DbUtils.findProviderBySubCategoryId(getEngagedId()));
            }
        } else {
            // An empty list shows the empty view only for the BASIC service tier; other tiers, or
            // no stored detail, keep it hidden.
            if (AppPref.getAppExperienceDetail() != null
                    && (AppPref.getAppExperienceDetail().getNewAppExperienceValue() == ServiceTier.BASIC.getValue())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SavedProviderPresenter(this);
    }

    @Override
    public void showMessage(String msg, final LogFailureRequest failureRequest) {
        // Messages are dropped when the fragment is detached or hidden, or when the text is empty.
        if (getHostActivity() == null || !isVisible()) {
            return;
        }
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // AppUtils.shouldShowAsDialog chooses a dialog or a toast. Only one dialog shows until a
        // retry, and this fragment is passed as the retry listener.
        if (AppUtils.shouldShowAsDialog(msg)) {
            if(!messageShown) {
                messageShown = true;
                DialogUtils.showErrorDialog(getHostActivity(), msg, failureRequest, TAG, this, true, false);
            }
        } else {
            UiUtils.showToast(msg);
        }
    }

    @Override
    public void showProgress(boolean b) {
        // true shows progress and disables input; false hides it and enables input again.
        if (b) {
            showProgressAndDisable(1000L);
        } else {
            hideProgressAndEnable();
        }
    }

    @Override
    public void onRetry() {
        // Allows the next error after a retry to show a dialog again.
        messageShown = false;
    }
}
