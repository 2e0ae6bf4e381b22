package app.verifyemail;

import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;

/** What EmailChangeDialog's primary button hands on, per flow: the e-mail error, a resend, continue. */
public interface ViewCallbacks {

    void onEmailErrorAction(EmpEmailErrorResponse errorResponse);

    void onResendAction();

    void onContinueAction();
}
