package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import java.util.ArrayList;

public final class TokenListResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A missing field leaves its value null. A missing account name makes getStatus return
        // Status.y.
        String accountName = null;
        int length = ParcelReader.readObjectEnd(parcel);
        ArrayList<String> scopes = null;

        while (parcel.dataPosition() < length) {
            int cur = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(cur)) {
                case 1:
                    scopes = ParcelReader.readStringList(parcel, cur);
                    break;
                case 2:
                    accountName = ParcelReader.readString(parcel, cur);
                    break;
                default:
                    // Unknown field ids are skipped, so extra fields from a newer writer do not
                    // break reading.
                    ParcelReader.skipUnknownField(parcel, cur);
            }
        }
        ParcelReader.validateObjectEnd(parcel, length);
        return new TokenListResult(scopes, accountName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenListResult[size];
    }
}
