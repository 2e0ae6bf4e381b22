/*
 * Writes an AccountLinkedData to an Android Parcel and reads it back for Parceler. The static
 * write and read start with an identity key, so an instance already in the shared
 * IdentityCollection is sent as a bare key and read back as the same object. Each LinkedFunds
 * element goes to LinkedFunds$$Parcelable with that same collection. Nullable Doubles and the fund
 * list carry an int marker in front, and read takes fields in the same order write emits them.
 */
package com.fenrimex.android.network.models.response.my401k;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.List;

public class AccountLinkedData$$Parcelable implements Parcelable, ParcelWrapper<AccountLinkedData> {

    /**
     * The wrapped instance, returned unchanged by getParcel.
     */
    private AccountLinkedData accountLinkedData;

    public AccountLinkedData$$Parcelable(AccountLinkedData accountLinkedData) {
        this.accountLinkedData = accountLinkedData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(accountLinkedData, parcel, flags, new IdentityCollection());
    }

    public static void write(AccountLinkedData data, Parcel parcel, int flags, IdentityCollection identityMap) {
        int existingKey = identityMap.getKey(data);
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            parcel.writeInt(identityMap.put(data));
            // A null cannot be written as a double, so -1 stands for null and 1 comes before the
            // value. Example: a balance of 1500.0 writes 1 and then 1500.0; a null balance writes
            // only -1.
            if (data.getTotalBalance() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(data.getTotalBalance());
            }
            parcel.writeString(data.getPerPaycheckContribution());
            if (data.getTotalVestedBalance() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(data.getTotalVestedBalance());
            }
            // A null list writes -1. Otherwise the size comes first, so an empty list writes 0 and
            // reads back as an empty list, not null.
            if (data.getLinkedFunds() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(data.getLinkedFunds().size());
                // Every element goes through the shared identityMap, so a fund instance that
                // appears twice in the list is written in full only once.
                for (com.fenrimex.android.network.models.response.my401k.LinkedFunds linkedFunds : data.getLinkedFunds()) {
                    LinkedFunds$$Parcelable.write(linkedFunds, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public AccountLinkedData getParcel() {
        return accountLinkedData;
    }

    public static final Creator<AccountLinkedData$$Parcelable> CREATOR = new Creator<AccountLinkedData$$Parcelable>() {
        @Override
        public AccountLinkedData$$Parcelable createFromParcel(Parcel parcel) {
            // Starts a new identity collection, so keys from other parcels never match here.
            return new AccountLinkedData$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public AccountLinkedData$$Parcelable[] newArray(int size) {
            return new AccountLinkedData$$Parcelable[size];
        }
    };

    public static AccountLinkedData read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        AccountLinkedData data;
        if (identityMap.containsKey(identity)) {
            // A key that is reserved but not yet filled means the object is still being read
            // further up the stack, which ends unparceling with an exception.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            data = (AccountLinkedData) identityMap.get(identity);
        } else {
            // The instance is stored under its reserved key before its fields are read, so a
            // LinkedFunds entry that points back to it gets this object.
            int newIdentityKey = identityMap.reserve();
            data = new AccountLinkedData();
            identityMap.put(newIdentityKey, data);
            {
                Double totalBalance;
                int totalBalanceMarker = parcel.readInt();
                // Any negative marker reads as null. The double is read only for a non-negative
                // marker, which keeps later reads in line with what write produced.
                if (totalBalanceMarker < 0) {
                    totalBalance = null;
                } else {
                    totalBalance = parcel.readDouble();
                }
                data.setTotalBalance(totalBalance);
            }
            data.setPerPaycheckContribution(parcel.readString());
            {
                Double totalVestedBalance;
                int totalVestedBalanceMarker = parcel.readInt();
                if (totalVestedBalanceMarker < 0) {
                    totalVestedBalance = null;
                } else {
                    totalVestedBalance = parcel.readDouble();
                }
                data.setTotalVestedBalance(totalVestedBalance);
            }
            List<LinkedFunds> linkedFunds;
            {
                List<LinkedFunds> list;
                int size = parcel.readInt();
                if (size < 0) {
                    list = null;
                } else {
                    // Sized to the written count. Each element read takes its own identity key and
                    // fields from the parcel.
                    list = new ArrayList<LinkedFunds>(size);
                    for (int index = 0; index < size; index++) {
                        list.add(LinkedFunds$$Parcelable.read(parcel, identityMap));
                    }
                }
                linkedFunds = list;
            }
            data.setLinkedFunds(linkedFunds);
            identityMap.put(identity, data);
        }
        return data;
    }
}
