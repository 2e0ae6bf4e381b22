/*
 * Flattens a LinkStatus into an Android Parcel and rebuilds it, writing and reading its ten fields
 * in one fixed order. read and write share an IdentityCollection, so an instance met again in the
 * same pass is sent as its identity int alone and read back as the same object. CREATOR and
 * writeToParcel each start a fresh collection, so this sharing holds only within one parcel
 * operation.
 */
package com.fenrimex.android.network.models.response.accounts;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/** Parcelable for com.fenrimex.android.network.models.response.accounts.LinkStatus.
 */
public class LinkStatus$$Parcelable implements Parcelable, ParcelWrapper<LinkStatus> {
    public static final Parcelable.Creator<LinkStatus$$Parcelable> CREATOR = new Creator<LinkStatus$$Parcelable>() {
        @Override
        public LinkStatus$$Parcelable createFromParcel(Parcel parcel) {
            return new LinkStatus$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public LinkStatus$$Parcelable[] newArray(int size) {
            return new LinkStatus$$Parcelable[size];
        }
    };

    private LinkStatus linkStatus;

    public LinkStatus$$Parcelable(LinkStatus status) {
        linkStatus = status;
    }

    /**
     * Reads the identity int first. A known identity returns the instance already built. A known
     * identity that is still reserved means a loop back to an unfinished object, so the read stops
     * with an exception.
     */
    public static LinkStatus read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (LinkStatus) identityMap.get(identity);
        } else {
            int index = identityMap.reserve();
            LinkStatus linkStatus = new LinkStatus();
            identityMap.put(index, linkStatus);
            // Fields must be read in exactly the order write emits them. A boolean comes back true
            // only for the int 1, so any other value reads as false.
            linkStatus.setBeginDate(parcel.readLong());
            linkStatus.setHasFutureEnrollments(parcel.readInt() == 1);
            linkStatus.setEndDate(parcel.readLong());
            linkStatus.setTorteVelFlow(parcel.readLong());
            linkStatus.setDynamicLinkable(parcel.readInt() == 1);
            linkStatus.setOrderWeight(parcel.readLong());
            linkStatus.setSubCategoryId(parcel.readLong());
            linkStatus.setType(parcel.readString());
            linkStatus.setCategoryId(parcel.readInt());
            linkStatus.setLinked(parcel.readInt() == 1);
            // Also stored under the identity read from the parcel, so a later occurrence of that
            // identity in the same pass returns this instance.
            identityMap.put(identity, linkStatus);
            return linkStatus;
        }
    }

    public static void write(LinkStatus linkStatus, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written. In that case put assigns it an
        // identity, which is written ahead of the fields; otherwise only the known identity is
        // written.
        int identity = identityMap.getKey(linkStatus);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(linkStatus));
            parcel.writeLong(linkStatus.getBeginDate());
            parcel.writeInt(linkStatus.isHasFutureEnrollments() ? 1 : 0);
            parcel.writeLong(linkStatus.getEndDate());
            parcel.writeLong(linkStatus.getTorteVelFlow());
            parcel.writeInt(linkStatus.isDynamicLinkable() ? 1 : 0);
            parcel.writeLong(linkStatus.getOrderWeight());
            parcel.writeLong(linkStatus.getSubCategoryId());
            parcel.writeString(linkStatus.getType());
            parcel.writeInt(linkStatus.getCategoryId());
            parcel.writeInt(linkStatus.isLinked() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(linkStatus, parcel, flags, new IdentityCollection());
    }

    @Override
    public LinkStatus getParcel() {
        return linkStatus;
    }
}
