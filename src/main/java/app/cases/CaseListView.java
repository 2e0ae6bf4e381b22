/*
 * View contract for a case list: replace or append cases, or show empty and error states.
 */
package app.cases;

import com.fenrimex.android.db.greendao.models.Case;

import java.util.List;

import app.ui.base.ProgressView;

public interface CaseListView extends ProgressView {

    void showCases(List<Case> caseList);

    void appendCases(List<Case> caseList);

    void showEmpty();

    void showError(String errorMessage);
}
