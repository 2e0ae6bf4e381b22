/*
 * Flattens a LinkedAccount into a Parcel and rebuilds it, handing its nested LinkStatus to
 * LinkStatus$$Parcelable with the same IdentityCollection. Because both classes share that
 * collection, a LinkStatus reached twice within one pass is written once in full and later only as
 * its identity int. It then reads back as one shared object. Each entry point, CREATOR and
 * writeToParcel, starts a fresh collection.
 */
package com.fenrimex.android.network.models.response.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/** Parcelable for com.fenrimex.android.network.models.response.accounts.LinkedAccount.
 */
public class LinkedAccount$$Parcelable implements Parcelable, ParcelWrapper<LinkedAccount> {
    public static final Parcelable.Creator<LinkedAccount$$Parcelable> CREATOR = new Creator<LinkedAccount$$Parcelable>() {
        @Override
        public LinkedAccount$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkedAccount$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkedAccount$$Parcelable[] newArray(int size) {
            return new LinkedAccount$$Parcelable[size];
        }
    };

    private LinkedAccount linkedAccount;

    public LinkedAccount$$Parcelable(LinkedAccount account) {
        linkedAccount = account;
    }

    public static LinkedAccount read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // An identity that is found but still reserved means a loop back to an object not yet
        // finished, so the read stops with an exception.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LinkedAccount) identityMap.get(identity);
        } else {
            int index = identityMap.reserve();
            LinkedAccount linkedAccount = new LinkedAccount();
            identityMap.put(index, linkedAccount);
            // The nested status is read first, right after the account's identity, because write
            // emits it before the account's own fields. The remaining six fields follow in write's
            // order.
            linkedAccount.setAccountLinkedStatus(LinkStatus$$Parcelable.read(parcel, identityMap));
            linkedAccount.setBeginDate(parcel.readLong());
            linkedAccount.setEndDate(parcel.readLong());
            linkedAccount.setSubCategoryId(parcel.readLong());
            linkedAccount.setType(parcel.readString());
            linkedAccount.setProviderName(parcel.readString());
            linkedAccount.setCategoryId(parcel.readInt());
            identityMap.put(identity, linkedAccount);
            return linkedAccount;
        }
    }

    public static void write(LinkedAccount linkedAccount, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(linkedAccount);
        // Identity -1 marks an account not yet seen in this pass. A known account is written as
        // its identity alone, with no fields and no nested status.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(linkedAccount));
            LinkStatus$$Parcelable.write(linkedAccount.getAccountLinkedStatus(), parcel, flags, identityMap);
            parcel.writeLong(linkedAccount.getBeginDate());
            parcel.writeLong(linkedAccount.getEndDate());
            parcel.writeLong(linkedAccount.getSubCategoryId());
            parcel.writeString(linkedAccount.getType());
            parcel.writeString(linkedAccount.getProviderName());
            parcel.writeInt(linkedAccount.getCategoryId());
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection per call means identities never carry over between separate
        // writeToParcel calls.
        write(linkedAccount, parcel, flags, new IdentityCollection());
    }

    @Override
    public LinkedAccount getParcel() {
        return linkedAccount;
    }
}
