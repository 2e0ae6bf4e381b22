/*
 * Rebuilds a ConnectionStatusResult by reading field headers up to the object's end position and
 * dispatching on each field id. Fields may come in any order, and unknown ids are skipped. An
 * absent field leaves version 0, status code 0 or a null intent, so a missing version gives 0, not
 * the default constructor's 2.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionStatusResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int version = 0;

        // The returned end position bounds the read loop below.
        int len = SafeParcelReader.validateObjectHeader(parcel);
        int statusCode = 0;
        Intent resultIntent = null;

        while (parcel.dataPosition() < len) {
            int cur = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(cur)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, cur);
                    break;
                case 2:
                    statusCode = SafeParcelReader.readInt(parcel, cur);
                    break;
                case 3:
                    resultIntent = SafeParcelReader.createParcelable(parcel, cur, Intent.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, cur);
            }
        }
        // Checks that reading stopped exactly at the end position; a mismatch fails instead of
        // returning a partly read object.
        SafeParcelReader.ensureAtEnd(parcel, len);
        return new ConnectionStatusResult(version, statusCode, resultIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionStatusResult[size];
    }
}
