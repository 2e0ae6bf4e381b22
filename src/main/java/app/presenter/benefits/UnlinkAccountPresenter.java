/*
 * Unlinks an account through the secondary API and reports the result to the view.
 * onUnlinkRequested checks connectivity first. When offline it forwards a fixed app string and
 * makes no request. Otherwise unlinkAccount shows progress and enqueues the call, and each
 * callback hides progress before reporting.
 */
package app.presenter.benefits;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.ui.base.BasePresenter;

import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.accounts.UnLinkAccountResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

public class UnlinkAccountPresenter extends BasePresenter<UnlinkAccountView> {
   public UnlinkAccountPresenter(UnlinkAccountView view) {
      super(view);
   }

   private void unlinkAccount(String accountId) {
      this.updateProgress(true);
      ApiManager.getInstance().getSecondaryApi().unLinkAccount(accountId).enqueue(new ApiCallback<UnLinkAccountResponse>(this, 0) {
         @Override
         public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
            // The base callback runs first; then progress is hidden and the failure message and
            // its request are forwarded.
            super.onFailureLogged(code, message, request);
            UnlinkAccountPresenter.this.updateProgress(false);
            UnlinkAccountPresenter.this.forwardMessage(message, request);
         }

         @Override
         public void onDataMessage(UnLinkAccountResponse response, String message) {
            super.onDataMessage(response, message);
            UnlinkAccountPresenter.this.updateProgress(false);
            // The delink flag from the response is passed to the view only when one is attached.
            if (UnlinkAccountPresenter.this.getHostView() != null) {
               ((UnlinkAccountView)UnlinkAccountPresenter.this.getHostView()).showDelinkStatus(response.isAccountDelinkStatus());
            }

         }
      });
   }

   public void onUnlinkRequested(String accountId) {
      if (ApiResponseHandler.isNetworkAvailable()) {
         this.unlinkAccount(accountId);
      } else {
         this.forwardMessage(UiUtils.getAppString(2131821177), null);
      }

   }
}
