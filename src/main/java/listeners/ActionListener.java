package listeners;

import android.widget.ImageView;

/**
 * Told about the outcome of an ID card image action: the error-dialog flag can be cleared so the
 * next failure shows a dialog again, and an uploaded card image can be shown.
 */
public interface ActionListener {
    void resetDialogFlag();

    void onCardImageUpdated(int uploadStatus, String imageLink, ImageView imageView);
}
