/*
 * Holds a connection status result as a version, an integer status code and an optional intent,
 * and writes them as fields 1 to 3 of a framed parcel object. ConnectionStatusResultCreator reads
 * the same field ids back, so the ids here and in the creator must change together; getStatus
 * reduces the code to success or cancel.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

public final class ConnectionStatusResult extends AbstractSafeParcelable implements Result {

    /**
     * Parcel readers rebuild instances through this creator.
     */
    public static final Parcelable.Creator<ConnectionStatusResult> CREATOR = new ConnectionStatusResultCreator();
    final int version;
    private int statusCode;
    private Intent resultIntent;

    public ConnectionStatusResult() {
        // The defaults are version 2, status code 0 and no intent, so a default instance reports
        // Status.RESULT_SUCCESS.
        this(2, 0, null);
    }

    ConnectionStatusResult(int version, int statusCode, Intent resultIntent) {
        this.version = version;
        this.statusCode = statusCode;
        this.resultIntent = resultIntent;
    }

    @Override
    public final Status getStatus() {
        // Only status code 0 maps to Status.RESULT_SUCCESS. Every other code, negative ones included, maps to
        // Status.RESULT_CANCELED.
        return this.statusCode == 0 ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The position from beginObjectHeader is handed to finishObjectHeader, which closes the
        // object once its fields are written.
        int begin = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.version);
        ParcelWriter.writeInt(dest, 2, this.statusCode);
        ParcelWriter.writeParcelable(dest, 3, this.resultIntent, flags, false);
        ParcelWriter.finishObjectHeader(dest, begin);
    }
}
