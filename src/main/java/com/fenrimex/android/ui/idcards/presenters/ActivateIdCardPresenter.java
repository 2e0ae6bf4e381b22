/*
 * Wraps the card activation call for ActivateIdCardView. One request is enqueued, and its outcome
 * reaches the view either as a forwarded error message or through onActivated.
 */
package com.fenrimex.android.ui.idcards.presenters;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.AddMemberIDRequest;
import com.fenrimex.android.ui.idcards.views.ActivateIdCardView;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

/**
 * Sends the activation of one digital ID card (provider, plan type, contact) and tells the view.
 */
public class ActivateIdCardPresenter extends BasePresenter<ActivateIdCardView> {
    public ActivateIdCardPresenter(ActivateIdCardView view) {
        super(view);
    }

    public void activateIdCard(AddMemberIDRequest request, IdCardVo idCard) {
        // When offline the request is not sent, and the offline message is forwarded instead.
        if (!ApiResponseHandler.isNetworkAvailable()) {
            forwardMessage(UiUtils.getString(2131821177), null);
            return;
        }
        // Progress is shown only once the request will actually be sent, and each callback path
        // below turns it off again.
        updateProgress(true);
        ApiManager.getInstance().getTertiaryApi().activateIdCard(request).enqueue(new ApiCallback<Void>(this, 0) {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest logFailureRequest) {
                // The super call runs first, so the base callback's own handling happens before
                // the view is told.
                super.onFailureLogged(errorCode, message, logFailureRequest);
                updateProgress(false);
                forwardMessage(message, logFailureRequest);
            }

            @Override
            public void onDataMessage(Void data, String message) {
                super.onDataMessage(data, message);
                updateProgress(false);
                // The view may be gone when the response arrives, and then the result is dropped.
                // idCard is handed back so the view knows which card was activated.
                if (getHostView() != null) getHostView().onActivated(message, idCard);
            }
        });
    }
}
