/*
 * Chooses the saveLayerAlpha overload by API level and returns the save count the canvas gives.
 * Lollipop itself takes the else branch, because the test is strictly greater than.
 */
package graphics.compat;

import android.graphics.Canvas;
import android.os.Build;

public class CanvasCompat {
    public static int saveLayerAlpha(Canvas canvas, float left, float top, float right, float bottom, int alpha){
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha);
        } else {
            // Older platforms need the save flags passed explicitly
            return canvas.saveLayerAlpha(left, top, right, bottom, alpha, Canvas.ALL_SAVE_FLAG);
        }
    }
}
