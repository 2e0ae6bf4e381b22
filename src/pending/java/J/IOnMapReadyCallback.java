package J;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * H0 receives null when g_2 reads a null binder.
 */
public interface IOnMapReadyCallback extends IInterface {

    /**
     * Called when the map is ready.
     * @param googleMap the map delegate
     */
    void H0(IGoogleMapDelegate googleMap) throws RemoteException;
}
