/*
 * Callback that receives a string key together with a float value.
 */
package listeners;

public interface ValueChangeListener {
    void onValueChanged(String key, float value);
}
