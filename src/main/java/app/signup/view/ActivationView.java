/*
 * Screen contract that receives either an activation status response or an activation error
 * string.
 */
package app.signup.view;

import com.fenrimex.android.network.models.response.signup.ActivationStatusResponse;

import app.ui.base.ProgressView;

public interface ActivationView extends ProgressView {

    void showActivationStatus(ActivationStatusResponse status);

    void showActivationError(String error);

}
