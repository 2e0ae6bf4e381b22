/*
 * Default no-op implementation of AttachmentActionListener, so subclasses override only the
 * callbacks they need.
 */
package app.attachment;

import android.content.Intent;

import com.fenrimex.android.ui.attachment.AttachmentDetail;

import java.io.File;

public abstract class AttachmentActionAdapter implements AttachmentActionListener {
    @Override
    public void onDismiss() {
    }

    @Override
    public void onFileResult(int requestCode, Intent data, File file) {
    }

    @Override
    public void onIntentResult(int requestCode, Intent data) {
    }

    @Override
    public void onError(int requestCode) {
    }

    /**
     * No AttachmentActionListener method matches this one, so a caller must hold this adapter type
     * to deliver attachment details. It does nothing by default.
     */
    public void onAttachmentDetail(int requestCode, AttachmentDetail attachmentDetail) {
    }
}
