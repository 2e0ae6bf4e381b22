package app.doctor;

import app.callback.TaskCallback;
import app.model.ProviderResult;

/**
 * Lets a host supply the callback that receives provider results.
 */
public interface ProvidersCallback {
    void setProvidersCallback(TaskCallback<ProviderResult> taskCallback);
}
