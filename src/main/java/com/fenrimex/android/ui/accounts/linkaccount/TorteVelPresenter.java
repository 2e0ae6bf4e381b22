/*
 * Loads a TorteVelResponse for a link type and reports to its TorteVelListener. When offline it
 * sends a message and makes no request. Otherwise it switches progress on, calls getTorteVel on
 * the secondary API and switches progress off in both callbacks. A non-null result goes to
 * onTorteVelResult. Failures and null data go to forwardMessage.
 */
package com.fenrimex.android.ui.accounts.linkaccount;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;
import tortevel.TorteVelListener;

import com.fenrimex.android.R;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

public class TorteVelPresenter extends BasePresenter<TorteVelListener> {

    TorteVelPresenter(TorteVelListener hostView) {
        super(hostView);
    }

    public void loadTorteVel(String linkType) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            requestTorteVel(linkType);
        } else {
            forwardMessage(UiUtils.getAppString(R.string.generic_network_offline_error), null);
        }
    }

    private void requestTorteVel(String linkType) {
        // This is matched by updateProgress(false) in both callbacks, so the loader is cleared on
        // success and on failure.
        updateProgress(true);
        ApiManager.getInstance().getSecondaryApi()
                .getTorteVel(linkType)
                .enqueue(new ApiCallback<TorteVelResponse>(this, 0) {
                    @Override
                    public void onFailureLogged(Integer statusCode, String message, LogFailureRequest logFailureRequest) {
                        super.onFailureLogged(statusCode, message, logFailureRequest);
                        updateProgress(false);
                        forwardMessage(message, logFailureRequest);
                    }

                    @Override
                    public void onDataMessage(TorteVelResponse data, String message) {
                        super.onDataMessage(data, message);
                        updateProgress(false);
                        // A null body is reported as a generic error. A detached host view (null)
                        // makes a successful result go nowhere.
                        if (data != null) {
                            if (getHostView() != null) {
                                getHostView().onTorteVelResult(data);
                            }
                        } else {
                            forwardMessage(UiUtils.getAppString(R.string.generic_error), null);
                        }
                    }
                });
    }
}
