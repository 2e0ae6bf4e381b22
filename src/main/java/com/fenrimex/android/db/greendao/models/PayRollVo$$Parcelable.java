/*
 * Turns a PayRollVo, including its list of PayCheckDeductionObject entries, into Android Parcel
 * data and back. write emits an identity int, then seven nullable Doubles as marker-plus-value
 * pairs, with three strings between the fifth and sixth. The deductions come last, as a count
 * followed by each entry, written by PayCheckDeductionObject$$Parcelable using the same identity
 * table. read consumes the same sequence as constructor arguments, so the object exists only after
 * every value, the list included, has been read.
 */
package com.fenrimex.android.db.greendao.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject;
import com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

/**
 * Besides matching each other, write and read must here also match the parameter order of the
 * PayRollVo constructor, because read passes values straight into it.
 */
public class PayRollVo$$Parcelable implements Parcelable, ParcelWrapper<com.fenrimex.android.db.greendao.models.PayRollVo> {

	private com.fenrimex.android.db.greendao.models.PayRollVo payRollVo;

	public PayRollVo$$Parcelable(com.fenrimex.android.db.greendao.models.PayRollVo payRollVo$$2) {
		payRollVo = payRollVo$$2;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel$$0, int flags) {
		// A fresh identity table is created per top-level write, and the nested deduction writes
		// share it.
		write(payRollVo, parcel$$0, flags, new IdentityCollection());
	}

	public static void write(com.fenrimex.android.db.greendao.models.PayRollVo payRollVo$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$0) {
		int identity$$0 = identityMap$$0.getKey(payRollVo$$1);
		if (identity$$0 != -1) {
			parcel$$1.writeInt(identity$$0);
			return;
		}
		parcel$$1.writeInt(identityMap$$0.put(payRollVo$$1));
		// Each Double is written as a marker int, -1 for null or 1 for present, and then the
		// double only if present. For example, takeHome 1250.5 writes 1 then 1250.5, and null
		// writes only -1.
		if (payRollVo$$1.getTakeHome() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeDouble(payRollVo$$1.getTakeHome());
		}
		if (payRollVo$$1.getGrossPay() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeDouble(payRollVo$$1.getGrossPay());
		}
		if (payRollVo$$1.getYearToDateGross() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeDouble(payRollVo$$1.getYearToDateGross());
		}
		if (payRollVo$$1.getFederalIncomeTax() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeDouble(payRollVo$$1.getFederalIncomeTax());
		}
		if (payRollVo$$1.getHours() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeDouble(payRollVo$$1.getHours());
		}
		// Strings need no marker, because Parcel.writeString accepts null and readString returns
		// it as null.
		parcel$$1.writeString(payRollVo$$1.getStartDate());
		parcel$$1.writeString(payRollVo$$1.getPayDate());
		parcel$$1.writeString(payRollVo$$1.getEndDate());
		if (payRollVo$$1.getTotalDeductions() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeDouble(payRollVo$$1.getTotalDeductions());
		}
		if (payRollVo$$1.get_401K() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(1);
			parcel$$1.writeDouble(payRollVo$$1.get_401K());
		}
		// A null list writes -1 in place of the count. An empty list writes 0 and nothing more, so
		// null and empty stay distinct after reading.
		if (payRollVo$$1.getDeductions() == null) {
			parcel$$1.writeInt(-1);
		} else {
			parcel$$1.writeInt(payRollVo$$1.getDeductions().size());
			for (PayCheckDeductionObject payCheckDeductionObject : payRollVo$$1.getDeductions()) {
				// Passing the same identityMap means a deduction instance that appears twice is
				// written once and read back as a single shared instance.
				PayCheckDeductionObject$$Parcelable.write(payCheckDeductionObject, parcel$$1, flags, identityMap$$0);
			}
		}
	}

	@Override
	public com.fenrimex.android.db.greendao.models.PayRollVo getParcel() {
		return payRollVo;
	}

	public static final Parcelable.Creator<PayRollVo$$Parcelable> CREATOR = new Creator<PayRollVo$$Parcelable>() {
		@Override
		public PayRollVo$$Parcelable[] newArray(int size) {
			return new PayRollVo$$Parcelable[size];
		}

		@Override
		public PayRollVo$$Parcelable createFromParcel(Parcel parcel$$2) {
			// Each top-level read starts a fresh identity table, matching writeToParcel.
			return new PayRollVo$$Parcelable(read(parcel$$2, new IdentityCollection()));
		}
	};

	public static com.fenrimex.android.db.greendao.models.PayRollVo read(Parcel parcel$$3, IdentityCollection identityMap$$1) {
		int identity$$1 = parcel$$3.readInt();
		if (identityMap$$1.containsKey(identity$$1)) {
			// Reached when a nested value refers back to a PayRollVo whose constructor has not yet
			// run. Its key is reserved but holds no instance, and the object cannot exist before
			// its own fields are read.
			if (identityMap$$1.isReserved(identity$$1)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (com.fenrimex.android.db.greendao.models.PayRollVo) identityMap$$1.get(identity$$1);
		}
		com.fenrimex.android.db.greendao.models.PayRollVo payRollVo$$0;
		// The key is reserved before any field is read, so a back-reference met during
		// readDeductions finds it reserved and fails instead of recursing.
		int key$$2 = identityMap$$1.reserve();
		// Java evaluates arguments left to right, so the reads follow write order. Each ternary
		// reads the marker, then reads the double only when the marker is not negative.
		// readDeductions must stay last because the deductions come last in the parcel.
		payRollVo$$0 = new PayRollVo(((parcel$$3.readInt() < 0) ? null : Double.valueOf(parcel$$3.readDouble())), ((parcel$$3.readInt() < 0) ? null : Double.valueOf(parcel$$3.readDouble())), ((parcel$$3.readInt() < 0) ? null : Double.valueOf(parcel$$3.readDouble())), ((parcel$$3.readInt() < 0) ? null : Double.valueOf(parcel$$3.readDouble())), ((parcel$$3.readInt() < 0) ? null : Double.valueOf(parcel$$3.readDouble())), parcel$$3.readString(), parcel$$3.readString(), parcel$$3.readString(), ((parcel$$3.readInt() < 0) ? null : Double.valueOf(parcel$$3.readDouble())), ((parcel$$3.readInt() < 0) ? null : Double.valueOf(parcel$$3.readDouble())), readDeductions(parcel$$3, identityMap$$1));
		// Fills the reserved key, then maps the parcel's identity number so that later
		// back-references return this instance.
		identityMap$$1.put(key$$2, payRollVo$$0);
		identityMap$$1.put(identity$$1, payRollVo$$0);
		return payRollVo$$0;
	}

	// A negative count marks a null list.
	private static java.util.List<com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject> readDeductions(Parcel parcel$$4, IdentityCollection identityMap$$0) {
		// For example, count 2 reads two deductions into an ArrayList sized 2, and count 0 gives
		// an empty list rather than null.
		int count$$0 = parcel$$4.readInt();
		if (count$$0 < 0) {
			return null;
		}
		java.util.List<com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject> list$$0;
		list$$0 = new ArrayList<com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject>(count$$0);
		for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
			// Each entry is read with the shared identity table, so a repeated identity number
			// yields the same deduction instance already in the list.
			list$$0.add(((com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject) PayCheckDeductionObject$$Parcelable.read(parcel$$4, identityMap$$0)));
		}
		return list$$0;
	}
}
