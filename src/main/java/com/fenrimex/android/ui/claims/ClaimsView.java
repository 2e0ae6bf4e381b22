/*
 * Callbacks through which ClaimsPresenter hands the host its claims for one plan type, its
 * balances, its commuter summary and a link to open. The interface extends ProgressView.
 */
package com.fenrimex.android.ui.claims;

import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.network.models.response.claims.BalancesResponse;

import java.util.List;

import app.ui.base.ProgressView;

public interface ClaimsView extends ProgressView {

    void onClaimsLoaded(int planTypeId, List<ClaimVo> claims);

    void onBalancesLoaded(List<BalancesResponse> balances);

    void onCommuterLoaded(CommuterVo commuterVo);

    /** Receives the link that loadCommuterStatus fetched from the server. */
    void openUrl(String url);
}
