package changepassword;

import app.ui.base.ProgressView;

/**
 * View class for change password.
 * which provide list of operations
 */
public interface ChangePasswordView extends ProgressView {

    /**
     * Types 1 and 2 carry their text as given; 3 and 4 get the fragment's own strings.
     */
    void showError(int type, String message);
}
