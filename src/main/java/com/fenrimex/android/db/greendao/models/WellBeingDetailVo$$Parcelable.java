/*
 * Carries a WellBeingDetailVo across an Android Parcel by writing its fields in a fixed order and
 * reading them back in that same order. The write and read steps each share one IdentityCollection
 * for a whole object graph. The first time an object is met, it gets a new key that is written
 * ahead of its fields; a later meeting writes only that key, so shared references come back as one
 * instance. Nested contacts, access details, video entries and ratings go through their own
 * wrappers with the same collection. Any change to the field order in write must be matched
 * exactly in read.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.provider.Ratings$$Parcelable;
import com.fenrimex.android.ui.Video.CommonVideoData;
import com.fenrimex.android.ui.Video.CommonVideoData$$Parcelable;
import com.fenrimex.android.ui.perks.v2.model.VendorAccess$$Parcelable;
import com.fenrimex.android.ui.perks.v2.model.VendorContact;
import com.fenrimex.android.ui.perks.v2.model.VendorContact$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WellBeingDetailVo$$Parcelable
        implements Parcelable, ParcelWrapper<WellBeingDetailVo>
{

    /**
     * The wrapped instance, which is either the one passed to the constructor or the one rebuilt
     * by CREATOR; writeToParcel serializes it and getParcel returns it.
     */
    private WellBeingDetailVo wellBeingDetailVo$$5;

    /**
     * Android calls this to rebuild the wrapper, and each call starts a fresh IdentityCollection
     * so keys from different parcels never mix.
     */
    public static final Creator<WellBeingDetailVo$$Parcelable> CREATOR = new Creator<WellBeingDetailVo$$Parcelable>()
    {

        public WellBeingDetailVo$$Parcelable createFromParcel(Parcel parcel)
        {
            return new WellBeingDetailVo$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public WellBeingDetailVo$$Parcelable[] newArray(int i)
        {
            return new WellBeingDetailVo$$Parcelable[i];
        }
    };

    public WellBeingDetailVo$$Parcelable(WellBeingDetailVo wellBeingDetailVo$$5)
    {
        this.wellBeingDetailVo$$5 = wellBeingDetailVo$$5;
    }

    /**
     * Reads the object's key first, then returns the already-built instance or builds a new one
     * field by field, in exactly the order write used.
     */
    public static WellBeingDetailVo read(Parcel parcel, IdentityCollection parcelIdentityMap)
    {
        int i = parcel.readInt();
        // A known key means the writer already sent this object and wrote only its key here, so
        // nothing more is read for it.
        if(parcelIdentityMap.containsKey(i))
        {
            // A key that is reserved but not yet filled means the object is still being built
            // higher up the call stack, so it cannot be returned.
            if(parcelIdentityMap.isReserved(i))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (WellBeingDetailVo)parcelIdentityMap.get(i);
        }
        // The empty object is registered before any field is read, so a nested read that meets the
        // same key gets this instance instead of looping.
        int j = parcelIdentityMap.reserve();
        WellBeingDetailVo dealVo = new WellBeingDetailVo();
        parcelIdentityMap.put(j, dealVo);

        dealVo.setCardImage(parcel.readString());
        // a negative marker means null, otherwise the value follows as 1 or 0
        int ssoEnabledMarker = parcel.readInt();
        dealVo.setIsSSOEnabled(ssoEnabledMarker < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        dealVo.setPxDescription(parcel.readString());
        dealVo.setProgramCategories(parcel.readString());
        dealVo.setPxAppDescription(parcel.readString());
        dealVo.setSearchTags(parcel.readString());
        dealVo.setVendorWebsite(parcel.readString());
        dealVo.setVendorId(parcel.readString());
        dealVo.setActionTitleNotInstalled(parcel.readString());

        // A size of -1 means a null list, while 0 gives an empty list; for example, a size of 2
        // reads two VendorContact entries back to back.
        int contactsSize = parcel.readInt();
        List<VendorContact> contacts = contactsSize < 0 ? null : new ArrayList<VendorContact>(contactsSize);
        if (contactsSize >= 0)
            for (int i2 = 0; i2 < contactsSize; i2++) {
                contacts.add(VendorContact$$Parcelable.read(parcel, parcelIdentityMap));
            }

        dealVo.setVendorContact(contacts);
        dealVo.setVendorName(parcel.readString());
        dealVo.setTileLogo(parcel.readString());
        dealVo.setPlayStoreLink(parcel.readString());
        dealVo.setTitleTagline(parcel.readString());
        dealVo.setActionTitleInstalled(parcel.readString());
        dealVo.setVendorAccess(VendorAccess$$Parcelable.read(parcel, parcelIdentityMap));
        dealVo.setPxProgramMedia(parcel.readString());
        dealVo.setPxBannerImg(parcel.readString());
        dealVo.setAndroidUrlScheme(parcel.readString());

        // This uses the same size convention as the contact list: -1 means null, and otherwise
        // that many CommonVideoData entries follow.
        int mediaArraySize = parcel.readInt();
        List<CommonVideoData> mediaArray = mediaArraySize < 0 ? null : new ArrayList<CommonVideoData>(mediaArraySize);
        if (mediaArraySize >= 0)
            for (int i3 = 0; i3 < mediaArraySize; i3++) {
                mediaArray.add(CommonVideoData$$Parcelable.read(parcel, parcelIdentityMap));
            }

        dealVo.setDesktopMediaArray(mediaArray);
        dealVo.setVendorLogoUrl(parcel.readString());
        dealVo.setVendorDescription(parcel.readString());
        dealVo.setIconUrl(parcel.readString());
        dealVo.setPlanRating(Ratings$$Parcelable.read(parcel, parcelIdentityMap));


        // The object is stored again under the key that came from the parcel, so later references
        // to that key resolve to this instance.
        parcelIdentityMap.put(i, dealVo);
        return dealVo;
    }

    /**
     * The flags value i is not used here except to pass it on to every nested wrapper's write.
     */
    public static void write(WellBeingDetailVo dealVo, Parcel parcel, int i, IdentityCollection parcelIdentityMap)
    {
        int i2 = parcelIdentityMap.getKey(dealVo);
        // getKey returns -1 for an object not yet written, so any other value means only the key
        // is sent.
        if(i2 != -1)
        {
            parcel.writeInt(i2);
        } else
        {
            parcel.writeInt(parcelIdentityMap.put(dealVo));
            parcel.writeString(dealVo.getCardImage());
            // Null is written as the single int -1; true is written as 1 then 1, and false as 1
            // then 0.
            if (dealVo.getIsSSOEnabled()==null){
                parcel.writeInt(-1);
            }
            else {
                parcel.writeInt(1);
                parcel.writeInt(dealVo.getIsSSOEnabled()?1:0);
            }
            parcel.writeString(dealVo.getPxDescription());
            parcel.writeString(dealVo.getProgramCategories());
            parcel.writeString(dealVo.getPxAppDescription());
            parcel.writeString(dealVo.getSearchTags());
            parcel.writeString(dealVo.getVendorWebsite());
            parcel.writeString(dealVo.getVendorId());
            parcel.writeString(dealVo.getActionTitleNotInstalled());

            // A null list is written as size -1 with no elements, which read turns back into null
            // rather than an empty list.
            if (dealVo.getVendorContact() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(dealVo.getVendorContact().size());

                // The loop body is empty; each element is written in the update clause after
                // next(), in list order.
                for (Iterator contactIterator = dealVo.getVendorContact().iterator(); contactIterator.hasNext(); VendorContact$$Parcelable.write((VendorContact) contactIterator.next(), parcel, i, parcelIdentityMap)) {
                }
            }


            parcel.writeString(dealVo.getVendorName());
            parcel.writeString(dealVo.getTileLogo());
            parcel.writeString(dealVo.getPlayStoreLink());
            parcel.writeString(dealVo.getTitleTagline());
            parcel.writeString(dealVo.getActionTitleInstalled());
            VendorAccess$$Parcelable.write(dealVo.getVendorAccess(), parcel, i, parcelIdentityMap);
            parcel.writeString(dealVo.getPxProgramMedia());
            parcel.writeString(dealVo.getPxBannerImg());
            parcel.writeString(dealVo.getAndroidUrlScheme());

            // This uses the same null-or-size encoding as the contact list, followed by each video
            // entry in order.
            if (dealVo.getDesktopMediaArray() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(dealVo.getDesktopMediaArray().size());

                for (Iterator mediaIterator = dealVo.getDesktopMediaArray().iterator(); mediaIterator.hasNext(); CommonVideoData$$Parcelable.write((CommonVideoData) mediaIterator.next(), parcel, i, parcelIdentityMap)) {
                }
            }

            parcel.writeString(dealVo.getVendorLogoUrl());
            parcel.writeString(dealVo.getVendorDescription());
            parcel.writeString(dealVo.getIconUrl());
            Ratings$$Parcelable.write(dealVo.getPlanRating(), parcel, i, parcelIdentityMap);
        }
    }

    /**
     * Returns 0 because no special contents, such as file descriptors, are flagged for this
     * parcel.
     */
    public int describeContents()
    {
        return 0;
    }

    /**
     * Each call uses a new IdentityCollection, so instances are shared only within this one write.
     */
    public void writeToParcel(Parcel parcel, int i)
    {
        write(wellBeingDetailVo$$5, parcel, i, new IdentityCollection());
    }

    public WellBeingDetailVo getParcel()
    {
        return wellBeingDetailVo$$5;
    }

}
