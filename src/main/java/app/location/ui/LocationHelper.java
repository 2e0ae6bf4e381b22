/*
 * Gets a single device location and hands its reverse-geocoded Address, or null, to an
 * AddressListener. checkAndRequestPermissions either asks the host fragment for permissions or
 * starts a location-settings check. That check reports back through onLocationSettingsChecked,
 * which on success calls requestLocation. requestLocation subscribes to fused location updates and
 * removes the subscription after the first fix. reverseGeocode then reports the first matching
 * address. Whenever the settings check fails, a fix arrives empty, or geocoding fails, the
 * listener receives null instead.
 */
package app.location.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.fenrimex.android.utils.LocationUtils;
import com.fenrimex.android.utils.LogUtils;

import java.io.IOException;
import java.util.List;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;
import androidx.core.content.ContextCompat;

import app.adapter.base.AddressListener;
import app.doctor.LocationSettingsCallback;

import app.ui.base.LoadingFragment;
import app.ui.base.BrandedSheetFragment;

public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationSettingsCallback {
    private Activity activity;
    private BrandedSheetFragment fragment;

    private LoadingFragment hostFragment;
    private Context context;
    private AddressListener listener;
    private GoogleApiClient apiClient;
    private String tag;

    /**
     * Activity and context are captured once here. If the fragment is not yet attached, they are
     * null, and the later availability and context checks make every call return early.
     */
    public LocationHelper(LoadingFragment hostFragment, AddressListener addressListener, String tag) {
        this.activity = hostFragment.getActivity();
        this.context = hostFragment.getContext();
        this.hostFragment = hostFragment;
        this.listener = addressListener;
        this.tag = tag;
    }

    public void checkAndRequestPermissions(boolean request) {
        if (isUnavailable()) {
            return;
        }
        // With request true, the method always goes on. Otherwise it goes on only when both fine
        // and coarse permissions are granted and the GPS provider is enabled; in every other case
        // it does nothing.
        if (request || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && isGpsEnabled())) {
            // When LocationUtils.hasLocationPermission reports true, the method raises the
            // permission request with request code 1 and stops. The answer arrives in the
            // fragment's onRequestPermissionsResult, not in this class.
            if (LocationUtils.hasLocationPermission(context)) {
                if (hostFragment != null) {
                    hostFragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    return;
                } else {
                    this.fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    return;

                }
            }
            // Passes this helper as the callback, so the outcome comes back through
            // onLocationSettingsChecked.
            if (hostFragment != null) {
                LocationUtils.checkLocationSettings(hostFragment.getContext(), this);
            } else {
                LocationUtils.checkLocationSettings(this.fragment.getContext(), this);
            }
        }
    }

    /**
     * Builds the client lazily on first use. The client is not connected here.
     */
    public GoogleApiClient getClient() {
        if (apiClient == null) {
            buildClient();
        }
        return apiClient;
    }

    public void requestLocationPermission() {
        checkAndRequestPermissions(true);
    }

    /**
     * The connection callbacks are empty, so connecting the client triggers nothing in this class.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationSettingsChecked(Task<LocationSettingsResponse> task3) {
        try {
            // getResult rethrows a failed settings check as ApiException. Only a passing check
            // reaches requestLocation.
            task3.getResult(ApiException.class);
            requestLocation();
        } catch (ApiException e) {
            // The listener gets null before resolveLocationSettings is handed the exception, so
            // the caller is not left waiting for an address.
            listener.onAddressResolved(null);
            LocationUtils.resolveLocationSettings(activity, e, tag);
        }
    }

    public void requestLocation() {
        if (context == null) {
            return;
        }
        if (isUnavailable()) {
            return;
        }
        // Either fine or coarse permission is enough here. If neither is granted, the method
        // returns without notifying the listener.
        if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(context);
            // Both intervals are 100 ms. Because the callback removes itself after the first
            // usable location, this works as a one-shot request.
            locationClient.requestLocationUpdates(LocationRequest.create().setPriority(100).setInterval(100).setFastestInterval(100), new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    // A result without a location reports null but leaves the updates running. The
                    // listener can therefore get null first and an address later.
                    if (locationResult != null && locationResult.getLastLocation() != null) {
                        notifyLocation(locationResult.getLastLocation());
                        locationClient.removeLocationUpdates(this);
                    } else {
                        listener.onAddressResolved(null);
                    }
                }

            }, null);
            return;
        }
    }

    private void notifyLocation(Location location) {
        reverseGeocode(location);
    }

    /**
     * getFromLocation with a limit of 1 runs synchronously on the thread that delivered the
     * location. An IOException is logged under the helper's tag and reported as null.
     */
    private void reverseGeocode(Location location) {
        Geocoder geocoder = new Geocoder(context);
        try {
            if (location != null) {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    listener.onAddressResolved(address);
                } else {
                    listener.onAddressResolved(null);
                }
            } else {
                listener.onAddressResolved(null);
            }
        } catch (IOException e) {
            listener.onAddressResolved(null);
            LogUtils.logError(tag, e.getLocalizedMessage(), e);
        }
    }

    private void buildClient() {
        apiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
    }

    /**
     * Returns true when neither fragment is set. Otherwise the host fragment takes precedence, and
     * the helper counts as unavailable when the activity is null or destroyed or the fragment is
     * not added.
     */
    public boolean isUnavailable() {
        if (hostFragment == null && fragment == null) {
            return true;
        }
        if (hostFragment != null) {
            return activity == null || activity.isDestroyed() || hostFragment == null || !hostFragment.isAdded();
        }
        return activity == null || activity.isDestroyed() || fragment == null || !fragment.isAdded();
    }

    /**
     * Returns false when there is no context, no LocationManager, or the provider query throws.
     */
    private boolean isGpsEnabled() {
        if (context != null) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                try {
                    return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ignored) {
                    return false;
                }
            }
        }
        return false;
    }
}
