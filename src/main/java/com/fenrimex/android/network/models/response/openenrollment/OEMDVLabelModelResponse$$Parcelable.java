/*
 * Copies an OEMDVLabelModelResponse to and from a Parcel through its getters and setters. write
 * emits an identity number, the cost value, the label name, the cost map as a count followed by
 * key and value pairs, and finally the frequency. read creates the model first, registers it, and
 * sets each field as it consumes the same sequence. The IdentityCollection passed in by the pay
 * model wrapper lets a label repeated in one parcel be restored as one shared instance.
 */
package com.fenrimex.android.network.models.response.openenrollment;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.MapsUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.HashMap;
import java.util.Map;

public class OEMDVLabelModelResponse$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse>
{

    private com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse labelModelResponse;
    public final static Parcelable.Creator<OEMDVLabelModelResponse$$Parcelable> CREATOR = new Parcelable.Creator<OEMDVLabelModelResponse$$Parcelable>() {


        public OEMDVLabelModelResponse$$Parcelable createFromParcel(Parcel parcel) {
            return new OEMDVLabelModelResponse$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public OEMDVLabelModelResponse$$Parcelable[] newArray(int size) {
            return new OEMDVLabelModelResponse$$Parcelable[size] ;
        }

    }
    ;

    public OEMDVLabelModelResponse$$Parcelable(com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse response) {
        labelModelResponse = response;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A top-level write gets its own IdentityCollection; nested writes from
        // OEGenericPayModelResponse$$Parcelable reuse the caller's.
        write(labelModelResponse, parcel, flags, new IdentityCollection());
    }

    public static void write(com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse response, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this label is new to the parcel; any other value is written alone as a
        // back-reference.
        int identityMapHash = identityMap.getKey(response);
        if ((identityMapHash != -1)) {
            parcel .writeInt(identityMapHash);
        }  else {
            parcel .writeInt(identityMap.put(response));
            parcel .writeString(response .getOeCostVal());
            parcel .writeString(response .getLabelName());
            // A null map writes -1. Otherwise the entry count comes first, then each key directly
            // followed by its value, so a two-entry map is written as 2, key1, value1, key2,
            // value2.
            if ((response .getOeCostObj() == null)) {
                parcel .writeInt(-1);
            }  else {
                parcel .writeInt(response .getOeCostObj().size());
                // Entries come out in the map's iteration order, and read puts them back by key,
                // so the contents match even if the order differs.
                for (Map.Entry<String, String> entry : response .getOeCostObj().entrySet()) {
                    parcel .writeString(entry .getKey());
                    parcel .writeString(entry .getValue());
                }
            }
            parcel .writeString(response .getOeFrequency());
        }
    }

    public static com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse read(Parcel parcel, IdentityCollection identityMap) {
        com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse response;
        int identity = parcel .readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory." );
            } else {
                return (com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse) identityMap.get((identity));
            }
        }
        // The model is created and placed under the reserved key before its fields are read, which
        // its no-argument constructor allows.
        int reserved = identityMap.reserve();
        response = new com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse();
        identityMap.put(reserved, response);
        String oeCostVal = parcel .readString();
        response .setOeCostVal(oeCostVal);
        String labelName = parcel .readString();
        response .setLabelName(labelName);
        HashMap<String, String> map = null;
        int count = parcel .readInt();
        if ((count < 0)) {
             map = null;
        }  else {
             // MapsUtil sizes the map from count so that count entries fit; a negative count
             // leaves the field null.
             map = new HashMap<String, String>(MapsUtil.initialHashMapCapacity(count));
             for (int i = 0; (i < count); i++) {
                  String value;
                  String key;
                 key = parcel .readString();
                 value = parcel .readString();
                 map .put(key, value);
            }
        }
        response .setOeCostObj(map);
        String oeFrequency = parcel .readString();
        response .setOeFrequency(oeFrequency);
        // Records the label under the number from the parcel so that later back-references resolve
        // to it.
        identityMap.put(identity, response);
        return response;
    }

    @Override
    public com.fenrimex.android.network.models.response.openenrollment.OEMDVLabelModelResponse getParcel() {
        return labelModelResponse;
    }

}
