/*
 * Static checks on whether the device can be used for biometric login. isFingerprintAllowed asks
 * BiometricManager about strong biometrics or a device credential, and falls back to the
 * fingerprint-only check when that fails. canUseBiometricLogin adds the stored user preference,
 * and the class holds no state.
 */
package biometric;

import android.content.Context;
import android.os.Build;

import androidx.biometric.BiometricManager;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fenrimex.android.global.AppPref;

public class BiometricUtils extends FingerprintManagerCompat.AuthenticationCallback {

    public static boolean isFingerprintAllowed(Context context) {
        boolean allowed;
        BiometricManager biometricManager = BiometricManager.from(context);

        // The flags are combined, so success means either a strong biometric or a device
        // credential can be used. STATUS_UNKNOWN is also counted as allowed, and every other
        // result defers to isFingerprintReady.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG
                | BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
            case BiometricManager.BIOMETRIC_STATUS_UNKNOWN:
                allowed = true;
                break;
            default:
                allowed = isFingerprintReady(context);
                break;
        }
        return allowed;
    }

    public static boolean isFingerprintUnavailable(Context context) {
        BiometricManager biometricManager = BiometricManager.from(context);
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
        // True when no device credential is enrolled, or when no fingerprint hardware is detected.
        boolean unavailable = biometricManager.canAuthenticate(BiometricManager.Authenticators.DEVICE_CREDENTIAL)
                == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED || !fingerprintManager.isHardwareDetected();
        return unavailable;
    }

    public static boolean isFingerprintReady(Context context) {
        boolean ready = false;

        // Below API 23 this always returns false, so on such devices the answer rests on
        // BiometricManager alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
            ready = fingerprintManager.hasEnrolledFingerprints() && fingerprintManager.isHardwareDetected();
        }

        return ready;
    }

    public static boolean canUseBiometricLogin(Context context) {
        // Needs both device support and the stored preference; the preference is read only when
        // the device check passes.
        return isFingerprintAllowed(context) && AppPref.isFingerprintEnabled();
    }
}
