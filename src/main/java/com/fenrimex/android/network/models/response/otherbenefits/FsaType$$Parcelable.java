/*
 * Wraps an FsaType so it can travel through an Android Parcel: its fields are flattened into the
 * parcel in a fixed order and a fresh FsaType is rebuilt from them. writeToParcel and CREATOR each
 * start a new IdentityCollection and pass it to the static write and read. Those two first
 * exchange an integer identity, so an instance already seen in the same pass is sent as that
 * identity alone. Nullable Double fields travel as an int marker plus the value, while strings,
 * ints and longs are written directly. read must consume exactly the sequence write produces, so a
 * field added or moved in one must change in the other.
 */
package com.fenrimex.android.network.models.response.otherbenefits;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FsaType$$Parcelable
    implements Parcelable, ParcelWrapper<FsaType>
{

    private FsaType fsaType$$0;
    /**
     * Each unparcel starts a fresh identity map, so shared references are only recognised inside
     * one top-level read.
     */
    public static final Parcelable.Creator<FsaType$$Parcelable> CREATOR = new Parcelable.Creator<FsaType$$Parcelable>() {


        public FsaType$$Parcelable createFromParcel(Parcel parcel) {
            return new FsaType$$Parcelable(FsaType$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public FsaType$$Parcelable[] newArray(int size) {
            return new FsaType$$Parcelable[size] ;
        }

    }
    ;

    /**
     * Keeps the given reference as is; getParcel returns that same object.
     */
    public FsaType$$Parcelable(FsaType fsaType$$2) {
        fsaType$$0 = fsaType$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(fsaType$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * A getKey result of -1 means this instance has not been written in this pass; any other value
     * is written alone and no fields follow.
     */
    public static void write(FsaType fsaType, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(fsaType);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // The identity returned by put goes before the fields so read can register the object
            // under it.
            parcel.writeInt(identityMap.put(fsaType));
            parcel.writeString(fsaType.getGracePeriod());
            // A null Double writes only -1; a value writes 1 and then the double, so 12.5 becomes
            // the int 1 followed by 12.5.
            if (fsaType.getYtdClaims() == (null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(fsaType.getYtdClaims());
            }
            parcel.writeLong(fsaType.getPlanYear());
            parcel.writeLong(fsaType.getEndDate());
            parcel.writeString(fsaType.getBenefitType());
            if (fsaType.getCurrentBalance() == (null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(fsaType.getCurrentBalance());
            }
            parcel.writeInt(fsaType.getHraTypeId());
            parcel.writeInt(fsaType.getPlanTypeId());
            if (fsaType.getYtdContributions() == (null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(fsaType.getYtdContributions());
            }
            if (fsaType.getYtdReimbursement() == (null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(fsaType.getYtdReimbursement());
            }
            parcel.writeLong(fsaType.getBenefitId());
            parcel.writeString(fsaType.getIrsContributionMax());
            parcel.writeLong(fsaType.getBeginDate());
            parcel.writeString(fsaType.getFsaTypeValue());
            parcel.writeInt(fsaType.getFsaTypeId());
            parcel.writeString(fsaType.getBenefitName());
            parcel.writeString(fsaType.getRunOutPeriod());
            if (fsaType.getMaxContribution() == (null)) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeDouble(fsaType.getMaxContribution());
            }
        }
    }

    /**
     * Reads the leading identity: a known, finished one returns the earlier instance, a known one
     * still being built throws, and an unknown one creates an FsaType filled in write's field
     * order.
     */
    public static FsaType read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable" +
                        " and deseralization cannot continue.  This error is most likely due to using" +
                        " @ParcelConstructor or @ParcelFactory.");
            } else {
                return ((FsaType) identityMap.get(identity));
            }
        } else {
            // Registered under a reserved key before any field is read, then under the parcel's
            // identity once all fields are set.
            int realIdentity = identityMap.reserve();
            FsaType fsaType = new FsaType();
            identityMap.put(realIdentity, fsaType);
            fsaType.setGracePeriod(parcel.readString());
            // Any negative marker yields null and reads nothing more; otherwise the double after
            // it is read, matching the marker write emits for each nullable Double.
            fsaType.setYtdClaims(parcel.readInt() < 0 ? null : parcel.readDouble());
            fsaType.setPlanYear(parcel.readLong());
            fsaType.setEndDate(parcel.readLong());
            fsaType.setBenefitType(parcel.readString());
            fsaType.setCurrentBalance(parcel.readInt() < 0 ? null : parcel.readDouble());
            fsaType.setHraTypeId(parcel.readInt());
            fsaType.setPlanTypeId(parcel.readInt());
            fsaType.setYtdContributions(parcel.readInt() < 0 ? null : parcel.readDouble());
            fsaType.setYtdReimbursement(parcel.readInt() < 0 ? null : parcel.readDouble());
            fsaType.setBenefitId(parcel.readLong());
            fsaType.setIrsContributionMax(parcel.readString());
            fsaType.setBeginDate(parcel.readLong());
            fsaType.setFsaTypeValue(parcel.readString());
            fsaType.setFsaTypeId(parcel.readInt());
            fsaType.setBenefitName(parcel.readString());
            fsaType.setRunOutPeriod(parcel.readString());
            fsaType.setMaxContribution(parcel.readInt() < 0 ? null : parcel.readDouble());
            // Later reads of this identity in the same pass now return this instance.
            identityMap.put(identity, fsaType);
            return fsaType;
        }
    }

    @Override
    public FsaType getParcel() {
        return fsaType$$0;
    }

}
