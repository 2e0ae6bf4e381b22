package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelWriter;
import parcel.ParcelableBase;

import com.google.android.gms.common.api.Status;

import api.ApiResult;

import java.util.List;

/**
 * Field ids 1 (scopes) and 2 (account name) must match the cases in TokenListResultCreator.
 */
public final class TokenListResult extends ParcelableBase implements ApiResult {

    public static final Parcelable.Creator<TokenListResult> CREATOR = new TokenListResultCreator();
    private final List<String> scopes;
    private final String accountName;

    public TokenListResult(List<String> scopes, String accountName) {
        this.scopes = scopes;
        this.accountName = accountName;
    }

    @Override
    public final Status getStatus() {
        // The status depends only on the account name. A null name, as when field 2 was absent,
        // gives Status.y even when scopes are present.
        return this.accountName != null ? Status.u : Status.y;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int begin = ParcelWriter.beginObjectHeader(dest);
        ParcelWriter.writeStringList(dest, 1, this.scopes, false);
        ParcelWriter.writeString(dest, 2, this.accountName, false);
        ParcelWriter.finishObjectHeader(dest, begin);
    }
}
