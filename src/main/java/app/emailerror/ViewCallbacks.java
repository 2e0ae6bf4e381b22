package app.emailerror;

import com.fenrimex.android.network.models.response.verifyemail.EmpEmailErrorResponse;

/**
 * Callbacks of the work e-mail error dialog (WorkEmailErrorDialog, DialogUtils.showEmpEmailErrorDialog),
 * implemented by the login, sign-up and e-mail screens that show it.
 */
public interface ViewCallbacks {

    /**
     * The user chose to change the e-mail the error is about.
     */
    void onEmailError(EmpEmailErrorResponse errorResponse);

    /**
     * The user asked to send the verification e-mail again.
     */
    default void onRetry() {
    }

    /**
     * The user chose to continue without changing the e-mail.
     */
    default void onSkip() {
    }

    /**
     * The dialog was closed without a choice.
     */
    default void onDismiss() {
    }
}
