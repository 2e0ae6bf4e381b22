/*
 * Carries a PerkVo across an Android Parcel by wrapping it: writeToParcel hands the wrapped object
 * to write, and CREATOR rebuilds it through read, each with a new IdentityCollection. write emits
 * an identity number and, the first time an instance is seen, its fields in a fixed order; read
 * consumes the same sequence, so the two methods must change together. The identity map lets a
 * repeated reference be written as just its number and restored as the same object.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class PerkVo$$Parcelable
        implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.PerkVo>
{

    private com.fenrimex.android.db.greendao.models.PerkVo perkVo;

    /**
     * Each createFromParcel starts with an empty IdentityCollection, so identity sharing spans
     * only the objects read in that one call.
     */
    public static final Creator<PerkVo$$Parcelable> CREATOR = new Creator<PerkVo$$Parcelable>() {

        public PerkVo$$Parcelable createFromParcel(Parcel parcel) {
            return new PerkVo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public PerkVo$$Parcelable[] newArray(int size) {
            return new PerkVo$$Parcelable[size];
        }
    }
    ;

    public PerkVo$$Parcelable(com.fenrimex.android.db.greendao.models.PerkVo perkVo) {
        this.perkVo = perkVo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(perkVo, parcel, flags, new IdentityCollection());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static com.fenrimex.android.db.greendao.models.PerkVo read(Parcel parcel, IdentityCollection identityMap) {
        // The first int is the identity chosen by write; a number already in the map means this
        // instance was fully read earlier in the same pass, and it is returned as is.
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                // A reserved but unfilled identity means the stream points back at an object whose
                // fields are still being read.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            return ((com.fenrimex.android.db.greendao.models.PerkVo) identityMap .get(identity));
        }

        else {
            // The reservation is taken before any field is read, so a nested read that meets this
            // object's slot hits the reserved check instead of building a second copy.
            int reservation = identityMap .reserve();
            String id = parcel .readString();
            String logo = parcel .readString();
            String title = parcel .readString();
            String providerName = parcel .readString();
            String htmlLink = parcel .readString();
            String urlKey = parcel .readString();
            String url = parcel .readString();
            String logoLarge = parcel .readString();
            String htmlContent = parcel .readString();
            String code = parcel .readString();
            String urlScheme = parcel .readString();
            String appLogoUrl = parcel .readString();
            String appDescription = parcel .readString();
            String storeLink = parcel .readString();
            String actionTitleInstalled = parcel .readString();
            String actionTitleNotInstalled = parcel .readString();
            // A presence int precedes the value: write stores -1 for null, or 1 followed by the
            // long, so 1 then 42 yields 42L and -1 yields null without reading a long.
            Long perkSubCategoryId = parcel .readInt() < 0 ? null : Long.valueOf(parcel .readLong());
            Boolean isSSOEnabled;
            // The same presence int as above, then 1 for true or any other int for false.
            if (parcel .readInt() < 0)
                isSSOEnabled = null;
            else {
                if (parcel .readInt() == 1) {
                    isSSOEnabled = true;
                } else {
                    isSSOEnabled = false;
                }
            }
            String perkTitle = parcel .readString();
            com.fenrimex.android.db.greendao.models.PerkVo perkVo = new com.fenrimex.android.db.greendao.models.PerkVo(id, logo, title, providerName, htmlLink, urlKey, url, logoLarge, htmlContent, code, urlScheme, appLogoUrl, appDescription, storeLink, actionTitleInstalled, actionTitleNotInstalled, perkSubCategoryId, isSSOEnabled, perkTitle);
            identityMap .put(reservation, perkVo);
            // preSignedUrl is not a constructor argument, so it is set after construction; it is
            // read last because write puts it last.
            perkVo .setPreSignedUrl(parcel .readString());
            identityMap .put(identity, perkVo);
            return perkVo;
        }
    }

    public static void write(com.fenrimex.android.db.greendao.models.PerkVo perkVo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written in this pass.
        int identity = identityMap .getKey(perkVo);
        if (identity != -1) {
            parcel .writeInt(identity);
        }

        else {
            // put registers the instance and returns its new key, which read later uses to
            // recognise repeats.
            parcel .writeInt(identityMap .put(perkVo));
            parcel .writeString(perkVo .getId());
            parcel .writeString(perkVo .getLogo());
            parcel .writeString(perkVo .getTitle());
            parcel .writeString(perkVo .getProviderName());
            parcel .writeString(perkVo .getHtmlLink());
            parcel .writeString(perkVo .getUrlKey());
            parcel .writeString(perkVo .getUrl());
            parcel .writeString(perkVo .getLogoLarge());
            parcel .writeString(perkVo .getHtmlContent());
            parcel .writeString(perkVo .getCode());
            parcel .writeString(perkVo .getUrlScheme());
            parcel .writeString(perkVo .getAppLogoUrl());
            parcel .writeString(perkVo .getAppDescription());
            parcel .writeString(perkVo .getStoreLink());
            parcel .writeString(perkVo .getActionTitleInstalled());
            parcel .writeString(perkVo .getActionTitleNotInstalled());
            if (perkVo .getPerkSubCategoryId() == null) {
                parcel .writeInt(-1);
            }

            else {
                parcel .writeInt(1);
                parcel .writeLong(perkVo .getPerkSubCategoryId().longValue());
            }

            if (perkVo .getIsSSOEnabled() == null) {
                parcel .writeInt(-1);
            }

            else {
                parcel .writeInt(1);
                // The Boolean is unboxed only after the null check above, then stored as 1 or 0.
                parcel .writeInt(perkVo .getIsSSOEnabled() ? 1 : 0);
            }

            parcel .writeString(perkVo .getPerkTitle());
            parcel .writeString(perkVo .getPreSignedUrl());
        }
    }

    @Override
    public com.fenrimex.android.db.greendao.models.PerkVo getParcel() {
        return perkVo;
    }

}
