/*
 * A cost progress bar with its own progress and background drawables. It paints a white label over
 * the bar: the text set through setText, or else the current progress formatted as an amount.
 * Progress values above the maximum are clamped before they reach the platform bar.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

public class CostProgressBar extends ProgressBar {

    private boolean showText = true;
    private Paint paint;
    private String text;


    public CostProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable progressDrawable = ContextCompat.getDrawable(context, R.drawable.progress_bar_cost);
        setProgressDrawable(progressDrawable);
        Drawable backgrondDrawable = ContextCompat.getDrawable(context, R.drawable.item_details_content_background);

        setBackground(backgrondDrawable);

        // In the layout editor preview the paint is never created. onDraw checks the same
        // condition, so the null paint is never used there.
        if (!isInEditMode()) {
            paint = new Paint();
            paint.setColor(Color.WHITE);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode()) {
            // The text size is recomputed on every draw from 12 density-scaled units, so it
            // follows the current resources.
            paint.setTextSize(UiUtils.scaleDensity(getResources(), 12));

            // An explicit label wins. A null label, the initial state, falls back to the progress
            // value formatted as an amount.
            String stringToDraw = text;
            if (stringToDraw == null) {
                stringToDraw = AppUtils.formatAmount(getProgress(), true);
            }

            if(showText){
                // The label starts 10 scaled units from the left edge, and its baseline sits half
                // a text size above the bottom of the view.
                canvas.drawText(stringToDraw, UiUtils.scaleDensity(getResources(), 10), getHeight() - paint.getTextSize() / 2.0f, paint);
            }
        }
    }


    @Override
    public synchronized void setProgress(int progress) {
        // Only the upper bound is clamped. For example, with max 100, setProgress(150) stores 100,
        // while lower values pass through unchanged.
        super.setProgress(progress > getMax() ? getMax() : progress);
    }

    /**
     * The label is only stored here, with no invalidate, so it appears on the next redraw. Passing
     * null switches back to the formatted progress.
     */
    public void setText(String text){
        this.text = text;
    }
}
