/*
 * Callback contract for a screen that shows a list of dependents.
 */
package contacts.view;

import com.fenrimex.android.db.greendao.models.DependentsVo;

import java.util.List;

import app.ui.base.ProgressView;

public interface DependentsView extends ProgressView {
  void showDependents(List<DependentsVo> items);
}
