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

import k3.f_2;

import app.adapter.base.AddressListener;
import app.doctor.ProvidersCallback;

import app.ui.base.LoadingFragment;
import app.ui.base.BrandedSheetFragment;

public class LocationHelper implements f_2.b_2, f_2.c_2, ProvidersCallback {
    private Activity activity;
    private BrandedSheetFragment fragment;

    private LoadingFragment hostFragment;
    private Context context;
    private AddressListener listener;
    private f_2 apiClient;
    private String tag;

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
        if (request || (androidx.core.content.a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && androidx.core.content.a_2.a(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && isGpsEnabled())) {
            if (LocationUtils.hasLocationPermission(context)) {
                if (hostFragment != null) {
                    hostFragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    return;
                } else {
                    this.fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                    return;

                }
            }
            if (hostFragment != null) {
                LocationUtils.checkLocationSettings(hostFragment.getContext(), this);
            } else {
                LocationUtils.checkLocationSettings(this.fragment.getContext(), this);
            }
        }
    }

    public f_2 getClient() {
        if (apiClient == null) {
            buildClient();
        }
        return apiClient;
    }

    public void requestLocationPermission() {
        checkAndRequestPermissions(true);
    }

    @Override
    public void x(Bundle bundle) {
    }

    @Override
    public void t(int i) {
    }

    @Override
    public void n(j3.b_2 connectionResult) {
    }

    @Override
    public void setProvidersCallback(Q3.l_2<H3.h_2> task3) {
        try {
            task3.m(k3.b_2.class);
            requestLocation();
        } catch (k3.b_2 e) {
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
        if ((androidx.core.content.a_2.a(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || (androidx.core.content.a_2.a(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            H3.b_2 locationClient = H3.f_2.a(context);
            locationClient.r(LocationRequest.f().o(100).m(100).k(100), new H3.d_2() {
                @Override
                public void b(LocationResult locationResult) {
                    super.b(locationResult);
                    if (locationResult != null && locationResult.f() != null) {
                        notifyLocation(locationResult.f());
                        locationClient.q(this);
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

    private void reverseGeocode(Location location) {
        Geocoder geocoder = new Geocoder(context);
        try {
            if (location != null) {
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    listener.onAddressResolved(address);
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
        apiClient = new f_2.a_2(activity).a(H3.f_2.a).b(this).c(this).d();
    }

    public boolean isUnavailable() {
        if (hostFragment == null && fragment == null) {
            return true;
        }
        if (hostFragment != null) {
            return activity == null || activity.isDestroyed() || hostFragment == null || !hostFragment.isAdded();
        }
        return activity == null || activity.isDestroyed() || fragment == null || !fragment.isAdded();
    }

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
