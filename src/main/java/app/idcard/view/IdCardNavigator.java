package app.idcard.view;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.ui.appsupport.v2.ContactSequoiaActivityV2;
import com.fenrimex.android.ui.camera.v2.activity.CameraActivityV2;
import com.fenrimex.android.ui.idcards.v3.PreviewCaptureIdCardActivityV3;

/**
 * Static entry points of the ID card screens: the support form (reached from onboarding links and
 * failure dialogs), the card capture camera and the card preview.
 */
public final class IdCardNavigator {

    private IdCardNavigator() {
    }

    /**
     * Opens the support form. The failure log, when given, travels with it; onBoardingFlow tells
     * the form that no session exists yet. signedIn and email are the caller's state; the form
     * reads the stored user itself.
     */
    public static void openContactSupport(Activity activity, boolean signedIn, LogFailureRequest logFailureRequest,
                                          boolean onBoardingFlow, String email) {
        if (activity == null) return;
        ContactSequoiaActivityV2.start(activity, logFailureRequest, onBoardingFlow);
    }

    /**
     * Opens the capture camera for the card once the camera permission is granted; otherwise asks
     * for it through the caller's launcher (when requestPermission is set), whose result opens the
     * camera.
     */
    public static void startCardCapture(Activity activity, ActivityResultLauncher<String[]> permissionLauncher,
                                        IdCardVo idCard, boolean requestPermission) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            CameraActivityV2.start(activity, idCard);
        } else if (requestPermission && permissionLauncher != null) {
            permissionLauncher.launch(new String[]{Manifest.permission.CAMERA});
        }
    }

    /**
     * Shows the card whose file has been downloaded in the preview screen.
     */
    public static void openDownloadedCard(Activity activity, IdCardVo idCard) {
        PreviewCaptureIdCardActivityV3.start(activity, idCard);
    }
}
