package app.idcard.view;

import com.fenrimex.android.db.greendao.models.IdCardVo;

import app.ui.base.ProgressView;

/**
 * View of AddMemberIdPresenter: told once the member id entered for a card is saved with it.
 */
public interface AddMemberIdView extends ProgressView {

    void onMemberIdSaved(IdCardVo card);
}
