/*
 * Forwards event logging, listener registration, user properties and the collection switch to one
 * delegate supplied at construction, adding no logic of its own.
 */
package analytics2;

import measurement.MeasurementEventListener;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.Y0_2;

public class AnalyticsWrapper {
    private final Y0_2 delegate;

    public AnalyticsWrapper(Y0_2 delegate) {
        this.delegate = delegate;
    }

    public void logEvent(String origin, String name, Bundle params) {
        this.delegate.H(origin, name, params);
    }

    public void addListener(AnalyticsListener analyticsListener) {
        this.delegate.b(analyticsListener);
    }

    public void setUserProperty(String origin, String name, Object value) {
        // Every user property is forwarded with the extra argument set to true.
        this.delegate.f(origin, name, value, true);
    }

    public final void setCollectionEnabled(boolean enabled) {
        this.delegate.e(enabled);
    }

    /**
     * Marker subtype of MeasurementEventListener, which is the type addListener accepts.
     */
    public interface AnalyticsListener extends MeasurementEventListener {
    }
}
