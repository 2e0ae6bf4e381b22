/*
 * requestReviewFlow yields the ReviewInfo that launchReviewFlow later takes.
 */
package review;

import android.app.Activity;

import tasks.Task;

public interface ReviewManager
{
    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);

    Task<ReviewInfo> requestReviewFlow();
}
