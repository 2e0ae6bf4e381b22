/*
 * loadPayslips first shows any cached payslips, then refreshes from the server when the network is
 * up and both employee and org ids are set. On success the cached rows are replaced, and the new
 * list is shown once the save finishes. A null body or a failure hides progress and forwards an
 * error message. With data cached, the host view can get onPayrollsLoaded twice: once from the
 * cache and once from the server.
 */
package payslip;

import app.api.ApiCallback;
import app.api.ApiManager;

import payroll.PayRollCallback;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.payslip.PayrollResponse;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import app.ui.base.BasePresenter;

import java.util.List;

/**
 * {@link PayslipPresenter} loads payslips from the local cache and the server and passes them to {@link PayRollCallback}
 */
public class PayslipPresenter extends BasePresenter<PayRollCallback> {

    public PayslipPresenter(PayRollCallback hostView) {
        super(hostView);
    }

    private void fetchPayslips() {
        updateProgress(true);
        // The request takes the token, org id and employee id from AppPref at call time.
        ApiManager.getInstance().getTertiaryApi().getPayroll(AppPref.getApiToken(), AppPref.getOrgId(), AppPref.getEmpId()).enqueue(new ApiCallback<PayrollResponse>(this, 0) {
            @Override
            public void onDataMessage(PayrollResponse data, String msg) {
                // The base callback handles the response first; then a null body is reported with
                // the generic error string.
                super.onDataMessage(data, msg);
                if (data != null) {
                    savePayslips(data.getPaySlips());
                } else {
                    updateProgress(false);
                    forwardMessage(UiUtils.getAppString(R.string.a_res_err_msg), null);
                }
            }

            @Override
            public void onFailureLogged(Integer error, String errMsg, LogFailureRequest request) {
                super.onFailureLogged(error, errMsg, request);
                updateProgress(false);
                // The failure's own message and log request go to the view, unlike the null-body
                // case, which sends no log request.
                forwardMessage(errMsg, request);
            }
        });
    }

    private void displayPayslips(List<PayRollVo> payRolls) {
        if (getHostView() != null) {
            getHostView().onPayrollsLoaded(payRolls);
        }
    }

    private List<PayRollVo> loadCachedPayslips() {
        return DbUtils.loadAll2(PayRollVo.class);
    }

    private void savePayslips(List<PayRollVo> payRolls) {
        // Every cached payslip is deleted first, so rows that the server no longer returns do not
        // survive.
        DbUtils.deleteAllOf(PayRollVo.class);
        DbUtils.saveListAsync(payRolls,
                () -> {
                    updateProgress(false);
                    displayPayslips(payRolls);
                });
    }

    /**
     * The two branches differ only in whether cached rows are shown first. With an empty cache and
     * no network, or a missing id, nothing is shown, progress is never started, and the view gets
     * no callback.
     */
    public void loadPayslips() {
        List<PayRollVo> payRolls = loadCachedPayslips();
        if (payRolls != null && !payRolls.isEmpty()) {
            displayPayslips(payRolls);
            if (ApiResponseHandler.isNetworkAvailable() && !UiUtils.isEmptyText(AppPref.getEmpId()) && !UiUtils.isEmptyText(AppPref.getOrgId())) {
                fetchPayslips();
            }
        } else {
            if (ApiResponseHandler.isNetworkAvailable() && !UiUtils.isEmptyText(AppPref.getEmpId()) && !UiUtils.isEmptyText(AppPref.getOrgId())) {
                fetchPayslips();
            }
        }
    }
}
