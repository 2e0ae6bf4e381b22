/*
 * Wraps one CommuterVo, held in the field commuterBenefits and returned by getCommuterVo, and
 * defines int codes 1 to 3 named parking, transit and bicycle.
 */
package com.fenrimex.android.network.models.response.commuter;

import com.fenrimex.android.db.greendao.models.CommuterVo;

public class CommuterResponse {

    public static final int COMMUTER_TYPE_PARKING = 1;
    public static final int COMMUTER_TYPE_TRANSIT = 2;
    public static final int COMMUTER_TYPE_BICYCLE = 3;

    private CommuterVo commuterBenefits;

    public CommuterVo getCommuterVo() {
        return commuterBenefits;
    }
}
