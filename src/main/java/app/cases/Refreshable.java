/*
 * A progress-reporting view that can also be asked to reload its content.
 */
package app.cases;

import app.ui.base.ProgressView;

public interface Refreshable extends ProgressView {

    void refresh();
}
