package com.fenrimex.android.db;

/**
 * Callback to be used after every background save of data to the DB.
 */
public interface CompletionCallback {
    /**
     * Called once per save request, even when the input was null.
     */
    void done();
}
