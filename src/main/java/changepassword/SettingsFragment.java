/*
 * Backs the settings screen: push notification, fingerprint and email opt-out switches, links to
 * privacy, terms, about and contact, a data-clearing logout, and a list of consents. onCreate
 * builds the NotificationSettingsPresenter held in settings, and onContentViewCreated depends on
 * it being there already. The presenter answers through the view callbacks here (setPushEnabled,
 * setEmailStatus, showConsents, onPushUpdated). User switch changes go to onCheckedChanged, and
 * code that sets a switch itself detaches the listener first. Screens opened for a result come
 * back through onActivityResult: the system notification settings with request code 1000 and the
 * consent screen with 601.
 */
package changepassword;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.base.ConfirmCallback;
import app.view.home.HomeView;
import app.adapter.base.Refreshable;
import app.adapter.base.CategoryLoader;
import app.adapter.base.RetryListener;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.analytics.AnalyticsTracker;
import app.analytics.ScreenNameMapper;
import changepassword.ConsentView;
import app.dialogs.ChoiceDialog;
import app.location.ui.GifLoadingDialog;
import app.evribex.EvribexViewModel;
import app.ui.base.LoadingFragment;

import com.bumptech.glide.Glide;
import com.fenrimex.android.BuildConfig;
import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.RTWGlobalVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.idcards.ConsentDetails;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.ui.common.activities.WebViewActivity;
import com.fenrimex.android.ui.dashboard.presenter.DashboardPresenter;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.DialogHelper;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.PermissionUtils;
import com.fenrimex.android.utils.UiUtils;

import app.api.ApiManager;
import biometric.BiometricUtils;

import org.parceler.Parcels;
import feedanalytics.FeedAnalytics;
import app.feed.FeedPresenter;
import notification.NotificationApi;
import notification.NotificationRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

