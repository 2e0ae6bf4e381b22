/*
 * Converts an IdCardVo to and from an Android Parcel by writing each of its fields in a fixed
 * order and reading them back in that same order. Nested detail objects are passed to their own
 * wrappers' read and write methods. Those calls share one IdentityCollection, so an instance met
 * twice within one parcel is written once and later referenced by its id. Android builds instances
 * through CREATOR on the way in and calls writeToParcel on the way out. getParcel hands the
 * wrapped object back to callers.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.idcards.ConsentDetails$$Parcelable;
import com.fenrimex.android.network.models.response.idcards.DigitalCardDetail$$Parcelable;
import com.fenrimex.android.network.models.response.idcards.FutureEnrollment$$Parcelable;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDCopay$$Parcelable;
import com.fenrimex.android.network.models.response.idcards.GeoBlueIDPhoneNumbers$$Parcelable;
import com.fenrimex.android.network.models.response.idcards.PCPDetail$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

// Parcelable wrapper for IdCardVo; nullable boxed values are written as a -1 / 1 flag followed by the value
public class IdCardVo$$Parcelable implements Parcelable, ParcelWrapper<IdCardVo> {

	/**
	 * Android looks up this field by the exact name CREATOR. Each top-level read gets a fresh IdentityCollection,
	 * so instances are shared only within one parcel.
	 */
	public static final Parcelable.Creator<IdCardVo$$Parcelable> CREATOR = new Parcelable.Creator<IdCardVo$$Parcelable>() {
		@Override
		public IdCardVo$$Parcelable createFromParcel(Parcel parcel) {
			return new IdCardVo$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public IdCardVo$$Parcelable[] newArray(int size) {
			// Android uses this to size arrays of wrappers, and every slot starts as null.
			return new IdCardVo$$Parcelable[size];
		}
	};
	private IdCardVo idCardVo;

	/**
	 * Keeps the reference, not a copy, so whatever the object holds when writeToParcel runs is
	 * what gets written.
	 */
	public IdCardVo$$Parcelable(IdCardVo idCardVo) {
		this.idCardVo = idCardVo;
	}

	/**
	 * Rebuilds one IdCardVo from the parcel's current position. The reads must match write field
	 * for field, in the same order and encoding, or every later value lands in the wrong field.
	 * The leading int is the identity the writer assigned. If identityMap already holds it, the
	 * earlier instance is returned and no fields are read, because write emits only the id for an
	 * object it has already written.
	 */
	public static IdCardVo read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A key that is still only reserved belongs to an object whose read has not finished
			// higher up this same call chain. The code treats this as an instance loop and stops
			// with ParcelerRuntimeException instead of returning a placeholder.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (IdCardVo) identityMap.get(identity);
		}

		// Taking a slot before any nested read keeps id allocation in the same order as write,
		// which calls put(vo) before it writes any nested object. The new instance goes into that
		// slot at once, so it is registered before its fields are filled.
		int reservedId = identityMap.reserve();

		IdCardVo vo = new IdCardVo();

		identityMap.put(reservedId, vo);
		vo.setPlanMonth((java.lang.String) parcel.readString());
		vo.setGroupId((java.lang.String) parcel.readString());
		vo.setNetworkName((java.lang.String) parcel.readString());
		vo.setPcpDetails(PCPDetail$$Parcelable.read(parcel, identityMap));
		vo.setPlanName((java.lang.String) parcel.readString());
		// Any negative flag means null. Otherwise a long follows: an error code of 7 arrives as
		// the int 1 and then the long 7.
		if (parcel.readInt() < 0) {
			vo.setErrorCode(null);
		} else {
			vo.setErrorCode((java.lang.Long) Long.valueOf(parcel.readLong()));
		}
		vo.setCardDescription((java.lang.String) parcel.readString());
		vo.setSequoiaOneLogo((java.lang.String) parcel.readString());
		vo.setClientFacingName((java.lang.String) parcel.readString());
		vo.setContact((java.lang.String) parcel.readString());
		vo.setNurseLineUrl((java.lang.String) parcel.readString());
		vo.setCopay(GeoBlueIDCopay$$Parcelable.read(parcel, identityMap));
		vo.setProviderName((java.lang.String) parcel.readString());
		vo.setMemberId((java.lang.String) parcel.readString());
		vo.setRxBin((java.lang.String) parcel.readString());
		vo.setPlanSubType((java.lang.String) parcel.readString());
		vo.setInnerLogo((java.lang.String) parcel.readString());
		vo.setContactId((java.lang.String) parcel.readString());
		vo.setPlanClaimAddress((java.lang.String) parcel.readString());
		vo.setClientIssuerId((java.lang.String) parcel.readString());
		vo.setRxGroup((java.lang.String) parcel.readString());
		vo.setMemberServicesUrl((java.lang.String) parcel.readString());
		vo.setFirstName((java.lang.String) parcel.readString());
		vo.setCardDisclaimer((java.lang.String) parcel.readString());
		vo.setMemberServicesPhoneNumber((java.lang.String) parcel.readString());
		vo.setCPQuoteNumber((java.lang.String) parcel.readString());
		vo.setLastName((java.lang.String) parcel.readString());
		vo.setDigitalCardDetails(DigitalCardDetail$$Parcelable.read(parcel, identityMap));
		vo.setIcon((java.lang.String) parcel.readString());
		vo.setMemberName((java.lang.String) parcel.readString());
		// A count of -1 restores a null list, and 0 restores an empty one. Otherwise exactly that
		// many strings follow, so 2, "A", "B" gives a two-element list. The result is always an
		// ArrayList, whatever List type was written.
		int dependentCount;
		dependentCount = parcel.readInt();
		ArrayList<String> dependentNames;
		if (dependentCount < 0) {
			dependentNames = null;
		} else {
			dependentNames = new ArrayList<>(dependentCount);
			for (int i = 0; i < dependentCount; i++) {
				dependentNames.add((java.lang.String) parcel.readString());
			}
		}
		vo.setDependentNames(dependentNames);
		if (parcel.readInt() < 0) {
			vo.setOrderWeight(null);
		} else {
			vo.setOrderWeight((java.lang.Long) Long.valueOf(parcel.readLong()));
		}
		vo.setRxPcn((java.lang.String) parcel.readString());
		vo.setTitle((java.lang.String) parcel.readString());
		vo.setEvacuationPhoneNumber((java.lang.String) parcel.readString());
		vo.setPhoneNumbers(GeoBlueIDPhoneNumbers$$Parcelable.read(parcel, identityMap));
		vo.setCarrierIssuerId((java.lang.String) parcel.readString());
		vo.setIdCardUniqueKey((java.lang.String) parcel.readString());
		vo.setPcp((java.lang.String) parcel.readString());
		vo.setNurseLinePhoneNumber((java.lang.String) parcel.readString());
		vo.setCategoryExperience((java.lang.String) parcel.readString());
		vo.setWebsite((java.lang.String) parcel.readString());
		vo.setAddress((java.lang.String) parcel.readString());
		// Plan year uses the same flag, but its value is an int, not a long. Reading a long here
		// would consume eight bytes instead of four and shift every field after it.
		if (parcel.readInt() < 0) {
			vo.setPlanYear(null);
		} else {
			vo.setPlanYear((java.lang.Integer) parcel.readInt());
		}
		vo.setCardType((java.lang.String) parcel.readString());
		vo.setFutureEnrollmentsInfo(FutureEnrollment$$Parcelable.read(parcel, identityMap));
		vo.setErrorMessage((java.lang.String) parcel.readString());
		vo.setConsentDetails(ConsentDetails$$Parcelable.read(parcel, identityMap));
		vo.setOuterLogo((java.lang.String) parcel.readString());
		// Booleans are a flag followed by 1 or 0. Only exactly 1 reads as true, so any other
		// stored value becomes false.
		if (parcel.readInt() < 0) {
			vo.setIsDependent(null);
		} else {
			vo.setIsDependent((java.lang.Boolean) (parcel.readInt() == 1));
		}
		vo.setPlanCode((java.lang.String) parcel.readString());
		vo.setCoversList((java.lang.String) parcel.readString());
		if (parcel.readInt() < 0) {
			vo.setIsFutureIdCard(null);
		} else {
			vo.setIsFutureIdCard((java.lang.Boolean) (parcel.readInt() == 1));
		}
		vo.setPreSignedUrl((java.lang.String) parcel.readString());
		vo.setMiddleName((java.lang.String) parcel.readString());
		vo.setEvacuationEmailId((java.lang.String) parcel.readString());
		vo.setEffectiveDate((java.lang.String) parcel.readString());
		// Also registers the finished object under the writer's id, so a later reference to that
		// id in this parcel resolves to this same instance.
		identityMap.put(identity, vo);
		return vo;
	}

	/**
	 * Writes either just an id, for an object already written through this identityMap, or a fresh
	 * id from put followed by every field. getKey answers -1 for an object not yet seen. put
	 * assigns the id before any nested write, so nested objects get later ids, matching the
	 * reserve order in read.
	 */
	public static void write(IdCardVo vo, Parcel parcel, int flags, IdentityCollection identityMap) {
		int id = identityMap.getKey(vo);
		if (id != -1) {
			parcel.writeInt(id);
		} else {
			parcel.writeInt(identityMap.put(vo));
			parcel.writeString((java.lang.String) vo.getPlanMonth());
			parcel.writeString((java.lang.String) vo.getGroupId());
			parcel.writeString((java.lang.String) vo.getNetworkName());
			PCPDetail$$Parcelable.write(vo.getPcpDetails(), parcel, flags, identityMap);
			parcel.writeString((java.lang.String) vo.getPlanName());
			if (vo.getErrorCode() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong((long) vo.getErrorCode());
			}
			parcel.writeString((java.lang.String) vo.getCardDescription());
			parcel.writeString((java.lang.String) vo.getSequoiaOneLogo());
			parcel.writeString((java.lang.String) vo.getClientFacingName());
			parcel.writeString((java.lang.String) vo.getContact());
			parcel.writeString((java.lang.String) vo.getNurseLineUrl());
			GeoBlueIDCopay$$Parcelable.write(vo.getCopay(), parcel, flags, identityMap);
			parcel.writeString((java.lang.String) vo.getProviderName());
			parcel.writeString((java.lang.String) vo.getMemberId());
			parcel.writeString((java.lang.String) vo.getRxBin());
			parcel.writeString((java.lang.String) vo.getPlanSubType());
			parcel.writeString((java.lang.String) vo.getInnerLogo());
			parcel.writeString((java.lang.String) vo.getContactId());
			parcel.writeString((java.lang.String) vo.getPlanClaimAddress());
			parcel.writeString((java.lang.String) vo.getClientIssuerId());
			parcel.writeString((java.lang.String) vo.getRxGroup());
			parcel.writeString((java.lang.String) vo.getMemberServicesUrl());
			parcel.writeString((java.lang.String) vo.getFirstName());
			parcel.writeString((java.lang.String) vo.getCardDisclaimer());
			parcel.writeString((java.lang.String) vo.getMemberServicesPhoneNumber());
			parcel.writeString((java.lang.String) vo.getCPQuoteNumber());
			parcel.writeString((java.lang.String) vo.getLastName());
			DigitalCardDetail$$Parcelable.write(vo.getDigitalCardDetails(), parcel, flags, identityMap);
			parcel.writeString((java.lang.String) vo.getIcon());
			parcel.writeString((java.lang.String) vo.getMemberName());
			// The size goes first so read knows how many strings follow. A null list writes -1 and
			// no elements, which read tells apart from an empty list's 0.
			if (vo.getDependentNames() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(vo.getDependentNames().size());
				for (java.lang.String string : vo.getDependentNames()) {
					parcel.writeString((java.lang.String) string);
				}
			}
			if (vo.getOrderWeight() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeLong((long) vo.getOrderWeight());
			}
			parcel.writeString((java.lang.String) vo.getRxPcn());
			parcel.writeString((java.lang.String) vo.getTitle());
			parcel.writeString((java.lang.String) vo.getEvacuationPhoneNumber());
			GeoBlueIDPhoneNumbers$$Parcelable.write(vo.getPhoneNumbers(), parcel, flags, identityMap);
			parcel.writeString((java.lang.String) vo.getCarrierIssuerId());
			parcel.writeString((java.lang.String) vo.getIdCardUniqueKey());
			parcel.writeString((java.lang.String) vo.getPcp());
			parcel.writeString((java.lang.String) vo.getNurseLinePhoneNumber());
			parcel.writeString((java.lang.String) vo.getCategoryExperience());
			parcel.writeString((java.lang.String) vo.getWebsite());
			parcel.writeString((java.lang.String) vo.getAddress());
			if (vo.getPlanYear() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt((int) vo.getPlanYear());
			}
			parcel.writeString((java.lang.String) vo.getCardType());
			FutureEnrollment$$Parcelable.write(vo.getFutureEnrollmentsInfo(), parcel, flags, identityMap);
			parcel.writeString((java.lang.String) vo.getErrorMessage());
			ConsentDetails$$Parcelable.write(vo.getConsentDetails(), parcel, flags, identityMap);
			parcel.writeString((java.lang.String) vo.getOuterLogo());
			// The first int marks the Boolean as present and the second carries its value, so true
			// is written as 1, 1 and false as 1, 0.
			if (vo.getIsDependent() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt((boolean) vo.getIsDependent() ? 1 : 0);
			}
			parcel.writeString((java.lang.String) vo.getPlanCode());
			parcel.writeString((java.lang.String) vo.getCoversList());
			if (vo.getIsFutureIdCard() == null) {
				parcel.writeInt(-1);
			} else {
				parcel.writeInt(1);
				parcel.writeInt((boolean) vo.getIsFutureIdCard() ? 1 : 0);
			}
			parcel.writeString((java.lang.String) vo.getPreSignedUrl());
			parcel.writeString((java.lang.String) vo.getMiddleName());
			parcel.writeString((java.lang.String) vo.getEvacuationEmailId());
			parcel.writeString((java.lang.String) vo.getEffectiveDate());
		}
	}

	/**
	 * Zero tells Android the parcel carries no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// A new IdentityCollection per call means nothing from an earlier writeToParcel carries over into this
		// one.
		write(idCardVo, parcel, flags, new IdentityCollection());
	}

	/**
	 * Returns the same object that was given to the constructor or produced by read, not a copy.
	 */
	@Override
	public IdCardVo getParcel() {
		return idCardVo;
	}

}
