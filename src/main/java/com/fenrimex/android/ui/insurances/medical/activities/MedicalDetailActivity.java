package com.fenrimex.android.ui.insurances.medical.activities;

import app.ui.base.BaseActivity;

/**
 * The medical plan detail screen of the first app version, the medical counterpart of
 * DentalDetailActivity. Its screen code is not part of this build; the type stays so that
 * MedicalCostFragment can tell when it is hosted there (back then closes the screen).
 */
public abstract class MedicalDetailActivity extends BaseActivity {
}
