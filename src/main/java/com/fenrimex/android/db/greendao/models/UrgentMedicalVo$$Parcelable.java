/*
 * Moves an UrgentMedicalVo through an Android Parcel. writeToParcel and the CREATOR each open a
 * fresh IdentityCollection and call the static write and read, which share one field order: five
 * Strings, a nullable id sent as a flag int plus a long, then one more String. Unlike a
 * constructor that takes every value, read creates an empty object, registers it under a reserved
 * slot, and only then fills it through setters.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class UrgentMedicalVo$$Parcelable implements Parcelable, ParcelWrapper<UrgentMedicalVo> {

	public static final Parcelable.Creator<UrgentMedicalVo$$Parcelable> CREATOR = new Parcelable.Creator<UrgentMedicalVo$$Parcelable>() {
		@Override
		public UrgentMedicalVo$$Parcelable createFromParcel(Parcel parcel) {
			return new UrgentMedicalVo$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public UrgentMedicalVo$$Parcelable[] newArray(int size) {
			return new UrgentMedicalVo$$Parcelable[size];
		}
	};
	private UrgentMedicalVo urgentMedicalVo;

	public UrgentMedicalVo$$Parcelable(UrgentMedicalVo urgentMedicalVo) {
		this.urgentMedicalVo = urgentMedicalVo;
	}

	@Override
	public UrgentMedicalVo getParcel() {
		return urgentMedicalVo;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(urgentMedicalVo, parcel, flags, new IdentityCollection());
	}

	public static void write(UrgentMedicalVo urgentMedicalVo, Parcel parcel, int flags, IdentityCollection identityMap) {
		// An instance already registered in this collection is written as its identity alone, with
		// none of its fields.
		int identity = identityMap.getKey(urgentMedicalVo);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			identity = identityMap.put(urgentMedicalVo);
		parcel.writeInt(identity);
		parcel.writeString(urgentMedicalVo.getServiceType());
		parcel.writeString(urgentMedicalVo.getSpecialty());
		parcel.writeString(urgentMedicalVo.getInfoType());
		parcel.writeString(urgentMedicalVo.getSfdcInfoTemplateID());
		parcel.writeString(urgentMedicalVo.getDescription());
			// A null id is written as -1 only, while 42 is written as 1 followed by 42L, and read
			// turns any negative flag back into null.
			if (urgentMedicalVo.getId() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(urgentMedicalVo.getId().longValue());
			}
		parcel.writeString(urgentMedicalVo.getValue());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static UrgentMedicalVo read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A stored identity returns the object read earlier in this pass, but a still-reserved
		// slot means the object is wanted while it is being built, so reading fails.
		if (identityMap.containsKey(identity)) {
			if(identityMap.isReserved(identity)){
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (UrgentMedicalVo) identityMap.get(identity);
		}
		UrgentMedicalVo urgentMedicalVo2;
		int identity2 = identityMap.reserve();
		// The object is created empty and put under the reserved slot before any field is read,
		// and the values are applied through setters afterwards.
		urgentMedicalVo2 = new UrgentMedicalVo();
		identityMap.put(identity2, urgentMedicalVo2);
		String serviceType;
		serviceType = parcel.readString();
		String specialty;
		specialty = parcel.readString();
		String infoType;
		infoType = parcel.readString();
		String sfdcInfoTemplateID;
		sfdcInfoTemplateID = parcel.readString();
		String description;
		description = parcel.readString();
		Long id;
		if (parcel.readInt() < 0) {
			id = null;
		} else {
			id = Long.valueOf(parcel.readLong());
		}
		String value;
		value = parcel.readString();
		urgentMedicalVo2.setServiceType(serviceType);
		urgentMedicalVo2.setSpecialty(specialty);
		urgentMedicalVo2.setInfoType(infoType);
		urgentMedicalVo2.setSfdcInfoTemplateID(sfdcInfoTemplateID);
		urgentMedicalVo2.setDescription(description);
		urgentMedicalVo2.setId(id);
		urgentMedicalVo2.setValue(value);
		// Maps the identity read from the parcel to the finished object, so later references to it
		// in this pass resolve without reading its fields again.
		identityMap.put(identity, urgentMedicalVo2);
		return urgentMedicalVo2;
	}

}
