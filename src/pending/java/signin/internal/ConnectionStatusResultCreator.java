package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class ConnectionStatusResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Fields absent from the parcel keep these defaults: version 0, status code 0 and a null
        // intent.
        int version = 0;

        // len is the end offset of this object, and fields are read until the position reaches it.
        int len = ParcelReader.readObjectEnd(parcel);
        int statusCode = 0;
        Intent resultIntent = null;

        while (parcel.dataPosition() < len) {
            int cur = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(cur)) {
                case 1:
                    version = ParcelReader.readInt(parcel, cur);
                    break;
                case 2:
                    statusCode = ParcelReader.readInt(parcel, cur);
                    break;
                case 3:
                    resultIntent = ParcelReader.readParcelable(parcel, cur, Intent.CREATOR);
                    break;
                default:
                    // Unknown field ids are skipped rather than rejected, so a writer with extra
                    // fields still parses.
                    ParcelReader.skipUnknownField(parcel, cur);
            }
        }
        ParcelReader.validateObjectEnd(parcel, len);
        return new ConnectionStatusResult(version, statusCode, resultIntent);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionStatusResult[size];
    }
}
