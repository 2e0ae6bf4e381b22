/*
 * Both loads go through the secondary API with an ApiCallback bound to this presenter.
 * loadEnrollments drives the view's progress, passes the raw JsonObject summary on and forwards
 * failures as messages. loadPersonalInfo shows no progress and reports through a
 * CompletionListener instead, storing the response as JSON in a DbResponse row.
 */
package enrollments;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.profile.ProfilePersonalInfoResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.sync.CompletionListener;
import app.ui.base.BasePresenter;

/**
 * Loads the member's enrolled plans summary for the enrollments sheet, and the personal info whose
 * dependents name the covered members (cached under id 2014).
 */
public class EnrollmentsPresenter extends BasePresenter<EnrollmentsView> {

    public EnrollmentsPresenter(EnrollmentsView view) {
        super(view);
    }

    public void loadEnrollments() {
        updateProgress(true);
        ApiManager.getInstance().getSecondaryApi().getEnrolledPlansSummary()
                .enqueue(new ApiCallback<JsonObject>(this) {
                    @Override
                    public void onDataMessage(JsonObject data, String message) {
                        updateProgress(false);
                        // A null body only stops progress: the view gets no call, and a detached
                        // view is skipped as well.
                        if (data != null && getHostView() != null) {
                            getHostView().onEnrollmentsLoaded(data);
                        }
                    }

                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
                        updateProgress(false);
                        forwardMessage(message, request);
                    }
                });
    }

    /**
     * listener learns whether the personal info was fetched and cached.
     */
    public void loadPersonalInfo(CompletionListener listener) {
        ApiManager.getInstance().getSecondaryApi().getPersonalInfo()
                .enqueue(new ApiCallback<ProfilePersonalInfoResponse>(this) {
                    @Override
                    public void onDataMessage(ProfilePersonalInfoResponse data, String message) {
                        // Null data counts as a failure, so nothing is cached.
                        if (data == null) {
                            listener.onComplete(false);
                            return;
                        }
                        // true is reported only after the async save has finished, so the listener
                        // can read row 2014 from the database straight away.
                        DbUtils.saveEntityAsync(new DbResponse(2014L, new Gson().toJson(data)),
                                () -> listener.onComplete(true));
                    }

                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
                        // The failure message is not forwarded to the view here; only the listener
                        // hears of it, as false.
                        listener.onComplete(false);
                    }
                });
    }
}
