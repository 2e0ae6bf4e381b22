/*
 * Moves an UrgentHelpVo through an Android Parcel. writeToParcel and the CREATOR each start a
 * fresh IdentityCollection and hand off to the static write and read, which must visit the fields
 * in exactly the same order and encoding. Each instance gets an integer identity written ahead of
 * its fields, so an instance met again in the same pass travels as that identity alone and comes
 * back as the same object.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelerRuntimeException;
import org.parceler.ParcelWrapper;

public class UrgentHelpVo$$Parcelable implements Parcelable, ParcelWrapper<UrgentHelpVo> {

	public static final Parcelable.Creator<UrgentHelpVo$$Parcelable> CREATOR = new Parcelable.Creator<UrgentHelpVo$$Parcelable>() {
		@Override
		public UrgentHelpVo$$Parcelable createFromParcel(Parcel parcel) {
			return new UrgentHelpVo$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public UrgentHelpVo$$Parcelable[] newArray(int size) {
			return new UrgentHelpVo$$Parcelable[size];
		}
	};
	private UrgentHelpVo urgentHelpVo;

	public UrgentHelpVo$$Parcelable(UrgentHelpVo urgentHelpVo) {
		this.urgentHelpVo = urgentHelpVo;
	}

	@Override
	public UrgentHelpVo getParcel() {
		return urgentHelpVo;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(urgentHelpVo, parcel, flags, new IdentityCollection());
	}

	public static void write(UrgentHelpVo urgentHelpVo, Parcel parcel, int flags, IdentityCollection identityMap) {
		// An instance already in this collection is written as its identity only, with no fields
		// after it, and read relies on that to return the stored object.
		int identity = identityMap.getKey(urgentHelpVo);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			identity = identityMap.put(urgentHelpVo);
		parcel.writeInt(identity);
			// A null id is written as -1 with no long after it, while 7 is written as 1 then 7L,
			// and read maps any negative flag back to null.
			if (urgentHelpVo.getSubCategoryId() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(urgentHelpVo.getSubCategoryId().longValue());
			}
		parcel.writeString(urgentHelpVo.getIconUrl());
		parcel.writeString(urgentHelpVo.getType());
		parcel.writeString(urgentHelpVo.getUrl());
		parcel.writeString(urgentHelpVo.getTitle());
		parcel.writeString(urgentHelpVo.getClientFacingName());
		parcel.writeString(urgentHelpVo.getPhoneNumber());
			if (urgentHelpVo.getTypeWeight() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong(urgentHelpVo.getTypeWeight().longValue());
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static UrgentHelpVo read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		// A known identity means this pass already read the object, but if that slot is still only
		// reserved the object is still being built and cannot be returned, so reading stops with
		// an exception.
		if (identityMap.containsKey(identity)) {
			if(identityMap.isReserved(identity)){
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (UrgentHelpVo) identityMap.get(identity);
		}
		UrgentHelpVo urgentHelpVo2;
		int identity2 = identityMap.reserve();
		Long l;
		if (parcel.readInt() < 0) {
			l = null;
		} else {
			l = Long.valueOf(parcel.readLong());
		}
		String string;
		string = parcel.readString();
		String string2;
		string2 = parcel.readString();
		String string3;
		string3 = parcel.readString();
		String string4;
		string4 = parcel.readString();
		String string5;
		string5 = parcel.readString();
		String string6;
		string6 = parcel.readString();
		Long l2;
		if (parcel.readInt() < 0) {
			l2 = null;
		} else {
			l2 = Long.valueOf(parcel.readLong());
		}
		// Arguments follow the order the values were read, so swapping two String reads would
		// silently swap those fields.
		urgentHelpVo2 = new UrgentHelpVo(l, string, string2, string3, string4, string5, string6, l2);
		identityMap.put(identity2, urgentHelpVo2);
		identityMap.put(identity, urgentHelpVo2);
		return urgentHelpVo2;
	}

}
