/*
 * Wraps an OEGenericCategoryPlansResponse for Android parcelling in Parceler's identity-tracked
 * format. The wrapped class exposes almost no setters or getters, so the private fields are read
 * and written by name through InjectionUtil. write emits a handle, five strings, an optional
 * orderWeight, the details list, title, and then the perks list, and read consumes exactly that
 * sequence. The nested OEGenericPayModelResponse and OEPerksDetailResponse records go through
 * their own wrappers and share the same IdentityCollection, so a repeated object within one parcel
 * is written once and then referenced by its handle.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OEGenericCategoryPlansResponse$$Parcelable implements Parcelable, ParcelWrapper<OEGenericCategoryPlansResponse> {

    public static final Creator<OEGenericCategoryPlansResponse$$Parcelable> CREATOR = new Creator<OEGenericCategoryPlansResponse$$Parcelable>() {
        @Override
        public OEGenericCategoryPlansResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new OEGenericCategoryPlansResponse$$Parcelable(OEGenericCategoryPlansResponse$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public OEGenericCategoryPlansResponse$$Parcelable[] newArray(int size) {
            return new OEGenericCategoryPlansResponse$$Parcelable[size];
        }
    };
    private OEGenericCategoryPlansResponse oEGenericCategoryPlansResponse;


    public OEGenericCategoryPlansResponse$$Parcelable(OEGenericCategoryPlansResponse response) {
        this.oEGenericCategoryPlansResponse = response;
    }

    /**
     * Returns the instance already built for a known handle, or creates one and fills its fields
     * from the parcel.
     */
    public static OEGenericCategoryPlansResponse read(Parcel parcel, IdentityCollection identityMap) {
        int identity;
        OEGenericCategoryPlansResponse response;
        if (identityMap.containsKey(identity = parcel.readInt())) {
            // A handle that is reserved but not yet filled means a nested record points back to an
            // object still being built.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }

            response = (OEGenericCategoryPlansResponse) identityMap.get(identity);
        } else {
            // holds the reserved handle first, then each list size
            int number;
            // The new, still-empty response is registered under the reserved handle before its
            // nested lists are read, so a back-reference from a detail or perk resolves to it.
            identityMap.put(number = identityMap.reserve(), response = new OEGenericCategoryPlansResponse());
            // Fields are set by name through reflection, so renaming a field in the model breaks
            // parcelling at runtime rather than at compile time.
            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "planSubType", parcel.readString());
            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "planSummary", parcel.readString());
            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "planLogoUrl", parcel.readString());
            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "planName", parcel.readString());
            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "preSignedUrl", parcel.readString());
            Object orderWeight = null;
            // One int marks presence: -1 for null, otherwise a value int follows. For example, a
            // weight of 5 is stored as 1 then 5, and null as just -1.
            if (parcel.readInt() >= 0) {
                orderWeight = parcel.readInt();
            }

            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "orderWeight", orderWeight);
            Object list = null;
            // The variable now holds the details size; -1 leaves details null and 0 gives an empty
            // list.
            if ((number = parcel.readInt()) >= 0) {
                list = new ArrayList();

                for (int index = 0; index < number; ++index) {
                    ((ArrayList) list).add(OEGenericPayModelResponse$$Parcelable.read(parcel, identityMap));
                }
            }

            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "details", list);
            // title sits between the two lists in the stream, matching the order in which write
            // emits it.
            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "title", parcel.readString());
            list = null;
            // The variable is reused for the perks list size, with the same -1-means-null rule.
            if ((number = parcel.readInt()) >= 0) {
                list = new ArrayList();

                for (int index = 0; index < number; ++index) {
                    ((ArrayList) list).add(OEPerksDetailResponse$$Parcelable.read(parcel, identityMap));
                }
            }

            InjectionUtil.setField(OEGenericCategoryPlansResponse.class, response, "perks", list);
            // Maps the handle read from the stream as well, so later references to it in this
            // parcel return this object.
            identityMap.put(identity, response);
        }

        return response;
    }

    public static void write(OEGenericCategoryPlansResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        int existingHandle;
        // getKey returns -1 for an object not yet written in this parcel; otherwise only its
        // existing handle is emitted.
        if ((existingHandle = identityMap.getKey(response)) != -1) {
            parcel.writeInt(existingHandle);
        } else {
            // The new handle must come first so read can register the object before it reads the
            // fields.
            parcel.writeInt(identityMap.put(response));
            // The strings are written in the order planSubType, planSummary, planLogoUrl,
            // planName, preSignedUrl, and read expects exactly this order.
            parcel.writeString(InjectionUtil.getField(String.class, OEGenericCategoryPlansResponse.class, response, "planSubType"));
            parcel.writeString(InjectionUtil.getField(String.class, OEGenericCategoryPlansResponse.class, response, "planSummary"));
            parcel.writeString(InjectionUtil.getField(String.class, OEGenericCategoryPlansResponse.class, response, "planLogoUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, OEGenericCategoryPlansResponse.class, response, "planName"));
            parcel.writeString(InjectionUtil.getField(String.class, OEGenericCategoryPlansResponse.class, response, "preSignedUrl"));
            if (InjectionUtil.getField(Integer.class, OEGenericCategoryPlansResponse.class, response, "orderWeight") == null) {
                parcel.writeInt(-1);
            } else {
                // The marker 1 tells read that a value int follows; its value is not otherwise
                // used.
                parcel.writeInt(1);
                parcel.writeInt(((Integer) InjectionUtil.getField(Integer.class, OEGenericCategoryPlansResponse.class, response, "orderWeight")).intValue());
            }

            // A null details list is written as -1; otherwise the size comes first, then each
            // record through its wrapper. For example, two details give 2 followed by two nested
            // records.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<>(),
                    OEGenericCategoryPlansResponse.class, response, "details") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType<>(),
                        OEGenericCategoryPlansResponse.class, response, "details")).size());
                Iterator detailsIterator = ((List) InjectionUtil.getField(new InjectionUtil.GenericType<>(),
                        OEGenericCategoryPlansResponse.class, response, "details")).iterator();

                while (detailsIterator.hasNext()) {
                    OEGenericPayModelResponse detail = (OEGenericPayModelResponse) detailsIterator.next();
                    OEGenericPayModelResponse$$Parcelable.write(detail, parcel, flags, identityMap);
                }
            }

            // title is written between the two lists so the stream order matches read.
            parcel.writeString(InjectionUtil.getField(String.class, OEGenericCategoryPlansResponse.class, response, "title"));
            // perks follows the same size-then-records layout, with -1 for null.
            if (InjectionUtil.getField(new InjectionUtil.GenericType<>(),
                    OEGenericCategoryPlansResponse.class, response, "perks") == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(((List) InjectionUtil.getField(new InjectionUtil.GenericType<>(), OEGenericCategoryPlansResponse.class, response, "perks")).size());
                Iterator perksIterator = ((List) InjectionUtil.getField(new InjectionUtil.
                        GenericType<>(), OEGenericCategoryPlansResponse.class, response, "perks")).iterator();

                while (perksIterator.hasNext()) {
                    OEPerksDetailResponse perk = (OEPerksDetailResponse) perksIterator.next();
                    OEPerksDetailResponse$$Parcelable.write(perk, parcel, flags, identityMap);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public OEGenericCategoryPlansResponse getParcel() {
        return this.oEGenericCategoryPlansResponse;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so handles only refer back
        // within this one parcel.
        write(this.oEGenericCategoryPlansResponse, parcel, flags, new IdentityCollection());
    }
}
