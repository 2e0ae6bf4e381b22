/*
 * Wraps a Dependent so Android can pass it through a Parcel, writing and reading its fields in one
 * fixed order. The write and read methods share an IdentityCollection that maps each instance to
 * an integer handle. An instance already written is sent again as its handle only, and on reading
 * it comes back as the same object. writeToParcel and CREATOR.createFromParcel each start with a
 * fresh IdentityCollection, and read must consume values in exactly the order write produced them.
 */
package com.fenrimex.android.network.models.response.dependents;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Dependent$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.dependents.Dependent> {

private com.fenrimex.android.network.models.response.dependents.Dependent dependent;

public Dependent$$Parcelable(com.fenrimex.android.network.models.response.dependents.Dependent dependent) {
    this.dependent = dependent;
}

@Override
public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(dependent, parcel, flags, new IdentityCollection());
}

public static void write(com.fenrimex.android.network.models.response.dependents.Dependent dependent, android.os.Parcel parcel, int flags, IdentityCollection map) {
    // getKey returns -1 when this instance has not yet been written in this pass; otherwise only
    // its handle is written.
    int identity = map.getKey(dependent);
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        identity = map.put(dependent);
        parcel.writeInt(identity);
        // The field order here must match the setter order in read; booleans travel as the ints 1
        // or 0, and the date of birth as a long.
        parcel.writeString(dependent.getDependentRelationship());
        parcel.writeInt(dependent.isSignedUp() ? 1 : 0);
        parcel.writeString(dependent.getDependentFirstName());
        parcel.writeString(dependent.getDependentId());
        parcel.writeString(dependent.getInviteCode());
        parcel.writeInt(dependent.isLimitedAccess() ? 1 : 0);
        parcel.writeLong(dependent.getDepedentDob());
        parcel.writeString(dependent.getDependentLastName());
        parcel.writeInt(dependent.isInvitationSent() ? 1 : 0);
    }
}

@Override
public int describeContents() {
    // The contents hold no special objects, so no flags are reported.
    return 0;
}

@Override
public com.fenrimex.android.network.models.response.dependents.Dependent getParcel() {
    return dependent;
}

public static final Parcelable.Creator<Dependent$$Parcelable> CREATOR = new Parcelable.Creator<Dependent$$Parcelable>() {
    @Override
    public Dependent$$Parcelable[] newArray(int size) {
        return new Dependent$$Parcelable[size];
    }

    @Override
    public Dependent$$Parcelable createFromParcel(android.os.Parcel parcel) {
        return new Dependent$$Parcelable(read(parcel, new IdentityCollection()));
    }
};

public static com.fenrimex.android.network.models.response.dependents.Dependent read(android.os.Parcel parcel, IdentityCollection map) {
    int identity = parcel.readInt();
    // A handle seen before refers to an instance that was already read
    if (map.containsKey(identity)) {
        if (map.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (com.fenrimex.android.network.models.response.dependents.Dependent) map.get(identity);
    }
    // A slot is reserved before any fields are read, so a nested read that reaches the same slot
    // is caught by the isReserved check above; the new object is then put straight into that slot.
    int reservedId = map.reserve();
    com.fenrimex.android.network.models.response.dependents.Dependent dependent = new com.fenrimex.android.network.models.response.dependents.Dependent();
    map.put(reservedId, dependent);
    dependent.setDependentRelationship(parcel.readString());
    // Any int other than 1 reads back as false.
    dependent.setSignedUp(parcel.readInt() == 1);
    dependent.setDependentFirstName(parcel.readString());
    dependent.setDependentId(parcel.readString());
    dependent.setInviteCode(parcel.readString());
    dependent.setLimitedAccess(parcel.readInt() == 1);
    dependent.setDepedentDob(parcel.readLong());
    dependent.setDependentLastName(parcel.readString());
    dependent.setInvitationSent(parcel.readInt() == 1);
    // Registers the object under the handle taken from the stream, so a later reference to that
    // handle returns this instance.
    map.put(identity, dependent);
    return dependent;
}
}
