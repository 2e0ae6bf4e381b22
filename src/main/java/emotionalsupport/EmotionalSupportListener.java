package emotionalsupport;

import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;

import java.util.List;

import app.ui.base.ProgressView;

/**
 * View of EmotionalSupportPresenter: receives the stored emotional-support or urgent-care entries.
 */
public interface EmotionalSupportListener extends ProgressView {

    void onEmotionalSupportLoaded(List<EmotionalSupportVo> entries);

    void showUrgentMedical(List<UrgentMedicalVo> items);
}
