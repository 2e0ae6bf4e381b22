package app.auth;

import app.signup.view.BaseSignupView;
import app.ui.base.BasePresenter;

/**
 * Adds no behaviour of its own; everything comes from BasePresenter.
 */
public class DependentPresenter extends BasePresenter<BaseSignupView> {

    public DependentPresenter(BaseSignupView view) {
        super(view);
    }
}
