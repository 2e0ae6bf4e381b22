package com.fenrimex.android.ui.common.views;

import com.fenrimex.android.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenrimex.android.ui.common.models.Branding;
import com.fenrimex.android.utils.BrandingHolder;
import com.fenrimex.android.utils.LogUtils;
import com.fenrimex.android.utils.UiUtils;

import app.adapter.base.SelectorListener;

/**
 * Branded variant of the two-option toggle. The selector slides between x 0 and x equal to its own
 * width. Colours come from branding instead of attributes. Only setLeftTxtSelected changes
 * leftTxtSelected, so callers keep it in step with the listener callbacks.
 */
public class SequoiaSelectorViewV2 extends RelativeLayout implements View.OnTouchListener {
    private static final String TAG = "SequoiaSelectorViewV2";

    private SelectorListener listener;

    private View selectorView;
    private View parentView;

    private TextView leftTextView;
    private TextView rightTextView;

    private int leftTxtColor;
    private int rightTxtColor;

    private String leftText;
    private String rightText;

    private int parentBackground;
    private int selectorViewBackground;

    private boolean leftTxtSelected = true;
    private boolean isDragging = false;

    private float touchDownX;
    private float startPosition;
    private float currentPosition;

    private int overlayTextColor;
    private int themeColor;

    public SequoiaSelectorViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Get Layout Inflater to inflate the view
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without an inflater nothing is inflated and every child reference stays null.
        if (layoutInflater == null) {
            return;
        }
        // Check Attributes from the layout
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.selectorViewV2, 0, 0);
        // The resource colours are the fallback. themeColor is parsed first, so if only the
        // overlay colour fails to parse, the branded theme colour is kept with the default overlay
        // colour.
        Branding branding = BrandingHolder.getBranding2();
        // Default colors, replaced by the branding colors when available
        overlayTextColor = ContextCompat.getColor(context, R.color.testing_button_equal);
        themeColor = ContextCompat.getColor(context, R.color.event_default_accept);
        if (branding != null) {
            try {
                themeColor = Color.parseColor(branding.getThemeColor());
                overlayTextColor = Color.parseColor(branding.getThemeOverlayTextColor());
            } catch (IllegalArgumentException ex) {
                // A parse failure is logged and leaves whichever colours were already set.
                LogUtils.reportError(TAG, ex.getMessage(), ex, false);
            }
        }

        try {
            // The left text sits on the filled selector, so it uses the overlay colour. The right
            // text sits on the track and uses the theme colour.
            setLeftTxtColor(overlayTextColor);
            setRightTxtColor(themeColor);

            // Only indices 0 to 3 of R.styleable.selectorViewV2 are read; text colours do not
            // come from attributes here.
            setLeftText(typedArray.getString(0));
            setRightText(
                    typedArray.getString(2));

            setParentBackground(typedArray.getResourceId(1, 0));
            setSelectorViewBackground(typedArray.getResourceId(3, 0));
        } finally {
            // Recycled in finally so the array is released even if a getter throws.
            typedArray.recycle();
        }
        // Inflate the layout with custom attributes
        View view = layoutInflater.inflate(R.layout.view_selector_sequoia_v2, this);

        // Get references of layout items
        selectorView = view.findViewById(R.id.selector_selector_view);
        if (selectorView != null) {
            // Set selector background according to set attributes
            selectorView.setBackgroundResource(getSelectorViewBackground());
            // The selector's parent is the track that later receives touches and bounds the drag.
            parentView = (View) selectorView.getParent();
            if (parentView != null) {
                parentView.setBackgroundResource(getParentBackground());
            }

            // Both backgrounds must be GradientDrawable shapes or these casts throw
            // ClassCastException. The local name shadows the field, which still holds the resource
            // id.
            GradientDrawable parentBackground = (GradientDrawable) parentView.getBackground();
            // The track gets a 1 dp outline in the theme colour and the selector is filled with
            // it, so the selected side reads as solid.
            parentBackground.setStroke(UiUtils.dpToPx(1), themeColor);
            GradientDrawable selectedBackground = (GradientDrawable) selectorView.getBackground();
            selectedBackground.setColor(themeColor);
            // Set left text view
            leftTextView = view.findViewById(R.id.selector_left_text_View);
            if (leftTextView != null) {
                leftTextView.setText(getLeftText());
                leftTextView.setTextColor(getLeftTxtColor());
            }
            // Set right text view
            rightTextView = view.findViewById(R.id.selector_right_text_View);
            if (rightTextView != null) {
                rightTextView.setText(getRightText());
                rightTextView.setTextColor(getRightTxtColor());
            }
        }
    }

    // Method to handle swipe events by user
    private void handleSwipeDelta(float swipeDelta) {
        // If move is too small, decision on what it instructed by touch location
        if (Math.abs(swipeDelta) < 20) {
            // If touch down event was on left part of the selector
            if (touchDownX <= selectorView.getWidth()) {
                // The delta's magnitude is used, so only a release under 20 px from the touch
                // down point, in either direction, counts as a tap. Taps within one selector width of the left
                // edge pick left: with width 150, x 120 is left and x 200 is right. The listener
                // is called only when the side differs from leftTxtSelected.
                if (!leftTxtSelected) {
                    if (listener != null) {
                        listener.onLeftSelected(selectorView, leftTextView, rightTextView);
                    }
                }
            } else {
                if (leftTxtSelected) {
                    // If touch down event was on right part of the selector
                    if (listener != null) {
                        listener.onRightSelected(selectorView, leftTextView, rightTextView);
                    }
                }
            }
        }
    }

    // Function to set selector view to its position depending on current location of the view
    private void settleSelector() {
        // If selector is on left part of parent view
        if (currentPosition <= selectorView.getWidth() / 2) {
            // Animate selector view to left part
            selectorView.animate().x(0).start();
            // getWidth() / 2 is integer division, so width 151 gives 75. A selector released at 75
            // goes left and one at 75.5 goes right. The listener is told only when the side
            // changes.
            if (!leftTxtSelected) {
                if (listener != null) {
                    listener.onLeftSelected(selectorView, leftTextView, rightTextView);
                }
            }
        } else {
            // If selector is on right part of parent view
            // Animate selector view to right part
            selectorView.animate().x(selectorView.getWidth()).start();
            if (leftTxtSelected) {
                if (listener != null) {
                    listener.onRightSelected(selectorView, leftTextView, rightTextView);
                }
            }
        }
    }

    // Getters and setters
    public String getLeftText() {
        return leftText;
    }

    public int getLeftTxtColor() {
        return leftTxtColor;
    }

    public SelectorListener getListener() {
        return listener;
    }

    public int getParentBackground() {
        return parentBackground;
    }

    public String getRightText() {
        return rightText;
    }

    public int getRightTxtColor() {
        return rightTxtColor;
    }

    public int getSelectorViewBackground() {
        return selectorViewBackground;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Match the selector width to the left text view once laid out
        leftTextView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Apply setting once all views are prepared by the system
                    @Override
                    public void onGlobalLayout() {
                        // The width is re-applied on every layout pass until the selector measures
                        // the same as the left text. Only then is the listener removed and the
                        // initial side applied and reported once.
                        ViewGroup.LayoutParams params = selectorView.getLayoutParams();
                        params.width = leftTextView.getWidth();
                        selectorView.setLayoutParams(params);
                        if (selectorView.getWidth() == leftTextView.getWidth()) {
                            leftTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            // Check the text view set as initialized previously ?
                            if (leftTxtSelected) {
                                // If left text view set as initialized
                                selectorView.animate().x(0).start();
                                if (listener != null) {
                                    listener.onLeftSelected(selectorView, leftTextView, rightTextView);
                                }
                            } else {
                                // If right text view set as initialized
                                selectorView.animate().x(selectorView.getWidth()).start();
                                if (listener != null) {
                                    listener.onRightSelected(selectorView, leftTextView, rightTextView);
                                }
                            }
                        }
                    }
                });
        // Set touch listener to the parent view
        parentView.setOnTouchListener(this);
    }


    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // Event will fire once when touched down
            case MotionEvent.ACTION_DOWN:
                // The start comes from leftTxtSelected, not the selector's current x, so a drag
                // begins from the selected slot's resting position.
                startPosition = leftTxtSelected ? 0 : selectorView.getWidth();
                currentPosition = startPosition;
                // The drag test below excludes the left edge: with the selector at x 0 and width
                // 150, a touch at 0 is a tap and 1 to 150 starts a drag.
                touchDownX = event.getX();
                // Dragging only starts when the touch is on the selector itself
                isDragging = touchDownX > selectorView.getX()
                        && touchDownX <= selectorView.getX() + selectorView.getWidth();
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    // touchDownX is moved relatively to its starting point
                    float iterationSwipeDelta = event.getX() - touchDownX;
                    // Increased the current position relatively to its previous position of starting point
                    currentPosition = startPosition + iterationSwipeDelta;
                    // If view is going to be dragged out of the parent view from the left side
                    if (currentPosition < 0) {
                        currentPosition = 0;
                    }
                    // If view is going to be dragged out of the parent view from the right side
                    else if (currentPosition + selectorView.getWidth() > parentView.getWidth()) {
                        // The right clamp snaps to one selector width, the same x that
                        // settleSelector animates to.
                        currentPosition = selectorView.getWidth();
                    }
                    // Move the selector to the new position
                    selectorView.setX(currentPosition);
                }
                break;
            // Event will fire once when dragging stopped
            case MotionEvent.ACTION_UP:
            // Cancel is handled like a release, so a cancelled gesture can still settle or select
            // a side.
            case MotionEvent.ACTION_CANCEL:
                // Variable to hold the difference between touch down position and released position
                float swipeDelta = event.getX() - touchDownX;
                if (isDragging) {
                    // Call method to set the selector view to right position
                    settleSelector();
                } else {
                    // If there was only swipe but no drag then handle click event
                    handleSwipeDelta(swipeDelta);
                }
                // Finishing dragging event
                break;
            default:
                return false;
        }
        // Consuming the down event is what lets move and up events reach this listener.
        return true;
    }

    // Method to set left text
    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    // Method to set left text color
    public void setLeftTxtColor(int leftTxtColor) {
        this.leftTxtColor = leftTxtColor;
    }

    // Method to set boolean to check which text view is selected
    public void setLeftTxtSelected(boolean leftTxtSelected) {
        this.leftTxtSelected = leftTxtSelected;
    }

    public void setListener(SelectorListener listener) {
        this.listener = listener;
    }

    // Method to set parent view background
    public void setParentBackground(int parentBackground) {
        this.parentBackground = parentBackground;
    }

    // Method to set right text
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    // Method to set right text color
    public void setRightTxtColor(int rightTxtColor) {
        this.rightTxtColor = rightTxtColor;
    }

    // Method to set selector view background
    public void setSelectorViewBackground(int selectorViewBackground) {
        this.selectorViewBackground = selectorViewBackground;
    }

}
