package a6;

import app.ui.base.BasePresenter;

/**
 * Presenter of the contact form; the screen creates it with itself as the view.
 */
public class ContactPresenter extends BasePresenter<ContactView> {

    public ContactPresenter(ContactView view) {
        super(view);
    }
}
