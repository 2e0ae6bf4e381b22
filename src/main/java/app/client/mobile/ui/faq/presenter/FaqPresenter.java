package app.client.mobile.ui.faq.presenter;

import com.fenrimex.android.db.DbUtils;

import app.client.mobile.ui.faq.view.FaqSearchView;
import app.ui.base.BasePresenter;

/**
 * Searches the stored help articles (FAQs and the others) for the FAQ search screens.
 */
public class FaqPresenter extends BasePresenter<FaqSearchView> {

    public FaqPresenter(FaqSearchView view) {
        super(view);
    }

    /**
     * The articles whose title, summary or body hold the query go to the view; none is an empty list.
     */
    public void search(String query) {
        updateProgress(true);
        if (getHostView() != null) getHostView().showResults(DbUtils.searchFaqs(query));
        updateProgress(false);
    }

    /** Ends the progress of a search the screen no longer wants. */
    public void cancelSearch() {
        updateProgress(false);
    }
}
