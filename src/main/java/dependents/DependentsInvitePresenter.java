/*
 * Sends an invitation for a dependent through the secondary API and reports the result to a
 * LoadingView host. inviteDependent is the entry point: with a network it calls sendInvite,
 * otherwise it forwards a no-connectivity message and makes no request. sendInvite shows progress,
 * builds the request from the dependent's id and limited-access flag, and queues the call. The
 * callback hides progress, then calls showLoading on success, or hideLoading and forwards the
 * invite-limit message on failure. The host is checked for null in each callback because it runs
 * after the call has returned.
 */
package dependents;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.invite.DependentsInviteRequest;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import contacts.view.LoadingView;

public class DependentsInvitePresenter extends BasePresenter<LoadingView> {

    public DependentsInvitePresenter(LoadingView hostView) {
        super(hostView);
    }

    private void sendInvite(DependentsVo vo) {

        // show progress
        updateProgress(true);

        DependentsInviteRequest request = new DependentsInviteRequest();
        request.setDependentId(vo.getDependentId());
        request.setLimited(vo.getIsLimitedAccess());

        ApiManager.getInstance()
                .getSecondaryApi()
                .inviteDependents(request)
                .enqueue(new ApiCallback<Void>(this, 0) {
                    @Override
                    public void onDataMessage(Void object, String message) {
                        super.onDataMessage(object, message);

                        // hide progress
                        updateProgress(false);

                        if (getHostView() != null) {
                            getHostView().showLoading();
                        }

                    }

                    @Override
                    public void onFailureLogged(Integer errorCode, String message, LogFailureRequest request) {
                        super.onFailureLogged(errorCode, message, request);

                        // hide progress
                        updateProgress(false);

                        if (getHostView() != null) {
                            getHostView().hideLoading();
                        }

                        // The forwarded text is always the invite-limit string, whatever errorCode
                        // or server message came back; the logged request is passed along with it.
                        forwardMessage(UiUtils.getAppString(R.string.error_invite_limit_reached),
                                request);
                    }
                });

    }

    public void inviteDependent(DependentsVo vo) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            sendInvite(vo);
        } else {
            // Offline, no request is built, so the message goes out with a null failure request.
            forwardMessage(SequoiaApplication.getAppContext().getString(R.string.no_connectivity), null);
        }
    }
}
