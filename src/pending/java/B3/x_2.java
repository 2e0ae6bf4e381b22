/*
 * Parcelable request holding a version number, a v_2, a PendingIntent and three callbacks that
 * travel as IBinders. The constructor turns the raw binders into interfaces, and writeToParcel
 * writes them back as binders under ids 1 to 6, which y_2 reads. The factories f and h set version
 * 2 and fill exactly one of the q and s callbacks.
 */
package B3;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class x_2 extends n3.a_2 {
    public static final Parcelable.Creator<x_2> CREATOR = new y_2();
    final int o;
    final v_2 p;
    final H3.B_2 q;
    final PendingIntent r;
    final H3.y_2 s;
    final g_2 t;

    x_2(int i, v_2 locationRequestInternal, IBinder iBinder, PendingIntent pendingIntent, IBinder iBinder2, IBinder iBinder3) {
        g_2 callback = null;
        this.o = i;
        this.p = locationRequestInternal;
        this.q = iBinder == null ? null : H3.A_2.t(iBinder);
        this.r = pendingIntent;
        this.s = iBinder2 == null ? null : H3.x_2.t(iBinder2);
        if (iBinder3 != null) {
            // When the binder lives in this process, queryLocalInterface returns the local object,
            // which is used directly if it is a g_2. Otherwise the binder is wrapped in e_2.
            IInterface fusedCallback = iBinder3.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
            if (fusedCallback instanceof g_2)
                callback = (g_2) fusedCallback;
            else
                callback = new e_2(iBinder3);
        }
        this.t = callback;
    }

    public static x_2 f(H3.B_2 callback, g_2 receiver) {
        // The casts require the given callback and receiver objects to also be IBinder instances;
        // otherwise a ClassCastException is thrown.
        return new x_2(2, null, (IBinder) callback, null, null, receiver == null ? null : (IBinder) receiver);
    }

    public static x_2 h(H3.y_2 listener, g_2 receiver) {
        return new x_2(2, null, null, null, (IBinder) listener, receiver == null ? null : (IBinder) receiver);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flag) {
        int headerPosition = n3.c_2.a(parcel);
        n3.c_2.m(parcel, 1, this.o);
        n3.c_2.r(parcel, 2, this.p, flag, false);
        // Null callbacks are written as null binders, so the constructor's null checks give null
        // again after a round trip.
        IBinder callback = q == null ? null : q.asBinder();
        n3.c_2.l(parcel, 3, callback, false);
        n3.c_2.r(parcel, 4, this.r, flag, false);
        IBinder listener = s == null ? null : s.asBinder();
        n3.c_2.l(parcel, 5, listener, false);
        IBinder fused = t == null ? null : t.asBinder();
        n3.c_2.l(parcel, 6, fused, false);
        n3.c_2.b(parcel, headerPosition);
    }
}
