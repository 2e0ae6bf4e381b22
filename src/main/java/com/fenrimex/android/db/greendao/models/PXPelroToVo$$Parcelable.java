/*
 * Turns a PXPelroToVo into Android Parcel data and back. writeToParcel and the CREATOR each start
 * a fresh IdentityCollection and pass it to the static write and read. Because write and read are
 * public and static, they can also be called with a shared collection when this object is nested
 * inside another. write emits an identity int and then the fifteen fields. read rebuilds an
 * instance with the no-argument constructor and the setters, in the same order.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a PXPelroToVo so it can be put in a Bundle or Intent. write and read must handle
 * fields in exactly the same order. The parcel holds no field names, so a mismatch shifts every
 * later value into the wrong field.
 */
public class PXPelroToVo$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.PXPelroToVo> {

	/**
	 * The wrapped instance, held as given and returned as-is by getParcel.
	 */
	private com.fenrimex.android.db.greendao.models.PXPelroToVo pelroToVo;

	public PXPelroToVo$$Parcelable(com.fenrimex.android.db.greendao.models.PXPelroToVo pelroToVo$$2) {
		pelroToVo = pelroToVo$$2;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		write(pelroToVo, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.fenrimex.android.db.greendao.models.PXPelroToVo pelroToVo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		// getKey returns -1 for an object not yet written in this pass. Any other value means the
		// same instance was already written.
		int identity$$0 = identityMap$$0.getKey(pelroToVo$$1);
		if (identity$$0 != -1) {
			// A repeated reference writes only its identity number. An instance that appears twice
			// in one parcel is therefore stored once and read back as one object.
			parcel$$1.writeInt(identity$$0);
			return;
		}
		// put assigns the next identity number, and it is written first so that read can tell a
		// new instance from a back-reference.
		parcel$$1.writeInt(identityMap$$0.put(pelroToVo$$1));
		parcel$$1.writeString(pelroToVo$$1.getCode());
		parcel$$1.writeString(pelroToVo$$1.getNotes());
		parcel$$1.writeString(pelroToVo$$1.getCpQuoteId());
		parcel$$1.writeString(pelroToVo$$1.getBillingMethod());
		parcel$$1.writeString(pelroToVo$$1.getDescription());
		parcel$$1.writeString(pelroToVo$$1.getUrl());
		parcel$$1.writeString(pelroToVo$$1.getCarrierAccountId());
		parcel$$1.writeString(pelroToVo$$1.getSfdcPerkId());
		parcel$$1.writeString(pelroToVo$$1.getSfdcCarrierPlanId());
		parcel$$1.writeString(pelroToVo$$1.getSubType());
		parcel$$1.writeString(pelroToVo$$1.getSfdcAccountId());
		// id is a boxed Long, so a marker int comes first: -1 for null, or 1 followed by the long.
		// For example, id 42 writes 1 then 42, and null writes only -1.
		if (pelroToVo$$1.getId() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeLong(pelroToVo$$1.getId());
		}
		parcel$$1.writeString(pelroToVo$$1.getCarrierAccountName());
		parcel$$1.writeString(pelroToVo$$1.getProviderName());
		parcel$$1.writeString(pelroToVo$$1.getMobileDescription());
	}

	@Override
	public com.fenrimex.android.db.greendao.models.PXPelroToVo getParcel() {
		return pelroToVo;
	}

	public static final Parcelable.Creator<PXPelroToVo$$Parcelable> CREATOR = new Creator<PXPelroToVo$$Parcelable>() {
		@Override
		public PXPelroToVo$$Parcelable[] newArray(int size) {
			return new PXPelroToVo$$Parcelable[size];
		}

		@Override
		public PXPelroToVo$$Parcelable createFromParcel(Parcel parcel$$2) {
			// Each top-level read gets a fresh identity table, matching the fresh table that
			// writeToParcel used.
			return new PXPelroToVo$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}
	};

	public static com.fenrimex.android.db.greendao.models.PXPelroToVo read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		// A known identity means the object was either already read, in which case the same
		// instance is returned, or is still being built, which is a loop that cannot be resolved.
		if (identityMap$$1.containsKey(identity$$1)) {
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.fenrimex.android.db.greendao.models.PXPelroToVo) identityMap$$1.get(identity$$1);
		}
		// The instance is created and registered under the reserved key before any field is read,
		// so a back-reference met during the field reads finds a filled entry.
		int key$$2 = identityMap$$1.reserve();
		PXPelroToVo pelroToVo$$0 = new com.fenrimex.android.db.greendao.models.PXPelroToVo();
		identityMap$$1.put(key$$2, pelroToVo$$0);
		pelroToVo$$0.setCode(parcel$$3.readString());
		pelroToVo$$0.setNotes(parcel$$3.readString());
		pelroToVo$$0.setCpQuoteId(parcel$$3.readString());
		pelroToVo$$0.setBillingMethod(parcel$$3.readString());
		pelroToVo$$0.setDescription(parcel$$3.readString());
		pelroToVo$$0.setUrl(parcel$$3.readString());
		pelroToVo$$0.setCarrierAccountId(parcel$$3.readString());
		pelroToVo$$0.setSfdcPerkId(parcel$$3.readString());
		pelroToVo$$0.setSfdcCarrierPlanId(parcel$$3.readString());
		pelroToVo$$0.setSubType(parcel$$3.readString());
		pelroToVo$$0.setSfdcAccountId(parcel$$3.readString());
		// The marker int is read first, and only a non-negative marker is followed by a long,
		// mirroring write. Reading the long unconditionally would consume the bytes of the next
		// string.
		pelroToVo$$0.setId((parcel$$3.readInt() < 0) ? null : parcel$$3.readLong());
		pelroToVo$$0.setCarrierAccountName(parcel$$3.readString());
		pelroToVo$$0.setProviderName(parcel$$3.readString());
		pelroToVo$$0.setMobileDescription(parcel$$3.readString());
		// The instance is also registered under the identity read from the parcel, so later
		// back-references to that number return it.
		identityMap$$1.put(identity$$1, pelroToVo$$0);
		return pelroToVo$$0;
	}
}
