/*
 * Runs the second settings screen: a toolbar with a centred title and a back icon over a fragment
 * container driven by task ids sent to onTaskResult. For change password it either asks
 * LoginViewModel for an Azure change-password URL, whose LiveData result opens SsoWebFragment, or,
 * when Azure is off, pushes PasswordResetFragment directly. The view model and its observers are
 * set up in onCreate, so tasks that use the view model need onCreate to have finished. launch
 * hands over the caller's status bar color, which onCreate stores before applying its own color
 * and which back presses restore.
 */
package com.fenrimex.android.ui.settings.v2;

import app.analytics.AnalyticsTracker;
import app.analytics.MenuItem2;
import app.analytics.ScreenNameMapper;
import app.adapter.base.CategoryLoader;
import app.auth2.AuthRepositoryImpl;
import app.auth3.LoginRepository;
import app.auth4.LoginViewModel;
import app.network2.NetworkErrorHandler;
import app.passwordreset.ui.PasswordResetFragment;
import app.passwordreset.ui.SettingsFragment;
import app.signup.SsoWebFragment;
import app.ui.base.BaseActivity;
import app.ui.base.FragmentNavigator;
import app.base.BaseViewModel;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.BrandingV2Util;
import com.fenrimex.android.utils.DialogUtils;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.utils.ViewUtilsKt;
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest;
import com.fenrimex.android.v2Sequoia.presentation.ui.activity.IntroActivityV3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

public class SettingsActivityV2 extends BaseActivity implements View.OnClickListener {
    /**
     * Read only in onBackPressed: when true and SsoWebFragment is on top, back leads to logout
     * instead of popping.
     */
    public boolean pendingLogout;

    /**
     * Null until the end of onCreate, so the Azure branch of task 24 needs onCreate to have run.
     */
    private LoginViewModel viewModel = null;
    private TextView titleView;


    @Override
    protected void onAfterToolbarSetup() {
        super.onAfterToolbarSetup();
        initLoadingViews();
    }

    /**
     * The observers are tied to this activity's lifecycle; each URL emitted by the view model
     * opens the SSO change-password page.
     */
    private void observeViewModel(){
        viewModel.getGetLoadingProgressLiveData().observe(SettingsActivityV2.this,this::showProgress);
        viewModel.getErrorLiveData().observe(SettingsActivityV2.this,this::handleError);
        viewModel.getAzureChangePasswordUrl().observe(SettingsActivityV2.this,this::openChangePassword);
    }
    private void handleError(BaseViewModel.ErrorState state) {
            // Reacts only to errors from the Azure change-password URL request; errors from other
            // endpoints are left alone here. A non-empty String payload becomes the dialog
            // message.
            if (state != null && !UiUtils.isEmptyText(state.getUrl()) && state.getUrl().equals(
                    "/idm/users/login/azure-change-password-url")) {
                if (state.getData() instanceof String) {
                    if (!UiUtils.isEmptyText((String) state.getData())) {
                        showFailureDialog((String) state.getData(), null);
                    }
                } else if (state.getType().equals("api_error")) {
                }
            }
        }

    private void openChangePassword(String url) {
        // The SSO page is told whether the signed-in user is an employee or a dependent, as read
        // from the stored user details.
        final String userType = AppPref.getUserDetails().isEmployee() ? "employee" : "dependent";
        setSettingsTitle(getString(R.string.title_change_password));
        FragmentNavigator.addFragmentOptionalBackStack(this, SsoWebFragment.newPasswordChangeInstance
                        (true, url, userType),
                SsoWebFragment.Companion.getTag(), true);
    }


