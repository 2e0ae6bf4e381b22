// Stand-in for MPAndroidChart (com.github.mikephil.charting, not served here): a View that draws
// the slices of its PieData clockwise from the top, an optional hole with centre text, moves the
// highlighted slice out, and reports taps on slices to its listener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;
import java.util.Locale;

public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint centerTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private PieData data;
    private CharSequence centerText = "";
    /**
     * Empty by default, so no description is drawn, whereas the library's pie chart shows a
     * placeholder description label until the caller changes or disables it.
     */
    private String description = "";
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private boolean usePercentValues;
    private boolean touchEnabled = true;
    private float holeRadiusPercent = 50f;
    private float transparentCircleRadiusPercent = 55f;
    private int holeColor = Color.WHITE;
    private int highlightedIndex = -1;
    private float phase = 1f;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerTextPaint.setColor(Color.BLACK);
        centerTextPaint.setTextSize(sp(12f));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(sp(10f));
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        this.data = data;
        highlightedIndex = -1;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public void setCenterTextSize(float sizeSp) {
        centerTextPaint.setTextSize(sp(sizeSp));
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextPaint.setColor(color);
        invalidate();
    }

    public void setCenterTextTypeface(Typeface typeface) {
        centerTextPaint.setTypeface(typeface);
        invalidate();
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    /** Percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    /** Percent of the pie's radius; a half-transparent ring is drawn from the hole out to it. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Values written on the slices are shown as percentages of the total. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** This pie never rotates; the flag is kept for callers that turn rotation off. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Written small in the bottom-right corner; empty shows nothing. */
    public void setDescription(String text) {
        description = text == null ? "" : text;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** Highlights the slice at h.getX(), or none for null; the listener is not told. */
    public void highlightValue(Highlight h) {
        highlightedIndex = h == null ? -1 : (int) h.getX();
        invalidate();
    }

    /** Grows the slices from nothing to their full size over the given time. */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        phase = 0f;
        animator.start();
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private List<PieEntry> entries() {
        PieDataSet set = data == null ? null : data.getDataSet();
        return set == null ? null : set.getEntries();
    }

    private float total(List<PieEntry> entries) {
        float sum = 0f;
        for (PieEntry entry : entries) {
            sum += Math.max(0f, entry.getY());
        }
        return sum;
    }

    private float radius() {
        float shift = data != null && data.getDataSet() != null ? dp(data.getDataSet().getSelectionShift()) : 0f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        return Math.max(0f, size / 2f - Math.max(0f, shift));
    }

    private float centerX() {
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    private float centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No legend is drawn, unlike the library, whose pie chart shows one by default.
        super.onDraw(canvas);
        float radius = radius();
        float cx = centerX();
        float cy = centerY();
        List<PieEntry> entries = entries();
        if (radius <= 0f) {
            return;
        }
        if (entries != null && !entries.isEmpty()) {
            drawSlices(canvas, entries, cx, cy, radius);
        }
        if (drawHole) {
            if (transparentCircleRadiusPercent > holeRadiusPercent) {
                holePaint.setColor(holeColor);
                holePaint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, holePaint);
            }
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, holePaint);
        }
        if (drawCenterText && centerText.length() > 0) {
            drawCenterText(canvas, cx, cy, radius);
        }
        if (!description.isEmpty()) {
            labelPaint.setColor(Color.DKGRAY);
            labelPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight() - dp(4f), getHeight() - getPaddingBottom() - dp(4f), labelPaint);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setColor(Color.WHITE);
        }
    }

    private void drawSlices(Canvas canvas, List<PieEntry> entries, float cx, float cy, float radius) {
        PieDataSet set = data.getDataSet();
        float sum = total(entries);
        if (sum <= 0f) {
            return;
        }
        float spaceDegrees = entries.size() > 1 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            float value = Math.max(0f, entries.get(i).getY());
            float sweep = 360f * value / sum * phase;
            if (sweep > 0f) {
                float mid = (float) Math.toRadians(angle + sweep / 2f);
                float shift = i == highlightedIndex ? dp(set.getSelectionShift()) : 0f;
                float sx = cx + (float) Math.cos(mid) * shift;
                float sy = cy + (float) Math.sin(mid) * shift;
                oval.set(sx - radius, sy - radius, sx + radius, sy + radius);
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + spaceDegrees / 2f, Math.max(0f, sweep - spaceDegrees), true, slicePaint);
                drawSliceText(canvas, entries.get(i), value, sum, sx, sy, radius, mid);
            }
            angle += sweep;
        }
    }

    private void drawSliceText(Canvas canvas, PieEntry entry, float value, float sum, float cx, float cy, float radius, float mid) {
        String text = null;
        if (data.isDrawValuesEnabled()) {
            text = usePercentValues
                    ? String.format(Locale.US, "%.1f %%", 100f * value / sum)
                    : String.format(Locale.US, "%.1f", value);
        }
        if (drawEntryLabels && entry.getLabel() != null && !entry.getLabel().isEmpty()) {
            // The label and the value share one line here, while the library draws the entry label
            // on its own line below the value when both are shown inside the slice.
            text = text == null ? entry.getLabel() : entry.getLabel() + " " + text;
        }
        if (text == null) {
            return;
        }
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float at = (inner + radius) / 2f;
        canvas.drawText(text, cx + (float) Math.cos(mid) * at, cy + (float) Math.sin(mid) * at, labelPaint);
    }

    private void drawCenterText(Canvas canvas, float cx, float cy, float radius) {
        float inner = drawHole ? radius * holeRadiusPercent / 100f : radius;
        int width = Math.max(1, (int) (inner * 2f * 0.85f));
        StaticLayout layout = StaticLayout.Builder.obtain(centerText, 0, centerText.length(), centerTextPaint, width)
                .setAlignment(Layout.Alignment.ALIGN_CENTER)
                .build();
        canvas.save();
        canvas.translate(cx - width / 2f, cy - layout.getHeight() / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    /** The index of the slice under (x, y), or -1 when the point is off the pie or in the hole. */
    private int sliceAt(float x, float y) {
        List<PieEntry> entries = entries();
        float radius = radius();
        if (entries == null || entries.isEmpty() || radius <= 0f) {
            return -1;
        }
        float dx = x - centerX();
        float dy = y - centerY();
        float distance = (float) Math.hypot(dx, dy);
        if (distance > radius || (drawHole && distance < radius * holeRadiusPercent / 100f)) {
            return -1;
        }
        float sum = total(entries);
        if (sum <= 0f) {
            return -1;
        }
        float fromTop = ((float) Math.toDegrees(Math.atan2(dy, dx)) - 270f + 720f) % 360f;
        float angle = 0f;
        for (int i = 0; i < entries.size(); i++) {
            angle += 360f * Math.max(0f, entries.get(i).getY()) / sum;
            if (fromTop < angle) {
                return i;
            }
        }
        return entries.size() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int index = sliceAt(event.getX(), event.getY());
        if (index < 0 || index == highlightedIndex) {
            highlightedIndex = -1;
            invalidate();
            if (listener != null) {
                listener.onNothingSelected();
            }
        } else {
            highlightedIndex = index;
            invalidate();
            if (listener != null) {
                listener.onValueSelected(entries().get(index), new Highlight(index, 0));
            }
        }
        performClick();
        return true;
    }
}
