/*
 * Writes an AccountLinkedStatus to an Android Parcel and rebuilds it for Parceler. It uses the
 * same identity-key scheme as the other model wrappers, so a status already written into the same
 * IdentityCollection is sent again as a bare key and read back as the same instance. Each boolean
 * is stored as an int, 1 for true and 0 for false.
 */
package com.fenrimex.android.network.models.response.my401k;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Layout: key, hasFutureEnrollments, torteVelFlow, balanceFetchFailed, isDynamicLinkable,
 * siteAccountId, isLinked. read must use this order.
 */
public class AccountLinkedStatus$$Parcelable implements Parcelable, ParcelWrapper<AccountLinkedStatus> {

    private AccountLinkedStatus accountLinkedStatus;

    public AccountLinkedStatus$$Parcelable(AccountLinkedStatus accountLinkedStatus) {
        this.accountLinkedStatus = accountLinkedStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(accountLinkedStatus, parcel, flags, new IdentityCollection());
    }

    public static void write(AccountLinkedStatus status, Parcel parcel, int flags, IdentityCollection identityMap) {
        int existingKey = identityMap.getKey(status);
        // When the object is already known, only its key is written and none of its fields.
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            parcel.writeInt(identityMap.put(status));
            parcel.writeInt(status.isHasFutureEnrollments() ? 1 : 0);
            parcel.writeInt(status.getTorteVelFlow());
            parcel.writeInt(status.isBalanceFetchFailed() ? 1 : 0);
            parcel.writeInt(status.isDynamicLinkable() ? 1 : 0);
            // writeString also carries null, so an unset siteAccountId comes back as null.
            parcel.writeString(status.getSiteAccountId());
            parcel.writeInt(status.isLinked() ? 1 : 0);
        }
    }

    @Override
    public AccountLinkedStatus getParcel() {
        return accountLinkedStatus;
    }

    public static final Creator<AccountLinkedStatus$$Parcelable> CREATOR = new Creator<AccountLinkedStatus$$Parcelable>() {
        @Override
        public AccountLinkedStatus$$Parcelable createFromParcel(Parcel parcel) {
            // Uses a new identity collection for each top-level unparcel.
            return new AccountLinkedStatus$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AccountLinkedStatus$$Parcelable[] newArray(int size) {
            return new AccountLinkedStatus$$Parcelable[size];
        }
    };

    public static AccountLinkedStatus read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        AccountLinkedStatus status;
        if (identityMap.containsKey(identity)) {
            // A reserved key means this object is still being built, so reading stops with an
            // exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            status = (AccountLinkedStatus) identityMap.get(identity);
        } else {
            // The instance is registered before its fields are read, keeping later key lookups
            // pointed at this object.
            int newIdentityKey = identityMap.reserve();
            status = new AccountLinkedStatus();
            identityMap.put(newIdentityKey, status);
            // Only an int of exactly 1 becomes true; any other value becomes false.
            status.setHasFutureEnrollments(parcel.readInt() == 1);
            status.setTorteVelFlow(parcel.readInt());
            status.setBalanceFetchFailed(parcel.readInt() == 1);
            status.setDynamicLinkable(parcel.readInt() == 1);
            status.setSiteAccountId(parcel.readString());
            status.setLinked(parcel.readInt() == 1);
            identityMap.put(identity, status);
        }
        return status;
    }
}
