/*
 * Carries a list of ZenvaRaVo records in the employerNotices field, read through a getter with no
 * setter.
 */
package com.fenrimex.android.network.models.response.employernotices;

import com.fenrimex.android.db.greendao.models.ZenvaRaVo;

import java.util.List;

public class ZenvaRaResponse {

    private List<ZenvaRaVo> employerNotices;

    public List<ZenvaRaVo> getEmployerNotices() {
        return employerNotices;
    }

}
