/*
 * Pairs a version with an account payload and writes them as fields 1 and 2 of a framed parcel
 * object. AccountRequestCreator reads them back, and SignInServiceProxy.resolveAccount sends an
 * instance to the service.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import parcel.ParcelableBase;

import account.AccountPayload;

public final class AccountRequest extends ParcelableBase {

    public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
    final int version;
    final AccountPayload payload;

    /**
     * Package-private, so only code in this package, the creator included, builds instances.
     */
    AccountRequest(int version, AccountPayload payload) {
        this.version = version;
        this.payload = payload;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.version);
        ParcelWriter.writeParcelable(dest, 2, this.payload, flags, false);
        ParcelWriter.finishObjectHeader(dest, begin);
    }
}
