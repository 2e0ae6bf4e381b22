package app.signup.view;

import app.ui.base.ProgressView;

/**
 * Marker type that adds nothing beyond the ProgressView methods.
 */
public interface BaseSignupView extends ProgressView {
}
