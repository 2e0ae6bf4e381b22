package com.fenrimex.android.network.models.response.employernotices;

import android.os.Parcelable;

import parcelsupport.ParcelIdentityMap;
import parcelsupport.ParcelWrapper;
import parcelsupport.ParcelLoopException;

public class ZenvaRa$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.employernotices.ZenvaRa> {

private com.fenrimex.android.network.models.response.employernotices.ZenvaRa zenvaRa;

public ZenvaRa$$Parcelable(com.fenrimex.android.network.models.response.employernotices.ZenvaRa zenvaRa) {
    this.zenvaRa = zenvaRa;
}

@Override
public void writeToParcel(android.os.Parcel parcel, int flags) {
    write(zenvaRa, parcel, flags, new ParcelIdentityMap());
}

/**
 * Same handle scheme as the other wrappers: a full write on first sight, only the handle on a
 * repeat.
 */
public static void write(com.fenrimex.android.network.models.response.employernotices.ZenvaRa zenvaRa, android.os.Parcel parcel, int flags, ParcelIdentityMap map) {
    int identity = map.getHandle(zenvaRa);
    if (identity != -1) {
        parcel.writeInt(identity);
    } else {
        identity = map.addObject(zenvaRa);
        parcel.writeInt(identity);
        // Title and read flag must stay the first two values written, because read passes them
        // straight to the constructor.
        parcel.writeString(zenvaRa.getTitle());
        parcel.writeInt(zenvaRa.isRead() ? 1 : 0);
        parcel.writeString(zenvaRa.getResourceLink());
        parcel.writeString(zenvaRa.getAttachmentId());
        // The category is written raw, so codes other than the two constants pass through
        // unchanged.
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
        // A fresh identity map per top-level read.
        return new ZenvaRa$$Parcelable(read(parcel, new ParcelIdentityMap()));
    }
};

public static com.fenrimex.android.network.models.response.employernotices.ZenvaRa read(android.os.Parcel parcel, ParcelIdentityMap map) {
    int identity = parcel.readInt();
    // A handle seen before refers to an instance that was already read
    if (map.containsHandle(identity)) {
        if (map.isInProgress(identity)) {
            throw new ParcelLoopException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        }
        return (com.fenrimex.android.network.models.response.employernotices.ZenvaRa) map.getObject(identity);
    }
    int reservedId = map.reserveId();
    // Java evaluates constructor arguments left to right, so the title is read before the read
    // flag, matching the write order.
    com.fenrimex.android.network.models.response.employernotices.ZenvaRa zenvaRa = new com.fenrimex.android.network.models.response.employernotices.ZenvaRa(
        parcel.readString(),
        parcel.readInt() == 1);
    // The notice is registered only after the constructor arguments are consumed, then again under
    // its handle once all fields are set.
    map.put(reservedId, zenvaRa);
    zenvaRa.setResourceLink(parcel.readString());
    zenvaRa.setAttachmentId(parcel.readString());
    zenvaRa.setCategory(parcel.readInt());
    map.put(identity, zenvaRa);
    return zenvaRa;
}
}
