/*
 * Draws a tinted layer over this layout's children with a rounded transparent window cut out of
 * its middle. The layer is rendered into a bitmap sized to the view and cached. Each layout drops
 * that bitmap, and the next dispatchDraw rebuilds it after the children are drawn, so it lands on
 * top of them.
 */
package com.fenrimex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fenrimex.android.R;

public class CircleOverlayView extends LinearLayout {
    public CircleOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Bitmap overlayBitmap;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Clearing the cache here makes the next draw rebuild the bitmap at the new size.
        overlayBitmap = null;
    }

    protected void createOverlayBitmap() {
        overlayBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas overlayCanvas = new Canvas(overlayBitmap);

        RectF outerRectangle = new RectF(0, 0, getWidth(), getHeight());
        // The window spans 10–90% of the width and 30–70% of the height, so a 1000x2000 view gets
        // a hole from (100,600) to (900,1400).
        RectF innerRectangle = new RectF(getWidth() * .10f, getHeight() * .30f, getWidth()*.9f, getHeight()*.7f);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.presence_invisible));
        overlayCanvas.drawRect(outerRectangle, paint);

        // Cut a transparent rounded window out of the filled overlay
        paint.setColor(0);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // With SRC_OUT and a fully transparent source, each pixel inside the rounded shape ends
        // with alpha 0, and pixels outside it are untouched; the corner radius is 45 px.
        overlayCanvas.drawRoundRect(innerRectangle, 45, 45, paint);
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (overlayBitmap == null) {
            createOverlayBitmap();
        }

        canvas.drawBitmap(overlayBitmap, 0, 0, null);
    }
    @Override
    public boolean isInEditMode() {
        return true;
    }
}
