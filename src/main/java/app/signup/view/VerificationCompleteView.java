/*
 * Screen contract notified through onVerificationComplete when e-mail verification completes.
 */
package app.signup.view;

import app.ui.base.ProgressView;

public interface VerificationCompleteView extends ProgressView {

    void onVerificationComplete();
}
