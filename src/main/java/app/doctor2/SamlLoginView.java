/*
 * Callback that receives the HTML SAML response string for display.
 */
package app.doctor2;

import app.ui.base.ProgressView;

public interface SamlLoginView extends ProgressView {

    void showSamlResponse(String samlResponse);
}
