/*
 * Abstract l0_2 task keyed by a request code; for a given Q_2 store, subclasses report
 * availability and a Feature array.
 */
package api.connection;

import com.google.android.gms.common.api.internal.l0_2;
import com.google.android.gms.common.api.internal.Q_2;

import common.Feature;

public abstract class FeatureTask extends l0_2 {

    public FeatureTask(int requestCode) {
        super(requestCode);
    }


    public abstract boolean isAvailable(Q_2<?> store);

    public abstract Feature[] getFeatures(Q_2<?> store);
}
