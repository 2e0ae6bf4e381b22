/*
 * A PIN entry field drawn as a row of underlined slots, one per allowed character. The slot count
 * comes from the android maxLength attribute, defaulting to 6. onDraw replaces the normal text
 * drawing. It sizes each slot from the available width and spacing, draws an underline per slot,
 * and centres each typed character above its line, coloring the slot where the next character goes
 * differently. Text selection is disabled and taps move the cursor to the end before the caller's
 * click listener runs.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.fenrimex.android.R;
import com.fenrimex.android.utils.TextViewTypefaceHelper;

public class PinEntryEditText extends AppCompatEditText {

    /**
     * Spacing and margin start in dp and are multiplied by density in initialize. A negative
     * spacing makes onDraw use a gap of one slot width instead.
     */
    float charSpacing = 15;
    float charCount = 6;
    float charSize;
    float textBottomMargin = 8;

    float maxLength = 6;
    private Paint paint;
    private float strokeWidth = 1;
    /**
     * ColorStateList returns the color of the first matching entry, so selected is checked before
     * focused.
     */
    int[][] colorStates = new int[][]{
            new int[]{android.R.attr.state_selected}, // selected
            new int[]{android.R.attr.state_focused}, // focused
            new int[]{-android.R.attr.state_focused}, // unfocused
    };

    /**
     * The three colors are filled from colorAccent in initialize, except in the layout editor
     * preview.
     */
    int[] colors = new int[3];

    ColorStateList colorStateList = new ColorStateList(colorStates, colors);

    private View.OnClickListener clickListener;


    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(!isInEditMode()){
            TextViewTypefaceHelper.applyFont(context, this, attrs);
        }
        initialize(context, attrs);
    }


    /**
     * White is returned when no entry matches the given states.
     */
    private int getColorForStates(int... states) {
        return colorStateList.getColorForState(states, Color.WHITE);
    }


    /**
     * For example, at density 2 the stroke becomes 2 px, the spacing 30 px and the bottom margin
     * 16 px. paint copies the text paint after that has been set to white.
     */
    private void initialize(final Context context, AttributeSet attrs) {
        getPaint().setColor(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        strokeWidth = strokeWidth * density;
        paint = new Paint(getPaint());
        paint.setStrokeWidth(strokeWidth);
        if(!isInEditMode()){
            colors[0] = context.getResources().getColor(R.color.colorAccent);
            colors[1] = context.getResources().getColor(R.color.colorAccent);
            colors[2] = context.getResources().getColor(R.color.colorAccent);
        }

        // The background is removed, so only the slot underlines drawn in onDraw mark the field.
        setBackgroundResource(0);
        charSpacing = charSpacing * density;
        textBottomMargin = textBottomMargin * density;
        // attrs must be non-null here. Without a maxLength attribute, both counts keep 6.
        maxLength = charCount = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", (int) charCount);

        // disable text selection
        super.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });

        // when tapped, move cursor to end of text
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(getText().length());

                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    /**
     * Blocks callers from replacing the callback installed in initialize, which keeps text
     * selection disabled.
     */
    @Override
    public void setCustomSelectionActionModeCallback(
            ActionMode.Callback actionModeCallback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * When focused, the slot that takes the next character (enableColorAccent) gets the selected
     * color and the other slots the focused color. When unfocused, all slots use the unfocused
     * color.
     */
    private void updatePaintColor(boolean enableColorAccent) {
        if (isFocused()) {
            paint.setColor(getColorForStates(android.R.attr.state_focused));
            if(enableColorAccent){
                paint.setColor(getColorForStates(android.R.attr.state_selected));
            }
        } else {
            paint.setColor(getColorForStates(-android.R.attr.state_focused));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the platform never draws the text; each character is
        // drawn here instead.
        int availableWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        if (charSpacing < 0) {
            //derive the character size from the available width, with one character width between characters
            charSize = (availableWidth / (charCount * 2 - 1));
        } else {
            // For example, a width of 300 with no padding, spacing 30 and 6 slots gives (300 -
            // 150) / 6 = 25 per slot. With a negative spacing, 300 / 11 gives about 27.3.
            charSize = (availableWidth - (charSpacing * (charCount - 1))) / charCount;
        }

        int startX = getPaddingLeft();
        int bottom = getHeight() - getPaddingBottom();

        // Text Width
        Editable text = getText();
        int textLength = text.length();

        // Each character's own width is needed to centre it over its slot.
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);

        // The loop is bounded by charCount, so characters beyond the slot count are not drawn.
        for (int i = 0; i < charCount; i++) {
            updatePaintColor(i == textLength);
            canvas.drawLine(startX, bottom, startX + charSize, bottom, paint);

            if (getText().length() > i) {
                float middle = startX + charSize / 2;
                // Each character is centred on its slot's midpoint and drawn textBottomMargin
                // above the underline.
                canvas.drawText(text, i, i + 1, middle - textWidths[i] / 2, bottom - textBottomMargin, getPaint());
            }

            if (charSpacing < 0) {
                // Leave a gap of one character width
                startX += charSize * 2;
            } else {
                startX += charSize + charSpacing;
            }
        }
    }
}
