/*
 * Flattens a CommuterLinkedAccountStatus into an Android Parcel and rebuilds it for Parceler,
 * using the class's public getters and setters. Each instance is written as an identity int,
 * followed by isLinked, torteVelFlow, isDynamicLinkable and siteAccountId. Both Boolean fields are
 * nullable, so each takes one int marker plus, when non-null, a second int holding 1 or 0.
 * writeToParcel and createFromParcel each start their own IdentityCollection and call the static
 * write and read.
 */
package com.fenrimex.android.network.models.response.commuter;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CommuterLinkedAccountStatus$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus> {
  private com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus commuterLinkedAccountStatus;

  /**
   * Rebuilds a wrapper by reading one status from the parcel with a fresh IdentityCollection.
   */
  public static final Parcelable.Creator<CommuterLinkedAccountStatus$$Parcelable> CREATOR =
      new Creator<CommuterLinkedAccountStatus$$Parcelable>() {
        @SuppressWarnings({
          "unchecked"
        }) public CommuterLinkedAccountStatus$$Parcelable createFromParcel(Parcel parcel$$2) {
          return new CommuterLinkedAccountStatus$$Parcelable(read(parcel$$2,
              new IdentityCollection()));
        }

        @SuppressWarnings({
          "unchecked"
        }) public CommuterLinkedAccountStatus$$Parcelable[] newArray(int size) {
          return new CommuterLinkedAccountStatus$$Parcelable[size];
        }
      };

  public CommuterLinkedAccountStatus$$Parcelable(
      com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus commuterLinkedAccountStatus$$2) {
    commuterLinkedAccountStatus = commuterLinkedAccountStatus$$2;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * With a new IdentityCollection per call, back-references can only occur among objects written
   * in this one call.
   */
  @Override public void writeToParcel(Parcel parcel$$1, int flags) {
    write(commuterLinkedAccountStatus,
        parcel$$1, flags, new IdentityCollection());
  }

  /**
   * Writes one status, or only its id when identityMap$$1 already holds the instance.
   */
  public static void write(
      com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus commuterLinkedAccountStatus$$1,
      Parcel parcel$$2, int flags, IdentityCollection identityMap$$1) {
    int identity$$2 = identityMap$$1.getKey(commuterLinkedAccountStatus$$1);
    if (identity$$2 != -1) {
      parcel$$2.writeInt(identity$$2);
    } else {
      // put registers the instance and returns the id that precedes its fields.
      parcel$$2.writeInt(identityMap$$1.put(commuterLinkedAccountStatus$$1));
      // A null Boolean writes only -1; a non-null one writes 1 and then 1 or 0. Example: isLinked
      // true gives ints 1, 1; false gives 1, 0; null gives a single -1.
      if (commuterLinkedAccountStatus$$1.getIsLinked() == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(1);
        parcel$$2.writeInt(commuterLinkedAccountStatus$$1.getIsLinked() ? 1 : 0);
      }
      // The order is isLinked, torteVelFlow, isDynamicLinkable, siteAccountId, and read() follows
      // the same order.
      parcel$$2.writeString(commuterLinkedAccountStatus$$1.getTorteVelFlow());
      // Uses the same two-int encoding as isLinked, so read() must apply the same marker check at
      // this position.
      if (commuterLinkedAccountStatus$$1.getIsDynamicLinkable() == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(1);
        parcel$$2.writeInt(commuterLinkedAccountStatus$$1.getIsDynamicLinkable() ? 1 : 0);
      }
      parcel$$2.writeString(commuterLinkedAccountStatus$$1.getSiteAccountId());
    }
  }

  @SuppressWarnings({
    "unchecked"
  }) public static com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus read(
      Parcel parcel$$3, IdentityCollection identityMap$$2) {
    // The leading id decides whether a new record follows or the instance was already read.
    int identity$$3 = parcel$$3.readInt();
    // A mapped id returns the earlier instance; a reserved id belongs to an instance still being
    // built and ends in ParcelerRuntimeException.
    if (identityMap$$2.containsKey(identity$$3)) {
      if (identityMap$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap$$2.get(identity$$3);
    }
    // The empty instance occupies a reserved slot while its fields are read.
    int mapId$9 = identityMap$$2.reserve();
    com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus commuterLinkedAccountStatus$$3 =
        new com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus();
    identityMap$$2.put(mapId$9, commuterLinkedAccountStatus$$3);
    Boolean Boolean$;
    // A negative marker means null and no value int follows; otherwise a second int is read, and
    // only 1 counts as true.
    if (parcel$$3.readInt() < 0) {
      Boolean$ = null;
    } else {
      Boolean$ = parcel$$3.readInt() == 1;
    }
    commuterLinkedAccountStatus$$3.setIsLinked(Boolean$);
    commuterLinkedAccountStatus$$3.setTorteVelFlow(parcel$$3.readString());
    Boolean Boolean$$1;
    if (parcel$$3.readInt() < 0) {
      Boolean$$1 = null;
    } else {
      Boolean$$1 = parcel$$3.readInt() == 1;
    }
    commuterLinkedAccountStatus$$3.setIsDynamicLinkable(Boolean$$1);
    commuterLinkedAccountStatus$$3.setSiteAccountId(parcel$$3.readString());
    // Registers the finished instance under the parcel's id so later references with that id
    // resolve to it.
    identityMap$$2.put(identity$$3, commuterLinkedAccountStatus$$3);
    return commuterLinkedAccountStatus$$3;
  }

  /**
   * Returns the wrapped status, either the one passed in or the one rebuilt by createFromParcel.
   */
  @Override public com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus getParcel() {
    return commuterLinkedAccountStatus;
  }
}
