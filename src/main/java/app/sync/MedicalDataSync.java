/*
 * Maps PlanData to MyMedicalData with PlanViewMapper and caches it as JSON. syncMedicalData stores
 * it under key 2025, and syncMedicalDataLocal stores it under key 4. After the asynchronous save,
 * finish(true) runs and an "updateAccounts" local broadcast goes out. reportMissingSections then
 * removes category 4 when nothing was mapped, or the subcategories whose sections are null.
 */
package app.sync;

import android.content.Intent;

import app.insurance.plan.PlanViewMapper;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.ui.insurances.common.model.PlanData;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class MedicalDataSync extends CountingTask {
    private boolean syncing=false;
    public MedicalDataSync(CompletionListener listener) {
        super (listener);
    }

    private void notifyAccountsUpdated(){
        // LocalBroadcastManager keeps the broadcast inside the app's own process.
        Intent i2=new Intent("updateAccounts");
        LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(i2);
    }

    // Removes the medical category, or each sub category the plan has no data for
    private void reportMissingSections(MyMedicalData myData){
        // When nothing was mapped, no save is started, so this finish(false) is the only outcome
        // reported.
        if(myData==null){
            DbUtils.deleteCategory(4L);
            finish(false);
        } else {
            if(myData.getMedicalOverview()==null)
                DbUtils.deleteSubCategory(402L);
            if(myData.getDoctorOfficeVisits()==null)
                DbUtils.deleteSubCategory(403L);
            // Urgent care backs two subcategories, 404 and 405, so both go together.
            if(myData.getUrgentCare()==null){
                DbUtils.deleteSubCategory(404L);
                DbUtils.deleteSubCategory(405L);
            }
            if(myData.getPharmacy()==null)
                DbUtils.deleteSubCategory(406L);
            // Additional plan details cover three subcategories: 3001, 407 and 408.
            if(myData.getAdditionalPlanDetails()==null){
                DbUtils.deleteSubCategory(3001L);
                DbUtils.deleteSubCategory(407L);
                DbUtils.deleteSubCategory(408L);
            }
            if(myData.getInfertility()==null)
                DbUtils.deleteSubCategory(409L);
        }
    }

    private void saveResponse(DbResponse dbResponse){
        // The old row under key 4 is removed before the new one is saved asynchronously.
        DbUtils.deleteByKey(DbResponse.class,4L);
        DbUtils.saveEntityAsync(dbResponse,this::onSaveDone);
    }

    private void onSaveDone() {
        // The listener is told first, then the accounts broadcast is sent.
        finish(true);
        notifyAccountsUpdated();
    }

    private void onSyncDone() {
        finish(true);
        notifyAccountsUpdated();
    }

    public void syncMedicalData(PlanData planData) {
        MyMedicalData myData=PlanViewMapper.buildMedicalPlan(planData);
        if(myData!=null){
            DbResponse dbResponse=new DbResponse(2025L,myData.toJsonString());
            DbUtils.deleteByKey(DbResponse.class,2025L);
            DbUtils.saveEntityAsync(dbResponse,this::onSyncDone);
        }
        // Pruning runs right away and does not wait for the save started above to complete.
        reportMissingSections(myData);
    }

    public void syncMedicalDataLocal(PlanData planData){
        MyMedicalData myData=PlanViewMapper.buildMedicalPlan(planData);
        if(myData!=null){
            DbResponse dbResponse=new DbResponse(4L,myData.toJsonString());
            saveResponse(dbResponse);
        }
        reportMissingSections(myData);
    }
}
