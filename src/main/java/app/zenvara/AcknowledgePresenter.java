/*
 * Reports to the server that notice attachments were read, by wrapping their ids in a request and
 * queueing it on the secondary API with a shared callback bound to this presenter.
 */
package app.zenvara;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;
import app.ui.base.ProgressView;

import com.fenrimex.android.R;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.zenvara.ZenvaRaAckRequest;
import com.fenrimex.android.utils.ApiResponseHandler;

import java.util.List;

public class AcknowledgePresenter extends BasePresenter{

    public AcknowledgePresenter(ProgressView hostView) {
        super(hostView);
    }

    private ZenvaRaAckRequest buildAckRequest(List<String> attachmentIds) {
        ZenvaRaAckRequest request = new ZenvaRaAckRequest();

        request.setAttachmentIds(attachmentIds);
        return request;
    }

    /**
     * With no network the host view gets the not-connected message and nothing is queued;
     * otherwise the ids list is sent exactly as given.
     */
    public void acknowledge(List<String> attachmentIds) {
        if (!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(SequoiaApplication.getAppContext().getString(R.string.error_not_connected), null);
            return;
        }

        ApiManager.getInstance().getSecondaryApi().acknowledgeEmployerNotices(
            buildAckRequest(attachmentIds)
        ).enqueue(new ApiCallback<>(this, 0));
    }
}
