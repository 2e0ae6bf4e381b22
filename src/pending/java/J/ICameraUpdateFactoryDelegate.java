package J;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

/**
 * A factory for camera update objects.
 */
public interface ICameraUpdateFactoryDelegate extends IInterface
{
    /**
     * k_2 implements this over a binder. Calls can fail with RemoteException.
     */
    u3.b_2 M0(LatLng latLng, float zoom) throws RemoteException;
}
