/*
 * Builds the app's settings screen and keeps its switches, option rows and consent list in step
 * with a NotificationSettingsPresenter, which this fragment creates in onCreate and which calls
 * back through the NotificationSettingsView methods such as setPushEnabled, setEmailStatus,
 * showConsents, showProgress and showMessage. onCreate must run before onContentViewCreated,
 * because the view setup reads the presenter for the fingerprint state, the consents and the
 * notification state. Switch changes go through onCheckedChanged to the presenter or to AppPref.
 * When the result comes back, the switch is set again with its listener detached, so restoring a
 * value does not send a new request. Turning a consent on opens a consent screen for request 601.
 * Turning it off opens a withdraw dialog, and its ChoiceListener callbacks update the adapter row
 * in place. The progressShowing flag decides whether showProgress uses the full-screen dialog or
 * the inline loaders on two switches.
 */
package app.passwordreset.ui;

import changepassword.ConsentAdapter;
import changepassword.NotificationSettingsPresenter;
import changepassword.NotificationSettingsView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.Refreshable;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEvent2;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import app.api.ApiManager;
import app.dialogs.ChoiceDialog;
import app.dialogs.CustomAlertDialog;
import app.feed.FeedPresenter;
import feedanalytics.FeedAnalytics;
import app.view.home.HomeView;
import app.location.ui.AnimatedLoadingDialog;
import app.evribex.EvribexViewModel;
import notification.NotificationApi;
import notification.NotificationRepository;
import org.parceler.Parcels;
import app.ui.base.LoadingFragment;

import biometric.BiometricUtils;

import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.RTWGlobalVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.common.activities.WebViewActivityV2;
import com.fenrimex.android.ui.dashboard.presenter.DashboardPresenter;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.FirebaseFeatureConfig;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * Serves as its own listener for switch changes, option-row clicks, retry and dialog choices, so
 * each shared callback tells its sources apart by view id or by the type of the tag.
 */
