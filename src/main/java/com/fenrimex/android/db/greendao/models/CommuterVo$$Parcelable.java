/*
 * Flattens a CommuterVo into an Android Parcel and rebuilds it, wrapping the instance so it can go
 * wherever a Parcelable is expected. write emits an identity number, then every field in a fixed
 * order. read consumes the same sequence in the same order and passes the values to CommuterVo's
 * full constructor, so the two methods must always change together. A shared IdentityCollection
 * lets a repeated instance be written once and later referenced by its number. The nested
 * CommuterLinkedAccountStatus is handled by its own wrapper using that same collection.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus;
import com.fenrimex.android.network.models.response.commuter.CommuterLinkedAccountStatus$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CommuterVo$$Parcelable
		implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.CommuterVo>
{

	private com.fenrimex.android.db.greendao.models.CommuterVo commuterVo;

	public CommuterVo$$Parcelable(com.fenrimex.android.db.greendao.models.CommuterVo commuterVo)
	{
		this.commuterVo = commuterVo;
	}

	/**
	 * Zero declares that the flattened form holds no special contents such as file descriptors.
	 */
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Starts a fresh identity collection, so back-references are resolved only within this one
	 * write call.
	 */
	public void writeToParcel(Parcel parcel, int flags)
	{
		write(commuterVo, parcel, flags, new IdentityCollection());
	}

	public static void write(com.fenrimex.android.db.greendao.models.CommuterVo commuterVo, Parcel parcel, int flags,
			IdentityCollection identityMap)
	{
		// getKey yields -1 for an instance not yet written in this pass; any other value means it
		// was already emitted, so only its number is written and read hands back the earlier
		// instance.
		int identity = identityMap.getKey(commuterVo);
		if (identity != -1)
		{
			parcel.writeInt(identity);
		}
		else
		{
			// put registers the instance and returns its new number, which prefixes the field
			// data.
			parcel.writeInt(identityMap.put(commuterVo));
			// Boxed numbers use a presence flag: -1 alone for null, or 1 followed by the value, so
			// a categoryId of 42 becomes int 1 then long 42; read treats any flag of 0 or more as
			// present.
			if (commuterVo.getCategoryId() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeLong(commuterVo.getCategoryId().longValue());
			}
			// Strings go straight to writeString, which carries null itself, so no flag is needed.
			parcel.writeString(commuterVo.getProviderName());
			parcel.writeString(commuterVo.getParkingMaxContribution());
			parcel.writeString(commuterVo.getParkingMaxContributionLabel());
			if (commuterVo.getParkingBalance() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeDouble(commuterVo.getParkingBalance().doubleValue());
			}
			parcel.writeString(commuterVo.getTransitMaxContribution());
			parcel.writeString(commuterVo.getTransitMaxContributionLabel());
			if (commuterVo.getTransitBalance() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeDouble(commuterVo.getTransitBalance().doubleValue());
			}
			if (commuterVo.getBicycleReimbursement() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeDouble(commuterVo.getBicycleReimbursement().doubleValue());
			}
			parcel.writeString(commuterVo.getBicycleReimbursementLabel());
			if (commuterVo.getBicycleBalance() == null)
			{
				parcel.writeInt(-1);
			}
			else
			{
				parcel.writeInt(1);
				parcel.writeDouble(commuterVo.getBicycleBalance().doubleValue());
			}
			parcel.writeString(commuterVo.getBeginDate());
			parcel.writeString(commuterVo.getEndDate());
			parcel.writeString(commuterVo.getSummary());
			parcel.writeString(commuterVo.getGoNaviaUrl());
			parcel.writeString(commuterVo.getPhoneNumber());
			parcel.writeString(commuterVo.getUrl());
			parcel.writeString(commuterVo.getBenefitType());
			// Passes the same identityMap, so an account status shared with other objects in this
			// pass is written only once.
			CommuterLinkedAccountStatus$$Parcelable.write(commuterVo.getAccountLinkedStatus(), parcel, flags,
					identityMap);
		}
	}

	public com.fenrimex.android.db.greendao.models.CommuterVo getParcel()
	{
		return commuterVo;
	}

	/**
	 * Android looks up this field to rebuild the wrapper; each createFromParcel begins with an
	 * empty identity collection to match writeToParcel.
	 */
	public static final Parcelable.Creator<com.fenrimex.android.db.greendao.models.CommuterVo$$Parcelable> CREATOR =
			new Parcelable.Creator<com.fenrimex.android.db.greendao.models.CommuterVo$$Parcelable>()
	{

		@SuppressWarnings({"unchecked"})
		public com.fenrimex.android.db.greendao.models.CommuterVo$$Parcelable createFromParcel(Parcel parcel)
		{
			return new com.fenrimex.android.db.greendao.models.CommuterVo$$Parcelable(
					read(parcel, new IdentityCollection()));
		}

		public com.fenrimex.android.db.greendao.models.CommuterVo$$Parcelable[] newArray(int size)
		{
			return new com.fenrimex.android.db.greendao.models.CommuterVo$$Parcelable[size];
		}
	};

	/**
	 * Must mirror write exactly: one extra or missing readInt shifts every later field onto the
	 * wrong bytes.
	 */
	public static com.fenrimex.android.db.greendao.models.CommuterVo read(Parcel parcel, IdentityCollection identityMap)
	{
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity))
		{
			// A reserved identity belongs to an object still being built, so the stream loops back
			// into it before its constructor could run, and that cannot be satisfied.
			if (identityMap.isReserved(identity))
			{
				throw new ParcelerRuntimeException(
						"An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}

			return (com.fenrimex.android.db.greendao.models.CommuterVo)identityMap.get(identity);
		}

		// Reserves this object's slot before any nested reads, keeping the reader's numbering in
		// step with the order in which the writer assigned numbers.
		int key = identityMap.reserve();
		Long categoryId = null;
		if (parcel.readInt() >= 0)
		{
			categoryId = Long.valueOf(parcel.readLong());
		}
		String providerName = parcel.readString();
		String parkingMaxContribution = parcel.readString();
		String parkingMaxContributionLabel = parcel.readString();
		Double parkingBalance = null;
		if (parcel.readInt() >= 0)
		{
			parkingBalance = Double.valueOf(parcel.readDouble());
		}
		String transitMaxContribution = parcel.readString();
		String transitMaxContributionLabel = parcel.readString();
		Double transitBalance = null;
		if (parcel.readInt() >= 0)
		{
			transitBalance = Double.valueOf(parcel.readDouble());
		}
		Double bicycleReimbursement = null;
		if (parcel.readInt() >= 0)
		{
			bicycleReimbursement = Double.valueOf(parcel.readDouble());
		}
		String bicycleReimbursementLabel = parcel.readString();
		Double bicycleBalance = null;
		if (parcel.readInt() >= 0)
		{
			bicycleBalance = Double.valueOf(parcel.readDouble());
		}
		String beginDate = parcel.readString();
		String endDate = parcel.readString();
		String summary = parcel.readString();
		String goNaviaUrl = parcel.readString();
		String phoneNumber = parcel.readString();
		String url = parcel.readString();
		String benefitType = parcel.readString();
		// The nested status is read last, matching its position in write, and may resolve to an
		// instance already read in this pass.
		CommuterLinkedAccountStatus accountLinkedStatus = CommuterLinkedAccountStatus$$Parcelable.read(parcel,
				identityMap);
		com.fenrimex.android.db.greendao.models.CommuterVo commuterVo =
				new com.fenrimex.android.db.greendao.models.CommuterVo(categoryId, providerName,
						parkingMaxContribution, parkingMaxContributionLabel, parkingBalance,
						transitMaxContribution, transitMaxContributionLabel, transitBalance,
						bicycleReimbursement, bicycleReimbursementLabel, bicycleBalance, beginDate,
						endDate, summary, goNaviaUrl, phoneNumber, url, benefitType,
						accountLinkedStatus);
		// Fills both the reserved slot and the number from the stream, so later back-references to
		// either return this instance.
		identityMap.put(key, commuterVo);
		identityMap.put(identity, commuterVo);
		return commuterVo;
	}
}
