/*
 * Reads the entries x_2.writeToParcel produces, by ids 1 to 6, and hands the binders to the x_2
 * constructor still raw, where they are converted to interfaces.
 */
package B3;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class y_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = n3.b_2.A(parcel);
        IBinder fused = null;
        IBinder listener = null;
        v_2 locationRequest = null;
        PendingIntent pendingIntent = null;
        IBinder callback = null;
        // Stays 1 if the parcel has no id 1 entry, whereas the x_2 factories write 2.
        int i = 1;

        while (parcel.dataPosition() < end) {
            int header = n3.b_2.s(parcel);
            switch (n3.b_2.k(header)) {
                case 1:
                    i = n3.b_2.u(parcel, header);
                    break;
                case 2:
                    locationRequest = n3.b_2.d(parcel, header, v_2.CREATOR);
                    break;
                case 3:
                    callback = n3.b_2.t(parcel, header);
                    break;
                case 4:
                    pendingIntent = n3.b_2.d(parcel, header, PendingIntent.CREATOR);
                    break;
                case 5:
                    listener = n3.b_2.t(parcel, header);
                    break;
                case 6:
                    fused = n3.b_2.t(parcel, header);
                    break;
                default:
                    n3.b_2.z(parcel, header);
            }
        }

        n3.b_2.j(parcel, end);
        return new x_2(i, locationRequest, callback, pendingIntent, listener, fused);
    }

    @Override
    public final Object[] newArray(int i) {
        return new x_2[i];
    }
}
