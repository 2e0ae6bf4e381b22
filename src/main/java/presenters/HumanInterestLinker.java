/*
 * Shows progress, then sends the sign-on link request asynchronously through the secondary API and
 * reports the outcome to the attached view. Both callbacks hide progress before anything else. The
 * host view is read again inside each callback, so a reply that comes back after the view is gone
 * is dropped.
 */
package presenters;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.my401k.HumanInterestSSOLink;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;
import retirement.HumanInterestView;

/**
 * Asks the backend for the Human Interest 401k sign-on link; the view gets the link, or null when
 * the request failed.
 */
public class HumanInterestLinker extends BasePresenter<HumanInterestView> {

    public HumanInterestLinker(HumanInterestView view) {
        super(view);
    }

    public void requestSsoLink() {
        // Progress goes on before the request is enqueued, and both callbacks below turn it off
        // again.
        updateProgress(true);
        ApiManager.getInstance().getSecondaryApi().getHumanInterestSsoLink()
                .enqueue(new ApiCallback<HumanInterestSSOLink>(this) {
                    @Override
                    public void onDataMessage(HumanInterestSSOLink link, String message) {
                        updateProgress(false);
                        // getHostView may be null by the time the reply arrives, and the link is
                        // then dropped.
                        if (getHostView() != null) {
                            getHostView().onSsoLinkReceived(link);
                        }
                    }

                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
                        updateProgress(false);
                        if (getHostView() != null) {
                            getHostView().onSsoLinkReceived(null);
                        }
                    }
                });
    }
}
