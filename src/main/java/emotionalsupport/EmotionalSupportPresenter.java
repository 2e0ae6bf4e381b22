package emotionalsupport;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;

import app.ui.base.BasePresenter;

/**
 * Reads the emotional-support and urgent-care entries that the category sync stored in the local
 * database and hands them to the support screen.
 */
public class EmotionalSupportPresenter extends BasePresenter<EmotionalSupportListener> {

    public EmotionalSupportPresenter(EmotionalSupportListener view) {
        super(view);
    }

    public void loadEmotionalSupport() {
        if (getHostView() != null) getHostView().onEmotionalSupportLoaded(DbUtils.loadAll2(EmotionalSupportVo.class));
    }

    public void loadUrgentMedical() {
        if (getHostView() != null) getHostView().showUrgentMedical(DbUtils.loadAll2(UrgentMedicalVo.class));
    }
}
