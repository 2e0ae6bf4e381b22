/*
 * Fetches 401k balances and caches the whole response as JSON under DbResponse id 13. Outcomes go
 * through CountingTask's onSuccess and onFailure rather than finish, and onSuccess waits for the
 * asynchronous save to complete.
 */
package app.sync;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.my401k.TorteVelBalancesResponse;
import com.fenrimex.android.utils.AppUtils;

import com.google.gson.Gson;

import app.api.ApiCallback;
import app.api.ApiManager;

/**
 * Loads the 401K Balances
 */
public class Retirement401kSync extends CountingTask {

    /**
     * The type value is forwarded to CountingTask together with the listener; this class does not
     * read it.
     */
    public Retirement401kSync(int type, CompletionListener callback) {
        super(callback, type);
    }

    /**
     * A success stores the 401k-present flag and caches the response. A failure or null body goes
     * to onFailure().
     */
    public void loadBalances() {

        ApiManager.getInstance().getSecondaryApi().getTorteVelBalances("401k").enqueue(new ApiCallback<TorteVelBalancesResponse>() {
            @Override
            public void onFailureLogged(Integer extOrErrCode, String errorMsg, LogFailureRequest logRequest) {
                super.onFailureLogged(extOrErrCode, errorMsg, logRequest);
                // The outer-class qualifier is needed because ApiCallback declares its own
                // onFailure method, as QuanoTixSync's override shows. An unqualified call inside
                // the anonymous class would search only that type.
                Retirement401kSync.this.onFailure();
            }

            @Override
            public void onDataMessage(TorteVelBalancesResponse responseData, String message) {
                super.onDataMessage(responseData, message);
                if (responseData != null) {
                    // The present flag is written before the save starts, so it is updated even if
                    // caching the response never completes.
                    AppPref.set401KPresent(AppUtils.hasBalances(responseData));
                    saveBalances(responseData);
                }else{
                    Retirement401kSync.this.onFailure();
                }
            }
        });

    }

    private void saveBalances(TorteVelBalancesResponse responseData) {
        // save the response as JSON in the DB
        String responseString = new Gson().toJson(responseData);

        DbResponse response = new DbResponse(13L, responseString);
        DbUtils.saveEntityAsync(response, this::onBalancesSaved);


    }

    private void onBalancesSaved() {
        onSuccess();
    }

}
