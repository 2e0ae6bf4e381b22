/*
 * Sends a member id to the tertiary API, either as an add or as an update, then writes the id the
 * server confirms into the given IdCardVo and saves that card asynchronously. Both public entry
 * points check the network first. When offline they forward a fixed string resource and send
 * nothing. Each request turns progress on. A failure turns it off and forwards the message. A
 * success turns it off, fills in the card's CardInfo, saves the card, and only after the save
 * calls onMemberIdSaved on the view.
 */
package app.idcard.presenter;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import app.idcard.view.AddMemberIdView;

import android.text.TextUtils;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.request.idcard.AddMemberIDRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.idcards.AddMemberIDResponse;
import com.fenrimex.android.network.models.response.idcards.CardInfo;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import retrofit2.Call;
import retrofit2.Response;

public class AddMemberIdPresenter extends BasePresenter<AddMemberIdView> {
    public AddMemberIdPresenter(AddMemberIdView view) {
        super(view);
    }

    /**
     * Sends the request with the "ADD" action. Its callback mirrors updateMember's step for step.
     */
    private void addMember(AddMemberIDRequest request, IdCardVo vo) {
        updateProgress(true);
        ApiManager.getInstance().getTertiaryApi().submitMemberId("ADD", request).enqueue(new ApiCallback<AddMemberIDResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(errorCode, message, logFailureRequest);
                // Turns the spinner off and passes both the message and its failure log request to
                // the base presenter.
                showFailure(message, logFailureRequest);
            }

            @Override
            public void onDataMessage(AddMemberIDResponse addMemberIDResponse, String message) {
                super.onDataMessage(addMemberIDResponse, message);
                // A null payload saves nothing and never reaches finishSuccess.
                if (addMemberIDResponse != null) finishSuccess(addMemberIDResponse, vo);
            }

            @Override
            public void onResponse(Call<ApiResponse<AddMemberIDResponse>> call, Response<ApiResponse<AddMemberIDResponse>> response) {
                // 204 carries no body, so the member id is taken from the request
                if (response != null && response.code() == 204) {
                    AddMemberIDResponse addResponse = new AddMemberIDResponse();
                    addResponse.setMemberId(request.getMemberId());
                    finishSuccess(addResponse, vo);
                } else {
                    // Any other status, or a null response, is left to ApiCallback's own handling.
                    super.onResponse(call, response);
                }
            }
        });
    }

    /**
     * Same flow as addMember, but with the "UPDATE" action.
     */
    private void updateMember(AddMemberIDRequest request, IdCardVo vo) {
        updateProgress(true);
        ApiManager.getInstance().getTertiaryApi().submitMemberId("UPDATE", request).enqueue(new ApiCallback<AddMemberIDResponse>(this, 0) {
            @Override
            public void onFailureLogged(Integer errorCode, String message, LogFailureRequest logFailureRequest) {
                super.onFailureLogged(errorCode, message, logFailureRequest);
                showFailure(message, logFailureRequest);
            }

            @Override
            public void onDataMessage(AddMemberIDResponse addMemberIDResponse, String message) {
                super.onDataMessage(addMemberIDResponse, message);
                if (addMemberIDResponse != null) finishSuccess(addMemberIDResponse, vo);
            }

            @Override
            public void onResponse(Call<ApiResponse<AddMemberIDResponse>> call, Response<ApiResponse<AddMemberIDResponse>> response) {
                // 204 carries no body, so the member id is taken from the request
                if (response != null && response.code() == 204) {
                    AddMemberIDResponse addResponse = new AddMemberIDResponse();
                    addResponse.setMemberId(request.getMemberId());
                    finishSuccess(addResponse, vo);
                } else {
                    super.onResponse(call, response);
                }
            }
        });
    }

    private void showFailure(String message, LogFailureRequest logFailureRequest) {
        updateProgress(false);
        forwardMessage(message, logFailureRequest);
    }

    /**
     * Progress is switched off before the save starts, so the spinner ends even though the
     * database write finishes later.
     */
    private void finishSuccess(AddMemberIDResponse addMemberIDResponse, IdCardVo vo) {
        updateProgress(false);
        saveMemberId(addMemberIDResponse, vo);
    }

    /**
     * A null or empty member id saves nothing and never notifies the view. If the card has no
     * details, or has details without a CardInfo, a new DigitalCardDetail holding only the member
     * id replaces whatever details were there.
     */
    private void saveMemberId(AddMemberIDResponse response, IdCardVo vo) {
        if (!TextUtils.isEmpty(response.getMemberId())) {
            if (vo.getDigitalCardDetails() != null && vo.getDigitalCardDetails().getCardInfo() != null) {
                vo.getDigitalCardDetails().getCardInfo().setMemberId(response.getMemberId());
            } else {
                DigitalCardDetail digitalCardDetail = new DigitalCardDetail();
                CardInfo cardInfo = new CardInfo();
                cardInfo.setMemberId(response.getMemberId());
                digitalCardDetail.setCardInfo(cardInfo);
                vo.setDigitalCardDetails(digitalCardDetail);
            }
            // The view is told only from the save's completion callback, so it sees the card as
            // persisted.
            DbUtils.saveEntityAsync(vo, () -> notifySaved(vo));
        }
    }

    private void notifySaved(IdCardVo vo) {
        // If the view has already been detached, the notification is dropped.
        if (getHostView() != null) getHostView().onMemberIdSaved(vo);
    }

    /**
     * When offline, no progress is shown and no request is made.
     */
    public void updateMemberId(AddMemberIDRequest request, IdCardVo vo) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            updateMember(request, vo);
        } else {
            forwardMessage(UiUtils.getString(2131821177), null);
        }
    }

    public void addMemberId(AddMemberIDRequest request, IdCardVo vo) {
        if (ApiResponseHandler.isNetworkAvailable()) {
            addMember(request, vo);
        } else {
            forwardMessage(UiUtils.getString(2131821177), null);
        }
    }
}
