/*
 * Extends ProgressView with a single onDismissed callback.
 */
package retirement;

import app.ui.base.ProgressView;

public interface Retirement401kView extends ProgressView {

    void onDismissed();
}
