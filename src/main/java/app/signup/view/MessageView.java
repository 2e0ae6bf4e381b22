/*
 * Screen contract receiving the sign-up result as a message string.
 */
package app.signup.view;

import app.ui.base.ProgressView;

public interface MessageView extends ProgressView {

    void onSignUpResult(String message);

}
