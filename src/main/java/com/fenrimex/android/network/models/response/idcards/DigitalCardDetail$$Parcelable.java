/*
 * Flattens a DigitalCardDetail into an Android Parcel and back by handing each nested plan-detail
 * and card-info object to its own generated wrapper, all sharing one IdentityCollection. Because
 * the map is shared across the nested calls, an object reachable through two fields, such as one
 * IdCardPlanDetail held in two plan slots, is written once and restored as one shared instance.
 * The order of calls in write defines the layout that read consumes.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class DigitalCardDetail$$Parcelable
    implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.DigitalCardDetail>
{

  /**
   * The wrapped instance that getParcel returns and writeToParcel serializes.
   */
  private com.fenrimex.android.network.models.response.idcards.DigitalCardDetail digitalCardDetail;

  public static final DigitalCardDetail$$Parcelable.Creator<DigitalCardDetail$$Parcelable> CREATOR = new Creator<DigitalCardDetail$$Parcelable>() {
    @Override
    public DigitalCardDetail$$Parcelable createFromParcel(Parcel parcel) {
      return new DigitalCardDetail$$Parcelable(read(parcel, new IdentityCollection()));
    }

    @Override
    public DigitalCardDetail$$Parcelable[] newArray(int size) {
      return new DigitalCardDetail$$Parcelable[size];
    }
  };

  public DigitalCardDetail$$Parcelable(com.fenrimex.android.network.models.response.idcards.DigitalCardDetail digitalCardDetail) {
    this.digitalCardDetail = digitalCardDetail;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    write(digitalCardDetail, parcel, flags, new IdentityCollection());
  }

  public static void write(com.fenrimex.android.network.models.response.idcards.DigitalCardDetail digitalCardDetail, Parcel parcel, int flags, IdentityCollection identityMap) {
    // -1 means this instance is new in the pass; any other value is an earlier id and nothing more
    // is written for it.
    int identity = identityMap.getKey(digitalCardDetail);
    if (identity != -1) {
      parcel.writeInt(identity);
    } else {
      identity = identityMap.put(digitalCardDetail);
      parcel.writeInt(identity);
      // The nested objects and the flag are written in a fixed order, and each nested write
      // appends its own id and fields inline at this point. read must follow the same sequence, so
      // adding a field means changing both methods in step.
      CignaIdCardPlanDetail$$Parcelable.write(digitalCardDetail.getCignaPlanDetails(), parcel, flags, identityMap);
      CardInfo$$Parcelable.write(digitalCardDetail.getCardInfo(), parcel, flags, identityMap);
      IdCardPlanDetail$$Parcelable.write(digitalCardDetail.getUhcPlanDetails(), parcel, flags, identityMap);
      // The boolean travels as an int: true becomes 1, false becomes 0.
      parcel.writeInt(digitalCardDetail.isEnableCardModification() ? 1 : 0);
      IdCardPlanDetail$$Parcelable.write(digitalCardDetail.getAnthemPlanDetails(), parcel, flags, identityMap);
      HighmarkIdCardPlanDetail$$Parcelable.write(digitalCardDetail.getHighmarkDetails(), parcel, flags, identityMap);
      IdCardPlanDetail$$Parcelable.write(digitalCardDetail.getEmpirePlanDetails(), parcel, flags, identityMap);
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public com.fenrimex.android.network.models.response.idcards.DigitalCardDetail getParcel() {
    return digitalCardDetail;
  }

  public static com.fenrimex.android.network.models.response.idcards.DigitalCardDetail read(Parcel parcel, IdentityCollection identityMap) {
    int identity = parcel.readInt();
    // A known id returns the instance already rebuilt, which keeps shared nested objects shared
    // after reading.
    if (identityMap.containsKey(identity)) {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException(
            "An instance loop was detected whild building Parcelable and deseralization cannot continue. "+
            " This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return ((com.fenrimex.android.network.models.response.idcards.DigitalCardDetail) identityMap.get(identity));
    }
    int key = identityMap.reserve();
    com.fenrimex.android.network.models.response.idcards.DigitalCardDetail digitalCardDetail = new com.fenrimex.android.network.models.response.idcards.DigitalCardDetail();
    // Registering the new object before the nested reads means it is already in the shared map
    // while the nested wrappers read.
    identityMap.put(key, digitalCardDetail);
    // This sequence mirrors write exactly: cigna plan, card info, uhc plan, flag, anthem plan,
    // highmark, empire plan.
    digitalCardDetail.setCignaPlanDetails(CignaIdCardPlanDetail$$Parcelable.read(parcel, identityMap));
    digitalCardDetail.setCardInfo(CardInfo$$Parcelable.read(parcel, identityMap));
    digitalCardDetail.setUhcPlanDetails(IdCardPlanDetail$$Parcelable.read(parcel, identityMap));
    // Only the value 1 reads as true; 0 or any other int reads as false.
    digitalCardDetail.setEnableCardModification(((parcel.readInt()) == 1));
    digitalCardDetail.setAnthemPlanDetails(IdCardPlanDetail$$Parcelable.read(parcel, identityMap));
    digitalCardDetail.setHighmarkDetails(HighmarkIdCardPlanDetail$$Parcelable.read(parcel, identityMap));
    digitalCardDetail.setEmpirePlanDetails(IdCardPlanDetail$$Parcelable.read(parcel, identityMap));
    // The object is also stored under the id read from the parcel, so later references to that id
    // resolve to it.
    identityMap.put(identity, digitalCardDetail);
    return digitalCardDetail;
  }
}
