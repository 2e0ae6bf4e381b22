/*
 * Carries a sign-in outcome as a version, a ConnectionResult and account data, which the getters
 * expose and writeToParcel writes as fields 1 to 3 of a framed parcel object.
 * SignInResponseCreator reads the same ids back, and SignInCallbacksStub hands an instance to
 * onSignInResult for transaction code 8.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import parcel.ParcelableBase;

import connection.ConnectionResult;

import account.AccountData;

public final class SignInResponse extends ParcelableBase {

    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int version;
    private final ConnectionResult connectionResult;
    private final AccountData accountData;

    /**
     * Fields are stored as given, so either object may be null when its field was missing from the
     * parcel.
     */
    SignInResponse(int version, ConnectionResult connectionResult, AccountData accountData) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.accountData = accountData;
    }

    public final ConnectionResult getConnectionResult() {
        return this.connectionResult;
    }

    public final AccountData getAccountData() {
        return this.accountData;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeInt(dest, 1, this.version);
        ParcelWriter.writeParcelable(dest, 2, this.connectionResult, flags, false);
        ParcelWriter.writeParcelable(dest, 3, this.accountData, flags, false);
        ParcelWriter.finishObjectHeader(dest, begin);
    }
}
