/*
 * Rebuilds a SignInResponse from a framed parcel object, reading fields in any order until the end
 * position: 1 as the version, 2 as a ConnectionResult, 3 as account data, and any other id
 * skipped.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import connection.ConnectionResult;

import account.AccountData;

public final class SignInResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // These values stay when a field is absent: version 0 and null for both objects.
        int version = 0;
        ConnectionResult connectionResult = null;
        AccountData accountData = null;

        int length = ParcelReader.readObjectEnd(parcel);
        while (parcel.dataPosition() < length) {
            int cur = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.getFieldId(cur)) {
                case 1:
                    version = ParcelReader.readInt(parcel, cur);
                    break;
                case 2:
                    connectionResult = ParcelReader.readParcelable(parcel, cur, ConnectionResult.CREATOR);
                    break;
                case 3:
                    accountData = ParcelReader.readParcelable(parcel, cur, AccountData.CREATOR);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, cur);
            }
        }
        // Fails when reading did not stop exactly at the end position, instead of returning a
        // partly read object.
        ParcelReader.validateObjectEnd(parcel, length);
        return new SignInResponse(version, connectionResult, accountData);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
