/*
 * Shows an exit dialog as soon as the fragment is created and carries out the user's choice.
 * Choosing background sends the app's task behind the home screen. Choosing exit reports code 4 to
 * the host with the relaunchDashboard flag from the arguments, then clears the show-welcome
 * preference.
 */
package app.signup;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fenrimex.android.global.AppPref;

import app.adapter.base.CategoryLoader;
import app.dialogs.DialogActionListener;
import app.dialogs.ExitDialog;
import app.ui.base.LoadingFragment;

public class ExitConfirmFragment extends LoadingFragment {

    public static final String TAG = "E";

    /**
     * Created once on first show and reused, so repeated calls redisplay the same dialog.
     */
    private ExitDialog exitDialog = null;
    private boolean relaunchDashboard =
            false;

    public static ExitConfirmFragment newInstance(boolean relaunchDashboard) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("relaunchDashboard", relaunchDashboard);
        ExitConfirmFragment fragment = new ExitConfirmFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showExitDialog() {

        if (exitDialog == null) {

            // The dialog is tied to the host activity as it is at creation, so a host must be
            // present when onCreate runs.
            exitDialog = new ExitDialog(getHostActivity(), new DialogActionListener() {
                @Override
                public void onMoveToBackground() {
                    moveAppToBackground();
                }

                @Override
                public void onExit() {

                    // relaunchDashboard is read when exit is pressed, by which time onCreate has
                    // already loaded it from the arguments.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("relaunchDashboard", relaunchDashboard);

                    if (getHostActivity() != null) {
                        getHostActivity().onTaskResult(4, bundle);
                    }
                    // The preference is cleared even when there is no host to report to.
                    AppPref.setShowWelcome(false);
                }
            });

        }
        exitDialog.show();
    }

    public void dismissDialog() {
        if (exitDialog != null) {
            exitDialog.dismiss();
        }
    }

    public void moveAppToBackground() {
        // moveTaskToBack returns true only if the task was actually moved. Only then is the home
        // screen launched with a MAIN/HOME intent.
        if (getHostActivity().moveTaskToBack(true)) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            getHostActivity().startActivity(startMain);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Arguments are read before showExitDialog so the flag is set before any choice can be
        // made.
        if (getArguments() != null) {
            relaunchDashboard = getArguments().getBoolean("relaunchDashboard", false);
        }

        showExitDialog();
    }

    @Override
    public long getFragmentId() {
        return 0;
    }

    @Override
    public CategoryLoader getDataSource() {
        return null;
    }

}
