/*
 * Downloads the payroll for the stored org and employee ids and replaces every stored PayRollVo
 * row with its pay slips. Unlike the other tasks, it reports through CountingTask's onSuccess and
 * onFailure, not finish. onSuccess runs only after the asynchronous save completes, and onFailure
 * runs on a failed call or a null body.
 */
package app.sync;

import app.api.ApiCallback;
import app.api.ApiManager;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.payslip.PayrollResponse;
import com.fenrimex.android.utils.UiUtils;

import java.util.List;

public class PaySlipSync extends CountingTask {

    /**
     * The only task here that passes a count to CountingTask, given as howMany.
     */
    public PaySlipSync(int howMany, CompletionListener listener) {
        super(listener, howMany);
    }

    private void storePaySlips(final List<PayRollVo> paySlips) {
        // All old pay slips are removed first, so the table holds only this response.
        DbUtils.deleteAllOf(PayRollVo.class);
        DbUtils.saveListAsync(paySlips, this::finishLoad);
    }

    private void finishLoad() {
        // Runs as the save callback, so success is reported only after the rows are written.
        onSuccess();
    }

    /**
     * Without both an org id and an employee id, no request is made, and neither onSuccess nor
     * onFailure is called.
     */
    public void fetchPaySlips() {
        if (!UiUtils.isEmptyText(AppPref.getOrgId()) && !UiUtils.isEmptyText(AppPref.getEmpId())) {
            ApiManager.getInstance().getTertiaryApi().getPayroll(AppPref.getApiToken(), AppPref.getOrgId(), AppPref.getEmpId()).enqueue(new ApiCallback<PayrollResponse>() {
                @Override
                public void onFailureLogged(Integer errorCode, String message, LogFailureRequest failureRequest) {
                    super.onFailureLogged(errorCode, message, failureRequest);
                    // Qualified with PaySlipSync.this so the call reaches this task's onFailure
                    // from inside the anonymous callback.
                    PaySlipSync.this.onFailure();
                }

                @Override
                public void onDataMessage(PayrollResponse body, String message) {
                    super.onDataMessage(body, message);
                    if (body != null) {
                        // getPaySlips is passed on without a null check.
                        storePaySlips(body.getPaySlips());
                    } else {
                        PaySlipSync.this.onFailure();
                    }
                }
            });
        }
    }
}