public class SettingsFragment extends LoadingFragment implements CompoundButton.OnCheckedChangeListener,
        NotificationSettingsView, HomeView, RetryListener, Refreshable,
        ChoiceDialog.ChoiceListener {

    /**
     * Passed as the tag to the log-failure dialog opened from showMessage.
     */
    public static final String TAG = "n";
    /**
     * True during a full-screen progress cycle. It is set by showProgressThenHide and by the
     * online, non-dashboard branch of clearCacheAndRefresh, and cleared when showProgress(false)
     * dismisses the dialog. While it is false, showProgress uses the inline switch loaders.
     */
    private boolean progressShowing = false;
    private NotificationSettingsPresenter settingsHelper;
    private SwitchCompat notificationsSwitch;
    private SwitchCompat fingerprintSwitch;
    private SwitchCompat dataSharingSwitch;
    private TextView statusText;
    private DashboardPresenter dashboardPresenter;
    private EvribexViewModel viewModel = null;
    /**
     * Set when a log-failure dialog opens. While it is true, further log-failure messages are
     * dropped until onRetry resets it.
     */
    private boolean errorShown = false;
    private AnimatedLoadingDialog progressDialog;
    private ConsentAdapter adapter;
    /**
     * Kept so that onDestroyView can dismiss a withdraw dialog that is still showing.
     */
    private Dialog consentDialog;
    LinearLayout consentListContainer;
    RecyclerView recyclerView;
    /**
     * Registered in onCreate with handleConsentResult as its callback. The Activity Result API
     * requires registration before the fragment is started, which is why it happens there.
     */
    protected ActivityResultLauncher<Intent> consentLauncher;

    /**
     * Shows the stored email opt-out value on the data-sharing switch, or shows it checked when no
     * value is stored. The listener is removed around setChecked so that restoring the state does
     * not fire onCheckedChanged and send updateEmailStatus to the presenter.
     */
    private void refreshDataSharingSwitch() {
        if (AppPref.hasPreference(AppPref.getEmailOptOutKey())) {
            dataSharingSwitch.setOnCheckedChangeListener(null);
            boolean emailOptOut = AppPref.isEmailOptOut();
            dataSharingSwitch.setChecked(emailOptOut);
            dataSharingSwitch.setOnCheckedChangeListener(this);
        } else {
            // Default to true if no preference exists
            dataSharingSwitch.setOnCheckedChangeListener(null);
            dataSharingSwitch.setChecked(true);
            dataSharingSwitch.setOnCheckedChangeListener(this);
        }
    }

    /**
     * Returning true consumes the long press, so the view does not also handle it as a click.
     */
    private boolean onVersionLongClicked(View v) {
        DialogUtils.showOptionsDialog(getHostActivity());
        return true;
    }

    /**
     * Keeps the dialog's own loading animation in step with its visibility. Dismissing it stops
     * the animation and showing it starts the animation.
     */
    private void onProgressDismissed(DialogInterface dialog) {
        progressDialog.hideLoading();
    }

    private void onProgressShown(DialogInterface dialog) {
        progressDialog.showLoading();
    }

    /**
     * Unwraps the ConsentDetails that the consent screen returned under consent_details. It marks
     * the item GIVEN on RESULT_OK, or NOTGIVEN on any other code, including a cancel, then saves
     * it and writes it back into its adapter row. If the extra is missing, consentDetails stays
     * null; it is still passed to the save methods, and updateConsentDetails ignores it.
     */
    private void handleConsentResult(ActivityResult result) {

        if (result == null) return;

        Intent data = result.getData();

        ConsentDetails consentDetails = null;

        if (data != null) {
            consentDetails = (ConsentDetails) Parcels.unwrap(data.getParcelableExtra("consent_details"));
        }

        int resultCode = result.getResultCode();

        if (resultCode == Activity.RESULT_OK) {
            if (consentDetails != null) {
                consentDetails.setConsentStatus("GIVEN");
            }
            onConsentUpdated(consentDetails);
        } else {
            if (consentDetails != null) {
                consentDetails.setConsentStatus("NOTGIVEN");
            }
            handleConsentNotGiven(consentDetails);
        }

        updateConsentDetails(consentDetails);
    }

    /**
     * Bridges the adapter's Kotlin row callback to handleConsentRequest and returns null where the
     * function type expects Unit.
     */
    private Unit onConsentToggled(ConsentDetails item, Boolean isChecked) {
        handleConsentRequest(item, isChecked);
        return null;
    }

    /**
     * No-op completion callback handed to refreshFeatures.
     */
    private static Unit emptyCallback() {
        return null;
    }

    /**
     * Clears app cache and refreshes all data.
     */
    private void clearCacheAndRefresh() {

        // Wipes the local database, the engagement data and the cache before any reload below
        // starts.
        DbUtils.clearAll(false);
        DbUtils.clearEngagementData();
        AppUtils.clearCache();

        FirebaseFeatureConfig.INSTANCE.refreshFeatures(requireContext(), SettingsFragment::emptyCallback);
        BrandingHolder holder = BrandingHolder.INSTANCE;
        holder.loadBranding();

        // With the dashboard feature on, the reload is left to receivers of the update_all_data
        // local broadcast, and the full-screen progress shows for four seconds. Otherwise nothing
        // reloads when offline. When online, posts and dashboard data are requested directly here.
        if (AppUtils.isFeatureEnabled("dashboard")) {
            holder.loadBrandingV2();
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("update_all_data"));
            showProgressThenHide();
        } else {

            // Offline it returns before progressShowing is set, so no full-screen dialog is armed.
            if (!ApiResponseHandler.isNetworkAvailable()) return;

            // Makes later showProgress calls use the full-screen dialog instead of the inline
            // loaders.
            progressShowing = true;
            final FeedPresenter feedPresenter = new FeedPresenter(null, new FeedAnalytics());
            feedPresenter.loadPosts("US", 4, 0, "published");

            DashboardPresenter dashboardPresenter1 = dashboardPresenter;
            if (dashboardPresenter1 != null) {
                dashboardPresenter1.refresh();
                dashboardPresenter1.loadDashboard();
                dashboardPresenter1.loadCapabilities();
                dashboardPresenter1.onDestroy();
                dashboardPresenter1.onStop();
            }
        }
    }

    /**
     * Hides the progress dialog after a timeout.
     * Checks fragment attachment state before UI updates.
     */
    private void hideProgressDelayed() {

        // Runs from the four-second Handler callback, by which time the fragment may already be
        // detached from its activity.
        if (!AppUtils.isFragmentAttached(this)) {
            return;
        }
        showProgress(false);
    }

    /**
     * Opens the system notification settings page for this app with request code 1000, so
     * onActivityResult re-reads the notification state on return. The app_package and app_uid
     * extras are added on API 24 and up, and android.provider.extra.APP_PACKAGE on API 26 and up,
     * so API 26 and later get both sets.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.putExtra("android.provider.extra.APP_PACKAGE", getActivity().getPackageName());
        }

        startActivityForResult(intent, 1000);
    }

    /**
     * Tracks fingerprint setting changes to analytics.
     */
    private void trackFingerprintSettingChanged() {
        // Reads the stored fingerprint flag, not the switch. On the disallowed path in
        // onCheckedChanged, AppPref is not written, so the event reports whatever value was
        // already stored. The biometric type is always the fingerprint key.
        Bundle bundle = new Bundle();

        bundle.putBoolean(ScreenNameMapper.ParamKey.FINGER_PRINT_SETTING.key,
                AppPref.isFingerprintEnabled());
        bundle.putString(ScreenNameMapper.ParamKey.BIOMETRIC_TYPE.key,
                ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key);

        AnalyticsTracker.trackBundle(
                ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_SETTING_CHANGED.eventName,
                bundle);
    }

    /**
     * Adds the chosen option's label to a user bundle and logs it as SETTINGS_ACTION_TAKEN.
     */
    private void trackSettingsAction(String option)  {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.OPTION_SELECTION.value, option);
        AnalyticsTracker.trackBundle(AnalyticsEvent.SETTINGS_ACTION_TAKEN.eventName, bundle);
    }

    /**
     * Creates the fragment with no arguments, so no state passes through a Bundle.
     */
    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Creates the adapter over an empty list and attaches it with a divider between rows. The
     * custom divider drawable replaces the default only when it resolves to a non-null Drawable.
     * renderConsentList calls this lazily when adapter is still null.
     */
    private void setupConsentList() {
        adapter = new ConsentAdapter(new ArrayList<>(0), (item, isChecked) -> onConsentToggled(item, isChecked));
        // A LinearLayoutManager built only for its default orientation, which is vertical,
        // supplies the divider's direction.
        DividerItemDecoration divider = new DividerItemDecoration(recyclerView.getContext(),
                new LinearLayoutManager(getContext()).getOrientation());
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        if (drawable != null) {
            divider.setDrawable(drawable);
        }
        recyclerView.addItemDecoration(divider);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A list with items shows the container and replaces the adapter's items. A null or empty list
     * hides the container and leaves the adapter's previous items as they were.
     */
    private void renderConsentList(List<ConsentDetails> consentDetails) {
        if (consentDetails != null && !consentDetails.isEmpty()) {
            consentListContainer.setVisibility(View.VISIBLE);
            if (adapter == null) {
                setupConsentList();
            }
            adapter.setItems(consentDetails);
        } else {
            consentListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows dialog asking user to confirm cache clearing.
     * On confirm, clears cached data and refreshes all data.
     */
    private void confirmClearCache() {

        DialogHelper.showOkCancelDialog(getActivity(),
                UiUtils.getAppString(R.string.confirm), UiUtils.getAppString(R.string.cancel_label),
                UiUtils.getAppString(R.string.alert_are_you_sure_to_clear_cache),
                UiUtils.getAppString(R.string.clear_cache), false, this::clearCacheAndRefresh);
    }

    /**
     * Turning a consent on opens the consent screen with request code 601; its answer returns
     * through onActivityResult. If AppUtils reports that the screen could not be opened, the
     * presenter is told the consent is off. Turning it off first asks in a CustomAlertDialog that
     * carries the item as its tag and this fragment as its listener, so onPositive withdraws the
     * consent and onNegative restores GIVEN.
     */
    private void handleConsentRequest(ConsentDetails consentDetails, Boolean isChecked) {
        if (isChecked) {
            boolean canShowConsent = AppUtils.openConsentScreen(getActivity(), 601, consentDetails);
            if (!canShowConsent) {
                settingsHelper.updateConsentStatus(consentDetails, false);
            }
        } else {
            consentDialog = new CustomAlertDialog(requireContext(), null,
                    getString(R.string.alert_are_you_sure_want_to_withdraw_consent),
                    true, false, getString(R.string.ok),
                    getString(R.string.cancel), consentDetails, this);
            consentDialog.show();
        }
    }

    /**
     * Sets progressShowing before calling showProgress, so the full-screen dialog is used. Four
     * seconds later it hides the dialog through hideProgressDelayed. A Handler built with no
     * Looper argument binds to the calling thread's looper.
     */
    private void showProgressThenHide() {
        progressShowing = true;
        showProgress(true);
        new Handler().postDelayed(() -> hideProgressDelayed(), 4000L);
    }

    /**
     * Replaces the row at the item's own getPosition() index in the adapter's list, then hands the
     * list back. Null details or a null adapter do nothing. The position must be a valid index
     * into the current list, or List.set throws.
     */
    private void updateConsentDetails(ConsentDetails consentDetails) {
        if (consentDetails != null && adapter != null) {
            List<ConsentDetails> list = adapter.getItems();
            list.set(consentDetails.getPosition(), consentDetails);
            adapter.setItems(list);
        }
    }

    /**
     * Binds the option rows, sets their listeners and visibility, and then asks the presenter for
     * consents and notification state. The fingerprint and data-sharing switches get their first
     * values while their listeners are not attached, so that setup does not reach
     * onCheckedChanged.
     */
    @Override
    protected void onContentViewCreated(View contentView) {
        super.onContentViewCreated(contentView);

        TextView version = contentView.findViewById(R.id.version_name);
        TextView buildVersion = contentView.findViewById(R.id.build_version);
        // Formats the name and code together, so a version name 2.3.1 with code 45 shows as
        // 2.3.1(45).
        String label = String.format(Locale.getDefault(),
                "%s(%d)",
                BuildConfig.VERSION_NAME,
                BuildConfig.VERSION_CODE);

        version.setText(label);

        // Environment 6 hides the extra build line. Any other environment shows
        // AppUtils.getAppVersion() there.
        if (ApiManager.getInstance().getEnvironment() == 6) {
            buildVersion.setVisibility(View.GONE);
        } else {
            String buildVersionStr = AppUtils.getAppVersion();
            buildVersion.setText(buildVersionStr);
        }

        version.setOnLongClickListener(this::onVersionLongClicked);

        LinearLayout googlePlayView = contentView.findViewById(R.id.google_play_option);
        LinearLayout fingerPrintOption = contentView.findViewById(R.id.fingerprint_option);
        notificationsSwitch = contentView.findViewById(R.id.push_option);
        fingerprintSwitch = contentView.findViewById(R.id.fingerprint_check);
        dataSharingSwitch = contentView.findViewById(R.id.option_data_sharing);
        LinearLayout whatsNewContainer = contentView.findViewById(R.id.option_whats_new);
        LinearLayout privacy = contentView.findViewById(R.id.privacy_policy);
        LinearLayout termsTv = contentView.findViewById(R.id.option_terms);
        LinearLayout about = contentView.findViewById(R.id.option_about);
        statusText = contentView.findViewById(R.id.option_push_subtext);
        LinearLayout idCardOption = contentView.findViewById(R.id.id_card_option);
        // Each option row uses this fragment as its click listener, and onClick routes by view id.
        idCardOption.setOnClickListener(this);
        initViews(contentView);
        LinearLayout clearCacheOption = contentView.findViewById(R.id.clear_cache_option);
        consentListContainer = contentView.findViewById(R.id.consentListParent);
        recyclerView = contentView.findViewById(R.id.recyclerView);

        fingerprintSwitch.setChecked(settingsHelper.isFingerprintEnabled());
        refreshDataSharingSwitch();
        whatsNewContainer.setOnClickListener(this);
        privacy.setOnClickListener(this);
        termsTv.setOnClickListener(this);
        about.setOnClickListener(this);
        clearCacheOption.setOnClickListener(this);
        notificationsSwitch.setOnCheckedChangeListener(this);
        fingerprintSwitch.setOnCheckedChangeListener(this);
        dataSharingSwitch.setOnCheckedChangeListener(this);

        // The what's-new row is hidden here even though its click listener was set above.
        whatsNewContainer.setVisibility(View.GONE);

        if (!PermissionUtils.checkPlayServices(getHostActivity()))
            googlePlayView.setVisibility(View.GONE);

        // The fingerprint row is hidden after a recorded keystore crash. It is also hidden when a
        // password is stored but BiometricUtils does not allow fingerprint use.
        if (AppPref.isKeyStoreCrash() || (!UiUtils.isEmptyText(AppPref.getPassword()) &&
                !BiometricUtils.isFingerprintAllowed(getHostActivity()))) {
            fingerPrintOption.setVisibility(View.GONE);
        }

        // The ID-card row shows only when SSO is off and Azure is either disabled or marked as
        // migrated. For example, Azure enabled but not migrated hides it whatever the SSO setting
        // is.
        if (AppPref.isAzureEnabled()) {
            if (AppPref.isAzureAppMigrated()) {
                if (AppPref.isSsoEnabled()) {
                    idCardOption.setVisibility(View.GONE);
                } else {
                    idCardOption.setVisibility(View.VISIBLE);
                }
            } else {
                idCardOption.setVisibility(View.GONE);
            }
        } else {
            if (AppPref.isSsoEnabled()) {
                idCardOption.setVisibility(View.GONE);
            } else {
                idCardOption.setVisibility(View.VISIBLE);
            }
        }

        // When AppUtils.hasConsentFeature() returns false, the list is set up and consents are
        // requested from the presenter, which replies through showConsents. When it returns true,
        // the consent section is hidden.
        if (!AppUtils.hasConsentFeature()) {
            setupConsentList();
            settingsHelper.refreshConsents();
        } else {
            consentListContainer.setVisibility(View.GONE);
        }

        // The presenter's reply reaches the switch through setPushEnabled.
        settingsHelper.refreshNotificationState();
    }

    @Override
    public void showConsents(List<ConsentDetails> consentDetails) {
        renderConsentList(consentDetails);
    }

    @Override
    public void onConsentUpdated(ConsentDetails details) {

        if (!AppUtils.isFragmentAttached(this)) {
            return;
        }

        AppUtils.saveConsentDetails(details);
    }

    @Override
    public void refresh() {
    }

    @Override
    public void onNegative(Object tag) {

        if (!AppUtils.isFragmentAttached(this)) {
            return;
        }

        if (tag instanceof ConsentDetails) {
            ((ConsentDetails) tag).setConsentStatus("GIVEN");
            updateConsentDetails((ConsentDetails) tag);
        }
    }

    @Override
    public void onPushUpdated() {
        showProgress(false);
    }

    @Override
    public void showCategories(List<Category> categories) {
    }

    @Override
    public void onPositive(Object tag) {
        if (!AppUtils.isFragmentAttached(this)) {
            return;
        }

        if (tag instanceof ConsentDetails) {
            settingsHelper.updateConsentStatus((ConsentDetails) tag, false);
            ((ConsentDetails) tag).setConsentStatus("NOTGIVEN");
            updateConsentDetails((ConsentDetails) tag);
        }
    }

    @Override
    public void setEmailStatus(Boolean status) {
        showProgress(false);
        if (status) {
            AppPref.setEmailOptOut(dataSharingSwitch.isChecked());
        } else {
            UiUtils.showToast(getString(R.string.error_data_sharing_setting));
            dataSharingSwitch.setOnCheckedChangeListener(null);
            dataSharingSwitch.setChecked(!dataSharingSwitch.isChecked());
            dataSharingSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void showRtwGlobals(List<RTWGlobalVo> list) {
    }

    @Override
    public void onRetry() {
        errorShown = false;
    }

    /**
     * Performs the same save as onConsentUpdated, reached when the consent screen returns anything
     * but RESULT_OK. It skips the save when detached.
     */
    public void handleConsentNotGiven(ConsentDetails consentDetails) {

        if (!AppUtils.isFragmentAttached(this)) {
            return;
        }

        AppUtils.saveConsentDetails(consentDetails);
    }

    @Override
    public void setPushEnabled(boolean value) {
        statusText.setVisibility(settingsHelper.areSystemNotificationsEnabled() ? View.GONE : View.VISIBLE);
        notificationsSwitch.setOnCheckedChangeListener(null);
        notificationsSwitch.setChecked(value);
        notificationsSwitch.setOnCheckedChangeListener(this);
        refreshDataSharingSwitch();
    }

    @Override
    public void showUserDetails(UserDetails details) {
    }

    @Override
    public void showDefaultView() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && settingsHelper != null) {
            AnalyticsTracker.trackEmployeeNotificationChoice(settingsHelper.areSystemNotificationsEnabled() &&
                    settingsHelper.isPushNotificationsActive());
            setPushEnabled(settingsHelper.areSystemNotificationsEnabled() &&
                     settingsHelper.isPushNotificationsActive());
        } else if (requestCode == 601) {
            ConsentDetails consentDetails = null;

            if (data != null) {
                consentDetails = (ConsentDetails) Parcels.unwrap(data.getParcelableExtra("consent_details"));
            }

            if (resultCode == Activity.RESULT_OK) {
                if (consentDetails != null) {
                    consentDetails.setConsentStatus("GIVEN");
                }
                onConsentUpdated(consentDetails);
            } else {
                if (consentDetails != null) {
                    consentDetails.setConsentStatus("NOTGIVEN");
                }
                handleConsentNotGiven(consentDetails);
            }

            updateConsentDetails(consentDetails);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {

        switch (button.getId()) {
            case R.id.push_option:
                // While system notifications are off, any toggle opens the system settings instead
                // of changing the app flag. The switch is corrected on return by setPushEnabled
                // from onActivityResult and onResume.
                if (!settingsHelper.areSystemNotificationsEnabled()) {
                    openNotificationSettings();
                } else {
                    settingsHelper.updatePushNotifications(isChecked, true);
                }
                break;
            case R.id.option_data_sharing:
                // setEmailStatus is where this change is either stored or reverted.
                settingsHelper.updateEmailStatus(isChecked);
                break;
            case R.id.fingerprint_check:
                // On API 23 and up, when fingerprint use is not allowed, the switch is forced off
                // and nothing is saved. isChecked is also set to false, so the analytics call
                // below reports off. The listener stays attached, so if the switch was on,
                // setChecked(false) re-enters this method once with isChecked false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        !BiometricUtils.isFingerprintAllowed(requireContext())) {
                    UiUtils.showToast(UiUtils.getAppString(R.string.msg_fingerprint_disabled_message));
                    fingerprintSwitch.setChecked(false);
                    isChecked = false;
                } else {
                    AppPref.setFingerprintEnabled(isChecked);
                }

                trackFingerprintSettingChanged();
                AnalyticsTracker.trackEmployeeTouchIdChoice(isChecked);
                break;
            default:
                break;
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {

        // The parent's onClick runs first. The cases below then route by row id. About, privacy
        // and terms open the presenter's URL in WebViewActivityV2, or show feature_not_configured
        // when that URL is empty.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.option_about:
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_settings_details_open.value,
                        getString(R.string.title_about));
                trackSettingsAction(getString(R.string.title_about));
                if (UiUtils.isEmptyText(settingsHelper.getAboutUrl())) {
                    showMessage(getString(R.string.feature_not_configured), null);
                } else {
                    WebViewActivityV2.startFromActivity(getHostActivity(), settingsHelper.getAboutUrl(), getString(R.string.title_about), null);
                }
                break;
            case R.id.privacy_policy:
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_settings_details_open.value,
                        getString(R.string.title_privacy_policy));
                trackSettingsAction(getString(R.string.title_privacy_policy));
                if (UiUtils.isEmptyText(settingsHelper.getPrivacyPolicyUrl())) {
                    showMessage(getString(R.string.feature_not_configured), null);
                } else {
                    WebViewActivityV2.startFromActivity(getHostActivity(), settingsHelper.getPrivacyPolicyUrl(), getString(R.string.title_privacy_policy), null);
                }
                break;
            case R.id.option_terms:
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_settings_details_open.value,
                        getString(R.string.title_terms));
                trackSettingsAction(getString(R.string.title_terms));
                if (UiUtils.isEmptyText(settingsHelper.getTermsUrl())) {
                    showMessage(getString(R.string.feature_not_configured), null);
                } else {
                    WebViewActivityV2.startFromActivity(getHostActivity(), settingsHelper.getTermsUrl(), getString(R.string.title_terms), null);
                }
                break;
            case R.id.option_whats_new:
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_settings_details_open.value,
                        "What's new");
                // Hands task code 36 to the host activity to handle.
                getHostActivity().onTaskResult(36, null);
                break;
            case R.id.id_card_option:
                trackSettingsAction(getString(R.string.manage_id_cards));
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_settings_details_open.value,
                        getString(R.string.manage_id_cards));
                // Hands task code 24 to the host activity to handle.
                getHostActivity().onTaskResult(24, null);
                break;
            case R.id.clear_cache_option:
                AnalyticsTracker.trackOptionNameOrNull(AnalyticsEvent2.profile_settings_details_open.value,
                        "Clear app cache");
                // Only asks for confirmation here. The clearing runs in the dialog's callback,
                // clearCacheAndRefresh.
                confirmClearCache();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settingsHelper = new NotificationSettingsPresenter(this);
        NotificationRepository repository = new NotificationRepository(new NotificationApi());
        viewModel = new ViewModelProvider(this, new EvribexViewModel.Factory(repository))
                .get(EvribexViewModel.class);
        dashboardPresenter = new DashboardPresenter(this, null, null);
        progressDialog = new AnimatedLoadingDialog(getHostActivity());
        progressDialog.setCancelable(false);
        progressDialog.setOnDismissListener(this::onProgressDismissed);
        progressDialog.setOnShowListener(this::onProgressShown);
        this.consentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                this::handleConsentResult);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with attachToRoot false, because the fragment's container adds the view itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onDestroyView() {
        // Dismisses a withdraw dialog that is still open, so it does not outlive the view it was
        // shown over.
        if (consentDialog!=null && consentDialog.isShowing()){
            consentDialog.dismiss();
        }
       super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the notification state each time the screen resumes, which picks up changes
        // made in system settings while the app was away.
        setPushEnabled(
                settingsHelper.areSystemNotificationsEnabled() &&
                        settingsHelper.isPushNotificationsActive());
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    /**
     * Empty messages are ignored. Log-failure messages open one dialog at a time: errorShown
     * blocks more dialogs until onRetry clears it. Other messages show as a toast.
     */
    @Override
    public void showMessage(String message, LogFailureRequest logFailureRequest) {

        if (!AppUtils.isFragmentAttached(this)) {
            return;
        }

        if (!UiUtils.isEmptyText(message)) {
            if (AppUtils.isLogFailureMessage(message)) {

                if (!errorShown) {
                    errorShown = true;
                    // This fragment is passed along with TAG. onRetry is what clears errorShown so
                    // that later failures can show again.
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, logFailureRequest, TAG, this, true, true);
                }

            } else {
                UiUtils.showToast(message);
            }
        }
    }

    @Override
    public void showProgress(boolean active) {

        if (!AppUtils.isFragmentAttached(this)) {
            return;
        }

        if (progressShowing) {
            if (active) {
                progressDialog.show();
            } else {
                progressShowing = false;
                progressDialog.dismiss();
            }
            return;
        }

        if (active) {
            showLoading(0L, notificationsSwitch, dataSharingSwitch);
        } else {
            hideLoading(notificationsSwitch, dataSharingSwitch);
        }
    }

    @Override
    public void showError() {
    }

    @Override
    public void hideLoader() {
    }

    @Override
    public void showNoData() {
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }
}
