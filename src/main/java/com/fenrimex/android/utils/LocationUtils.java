/*
 * Handles location permission and Play Services location-settings checks for screens.
 * requestLocationPermission either asks the fragment for both location permissions or, when at
 * least one is held, runs checkLocationSettings, whose task result goes to the caller's
 * LocationSettingsCallback. If that check fails with an ApiException, resolveLocationSettings can
 * show the system dialog for turning location on.
 */
package com.fenrimex.android.utils;

import app.doctor.LocationSettingsCallback;
import app.ui.base.LoadingFragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class LocationUtils {

    // true when neither the fine nor the coarse location permission is granted
    public static boolean hasLocationPermission(Context context) {

        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only RESOLUTION_REQUIRED is handled; any other status code shows nothing. The dialog's
     * outcome returns to the activity's onActivityResult with request code 101.
     */
    public static void resolveLocationSettings(Activity activity, ApiException locationSettingsResponse, String logTag) {

        switch (locationSettingsResponse.getStatusCode()) {
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {
                    // Show the dialog by calling startResolutionForResult().
                    ResolvableApiException rae = (ResolvableApiException) locationSettingsResponse;
                    rae.startResolutionForResult(activity, 101);
                } catch (IntentSender.SendIntentException sie) {
                    LogUtils.logError(logTag, sie.getLocalizedMessage(), sie);
                }
                break;
        }
    }

    public static void checkLocationSettings(Context appContext, LocationSettingsCallback callback) {

        LocationRequest lRequest = LocationRequest.create();
        lRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // 10 * 1000 is 10000 metres. The request only describes the settings needed, because the
        // settings client checks them and starts no location updates.
        lRequest.setSmallestDisplacement(10 * 1000);
        LocationRequest.create();
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(lRequest);
        // Marks location as required for the app to continue, which affects the dialog shown on
        // resolution.
        builder.setAlwaysShow(true);
        SettingsClient client = LocationServices.getSettingsClient(appContext);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        // Fires on success and on failure alike, so the callback must inspect the task. A failed
        // task's ApiException can then be passed to resolveLocationSettings.
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(Task<LocationSettingsResponse> task) {
                callback.onLocationSettingsChecked(task);
            }
        });
    }

    public static void requestLocationPermission(LoadingFragment fragment, LocationSettingsCallback callback) {

        if (LocationUtils.hasLocationPermission(fragment.getContext())) {
            // Runs when no location permission is held. The result reaches the fragment's
            // onRequestPermissionsResult with request code 1, and settings are not checked on this
            // path.
            fragment.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    1);
        } else {
            LocationUtils.checkLocationSettings(fragment.getContext(), callback);
        }
    }
}
