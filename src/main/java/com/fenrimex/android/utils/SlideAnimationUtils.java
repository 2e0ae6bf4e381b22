/*
 * Slides a view open or closed by writing layoutParams.height on each animation frame and
 * requesting layout. The duration in milliseconds equals the height in dp, so taller views take
 * longer. For example, a 300 px view at density 2 runs for 150 ms. Expand measures the view's
 * natural height against its parent's width, which needs the parent to have been laid out already.
 */
package com.fenrimex.android.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SlideAnimationUtils {

    /**
     * Starts from the measured height at call time. On the final frame the view becomes GONE, and
     * its layout height stays at the last value written.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // Shrinks linearly: with an initial height of 200 and interpolatedTime 0.25,
                    // the height becomes 200 - 50 = 150.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }
        };
        animation.setDuration((long) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    public static void expand(final View view) {
        Animation anim = createExpandAnimation(view);
        view.startAnimation(anim);
    }

    private static Animation createExpandAnimation(final View view) {
        // Uses an exact parent width and an unspecified height, so the measured height is the full
        // content height at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        // Starting at height 0 and only then making the view visible keeps it from drawing at full
        // height before the first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Grows linearly, so a target of 400 at time 0.5 gives 200. The last frame
                // switches to WRAP_CONTENT, so later content changes can still resize the view.
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }
        };

        animation.setDuration((long) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
        return animation;
    }
}
