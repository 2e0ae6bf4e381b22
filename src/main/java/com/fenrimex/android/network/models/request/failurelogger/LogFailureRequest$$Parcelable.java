/*
 * Lets a LogFailureRequest cross Android Parcel boundaries by wrapping it in a Parceler-based
 * Parcelable. writeToParcel passes the held instance to the static write with a fresh
 * IdentityCollection, and CREATOR rebuilds it through the static read with another fresh one. Each
 * record starts with an identity id, followed by the request string, a presence marker and value
 * for the nullable employee flag, and then the response, stack trace and message strings. read
 * must consume these in exactly this order. The identity map lets an instance seen again be stored
 * as a bare id instead of a second full record.
 */
package com.fenrimex.android.network.models.request.failurelogger;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LogFailureRequest$$Parcelable implements Parcelable, ParcelWrapper<LogFailureRequest> {

  /**
   * The wrapped instance, either the one given to the constructor or the one rebuilt by CREATOR.
   */
  private LogFailureRequest logFailureRequest$$0;

  public LogFailureRequest$$Parcelable(LogFailureRequest logFailureRequest) {
    logFailureRequest$$0 = logFailureRequest;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    LogFailureRequest$$Parcelable.write(logFailureRequest$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(LogFailureRequest logFailureRequest$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityMap$$0) {
    // getKey yields -1 when this instance has not been stored in the map during this write.
    int id$$0 = identityMap$$0.getKey(logFailureRequest$$1);
    // an instance already written is stored only by its id
    if (id$$0 != -1) {
      parcel$$1.writeInt(id$$0);
    } else {
      // The instance is registered before its fields are written, so any later reference to the
      // same object in this write becomes just this id.
      id$$0 = identityMap$$0.put(logFailureRequest$$1);
      parcel$$1.writeInt(id$$0);
      parcel$$1.writeString(logFailureRequest$$1.getApiRequest());
      // A Boolean needs a presence marker: null is written as -1 alone, true as 1 then 1, and
      // false as 1 then 0.
      if (logFailureRequest$$1.getIsEmployee() == null) {
        parcel$$1.writeInt(-1);
      } else {
        parcel$$1.writeInt(1);
        parcel$$1.writeInt(logFailureRequest$$1.getIsEmployee()?1:0);
      }
      // The three remaining strings follow the flag in this order, and read takes them back in the
      // same order.
      parcel$$1.writeString(logFailureRequest$$1.getApiResponse());
      parcel$$1.writeString(logFailureRequest$$1.getStackTrace());
      parcel$$1.writeString(logFailureRequest$$1.getMessage());
    }
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no special contents are reported.
    return 0;
  }

  @Override
  public LogFailureRequest getParcel() {
    return logFailureRequest$$0;
  }

  public static final Creator<LogFailureRequest$$Parcelable> CREATOR = new Creator<LogFailureRequest$$Parcelable>() {
    @Override
    public LogFailureRequest$$Parcelable createFromParcel(Parcel parcel$$2) {
      // Each top-level unparceling starts a new identity map, so ids only refer to objects inside
      // this one parcel.
      return new LogFailureRequest$$Parcelable(LogFailureRequest$$Parcelable.read(parcel$$2, new IdentityCollection()));
    }

    @Override
    public LogFailureRequest$$Parcelable[] newArray(int size) {
      return new LogFailureRequest$$Parcelable[size];
    }
  };

  public static LogFailureRequest read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
    int id$$1 = parcel$$3.readInt();
    // an id seen before refers to an instance that was already read or is still being built
    if (identityMap$$1.containsKey(id$$1)) {
      if (identityMap$$1.isReserved(id$$1)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LogFailureRequest) identityMap$$1.get(id$$1);
    }
    // Claims a slot in the identity map for the object that is about to be built.
    int id0 = identityMap$$1.reserve();
    LogFailureRequest logFailureRequest$$2;
    logFailureRequest$$2 = new LogFailureRequest();
    // Stores the empty instance under the reserved slot before any field is filled.
    identityMap$$1.put(id0, logFailureRequest$$2);
    logFailureRequest$$2.setApiRequest(parcel$$3.readString());
    Boolean value1 = null;
    // Any non-negative marker means a 1 or 0 follows; the -1 written for null leaves value1 null
    // and reads nothing more.
    int int1 = parcel$$3.readInt();
    if (int1 >= 0) {
      // Only 1 reads as true, matching the 1 or 0 that write stores.
      value1 = parcel$$3.readInt()==1;
    }
    logFailureRequest$$2.setIsEmployee(value1);
    logFailureRequest$$2.setApiResponse(parcel$$3.readString());
    logFailureRequest$$2.setStackTrace(parcel$$3.readString());
    logFailureRequest$$2.setMessage(parcel$$3.readString());
    // Also maps the id read from the parcel to this instance, so a later record carrying the same
    // id returns it through the early branch.
    identityMap$$1.put(id$$1, logFailureRequest$$2);
    return logFailureRequest$$2;
  }
}
