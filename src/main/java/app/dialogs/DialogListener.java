package app.dialogs;

/**
 * Choices of the verify-email dialog (VerifyEmailDialog).
 */
public interface DialogListener {

    void onBack();

    void onChangeEmail();

    void onResend();
}
