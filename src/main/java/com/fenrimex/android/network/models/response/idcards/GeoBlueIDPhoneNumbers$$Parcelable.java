/*
 * Wraps a GeoBlueIDPhoneNumbers so Android can move it in a Parcel as an int identity followed by
 * the within-US and outside-US strings. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and hand off to the static write and read. Both must keep the same field
 * order, because a Parcel is read back by position.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class GeoBlueIDPhoneNumbers$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.GeoBlueIDPhoneNumbers> {

	private GeoBlueIDPhoneNumbers geoBlueIDPhoneNumbers$$0;

	/**
	 * Stores the given instance without copying it, so changes made to that object before writing
	 * show up in the Parcel.
	 */
	public GeoBlueIDPhoneNumbers$$Parcelable(GeoBlueIDPhoneNumbers geoBlueIDPhoneNumbers$$2) {
		geoBlueIDPhoneNumbers$$0 = geoBlueIDPhoneNumbers$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$2, int flags) {
		// Each call gets a fresh IdentityCollection, so identities never carry over between separate
		// writeToParcel calls.
		write(geoBlueIDPhoneNumbers$$0, parcel$$2, flags, new IdentityCollection());
	}

	/**
	 * An instance this collection has already seen is written as its id alone. Otherwise put
	 * assigns a new id: if it returns 3, the parcel gets 3, then withinUs, then outsideUs.
	 */
	public static void write(GeoBlueIDPhoneNumbers geoBlueIDPhoneNumbers$$1, Parcel parcel$$2, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(geoBlueIDPhoneNumbers$$1);
		if (identity$$0 != -1) {
			parcel$$2.writeInt(identity$$0);
		} else {
			parcel$$2.writeInt(identityMap$$0.put(geoBlueIDPhoneNumbers$$1));
			parcel$$2.writeString(geoBlueIDPhoneNumbers$$1.getWithinUs());
			parcel$$2.writeString(geoBlueIDPhoneNumbers$$1.getOutsideUs());
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public GeoBlueIDPhoneNumbers getParcel() {
		return geoBlueIDPhoneNumbers$$0;
	}

	public static final Parcelable.Creator<GeoBlueIDPhoneNumbers$$Parcelable> CREATOR = new Creator<GeoBlueIDPhoneNumbers$$Parcelable>() {

		@Override
		public GeoBlueIDPhoneNumbers$$Parcelable[] newArray(int size) {
			return new GeoBlueIDPhoneNumbers$$Parcelable[size];
		}

		@SuppressWarnings("unchecked")
		@Override
		public GeoBlueIDPhoneNumbers$$Parcelable createFromParcel(Parcel parcel$$2) {
			// Android calls CREATOR to rebuild the wrapper; read supplies the model object, and
			// getParcel later unwraps it.
			return new GeoBlueIDPhoneNumbers$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}

	};

	/**
	 * Reads the identity first. A finished id returns the shared instance without reading any
	 * strings, while a reserved id means that instance is still being built, so the read fails.
	 */
	public static GeoBlueIDPhoneNumbers read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			} else {
				return ((GeoBlueIDPhoneNumbers) identityMap$$1.get(identity$$1));
			}
		} else {
			// The new object is registered under a reserved id before its fields are read, then
			// stored under the parcel's id, so later back-references in the same collection
			// resolve to it.
			int realId$$1 = identityMap$$1.reserve();
			GeoBlueIDPhoneNumbers geoBlueIDPhoneNumbers$$3 = new GeoBlueIDPhoneNumbers();
			identityMap$$1.put(realId$$1, geoBlueIDPhoneNumbers$$3);
			geoBlueIDPhoneNumbers$$3.setWithinUs(parcel$$3.readString());
			geoBlueIDPhoneNumbers$$3.setOutsideUs(parcel$$3.readString());
			identityMap$$1.put(identity$$1, geoBlueIDPhoneNumbers$$3);
			return geoBlueIDPhoneNumbers$$3;
		}
	}

}
