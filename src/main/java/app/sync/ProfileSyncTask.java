/*
 * Downloads the user profile with the stored API token and caches it as one JSON row under key 16.
 * The task ends through finish: true after the save completes, false when the request fails or the
 * body is null. Control runs from the request to cacheProfile and then to onProfileCached.
 */
package app.sync;

import app.api.ApiCallback;
import app.api.ApiManager;

import com.google.gson.Gson;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.profile.ProfileData;

public class ProfileSyncTask extends CountingTask {

    public ProfileSyncTask(CompletionListener listener) {
        super(listener);
    }

    public void syncProfile() {
        ApiManager.getInstance().getSecondaryApi().getProfile(AppPref.getApiToken()).enqueue(new ApiCallback<ProfileData>() {
            @Override
            public void onFailureLogged(Integer errorCode, String errorMessage, LogFailureRequest failureRequest) {
                super.onFailureLogged(errorCode, errorMessage, failureRequest);
                ProfileSyncTask.this.finish(false);
            }

            @Override
            public void onDataMessage(ProfileData data, String message) {
                super.onDataMessage(data, message);
                if (data != null) {
                    Gson gson = new Gson();
                    DbResponse cache = new DbResponse(16L, gson.toJson(data));
                    startCacheProfile(ProfileSyncTask.this, cache);
                } else {
                    ProfileSyncTask.this.finish(false);
                }

            }
        });

    }

    /**
     * Deletes the existing key 16 row before the asynchronous save, so the cache holds only the
     * latest profile.
     */
    private void cacheProfile(DbResponse profile) {
        DbUtils.deleteByKey(DbResponse.class, 16L);
        DbUtils.saveEntityAsync(profile, this::onProfileCached);
    }

    private void onProfileCached() {
        finish(true);
    }

    /**
     * Static bridge from the anonymous callback to the private cacheProfile.
     */
    static void startCacheProfile(ProfileSyncTask fragment, DbResponse profile) {
        fragment.cacheProfile(profile);
    }

}
