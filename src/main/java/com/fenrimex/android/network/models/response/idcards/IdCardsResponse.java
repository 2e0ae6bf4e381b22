/*
 * Holds two lists of IdCardVo, one in myCards and one in othersCards, with plain accessors. Each
 * list stays null until set, and the getters return the stored list, not a copy.
 */
package com.fenrimex.android.network.models.response.idcards;

import com.fenrimex.android.db.greendao.models.IdCardVo;

import java.util.List;

public class IdCardsResponse {
    private List<IdCardVo> myCards;
    private List<IdCardVo> othersCards;

    public List<IdCardVo> getMyCards() {
        return myCards;
    }

    public List<IdCardVo> getOthersCards() {
        return othersCards;
    }

    public void setMyCards(List<IdCardVo> myCards) {
        this.myCards = myCards;
    }

    public void setOthersCards(List<IdCardVo> othersCards) {
        this.othersCards = othersCards;
    }
}
