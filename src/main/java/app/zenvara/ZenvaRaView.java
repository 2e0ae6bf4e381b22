/*
 * Lets the notice presenter hand its sorted list, possibly null, to a screen.
 */
package app.zenvara;

import app.ui.base.ProgressView;

import com.fenrimex.android.db.greendao.models.ZenvaRaVo;

import java.util.List;

public interface ZenvaRaView extends ProgressView {

    void showNotices(List<ZenvaRaVo> notices);
}
