/*
 * Binder interface that delivers a sign-in outcome as a SignInResponse; the call may throw
 * RemoteException.
 */
package signin.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface SignInCallbacks extends IInterface {

    void onSignInResult(SignInResponse signInResponse) throws RemoteException;
}
