/*
 * Along with the ProgressView progress callbacks, receives either an error message or the redirect
 * URL response.
 */
package app.prism;

import com.fenrimex.android.network.models.response.prism.PrismRedirectUrlResponse;

import app.ui.base.ProgressView;

public interface PrismRedirectListener extends ProgressView {

    void onError(String errorMessage);

    void onRedirectUrl(PrismRedirectUrlResponse urlResponse);
}
