/*
 * Flattens a DependentsVo into an Android Parcel and rebuilds it. write and read walk the same
 * eleven fields in the same order after an identity number. Strings are written directly, while
 * Boolean and Long fields carry a presence flag so null survives. An IdentityCollection per
 * top-level call lets an instance seen twice in one pass be written once and returned as the same
 * object on reading.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DependentsVo$$Parcelable
		implements Parcelable, ParcelWrapper<DependentsVo>
{

	private DependentsVo dependentsVo;

	public DependentsVo$$Parcelable(DependentsVo dependentsVo)
	{
		this.dependentsVo = dependentsVo;
	}

	public int describeContents()
	{
		return 0;
	}

	/**
	 * A new identity collection per call limits back-references to this one parcel.
	 */
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(dependentsVo, parcel, flags, new IdentityCollection());
	}

	public static void write(DependentsVo dependentsVo, Parcel parcel, int flags,
			IdentityCollection identityMap)
	{
		// -1 from getKey means the instance is not yet written; otherwise only the earlier number
		// is written.
		int identity = identityMap.getKey(dependentsVo);
		if (identity != -1)
		{
			parcel.writeInt(identity);
		}
		else
		{
			parcel.writeInt(identityMap.put(dependentsVo));
			parcel.writeString(dependentsVo.getDependentId());
			parcel.writeString(dependentsVo.getDependentFirstName());
			parcel.writeString(dependentsVo.getDependentMiddleName());
			parcel.writeString(dependentsVo.getDependentLastName());
			parcel.writeString(dependentsVo.getDependentRelationship());
			// Booleans take two ints: -1 alone for null, or else 1 then 1 for true or 0 for false,
			// so false is written as 1, 0.
			if (dependentsVo.getIsSignedUp() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(dependentsVo.getIsSignedUp().booleanValue() ? 1 : 0);
			}
			if (dependentsVo.getIsLimitedAccess() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(dependentsVo.getIsLimitedAccess().booleanValue() ? 1 : 0);
			}
			parcel.writeString(dependentsVo.getInviteCode());
			if (dependentsVo.getInvitationSent() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeInt(dependentsVo.getInvitationSent().booleanValue() ? 1 : 0);
			}
			// Long fields use the same presence flag, followed by the value as a long.
			if (dependentsVo.getDependentDob() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeLong(dependentsVo.getDependentDob().longValue());
			}
			if (dependentsVo.getOrderWeight() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeLong(dependentsVo.getOrderWeight().longValue());
			}
		}
	}

	public DependentsVo getParcel()
	{
		return dependentsVo;
	}

	/**
	 * Rebuilds the wrapper from a fresh identity collection, mirroring writeToParcel.
	 */
	public static final Parcelable.Creator<DependentsVo$$Parcelable> CREATOR =
			new Parcelable.Creator<DependentsVo$$Parcelable>()
			{

				@SuppressWarnings({"unchecked"})
				public DependentsVo$$Parcelable createFromParcel(Parcel parcel)
				{
					return new DependentsVo$$Parcelable(read(parcel, new IdentityCollection()));
				}

				public DependentsVo$$Parcelable[] newArray(int size)
				{
					return new DependentsVo$$Parcelable[size];
				}
			};

	public static DependentsVo read(Parcel parcel, IdentityCollection identityMap)
	{
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity))
		{
			// A reserved identity is an object still under construction, so meeting it again means
			// a loop that cannot be resolved.
			if (identityMap.isReserved(identity))
			{
				throw new ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}

			return (DependentsVo)identityMap.get(identity);
		}

		// Reserves a slot before reading fields, matching the order in which the writer numbered
		// instances.
		int key = identityMap.reserve();
		String dependentId = parcel.readString();
		String dependentFirstName = parcel.readString();
		String dependentMiddleName = parcel.readString();
		String dependentLastName = parcel.readString();
		String dependentRelationship = parcel.readString();
		Boolean isSignedUp = null;
		// Any flag of 0 or more means present; for false the next int is 0, and 0 == 1 gives
		// false.
		if (parcel.readInt() >= 0)
		{
			isSignedUp = Boolean.valueOf(parcel.readInt() == 1);
		}
		Boolean isLimitedAccess = null;
		if (parcel.readInt() >= 0)
		{
			isLimitedAccess = Boolean.valueOf(parcel.readInt() == 1);
		}
		String inviteCode = parcel.readString();
		Boolean invitationSent = null;
		if (parcel.readInt() >= 0)
		{
			invitationSent = Boolean.valueOf(parcel.readInt() == 1);
		}
		Long dependentDob = null;
		if (parcel.readInt() >= 0)
		{
			dependentDob = Long.valueOf(parcel.readLong());
		}
		Long orderWeight = null;
		if (parcel.readInt() >= 0)
		{
			orderWeight = Long.valueOf(parcel.readLong());
		}
		// Arguments follow the constructor's positional order; three Boolean and two Long
		// parameters sit close together, so swapping any of them would still compile.
		DependentsVo dependentsVo =
				new DependentsVo(dependentId, dependentFirstName, dependentMiddleName, dependentLastName,
						dependentRelationship, isSignedUp, isLimitedAccess, inviteCode, invitationSent,
						dependentDob, orderWeight);
		// Registers the finished instance under both numbers, so later references resolve to it.
		identityMap.put(key, dependentsVo);
		identityMap.put(identity, dependentsVo);
		return dependentsVo;
	}
}
