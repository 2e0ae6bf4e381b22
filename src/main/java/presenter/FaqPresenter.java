package presenter;

import com.fenrimex.android.R;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.utils.UiUtils;

import app.ui.base.BasePresenter;
import listener.FaqDetailView;

/**
 * Finds an FAQ article by its knowledge article id among the stored FAQs.
 */
public class FaqPresenter extends BasePresenter<FaqDetailView> {

    public FaqPresenter(FaqDetailView view) {
        super(view);
    }

    /**
     * An unknown id is reported as an error message.
     */
    public void loadArticle(String articleId) {
        FaqVO faq = articleId == null ? null : DbUtils.loadById(FaqVO.class, articleId);
        if (getHostView() == null) {
            return;
        }
        if (faq != null) {
            getHostView().onArticleLoaded(faq);
        } else {
            forwardMessage(UiUtils.getAppString(R.string.something_went_wrong), null);
        }
    }
}
