/*
 * A presenter for a ClaimsDetailView host that adds no behaviour to BasePresenter.
 */
package com.fenrimex.android.ui.claims;

import app.ui.base.BasePresenter;

public class ClaimsDetailPresenter extends BasePresenter<ClaimsDetailView> {

    public ClaimsDetailPresenter(ClaimsDetailView host) {
        super(host);
    }
}
