/*
 * Wraps a PelroToVo so it can travel in an Android Parcel. Parceler's IdentityCollection writes
 * each instance once and then refers back to it by an integer key. writeToParcel starts a fresh
 * identity map and calls the static write. write emits the key, a presence marker and value for
 * subCategoryId, then the string fields. The CREATOR calls the static read, which consumes the
 * values in the same sequence, builds the object through its long constructor and sets
 * preSignedUrl last.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcel support for PelroToVo. The order in write must match the order in read exactly,
 * because a Parcel carries no field names.
 */
public class PelroToVo$$Parcelable
        implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.PelroToVo>
{

    /**
     * Instance handed to writeToParcel and returned by getParcel; assigned only by the
     * constructor.
     */
    private com.fenrimex.android.db.greendao.models.PelroToVo pelroToVo$$0;

    public PelroToVo$$Parcelable(com.fenrimex.android.db.greendao.models.PelroToVo pelroToVo$$2) {
        pelroToVo$$0 = pelroToVo$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(pelroToVo$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.db.greendao.models.PelroToVo pelroToVo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
        // getKey gives -1 when this instance has not yet been written with this map; otherwise
        // only its existing key is written, and read resolves it from its own map instead of
        // reading fields.
        int identity$$0 = identityMap$$0 .getKey(pelroToVo$$1);
        if (identity$$0 != -1) {
            parcel$$1 .writeInt(identity$$0);
        } else {
            // put assigns a new key, which is written before the fields so read can tell a first
            // occurrence from a back-reference.
            parcel$$1 .writeInt(identityMap$$0 .put(pelroToVo$$1));
            // A null Long cannot be unboxed for writeLong, so an int marker comes first: null
            // writes only -1, while an id of 7 writes 1 and then the long 7.
            if (pelroToVo$$1 .getSubCategoryId() == null) {
                parcel$$1 .writeInt(-1);
            } else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeLong(pelroToVo$$1 .getSubCategoryId());
            }
            parcel$$1 .writeString(pelroToVo$$1 .getIconUrl());
            parcel$$1 .writeString(pelroToVo$$1 .getType());
            parcel$$1 .writeString(pelroToVo$$1 .getUrl());
            parcel$$1 .writeString(pelroToVo$$1 .getTitle());
            parcel$$1 .writeString(pelroToVo$$1 .getClientFacingName());
            parcel$$1 .writeString(pelroToVo$$1 .getHtmlLink());
            parcel$$1 .writeString(pelroToVo$$1 .getHtmlContent());
            parcel$$1 .writeString(pelroToVo$$1 .getUrlText());
            parcel$$1 .writeString(pelroToVo$$1 .getOuterLogo());
            parcel$$1 .writeString(pelroToVo$$1 .getAppLogoUrl());
            parcel$$1 .writeString(pelroToVo$$1 .getAppDescription());
            parcel$$1 .writeString(pelroToVo$$1 .getUrlScheme());
            parcel$$1 .writeString(pelroToVo$$1 .getStoreLink());
            parcel$$1 .writeString(pelroToVo$$1 .getCode());
            parcel$$1 .writeString(pelroToVo$$1 .getActionTitleInstalled());
            parcel$$1 .writeString(pelroToVo$$1 .getActionTitleNotInstalled());
            // Written last because read applies it through setPreSignedUrl after construction; the
            // long constructor has no parameter for it.
            parcel$$1 .writeString(pelroToVo$$1 .getPreSignedUrl());
        }
    }

    @Override
    public int describeContents() {
        // The parcel holds only ints, longs and strings, so no special content flags are reported.
        return 0;
    }

    public com.fenrimex.android.db.greendao.models.PelroToVo getParcel() {
        return pelroToVo$$0;
    }

    public static final Creator<com.fenrimex.android.db.greendao.models.PelroToVo$$Parcelable> CREATOR = new Creator<com.fenrimex.android.db.greendao.models.PelroToVo$$Parcelable>() {
        public com.fenrimex.android.db.greendao.models.PelroToVo$$Parcelable createFromParcel(Parcel parcel$$3) {
            // A new IdentityCollection per createFromParcel keeps keys from one parcel separate
            // from any other read.
            return new com.fenrimex.android.db.greendao.models.PelroToVo$$Parcelable(read(parcel$$3, new IdentityCollection()));
        }

        public com.fenrimex.android.db.greendao.models.PelroToVo$$Parcelable[] newArray(int size) {
            return new com.fenrimex.android.db.greendao.models.PelroToVo$$Parcelable[size];
        }
    };

    public static com.fenrimex.android.db.greendao.models.PelroToVo read(Parcel parcel$$5, IdentityCollection identityMap$$1) {
        int identity$$1 = parcel$$5 .readInt();
        if (identityMap$$1 .containsKey(identity$$1)) {
            // A reserved key belongs to an object whose fields are still being read, so a
            // reference back to it cannot be resolved here.
            if (identityMap$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A key already filled returns the same instance, so an object written twice comes
            // back as one shared object.
            return (com.fenrimex.android.db.greendao.models.PelroToVo) identityMap$$1 .get(identity$$1);
        }
        Long subCategoryId$$107 = null;
        // Reserving a slot before reading fields marks this object as under construction, which
        // the reserved check relies on.
        int identity$$2 = identityMap$$1 .reserve();
        // Any negative marker means null, matching the -1 that write emits; 1 means a long
        // follows.
        if (parcel$$5 .readInt() < 0) {
            subCategoryId$$107 = null;
        } else {
            subCategoryId$$107 = parcel$$5 .readLong();
        }
        String iconUrl$$81 = parcel$$5 .readString();
        String type$$82 = parcel$$5 .readString();
        String url$$82 = parcel$$5 .readString();
        String title$$69 = parcel$$5 .readString();
        String clientFacingName$$18 = parcel$$5 .readString();
        String htmlLink$$16 = parcel$$5 .readString();
        String htmlContent$$16 = parcel$$5 .readString();
        String urlText$$16 = parcel$$5 .readString();
        String outerLogo$$16 = parcel$$5 .readString();
        String appLogoUrl$$16 = parcel$$5 .readString();
        String appDescription$$16 = parcel$$5 .readString();
        String urlScheme$$17 = parcel$$5 .readString();
        String storeLink$$16 = parcel$$5 .readString();
        String code$$18 = parcel$$5 .readString();
        String actionTitleInstalled$$16 = parcel$$5 .readString();
        String actionTitleNotInstalled$$16 = parcel$$5 .readString();
        // Positional call whose argument order must match the PelroToVo constructor exactly.
        com.fenrimex.android.db.greendao.models.PelroToVo pelroToVo$$3 = new com.fenrimex.android.db.greendao.models.PelroToVo(subCategoryId$$107, iconUrl$$81, type$$82, url$$82, title$$69, clientFacingName$$18, htmlLink$$16, htmlContent$$16, urlText$$16, outerLogo$$16, appLogoUrl$$16, appDescription$$16, urlScheme$$17, storeLink$$16, code$$18, actionTitleInstalled$$16, actionTitleNotInstalled$$16);
        // Fills the reserved slot with the finished object.
        identityMap$$1 .put(identity$$2, pelroToVo$$3);
        // Must be read after the sixteen constructor strings because write emits it last.
        pelroToVo$$3.setPreSignedUrl(parcel$$5 .readString());
        // Registers the object under the key read from the parcel, so later back-references to
        // that key return it.
        identityMap$$1 .put(identity$$1, pelroToVo$$3);
        return pelroToVo$$3;
    }

}
