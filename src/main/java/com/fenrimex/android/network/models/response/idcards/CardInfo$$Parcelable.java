/*
 * Moves a CardInfo across an Android Parcel by writing and reading its two strings in a fixed
 * order. An IdentityCollection writes each instance in full once and as a back-reference id after
 * that. The CREATOR rebuilds a wrapper through read, and writeToParcel calls write. Each starts
 * its own IdentityCollection, so ids only mean something within one parcel.
 */
package com.fenrimex.android.network.models.response.idcards;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class CardInfo$$Parcelable
    implements Parcelable, ParcelWrapper<CardInfo>
{

    private CardInfo cardInfo$$0;

    public static final Parcelable.Creator<CardInfo$$Parcelable> CREATOR = new Parcelable.Creator<CardInfo$$Parcelable>() {


        @Override
        public CardInfo$$Parcelable createFromParcel(Parcel parcel$$4) {
            return new CardInfo$$Parcelable(read(parcel$$4, new IdentityCollection()));
        }

        @Override
        public CardInfo$$Parcelable[] newArray(int size) {
            return new CardInfo$$Parcelable[size] ;
        }

    }
    ;

    public CardInfo$$Parcelable(CardInfo cardInfo$$2) {
        cardInfo$$0 = cardInfo$$2;
    }

    /**
     * Reads the id that write put first. An id already in the map returns that same instance.
     * Otherwise a new CardInfo is registered before its strings are read, in the order write sent
     * them.
     */
    public static CardInfo read(Parcel parcel$$0, IdentityCollection identityMap$$0) {
        int i$$0 = parcel$$0 .readInt();
        CardInfo cardInfo$$1;
        if (identityMap$$0 .containsKey(i$$0)) {
            if (identityMap$$0 .isReserved(i$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            cardInfo$$1 = ((CardInfo) identityMap$$0 .get(i$$0));
        } else {
            int i$$1 = identityMap$$0 .reserve();
            cardInfo$$1 = new CardInfo();
            identityMap$$0 .put(i$$1, cardInfo$$1);
            cardInfo$$1 .setImageUrl(((String) parcel$$0 .readString()));
            cardInfo$$1 .setMemberId(((String) parcel$$0 .readString()));
            identityMap$$0 .put(i$$0, cardInfo$$1);
        }
        return cardInfo$$1;
    }

    /**
     * A getKey result of -1 means the instance has not been written yet, so its new key goes out
     * followed by imageUrl and then memberId; a repeat writes only the key.
     */
    public static void write(CardInfo cardInfo$$3, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
        int i$$2 = identityMap$$1 .getKey(cardInfo$$3);
        if (i$$2 != -1) {
            parcel$$3 .writeInt(i$$2);
        } else {
            parcel$$3 .writeInt(identityMap$$1 .put(cardInfo$$3));
            parcel$$3 .writeString(cardInfo$$3 .getImageUrl());
            parcel$$3 .writeString(cardInfo$$3 .getMemberId());
        }
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$5, int flags) {
        write(cardInfo$$0, parcel$$5, flags, new IdentityCollection());
    }

    @Override
    public CardInfo getParcel() {
        return cardInfo$$0;
    }

}
