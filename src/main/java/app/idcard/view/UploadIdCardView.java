package app.idcard.view;

import com.fenrimex.android.db.greendao.models.IdCardVo;

import app.ui.base.ProgressView;

/**
 * View of UploadIdCardPresenter: told once an uploaded card image is saved with the card, or once
 * the card's image has been cleared.
 */
public interface UploadIdCardView extends ProgressView {

    void onImageUploaded(String imageUrl, IdCardVo card, String path);

    void onImageCleared(IdCardVo card);
}
