/*
 * Rebuilds a TokenListResult by reading fields from a framed parcel object until its end position,
 * taking field 1 as a string list and field 2 as a string and skipping any other id.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class TokenListResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // A missing field leaves its value null. A missing account name makes getStatus return
        // Status.RESULT_CANCELED.
        String accountName = null;
        // The end position returned here bounds the loop, and ensureAtEnd later checks that
        // reading stopped exactly there.
        int length = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList<String> scopes = null;

        // A repeated field id overwrites the earlier value, so the last occurrence wins.
        while (parcel.dataPosition() < length) {
            int cur = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(cur)) {
                case 1:
                    scopes = SafeParcelReader.createStringList(parcel, cur);
                    break;
                case 2:
                    accountName = SafeParcelReader.createString(parcel, cur);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, cur);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, length);
        return new TokenListResult(scopes, accountName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TokenListResult[size];
    }
}
