package com.fenrimex.android.ui.insurances.medical.activities;

import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.ui.insurances.BaseIDCardActivity;

/**
 * The medical ID-card screen of the first app version, whose screen code is not here: the
 * type and the members BaseIDCardActivity calls on it stay, so that BaseIDCardActivity and
 * ScreenNameMapper can name the screen.
 */
public abstract class MedicalIdCardActivity extends BaseIDCardActivity {

    public abstract IdCardVo getIdCard3();

    public abstract void setIdCard(IdCardVo idCard);

    public abstract void refreshCard();

    public abstract void setLoading(boolean loading);
}
