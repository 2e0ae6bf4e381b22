/*
 * Carries a HealthPlanCodeDetail through an Android Parcel as an int identity followed by its plan
 * code and plan number strings. writeToParcel and CREATOR each use a new IdentityCollection and
 * defer to the static write and read. Those two must agree on field order, because the Parcel is
 * read back by position.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class HealthPlanCodeDetail$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.HealthPlanCodeDetail> {

	private HealthPlanCodeDetail healthPlanCodeDetail$$0;

	public HealthPlanCodeDetail$$Parcelable(HealthPlanCodeDetail healthPlanCodeDetail$$2) {
		healthPlanCodeDetail$$0 = healthPlanCodeDetail$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$2, int flags) {
		// Each call gets a fresh IdentityCollection, so identities never carry over between separate
		// writeToParcel calls.
		write(healthPlanCodeDetail$$0, parcel$$2, flags, new IdentityCollection());
	}

	/**
	 * When getKey finds the instance (any result but -1), only its id is written. Otherwise put
	 * assigns an id and the two strings follow, planCode before planNumber.
	 */
	public static void write(HealthPlanCodeDetail healthPlanCodeDetail$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(healthPlanCodeDetail$$1);
		if (identity$$0 != -1) {
			parcel$$2.writeInt(identity$$0);
		} else {
			parcel$$2.writeInt(identityMap$$0.put(healthPlanCodeDetail$$1));
			parcel$$2.writeString(healthPlanCodeDetail$$1.getPlanCode());
			parcel$$2.writeString(healthPlanCodeDetail$$1.getPlanNumber());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public HealthPlanCodeDetail getParcel() {
		return healthPlanCodeDetail$$0;
	}

	public static final Parcelable.Creator<HealthPlanCodeDetail$$Parcelable> CREATOR = new Creator<HealthPlanCodeDetail$$Parcelable>() {

		@Override
		public HealthPlanCodeDetail$$Parcelable[] newArray(int size) {
			return new HealthPlanCodeDetail$$Parcelable[size];
		}

		@SuppressWarnings("unchecked")
		@Override
		public HealthPlanCodeDetail$$Parcelable createFromParcel(Parcel parcel$$2) {
			// The detail rebuilt by read is held by the new wrapper so that getParcel can return
			// it.
			return new HealthPlanCodeDetail$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

	};

	/**
	 * Consumes the identity int first. A known, finished id returns the earlier instance and reads
	 * no strings. A reserved id throws, because that instance is unfinished. An unknown id builds
	 * a new object from the next two strings, which are stored under both the reserved id and the
	 * parcel's id.
	 */
	public static HealthPlanCodeDetail read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return ((HealthPlanCodeDetail) identityMap$$1.get(identity$$1));
			}
		} else {
			int realId$$1 = identityMap$$1.reserve();
			HealthPlanCodeDetail healthPlanCodeDetail$$3 = new HealthPlanCodeDetail();
			identityMap$$1.put(realId$$1, healthPlanCodeDetail$$3);
			healthPlanCodeDetail$$3.setPlanCode(parcel$$3.readString());
			healthPlanCodeDetail$$3.setPlanNumber(parcel$$3.readString());
			identityMap$$1.put(identity$$1, healthPlanCodeDetail$$3);
			return healthPlanCodeDetail$$3;
		}
	}

}
