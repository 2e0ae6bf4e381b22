package com.fenrimex.android.ui.idcards.views;

import app.ui.base.ProgressView;

import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.ui.common.interfaces.ScreenState;

/**
 * View of ActivateIdCardPresenter: told once the card is activated, with the server's message.
 */
public interface ActivateIdCardView extends ProgressView {

    void onActivated(String message, IdCardVo idCard);

    void onIdCardUpdated(IdCardVo idCard);

    void onImageUpdated(String type, IdCardVo idCard, String imgUrl);

    ScreenState getErrorView();
}
