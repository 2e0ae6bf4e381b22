package tortevel;

import com.fenrimex.android.network.models.response.my401k.TorteVelResponse;

import app.ui.base.ProgressView;

/**
 * Progress view that is also handed a link response through onTorteVelResult.
 */
public interface TorteVelListener extends ProgressView {
    void onTorteVelResult(TorteVelResponse response);
}
