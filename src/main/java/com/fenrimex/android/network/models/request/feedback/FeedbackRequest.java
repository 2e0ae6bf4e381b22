/*
 * Pairs feedback text with an integer feedback type. Both are set once in the constructor and are
 * only read afterwards.
 */
package com.fenrimex.android.network.models.request.feedback;

public class FeedbackRequest {
    private String feedback;
    private int feedbackType;

    public FeedbackRequest(String feedback, int feedbackType) {
        this.feedback = feedback;
        this.feedbackType = feedbackType;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getFeedbackType() {
        return feedbackType;
    }
}
