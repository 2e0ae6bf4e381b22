package pelroto;

import app.ui.base.ProgressView;

import com.fenrimex.android.db.greendao.models.PXPelroToVo;

import java.util.List;

/**
 * View for showing virtual care
 */
public interface PelroToView extends ProgressView {
    /**
     * Deliver that the pelroto has been loaded
     */
    void showItems(List<PXPelroToVo> items);
}
