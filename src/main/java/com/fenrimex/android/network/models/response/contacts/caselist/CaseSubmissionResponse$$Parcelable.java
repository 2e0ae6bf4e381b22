/*
 * Carries a CaseSubmissionResponse across an Android Parcel as an identity id followed by
 * caseNumber, origin, the ticket-created flag and ticketId. writeToParcel and CREATOR each begin
 * with a new IdentityCollection, so ids are only meaningful within one parcel. write and read form
 * a pair that must list the fields in the same sequence. If a field is added on one side and not
 * the other, every value after it shifts.
 */
package com.fenrimex.android.network.models.response.contacts.caselist;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CaseSubmissionResponse$$Parcelable implements Parcelable, ParcelWrapper<CaseSubmissionResponse> {
    private CaseSubmissionResponse caseSubmissionResponse$$0;

    public CaseSubmissionResponse$$Parcelable(CaseSubmissionResponse caseSubmissionResponse$$2) {
        caseSubmissionResponse$$0 = caseSubmissionResponse$$2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(caseSubmissionResponse$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * For a new instance the stream is: id, caseNumber, origin, flag, ticketId. Three strings and
     * two ints are written. Writing the same instance again into one map adds only its existing
     * id.
     */
    public static void write(CaseSubmissionResponse caseSubmissionResponse$$1, Parcel parcel$$0, int flags, IdentityCollection identityMap$$0) {
        int identity$$0 = identityMap$$0.getKey(caseSubmissionResponse$$1);
        if (identity$$0 != -1) {
            parcel$$0.writeInt(identity$$0);
        } else {
            parcel$$0.writeInt(identityMap$$0.put(caseSubmissionResponse$$1));
            parcel$$0.writeString(caseSubmissionResponse$$1.getCaseNumber());
            parcel$$0.writeString(caseSubmissionResponse$$1.getOrigin());
            // The flag becomes the int 1 for true and 0 for false.
            parcel$$0.writeInt(caseSubmissionResponse$$1.isTicketCreateStatus() ? 1 : 0);
            parcel$$0.writeString(caseSubmissionResponse$$1.getTicketId());
        }
    }

    public static CaseSubmissionResponse read(Parcel parcel$$1, IdentityCollection identityMap$$1) {
        int id$$1 = parcel$$1.readInt();
        // A reserved id means the object at that id is still being filled in further up the call
        // chain, so returning it would hand out a half-built instance; the code throws instead.
        if (identityMap$$1.containsKey(id$$1)) {
            if (identityMap$$1.isReserved(id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (CaseSubmissionResponse) identityMap$$1.get(id$$1);
        }
        // The reservation is put into the map before the fields are read, which is what makes the
        // reserved check above catch a loop.
        int reservation$$0 = identityMap$$1.reserve();
        CaseSubmissionResponse caseSubmissionResponse$$1 = new CaseSubmissionResponse();
        identityMap$$1.put(reservation$$0, caseSubmissionResponse$$1);
        caseSubmissionResponse$$1.setCaseNumber(parcel$$1.readString());
        caseSubmissionResponse$$1.setOrigin(parcel$$1.readString());
        // The flag is read back as true only when the int equals 1.
        caseSubmissionResponse$$1.setTicketCreateStatus(parcel$$1.readInt() == 1);
        caseSubmissionResponse$$1.setTicketId(parcel$$1.readString());
        // Putting the object under the id from the stream lets later back-references with that id
        // return this instance.
        identityMap$$1.put(id$$1, caseSubmissionResponse$$1);
        return caseSubmissionResponse$$1;
    }

    @Override
    public CaseSubmissionResponse getParcel() {
        return caseSubmissionResponse$$0;
    }

    public static final Parcelable.Creator<CaseSubmissionResponse$$Parcelable> CREATOR = new Parcelable.Creator<CaseSubmissionResponse$$Parcelable>() {
        @Override
        public CaseSubmissionResponse$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new CaseSubmissionResponse$$Parcelable(CaseSubmissionResponse$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public CaseSubmissionResponse$$Parcelable[] newArray(int size) {
            return new CaseSubmissionResponse$$Parcelable[size];
        }
    };
}
