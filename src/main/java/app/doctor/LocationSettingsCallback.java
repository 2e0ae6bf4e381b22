package app.doctor;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

/**
 * Receives the finished check of the device's location settings (LocationUtils); the task
 * throws an ApiException when the settings are not met.
 */
public interface LocationSettingsCallback {
    void onLocationSettingsChecked(Task<LocationSettingsResponse> task);
}
