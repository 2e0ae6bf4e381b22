/*
 * Wraps an OEDataResponse for Android parcelling in Parceler's identity-tracked format. write
 * emits a handle, then the size of openEnrollmentsData (or -1 for null) and each
 * OEPlanCategoryItemResponse through that class's wrapper, and read consumes the same sequence.
 * Unlike a constructor-built type, the response is created empty and registered before its list is
 * read, then filled through its setter. The IdentityCollection is shared with nested item reads
 * and writes, so repeated objects in one parcel become handle references.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OEDataResponse$$Parcelable implements Parcelable, ParcelWrapper<OEDataResponse> {

    public static final Creator<OEDataResponse$$Parcelable> CREATOR = new Creator<OEDataResponse$$Parcelable>() {
        @Override
        public OEDataResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new OEDataResponse$$Parcelable(OEDataResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }
            @Override
            public OEDataResponse$$Parcelable[] newArray(int size) {
            return new OEDataResponse$$Parcelable[size];
        }
    };

    private OEDataResponse oEDataResponse;


    public OEDataResponse$$Parcelable(OEDataResponse response) {
        this.oEDataResponse = response;
    }

    /**
     * Returns the instance already registered for this handle, or builds a new one from the
     * parcel.
     */
    public static OEDataResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity;
        OEDataResponse response;
        if (identityMap.containsKey(identity = parcel.readInt())) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            response = (OEDataResponse) identityMap.get(identity);
        } else {
            // holds the reserved handle first, then the list size
            int number;
            // Registering the new, still-empty response under the reserved handle before reading
            // the items lets an item that refers back to it resolve to this instance instead of
            // failing the loop check.
            identityMap.put(number = identityMap.reserve(), response = new OEDataResponse());
            Object list = null;
            // The same variable now holds the list size; -1 leaves the list null, and 0 gives an
            // empty list.
            if ((number = parcel.readInt()) >= 0) {
                list = new ArrayList();

                for (int index = 0; index < number; ++index) {
                    ((List) list).add(OEPlanCategoryItemResponse$$Parcelable.read(parcel, identityMap));
                }
            }

            response.setOpenEnrollmentsData((List) list);
            // Also maps the handle read from the stream so later references in this parcel return
            // this same object.
            identityMap.put(identity, response);
        }

        return response;
    }

    public static void write(OEDataResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        int existingHandle;
        if ((existingHandle = identityMap.getKey(response)) != -1) {
            parcel.writeInt(existingHandle);
        } else {
            // put assigns and returns a new handle, which must precede the contents so read can
            // register it.
            parcel.writeInt(identityMap.put(response));
            if (response.getOpenEnrollmentsData() == null) {
                // -1 marks a null list; for example, a two-item list is written as 2 followed by
                // two nested item records.
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(response.getOpenEnrollmentsData().size());
                Iterator iterator = response.getOpenEnrollmentsData().iterator();

                while (iterator.hasNext()) {
                    OEPlanCategoryItemResponse item = (OEPlanCategoryItemResponse) iterator.next();
                    OEPlanCategoryItemResponse$$Parcelable.write(item, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OEDataResponse getParcel() {
        return this.oEDataResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(this.oEDataResponse, parcel, flags, new IdentityCollection());
    }
}
