/*
 * Translates numeric codes, resource types and benefit categories into analytics strings and
 * parameter Bundles, using constants nested in ScreenNameMapper rather than the top-level
 * AnalyticsEvent enum. Every method is static and keeps no state. Each one falls back to a fixed
 * default (an empty string, null or a generic label) when its input matches no case.
 */
package app.analytics;

import android.os.Bundle;

import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.global.BenefitResources;

public class AnalyticsEventMapper {

    /**
     * The Integer is unboxed for the switch, so a null code throws NullPointerException. For
     * example, 426 yields FORCE_UPGRADE's name and 500 yields an empty string.
     */
    public static String getErrorMessage(Integer errorCode) {
        switch (errorCode) {
            case 401:
                return ScreenNameMapper.AnalyticsEvent.UNAUTHORISED_ACCESS.eventName;
            case 426:
                return ScreenNameMapper.AnalyticsEvent.FORCE_UPGRADE.eventName;
            case 460:
                return ScreenNameMapper.AnalyticsEvent.PERSISTENCE_EXCEPTION_OCCURRED.eventName;
            case 1005:
                return ScreenNameMapper.AnalyticsEvent.OKTA_SESSION_EXPIRY.eventName;
            default:
                return "";
        }
    }

    /**
     * Type 1 stores name as a video title and type 2 as a document title, each through a new
     * RequestBundleBuilder. Any other type returns null, so callers must check the result before
     * using it.
     */
    public static Bundle createBundle(int type, String name) {
        switch (type) {
            case 1:
                return new RequestBundleBuilder().setVideoTitle(name).toBundle();
            case 2:
                return new RequestBundleBuilder().setDocumentTitle(name).toBundle();
            default:
                return null;
        }
    }

    /**
     * Uses the same mapping as createBundle, but reads both the type and the title from the
     * ResourceDetail. A null detail throws before any case is chosen.
     */
    public static Bundle createBundleFromDetail(ResourceDetail resourceDetail) {
        switch (resourceDetail.getType()) {
            case 1:
                return new RequestBundleBuilder().setVideoTitle(resourceDetail.getTitle()).toBundle();
            case 2:
                return new RequestBundleBuilder().setDocumentTitle(resourceDetail.getTitle()).toBundle();
            default:
                return null;

        }
    }

    /**
     * Starts from "MyMedical" and overwrites it only for the seven medical categories listed, so
     * any other category, vision ones included, returns that default. A null category throws
     * NullPointerException, as any switch on an enum does.
     */
    public static String getMedicalEventName(BenefitResources.ServiceCategory serviceCategory) {
        String eventLabel = "MyMedical";

        switch (serviceCategory) {
            case MEDICAL_OVERVIEW:
                eventLabel = ScreenNameMapper.ScreenName.MEDICAL_OVERVIEW.label;
                break;
            case MEDICAL_DOCTOR_OFFICE_VISITS:
                eventLabel = ScreenNameMapper.ScreenName.DOCTOR_OFFICE_VISITS.label;
                break;
            case MEDICAL_URGENT_CARE:
                eventLabel = ScreenNameMapper.ScreenName.URGENT_CARE.label;
                break;
            case MEDICAL_EMERGENCY_CARE:
                eventLabel = ScreenNameMapper.ScreenName.EMERGENCY_CARE.label;
                break;
            case MEDICAL_PHARMACY:
                eventLabel = ScreenNameMapper.ScreenName.PHARMACY.label;
                break;
            case MEDICAL_ACUPUNCTURE:
                eventLabel = ScreenNameMapper.ScreenName.ACUPUNCTURE.label;
                break;
            case MEDICAL_CHIROPRACTIC:
                eventLabel = ScreenNameMapper.ScreenName.CHIROPRACTIC.label;
                break;
        }

        return eventLabel;
    }

    /**
     * Only codes 702 to 707 have labels. For example, 707 gives the HRA label and 703 the FSA
     * label, while 701 or 708 leave "otherBenefits".
     */
    public static String getBenefitEventName(int benefitType) {
        String eventLabel = "otherBenefits";

        switch (benefitType) {
            case 707:
                eventLabel = ScreenNameMapper.ScreenName.HRA.label;
                break;
            case 702:
                eventLabel = ScreenNameMapper.ScreenName.HSA.label;
                break;
            case 703:
                eventLabel = ScreenNameMapper.ScreenName.FSA.label;
                break;
            case 704:
                eventLabel = ScreenNameMapper.ScreenName.SHORT_TERM_DISABILITY.label;
                break;
            case 705:
                eventLabel = ScreenNameMapper.ScreenName.LONG_TERM_DISABILITY.label;
                break;
            case 706:
                eventLabel = ScreenNameMapper.ScreenName.LIFE_INSURANCE.label;
                break;

        }

        return eventLabel;
    }

    /**
     * Only the eye-exam and frames-and-lenses categories change the label; every other category,
     * medical ones included, returns "MyVision".
     */
    public static String getVisionEventName(BenefitResources.ServiceCategory serviceCategory) {
        String eventLabel = "MyVision";

        switch (serviceCategory) {
            case VISION_EYE_EXAM:
                eventLabel = ScreenNameMapper.ScreenName.EYE_EXAMS.label;
                break;
            case VISION_FRAMES_LENSES_CONTACTS:
                eventLabel = ScreenNameMapper.ScreenName.FRAMES_LENSES.label;
                break;
        }
        return eventLabel;
    }
}
