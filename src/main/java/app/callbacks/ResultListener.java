/*
 * Callback interface that hands a single string result back to whoever registered it.
 */
package app.callbacks;

public interface ResultListener {

    void onResult(String result);
}
