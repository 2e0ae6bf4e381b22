/*
 * Turns a ProviderVo into an Android Parcel and back, tracking handled instances with Parceler's
 * IdentityCollection. Each record starts with an int identity, and a repeated instance is written
 * as that identity alone. Otherwise seven nullable Booleans, three nullable Longs, six strings and
 * two nested objects follow in one fixed order. The nested icon and placeholder are handed to
 * their own wrappers along with the same collection. read consumes the same sequence through the
 * ProviderVo setters, so any change to the order in one method must be mirrored in the other. The
 * DAO session and the cached inner list are not written.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.provider.IconSpeciality$$Parcelable;
import com.fenrimex.android.network.models.response.provider.PlaceHolderSpeciality$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProviderVo$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.ProviderVo>
{
    /**
     * The wrapped instance, returned by getParcel and serialized by writeToParcel.
     */
    private com.fenrimex.android.db.greendao.models.ProviderVo providerVo$$0;

    public ProviderVo$$Parcelable(com.fenrimex.android.db.greendao.models.ProviderVo providerVo) {
        providerVo$$0 = providerVo;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new collection on each call restarts identity numbering for each top-level write.
        write(providerVo$$0, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.db.greendao.models.ProviderVo providerVo, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the instance has not been seen in this collection; any other value is the
        // identity it was given when first written.
        int identity = identityMap.getKey(providerVo);
        if (identity != -1) {
            // A back-reference: no fields follow, and read returns the instance it already rebuilt
            // for this identity.
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(providerVo));
            // nullable values are preceded by -1 for null or 1 for present
            if (providerVo.getAllowBookmark() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Example: true writes 1 then 1, false writes 1 then 0, and null writes only -1.
                parcel.writeInt(providerVo.getAllowBookmark() ? 1 : 0);
            }
            // The icon is written with the shared collection, so an icon already written earlier
            // in the same pass becomes an identity reference.
            IconSpeciality$$Parcelable.write(providerVo.getIcon(), parcel, flags, identityMap);
            if (providerVo.getCategorySelectOnly() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(providerVo.getCategorySelectOnly() ? 1 : 0);
            }
            if (providerVo.getOrderWeight() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // Example: a weight of 5 writes 1 then 5L, while null writes only -1.
                parcel.writeLong(providerVo.getOrderWeight().longValue());
            }
            if (providerVo.getSubCategoryId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(providerVo.getSubCategoryId().longValue());
            }
            if (providerVo.getShowEmployeesPickFilter() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(providerVo.getShowEmployeesPickFilter() ? 1 : 0);
            }
            parcel.writeString(providerVo.getType());
            parcel.writeString(providerVo.getTitle());
            parcel.writeString(providerVo.getUrl());
            parcel.writeString(providerVo.getAnthemCode());
            parcel.writeString(providerVo.getClientFacingName());
            if (providerVo.getBrowseType() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // getBrowseType is unboxed to a long here; the null check above keeps this line
                // from being reached with null.
                parcel.writeLong(providerVo.getBrowseType());
            }
            if (providerVo.getCustomSpecialtyTypingAllowed() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(providerVo.getCustomSpecialtyTypingAllowed() ? 1 : 0);
            }
            if (providerVo.getAllowRatings() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(providerVo.getAllowRatings() ? 1 : 0);
            }
            if (providerVo.getAllowRecommendation() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(providerVo.getAllowRecommendation() ? 1 : 0);
            }
            // The placeholder follows the same shared-collection rule as the icon.
            PlaceHolderSpeciality$$Parcelable.write(providerVo.getPlaceholderText(), parcel, flags, identityMap);
            parcel.writeString(providerVo.getIconUrl());
            if (providerVo.getSpecialtySelectionAllowed() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(providerVo.getSpecialtySelectionAllowed() ? 1 : 0);
            }
        }
    }

    public com.fenrimex.android.db.greendao.models.ProviderVo getParcel() {
        return providerVo$$0;
    }

    public static final android.os.Parcelable.Creator<ProviderVo$$Parcelable> CREATOR = new Creator<ProviderVo$$Parcelable>() {
        @SuppressWarnings({
            "unchecked",
        })
        public ProviderVo$$Parcelable createFromParcel(Parcel parcel) {
            return new ProviderVo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public ProviderVo$$Parcelable[] newArray(int size) {
            // Returns an array of nulls of the requested size.
            return new ProviderVo$$Parcelable[size];
        }
    };

    public static com.fenrimex.android.db.greendao.models.ProviderVo read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known identity is either a finished instance, returned as is, or one still only
        // reserved, which signals a loop.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((com.fenrimex.android.db.greendao.models.ProviderVo) identityMap.get(identity));
        }
        // reserve a slot so that a reference loop can be detected while reading
        int key = identityMap.reserve();
        com.fenrimex.android.db.greendao.models.ProviderVo providerVo;
        // Built with the no-arg constructor and then filled by setters, unlike ProviderInnerVo,
        // which is read in full before it is constructed.
        providerVo = new com.fenrimex.android.db.greendao.models.ProviderVo();
        // Registered under the reserved key before the nested reads, so a lookup of that key
        // during those reads finds this instance rather than a bare reservation.
        identityMap.put(key, providerVo);
        // A readInt below 0 gives null and skips the value; otherwise the second int is compared
        // with 1, so 1 gives true and 0 gives false.
        providerVo.setAllowBookmark(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        // Must sit between allowBookmark and categorySelectOnly, as it does in write; a shift here
        // would misread every later value.
        providerVo.setIcon(IconSpeciality$$Parcelable.read(parcel, identityMap));
        providerVo.setCategorySelectOnly(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        // The flag int is read first, and the long is read only when that flag is not negative.
        providerVo.setOrderWeight(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        providerVo.setSubCategoryId(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        providerVo.setShowEmployeesPickFilter(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        providerVo.setType(parcel.readString());
        providerVo.setTitle(parcel.readString());
        providerVo.setUrl(parcel.readString());
        providerVo.setAnthemCode(parcel.readString());
        providerVo.setClientFacingName(parcel.readString());
        providerVo.setBrowseType(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        providerVo.setCustomSpecialtyTypingAllowed(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        providerVo.setAllowRatings(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        providerVo.setAllowRecommendation(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        providerVo.setPlaceholderText(PlaceHolderSpeciality$$Parcelable.read(parcel, identityMap));
        providerVo.setIconUrl(parcel.readString());
        providerVo.setSpecialtySelectionAllowed(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
        // Also records the instance under the identity from the stream. The result has no DAO
        // session and no cached inner list.
        identityMap.put(identity, providerVo);
        return providerVo;
    }

}
