/*
 * Turns a ProviderInnerVo into an Android Parcel and back, using Parceler's IdentityCollection to
 * track instances already handled. writeToParcel and the CREATOR each begin with an empty
 * collection and then call the static write or read. Other wrappers can also call those two
 * methods with a shared collection. Every record starts with an int identity. A repeated instance
 * is written as that int alone; otherwise ten strings and a nullable subCategoryId follow in a
 * fixed order, and read must consume them in exactly that order.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProviderInnerVo$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.ProviderInnerVo>
{
    /**
     * The wrapped instance: getParcel returns it and writeToParcel serializes it.
     */
    private com.fenrimex.android.db.greendao.models.ProviderInnerVo providerInnerVo$$0;

    public ProviderInnerVo$$Parcelable(com.fenrimex.android.db.greendao.models.ProviderInnerVo providerInnerVo) {
        providerInnerVo$$0 = providerInnerVo;
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection on each call means identities are numbered afresh for each top-level
        // write.
        write(providerInnerVo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.db.greendao.models.ProviderInnerVo providerInnerVo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet in this collection; any other value means it
        // was already written in this pass.
        int identity = identityMap.getKey(providerInnerVo);
        if (identity != -1) {
            // Only the identity is written, so read hands back the instance it already built
            // instead of a copy.
            parcel.writeInt(identity);
        } else {
            // put registers the instance and returns its new identity, which goes ahead of the
            // fields so read sees it first.
            parcel.writeInt(identityMap.put(providerInnerVo));
            parcel.writeString(providerInnerVo.getType());
            parcel.writeString(providerInnerVo.getUrl());
            parcel.writeString(providerInnerVo.getTitle());
            parcel.writeString(providerInnerVo.getClientFacingName());
            parcel.writeString(providerInnerVo.getLogo());
            parcel.writeString(providerInnerVo.getUrlScheme());
            parcel.writeString(providerInnerVo.getAppLogoUrl());
            parcel.writeString(providerInnerVo.getAppDescription());
            parcel.writeString(providerInnerVo.getStoreLink());
            parcel.writeString(providerInnerVo.getHtmlContent());
            // -1 marks a null value, 1 a present one
            if (providerInnerVo.getSubCategoryId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Example: subCategoryId 7 writes 1 then 7L, while null writes only -1, so read
                // must not consume a long in that case.
                parcel.writeLong(providerInnerVo.getSubCategoryId().longValue());
            }
        }
    }

    public com.fenrimex.android.db.greendao.models.ProviderInnerVo getParcel() {
        return providerInnerVo$$0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the wrapper from a parcel.
     */
    public static final android.os.Parcelable.Creator<com.fenrimex.android.db.greendao.models.ProviderInnerVo$$Parcelable> CREATOR = new Creator<com.fenrimex.android.db.greendao.models.ProviderInnerVo$$Parcelable>() {
        @SuppressWarnings({
            "unchecked",
        })
        public com.fenrimex.android.db.greendao.models.ProviderInnerVo$$Parcelable createFromParcel(Parcel parcel) {
            return new com.fenrimex.android.db.greendao.models.ProviderInnerVo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public com.fenrimex.android.db.greendao.models.ProviderInnerVo$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new com.fenrimex.android.db.greendao.models.ProviderInnerVo$$Parcelable[size];
        }
    };

    public static com.fenrimex.android.db.greendao.models.ProviderInnerVo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity is either an instance finished earlier, returned as is, or one still
        // only reserved, which signals a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.fenrimex.android.db.greendao.models.ProviderInnerVo) identityMap.get(identity));
        }
        // reserve a slot so that a reference loop can be detected while reading
        int key = identityMap.reserve();
        com.fenrimex.android.db.greendao.models.ProviderInnerVo providerInnerVo;
        String type = parcel.readString();
        String url = parcel.readString();
        String title = parcel.readString();
        String clientFacingName = parcel.readString();
        String logo = parcel.readString();
        String urlScheme = parcel.readString();
        String appLogoUrl = parcel.readString();
        String appDescription = parcel.readString();
        String storeLink = parcel.readString();
        String htmlContent = parcel.readString();
        // A readInt below 0 gives null without reading a long, matching the -1 case in write; a 1
        // is followed by the long value.
        Long subCategoryId = parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong());
        // The fields are read in the order write produced them and passed to the constructor by
        // position, so this argument order must match ProviderInnerVo's constructor.
        providerInnerVo = new com.fenrimex.android.db.greendao.models.ProviderInnerVo(type, url, title, clientFacingName , logo , urlScheme, appLogoUrl, appDescription, storeLink, htmlContent, subCategoryId );
        // Storing the instance under the reserved key and under the identity from the stream means
        // later references to that identity return this instance.
        identityMap.put(key, providerInnerVo);
        identityMap.put(identity, providerInnerVo);
        return providerInnerVo;
    }

}
