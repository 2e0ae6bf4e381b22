package listener;

import com.fenrimex.android.db.greendao.models.FaqVO;

import app.ui.base.ProgressView;

/**
 * View of an FAQ detail screen: progress and messages, the end of its failure dialog, and the
 * article that was asked for by id.
 */
public interface FaqDetailView extends ProgressView {

    void onDialogDismissed();

    void onArticleLoaded(FaqVO faq);
}
