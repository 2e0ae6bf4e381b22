/*
 * Fetches the plan-type contacts list and stores it as one JSON row under key 11. The task ends
 * with finish(true) once the save completes, or with finish(false) when the request fails or
 * returns no data. syncContacts runs the same request without a callback.
 */
package app.sync;

import app.api.ApiCallback;
import app.api.ApiManager;

import com.google.gson.Gson;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.contacts.PlanTypeContactsItem;

import java.util.List;

import retrofit2.Call;

public class PlanTypeContactsSyncTask extends CountingTask {

    public PlanTypeContactsSyncTask(CompletionListener listener) {
        super(listener);
    }

    public void syncContacts() {
        syncContactsWithCallback(null);
    }

    /**
     * The request is enqueued before the callback sees it, so onRequestCreated receives a Call
     * already in flight, which the caller can keep, for example to cancel it.
     */
    public void syncContactsWithCallback(RequestCallback callback) {
        Call<ApiResponse<List<PlanTypeContactsItem>>> call = ApiManager.getInstance().getSecondaryApi().getPlanTypeContacts();
        call.enqueue(new ApiCallback<List<PlanTypeContactsItem>>() {
            @Override
            public void onFailureLogged(Integer errorCode, String errorMessage, LogFailureRequest failureRequest) {
                super.onFailureLogged(errorCode, errorMessage, failureRequest);
                PlanTypeContactsSyncTask.this.finish(false);
            }

            @Override
            public void onDataMessage(List<PlanTypeContactsItem> data, String message) {
                super.onDataMessage(data, message);
                if (data != null) {
                    Gson gson = new Gson();
                    DbResponse contacts = new DbResponse(11L, gson.toJson(data));
                    startCacheContacts(PlanTypeContactsSyncTask.this, contacts);
                } else {
                    PlanTypeContactsSyncTask.this.finish(false);
                }

            }
        });

        if (callback != null) {
            callback.onRequestCreated(call);
        }
    }

    /**
     * Removes the old key 11 row first so a single contacts row remains; finish(true) waits for
     * the asynchronous save.
     */
    private void cacheContacts(DbResponse contacts) {
        DbUtils.deleteByKey(DbResponse.class, 11L);
        DbUtils.saveEntityAsync(contacts, this::onContactsCached);
    }

    private void onContactsCached() {
        finish(true);
    }

    static void startCacheContacts(PlanTypeContactsSyncTask fragment, DbResponse contacts) {
        fragment.cacheContacts(contacts);
    }
}
