/*
 * Draws a camera overlay: a dark stroke around the whole view and a white dashed rounded frame
 * inset from each edge. onDraw recomputes the frame from the current size on every pass.
 * getClearViewRect returns that frame in integer pixels, so callers can work with the area shown
 * inside it.
 */
package com.fenrimex.android.ui.idcards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;

public class CameraLayoutView extends View {

    private Paint dashPaint;
    private Paint borderPaint;
    private RectF clearRect;
    private float inset;
    private Context context;

    public CameraLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    private void initPaints() {
        // The same inset is used on all four sides of the frame.
        inset = getResources().getDimension(R.dimen.spacing_letter);
        borderPaint = new Paint();
        borderPaint.setColor(ContextCompat.getColor(context, R.color.black_68));
        borderPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.spacing_micro));
        borderPaint.setStyle(Paint.Style.STROKE);

        dashPaint = new Paint();
        dashPaint.setColor(ContextCompat.getColor(context, R.color.white));
        dashPaint.setStrokeWidth(context.getResources().getDimension(R.dimen.spacing_tetto));
        dashPaint.setStyle(Paint.Style.STROKE);
        // Draws 30 px dashes with 8 px gaps, starting at phase 0.
        dashPaint.setPathEffect(new DashPathEffect(new float[] {30, 8}, 0));

        clearRect = new RectF();
    }

    /**
     * Reflects the last onDraw. Before the first draw it is all zeros, and the int casts cut off
     * the fractional part of each float edge.
     */
    public Rect getClearViewRect() {
        Rect cameraRect = new Rect();
        cameraRect.set(
                (int) clearRect.left,
                (int) clearRect.top,
                (int) clearRect.right,
                (int) clearRect.bottom);
        return cameraRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a 1000×600 view with an inset of 16 gives a frame from (16,16) to
        // (984,584).
        clearRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        canvas.drawRoundRect(clearRect, 20, 20, dashPaint);
    }
}