    private void logEvent(String eventName) {
        AnalyticsTracker.trackBundle(eventName, null);
    }
    private void setSettingsTitle(String string) {
        // Delegates to setTextOrHide with the title string and the cached centre title view.
        ViewUtilsKt.setTextOrHide(string, titleView);
    }

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, SettingsActivityV2.class);
        // Captures the caller's current status bar color so this screen can put it back when its
        // fragments are popped.
        intent.putExtra("statusBarColor", BrandingV2Util.INSTANCE.getWindowStatusBarColor(activity.getWindow()));
        activity.startActivity(intent);
    }

    @Override
    public void onTaskResult(int taskId, Bundle result) {
        super.onTaskResult(taskId, result);
        switch (taskId) {
            case 24: // change password
                logEvent(ScreenNameMapper.AnalyticsEvent.CHANGE_PSWD.eventName);
                // With Azure on, both the user object id and the org id must be non-empty to
                // request the URL. For example, if both are empty, the generic message is shown
                // because the object id check comes first; if the object id is set and the org id
                // is empty, the organisation message is shown.
                if (AppPref.isAzureEnabled()) {
                    if(!UiUtils.isEmptyText(AppPref.getUserObjectId()) && !UiUtils.isEmptyText(AppPref.getOrgId())) {
                        AzureApiRequest request = new AzureApiRequest (AppPref.getUserObjectId(),AppPref.getOrgId() );
                        // The URL arrives later through getAzureChangePasswordUrl and is handled
                        // by openChangePassword, not here.
                        viewModel.changeAzurePassword(request,NetworkErrorHandler.INSTANCE);
                    }
                    else if (UiUtils.isEmptyText(AppPref.getUserObjectId())) {
                        showFailureDialog(getString(R.string.something_went_wrong_msg),null);
                    }
                    else if(UiUtils.isEmptyText(AppPref.getOrgId())) {
                        showFailureDialog(getString(R.string.text_something_went_wrong_organization),null);
                    }
                }
                else {
                    // Without Azure, the title switches first and then the local password reset
                    // screen is pushed with the back-stack flag set.
                    setSettingsTitle(getString(R.string.title_change_password));
                    FragmentNavigator.addFragmentOptionalBackStack(this, PasswordResetFragment.newInstance(), PasswordResetFragment.TAG, true);
                }
                break;
            case 36: // what's new
                logEvent(ScreenNameMapper.AnalyticsEvent.APP_WHATS_NEW.eventName);
                break;
            case 23: // settings list
                setSettingsTitle(getString(R.string.title_settings));
                // Unlisted task ids fall through with only the base class handling.
                FragmentNavigator.replaceFragment(this, SettingsFragment.newInstance(), SettingsFragment.TAG);
                break;
        }
    }

    @Override
    public long getTimeoutMillis() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings list receives forwarded results.
        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        if (fragment instanceof SettingsFragment)
            ((SettingsFragment) fragment).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = FragmentNavigator.findFragmentInContainer(this);
        if (fragment instanceof SsoWebFragment) {
            // A pending logout overrides the normal pop, so the user leaves through logoutAndExit
            // rather than returning to the list.
            if (pendingLogout) {
                AppUtils.prepareLogout();
                logoutAndExit();
            } else {
                // After the pop, the title is reset only if the settings list is now showing.
                super.onBackPressed();
                fragment = FragmentNavigator.findFragmentInContainer(this);
                if (fragment instanceof SettingsFragment) {
                    setSettingsTitle(getString(R.string.title_settings));
                    UiUtils.hideKeyboard(this);
                }
            }
        } else {
            super.onBackPressed();
            // 0 is the default read in onCreate when the extra is absent; in that case the current
            // color is kept.
            if(getSavedWindowColor() != 0)
                UiUtils.setWindowStatusBarColor(getWindow(), getSavedWindowColor());
            // The fragment is looked up again after the pop so the title matches what is now
            // visible.
            fragment = FragmentNavigator.findFragmentInContainer(this);
            if (fragment instanceof SettingsFragment) {
                setSettingsTitle(getString(R.string.title_settings));
                UiUtils.hideKeyboard(this);
            } else if (fragment instanceof PasswordResetFragment) {
                setSettingsTitle(getString(R.string.title_change_password));
                UiUtils.hideKeyboard(this);
            }
        }
    }

    private void logoutAndExit() {
        // Starts the intro screen before finishing this one. The logout API is called, and the
        // local session is cleared here only when no network is available.
        IntroActivityV3.Companion.launch(this, 5);
        AnalyticsTracker.logLogoutManually();
        ApiResponseHandler.callLogoutApi(this, null);
        boolean hasNet = ApiResponseHandler.isNetworkAvailable();
        if (!hasNet)
            AppUtils.clearUserSession();
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The left toolbar icon goes through onBackPressed, so it gets the same logout and title
        // handling as the system back.
        if (id == R.id.iv_left) {
            onBackPressed();
        }
    }

    private void showFailureDialog(String message, LogFailureRequest logFailureRequest) {
        // An empty message shows nothing, so callers may pass strings without checking them first.
        if (!UiUtils.isEmptyText(message)) {
            DialogUtils.showDetailDialog(this, null, message, logFailureRequest, true,
                    false, true,
                    true, false, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns animation resources to the inherited primaryColor and accentColor fields.
        primaryColor = R.anim.slide_out_right;
        accentColor = R.anim.slide_in_right;
        setContentView(R.layout.activity_setting_v2);
        AnalyticsTracker.trackScreen(this, MenuItem2.SETTINGS.value);

        // Stores 0 when the extra is missing, such as when the activity is started without launch.
        setSavedWindowColor(this.getIntent().getIntExtra("statusBarColor", 0));

        // This runs before titleView is looked up, so the title is set again below once the view
        // is found.
        onTaskResult(23, null);

        titleView = findViewById(R.id.center_title);
        setSettingsTitle(UiUtils.getAppString(R.string.title_settings));

        // Overrides the status bar color for this screen; onBackPressed puts the saved color back.
        UiUtils.setWindowStatusBarColor(getWindow(), ContextCompat.getColor(this, R.color.bit47));
        ((ImageView) findViewById(R.id.iv_right)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_left)).setOnClickListener(this);

        LoginRepository repository = new LoginRepository(new AuthRepositoryImpl());
        // The factory supplies the repository; ViewModelProvider keeps one instance for this
        // activity across configuration changes.
        viewModel = new ViewModelProvider(this, new LoginViewModel.LoginViewModelFactory(repository)).get(LoginViewModel.class);
        // Observation starts only after the view model exists, at the very end of onCreate.
        observeViewModel();
    }

    @Override
    public CategoryLoader getLoaderCallback() {
        return null;
    }

    /**
     * Bound to the view model's loading LiveData: true shows the base loading view and false hides
     * it.
     */
    public void showProgress(boolean visible){
        if(visible){
            showLoading(0);
        }
        else{
            hideLoading();
        }
    }
}
