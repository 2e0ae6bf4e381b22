/*
 * Carries a list of scope strings and an account name, written as fields 1 and 2 of a framed
 * parcel object that TokenListResultCreator reads back by the same ids.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.api.Status;

import com.google.android.gms.common.api.Result;

import java.util.List;

public final class TokenListResult extends AbstractSafeParcelable implements Result {

    public static final Parcelable.Creator<TokenListResult> CREATOR = new TokenListResultCreator();
    /**
     * Both fields are stored as passed, with no copy or null check, so either may be null.
     */
    private final List<String> scopes;
    private final String accountName;

    public TokenListResult(List<String> scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override
    public final Status getStatus() {
        // The status depends only on the account name. A null name, as when field 2 was absent,
        // gives Status.RESULT_CANCELED even when scopes are present.
        return this.accountName != null ? Status.RESULT_SUCCESS : Status.RESULT_CANCELED;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = ParcelWriter.beginObjectHeader(dest);
        // These field ids must match the cases in TokenListResultCreator; the reader skips an id
        // it doesn't know, so a mismatch loses that value.
        ParcelWriter.writeStringList(dest, 1, this.scopes, false);
        ParcelWriter.writeString(dest, 2, this.accountName, false);
        ParcelWriter.finishObjectHeader(dest, begin);
    }
}
