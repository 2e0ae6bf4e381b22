/*
 * Binder interface for calls on a remote map object. Each method may throw RemoteException, and
 * its listener parameters are Binder interfaces from this same package.
 */
package J;

import android.os.IInterface;
import android.os.RemoteException;

public interface IGoogleMapDelegate extends IInterface
{
    C3.i_2 D(K3.d_2 datapoint) throws RemoteException;

    void J0(boolean trafficEnabled) throws RemoteException;

    boolean H(boolean indoorEnabled) throws RemoteException;

    void K0(IOnMarkerClickListener listener) throws RemoteException;

    void clear() throws RemoteException;

    void d0(u3.b_2 update) throws RemoteException;

    void w0(IOnMapClickListener listener) throws RemoteException;
}
