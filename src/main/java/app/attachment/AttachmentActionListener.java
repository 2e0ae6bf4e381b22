/*
 * Callbacks for an attachment flow: dismissal, a result as a file or intent, or an error, each
 * tied to a request code.
 */
package app.attachment;

import android.content.Intent;

import java.io.File;

public interface AttachmentActionListener {
    void onDismiss();

    void onFileResult(int requestCode, Intent data, File file);

    void onIntentResult(int requestCode, Intent data);

    void onError(int requestCode);
}
