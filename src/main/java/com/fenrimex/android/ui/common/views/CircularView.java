/*
 * Draws a filled circle centred in the view, red until setCircularViewColor sets another color.
 * The same Paint is reused on every draw, so a color change lasts until it is changed again.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircularView extends View {

    private android.graphics.Paint paint;

    public CircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        // Circle color
        paint = new android.graphics.Paint();
        paint.setColor(Color.RED);
    }

    /**
     * The radius is one third of the width and ignores the height. For example, a 300x150 view
     * gives centre (150, 75) and radius 100, so the circle reaches past the top and bottom edges.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        // Find the center x, y position
        final float centerX = getWidth() / 2f;
        final float centerY = getHeight() / 2f;

        // Draw the circle
        canvas.drawCircle(centerX, centerY, getWidth() / 3f, paint);
    }

    /**
     * Changing the paint alone would not show until the next redraw, so invalidate schedules
     * onDraw with the new color.
     */
    public void setCircularViewColor(int circularColor) {
        paint.setColor(circularColor);
        invalidate();
    }
}
