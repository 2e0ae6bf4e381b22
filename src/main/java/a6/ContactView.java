package a6;

import app.ui.base.ProgressView;

/**
 * View of the contact form (ContactSequoiaActivity): progress and messages, and the end of its
 * failure dialog.
 */
public interface ContactView extends ProgressView {

    void skipResumeFlow();
}
