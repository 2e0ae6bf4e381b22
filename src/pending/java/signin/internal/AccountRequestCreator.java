/*
 * Rebuilds an AccountRequest by reading field headers up to the object's end position: field 1 as
 * the version, field 2 as an AccountPayload through its creator, and any other id skipped.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import account.AccountPayload;

public final class AccountRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // An absent field leaves version 0 or a null payload.
        int version = 0;
        int length = ParcelReader.readObjectEnd(parcel);
        AccountPayload payload = null;

        while (parcel.dataPosition() < length) {
            int cur = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(cur)) {
                case 1:
                    version = ParcelReader.readInt(parcel, cur);
                    break;
                case 2:
                    payload = ParcelReader.readParcelable(parcel, cur, AccountPayload.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, cur);
            }
        }
        // Checks that reading ended at the recorded end position before the object is built.
        ParcelReader.validateObjectEnd(parcel, length);
        return new AccountRequest(version, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountRequest[size];
    }
}
