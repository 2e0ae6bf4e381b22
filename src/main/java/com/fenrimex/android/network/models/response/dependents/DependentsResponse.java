/*
 * Carries a list of DependentsVo records, readable through one getter and with no setter.
 */
package com.fenrimex.android.network.models.response.dependents;

import com.fenrimex.android.db.greendao.models.DependentsVo;

import java.util.List;

public class DependentsResponse {

    private List<DependentsVo> dependents;


    public List<DependentsVo> getDependents() {
        return dependents;
    }

}
