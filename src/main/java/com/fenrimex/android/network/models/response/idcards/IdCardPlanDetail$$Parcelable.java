/*
 * Converts an IdCardPlanDetail to and from an Android Parcel for the Parceler library.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and delegate to the static write
 * and read. write and read pass that same collection down to the nested PCPDetail, PlanDetail and
 * HealthPlanCodeDetail wrappers. write emits an identity key and then every field in one fixed
 * order, putting an int marker before each nullable Double and a size before the coverages list.
 * read consumes that exact sequence, so any change to one order must be mirrored in the other, or
 * every later field is read from the wrong position.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import java.util.ArrayList;

/**
 * Wraps one IdCardPlanDetail; getParcel hands back the wrapped instance, which after
 * createFromParcel is the newly read object.
 */
public class IdCardPlanDetail$$Parcelable
        implements Parcelable, ParcelWrapper<com.fenrimex.android.network.models.response.idcards.IdCardPlanDetail> {

    private IdCardPlanDetail idCardPlanDetail;

    public IdCardPlanDetail$$Parcelable(IdCardPlanDetail detail) {
        idCardPlanDetail = detail;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means repeated references are only collapsed within
        // this one write, not across separate parcels.
        write(idCardPlanDetail, parcel, flags, new IdentityCollection());
    }

    /**
     * The identity key goes first. If this object is already in the collection, only its existing
     * key is written and all fields are skipped, so an object referenced twice in one graph is
     * serialized once.
     */
    public static void write(IdCardPlanDetail detail, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(detail);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns its new key, which is written ahead of the
            // fields so read can recognise a first occurrence.
            parcel.writeInt(identityMap.put(detail));
            parcel.writeString(detail.getProviderWebsite());
            // Each nullable Double is written as a marker int: -1 for null, or 1 followed by the
            // value. For example, tier4 = 12.5 becomes 1 then 12.5, while a null tier4 becomes
            // just -1.
            if (detail.getTier4() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getTier4());
            }
            if (detail.getTier3() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getTier3());
            }
            parcel.writeString(detail.getPharmacyAddress());
            if (detail.getTier2() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getTier2());
            }
            parcel.writeString(detail.getAccountName());
            parcel.writeString(detail.getMultiPlanText());
            parcel.writeString(detail.getPayerId());
            // The same identityMap and flags are passed to the nested wrapper, so identity
            // tracking spans the whole object graph rather than just this object.
            PCPDetail$$Parcelable.write(detail.getPcpDetails(), parcel, flags, identityMap);
            parcel.writeString(detail.getLegalEntityText());
            parcel.writeString(detail.getProviderServicesPhoneNumber());
            if (detail.getErCopay() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getErCopay());
            }
            // The list is written as its size followed by each element, or as -1 alone when null,
            // so read can tell a null list from an empty one (size 0). Example: ["a", "b"] becomes
            // 2, "a", "b".
            if (detail.getCoverages() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(detail.getCoverages().size());
                for (String coverage : detail.getCoverages()) {
                    parcel.writeString(coverage);
                }
            }
            if (detail.getUrgentCareCopay() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getUrgentCareCopay());
            }
            parcel.writeString(detail.getMultiplanImageUrl());
            parcel.writeString(detail.getIssuer());
            parcel.writeString(detail.getInNetworkCoinsurance());
            if (detail.getSpecialistOfficeCopay() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getSpecialistOfficeCopay());
            }
            parcel.writeString(detail.getPlanTypeName());
            parcel.writeString(detail.getNurseLineUrl());
            parcel.writeString(detail.getNurseLineEmail());
            if (detail.getTier1() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getTier1());
            }
            PlanDetail$$Parcelable.write(detail.getPlan(), parcel, flags, identityMap);
            parcel.writeString(detail.getNurseLinePhoneNumber());
            parcel.writeString(detail.getMembersDescription());
            parcel.writeString(detail.getPharmacyPhoneNumber());
            if (detail.getInNetworkDeductible() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getInNetworkDeductible());
            }
            parcel.writeString(detail.getProviderInformation());
            parcel.writeString(detail.getPreAuthorizationPhoneNumber());
            if (detail.getPrimaryCareCopay() == null)
                parcel.writeInt(-1);
            else {
                parcel.writeInt(1);
                parcel.writeDouble(detail.getPrimaryCareCopay());
            }
            parcel.writeString(detail.getReferralText());
            parcel.writeString(detail.getProvidersDescription());
            parcel.writeString(detail.getEyeExam());
            parcel.writeString(detail.getCustomerServicePhoneNumber());
            parcel.writeString(detail.getEyeGlassLenses());
            parcel.writeString(detail.getRxId());
            HealthPlanCodeDetail$$Parcelable.write(detail.getHealthPlanCodeDetails(), parcel, flags, identityMap);
            parcel.writeString(detail.getOptumRxImageUrl());
            parcel.writeString(detail.getNurseLineText());
            parcel.writeString(detail.getCignaNetworkName());
            parcel.writeString(detail.getCignaWebsite());
        }
    }

    @Override
    public int describeContents() {
        // 0 tells the Parcelable framework that the content holds no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public IdCardPlanDetail getParcel() {
        return idCardPlanDetail;
    }

    /**
     * Android calls createFromParcel when unparceling. Each call starts a new IdentityCollection,
     * so keys in the parcel are resolved only within that one read.
     */
    public static final Parcelable.Creator<IdCardPlanDetail$$Parcelable> CREATOR = new Parcelable.Creator<IdCardPlanDetail$$Parcelable>() {
        @Override
        public IdCardPlanDetail$$Parcelable createFromParcel(Parcel parcel) {
            return new IdCardPlanDetail$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public IdCardPlanDetail$$Parcelable[] newArray(int size) {
            return new IdCardPlanDetail$$Parcelable[size];
        }
    };

    /**
     * Mirror of write: reads the identity key first. If that key is already in this collection,
     * read returns the existing instance without reading any fields, which is how a shared
     * reference comes back as the same object.
     */
    public static IdCardPlanDetail read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A key still marked reserved refers to an instance whose reading has not finished.
            // The library treats that as an instance loop and stops with ParcelerRuntimeException.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (IdCardPlanDetail) identityMap.get(identity);
        }
        // Register the instance before reading so nested references to it resolve
        int key = identityMap.reserve();
        // The object is built with the no-argument constructor and filled through setters, so
        // IdCardPlanDetail needs an accessible no-arg constructor and a setter for every parceled
        // field.
        IdCardPlanDetail detail = new IdCardPlanDetail();
        identityMap.put(key, detail);
        detail.setProviderWebsite(parcel.readString());
        // The marker is read first; a negative marker means the writer stored null, and only
        // otherwise is a double consumed, matching the write side.
        detail.setTier4(parcel.readInt() < 0 ? null : parcel.readDouble());
        detail.setTier3(parcel.readInt() < 0 ? null : parcel.readDouble());
        detail.setPharmacyAddress(parcel.readString());
        detail.setTier2(parcel.readInt() < 0 ? null : parcel.readDouble());
        detail.setAccountName(parcel.readString());
        detail.setMultiPlanText(parcel.readString());
        detail.setPayerId(parcel.readString());
        detail.setPcpDetails(PCPDetail$$Parcelable.read(parcel, identityMap));
        detail.setLegalEntityText(parcel.readString());
        detail.setProviderServicesPhoneNumber(parcel.readString());
        detail.setErCopay(parcel.readInt() < 0 ? null : parcel.readDouble());
        ArrayList<String> coverages;
        // A size of -1 restores a null list, 0 yields an empty ArrayList, and any other size reads
        // exactly that many strings in order.
        int size = parcel.readInt();
        if (size < 0) {
            coverages = null;
        } else {
            coverages = new ArrayList<String>(size);
            for (int index = 0; index < size; index++) {
                coverages.add(parcel.readString());
            }
        }
        detail.setCoverages(coverages);
        detail.setUrgentCareCopay(parcel.readInt() < 0 ? null : parcel.readDouble());
        detail.setMultiplanImageUrl(parcel.readString());
        detail.setIssuer(parcel.readString());
        detail.setInNetworkCoinsurance(parcel.readString());
        detail.setSpecialistOfficeCopay(parcel.readInt() < 0 ? null : parcel.readDouble());
        detail.setPlanTypeName(parcel.readString());
        detail.setNurseLineUrl(parcel.readString());
        detail.setNurseLineEmail(parcel.readString());
        detail.setTier1(parcel.readInt() < 0 ? null : parcel.readDouble());
        detail.setPlan(PlanDetail$$Parcelable.read(parcel, identityMap));
        detail.setNurseLinePhoneNumber(parcel.readString());
        detail.setMembersDescription(parcel.readString());
        detail.setPharmacyPhoneNumber(parcel.readString());
        detail.setInNetworkDeductible(parcel.readInt() < 0 ? null : parcel.readDouble());
        detail.setProviderInformation(parcel.readString());
        detail.setPreAuthorizationPhoneNumber(parcel.readString());
        detail.setPrimaryCareCopay(parcel.readInt() < 0 ? null : parcel.readDouble());
        detail.setReferralText(parcel.readString());
        detail.setProvidersDescription(parcel.readString());
        detail.setEyeExam(parcel.readString());
        detail.setCustomerServicePhoneNumber(parcel.readString());
        detail.setEyeGlassLenses(parcel.readString());
        detail.setRxId(parcel.readString());
        detail.setHealthPlanCodeDetails(HealthPlanCodeDetail$$Parcelable.read(parcel, identityMap));
        detail.setOptumRxImageUrl(parcel.readString());
        detail.setNurseLineText(parcel.readString());
        detail.setCignaNetworkName(parcel.readString());
        detail.setCignaWebsite(parcel.readString());
        // The finished object is also stored under the key read from the parcel, in addition to
        // the reserved key it was registered under before its fields were read.
        identityMap.put(identity, detail);
        return detail;
    }
}
