/*
 * Binder callback that receives a LatLng; e_2 dispatches incoming transactions to v0.
 */
package J;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface IOnMapClickListener extends IInterface
{
    void v0(LatLng latLng) throws RemoteException;
}
