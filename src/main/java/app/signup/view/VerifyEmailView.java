/*
 * Screen contract for verify-e-mail outcomes: the success response, an e-mail error body with its
 * status code, or a failure message with a status code and its LogFailureRequest.
 */
package app.signup.view;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.signup.VerifyEmailResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;

import app.ui.base.ProgressView;

public interface VerifyEmailView extends ProgressView {

    void showVerifyEmailSuccess(VerifyEmailResponse data);

    void showEmailError(EmpEmailErrorResponse errorResponse, Integer statucCode);

    void showVerifyEmailFailure(String errorMessage, LogFailureRequest logFailureRequest, Integer statusCode);
}
