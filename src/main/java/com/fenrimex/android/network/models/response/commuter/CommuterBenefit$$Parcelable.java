/*
 * Flattens a CommuterBenefit into an Android Parcel and rebuilds it for Parceler. Unlike the
 * getter-based wrappers, write and read reach the private fields through InjectionUtil by field
 * name, so each string such as "isLinked" or "balance" must match a field declared in
 * CommuterBenefit. For each instance, the stream holds an identity int, then isLinked, beginDate,
 * balance, endDate, maxContribution, type and providerName, and read() must consume them in
 * exactly that order. writeToParcel and createFromParcel each start their own IdentityCollection.
 */
package com.fenrimex.android.network.models.response.commuter;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CommuterBenefit$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.commuter.CommuterBenefit> {
  private com.fenrimex.android.network.models.response.commuter.CommuterBenefit commuterBenefit;

  /**
   * Builds the wrapper from a parcel by calling read with a new IdentityCollection.
   */
  public static final Parcelable.Creator<CommuterBenefit$$Parcelable> CREATOR =
      new Creator<CommuterBenefit$$Parcelable>() {
        @SuppressWarnings({
          "unchecked"
        }) public CommuterBenefit$$Parcelable createFromParcel(Parcel parcel$$2) {
          return new CommuterBenefit$$Parcelable(read(parcel$$2,
              new IdentityCollection()));
        }

        @SuppressWarnings({
          "unchecked"
        }) public CommuterBenefit$$Parcelable[] newArray(int size) {
          return new CommuterBenefit$$Parcelable[size];
        }
      };

  /**
   * Wraps an existing instance; writeToParcel later serialises whatever this field holds.
   */
  public CommuterBenefit$$Parcelable(
      com.fenrimex.android.network.models.response.commuter.CommuterBenefit commuterBenefit$$2) {
    commuterBenefit = commuterBenefit$$2;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel$$1, int flags) {
    write(commuterBenefit, parcel$$1, flags,
        new IdentityCollection());
  }

  /**
   * Writes one instance; an instance already present in identityMap$$1 is written as its id alone.
   */
  public static void write(
      com.fenrimex.android.network.models.response.commuter.CommuterBenefit commuterBenefit$$1, Parcel parcel$$2, int flags,
      IdentityCollection identityMap$$1) {
    int identity$$2 = identityMap$$1.getKey(commuterBenefit$$1);
    // getKey returns -1 for an unseen instance, which takes the else branch and writes the full
    // record.
    if (identity$$2 != -1) {
      parcel$$2.writeInt(identity$$2);
    } else {
      // The id from put comes first so read() can tell a new record from a back-reference.
      parcel$$2.writeInt(identityMap$$1.put(commuterBenefit$$1));
      // The primitive boolean is stored as an int, 1 for true and 0 for false.
      parcel$$2.writeInt(InjectionUtil.getField(boolean.class, CommuterBenefit.class, commuterBenefit$$1, "isLinked")
          ? 1
          : 0);
      parcel$$2.writeString(InjectionUtil.getField(String.class, CommuterBenefit.class, commuterBenefit$$1, "beginDate"));
      // Nullable Double: a -1 marker stands for null, otherwise 1 and then the value follow.
      // Example: a balance of 12.5 writes 1 then 12.5, while null writes only -1 and no double.
      if (InjectionUtil.getField(Double.class, CommuterBenefit.class, commuterBenefit$$1, "balance") == null) {
        parcel$$2.writeInt(-1);
      } else {
        parcel$$2.writeInt(1);
        parcel$$2.writeDouble(InjectionUtil.getField(Double.class, CommuterBenefit.class, commuterBenefit$$1, "balance"));
      }
      parcel$$2.writeString(InjectionUtil.getField(String.class, CommuterBenefit.class, commuterBenefit$$1, "endDate"));
      parcel$$2.writeString(InjectionUtil.getField(String.class, CommuterBenefit.class, commuterBenefit$$1, "maxContribution"));
      // type is a primitive int and is written as is, with no null marker.
      parcel$$2.writeInt(InjectionUtil.getField(int.class, CommuterBenefit.class, commuterBenefit$$1, "type"));
      parcel$$2.writeString(InjectionUtil.getField(String.class, CommuterBenefit.class, commuterBenefit$$1, "providerName"));
    }
  }

  /**
   * Reads one instance in the field order write() used, returning the earlier instance when the
   * leading id is already mapped.
   */
  @SuppressWarnings({
    "unchecked"
  }) public static com.fenrimex.android.network.models.response.commuter.CommuterBenefit read(
      Parcel parcel$$3, IdentityCollection identityMap$$2) {
    int identity$$3 = parcel$$3.readInt();
    // A known id means the instance was already read with this map; a reserved id means it is
    // still being built, and read() refuses it with ParcelerRuntimeException.
    if (identityMap$$2.containsKey(identity$$3)) {
      if (identityMap$$2.isReserved(identity$$3)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap$$2.get(identity$$3);
    }
    // The new instance is placed in a reserved slot before its fields are filled.
    int mapId$9 = identityMap$$2.reserve();
    com.fenrimex.android.network.models.response.commuter.CommuterBenefit commuterBenefit$$3 =
        new com.fenrimex.android.network.models.response.commuter.CommuterBenefit();
    identityMap$$2.put(mapId$9, commuterBenefit$$3);
    boolean boolean$;
    // Only the value 1 reads as true; write() emits only 1 or 0 here.
    boolean$ = parcel$$3.readInt() == 1;
    // setField assigns the private field named by the string, bypassing CommuterBenefit's setters;
    // a field renamed in CommuterBenefit without updating this string no longer matches.
    InjectionUtil.setField(com.fenrimex.android.network.models.response.commuter.CommuterBenefit.class,
        commuterBenefit$$3, "isLinked", boolean$);
    InjectionUtil.setField(com.fenrimex.android.network.models.response.commuter.CommuterBenefit.class,
        commuterBenefit$$3, "beginDate", parcel$$3.readString());
    Double Double$;
    // Any negative marker yields null, matching the -1 write() emits for a null balance; a
    // non-negative marker means a double follows.
    if (parcel$$3.readInt() < 0) {
      Double$ = null;
    } else {
      Double$ = parcel$$3.readDouble();
    }
    InjectionUtil.setField(com.fenrimex.android.network.models.response.commuter.CommuterBenefit.class,
        commuterBenefit$$3, "balance", Double$);
    InjectionUtil.setField(com.fenrimex.android.network.models.response.commuter.CommuterBenefit.class,
        commuterBenefit$$3, "endDate", parcel$$3.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.commuter.CommuterBenefit.class,
        commuterBenefit$$3, "maxContribution", parcel$$3.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.commuter.CommuterBenefit.class,
        commuterBenefit$$3, "type", parcel$$3.readInt());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.commuter.CommuterBenefit.class,
        commuterBenefit$$3, "providerName", parcel$$3.readString());
    // Stores the instance under the parcel's id so later back-references to it resolve.
    identityMap$$2.put(identity$$3, commuterBenefit$$3);
    return commuterBenefit$$3;
  }

  /**
   * Returns the wrapped benefit, either the one passed to the constructor or the one rebuilt by
   * createFromParcel.
   */
  @Override public com.fenrimex.android.network.models.response.commuter.CommuterBenefit getParcel() {
    return commuterBenefit;
  }
}
