/*
 * Keeps static lookup tables for engagement features. The enums carry int codes and display names.
 * The static block maps each display name to its type and action type, and each type code to a
 * screen id. getActionTypeFor reads the first table, and updateAminoAsCategory rewrites the Amino
 * entries in both tables, so lookups depend on whether that method has been called.
 */
package com.fenrimex.android.ui.userengagement;

import android.util.LongSparseArray;

import com.fenrimex.android.ui.userengagement.models.EngagementTypeData;

import java.util.HashMap;
import java.util.Map;

public class EngagementConstants {

    public enum EngagementState {
        ENGAGED(1),
        NOT_ENGAGED(2);

        /**
         * Package-visible code read by the static block when filling the tables.
         */
        int state;

        EngagementState(int state) {
            this.state = state;
        }
    }

    public enum EngagementType {
        AMINO(1), VIRTUAL_CARE(2), PERKS(3), LINK_401K(4);

        int type;

        EngagementType(int type) {
            this.type = type;
        }
    }

    public enum EngagementActionType {
        CATEGORY(1), SUBCATEGORY(2), GROUPED(3);

        int actionType;

        EngagementActionType(int actionType) {
            this.actionType = actionType;
        }
    }

    public enum EngagementName {
        AMINO("Amino"), VIRTUAL_CARE("Virtual Care"), LINK_401K("Link 401k"), PERKS("Perks");

        public final String enagementname;

        EngagementName(String actionType) {
            this.enagementname = actionType;
        }
    }

    public enum ContentDescription {
        NOT_LINKED("1."), LINKED("2.");
        String value;
        ContentDescription(String contentDescription){
          this.value = contentDescription;
        }
    }

    /**
     * Keyed by the display name string, not the enum, so a lookup must use the exact text, such as
     * "Virtual Care".
     */
    static Map<String, EngagementTypeData> engagementScreenNameInfo = new HashMap<>();
    /**
     * Keyed by type code widened to long; the values are screen ids.
     */
    static LongSparseArray<Long> engagementScreenIdInfo = new LongSparseArray<>();

    private EngagementConstants() {
    }

    static {
        engagementScreenNameInfo.put(EngagementName.AMINO.enagementname,
                new EngagementTypeData(EngagementType.AMINO.type,
                        EngagementActionType.SUBCATEGORY.actionType));
        engagementScreenNameInfo.put(EngagementName.LINK_401K.enagementname,
                new EngagementTypeData(EngagementType.LINK_401K.type,
                        EngagementActionType.CATEGORY.actionType));
        engagementScreenNameInfo.put(EngagementName.PERKS.enagementname,
                new EngagementTypeData(EngagementType.PERKS.type,
                        EngagementActionType.CATEGORY.actionType));
        engagementScreenNameInfo.put(EngagementName.VIRTUAL_CARE.enagementname,
                new EngagementTypeData(EngagementType.VIRTUAL_CARE.type,
                        EngagementActionType.CATEGORY.actionType));

        engagementScreenIdInfo.put(EngagementType.LINK_401K.type,13L);
        engagementScreenIdInfo.put(EngagementType.VIRTUAL_CARE.type,10L);
        engagementScreenIdInfo.put(EngagementType.PERKS.type,8L);
        engagementScreenIdInfo.put(EngagementType.AMINO.type,209L);
    }

    /**
     * Scans the map values for the first entry with the given type code and returns its action
     * code, or -1 when none matches. Each type appears once, so HashMap order does not change the
     * answer: for 1 it returns 2 at first, and 1 after updateAminoAsCategory.
     */
    static int getActionTypeFor(int engagementTypeEnum) {
        for (EngagementTypeData engagementData : engagementScreenNameInfo.values()) {
            if (engagementData != null && engagementData.getEngagementType() == engagementTypeEnum) {
                return engagementData.getActionType();
            }
        }
        return -1;
    }

    public static void updateAminoAsCategory() {
        // put on the existing key replaces the Amino entry, switching its action code from
        // SUBCATEGORY to CATEGORY. It also changes the screen id for type 1 from 209 to 23.
        engagementScreenNameInfo.put(EngagementName.AMINO.enagementname, new EngagementTypeData(EngagementType.AMINO.type, EngagementActionType.CATEGORY.actionType));
        engagementScreenIdInfo.put(EngagementConstants.EngagementType.AMINO.type,23L);
    }
}
