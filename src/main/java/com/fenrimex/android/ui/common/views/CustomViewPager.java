/*
 * A ViewPager that can restrict swiping to one direction. Both touch interception and touch
 * handling pass each event through one check. That check records the finger's X on down, then
 * rejects move events whose horizontal travel goes against the allowed direction. When a move is
 * rejected, false is returned without reaching ViewPager, so the pager does not scroll.
 */
package com.fenrimex.android.ui.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.fenrimex.android.utils.LogUtils;

public class CustomViewPager extends ViewPager {

    private static final String TAG = CustomViewPager.class.getSimpleName();
    public static final int DIRECTION_LEFT_TO_RIGHT = 1;
    public static final int DIRECTION_RIGHT_TO_LEFT = 2;
    /**
     * DIRECTION_ALL and DIRECTION_NONE are private, so outside callers can only use them by
     * passing their raw values, 0 and 3.
     */
    private static final int DIRECTION_ALL = 0;
    private static final int DIRECTION_NONE = 3;

    private int allowedSwipeDirection = DIRECTION_ALL;
    /**
     * This is the X of the last down event. Move events are judged against it.
     */
    private float downX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isTouchAllowed(MotionEvent touchEvent) {
        boolean tempReturn = true;

        if (allowedSwipeDirection == DIRECTION_ALL) {
            return true;
        }

        if (allowedSwipeDirection == DIRECTION_NONE) {
            return false;
        }

        // A down event is always allowed, so that downX is recorded before any move is judged.
        if (touchEvent.getAction() == MotionEvent.ACTION_DOWN) {
            downX = touchEvent.getX();
            return true;
        }

        if (touchEvent.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float currentX = touchEvent.getX();
                // For example, with DIRECTION_RIGHT_TO_LEFT, a down at X 200 and a move to 250
                // gives +50, so the move is rejected. A move to 150 is allowed. A delta of zero is
                // allowed in both modes.
                if (currentX - downX > 0 && allowedSwipeDirection == DIRECTION_RIGHT_TO_LEFT) {
                    tempReturn = false;
                } else if (currentX - downX < 0 && allowedSwipeDirection == DIRECTION_LEFT_TO_RIGHT) {
                    tempReturn = false;
                } else {
                    tempReturn = true;
                }
            } catch (Exception ex) {
                LogUtils.logInfo(TAG, ex.getLocalizedMessage());
            }
        }

        // Any action other than down or move, such as up or cancel, returns true and reaches
        // ViewPager.
        return tempReturn;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isTouchAllowed(event)) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.isTouchAllowed(event)) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * Any int is accepted. A value other than 1, 2 or 3 fails every check in isTouchAllowed and
     * therefore allows swipes in both directions, like 0.
     */
    public void setAllowedSwipeDirection(int direction) {
        this.allowedSwipeDirection = direction;
        //see use DIRECTION_LEFT_TO_RIGHT or DIRECTION_RIGHT_TO_LEFT
    }
}
