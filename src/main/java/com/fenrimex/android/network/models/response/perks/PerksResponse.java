/*
 * Carries the list of perks groups from a perks response, exposed only through a getter, with no
 * setter.
 */
package com.fenrimex.android.network.models.response.perks;

import com.fenrimex.android.db.greendao.models.PerksGroupVo;

import java.util.List;

public class PerksResponse {

    private List<PerksGroupVo> perksAndWellBeing;

    public List<PerksGroupVo> getPerksAndWellBeing() {
        return perksAndWellBeing;
    }
}
