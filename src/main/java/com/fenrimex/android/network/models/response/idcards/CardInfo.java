/*
 * Parceler-mapped bean holding a card image URL and member id. Its clone returns a copy that
 * shares both strings with the original, and later setter calls on either object do not affect the
 * other.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class CardInfo implements Cloneable {

    private String imageUrl;

    private String memberId;


    public String getImageUrl() {
        return imageUrl;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public final CardInfo clone() throws CloneNotSupportedException {

        CardInfo cloneBean = (CardInfo) super.clone();

        cloneBean.setImageUrl(cloneBean.getImageUrl());
        cloneBean.setMemberId(cloneBean.getMemberId());

        return cloneBean;
    }
}
