package errors;

import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;

import java.util.List;

import app.ui.base.ProgressView;

/**
 * View of IdCardPresenter: receives the stored ID cards and contacts it loads, and the outcome of
 * a consent update (only the consent screens act on that).
 */
public interface ErrorHandler extends ProgressView {

    void showIdCards(List<IdCardVo> cards);

    void showContacts(List<IdCardContactIdVo> contacts);

    default void onConsentUpdated() {
    }

    default void onConsentUpdateFailed() {
    }
}
