package app.signup.view;

import app.ui.base.ProgressView;

/**
 * View of the change-e-mail screens: told when the new e-mail is saved or the session has ended.
 */
public interface BaseSignupView extends ProgressView {

    void onEmailUpdated();

    void onSessionEnded();
}
