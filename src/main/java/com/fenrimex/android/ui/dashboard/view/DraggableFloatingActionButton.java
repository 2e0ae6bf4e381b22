/*
 * An extended floating action button that the user can drag around inside its parent. When
 * released after a drag, it springs to the left or right margin; a release close to where the
 * touch began counts as a tap and goes to a custom click listener. The view is its own touch
 * listener. ACTION_DOWN records the raw touch point and the offset from the view's position.
 * ACTION_MOVE clamps a target position inside the parent's margins and moves the view there at
 * once. ACTION_UP reads the fields the earlier events wrote, so it depends on DOWN and MOVE coming
 * first.
 */
package com.fenrimex.android.ui.dashboard.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.fenrimex.android.utils.BrandingUtil;

public class DraggableFloatingActionButton extends ExtendedFloatingActionButton implements View.OnTouchListener {
    /**
     * Difference between the view position and the raw touch point at ACTION_DOWN, added to later
     * raw points so the same spot stays under the finger. Example: view x 100, touch raw x 130,
     * offset -30; a move to raw x 200 targets x 170.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Sizes of the view and its parent, refreshed only on ACTION_MOVE and read again on ACTION_UP
     * to pick the snap edge.
     */
    int viewWidth;
    int viewHeight;
    int parentWidth;
    int parentHeight;
    /**
     * Last clamped position from ACTION_MOVE; ACTION_UP replaces targetX with an edge but keeps
     * targetY.
     */
    float targetX;
    float targetY;
    /**
     * Raw touch point at ACTION_DOWN, compared with the release point to tell a tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * Receives taps; may stay null, and then a tap does nothing.
     */
    CustomClickListener clickListener;

    public DraggableFloatingActionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupStyle();

    }

    private void setupStyle() {
        BrandingUtil brandingUtil = BrandingUtil.INSTANCE;
        setBackgroundColor(brandingUtil.getFabColor());
        setTextColor(brandingUtil.getThemeOverlayTextColor());

        // A color list uses the first state spec that matches. Enabled uses the overlay text
        // color, and the negated state (disabled) uses the color resource.
        ColorStateList csl = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled},
                        new int[]{-android.R.attr.state_enabled},
                },
                new int[]{
                        brandingUtil.getThemeOverlayTextColor(),
                        ContextCompat.getColor(getContext(), 2131099779)
                }
        );
        setIconTint(csl);
        // Registers this view as its own touch listener so onTouch sees each event before the
        // default handling.
        setOnTouchListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The layout params must be MarginLayoutParams, or this cast throws; the four margins
        // bound the drag area.
        ViewGroup.MarginLayoutParams parent = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {

                touchDownX = event.getRawX();
                touchDownY = event.getRawY();

                // The offset is taken in the parent's coordinate space for view.getX()/getY(),
                // while the touch is in raw screen coordinates, so it is applied only to raw
                // values later.
                offsetX = view.getX() - touchDownX;
                offsetY = view.getY() - touchDownY;
                // Returning false leaves the event unconsumed, so the view's own onTouchEvent also
                // receives it.
                return false;
            }

            case MotionEvent.ACTION_UP: {

                final float touchUpX = event.getRawX();
                final float touchUpY = event.getRawY();

                final float dx = touchUpX - touchDownX;
                final float dy = touchUpY - touchDownY;

                // Integer division halves the right-most allowed x, and that is compared with
                // targetX. Example: parent 1080, view 200, right margin 40, so the limit is 840
                // and the midpoint 420. A targetX of 500 snaps to 840; a targetX of 300 snaps to
                // the left margin.
                if (targetX > ((parentWidth - viewWidth - parent.rightMargin) / 2)) {
                    targetX = parentWidth - viewWidth - parent.rightMargin;

                } else {
                    //left side
                    targetX = parent.leftMargin;

                }

                // Total travel under 10 pixels on both axes is a tap. Example: dx 6 and dy 4 call
                // the listener and skip the snap animation, even though targetX was already
                // changed above.
                if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                    if (clickListener != null)
                        clickListener.onClick(view);
                } else {
                    // Drags end with a 300 ms animation whose overshoot interpolator passes the
                    // edge slightly before settling.
                    view.animate()
                            .x(targetX)
                            .y(targetY)
                            .setInterpolator(new OvershootInterpolator())
                            .setDuration(300)
                            .start();
                }
                return false;
            }

            case MotionEvent.ACTION_MOVE: {

                // Sizes are read on every move, so a resize between gestures is picked up before
                // clamping.
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();

                View viewParent = (View) view.getParent();
                parentWidth = viewParent.getWidth();
                parentHeight = viewParent.getHeight();

                //after touch lifted: targetX & targetY will specify the touch location
                targetX = event.getRawX() + offsetX;
                targetY = event.getRawY() + offsetY;

                //keep inside parent.
                targetX = Math.max(parent.leftMargin, targetX);
                targetX = Math.min(parentWidth - viewWidth - parent.rightMargin, targetX);
                targetY = Math.max(parent.topMargin, targetY);
                targetY = Math.min(parentHeight - viewHeight - parent.bottomMargin, targetY);

                // A zero-duration animation moves the view immediately so it tracks the finger.
                view.animate()
                        .x(targetX)
                        .y(targetY)
                        .setDuration(0)
                        .start();
                // Consuming the move keeps the default touch handling from acting on it.
                return true;

            }
        }
        // Other actions, such as cancel, fall through to the superclass touch handling.
        return super.onTouchEvent(event);
    }


    public void setCustomClickListener(CustomClickListener listener) {
        clickListener = listener;

    }

    public interface CustomClickListener {
        void onClick(View view);
    }
}
