package app.sso.view;

import app.ui.base.ProgressView;

/**
 * Receives what {@link sso.SsoLauncher} fetched for a screen that opens a single sign-on page.
 */
public interface SsoLinkView extends ProgressView {

    /** The partner's sign-on URL; null or empty when none came back. */
    default void onUrlReceived(String url) {
    }

    /** The admin portal's one-time sign-on code; null or empty when none came back. */
    default void onOtpReceived(String otp) {
    }
}
