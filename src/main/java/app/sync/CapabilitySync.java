/*
 * Fetches four capability responses from the secondary API and stores each one. Each non-null body
 * is turned into JSON with Gson and saved as a DbResponse row under its own fixed key (2022, 2017,
 * 2020 or 2019), after the previous row under that key is removed. Every fetch reports back
 * through finish exactly once: true after the row is stored, and false when there is no network,
 * the call fails or the body is null. The capabilities row under key 2020 is also read back here,
 * by checkCapabilitiesCached and getCachedCapabilitiesResponse. The fetches share no state and can
 * run in any order.
 */
package app.sync;

import app.api.ApiCallback;
import app.api.ApiManager;
import com.google.gson.Gson;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.capability.BenAdminProviderCapability;
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse;
import com.fenrimex.android.network.models.response.profile.ProfileCapabilityResponse;
import com.fenrimex.android.utils.ApiResponseHandler;

import java.util.List;

public class CapabilitySync extends CountingTask {
    /**
     * capabilitiesCached changes only in checkCapabilitiesCached, so it stays false until that
     * method has run at least once.
     */
    private boolean commonLoaded =false,benAdminLoaded=false,capabilitiesCached=false;

    public CapabilitySync(CompletionListener listener) {
        super(listener);
    }

    /**
     * Returns the result of the last checkCapabilitiesCached call rather than a fresh database
     * read, so call that method first.
     */
    public boolean isCapabilitiesCached() {
        return capabilitiesCached;
    }

    public void checkCapabilitiesCached(){
        // Reads key 2020, the same key fetchCapabilities writes and deletes, so a failed fetch
        // makes this report false.
        DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 2020L);
        capabilitiesCached = dbResponse!=null;
    }

    public void fetchBenAdminCapability() {
        // Offline, no request is made, but finish(false) still runs so the listener hears about
        // this task.
        if (ApiResponseHandler.isNetworkAvailable()){
            ApiManager.getInstance().getSecondaryApi().getBenAdminCapability().enqueue(new ApiCallback<BenAdminProviderCapability>() {
                @Override
                public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                    super.onFailureLogged(errorCode, message, failureRequest);
                    // A transport failure leaves the stored row under 2022 untouched, so the
                    // earlier data stays readable.
                    finish(false);
                }

                @Override
                public void onDataMessage(BenAdminProviderCapability body, String message) {
                    super.onDataMessage(body, message);
                    if(body!=null){
                        Gson gson=new Gson();
                        String s=gson.toJson(body);
                        // Deleting before the insert means the key only ever holds the latest
                        // body.
                        DbUtils.deleteByKey(DbResponse.class, 2022L);
                        DbUtils.insertOrReplaceEntity(new DbResponse(2022L,s));
                        // The loaded flag is set only after the row is written, so a reader that
                        // sees the flag also finds the data.
                        DbUtils.setCategoryDataLoaded(2022L,true);
                        finish(true);
                    }else{
                        finish(false);
                    }
                }
            });
        }
        else {
            finish(false);
        }
    }

    public void fetchCommonCapabilities() {
        if (ApiResponseHandler.isNetworkAvailable()){
            // This is the only capability call here that sends the API token.
            ApiManager.getInstance().getSecondaryApi().getCommonCapabilities(AppPref.getApiToken()).enqueue(new ApiCallback<List<CommonCapabilityResponse>>() {
                @Override
                public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                    super.onFailureLogged(errorCode, message, failureRequest);
                    finish(false);
                }

                @Override
                public void onDataMessage(List<CommonCapabilityResponse> body, String message) {
                    super.onDataMessage(body, message);
                    if(body!=null){
                        Gson gson=new Gson();
                        String s=gson.toJson(body);
                        DbUtils.deleteByKey(DbResponse.class,2017L);
                        DbUtils.insertOrReplaceEntity(new DbResponse(2017L,s));
                        // Unlike the ben-admin and profile fetches, this one sets no loaded flag
                        // for its key.
                        finish(true);
                    }else{
                        finish(false);
                    }
                }
            });
        }
        else {
            finish(false);
        }
    }

    public void fetchCapabilities() {
        if (ApiResponseHandler.isNetworkAvailable()){
            ApiManager.getInstance().getSecondaryApi().getCapabilities().enqueue(new ApiCallback<List<CommonCapabilityResponse>>() {
                // finish(true) is held back until the asynchronous save under 2020 completes, so
                // the listener never sees success before the row can be read.
                private void onCachedSuccess(){
                    finish(true);
                }

                @Override
                public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                    super.onFailureLogged(errorCode, message, failureRequest);
                    // Any failure clears key 2020, so stale capabilities are not left behind for
                    // getCachedCapabilitiesResponse.
                    DbUtils.deleteByKey(DbResponse.class,2020L);
                    finish(false);
                }

                @Override
                public void onDataMessage(List<CommonCapabilityResponse> body, String message) {
                    super.onDataMessage(body, message);
                    if(body!=null){
                        Gson gson=new Gson();
                        String s=gson.toJson(body);
                        DbUtils.deleteByKey(DbResponse.class,2020L);
                        // The save is asynchronous, and finish runs in its callback through
                        // onCachedSuccess rather than here.
                        DbUtils.saveEntityAsync(new DbResponse(2020L,s), this::onCachedSuccess);
                    }else{
                        // A null body also clears the cached row, the same as a failed call.
                        DbUtils.deleteByKey(DbResponse.class,2020L);
                        finish(false);
                    }
                }
            });
        }
        else {
            finish(false);
        }
    }

    public void fetchProfileCapability() {
        if (ApiResponseHandler.isNetworkAvailable()){
            ApiManager.getInstance().getSecondaryApi().getProfileCapabilities().enqueue(new ApiCallback<ProfileCapabilityResponse>() {
                @Override
                public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                    super.onFailureLogged(errorCode, message, failureRequest);
                    finish(false);
                }

                @Override
                public void onDataMessage(ProfileCapabilityResponse body, String message) {
                    super.onDataMessage(body, message);
                    if(body!=null){
                        Gson gson=new Gson();
                        String s=gson.toJson(body);
                        DbUtils.deleteByKey(DbResponse.class,2019L);
                        DbUtils.insertOrReplaceEntity(new DbResponse(2019L,s));
                        // As with key 2022, the loaded flag for 2019 is set only after its row is
                        // stored.
                        DbUtils.setCategoryDataLoaded(2019L,true);
                        finish(true);
                    } else {
                        finish(false);
                    }
                }
            });
        }
        else {
            finish(false);
        }
    }

    public Category getCachedCategory(){
        // Reads a Category row with id 19, not a DbResponse, so it is separate from the rows the
        // fetches write.
        return DbUtils.loadById(Category.class,19L);
    }

    public DbResponse getCachedCapabilitiesResponse(){
        // Returns null when no capabilities row is stored, for example after a failed
        // fetchCapabilities.
        return DbUtils.loadById(DbResponse.class,2020L);
    }
}
