/*
 * Binder stub base for marker-click callbacks. For transaction code 1 it converts the incoming
 * binder with C3.h_2.t and gets a boolean from k0. It writes the no-exception header before that
 * boolean, the order in which a Binder reply is read back. Other codes return false.
 */
package J;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class i_2 extends C3.b_2 implements IOnMarkerClickListener
{
    public i_2()
    {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
    }

    @Override
    protected final boolean n(int code, Parcel data,
                              Parcel reply, int flags) throws RemoteException {
        switch (code)
        {
            case 1:
                boolean handled = k0(C3.h_2.t(data.readStrongBinder()));
                reply.writeNoException();
                C3.c_2.b(reply, handled);
                return true;

            default:
                return false;
        }
    }
}
