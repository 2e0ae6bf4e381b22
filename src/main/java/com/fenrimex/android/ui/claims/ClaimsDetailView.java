/*
 * The host type for ClaimsDetailPresenter, adding nothing to ProgressView.
 */
package com.fenrimex.android.ui.claims;

import app.ui.base.ProgressView;

public interface ClaimsDetailView extends ProgressView {
}
