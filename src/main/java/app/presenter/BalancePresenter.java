package app.presenter;

import android.text.TextUtils;

import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;

import app.ui.base.BasePresenter;
import retirement.TorteVelView;

/**
 * Takes the result of the TorteVel link flow and loads the balances of the account it linked: the
 * account type the flow reports, "401k" when it reports none.
 */
public class BalancePresenter extends BasePresenter<TorteVelView> {

    public BalancePresenter(TorteVelView view) {
        super(view);
    }

    public void handleTorteVelResult(TorteVelResponse response) {
        if (getHostView() == null) {
            return;
        }
        String accountType = response != null && !TextUtils.isEmpty(response.getApp()) ? response.getApp() : "401k";
        new TorteVelHelper(getHostView()).refreshBalance(true, accountType);
    }
}
