/*
 * Both callbacks receive the indicator view and both option labels, so the listener can restyle
 * them.
 */
package app.adapter.base;

import android.view.View;
import android.widget.TextView;

/**
 * Listener of a two-option selector.
 */
public interface SelectorListener {

    void onLeftSelected(View indicator, TextView left, TextView right);

    void onRightSelected(View indicator, TextView left, TextView right);
}
