/*
 * Groups several plan-detail objects, a CardInfo and a card-modification flag into one value that
 * DigitalCardDetail$$Parcelable can parcel. Three of the plan fields share the IdCardPlanDetail
 * type, and two more use their own detail types. clone goes deeper than Object.clone: the card
 * info and four of the plan-detail objects are cloned when present, so those nested objects in the
 * copy can be edited without touching the original's.
 */
package com.fenrimex.android.network.models.response.idcards;

import org.parceler.Parcel;

@Parcel
public class DigitalCardDetail implements Cloneable {
    private IdCardPlanDetail uhcPlanDetails;
    private IdCardPlanDetail anthemPlanDetails;
    private IdCardPlanDetail empirePlanDetails;
    private HighmarkIdCardPlanDetail highmarkDetails;
    private CignaIdCardPlanDetail cignaPlanDetails;
    private CardInfo cardInfo;
    /**
     * A primitive, so it is false until set.
     */
    private boolean enableCardModification;

    public IdCardPlanDetail getAnthemPlanDetails() {
        return anthemPlanDetails;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public CignaIdCardPlanDetail getCignaPlanDetails() {
        return cignaPlanDetails;
    }

    public IdCardPlanDetail getEmpirePlanDetails() {
        return empirePlanDetails;
    }

    public HighmarkIdCardPlanDetail getHighmarkDetails() {
        return highmarkDetails;
    }

    public IdCardPlanDetail getUhcPlanDetails() {
        return uhcPlanDetails;
    }

    public boolean isEnableCardModification() {
        return enableCardModification;
    }

    public void setAnthemPlanDetails(IdCardPlanDetail anthemPlanDetails) {
        this.anthemPlanDetails = anthemPlanDetails;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setCignaPlanDetails(CignaIdCardPlanDetail cignaPlanDetails) {
        this.cignaPlanDetails = cignaPlanDetails;
    }

    public void setEmpirePlanDetails(IdCardPlanDetail empirePlanDetails) {
        this.empirePlanDetails = empirePlanDetails;
    }

    public void setEnableCardModification(boolean enableCardModification) {
        this.enableCardModification = enableCardModification;
    }

    public void setHighmarkDetails(HighmarkIdCardPlanDetail highmarkDetails) {
        this.highmarkDetails = highmarkDetails;
    }

    public void setUhcPlanDetails(IdCardPlanDetail uhcPlanDetails) {
        this.uhcPlanDetails = uhcPlanDetails;
    }

    /**
     * super.clone copies the nested references, and the flag line writes a primitive back onto
     * itself. Each non-null nested object among the card info and four plan fields is then
     * replaced by its own clone, whose depth depends on that class's clone. The null checks keep a
     * missing object as null in the copy instead of throwing a NullPointerException.
     */
    @Override
    public final DigitalCardDetail clone() throws CloneNotSupportedException {
        DigitalCardDetail digitalCardDetail = (DigitalCardDetail) super.clone();

        digitalCardDetail.setEnableCardModification(digitalCardDetail.isEnableCardModification());

        if (digitalCardDetail.getCardInfo() != null) {
            digitalCardDetail.setCardInfo(digitalCardDetail.getCardInfo().clone());
        }
        if (digitalCardDetail.getAnthemPlanDetails() != null) {
            digitalCardDetail.setAnthemPlanDetails(digitalCardDetail.getAnthemPlanDetails().clone());
        }
        if (digitalCardDetail.getCignaPlanDetails() != null) {
            digitalCardDetail.setCignaPlanDetails(digitalCardDetail.getCignaPlanDetails().clone());
        }
        if (digitalCardDetail.getEmpirePlanDetails() != null) {
            digitalCardDetail.setEmpirePlanDetails(digitalCardDetail.getEmpirePlanDetails().clone());
        }
        if (digitalCardDetail.getUhcPlanDetails() != null) {
            digitalCardDetail.setUhcPlanDetails(digitalCardDetail.getUhcPlanDetails().clone());
        }

        return digitalCardDetail;
    }
}
