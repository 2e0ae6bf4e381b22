package app.presenter;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;
import retirement.TorteVelView;

/**
 * Reads the balances of a linked TorteVel account ("401k" or "hsa"). The view gets them with their
 * account type, or onTorteVelDone when no balances came back.
 */
public class TorteVelHelper extends BasePresenter<TorteVelView> {

    /**
     * The last balances received in this process, by account type. Nothing is persisted, so the
     * cache is empty after a restart.
     */
    private static final Map<String, TorteVelBalancesResponse> CACHED_BALANCES = new HashMap<>();

    /**
     * The balances last loaded for the account type, or null when none were loaded yet.
     */
    public static synchronized TorteVelBalancesResponse getCachedBalance(String accountType) {
        return CACHED_BALANCES.get(accountType);
    }

    private static synchronized void cacheBalance(String accountType, TorteVelBalancesResponse balances) {
        CACHED_BALANCES.put(accountType, balances);
    }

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
                        if (balances != null) {
                            cacheBalance(accountType, balances);
                        }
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
