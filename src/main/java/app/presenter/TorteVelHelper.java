package app.presenter;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;
import retirement.TorteVelView;

/**
 * Reads the balances of a linked TorteVel account ("401k" or "hsa"). The view gets them with their
 * account type, or onTorteVelDone when no balances came back.
 */
public class TorteVelHelper extends BasePresenter<TorteVelView> {

    public TorteVelHelper(TorteVelView view) {
        super(view);
    }

    public void refreshBalance(boolean showProgress, String accountType) {
        if (showProgress) {
            updateProgress(true);
        }
        ApiManager.getInstance().getSecondaryApi().getTorteVelBalances(accountType)
                .enqueue(new ApiCallback<TorteVelBalancesResponse>(this) {
                    @Override
                    public void onDataMessage(TorteVelBalancesResponse balances, String message) {
                        updateProgress(false);
                        if (getHostView() == null) {
                            return;
                        }
                        if (balances != null) {
                            getHostView().onBalancesLoaded(balances, accountType);
                        } else {
                            getHostView().onTorteVelDone();
                        }
                    }

                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
                        updateProgress(false);
                        if (getHostView() != null) {
                            getHostView().onTorteVelDone();
                        }
                    }
                });
    }
}
