/*
 * Screen contract for the activation error flow: a dialog with status code, message and e-mail
 * error body, plus sent-e-mail, activation-link and failure-with-status outcomes.
 */
package app.signup.view;

import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;
import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;

import app.ui.base.ProgressView;

public interface ActivationErrorView extends ProgressView {

    void showErrorDialog(Integer statusCode, String errorMessage, EmpEmailErrorResponse errorResponse);

    void showEmailSent(String message);

    void showActivationLink();

    void showActivationFailure(ActivationStatusResponse status, String message);
}
