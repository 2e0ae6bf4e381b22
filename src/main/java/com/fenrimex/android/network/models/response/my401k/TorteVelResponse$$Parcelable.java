/*
 * Moves a TorteVelResponse through an Android Parcel as eight strings placed after an identity
 * key. write and read share one IdentityCollection, so an instance repeated within the same parcel
 * is sent only as its key and comes back as one object. The strings are written in a fixed order
 * that differs from the field declaration order, and read must follow that same order.
 */
package com.fenrimex.android.network.models.response.my401k;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper around one TorteVelResponse; getParcel returns the wrapped instance itself.
 */
public class TorteVelResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.my401k.TorteVelResponse>
{

    private com.fenrimex.android.network.models.response.my401k.TorteVelResponse torteVelResponse$$3;
    /**
     * Each createFromParcel call reads with an empty IdentityCollection, so its keys are local to
     * that one parcel.
     */
    public static final Parcelable.Creator<TorteVelResponse$$Parcelable> CREATOR = new Parcelable.Creator<TorteVelResponse$$Parcelable>() {


        @Override
        public TorteVelResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new TorteVelResponse$$Parcelable(TorteVelResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public TorteVelResponse$$Parcelable[] newArray(int parcelCount) {
            return new TorteVelResponse$$Parcelable[parcelCount] ;
        }

    }
    ;

    /**
     * Stores the given instance by reference; no copy is made.
     */
    public TorteVelResponse$$Parcelable(com.fenrimex.android.network.models.response.my401k.TorteVelResponse torteVelResponse$$2) {
        torteVelResponse$$3 = torteVelResponse$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call keeps the keys written here independent of any other
        // parcel.
        write(torteVelResponse$$3, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.my401k.TorteVelResponse torteVelResponse$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        int key;
        // getKey yields -1 only for an instance not yet recorded in this map, and any other value
        // is written as a back-reference.
        key = identityMap.getKey(torteVelResponse$$2);
        if (key != -1) {
            parcel.writeInt(key);
        } else {
            // put records the instance and returns its new key, which read later uses to bind the
            // rebuilt object.
            parcel.writeInt(identityMap.put(torteVelResponse$$2));
            // The order is app, rsession, redirectReq, finappURL, nodeDomain, siteId, url, then
            // token. Because every value is a String, swapping two reads would exchange their
            // values without any error.
            parcel.writeString(torteVelResponse$$2.getApp());
            parcel.writeString(torteVelResponse$$2.getRsession());
            parcel.writeString(torteVelResponse$$2.getRedirectReq());
            parcel.writeString(torteVelResponse$$2.getFinappURL());
            parcel.writeString(torteVelResponse$$2.getNodeDomain());
            parcel.writeString(torteVelResponse$$2.getSiteId());
            parcel.writeString(torteVelResponse$$2.getUrl());
            parcel.writeString(torteVelResponse$$2.getToken());
        }
    }

    public static com.fenrimex.android.network.models.response.my401k.TorteVelResponse read(Parcel parcel, IdentityCollection identityMap) {
        int id;
        com.fenrimex.android.network.models.response.my401k.TorteVelResponse torteVelResponse$$0;
        id = parcel.readInt();
        if (identityMap.containsKey(id)) {
            // A key that is only reserved cannot be returned as a finished instance, so reading
            // stops with ParcelerRuntimeException.
            if (identityMap.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
             } else {
                return ((com.fenrimex.android.network.models.response.my401k.TorteVelResponse) identityMap.get(id));
            }
        } else {
            // No back-reference matched, so a fresh instance is built and filled from the strings
            // that follow.
            torteVelResponse$$0 = new com.fenrimex.android.network.models.response.my401k.TorteVelResponse();
            int torteVelResponse$$1;
            // The reserved key is bound to the new instance before its strings are read.
            torteVelResponse$$1 = identityMap.reserve();
            identityMap.put(torteVelResponse$$1, torteVelResponse$$0);
            // The setters run in the same order that write used.
            torteVelResponse$$0.setApp(parcel.readString());
            torteVelResponse$$0.setRsession(parcel.readString());
            torteVelResponse$$0.setRedirectReq(parcel.readString());
            torteVelResponse$$0.setFinappURL(parcel.readString());
            torteVelResponse$$0.setNodeDomain(parcel.readString());
            torteVelResponse$$0.setSiteId(parcel.readString());
            torteVelResponse$$0.setUrl(parcel.readString());
            torteVelResponse$$0.setToken(parcel.readString());
            // Binding under the id read at the start makes later back-references with that id
            // return this instance.
            identityMap.put(id, torteVelResponse$$0);
            return torteVelResponse$$0;
        }
    }

    @Override
    public com.fenrimex.android.network.models.response.my401k.TorteVelResponse getParcel() {
        return torteVelResponse$$3;
    }

}
