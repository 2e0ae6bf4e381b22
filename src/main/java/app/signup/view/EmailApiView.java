/*
 * Screen contract for e-mail API calls: untyped Object results for the data, failure, submit and
 * success cases, the raw Retrofit Response with its Call and an error message, e-mail error
 * details, a login timeout, and an activation status with a failure flag.
 */
package app.signup.view;

import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;

import app.ui.base.ProgressView;

import retrofit2.Call;
import retrofit2.Response;

public interface EmailApiView extends ProgressView {

    void onLoginTimeout();

    void showEmailErrorDetails(Integer statusCode, EmpEmailErrorResponse errorResponse, String errorMessage);

    void onDataResult(Object result);

    void onRawResponse(Response response, Call call, String messageError);

    void onFailureResult(Object errorResponse);

    void onSubmitResult(Object data);

    void onSuccessResult(Object rawResponse);

    void showActivationResult(ActivationStatusResponse status, boolean failure);
}
