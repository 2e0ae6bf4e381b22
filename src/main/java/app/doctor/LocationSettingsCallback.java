package app.doctor;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

/**
 * Lets a host supply the callback that receives provider results.
 */
public interface ProvidersCallback {
    void setProvidersCallback(Task<LocationSettingsResponse> taskCallback);
}
