/*
 * Turns an ID cards response into two lists and passes them to a callback. The first list holds
 * the cards that got a contact-based unique key. The second holds one entry per distinct non-empty
 * contact id. The user's own cards are first stamped with the stored user details. The other
 * members' cards are then keyed from their own contact id. In both loops
 * AppUtils.applyMatchingCardDetails runs against the other card group, under opposite
 * shouldUpdateMyCards conditions. Cards keyed only by member name, or only by type and year, still
 * get a key but are left out of the returned card list.
 */
package app.insurance.plan;

import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.idcards.IdCardsResponse;
import com.fenrimex.android.network.models.response.signup.UserDetails;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class IdCardProcessor {

    /**
     * Receives both lists in one call; both are null only when the response itself is null,
     * otherwise they are non-null and possibly empty.
     */
    public interface IdCardListCallback {
        void onResult(List<IdCardContactIdVo> contactIds, List<IdCardVo> idCards);
    }

    public static void processIdCards(IdCardsResponse response, IdCardListCallback callback) {

        // A null response still notifies the callback, with null lists, so callers must handle
        // null as well as empty lists.
        if (response == null) {
            if (callback != null) callback.onResult(null, null);
            return;
        }

        ArrayList<IdCardContactIdVo> contactIds = new ArrayList<>();
        List<IdCardVo> idCards = new ArrayList<>();

        List<IdCardVo> myCards = response.getMyCards();
        if (myCards != null) {
            UserDetails userDetails = AppPref.getUserDetails();
            // Read once before the loop, so every own card gets the same contact id. When no user
            // details are stored this stays null, and own cards get no names, no key and no place
            // in the card list.
            String contactId = userDetails != null ? userDetails.getContactId() : null;

            for (IdCardVo idCard : myCards) {
                if (idCard == null) continue;

                if (userDetails != null) {
                    idCard.setContactId(contactId);
                    idCard.setFirstName(userDetails.getFirstName());
                    idCard.setMiddleName(userDetails.getMiddleName());
                    idCard.setLastName(userDetails.getLastName());

                    if (!UiUtils.isEmptyText(contactId)) {
                        // The key is the contact id, card type and plan year joined with no
                        // separator. For example contact "C1", type 2 and plan year 7 give "C127".
                        idCard.setIdCardUniqueKey(contactId.concat(String.valueOf(idCard.getCardType())).concat(String.valueOf(idCard.getPlanYear())));
                        idCards.add(idCard);
                    } else if (!UiUtils.isEmptyText(idCard.getMemberName())) {
                        idCard.setIdCardUniqueKey(idCard.getMemberName().concat(String.valueOf(idCard.getCardType())).concat(String.valueOf(idCard.getPlanYear())));
                    } else {
                        idCard.setIdCardUniqueKey(String.valueOf(idCard.getCardType()).concat(String.valueOf(idCard.getPlanYear())));
                    }
                }

                // The own-cards loop calls this only when shouldUpdateMyCards is true, and the
                // others loop only when it is false.
                if (AppUtils.shouldUpdateMyCards()) AppUtils.applyMatchingCardDetails(response.getOthersCards(), idCard);

                // Own cards all pass the shared user contact id, so it is added at most once
                // however many own cards there are. The first card seen supplies its order weight.
                addContactIdIfAbsent(contactIds, contactId, idCard.getOrderWeight());
            }
        }

        List<IdCardVo> othersCards = response.getOthersCards();
        if (othersCards != null) {
            for (IdCardVo idCard : othersCards) {
                if (idCard == null) continue;

                if (!AppUtils.shouldUpdateMyCards()) AppUtils.applyMatchingCardDetails(myCards, idCard);

                if (!UiUtils.isEmptyText(idCard.getContactId())) {
                    // Same key layout as for own cards, but built from the card's own contact id.
                    idCard.setIdCardUniqueKey(idCard.getContactId().concat(String.valueOf(idCard.getCardType()).concat(String.valueOf(idCard.getPlanYear()))));
                    idCards.add(idCard);
                } else if (!UiUtils.isEmptyText(idCard.getMemberName())) {
                    idCard.setIdCardUniqueKey(idCard.getMemberName().concat(String.valueOf(idCard.getCardType()).concat(String.valueOf(idCard.getPlanYear()))));
                } else {
                    idCard.setIdCardUniqueKey(String.valueOf(idCard.getCardType()).concat(String.valueOf(idCard.getPlanYear())));
                }

                addContactIdIfAbsent(contactIds, idCard.getContactId(), idCard.getOrderWeight());
            }
        }

        if (callback != null) callback.onResult(contactIds, idCards);
    }

    /**
     * Keeps contactIds free of duplicates by a linear scan, so the first card seen for a contact
     * fixes its order weight. Empty contact ids are skipped, and a null weight is stored as 0.
     */
    private static void addContactIdIfAbsent(List<IdCardContactIdVo> contactIds, String contactId, Long orderWeight) {
        if (UiUtils.isEmptyText(contactId)) return;
        for (IdCardContactIdVo contactIdVo : contactIds) {
            if (contactIdVo.getContactId().equals(contactId)) return;
        }
        if (orderWeight == null) orderWeight = 0L;
        contactIds.add(new IdCardContactIdVo(contactId, orderWeight));
    }
}
