/*
 * Lets Android carry a HighmarkIdCardPlanDetail in a Parcel by writing an int identity and then
 * nine strings, and rebuilds it with read. writeToParcel and CREATOR.createFromParcel each open
 * their own IdentityCollection and delegate to the static write and read. Those can also be called
 * with a shared collection, so a repeated instance is sent once and restored as one object. write
 * and read must list the strings in the same order, because Parcel reads them back by position.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HighmarkIdCardPlanDetail$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.HighmarkIdCardPlanDetail> {

	/**
	 * Wrapped instance: writeToParcel serializes it and getParcel returns it unchanged.
	 */
	private HighmarkIdCardPlanDetail highmarkIdCardPlanDetail$$0;

	public HighmarkIdCardPlanDetail$$Parcelable(HighmarkIdCardPlanDetail highmarkIdCardPlanDetail$$2) {
		highmarkIdCardPlanDetail$$0 = highmarkIdCardPlanDetail$$2;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$2, int flags) {
		// Each call gets a fresh IdentityCollection, so identities never carry over between separate
		// writeToParcel calls.
		write(highmarkIdCardPlanDetail$$0, parcel$$2, flags, new IdentityCollection());
	}

	public static void write(HighmarkIdCardPlanDetail highmarkIdCardPlanDetail$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
		// getKey yields -1 for an instance not yet in this collection. Any other value means it
		// was written earlier, and only that id is emitted.
		int identity$$0 = identityMap$$0.getKey(highmarkIdCardPlanDetail$$1);
		if (identity$$0 != -1) {
			parcel$$2.writeInt(identity$$0);
		} else {
			// put registers the instance and returns its new id, which goes before the nine
			// strings. Adding or reordering a string here needs the same change in read.
			parcel$$2.writeInt(identityMap$$0.put(highmarkIdCardPlanDetail$$1));
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getNurseLinePhoneNumber());
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getBluesOnCallText());
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getMembers());
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getOtherAdmissions());
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getSubstanceAbuse());
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getSubText());
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getMentalHealth());
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getProviders());
			parcel$$2.writeString(highmarkIdCardPlanDetail$$1.getSubText2());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public HighmarkIdCardPlanDetail getParcel() {
		return highmarkIdCardPlanDetail$$0;
	}

	public static final Parcelable.Creator<HighmarkIdCardPlanDetail$$Parcelable> CREATOR = new Creator<HighmarkIdCardPlanDetail$$Parcelable>() {

		@Override
		public HighmarkIdCardPlanDetail$$Parcelable[] newArray(int size) {
			return new HighmarkIdCardPlanDetail$$Parcelable[size];
		}

		@SuppressWarnings("unchecked")
		@Override
		public HighmarkIdCardPlanDetail$$Parcelable createFromParcel(Parcel parcel$$2) {
			return new HighmarkIdCardPlanDetail$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

	};

	public static HighmarkIdCardPlanDetail read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// A reserved id marks an instance whose fields are still being read, so returning it
			// would hand out a half-built object; the read stops instead.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return ((HighmarkIdCardPlanDetail) identityMap$$1.get(identity$$1));
			}
		} else {
			// The new object is registered under a reserved id before its fields are read, and
			// afterwards under the id read from the parcel, so later back-references to that id
			// get this instance.
			int realId$$1 = identityMap$$1.reserve();
			HighmarkIdCardPlanDetail highmarkIdCardPlanDetail$$3 = new HighmarkIdCardPlanDetail();
			identityMap$$1.put(realId$$1, highmarkIdCardPlanDetail$$3);
			highmarkIdCardPlanDetail$$3.setNurseLinePhoneNumber(parcel$$3.readString());
			highmarkIdCardPlanDetail$$3.setBluesOnCallText(parcel$$3.readString());
			highmarkIdCardPlanDetail$$3.setMembers(parcel$$3.readString());
			highmarkIdCardPlanDetail$$3.setOtherAdmissions(parcel$$3.readString());
			highmarkIdCardPlanDetail$$3.setSubstanceAbuse(parcel$$3.readString());
			highmarkIdCardPlanDetail$$3.setSubText(parcel$$3.readString());
			highmarkIdCardPlanDetail$$3.setMentalHealth(parcel$$3.readString());
			highmarkIdCardPlanDetail$$3.setProviders(parcel$$3.readString());
			highmarkIdCardPlanDetail$$3.setSubText2(parcel$$3.readString());
			identityMap$$1.put(identity$$1, highmarkIdCardPlanDetail$$3);
			return highmarkIdCardPlanDetail$$3;
		}
	}

}
