/*
 * Extends ProgressView with callbacks for loaded balances, given with their plan id, and for
 * completion.
 */
package retirement;

import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;

import app.ui.base.ProgressView;

public interface TorteVelView extends ProgressView {

    void onBalancesLoaded(TorteVelBalancesResponse balancesResponse, String planId);

    void onTorteVelDone();
}
