/*
 * View contract receiving a list of perks groups, extending ProgressView.
 */
package app.perks.ui;

import com.fenrimex.android.db.greendao.models.PerksGroupVo;

import java.util.List;

import app.ui.base.ProgressView;

public interface PerksGroupsView extends ProgressView {
    void showPerksGroups(List<PerksGroupVo> groups);
}
