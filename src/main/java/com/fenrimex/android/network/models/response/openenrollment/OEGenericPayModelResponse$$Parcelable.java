/*
 * Copies an OEGenericPayModelResponse into and out of an Android Parcel by reading and writing its
 * private fields through InjectionUtil, so the model needs no accessors for them. write emits an
 * identity number, then eleven strings and the cost detail list in a fixed order, and read
 * consumes them in exactly that order; adding, removing or reordering a field means changing both
 * methods together. One IdentityCollection is passed down into OEMDVLabelModelResponse$$Parcelable
 * for the list items, so an instance that appears twice in one parcel is written once and read
 * back as one object.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.List;

public class OEGenericPayModelResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse>
{

    /**
     * The model this wrapper holds: set by the constructor, serialized by writeToParcel and
     * returned unchanged by getParcel.
     */
    private com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse genericPayModelResponse;
    /**
     * Android rebuilds the wrapper through this exact public static field. Each top-level read
     * starts with a new IdentityCollection, so nothing is shared between separate parcels.
     */
    public final static Parcelable.Creator<OEGenericPayModelResponse$$Parcelable> CREATOR = new Parcelable.Creator<OEGenericPayModelResponse$$Parcelable>() {


        public OEGenericPayModelResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new OEGenericPayModelResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public OEGenericPayModelResponse$$Parcelable[] newArray(int size) {
            return new OEGenericPayModelResponse$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Wraps a model for writing; the CREATOR path passes in the model that read has just rebuilt.
     */
    public OEGenericPayModelResponse$$Parcelable(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse response) {
        genericPayModelResponse = response;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors; only strings, ints and nested
        // values are written.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A fresh IdentityCollection for each top-level write numbers instances from scratch,
        // matching the fresh one createFromParcel uses for reading.
        write(genericPayModelResponse, parcel, flags, new IdentityCollection());
    }

    /**
     * Writes one model and shares identityMap with the caller, so nested and repeated instances
     * are numbered consistently across the whole parcel.
     */
    public static void write(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey gives -1 for an instance not yet written to this parcel; any other value is the
        // number it was given earlier.
        int identityMapHash = identityMap.getKey(response);
        if ((identityMapHash != -1)) {
            // The instance was already written, so only its number goes out, and read resolves
            // that number to the object it built the first time. If two parents share one
            // instance, the second occurrence costs a single int.
            parcel .writeInt(identityMapHash);
        }  else {
            // put assigns the next number and records the instance before its fields are written,
            // so a reference back to it from inside its own list is written as just that number.
            parcel .writeInt(identityMap.put(response));
            // Field names are passed to InjectionUtil as strings, so renaming a field in the model
            // without updating these strings fails at run time, not at compile time.
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "inNet" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "detailIn" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "cost" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "detailOn" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "max" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "spent" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "detailValue" ));
            // A null list is written as -1 so that read can restore null. An empty list writes 0
            // and comes back as an empty ArrayList.
            if ((InjectionUtil.getField(new InjectionUtil.GenericType<List<com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse>>()
            , com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "costDetailsArray" )) == null) {
                parcel .writeInt(-1);
            }  else {
                parcel .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse>>()
                , com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "costDetailsArray" ).size());
                // Each item goes through the label wrapper with the same identityMap and flags, so
                // a label instance repeated across lists is also shared.
                for (com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse labelModelResponse : InjectionUtil.getField(new InjectionUtil.GenericType<List<com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse>>()
                , com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "costDetailsArray" )) {
                    com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse$$Parcelable.write(labelModelResponse, parcel, flags, identityMap);
                }
            }
            // These four strings come after the list in the stream, and read takes them from this
            // same position.
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "type" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "value" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "detailCost" ));
            parcel .writeString(InjectionUtil.getField(String.class, com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "outOfNet" ));
        }
    }

    /**
     * Rebuilds one model from the bytes that write produced, using identityMap to turn a repeated
     * number back into the same object.
     */
    public static com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse read(Parcel parcel, IdentityCollection identityMap) {
        com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse response;
        int identity = parcel .readInt();
        // A number seen before names either an instance still being built, which is an error, or a
        // finished one, which is returned as is without reading any more bytes.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            } else {
                return (com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse) identityMap.get((identity));
            }
        }
        // The model is created with its no-argument constructor and stored under the reserved key
        // before any field is read. A nested item that points back to it therefore gets the partly
        // filled object instead of the loop error.
        int reserved = identityMap.reserve();
        response = new com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse();
        identityMap.put(reserved, response);
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "inNet" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "detailIn" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "cost" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "detailOn" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "max" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "spent" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "detailValue" , parcel .readString());
        // A negative count restores null. A count of 2 reads exactly two label entries, and each
        // of them may itself be only a back-reference number.
        int count = parcel .readInt();
        java.util.ArrayList<com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse> list = null;
        if ((count < 0)) {
             list = null;
        }  else {
             // The list is presized to count because the number of items is known in advance.
             list = new java.util.ArrayList<com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse>(count);
             for (int i = 0; (i < count); i++) {
                  com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse labelModelResponse;
                 labelModelResponse = com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse$$Parcelable.read(parcel, identityMap);
                 list .add(labelModelResponse);
            }
        }
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "costDetailsArray" , list);
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "type" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "value" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "detailCost" , parcel .readString());
        InjectionUtil.setField(com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse.class, response, "outOfNet" , parcel .readString());
        // Also files the model under the number read from the parcel; later occurrences of that
        // number look it up there.
        identityMap.put(identity, response);
        return response;
    }

    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OEGenericPayModelResponse getParcel() {
        return genericPayModelResponse;
    }

}
