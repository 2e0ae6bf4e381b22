/*
 * Wraps an AdditionalInfo so Android can carry it through a Parcel, with Parceler's
 * IdentityCollection recording which instances have been handled. writeToParcel and the CREATOR's
 * createFromParcel each create a new IdentityCollection and then call the static write and read.
 * write emits an identity int followed by ten strings, and read must consume them in exactly the
 * same order. The static methods accept an existing map, so a caller parceling a larger graph can
 * pass its own map and keep identities consistent across objects.
 */
package com.fenrimex.android.network.models.response.provider;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class AdditionalInfo$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.provider.AdditionalInfo>
{

  private com.fenrimex.android.network.models.response.provider.AdditionalInfo additionalInfo;

  public AdditionalInfo$$Parcelable(com.fenrimex.android.network.models.response.provider.AdditionalInfo info) {
    additionalInfo = info;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel, int flags) {
    // Each top-level parcel gets its own identity map, so keys written here match only the map
    // built during reading.
    write(additionalInfo, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.provider.AdditionalInfo info, android.os.Parcel parcel, int flags, IdentityCollection identityMap) {
    // A result other than -1 means this instance was already written in this parcel, so only its
    // key is written and the fields are skipped.
    int identity = identityMap.getKey(info);
    if ((identity != -1)) {
      parcel.writeInt(identity);
    } else {
      // The key from put is written first; read uses it to register the rebuilt object under the
      // same number.
      parcel.writeInt(identityMap.put(info));
      // Parcel strings carry no field names, so these ten writes and the ten reads in read must
      // stay in the same order. Moving one side alone would shift every later value into the wrong
      // field. Null strings pass through writeString and come back as null.
      parcel.writeString(info.getProviderInfoLastModifiedDate());
      parcel.writeString(info.getSendACorrectionHeading());
      parcel.writeString(info.getDisclaimerDetailHeading());
      parcel.writeString(info.getStateDisclaimerHtml());
      parcel.writeString(info.getDisclaimerDetailDesc());
      parcel.writeString(info.getStateDisclaimer());
      parcel.writeString(info.getDisclaimerHtml());
      parcel.writeString(info.getDisclaimer());
      parcel.writeString(info.getStateDisclaimerTitle());
      parcel.writeString(info.getSendACorrectionText());
    }
  }

  @Override
  public com.fenrimex.android.network.models.response.provider.AdditionalInfo getParcel() {
    return additionalInfo;
  }

  public static final android.os.Parcelable.Creator<com.fenrimex.android.network.models.response.provider.AdditionalInfo$$Parcelable> CREATOR = new android.os.Parcelable.Creator<com.fenrimex.android.network.models.response.provider.AdditionalInfo$$Parcelable>() {


    @Override
    public com.fenrimex.android.network.models.response.provider.AdditionalInfo$$Parcelable createFromParcel(android.os.Parcel parcel) {
      return new com.fenrimex.android.network.models.response.provider.AdditionalInfo$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public com.fenrimex.android.network.models.response.provider.AdditionalInfo$$Parcelable[] newArray(int size) {
      return new com.fenrimex.android.network.models.response.provider.AdditionalInfo$$Parcelable[size];
    }

  };

  @Override
  public int describeContents() {
    return 0;
  }

  public static com.fenrimex.android.network.models.response.provider.AdditionalInfo read(android.os.Parcel parcel, IdentityCollection identityMap) {
    final int identity = parcel.readInt();
    // A known key returns the instance already rebuilt for that key instead of reading fields
    // again.
    if (identityMap.containsKey(identity)) {
      // A reserved entry means that instance is still being filled, and returning it would hand
      // back a partly built object, so reading stops with an exception.
      if(identityMap.isReserved(identity)) throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      return (com.fenrimex.android.network.models.response.provider.AdditionalInfo) identityMap.get(identity);
    } else {
      final com.fenrimex.android.network.models.response.provider.AdditionalInfo info;
      // The empty instance is stored under a reservation before its fields are read, so a
      // self-reference during reading is detected by the check above.
      final int reservation = identityMap.reserve();
      info = new com.fenrimex.android.network.models.response.provider.AdditionalInfo();
      identityMap.put(reservation, info);

      {
        // These calls read the strings in the order write produced them.
        info.setProviderInfoLastModifiedDate(parcel.readString());
        info.setSendACorrectionHeading(parcel.readString());
        info.setDisclaimerDetailHeading(parcel.readString());
        info.setStateDisclaimerHtml(parcel.readString());
        info.setDisclaimerDetailDesc(parcel.readString());
        info.setStateDisclaimer(parcel.readString());
        info.setDisclaimerHtml(parcel.readString());
        info.setDisclaimer(parcel.readString());
        info.setStateDisclaimerTitle(parcel.readString());
        info.setSendACorrectionText(parcel.readString());
      }
      // The instance is registered under the key read from the parcel, so later occurrences of
      // that key resolve to this object.
      identityMap.put(identity, info);
      return info;
    }
  }

}
