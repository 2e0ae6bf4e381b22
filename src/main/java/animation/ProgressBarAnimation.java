/*
 * Moves a progress bar from one value to the other over 600 ms, setting the progress on each frame
 * from the interpolated time.
 */
package animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

/**
 * Animates a progress bar's value from one number to another (written from its caller,
 * DentalBalanceViews).
 */
public class ProgressBarAnimation extends Animation {
    private final ProgressBar progressBar;
    private final float from;
    private final float to;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
        setDuration(600);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // The value is truncated to int: from 0 to 7 at interpolatedTime 0.5 gives 3.5, which is
        // set as 3.
        progressBar.setProgress((int) (from + (to - from) * interpolatedTime));
    }
}
