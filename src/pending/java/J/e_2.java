/*
 * Binder stub base for map-click callbacks. The constructor passes the interface descriptor to
 * C3.b_2. Transaction code 1 reads a LatLng with LatLng.CREATOR, calls v0, and writes a
 * no-exception reply; any other code returns false.
 */
package J;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class e_2 extends C3.b_2 implements IOnMapClickListener
{
    public e_2()
    {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    protected final boolean n(int code, Parcel data,
                              Parcel reply, int flags) throws RemoteException
    {
        switch (code)
        {
            case 1:
                v0(C3.c_2.a(data, LatLng.CREATOR));
                reply.writeNoException();
                return true;

            default:
                return false;
        }
    }
}
