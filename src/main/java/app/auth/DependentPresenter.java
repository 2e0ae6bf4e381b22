package app.auth;

import app.signup.view.BaseSignupView;
import app.ui.base.BasePresenter;

import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.request.verifyemail.ChangeEmailRequest;

/**
 * Presenter of the change-e-mail screens; the rest comes from BasePresenter.
 */
public class DependentPresenter extends BasePresenter<BaseSignupView> {

    public DependentPresenter(BaseSignupView view) {
        super(view);
    }

    /**
     * Keeps the new work e-mail as the onboarding e-mail, which the screen that started the change
     * reads back on its result, and tells the view it is saved.
     */
    public void changeEmail(ChangeEmailRequest request) {
        AppPref.setOnBoardingEmail(request.getNewEmail());
        if (getHostView() != null) {
            getHostView().onEmailUpdated();
        }
    }
}
