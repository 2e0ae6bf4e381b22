/*
 * Callback that receives the specialities and flags built for one search category.
 */
package app.doctor2;

import app.ui.base.ProgressView;

import com.fenrimex.android.network.models.response.provider.DoctorSpecialitiesResponse;

public interface SpecialityView extends ProgressView {
    void showSpecialities(DoctorSpecialitiesResponse specialities);
}
