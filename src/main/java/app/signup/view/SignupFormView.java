/*
 * Screen contract for showing the sign-up form or a resend option.
 */
package app.signup.view;

import app.ui.base.ProgressView;

public interface SignupFormView extends ProgressView {

    void showSignupForm();

    void showResendOption();
}
