/*
 * View callback that receives the outcome of an account unlink request.
 */
package app.presenter.benefits;

import app.ui.base.ProgressView;

public interface UnlinkAccountView extends ProgressView {
   void showDelinkStatus(boolean delinked);
}
