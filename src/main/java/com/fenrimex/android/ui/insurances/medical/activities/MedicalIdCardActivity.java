package com.fenrimex.android.ui.insurances.medical.activities;

import app.ui.base.BaseActivity;

/**
 * The medical ID-card screen of the first app version. Its screen code (on BaseIDCardActivity) is not
 * part of this build; the type stays so that ScreenNameMapper can name the screen.
 */
public abstract class MedicalIdCardActivity extends BaseActivity {
}
