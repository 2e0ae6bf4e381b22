/*
 * Groups guidance resources into one list of ZenvaRaVo entries and four lists of ResourceDetail
 * entries, plus a count. There are no setters or constructor, so the fields change only through
 * reflection and otherwise keep their default values.
 */
package com.fenrimex.android.network.models.response.sequoiaguidance;

import com.fenrimex.android.db.greendao.models.ZenvaRaVo;
import com.fenrimex.android.db.greendao.models.ResourceDetail;

import java.util.List;

public class GuidanceResource {
    private List<ZenvaRaVo> employerNotices;
    private List<ResourceDetail> featured;
    private List<ResourceDetail> my401k;
    private List<ResourceDetail> others;
    private List<ResourceDetail> planSummaries;
    /**
     * Stored separately from the lists, since nothing here adds up their sizes, and it reads 0
     * when it is never set.
     */
    private int totalCount;

    public List<ZenvaRaVo> getEmployerNotices() {
        return employerNotices;
    }

    public List<ResourceDetail> getFeatured() {
        return featured;
    }

    public List<ResourceDetail> getMy401k() {
        return my401k;
    }

    public List<ResourceDetail> getOthers() {
        return others;
    }

    public List<ResourceDetail> getPlanSummaries() {
        return planSummaries;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
