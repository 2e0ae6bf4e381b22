/*
 * Wraps runtime permission checks and requests, plus the Play services availability check. The
 * storage permissions depend on the SDK level: from TIRAMISU on, READ_MEDIA_IMAGES is used, and
 * below it the external storage read/write pair. The request methods only start the system prompt.
 * The result comes back to the activity's onRequestPermissionsResult with the same request id,
 * where isPermissionGranted can read it.
 */
package com.fenrimex.android.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.ui.base.BaseActivity;

public class PermissionUtils {

    public static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    public static String[] MEDIA_PERMISSIONS = {
            Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * Returns false for any result other than SUCCESS. The error dialog, with request code 9, is
     * shown only when the problem is user-resolvable. Otherwise the caller just gets false with no
     * UI.
     */
    public static boolean checkPlayServices(BaseActivity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(activity, result, 9).show();
            }
            return false;
        }
        return true;
    }

    /**
     * Chooses the permission set requested by requestStoragePermissions.
     */
    public static String[] getStoragePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? MEDIA_PERMISSIONS : STORAGE_PERMISSIONS;
    }

    public static boolean hasCameraPermission(BaseActivity activity) {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the first result is read, so it fits single-permission requests. An empty array, as
     * delivered when the request is interrupted, yields false.
     */
    public static boolean isPermissionGranted(int[] grantResults) {
        return (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Checks the one read permission that matches the SDK level, mirroring the choice made in
     * getStoragePermissions.
     */
    public static boolean hasReadStoragePermission(BaseActivity activity) {
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(BaseActivity activity, int requestId) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestId);
    }

    public static void requestStoragePermissions(BaseActivity activity, int requestId) {
        ActivityCompat.requestPermissions(activity, PermissionUtils.getStoragePermissions(), requestId);
    }
}
