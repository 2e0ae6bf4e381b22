package payroll;

import com.fenrimex.android.db.greendao.models.PayRollVo;

import java.util.List;

import app.ui.base.ProgressView;

/**
 * View of a payslip list: receives the member's payrolls.
 */
public interface PayRollCallback extends ProgressView {

    void onPayrollsLoaded(List<PayRollVo> payrolls);
}
