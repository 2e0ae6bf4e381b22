/*
 * Receives each outcome of a request together with the ApiCallback serving it, one method per
 * outcome: a successful response, an error message, an email error code with its body, a
 * force-upgrade response, the call with its response and URL, and a logged failure. ApiCallback
 * keeps one and passes it on to ApiResponseHandler.
 */
package app.api;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.common.ForceUpgradeResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;

import retrofit2.Call;
import retrofit2.Response;

public interface ResponseHandler {

    <E> void handleSuccess(Response<ApiResponse<E>> response, ApiCallback<E> callback);

    <E> void handleErrorMessage(String message, ApiCallback<E> callback);

    <E> void handleEmailError(Integer errorCode, EmpEmailErrorResponse response, ApiCallback<E> callback);

    <E> void handleForceUpgrade(ForceUpgradeResponse response, ApiCallback<E> callback);

    <E> void handleCallResponse(ApiCallback<E> callback, Response response, Call<ApiResponse<E>> call, String url);

    <E> void handleFailureLogged(Integer code, String url, LogFailureRequest logFailureRequest, ApiCallback<E> callback);
}
