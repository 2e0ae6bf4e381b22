/*
 * Wraps an EmpEmailErrorResponse for Parcel transport with the same identity-key scheme as the
 * other wrappers: the first occurrence writes a new key and then its fields, and a repeat writes
 * only the key. The nullable Boolean flag is encoded as a presence int followed by a 0 or 1 int.
 * The four strings follow in a fixed order. writeToParcel and createFromParcel each start a fresh
 * IdentityCollection before delegating to the static write and read.
 */
package com.fenrimex.android.network.models.response.verifyemail;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class EmpEmailErrorResponse$$Parcelable
    implements android.os.Parcelable, ParcelWrapper<EmpEmailErrorResponse>
{

  private EmpEmailErrorResponse empEmailErrorResponse;
  public static final Parcelable.Creator<EmpEmailErrorResponse$$Parcelable> CREATOR = new Creator<EmpEmailErrorResponse$$Parcelable>() {


    @Override
    public EmpEmailErrorResponse$$Parcelable createFromParcel(Parcel parcel) {
      return new EmpEmailErrorResponse$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public EmpEmailErrorResponse$$Parcelable[] newArray(int size) {
      return new EmpEmailErrorResponse$$Parcelable[size];
    }
  };

  public EmpEmailErrorResponse$$Parcelable(EmpEmailErrorResponse empEmailErrorResponse) {
    this.empEmailErrorResponse = empEmailErrorResponse;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    // A fresh collection per call means keys are unique only within this one parcelled record.
    write(empEmailErrorResponse, parcel, flags, new IdentityCollection());
  }

  public static void write(EmpEmailErrorResponse empEmailErrorResponse, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey returns -1 for an instance not yet written; any other value is emitted alone as a
    // back-reference.
    int identity = identityMap.getKey(empEmailErrorResponse);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      parcel.writeInt(identityMap.put(empEmailErrorResponse));
      // Tri-state encoding: null writes only -1, true writes 1 then 1, and false writes 1 then 0,
      // so the record is one or two ints long before the strings.
      if (empEmailErrorResponse.getIsEmployee() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(empEmailErrorResponse.getIsEmployee() == true ? 1 : 0);
      }
      parcel.writeString(empEmailErrorResponse.getOldEmail());
      parcel.writeString(empEmailErrorResponse.getNewEmail());
      parcel.writeString(empEmailErrorResponse.getMessage());
      parcel.writeString(empEmailErrorResponse.getUserName());
    }
  }

  public static EmpEmailErrorResponse read(Parcel parcel, IdentityCollection identityMap) {
    EmpEmailErrorResponse empEmailErrorResponse;
    int identity = parcel.readInt();
    // A known key returns the existing object, unless its slot is still only reserved, which
    // signals a loop.
    if (identityMap.containsKey(identity)) {
      // A reserved but not yet filled entry means the object graph refers back to itself.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (EmpEmailErrorResponse) identityMap.get(identity);
    } else {
      // Filling the reserved slot right away keeps it from reading as reserved while the fields
      // are consumed.
      int id = identityMap.reserve();
      empEmailErrorResponse = new EmpEmailErrorResponse();
      identityMap.put(id, empEmailErrorResponse);
      // The marker is read first; a negative marker gives null, and otherwise the next int
      // decides, with 1 giving true and any other value giving false. The strings then follow in
      // the same order write used.
      empEmailErrorResponse.setIsEmployee(parcel.readInt() < 0 ? null : parcel.readInt() == 1);
      empEmailErrorResponse.setOldEmail(parcel.readString());
      empEmailErrorResponse.setNewEmail(parcel.readString());
      empEmailErrorResponse.setMessage(parcel.readString());
      empEmailErrorResponse.setUserName(parcel.readString());
    }
    // Also stores the object under the key read from the stream, so later back-references resolve
    // to it.
    identityMap.put(identity, empEmailErrorResponse);
    return empEmailErrorResponse;
  }

  @Override
  public EmpEmailErrorResponse getParcel() {
    return empEmailErrorResponse;
  }

}
