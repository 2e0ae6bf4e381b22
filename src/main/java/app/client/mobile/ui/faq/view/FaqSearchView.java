package app.client.mobile.ui.faq.view;

import com.fenrimex.android.db.greendao.models.FaqVO;

import java.util.List;

import app.ui.base.ProgressView;

/**
 * View of the FAQ search screens (FaqSearchActivity, FaqSearchActivityV2): progress, messages and
 * the articles a search found.
 */
public interface FaqSearchView extends ProgressView {

    void showResults(List<FaqVO> list);
}
