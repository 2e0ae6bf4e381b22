/*
 * Handles double and single taps for the c_2 it holds, which is set in the constructor or replaced
 * through a(). When that reference is null, both tap callbacks return false without acting.
 */
package uk.co.senab.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class a_2 implements GestureDetector.OnDoubleTapListener {

    private c_2 o;

    public a_2(c_2 attacher) {
        a(attacher);
    }

    public void a(c_2 newAttacher) {
        o = newAttacher;
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev) {
        if (o == null)
            return false;

        // An ArrayIndexOutOfBoundsException from these calls is swallowed and the tap still
        // returns true.
        try {
            float scale = o.C();
            float x = ev.getX();
            float y = ev.getY();

            // Picks the next level from the value of C(): below y() goes to y(), from y() up to
            // below x() goes to x(), otherwise z(); the chosen value is passed to Z with the tap
            // point.
            if (scale < o.y()) {
                o.Z(o.y(), x, y, true);
            } else if (scale >= o.y() && scale < o.x()) {
                o.Z(o.x(), x, y, true);
            } else {
                o.Z(o.z(), x, y, true);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // ignored
        }

        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (o == null)
            return false;

        o.u();
        o.A();
        o.B();
        // Returns false after calling u, A and B, so the tap is not reported as consumed.
        return false;
    }

}
