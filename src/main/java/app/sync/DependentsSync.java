/*
 * Fetches the user's dependents and replaces the stored dependents table with them. A logged
 * failure or a null body reports finish(false). Otherwise all DependentsVo rows are deleted, the
 * new list is saved asynchronously, and finish(true) follows once that save completes.
 */
package app.sync;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.dependents.DependentsResponse;

import java.util.List;

import app.api.ApiCallback;
import app.api.ApiManager;

/**
 * Loads the dependents
 */
public class DependentsSync  extends CountingTask {

    public DependentsSync(CompletionListener callback) {
        super(callback);
    }

    public void loadDependents() {

        ApiManager.getInstance().getSecondaryApi().getDependents().enqueue(new ApiCallback<DependentsResponse>() {

            @Override
            public void onFailureLogged(Integer extOrErrCode, String errorMsg, LogFailureRequest logRequest) {
                super.onFailureLogged(extOrErrCode, errorMsg, logRequest);
                finish(false);
            }

            @Override
            public void onDataMessage(DependentsResponse responseData, String message) {
                super.onDataMessage(responseData, message);
                if (responseData != null) {
                    saveDependents(responseData);
                } else {
                    finish(false);
                }
            }
        });

    }

    private void saveDependents(DependentsResponse responseData) {
        if (responseData == null) {
            return;
        }
        List<DependentsVo> dependentsList = responseData.getDependents();

        // Clearing before the save makes it a full replacement rather than a merge, so no old
        // dependent survives, even when the response carries none.
        DbUtils.deleteAllOf(DependentsVo.class);

        DbUtils.saveListAsync(dependentsList, this::onDependentsSaved);


    }

    private void onDependentsSaved() {
        finish(true);
    }
}
