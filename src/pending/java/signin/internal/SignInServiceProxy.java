/*
 * Client side of the sign-in service binder: each method writes its arguments into a parcel in the
 * order the service reads them and sends it with a fixed transaction code. setSessionMode uses
 * code 7, requestAccountAccess code 9 and resolveAccount code 12. resolveAccount also sends a
 * callbacks binder that the service can answer through.
 */
package signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import account.AccountAccessor;

import binder.ParcelHelper;
import binder.ProxyBase;

public final class SignInServiceProxy extends ProxyBase implements IInterface {

    SignInServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void setSessionMode(int sessionMode) throws RemoteException {
        // The parcel comes from ProxyBase, and the writes that follow make up the call's
        // arguments.
        Parcel transactParcel = obtainParcel();
        transactParcel.writeInt(sessionMode);
        transact(7, transactParcel);
    }

    public final void requestAccountAccess(AccountAccessor accountAccessor, int sessionId, boolean isDefault) throws RemoteException {
        Parcel transactParcel = obtainParcel();
        ParcelHelper.writeStrongBinder(transactParcel, accountAccessor);
        transactParcel.writeInt(sessionId);
        // The flag is written after the session id, so the service must read the int before the
        // boolean.
        ParcelHelper.writeBoolean(transactParcel, isDefault);
        transact(9, transactParcel);
    }

    public final void resolveAccount(AccountRequest accountRequest, SignInCallbacks signInCallbacks) throws RemoteException {
        Parcel transactParcel = obtainParcel();
        ParcelHelper.writeParcelable(transactParcel, accountRequest);
        ParcelHelper.writeStrongBinder(transactParcel, signInCallbacks);
        transact(12, transactParcel);
    }
}
