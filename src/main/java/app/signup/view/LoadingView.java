/*
 * Screen contract adding a single showLoading call to ProgressView.
 */
package app.signup.view;

import app.ui.base.ProgressView;

public interface LoadingView extends ProgressView {

    void showLoading();
}
