/*
 * Polls the server every five seconds until the signed-in user's account reports as activated, and
 * can ask the server to resend the activation e-mail. startPolling builds a new Timer whose task
 * calls checkActivationStatus at once and then on each tick. Each call enqueues a request and
 * returns without waiting, so ticks never wait for answers. The timer and timerTask fields link
 * startPolling and stopPolling. An activated response stops the timer, tells the view to show
 * loading and logs analytics. Resend outcomes reach the view through onAccountStatusChanged.
 */
package app.auth;

import android.text.TextUtils;

import app.analytics.ScreenNameMapper;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;
import app.analytics.RequestBundleBuilder;
import app.api.ApiCallback;
import app.api.ApiManager;
import app.signup.view.ForceUpgradeView;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;
import com.fenrimex.android.v2Sequoia.data.request.AzureApiRequest;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Response;

public class ActivationPresenter extends BasePresenter<ForceUpgradeView> {

    private Boolean checkEnabled;
    private Timer timer;
    private TimerTask timerTask;

    public ActivationPresenter(ForceUpgradeView view, Boolean enabled) {
        super(view);
        this.checkEnabled = enabled;
    }

    /**
     * Runs on the Timer's background thread once per tick. It reads the token, org id and user
     * object id from AppPref on every call, so changed preferences apply to the next tick. The
     * user object id fills two argument positions.
     */
    private void checkActivationStatus() {
        String authToken = AppPref.getApiToken();
        Call<ApiResponse<ActivationStatusResponse>> call = ApiManager.getInstance().
                getMainApi().getActivationStatus(authToken, AppPref.getOrgId(),
                        AppPref.getUserObjectId(), AppPref.getUserObjectId());
        call.enqueue(new ApiCallback<ActivationStatusResponse>(){
            @Override
            public void onForceUpgrade(ForceUpgradeResponse forceUpgradeResponse) {
                super.onForceUpgrade(forceUpgradeResponse);
                if (getHostView() != null && forceUpgradeResponse != null) {
                    getHostView().onForceUpgrade(forceUpgradeResponse);
                }
            }

            @Override
            public void onErrorMessage(String errorMessage) {
                super.onErrorMessage(errorMessage);
                if (getHostView() != null && !TextUtils.isEmpty(errorMessage)) {
                    getHostView().onErrorMessage(errorMessage);
                }
            }

            @Override
            public void onDataMessage(ActivationStatusResponse result, String message) {
                super.onDataMessage(result, message);
                // isActivated is a Boolean, so null is checked before unboxing and counts as not
                // activated. A not-activated answer sets loading to false and lets polling go on.
                if (result != null && result.isActivated() != null &&
                        result.isActivated()) {
                    // Cancelling first stops later ticks from starting new requests. A request
                    // that is already in flight can still deliver its answer.
                    stopPolling();
                    if (getHostView() != null) {
                        getHostView().onLoadingChanged(true);
                    }
                    // Only the exact, case-sensitive user type "basic" logs the basic-user event.
                    // The activation-completed event below is logged for every activated response.
                    if (!TextUtils.isEmpty(result.getUserType())
                            && result.getUserType().equals("basic")) {
                        AnalyticsTracker.trackBundle(AnalyticsEvent.BASIC_USER_EMAIL_ACTIVATED.
                                eventName, AnalyticsTracker.newUserBundle());
                    }
                    trackActivationCompleted();
                } else {
                    if (getHostView() != null) {
                        getHostView().onLoadingChanged(false);
                    }
                }
            }

            @Override
            public void onResponse(Call<ApiResponse<ActivationStatusResponse>> call, Response<ApiResponse<ActivationStatusResponse>> response) {
                // A 401 skips the base onResponse, so none of the callbacks above run for it. The
                // view gets onMessage with a null message instead.
                if (response != null && response.code() == 401 && getHostView() != null) {
                    getHostView().onMessage(null);
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    /**
     * Logs the activation-completed event with a freshly built bundle.
     */
    private void trackActivationCompleted() {
        AnalyticsTracker.trackBundle(ScreenNameMapper.AnalyticsEvent.ACTIVATION_COMPLETED.eventName,
                new RequestBundleBuilder().toBundle());
    }

    /**
     * Identifies the account by user object id and org id from AppPref. The outcome reaches the
     * view as onAccountStatusChanged: true with the server message on success, false on a failed
     * call or a false success flag.
     */
    public void resendActivationEmail() {
        AzureApiRequest request = new AzureApiRequest(AppPref.getUserObjectId(), AppPref.getOrgId());
        Call<ApiResponse<Void>> call = ApiManager.getInstance().getMainApi().resendActivation(request);
        call.enqueue(new ApiCallback<Void>() {
            @Override
            public void onFailureLogged(Integer code, String errorMessage, LogFailureRequest request) {
                super.onFailureLogged(code, errorMessage, request);
                if (getHostView() != null) {
                    getHostView().onAccountStatusChanged(false, errorMessage);
                }
                forwardMessage(errorMessage, request);
            }

            @Override
            public void onResponse(Call<ApiResponse<Void>> call, Response<ApiResponse<Void>> response) {
                super.onResponse(call, response);
                // A null body or a null success flag produces no view callback from this method.
                if (response != null && response.body() != null) {
                    Boolean result = response.body().getSuccess();
                    if (result != null) {
                        if (result) {
                            if (getHostView() != null) {
                                getHostView().onAccountStatusChanged(true, response.body().getMessage());
                            }
                        } else {
                            if (getHostView() != null) {
                                getHostView().onAccountStatusChanged(false, response.body().getMessage());
                            }
                            // On an explicit false, the view gets the server message and a generic
                            // error is also forwarded.
                            forwardMessage(UiUtils.getAppString(R.string.error_generic), null);
                        }
                    }
                }
            }
        });
    }

    public void startPolling() {
        // The missing-network message is forwarded, but the timer below is still scheduled.
        if(!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(UiUtils.getAppString(R.string.error_network_not_available), null);
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                checkActivationStatus();
            }
        };
        // Timer.schedule with a delay and a period runs at fixed delay: here at once, then about
        // every 5000 ms after each run ends, for example near 0 s, 5 s and 10 s.
        timer.schedule(timerTask, 0, 5000); //it executes this every 5 seconds
    }

    /**
     * Both fields are null-checked, so this can be called before startPolling. A cancelled Timer
     * cannot be scheduled again, so startPolling always creates a new one. purge drops cancelled
     * tasks from the timer's queue.
     */
    public void stopPolling() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }
}
