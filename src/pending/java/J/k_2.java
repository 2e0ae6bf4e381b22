/*
 * Client-side proxy for the camera-update factory interface. M0 writes the LatLng and then the
 * float into the parcel from t() and passes it with code 9 to n. The receiving side must read the
 * values in that same order. The returned strong binder becomes a u3.b_2 before the reply parcel
 * is recycled.
 */
package J;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public final class k_2 extends C3.a_2
        implements ICameraUpdateFactoryDelegate
{
    k_2(IBinder binder)
    {
        super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
    }

    @Override
    public final u3.b_2 M0(LatLng latLng,
                                          float zoom) throws RemoteException
    {
        Parcel parcel = t();
        C3.c_2.c(parcel, latLng);
        parcel.writeFloat(zoom);
        parcel = n(9, parcel);
        u3.b_2 wrapper = u3.b_2.a_2.t(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }
}
