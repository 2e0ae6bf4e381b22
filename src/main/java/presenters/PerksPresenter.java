/*
 * Two reads of the local database. getCachedPerks returns the stored perks straight to the caller,
 * while fetchPerks pushes the stored groups to the attached view and does nothing when no view is
 * attached.
 */
package presenters;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.PerkVo;
import com.fenrimex.android.db.greendao.models.PerksGroupVo;

import java.util.List;

import app.perks.ui.PerksGroupsView;
import app.ui.base.BasePresenter;

/**
 * Reads the perks and perk groups stored on the device.
 */
public class PerksPresenter extends BasePresenter<PerksGroupsView> {

    public PerksPresenter(PerksGroupsView view) {
        super(view);
    }

    public List<PerkVo> getCachedPerks() {
        return DbUtils.loadAll2(PerkVo.class);
    }

    public void fetchPerks() {
        if (getHostView() != null) {
            getHostView().showPerksGroups(DbUtils.loadAll2(PerksGroupVo.class));
        }
    }
}
