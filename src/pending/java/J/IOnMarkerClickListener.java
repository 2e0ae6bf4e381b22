/*
 * Binder callback whose boolean result i_2 writes into the reply parcel.
 */
package J;

import android.os.IInterface;
import android.os.RemoteException;

public interface IOnMarkerClickListener extends IInterface
{
    boolean k0(C3.i_2 marker) throws RemoteException;
}
