/*
 * Maps plan data to a dental response, caches it as JSON under DbResponse id 5, and prunes stored
 * dental categories that the response lacks. A null mapping deletes category 5 and reports
 * finish(false). Otherwise, finish(true) is reported when the asynchronous save completes.
 */
package app.sync;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.ui.insurances.common.model.PlanData;

import app.insurance.plan.PlanViewMapper;

/**
 * Stores the dental plan data.
 */
public class DentalDataSync extends CountingTask {

    public DentalDataSync(CompletionListener callback) {
        super(callback);
    }

    public void loadDental(PlanData planData) {
        MyDentalData responseData = PlanViewMapper.buildDentalPlan(planData);
        if (responseData != null) {
            DbResponse response = new DbResponse(5L, responseData.toJsonString());
            saveDental(response);
        }
        handleDentalData(responseData);
    }

    private void handleDentalData(MyDentalData responseData) {
        if (responseData == null) {
            DbUtils.deleteCategory(5L);
            finish(false);

        } else {
            // Each missing section removes its sub-category: 502 for the overview, 503 for
            // services and 504 for orthodontia. This pruning runs right after the save is started,
            // not after it completes.
            if (responseData.getDentalOverview() == null) {
                DbUtils.deleteSubCategory(502L);
            }
            if (responseData.getDentalServices() == null) {
                DbUtils.deleteSubCategory(503L);
            }
            if (responseData.getOrthodontia() == null) {
                DbUtils.deleteSubCategory(504L);
            }
        }
    }

    private void saveDental(DbResponse response) {

        DbUtils.deleteByKey(DbResponse.class, 5L);
        DbUtils.saveEntityAsync(response, this::onDentalSaved);
    }

    private void onDentalSaved() {
        finish(true);
    }
}
