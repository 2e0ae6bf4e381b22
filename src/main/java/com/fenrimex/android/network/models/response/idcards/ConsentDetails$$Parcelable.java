/*
 * Wraps a ConsentDetails so it can travel through an Android Parcel, using Parceler's
 * IdentityCollection so that an instance met twice in one pass is written once and afterwards only
 * referenced by its integer id. writeToParcel and CREATOR each start a fresh identity map and hand
 * off to the static write and read, which other wrappers can also call with a shared map when this
 * object is nested. write emits the id and then the fields in a fixed order, and read must consume
 * them in exactly that order. The fields are reached reflectively by name through InjectionUtil
 * rather than through the getters and setters.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class ConsentDetails$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.ConsentDetails>
{

  /**
   * The wrapped instance; getParcel returns it unchanged and writeToParcel serializes it.
   */
  private com.fenrimex.android.network.models.response.idcards.ConsentDetails consentDetails;

  public static final ConsentDetails$$Parcelable.Creator<ConsentDetails$$Parcelable> CREATOR = new Creator<ConsentDetails$$Parcelable>() {
    @Override
    public ConsentDetails$$Parcelable createFromParcel(Parcel parcel) {
      // A new IdentityCollection per top-level read means ids only have meaning within this one
      // parcel pass.
      return new ConsentDetails$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public ConsentDetails$$Parcelable[] newArray(int size) {
      return new ConsentDetails$$Parcelable[size];
    }
  };

  public ConsentDetails$$Parcelable(com.fenrimex.android.network.models.response.idcards.ConsentDetails consentDetails) {
    this.consentDetails = consentDetails;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(consentDetails, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.idcards.ConsentDetails consentDetails, Parcel parcel, int flags, IdentityCollection identityMap) {
    // getKey gives -1 for an instance not yet written in this pass; any other value means it was
    // already written, so only its id goes out and read will hand back the earlier instance.
    int identity = identityMap.getKey(consentDetails);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      // put registers the instance and assigns its id before any field is written, so the id
      // always precedes the fields in the parcel.
      identity = identityMap.put(consentDetails);
      parcel.writeInt(identity);
      // The order of these writes is the wire format, from carrierAccountID through promptText,
      // and read repeats it line for line. The string names must equal the private field names in
      // ConsentDetails, or the reflective lookup fails at run time rather than at compile time.
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "carrierAccountID"));
      parcel.writeLong(InjectionUtil.getField(long.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentID"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "carrierName"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "contactID"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentSubHeading"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentStatus"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentHeading"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentAcceptButtonText"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentURL"));
      // position goes over as a plain int, so an unset value of -1 comes back as -1.
      parcel.writeInt(InjectionUtil.getField(int.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "position"));
      parcel.writeString(InjectionUtil.getField(java.lang.String.class, com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "promptText"));
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.fenrimex.android.network.models.response.idcards.ConsentDetails getParcel() {
    return consentDetails;
  }

  public static com.fenrimex.android.network.models.response.idcards.ConsentDetails read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known id means this instance was already built earlier in the pass, so it is returned
    // instead of building a second copy.
    if (identityMap.containsKey(identity)) {
      // A slot that is still only reserved has no finished object to return, so deserialization
      // stops with an exception instead of handing back nothing.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue. "+
            " This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.fenrimex.android.network.models.response.idcards.ConsentDetails) identityMap.get(identity));
    }
    // The new instance is put into the map before any of its fields are read, so it is already
    // registered while its fields are being filled.
    int key = identityMap.reserve();
    com.fenrimex.android.network.models.response.idcards.ConsentDetails consentDetails = new com.fenrimex.android.network.models.response.idcards.ConsentDetails();
    identityMap.put(key, consentDetails);
    // Each readX consumes the next value, so a single type or order mismatch with write shifts
    // every later field onto the wrong data.
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "carrierAccountID", parcel.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentID", parcel.readLong());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "carrierName", parcel.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "contactID", parcel.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentSubHeading", parcel.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentStatus", parcel.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentHeading", parcel.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentAcceptButtonText", parcel.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "consentURL", parcel.readString());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "position", parcel.readInt());
    InjectionUtil.setField(com.fenrimex.android.network.models.response.idcards.ConsentDetails.class, consentDetails, "promptText", parcel.readString());
    // The instance is also stored under the id that came from the parcel, which is the value later
    // references to it carry.
    identityMap.put(identity, consentDetails);
    return consentDetails;
  }
}
