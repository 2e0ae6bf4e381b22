/*
 * Lets a ZenvaRa cross a Parcel. write emits an identity handle followed by the title, read flag,
 * resource link, attachment id and category, and read rebuilds the object in that same order. A
 * shared IdentityCollection turns repeat instances into bare handles, and each top-level
 * writeToParcel or createFromParcel call begins with an empty collection.
 */
package com.fenrimex.android.network.models.response.employernotices;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ZenvaRa$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.employernotices.ZenvaRa> {

private com.fenrimex.android.network.models.response.employernotices.ZenvaRa zenvaRa;

public ZenvaRa$$Parcelable(com.fenrimex.android.network.models.response.employernotices.ZenvaRa zenvaRa) {
    this.zenvaRa = zenvaRa;
}

@Override
public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(zenvaRa, parcel, flags, new IdentityCollection());
}

public static void write(com.fenrimex.android.network.models.response.employernotices.ZenvaRa zenvaRa, android.os.Parcel parcel, int flags, IdentityCollection map) {
    // A handle other than -1 means this instance was already written in this pass, so only the
    // handle goes out.
    int identity = map.getKey(zenvaRa);
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        identity = map.put(zenvaRa);
        parcel.writeInt(identity);
        // The title and read flag come first because read passes them straight to the two-argument
        // constructor; the flag is sent as 1 or 0.
        parcel.writeString(zenvaRa.getTitle());
        parcel.writeInt(zenvaRa.isRead() ? 1 : 0);
        parcel.writeString(zenvaRa.getResourceLink());
        parcel.writeString(zenvaRa.getAttachmentId());
        parcel.writeInt(zenvaRa.getCategory());
    }
}

@Override
public int describeContents() {
    return 0;
}

@Override
public com.fenrimex.android.network.models.response.employernotices.ZenvaRa getParcel() {
    return zenvaRa;
}

public static final Parcelable.Creator<ZenvaRa$$Parcelable> CREATOR = new Parcelable.Creator<ZenvaRa$$Parcelable>() {
    @Override
    public ZenvaRa$$Parcelable[] newArray(int size) {
        return new ZenvaRa$$Parcelable[size];
    }

    @Override
    public ZenvaRa$$Parcelable createFromParcel(android.os.Parcel parcel) {
        return new ZenvaRa$$Parcelable(read(parcel, new IdentityCollection()));
    }
};

public static com.fenrimex.android.network.models.response.employernotices.ZenvaRa read(android.os.Parcel parcel, IdentityCollection map) {
    int identity = parcel.readInt();
    // A handle seen before refers to an instance that was already read
    if (map.containsKey(identity)) {
        if (map.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (com.fenrimex.android.network.models.response.employernotices.ZenvaRa) map.get(identity);
    }
    int reservedId = map.reserve();
    // Java evaluates arguments left to right, so the title string is read before the flag int,
    // matching the order write used.
    com.fenrimex.android.network.models.response.employernotices.ZenvaRa zenvaRa = new com.fenrimex.android.network.models.response.employernotices.ZenvaRa(
        parcel.readString(),
        parcel.readInt() == 1);
    // The reserved slot now holds the built object, and the remaining fields are set on it
    // afterwards through setters.
    map.put(reservedId, zenvaRa);
    zenvaRa.setResourceLink(parcel.readString());
    zenvaRa.setAttachmentId(parcel.readString());
    zenvaRa.setCategory(parcel.readInt());
    // Stores the object under the stream handle so later references to that handle resolve to it.
    map.put(identity, zenvaRa);
    return zenvaRa;
}
}
