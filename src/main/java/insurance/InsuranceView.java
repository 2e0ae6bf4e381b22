/*
 * View contract for the insurance plan screen's loading, plans and empty states.
 */
package insurance;

import app.ui.base.ProgressView;

public interface InsuranceView extends ProgressView {
    void showLoading();

    void showPlans();

    void showNoPlans();
}
