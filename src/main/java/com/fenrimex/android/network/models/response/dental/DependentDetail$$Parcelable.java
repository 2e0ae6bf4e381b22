/*
 * Parceler wrapper that writes a DependentDetail into a Parcel and rebuilds it on the other side.
 * An IdentityCollection passed through write and read maps each instance to a key. An instance met
 * twice is therefore written once and read back as the same object. DependentDetail is rebuilt
 * through its five-argument constructor, and the two network flags, which have no setters, are
 * then injected by field name.
 */
package com.fenrimex.android.network.models.response.dental;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class DependentDetail$$Parcelable implements Parcelable, ParcelWrapper<DependentDetail> {

    private DependentDetail dependentDetail;

    public DependentDetail$$Parcelable(DependentDetail dependentDetail) {
        this.dependentDetail = dependentDetail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(dependentDetail, parcel, flags, new IdentityCollection());
    }

    /**
     * After the key, writes contactId, firstName, lastName, active, enrolled, showInNet and
     * showOutNet in that order, and read must match.
     */
    public static void write(DependentDetail detail, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(detail);
        if (identity != -1) {
            parcel.writeInt(identity);
            // Returning right after the key keeps a repeated instance down to one int.
            return;
        }
        parcel.writeInt(identityMap.put(detail));
        parcel.writeString(detail.getContactId());
        parcel.writeString(detail.getFirstName());
        parcel.writeString(detail.getLastName());
        // Booleans travel as ints: 1 for true and 0 for false.
        parcel.writeInt(detail.isActive() ? 1 : 0);
        parcel.writeInt(detail.isEnrolled() ? 1 : 0);
        parcel.writeInt(detail.isShowInNet() ? 1 : 0);
        parcel.writeInt(detail.isShowOutNet() ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public DependentDetail getParcel() {
        return dependentDetail;
    }

    public static final Parcelable.Creator<DependentDetail$$Parcelable> CREATOR = new Creator<DependentDetail$$Parcelable>() {

        @Override
        public DependentDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new DependentDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public DependentDetail$$Parcelable[] newArray(int size) {
            return new DependentDetail$$Parcelable[size];
        }
    };

    public static DependentDetail read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((DependentDetail) identityMap.get(identity));
        }
        // The key is reserved before the fields are read but is only filled once the object
        // exists. During that span a lookup of it reports the reserved state.
        int reservedKey = identityMap.reserve();
        String contactId = parcel.readString();
        String firstName = parcel.readString();
        String lastName = parcel.readString();
        // Only 1 counts as true, so any other int read here becomes false.
        boolean active = parcel.readInt() == 1;
        boolean enrolled = parcel.readInt() == 1;
        // The constructor needs the first five fields at once, which is why they are read into
        // locals before the object is created.
        DependentDetail detail = new DependentDetail(contactId, firstName, lastName, active, enrolled);
        // showInNet and showOutNet have no setters, so they are set by field name. Renaming those
        // fields in DependentDetail would make this fail at run time rather than at compile time.
        InjectionUtil.setField(DependentDetail.class, detail, "showInNet", parcel.readInt() == 1);
        InjectionUtil.setField(DependentDetail.class, detail, "showOutNet", parcel.readInt() == 1);
        identityMap.put(reservedKey, detail);
        // The object is also stored under the parcel's own key, so a later reference to it in this
        // parcel returns this instance.
        identityMap.put(identity, detail);
        return detail;
    }
}
