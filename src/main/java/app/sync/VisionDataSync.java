/*
 * Maps PlanData to MyVisionData with PlanViewMapper and caches it as JSON under key 6. It finishes
 * true once the asynchronous save completes. When nothing was mapped, category 6 is deleted and
 * the task finishes false. Otherwise, each subcategory whose section is null is removed.
 */
package app.sync;

import app.insurance.plan.PlanViewMapper;
import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.ui.insurances.common.model.PlanData;

public class VisionDataSync extends CountingTask {

    public VisionDataSync(CompletionListener listener) {
        super (listener);
    }
    /**
     * Each null section removes only its own subcategory, from 602 to 605.
     */
    private void reportMissingVisionSections(MyVisionData myData) {
        // No save was started in this case, so finish(false) is the only outcome reported.
        if(myData==null){
            DbUtils.deleteCategory(6L);
            finish(false);
        } else {
            if(myData.getEyeExam()==null)
                DbUtils.deleteSubCategory(602L);
            if(myData.getFramesLensesContacts()==null)
                DbUtils.deleteSubCategory(603L);
            if(myData.getFramesLenses()==null)
                DbUtils.deleteSubCategory(604L);
            if(myData.getContacts()==null)
                DbUtils.deleteSubCategory(605L);
        }
    }

    private void saveVisionResponse(DbResponse dbResponse){
        // The old row under key 6 is removed before the replacement is saved.
        DbUtils.deleteByKey(DbResponse.class,6L);
        DbUtils.saveEntityAsync(dbResponse, new CompletionCallback() {
            @Override
            public void done() {
                // Runs only after the save completes, so success means the row can be read.
                finish(true);
            }
        });
    }

    public void syncVisionData(PlanData planData) {
        MyVisionData myData= PlanViewMapper.buildVisionPlan(planData);
        if(myData!=null){
            DbResponse dbResponse=new DbResponse(6L,myData.toJsonString());
            saveVisionResponse(dbResponse);
        }
        // Pruning does not wait for the asynchronous save started just above.
        reportMissingVisionSections(myData);
    }

}
