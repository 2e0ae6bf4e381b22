/*
 * Progress view contract with explicit calls to show and hide a loading indicator.
 */
package contacts.view;

import app.ui.base.ProgressView;

public interface LoadingView extends ProgressView {
  void showLoading();
  void hideLoading();
}
