package com.fenrimex.android.global;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide constants: keys and the enums whose values are shared between screens, preferences and
 * server data.
 */
public class GlobalConstants {

    public static final String mustResetPasswordKey = "mustResetPassword";

    public static final Long debounceMillis = 500L;

    /** Icon shown for a return-to-work item, by its title; no titles have one of their own yet. */
    public static final Map<String, Integer> labelResourceIds = new HashMap<>();

    /**
     * Category experience of a service (the server's categoryExperience / newAppExperienceValue).
     */
    public enum ServiceTier {
        BASIC(1), PERSONALIZED(2), ENHANCED(3);

        public final int value;

        ServiceTier(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Role of a row in a two-level list: a category or one of its sub-categories.
     */
    public enum ItemRole {
        PARENT, CHILD
    }

    /**
     * State of the dashboard's start-up API queue, stored in AppPref.
     */
    public enum QueueStatus {
        QUEUE_NOT_STARTED(0), QUEUE_STARTED(1), QUEUE_COMPLETED(2);

        public final int value;

        QueueStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Resource types of the library. EMPLOYER_NOTICES matches the detail screens' own section ids.
     */
    public enum ResourceCategory {
        FEATURED(0), EMPLOYER_NOTICES(2);

        public final int value;

        ResourceCategory(int value) {
            this.value = value;
        }
    }

    /**
     * Service provider type of a 401(k) balance.
     */
    public enum DataProvider {
        YODLEE(1), HUMAN_INTEREST(2);

        public final int value;

        DataProvider(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * What the feed web view opens; the value is the ordinal that FeedWebviewActivity reads back.
     */
    public enum ViewType {
        TYPE_POST(0), TYPE_POSTS(1);

        public final int value;

        ViewType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum FeedType {
        TYPE_POST(ViewType.TYPE_POST.value), TYPE_POSTS(ViewType.TYPE_POSTS.value);

        public final int value;

        FeedType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Plan types: code is the id the plan screens use, label the section slug, planTypeName the
     * server's plan type.
     */
    public enum BenefitType {
        MEDICAL(1, "medical", "Medical"), DENTAL(2, "dental", "Dental"), VISION(3, "vision", "Vision");

        public final int code;
        public final String label;
        public final String planTypeName;

        BenefitType(int code, String label, String planTypeName) {
            this.code = code;
            this.label = label;
            this.planTypeName = planTypeName;
        }

        public static BenefitType fromCode(int code) {
            for (BenefitType type : values()) {
                if (type.code == code) return type;
            }
            return null;
        }

        public static BenefitType fromLabel(String label) {
            for (BenefitType type : values()) {
                if (type.label.equalsIgnoreCase(label) || type.planTypeName.equalsIgnoreCase(label)) return type;
            }
            return null;
        }
    }
}