public class SettingsFragment extends LoadingFragment implements CompoundButton.OnCheckedChangeListener, NotificationSettingsView, Refreshable,
        ConsentView, RetryListener, HomeView, ChoiceDialog.ChoiceListener {

    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Code that calls setChecked on these switches detaches the listener first so onCheckedChanged
     * does not run. The exceptions are the first fingerprint value in onContentViewCreated, which
     * is set before any listener is attached, and the reset inside onCheckedChanged.
     */
    private SwitchCompat notificationsSwitch, fingerprintSwitch, dataSharingSwitch;
    private TextView notificationsHint, secondaryEmailText;
    /**
     * Created in onCreate. It loads and saves the notification, email, fingerprint and consent
     * state, and supplies the policy URLs.
     */
    private NotificationSettingsPresenter settings;
    private DashboardPresenter presenter;
    private GifLoadingDialog loadingDialog;
    /**
     * Set only by a confirmed data deletion. While true, showProgress uses the modal loadingDialog
     * instead of the inline loaders, and the first showProgress(false) clears it.
     */
    private boolean progressActive = false;
    private EvribexViewModel viewModel = null;
    /**
     * Keeps showMessage from opening a second failure dialog until onRetry clears it.
     */
    private boolean messageDisplayed = false;


    RecyclerView consentList;
    LinearLayout consentContainer;
    private ConsentAdapter consentAdapter;
    /**
     * Kept so onDestroyView can dismiss a consent dialog that is still open.
     */
    private Dialog consentDialog;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }



    /**
     * Mirrors the stored email opt-out value onto the switch. When nothing is stored yet the
     * switch defaults to checked. The listener is detached around setChecked so this sync does not
     * call settings.updateEmailStatus.
     */
    private void syncDataSharingSwitch() {
        if (AppPref.hasPreference(AppPref.getEmailOptOutKey())) {
            dataSharingSwitch.setOnCheckedChangeListener(null);
            dataSharingSwitch.setChecked(AppPref.isEmailOptOut());
            dataSharingSwitch.setOnCheckedChangeListener(this);
        } else {
            dataSharingSwitch.setOnCheckedChangeListener(null);
            dataSharingSwitch.setChecked(true);
            dataSharingSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    protected void onContentViewCreated(final View root) {
        super.onContentViewCreated(root);
        TextView version = root.findViewById(R.id.version);
        TextView versionText = root.findViewById(R.id.version_text);

        // Builds the label from the build's version, e.g. "7.2.0(1106)". The default locale only affects
        // how the build number's digits are shown.
        version.setText(String.format(Locale.getDefault(), "%s(%d)", BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE));
        // For environment 6 the footer text is hidden; every other environment shows
        // AppUtils.getFooterText().
        if (ApiManager.getInstance().getEnvironment() == 6) {
            versionText.setVisibility(View.GONE);
        } else {
            versionText.setText(AppUtils.getFooterText());
        }

        version.setOnLongClickListener(this::onVersionLongClick);
        RelativeLayout notificationLayout = root.findViewById(R.id.notification);
        RelativeLayout fingerprintLayout = root.findViewById(R.id.fingerprint_setting);
        notificationsSwitch = root.findViewById(R.id.notification_switch);
        fingerprintSwitch = root.findViewById(R.id.fingerprint_switch);
        dataSharingSwitch = root.findViewById(R.id.data_sharing);
        TextView faq = root.findViewById(R.id.faq);
        TextView privacy = root.findViewById(R.id.privacy);
        TextView aboutTv = root.findViewById(R.id.about);
        TextView terms = root.findViewById(R.id.terms);
        notificationsHint = root.findViewById(R.id.notification_hint);
        TextView contactUsBtn = root.findViewById(R.id.contact);
        secondaryEmailText = root.findViewById(R.id.secondary_address);
        View divider = root.findViewById(R.id.divider);
        ImageView ivLogo=root.findViewById(R.id.iv_logo);
        Glide.with(ivLogo).load(R.drawable.main_logo).into(ivLogo);

        TextView logout = root.findViewById(R.id.logout);
         consentContainer = root.findViewById(R.id.consent_container);
         consentList = root.findViewById(R.id.consent_list);

        // Initial switch values are set here, before the listeners are attached further down, so
        // loading them does not run onCheckedChanged.
        fingerprintSwitch.setChecked(settings.isFingerprintEnabled());
        syncDataSharingSwitch();

        contactUsBtn.setOnClickListener(this);

        LinearLayout email = root.findViewById(R.id.secondary_email);
        // The secondary email row exists only for employees. It shows the stored address, or the
        // "add email" prompt when that is empty, and the flag from isSecondaryEmailHidden can
        // still hide it.
        if (AppPref.getUserDetails().isEmployee()) {

            if (!TextUtils.isEmpty(AppPref.getUserDetails().getSecondaryEmail()))
                secondaryEmailText.setText(AppPref.getUserDetails().getSecondaryEmail());
            else
                secondaryEmailText.setText(getString(R.string.add_email));
            secondaryEmailText.setOnClickListener(this);
            if (AppUtils.isSecondaryEmailHidden())
                email.setVisibility(View.GONE);
        } else {
            email.setVisibility(View.GONE);
        }

        faq.setOnClickListener(this);
        privacy.setOnClickListener(this);
        terms.setOnClickListener(this);
        aboutTv.setOnClickListener(this);
        logout.setOnClickListener(this);
        notificationsSwitch.setOnCheckedChangeListener(this);
        fingerprintSwitch.setOnCheckedChangeListener(this);
        dataSharingSwitch.setOnCheckedChangeListener(this);

        faq.setVisibility(View.GONE);

        // Without Play Services the notification row is hidden entirely.
        if (!PermissionUtils.checkPlayServices(getHostActivity())) {
            notificationLayout.setVisibility(View.GONE);
        }

        // Hides the fingerprint row when a keystore crash was recorded, or when a password is
        // stored but the device does not allow fingerprint login.
        if (AppPref.isKeyStoreCrash() || (!TextUtils.isEmpty(AppPref.getPassword()) && !BiometricUtils.isFingerprintAllowed(getHostActivity())))
            fingerprintLayout.setVisibility(View.GONE);

        if (AppPref.isSsoEnabled()) {
            contactUsBtn.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            contactUsBtn.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }

        // When hasConsentFeature returns false, the list is built and the presenter is asked for
        // consents, which arrive in showConsents. Otherwise the section stays hidden.
        if (!AppUtils.hasConsentFeature()) {
            setupConsentList();
            settings.refreshConsents();
        } else {
            consentContainer.setVisibility(View.GONE);
        }

        // Asks the presenter for the current push state, which is reported back through
        // setPushEnabled.
        settings.refreshNotificationState();
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it.
     */
    private boolean onVersionLongClick(final View view) {
        DialogUtils.showOptionsDialog(getHostActivity());
        return true;
    }

    @Override
    public void showConsents(final List<ConsentDetails> consents) {
        bindConsents(consents);
    }

    /**
     * A null or empty list hides the whole consent section. A non-empty list shows it, creating
     * the adapter on first use if onContentViewCreated did not create it.
     */
    private void bindConsents(final List<ConsentDetails> consents) {

        if (consents != null && !consents.isEmpty()) {
            consentContainer.setVisibility(View.VISIBLE);

            if (consentAdapter == null) {
                setupConsentList();
            }

            consentAdapter.setItems(consents);
        } else {
            consentContainer.setVisibility(View.GONE);
        }
    }

    private void setupConsentList() {
        // Starts empty; rows arrive later through setItems in bindConsents.
        consentAdapter = new ConsentAdapter(new ArrayList<>(0), this::handleConsentChange);
        consentList.setLayoutManager(new LinearLayoutManager(getContext()));
        consentList.setAdapter(consentAdapter);
    }

    /**
     * The adapter callback is a Kotlin function type, which is why this returns Unit. It only
     * forwards the toggle to updateConsent.
     */
    private Unit handleConsentChange(final ConsentDetails details, final Boolean consent) {
        updateConsent(details, consent);
        return null;
    }

    @Override
    public void showCategories(final List<Category> categories) {
        //no implementation
    }

    @Override
    public void showRtwGlobals(final List<RTWGlobalVo> globals) {
        //no implementation
    }

    /**
     * On confirm, local data and engagement data are cleared and progressActive is set, so the
     * next showProgress call uses the modal dialog. The feed is reloaded with fixed arguments and
     * the dashboard presenter is refreshed if it exists.
     */
    private void confirmDataDeletion() {
        DialogHelper.showOkCancelDialog(getActivity(), UiUtils.getAppString(R.string.delete_data), UiUtils.getAppString(R.string.clear_data_messsage),
                UiUtils.getAppString(R.string.cancel), UiUtils.getAppString(R.string.confirm), false, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        DbUtils.clearAll(false);
                        DbUtils.clearEngagementData();
                        progressActive = true;
                        new FeedPresenter(null, new FeedAnalytics())
                                .loadPosts("US", 4, 0, "published");

                        if (presenter != null)
                            presenter.refresh();
                    }
                });
    }

    @Override
    public void refresh() {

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

    /**
     * Skipped when the fragment is no longer ready. details can be null when the consent screen
     * returned no data.
     */
    @Override
    public void onConsentUpdated(final ConsentDetails details) {
        if (!AppUtils.isFragmentReady(this))
            return;

        AppUtils.notifyConsentChanged(details);
    }

    public void onConsentDeclined(final ConsentDetails details) {
        if (!AppUtils.isFragmentReady(this))
            return;

        AppUtils.notifyConsentChanged(details);
    }

    public void onRetryClick() {

    }

    /**
     * consent is unboxed, so it must not be null. Turning a consent on opens the consent screen
     * for request code 601. If openConsentScreen returns false, the presenter is told the status
     * is false. Turning it off asks for confirmation in a ChoiceDialog that carries details as its
     * option, answered in onPositive or onNegative.
     */
    private void updateConsent(final ConsentDetails details, final Boolean consent) {
        if (consent) {
            if (!AppUtils.openConsentScreen(getActivity(), 601, details))
                settings.updateConsentStatus(details, false);
        } else {
            consentDialog = new ChoiceDialog(getActivity(), getString(R.string.consent_title),
                    getString(R.string.consent_message), true, getString(R.string.disagree),
                    getString(R.string.agree), details, this);
            consentDialog.show();
        }
    }

    @Override
    public void onPushUpdated() {
        showProgress(false);
    }

    /**
     * On success the switch's current state becomes the stored opt-out. On failure a toast is
     * shown and the switch is flipped back, for example from checked to unchecked, so it matches
     * the unchanged stored value.
     */
    @Override
    public void setEmailStatus(final Boolean status) {
        showProgress(false);
        if (status)
            AppPref.setEmailOptOut(dataSharingSwitch.isChecked());
        else {
            UiUtils.showToast(getString(2131821190));
            // revert the switch without triggering the listener again
            dataSharingSwitch.setOnCheckedChangeListener(null);
            dataSharingSwitch.setChecked(!dataSharingSwitch.isChecked());
            dataSharingSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onRetry() {
        messageDisplayed = false;
    }

    /**
     * The hint tracks only the system-level notification setting, whatever value enabled has. Both
     * switches are resynced here, so one push update also refreshes the email opt-out switch from
     * preferences.
     */
    @Override
    public void setPushEnabled(final boolean enabled) {
        notificationsHint.setVisibility(settings.areSystemNotificationsEnabled() ? View.GONE : View.VISIBLE);

        notificationsSwitch.setOnCheckedChangeListener(null);
        notificationsSwitch.setChecked(enabled);
        notificationsSwitch.setOnCheckedChangeListener(this);
        syncDataSharingSwitch();
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    /**
     * Request 1000 comes back from openNotificationSettings. Push counts as on only if system
     * notifications are enabled and the presenter reports push active, and that value is both
     * tracked and pushed to the switch.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && settings != null) {
            AnalyticsTracker.trackEmployeeNotificationChoice(settings.areSystemNotificationsEnabled() && settings.isPushNotificationsActive());
            setPushEnabled(settings.areSystemNotificationsEnabled() && settings.isPushNotificationsActive());
        } else if (requestCode == 601) {
            ConsentDetails details = null;
            if (data != null)
                details = Parcels.unwrap(data.getParcelableExtra("consent_details"));

            if (resultCode == Activity.RESULT_OK) {
                if (details != null)
                    details.setConsentStatus("GIVEN");
                onConsentUpdated(details);
            } else {
                if (details != null)
                    details.setConsentStatus("NOTGIVEN");

                onConsentDeclined(details);
            }

            //put result back in list
            replaceConsent(details);
        }
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // If system notifications are off, the app cannot enable push itself, so the system
            // settings screen is opened and the outcome is read back in onActivityResult.
            case R.id.notification_switch:
                if (!settings.areSystemNotificationsEnabled()) {
                    openNotificationSettings();
                } else
                    settings.updatePushNotifications(isChecked, true);
                break;
            case R.id.data_sharing:
                settings.updateEmailStatus(isChecked);
                break;
            case R.id.fingerprint_switch:
                // Logged before the preference is written, so the event records the fingerprint
                // value from before this change.
                logFingerprintSettingChanged();
                // From Android M on, a device that does not allow fingerprint login turns the
                // switch back off. That setChecked runs with this listener attached, so a switch
                // that was on comes back into this method with false. Below M the check is skipped
                // and the preference follows the switch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BiometricUtils.isFingerprintAllowed(requireContext())) {
                    UiUtils.showToast(UiUtils.getAppString(R.string.fingerprint_disabled));
                    fingerprintSwitch.setChecked(false);
                    isChecked = false;
                } else {
                    if (isChecked)
                        AppPref.setFingerprintEnabled(true);
                    else
                        AppPref.setFingerprintEnabled(false);
                }
                AnalyticsTracker.trackEmployeeTouchIdChoice(isChecked);
                break;
        }
    }

    @Override
    public void onClick(final View view) {
        // The superclass handles the click first. The cases below cover only this screen's views.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.logout:
                confirmDataDeletion();
                break;
            case R.id.privacy:
                logSettingsAction(getString(R.string.privacy));
                // Privacy, terms and about each log the chosen option, then show a generic error
                // if the presenter has no URL, or otherwise open it in WebViewActivity.
                if (TextUtils.isEmpty(settings.getPrivacyPolicyUrl()))
                    showMessage(getString(R.string.generic_error), null);
                else
                    WebViewActivity.startFromActivity(getHostActivity(), settings.getPrivacyPolicyUrl(), getString(R.string.privacy), null);
                break;
            case R.id.terms:
                logSettingsAction(getString(R.string.terms));
                if (TextUtils.isEmpty(settings.getTermsUrl()))
                    showMessage(getString(R.string.generic_error), null);
                else
                    WebViewActivity.startFromActivity(getHostActivity(), settings.getTermsUrl(), getString(R.string.terms), null);
                break;
            case R.id.faq:
                getHostActivity().onTaskResult(36, null);
                break;
            case R.id.contact:
                logSettingsAction(getString(R.string.contact_us));
                getHostActivity().onTaskResult(24, null);
                break;
            case R.id.about:
                logSettingsAction(getString(R.string.about));
                if (TextUtils.isEmpty(settings.getAboutUrl()))
                    showMessage(getString(R.string.generic_error), null);
                else
                    WebViewActivity.startFromActivity(getHostActivity(), settings.getAboutUrl(), getString(R.string.about), null);
                break;
        }
    }

    private void logFingerprintSettingChanged() {

        Bundle logDetails = new Bundle();
        logDetails.putBoolean(ScreenNameMapper.ParamKey.FINGER_PRINT_SETTING.key, AppPref.isFingerprintEnabled());
        logDetails.putString(ScreenNameMapper.ParamKey.BIOMETRIC_TYPE.key, ScreenNameMapper.ParamKey.WITH_FINGER_PRINT.key);

        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.FINGER_PRINT_SETTING_CHANGED.eventName, logDetails);
    }

    private void logSettingsAction(final String param) {
        Bundle bundle = AnalyticsTracker.newUserBundle();
        bundle.putString(AnalyticsParam.OPTION_SELECTION.value, param);

        AnalyticsTracker.trackBundle(AnalyticsEvent.SETTINGS_ACTION_TAKEN.eventName, bundle);
    }

    /**
     * Sets the package extras under the keys each platform level reads: "app_package" and
     * "app_uid" from N, and EXTRA_APP_PACKAGE from O. The result comes back as request 1000.
     */
    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra("app_package", getActivity().getPackageName());
            intent.putExtra("app_uid", getActivity().getApplicationInfo().uid);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());

        startActivityForResult(intent, 1000);
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        settings = new NotificationSettingsPresenter(this);
        NotificationRepository evribex = new NotificationRepository(new NotificationApi());
        viewModel = new ViewModelProvider(this, new EvribexViewModel.Factory(evribex)).get(EvribexViewModel.class);
        presenter = new DashboardPresenter(this, null, null);

        loadingDialog = new GifLoadingDialog(getHostActivity());
        // Not cancelable, so the user cannot dismiss it; only showProgress(false) closes it.
        loadingDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_settings, container, false);
    }

    @Override
    public void showDefaultView() {

    }

    @Override
    public void showUserDetails(final UserDetails userDetails) {

    }

    @Override
    public void onDestroyView() {
        // Dismisses an open consent dialog before the view is torn down, so it does not outlive
        // the view.
        if (consentDialog != null && consentDialog.isShowing())
            consentDialog.dismiss();

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        // Re-reads both push conditions on every resume, so changes made in the system settings
        // while the app was in the background show up on the switch.
        super.onResume();
        setPushEnabled(settings.areSystemNotificationsEnabled() && settings.isPushNotificationsActive());
    }

    @Override
    public void showMessage(final String message, final LogFailureRequest failureRequest) {
        // Empty messages are ignored. Dialog-type messages fall back to a toast when the fragment
        // isn't visible. messageDisplayed blocks a second dialog until onRetry clears
        // it.
        if (!TextUtils.isEmpty(message)) {
            if (!AppUtils.isDialogMessage(message) || !isVisible()) {
                UiUtils.showToast(message);
            } else {
                if (!messageDisplayed) {
                    messageDisplayed = true;
                    DialogUtils.showLogFailureDialog(getHostActivity(), message, failureRequest, TAG, this, true, false);
                }
            }
        }
    }

    /**
     * Does nothing once the fragment is not ready. In the modal mode started by
     * confirmDataDeletion, true shows the dialog and false dismisses it and ends that mode.
     * Otherwise the inline loader is shown or hidden around the notification and data sharing
     * switches.
     */
    @Override
    public void showProgress(final boolean active) {
        if (!AppUtils.isFragmentReady(this)) {
            return;
        }

        if (progressActive) {
            if (active)
                loadingDialog.show();
            else {
                progressActive = false;
                loadingDialog.dismiss();
            }
        } else {
            if (active)
                showLoading(0, notificationsSwitch, dataSharingSwitch);
            else
                hideLoading(notificationsSwitch, dataSharingSwitch);
        }
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

    /**
     * details.getPosition() is used as the index into the adapter's list, so it must lie within
     * that list's bounds. The slot is overwritten and the list is handed back through setItems.
     */
    private void replaceConsent(final ConsentDetails details) {

        if (details != null && consentAdapter != null) {
            List<ConsentDetails> consents = consentAdapter.getItems();
            consents.set(details.getPosition(), details);
            consentAdapter.setItems(consents);
        }
    }

    /**
     * Sends a false consent status to the presenter and marks the row NOTGIVEN locally, so the
     * list shows the change straight away.
     */
    @Override
    public void onPositive(final Object option) {
        if (!AppUtils.isFragmentReady(this)) {
            return;
        }

        if (option instanceof ConsentDetails) {
            ConsentDetails details = (ConsentDetails)option;
            settings.updateConsentStatus(details, false);
            details.setConsentStatus("NOTGIVEN");

            replaceConsent(details);
        }
    }

    /**
     * Makes no presenter call. It only marks the row GIVEN again, putting back the state the user
     * had switched off before the dialog opened.
     */
    @Override
    public void onNegative(final Object option) {
        if (!AppUtils.isFragmentReady(this)) {
            return;
        }

        if (option instanceof ConsentDetails) {
            ConsentDetails details = (ConsentDetails)option;
            details.setConsentStatus("GIVEN");

            replaceConsent(details);
        }
    }
}
