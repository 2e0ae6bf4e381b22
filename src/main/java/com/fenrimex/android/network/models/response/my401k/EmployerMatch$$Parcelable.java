/*
 * Writes an EmployerMatch, whose only state is one string, to an Android Parcel and rebuilds it
 * for Parceler. write sends an identity key and, the first time the object appears in the
 * IdentityCollection, the string after it. read takes the key and either returns the instance
 * already built for it or creates a new one and reads the string.
 */
package com.fenrimex.android.network.models.response.my401k;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EmployerMatch$$Parcelable implements Parcelable, ParcelWrapper<EmployerMatch> {

    private EmployerMatch employerMatch;

    public EmployerMatch$$Parcelable(EmployerMatch employerMatch) {
        this.employerMatch = employerMatch;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(employerMatch, parcel, flags, new IdentityCollection());
    }

    public static void write(EmployerMatch match, Parcel parcel, int flags, IdentityCollection identityMap) {
        int existingKey = identityMap.getKey(match);
        // When the same object appears again in one parcel, it costs only this int.
        if (existingKey != -1) {
            parcel.writeInt(existingKey);
        } else {
            parcel.writeInt(identityMap.put(match));
            parcel.writeString(match.getEmployerMatchKey());
        }
    }

    @Override
    public EmployerMatch getParcel() {
        return employerMatch;
    }

    public static final Creator<EmployerMatch$$Parcelable> CREATOR = new Creator<EmployerMatch$$Parcelable>() {
        @Override
        public EmployerMatch$$Parcelable createFromParcel(Parcel parcel) {
            // Starts with an empty identity collection, so keys are resolved only within this
            // parcel.
            return new EmployerMatch$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public EmployerMatch$$Parcelable[] newArray(int size) {
            return new EmployerMatch$$Parcelable[size];
        }
    };

    public static EmployerMatch read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        EmployerMatch match;
        if (identityMap.containsKey(identity)) {
            // A reserved key means the object is still being built, so reading fails instead of
            // handing back an unfinished instance.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            match = (EmployerMatch) identityMap.get(identity);
        } else {
            // Registers the new instance under its reserved key before reading its field.
            int newIdentityKey = identityMap.reserve();
            match = new EmployerMatch();
            identityMap.put(newIdentityKey, match);
            match.setEmployerMatchKey(parcel.readString());
            identityMap.put(identity, match);
        }
        return match;
    }
}
