/*
 * Receives incoming binder transactions under the callbacks interface descriptor and dispatches
 * them by transaction code. Code 8 unparcels a SignInResponse and passes it to onSignInResult;
 * each other listed code reads its arguments from the data parcel. Known codes write a
 * no-exception reply and return true, and an unknown code returns false with nothing written.
 */
package signin.internal;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import connection.ConnectionResult;

import binder.ParcelHelper;
import binder.StubBase;

public abstract class SignInCallbacksStub extends StubBase implements SignInCallbacks {

    public SignInCallbacksStub() {
        // The descriptor passed to the base names the remote interface and must equal the one the
        // sending side uses.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    protected final boolean handleTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Each case must read its arguments in the order the sender wrote them; code 7, for
        // example, reads a Status before a GoogleSignInAccount.
        switch (code) {
            case 6:
                Status status = ParcelHelper.readParcelable(data, Status.CREATOR);
                break;
            case 7:
                status = ParcelHelper.readParcelable(data, Status.CREATOR);
                GoogleSignInAccount signInAccount = ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR);
                break;
            case 4:
                status = ParcelHelper.readParcelable(data, Status.CREATOR);
                break;
            case 8:
                onSignInResult(ParcelHelper.readParcelable(data, SignInResponse.CREATOR));
                break;
            case 9:
                TokenListResult tokenListResult = ParcelHelper.readParcelable(data, TokenListResult.CREATOR);
                break;
            case 3:
                ConnectionResult connectionResult = ParcelHelper.readParcelable(data, ConnectionResult.CREATOR);
                ConnectionStatusResult connectionStatusResult = ParcelHelper.readParcelable(data, ConnectionStatusResult.CREATOR);
                break;
            default:
                return false;
        }
        // Only handled codes reach this line, so only they get the no-exception marker that the
        // caller reads before any result.
        reply.writeNoException();
        return true;
    }
}
