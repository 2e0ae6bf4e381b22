package feedback;

import app.ui.base.ProgressView;

/**
 * View of the feedback screen: told once the feedback has been accepted.
 */
public interface FeedbackView extends ProgressView {

    void onFeedbackSent();
}
