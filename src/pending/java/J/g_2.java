/*
 * Binder stub base for the map-ready callback. For transaction code 1 it reads a strong binder,
 * turns it into an IGoogleMapDelegate, hands that to H0 and writes a no-exception reply; any other
 * code returns false.
 */
package J;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class g_2 extends C3.b_2
        implements IOnMapReadyCallback
{
    public g_2()
    {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
    }

    @Override
    protected final boolean n(int code, Parcel data,
                              Parcel reply, int flags) throws RemoteException
    {
        switch(code)
        {
            case 1:
                IBinder binder = data.readStrongBinder();
                IGoogleMapDelegate delegate;
                // A null binder in the parcel reaches H0 as a null delegate.
                if (binder == null) {
                    delegate = null;
                } else {
                    IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                    // queryLocalInterface returns the implementing object when it lives in this
                    // process; otherwise a new p_2 built on the binder serves as the delegate.
                    delegate = local instanceof IGoogleMapDelegate ? (IGoogleMapDelegate) local : new p_2(binder);
                }
                H0(delegate);
                reply.writeNoException();
                return true;

            default:
                return false;
        }
    }
}
