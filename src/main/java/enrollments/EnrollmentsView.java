package enrollments;

import com.google.gson.JsonObject;

import app.ui.base.ProgressView;

/**
 * View of the enrollments sheet: receives the enrolled plans summary.
 */
public interface EnrollmentsView extends ProgressView {

    void onEnrollmentsLoaded(JsonObject response);
}
