// Stand-in for SwipeLayout (mobile.sarproj.com.layout, not served here): a FrameLayout whose last
// child (the surface) is dragged left to uncover the first child (the drawer, on the right). Let go
// past half the drawer's width, it opens; else it closes. The listener is told when it opens (by
// the user's drag or by open()) and when an open layout closes.
package mobile.sarproj.com.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private static final long ANIMATION_MILLIS = 200;

    private final int touchSlop;
    private OnSwipeListener listener;
    private boolean open;
    private boolean dragging;
    private float downX;
    private float downY;
    private float downTranslation;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Told when the layout opens and when an open layout closes. */
    public interface OnSwipeListener {
        void onSwipeOpened(int surfaceLeft, boolean byUser);

        void onSwipeClosed();
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return open;
    }

    /** Opens the drawer as if swiped, sliding there when animated, and tells the listener. */
    public void open(boolean animated) {
        settle(true, false, animated);
    }

    /** Closes the drawer at once. */
    public void close() {
        settle(false, false, false);
    }

    private View surface() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /** How far the surface moves: the drawer's width, or a third of the layout without a drawer. */
    private int maxOffset() {
        if (getChildCount() > 1 && getChildAt(0).getWidth() > 0) {
            return getChildAt(0).getWidth();
        }
        return getWidth() / 3;
    }

    private void settle(boolean toOpen, final boolean byUser, boolean animated) {
        final View surface = surface();
        if (surface == null) {
            return;
        }
        final boolean wasOpen = open;
        open = toOpen;
        final float target = toOpen ? -maxOffset() : 0f;
        Runnable done = () -> {
            if (toOpen) {
                if (listener != null) {
                    listener.onSwipeOpened(surface.getLeft() + Math.round(target), byUser);
                }
            } else if (wasOpen && listener != null) {
                listener.onSwipeClosed();
            }
        };
        surface.animate().cancel();
        if (animated) {
            surface.animate().translationX(target).setDuration(ANIMATION_MILLIS).withEndAction(done).start();
        } else {
            surface.setTranslationX(target);
            done.run();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return dragging;
            default:
                return false;
        }
    }

    private void startTouch(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        dragging = false;
        View surface = surface();
        downTranslation = surface == null ? 0f : surface.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View surface = surface();
        if (surface == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    surface.animate().cancel();
                    surface.setTranslationX(Math.max(-maxOffset(), Math.min(0f, downTranslation + dx)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle(surface.getTranslationX() < -maxOffset() / 2f, true, true);
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
