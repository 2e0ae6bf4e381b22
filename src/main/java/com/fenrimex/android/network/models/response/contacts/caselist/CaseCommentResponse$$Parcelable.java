/*
 * Carries a CaseCommentResponse across an Android Parcel by writing its reply id and reply status
 * in a fixed order and rebuilding it in that same order. writeToParcel and CREATOR each start a
 * fresh IdentityCollection. write and read use it to emit an instance once and refer back to it by
 * id after that.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CaseCommentResponse$$Parcelable implements Parcelable, ParcelWrapper<CaseCommentResponse> {
    private CaseCommentResponse caseCommentResponse$$0;

    public CaseCommentResponse$$Parcelable(CaseCommentResponse caseCommentResponse$$2) {
        caseCommentResponse$$0 = caseCommentResponse$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(caseCommentResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * An instance already in the map is written as its id alone. A new one gets an id from put,
     * followed by replyId and the status flag, so read must consume exactly these values in this
     * order.
     */
    public static void write(CaseCommentResponse caseCommentResponse$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(caseCommentResponse$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(caseCommentResponse$$1));
            parcel$$0.writeString(caseCommentResponse$$1.getReplyId());
            // The boolean is written as the int 1 or 0.
            parcel$$0.writeInt(caseCommentResponse$$1.isReplyStatus() ? 1 : 0);
        }
    }

    public static CaseCommentResponse read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$1.readInt();
        // A known id is either a finished object, which is returned as is, or a reserved slot
        // whose object is still being built, which is rejected as a loop.
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CaseCommentResponse) identityMap$$1.get(id$$1);
        }
        // The object is registered under the reservation before its fields are read, so a nested
        // read of the same id hits the reserved check; the put under id then makes it reusable.
        int reservation$$0 = identityMap$$1.reserve();
        CaseCommentResponse caseCommentResponse$$1 = new CaseCommentResponse();
        identityMap$$1.put(reservation$$0, caseCommentResponse$$1);
        caseCommentResponse$$1.setReplyId(parcel$$1.readString());
        // Only 1 gives true; 0 or any other int gives false.
        caseCommentResponse$$1.setReplyStatus(parcel$$1.readInt() == 1);
        identityMap$$1.put(id$$1, caseCommentResponse$$1);
        return caseCommentResponse$$1;
    }

    @Override
    public CaseCommentResponse getParcel() {
        return caseCommentResponse$$0;
    }

    public static final Parcelable.Creator<CaseCommentResponse$$Parcelable> CREATOR = new Parcelable.Creator<CaseCommentResponse$$Parcelable>() {
        @Override
        public CaseCommentResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new CaseCommentResponse$$Parcelable(CaseCommentResponse$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public CaseCommentResponse$$Parcelable[] newArray(int size) {
            return new CaseCommentResponse$$Parcelable[size];
        }
    };
}
