package com.fenrimex.android.network.models.response.common;

import com.google.gson.Gson;

/**
 * Review-prompt state, stored as a JSON string through toJsonStr.
 */
public class AppRating {

    private long nextReviewDate;
    private long elapsedTime;
    private boolean isReviewGiven;


    public long getElapsedTime() {
        return elapsedTime;
    }

    public boolean getIsReviewGiven() {
        return isReviewGiven;
    }

    public long getNextReviewDate() {
        return nextReviewDate;
    }

    /**
     * Sets the elapsedTime
     *
     * @param elapsedTime the new value.
     */
    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    /**
     * Sets the isReviewGiven
     *
     * @param isReviewGiven the new value.
     */
    public void setIsReviewGiven(boolean isReviewGiven) {
        this.isReviewGiven = isReviewGiven;
    }

    /**
     * Sets the nextReviewDate
     *
     * @param nextReviewDate the new value.
     */
    public void setNextReviewDate(long nextReviewDate) {
        this.nextReviewDate = nextReviewDate;
    }

    /**
     * Gson uses the field names as JSON keys, so renaming a field changes the stored key and older
     * strings no longer map onto it.
     */
    public String toJsonStr() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
