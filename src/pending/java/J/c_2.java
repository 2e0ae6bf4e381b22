/*
 * Binder interface for a remote map view. It takes GoogleMapOptions with a saved-state Bundle,
 * layout objects passed as u3.b_2 handles, an IOnMapReadyCallback, Bundles for state, and a
 * low-memory notice. Every call can throw RemoteException.
 */
package J;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

public interface c_2 extends IInterface
{
    void C0(IOnMapReadyCallback callback) throws RemoteException;

    void S(u3.b_2 context, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

    u3.b_2 W(u3.b_2 layoutInflater, u3.b_2 viewGroup, Bundle savedInstanceState) throws RemoteException;

    void g() throws RemoteException;

    void h() throws RemoteException;

    void i() throws RemoteException;

    void j() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void p() throws RemoteException;

    void q(Bundle bundle) throws RemoteException;

    void u() throws RemoteException;

    void w(Bundle bundle) throws RemoteException;
}
