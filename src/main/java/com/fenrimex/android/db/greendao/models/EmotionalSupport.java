/*
 * Holds one UrgentHelpVo reference, assigned only through its setter.
 */
package com.fenrimex.android.db.greendao.models;

public class EmotionalSupport {
    private UrgentHelpVo objUrgentHelperVo;

    public void setObjUrgentHelperVo(UrgentHelpVo objUrgentHelperVo) {
        this.objUrgentHelperVo = objUrgentHelperVo;
    }
}
