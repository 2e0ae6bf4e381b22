package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import parcel.ParcelableBase;

import com.google.android.gms.common.api.Status;

import api.ApiResult;

/**
 * Result parcelled with numbered fields. The field ids written in writeToParcel must match the
 * cases in ConnectionStatusResultCreator.
 */
public final class ConnectionStatusResult extends ParcelableBase implements ApiResult {

    public static final Parcelable.Creator<ConnectionStatusResult> CREATOR = new ConnectionStatusResultCreator();
    final int version;
    private int statusCode;
    private Intent resultIntent;

    public ConnectionStatusResult() {
        // The defaults are version 2, status code 0 and no intent, so a default instance reports
        // Status.u.
        this(2, 0, null);
    }

    ConnectionStatusResult(int version, int statusCode, Intent resultIntent) {
        this.version = version;
        this.statusCode = statusCode;
        this.resultIntent = resultIntent;
    }

    @Override
    public final Status getStatus() {
        // Only status code 0 maps to Status.u. Every other code, negative ones included, maps to
        // Status.y.
        return this.statusCode == 0 ? Status.u : Status.y;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.version);
        ParcelWriter.writeInt(dest, 2, this.statusCode);
        ParcelWriter.writeParcelable(dest, 3, this.resultIntent, flags, false);
        ParcelWriter.finishObjectHeader(dest, begin);
    }
}
