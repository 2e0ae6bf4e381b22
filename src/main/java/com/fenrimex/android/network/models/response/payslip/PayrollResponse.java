/*
 * Carries the list of pay slip records from a payroll response, exposed only through a getter.
 */
package com.fenrimex.android.network.models.response.payslip;

import com.fenrimex.android.db.greendao.models.PayRollVo;

import java.util.List;

public class PayrollResponse {

    private List<PayRollVo> paySlips;

    public List<PayRollVo> getPaySlips() {
        return paySlips;
    }
}
