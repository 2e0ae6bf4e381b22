/*
 * Builds static lookup tables that turn numeric category, service and plan ids into drawable and
 * string resource ints, and defines the enums that describe benefit types, service categories,
 * plan sections and provider search types. The static initializer fills every table once, when the
 * class is first loaded, so each static getter can run only after the tables exist. The
 * benefit-type lists are keyed by ServiceCategory ids, and the icon tables are keyed by ids that
 * overlap with ServiceCategory, PlanSection2 and ProviderSearchType ids. Each getter does one map
 * lookup and returns a fixed default when the key is absent.
 */
package com.fenrimex.android.global;

import androidx.collection.LongSparseArray;
import com.fenrimex.android.R;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BenefitResources {

    /**
     * These three maps go from a ServiceCategory id to the ordered BenefitType rows for that
     * category, one map per coverage line. For example, 402 (MEDICAL_OVERVIEW) maps to eight
     * deductible and out-of-pocket rows.
     */
    private static LongSparseArray<List<BenefitType>> medicalBenefitTypes = new LongSparseArray<>();
    private static LongSparseArray<List<BenefitType>> dentalBenefitTypes = new LongSparseArray<>();
    private static LongSparseArray<List<BenefitType>> visionBenefitTypes = new LongSparseArray<>();
    /**
     * These icon tables go from a long key to a resource int, and each is read by one getter
     * below. LongSparseArray keeps its keys sorted whatever the put order, and get(key) returns
     * null for a missing key, which is why every getter checks for null.
     */
    private static LongSparseArray<Integer> benefitIcons = new LongSparseArray<>();
    private static LongSparseArray<Integer> medicalCategoryIcons = new LongSparseArray<>();
    private static LongSparseArray<Integer> secondaryIcons = new LongSparseArray<>();
    private static LongSparseArray<Integer> serviceIcons = new LongSparseArray<>();
    private static LongSparseArray<Integer> providerIcons = new LongSparseArray<>();
    private static LongSparseArray<Integer> tabIcons = new LongSparseArray<>();
    private static LongSparseArray<Integer> inlineIcons = new LongSparseArray<>();
    private static LongSparseArray<Integer> overviewIcons = new LongSparseArray<>();
    private static LongSparseArray<Integer> miscIcons = new LongSparseArray<>();

    static {

        // This one variable is reassigned to a fresh ArrayList before each category. Reusing a
        // single list instead would make every key share one list that holds every row.
        List<BenefitType> benefitTypes;

        // 1. medical benefits

        // medical overview
        long serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_OVERVIEW);
        // The insertion order below is the order of the rows in the list stored under 402.
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.INDIVIDUAL_DEDUCTIBLE);
        benefitTypes.add(BenefitType.INDIVIDUAL_OOP_MAX);
        benefitTypes.add(BenefitType.INDIVIDUAL_SPENT_DEDUCTIBLE);
        benefitTypes.add(BenefitType.INDIVIDUAL_SPENT_OOPMAX);
        benefitTypes.add(BenefitType.FAMILY_DEDUCTIBLE);
        benefitTypes.add(BenefitType.FAMILY_OOP_MAX);
        benefitTypes.add(BenefitType.FAMILY_SPENT_DEDUCTIBLE);
        benefitTypes.add(BenefitType.FAMILY_SPENT_OOPMAX);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // doctor office visits
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_DOCTOR_OFFICE_VISITS);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.PREVENTATIVE_CARE_SERVICES);
        benefitTypes.add(BenefitType.OFFICE_VISIT);
        benefitTypes.add(BenefitType.SPECIALIST_VISIT);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // urgent care
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_URGENT_CARE);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.PHYSICIAN_SERVICES);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // emergency care
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_EMERGENCY_CARE);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.ER_SERVICES_AND_SUPPLIES);
        benefitTypes.add(BenefitType.ER_VISIT);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // pharmacy
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_PHARMACY);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.TIER_1);
        benefitTypes.add(BenefitType.TIER_2);
        benefitTypes.add(BenefitType.TIER_3);
        benefitTypes.add(BenefitType.TIER_4);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // acupuncture
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_ACUPUNCTURE);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.TREATMENT);
        benefitTypes.add(BenefitType.ACUPUNCTURE_MAX_NUMBER_OF_VISITS);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // chiropractic
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_CHIROPRACTIC);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.SERVICES);
        benefitTypes.add(BenefitType.CHIROPRACTIC_MAX_NUMBER_OF_VISITS);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // infertility
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_INFERTILITY);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.INFERTILITY);
        benefitTypes.add(BenefitType.INFERTILITY_LIFETIME_BENEFIT_MAX);
        benefitTypes.add(BenefitType.INFERTILITY_TREATMENT_DRUGS);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // vision
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.MEDICAL_VISION);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.VISION_SERVICES);
        benefitTypes.add(BenefitType.VISION_MAX_NUMBER_OF_VISITS);
        medicalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // 2. dental benefits
        // dental balances
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.DENTAL_OVERVIEW);
        // Enum constants are singletons, so INDIVIDUAL_DEDUCTIBLE and FAMILY_DEDUCTIBLE are the
        // same objects that also appear in the medical overview list. Any label they carry is
        // shared by both lists.
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.INDIVIDUAL_DEDUCTIBLE);
        benefitTypes.add(BenefitType.INDIVIDUAL_ANNUAL_BENEFIT_MAXIMUM);
        benefitTypes.add(BenefitType.INDIVIDUAL_ANNUAL_BENEFIT_SPENT);
        benefitTypes.add(BenefitType.INDIVIDUAL_MAX_ROLLOVER);

        benefitTypes.add(BenefitType.FAMILY_DEDUCTIBLE);
        benefitTypes.add(BenefitType.FAMILY_ANNUAL_BENEFIT_MAXIMUM);
        benefitTypes.add(BenefitType.FAMILY_ANNUAL_BENEFIT_SPENT);
        benefitTypes.add(BenefitType.FAMILY_MAX_ROLLOVER);

        // The dental overview list is stored under 502. Like the medical overview, it holds the
        // individual rows first and then the matching family rows.
        dentalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // orthodontia
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.DENTAL_ORTHODONTIA);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.ORTHODONTIA_ELIGIBILITY);
        benefitTypes.add(BenefitType.ORTHODONTIA_COINSURANCE);
        benefitTypes.add(BenefitType.ORTHODONTIA_LIFETIME_MAX);
        dentalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // dental services
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.DENTAL_SERVICES);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.PREVENTATIVE_SERVICES);
        benefitTypes.add(BenefitType.BASIC_SERVICES);
        benefitTypes.add(BenefitType.MAJOR_SERVICES);
        dentalBenefitTypes.put(serviceCategoryId, benefitTypes);
        // 3. vision benefits
        // eye exams
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.VISION_EYE_EXAM);
        // The vision lists go into their own map under 602 and 603, so the same id means the same
        // category in each of the three maps.
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.EXAM_COPAY);
        benefitTypes.add(BenefitType.EXAM_COST);
        benefitTypes.add(BenefitType.EYE_EXAM_FREQUENCY);
        visionBenefitTypes.put(serviceCategoryId, benefitTypes);
        // frames lenses contacts
        serviceCategoryId = ServiceCategory.idOf(ServiceCategory.VISION_FRAMES_LENSES_CONTACTS);
        benefitTypes = new ArrayList<>();
        benefitTypes.add(BenefitType.FRAMES_COST);
        benefitTypes.add(BenefitType.FRAMES_FREQUENCY);
        benefitTypes.add(BenefitType.MATERIALS_COST);
        benefitTypes.add(BenefitType.SINGLE_VISION_LENSES_COST);
        benefitTypes.add(BenefitType.SINGLE_VISION_LENSES_FREQUENCY);
        benefitTypes.add(BenefitType.CONTACT_LENSES_COST);
        benefitTypes.add(BenefitType.CONTACT_LENSES_FREQUENCY);
        visionBenefitTypes.put(serviceCategoryId, benefitTypes);
        // browse by benefit
        benefitIcons.put(1L, 2131231152);
        // The browse-by-benefit keys run from 1 to 29 with 26 absent, plus 2002 to 2004. A missing
        // key, such as 26, makes getBenefitIcon return the grey app icon.
        benefitIcons.put(2L, R.drawable.ic_dental);
        benefitIcons.put(3L, R.drawable.ic_vision);
        benefitIcons.put(4L, 2131231112);
        benefitIcons.put(5L, 2131231108);
        benefitIcons.put(6L, 2131231113);
        benefitIcons.put(7L, R.drawable.ic_produce);
        benefitIcons.put(8L, 2131231131);
        benefitIcons.put(9L, R.drawable.ic_in_vitro_fertilization);
        benefitIcons.put(10L, R.drawable.ic_wellness);
        benefitIcons.put(11L, 2131230999);
        benefitIcons.put(12L, 2131231028);
        benefitIcons.put(13L, 2131231107);
        benefitIcons.put(14L, 2131231110);
        benefitIcons.put(15L, R.drawable.ic_glasses);
        benefitIcons.put(16L, R.drawable.ic_antinausea);
        benefitIcons.put(17L, R.drawable.ic_laser);
        benefitIcons.put(18L, 2131230970);
        benefitIcons.put(19L, R.drawable.ic_contact_lens);
        benefitIcons.put(20L, 2131230990);
        benefitIcons.put(21L, R.drawable.ic_drug);
        benefitIcons.put(22L, R.drawable.ic_wellness);
        benefitIcons.put(23L, R.drawable.ic_vaccine);
        benefitIcons.put(25L, 2131230969);
        benefitIcons.put(27L, 2131230991);

        // The 2002 to 2004 keys sit in the same map as the small ids. Sorted storage keeps lookups
        // of both ranges equally direct.
        benefitIcons.put(2002L, R.drawable.ic_cost);
        benefitIcons.put(2003L, R.drawable.ic_cost_down);
        benefitIcons.put(2004L, 2131231028);

        // These keys are put after 2004 but are stored in sorted position. Key 24 gets the same
        // value as key 4.
        benefitIcons.put(28L, 2131230972);
        benefitIcons.put(24L, 2131231112);
        benefitIcons.put(29L, 2131230973);

        // medical benefit card icons
        medicalCategoryIcons.put(9L, 2131231328);
        // Keys 3 and 2015 both map to ic_optometrist, and keys 4 and 29 both map to
        // ic_stethoscope. The shared drawables come from separate entries.
        medicalCategoryIcons.put(4L, R.drawable.ic_stethoscope);
        medicalCategoryIcons.put(5L, R.drawable.ic_doctor_visit);
        medicalCategoryIcons.put(6L, R.drawable.ic_urgent_care_van);
        medicalCategoryIcons.put(8L, 2131231325);
        medicalCategoryIcons.put(14L, 2131231250);
        medicalCategoryIcons.put(22L, 2131231234);
        medicalCategoryIcons.put(25L, R.drawable.ic_ears);
        medicalCategoryIcons.put(29L, R.drawable.ic_stethoscope);
        // -1 is an ordinary key here, so getMedicalIcon(-1) returns this entry rather than the
        // grey fallback.
        medicalCategoryIcons.put(-1L, 2131231300);
        medicalCategoryIcons.put(24L, 2131231109);
        medicalCategoryIcons.put(10L, R.drawable.ic_heart_monitor);
        medicalCategoryIcons.put(3L, R.drawable.ic_optometrist);
        medicalCategoryIcons.put(2015L, R.drawable.ic_optometrist);
        medicalCategoryIcons.put(18L, 2131231243);
        medicalCategoryIcons.put(2004L, R.drawable.ic_hippa);
        medicalCategoryIcons.put(1L, R.drawable.ic_medical_insurance_card);
        medicalCategoryIcons.put(23L, R.drawable.ic_pill_bottle);
        medicalCategoryIcons.put(20L, R.drawable.ic_stethoscope_teal);
        medicalCategoryIcons.put(2008L, R.drawable.ic_heartbeat);
        medicalCategoryIcons.put(2021L, 2131231123);
        medicalCategoryIcons.put(2026L, R.drawable.ic_vision_card);

        // secondary icons
        secondaryIcons.put(9L, 2131231328);
        // Key 2 is given the same value as key 4, and key 9 the same value as in
        // medicalCategoryIcons.
        secondaryIcons.put(4L, 2131231212);
        secondaryIcons.put(5L, R.drawable.ic_car);
        secondaryIcons.put(6L, 2131231216);
        secondaryIcons.put(8L, 2131231220);
        secondaryIcons.put(14L, 2131231211);
        secondaryIcons.put(13L, 2131231196);
        secondaryIcons.put(2002L, R.drawable.ic_heartbeat);
        secondaryIcons.put(2003L, R.drawable.ic_bandaid);
        secondaryIcons.put(15L, 2131231215);
        secondaryIcons.put(27L, 2131231218);
        secondaryIcons.put(25L, R.drawable.ic_ears);
        secondaryIcons.put(20L, R.drawable.ic_stethoscope_teal);
        secondaryIcons.put(3L, R.drawable.ic_optometrist);
        secondaryIcons.put(22L, 2131231219);
        secondaryIcons.put(10L, R.drawable.ic_heart_monitor);
        secondaryIcons.put(2004L, R.drawable.ic_hippa);
        secondaryIcons.put(28L, R.drawable.ic_ophthalmology);
        secondaryIcons.put(29L, R.drawable.ic_antenna);
        secondaryIcons.put(1L, R.drawable.ic_medical_insurance_card);
        secondaryIcons.put(2L, 2131231212);

        secondaryIcons.put(7L, R.drawable.ic_heartbeat);
        secondaryIcons.put(11L, 2131231206);
        secondaryIcons.put(12L, 2131231210);
        secondaryIcons.put(16L, R.drawable.ic_medical_file);
        secondaryIcons.put(17L, R.drawable.ic_medical_file_dna);
        secondaryIcons.put(18L, 2131231243);
        secondaryIcons.put(19L, R.drawable.ic_nurse);
        secondaryIcons.put(21L, R.drawable.ic_pill);
        secondaryIcons.put(23L, R.drawable.ic_vaccine);
        secondaryIcons.put(2007L, 2131231204);
        secondaryIcons.put(2008L, R.drawable.ic_heartbeat);
        // These puts repeat keys 2002, 2003, 15 and 13, which already hold the same values.
        // LongSparseArray.put replaces the value of an existing key, so the map size and contents
        // stay unchanged.
        secondaryIcons.put(2002L, R.drawable.ic_heartbeat);
        secondaryIcons.put(2003L, R.drawable.ic_bandaid);
        secondaryIcons.put(15L, 2131231215);
        secondaryIcons.put(13L, 2131231196);
        secondaryIcons.put(2009L, R.drawable.ic_bandaid_medical);

        // service icons
        serviceIcons.put(202L, R.drawable.ic_dentist_chair);
        // The 201 to 212 keys match the ProviderSearchType ids from FIND_A_DOCTOR (201) to
        // FIND_A_PHYSICIAN (212). getServiceIcon(ProviderSearchType.FIND_A_PHARMACY.getId())
        // therefore returns ic_pharmacy.
        serviceIcons.put(201L, 2131231148);
        serviceIcons.put(204L, R.drawable.ic_hospital_building);
        serviceIcons.put(205L, R.drawable.ic_hospital_building);
        serviceIcons.put(203L, R.drawable.ic_eye);
        serviceIcons.put(206L, 2131231148);
        serviceIcons.put(207L, R.drawable.ic_pharmacy);
        serviceIcons.put(208L, 2131231146);
        serviceIcons.put(209L, R.drawable.ic_vaccine);
        serviceIcons.put(210L, 2131231146);
        serviceIcons.put(211L, 2131231146);
        serviceIcons.put(212L, 2131231148);

        // The 301 to 305 keys match the ProviderSearchType ids from MEDICAL_CONSULTATIONS to
        // FIND_A_LOCAL_HOSPITAL_URGENT.
        serviceIcons.put(302L, R.drawable.ic_phone_medical);
        serviceIcons.put(303L, R.drawable.ic_video_call_medical);
        serviceIcons.put(301L, R.drawable.ic_phone_medical);
        serviceIcons.put(304L, R.drawable.ic_hospital_urgent_red);
        serviceIcons.put(305L, R.drawable.ic_hospital_urgent_red);

        // The 402 to 410 keys match the medical ServiceCategory ids. Key 401 (MEDICAL_ID_CARD) is
        // not present, so it gets the grey fallback.
        serviceIcons.put(407L, 2131231089);
        serviceIcons.put(408L, R.drawable.ic_acupuncture_treatment);
        serviceIcons.put(403L, 2131231091);
        serviceIcons.put(405L, 2131231092);
        serviceIcons.put(409L, 2131231093);
        serviceIcons.put(406L, R.drawable.ic_pharmaceutical_pills);
        serviceIcons.put(404L, R.drawable.ic_doctor_ambulance);
        serviceIcons.put(402L, 2131231094);
        serviceIcons.put(410L, 2131231097);

        // The 602 to 605 keys cover VISION_EYE_EXAM and VISION_FRAMES_LENSES_CONTACTS, plus the
        // PlanSection2 ids 604 and 605.
        serviceIcons.put(602L, 2131231337);
        serviceIcons.put(603L, R.drawable.ic_vision_glasses);
        serviceIcons.put(604L, R.drawable.ic_vision_glasses);
        serviceIcons.put(605L, R.drawable.ic_vision_glasses);

        serviceIcons.put(502L, R.drawable.ic_teeth_red);
        serviceIcons.put(503L, R.drawable.ic_dentist_chair_red);
        serviceIcons.put(504L, 2131231004);

        // The 7xx keys are also present in providerIcons, where they map to a bandaid or a
        // heartbeat icon.
        serviceIcons.put(703L, 2131231123);
        serviceIcons.put(702L, 2131231123);
        serviceIcons.put(704L, 2131231122);
        serviceIcons.put(705L, 2131231122);
        serviceIcons.put(706L, 2131231122);
        serviceIcons.put(707L, 2131231123);

        // 1401 and 1402 are the ids of TRAVEL_ASSISTANCE and GLOBAL_HEALTH_BENEFITS in
        // ProviderSearchType.
        serviceIcons.put(1401L, R.drawable.ic_travel);
        serviceIcons.put(1402L, R.drawable.ic_world_health);

        // browse tabs
        tabIcons.put(0L, 2131231314);
        // The tab keys are 0 to 3. getTabIcon falls back to the same value that is stored at key
        // 0.
        tabIcons.put(1L, R.drawable.ic_location);
        tabIcons.put(2L, 2131231061);
        tabIcons.put(3L, R.drawable.ic_your_checklist);

        // provider icons
        providerIcons.put(3001L, 2131231293);
        // 3001 is the id of PlanSection2.ADDITIONAL_PLAN_DETAILS. The 402 to 410 and 502 to 504
        // keys match ServiceCategory ids, so section and category ids both resolve here.
        providerIcons.put(403L, 2131231296);
        providerIcons.put(405L, 2131231297);
        providerIcons.put(406L, 2131231300);
        providerIcons.put(404L, R.drawable.ic_ambulance);
        providerIcons.put(402L, 2131231294);

        providerIcons.put(407L, 2131231293);
        providerIcons.put(408L, 2131231295);
        providerIcons.put(409L, 2131231296);
        providerIcons.put(410L, R.drawable.ic_generic_drugs);

        providerIcons.put(502L, 2131231294);
        providerIcons.put(503L, R.drawable.ic_basic_care);
        providerIcons.put(504L, R.drawable.ic_major_care);

        providerIcons.put(602L, R.drawable.ic_generic_drugs);
        providerIcons.put(604L, R.drawable.ic_material_copay);
        providerIcons.put(605L, R.drawable.ic_material_copay);
        providerIcons.put(603L, R.drawable.ic_material_copay);

        providerIcons.put(2001L, 2131231238);
        providerIcons.put(2002L, 2131231239);

        providerIcons.put(1401L, 2131231239);
        providerIcons.put(1402L, 2131231239);

        providerIcons.put(202L, 2131231223);
        providerIcons.put(201L, R.drawable.ic_stethoscope);
        providerIcons.put(204L, 2131231296);
        providerIcons.put(205L, 2131231296);
        providerIcons.put(203L, 2131231323);
        providerIcons.put(206L, R.drawable.ic_stethoscope);
        providerIcons.put(207L, 2131231300);
        providerIcons.put(208L, 2131231296);
        providerIcons.put(209L, R.drawable.ic_vaccine);
        providerIcons.put(210L, R.drawable.ic_ambulance);
        providerIcons.put(211L, 2131231300);

        providerIcons.put(302L, R.drawable.ic_optometrist);

        providerIcons.put(703L, R.drawable.ic_bandaid);
        providerIcons.put(702L, R.drawable.ic_bandaid);
        providerIcons.put(704L, R.drawable.ic_heartbeat);
        providerIcons.put(705L, R.drawable.ic_heartbeat);
        providerIcons.put(706L, R.drawable.ic_heartbeat);
        providerIcons.put(707L, R.drawable.ic_bandaid);

        // inline icons
        inlineIcons.put(0L, 2131231274);
        // The inline keys run from 0 to 19 with 12 and 13 absent. Most keys share ic_med_adult,
        // and key 18 alone maps to ic_baby.
        inlineIcons.put(1L, R.drawable.ic_med_adult);
        inlineIcons.put(2L, R.drawable.ic_med_adult);
        inlineIcons.put(3L, R.drawable.ic_med_adult);
        inlineIcons.put(4L, 2131231275);
        inlineIcons.put(5L, R.drawable.ic_med_adult);
        inlineIcons.put(6L, 2131231274);
        inlineIcons.put(7L, R.drawable.ic_med_adult);
        inlineIcons.put(8L, R.drawable.ic_med_adult);
        inlineIcons.put(9L, R.drawable.ic_med_adult);
        inlineIcons.put(10L, R.drawable.ic_med_adult);
        inlineIcons.put(11L, 2131231274);
        inlineIcons.put(14L, R.drawable.ic_med_adult);
        inlineIcons.put(15L, R.drawable.ic_med_adult);
        inlineIcons.put(16L, 2131231275);
        inlineIcons.put(17L, R.drawable.ic_med_adult);
        inlineIcons.put(18L, R.drawable.ic_baby);
        inlineIcons.put(19L, R.drawable.ic_med_adult);

        // overview icons

        overviewIcons.put(15L, R.drawable.ic_ophthalmology);
        overviewIcons.put(1L, R.drawable.ic_medical_insurance_card);
        overviewIcons.put(19L, R.drawable.ic_people_family);
        overviewIcons.put(17L, R.drawable.ic_medical_file_dna);

        overviewIcons.put(2012L, R.drawable.ic_medical_file_heartbeat);
        overviewIcons.put(2013L, R.drawable.ic_medical_file_stethoscope);

        overviewIcons.put(4L, R.drawable.ic_stethoscope);
        overviewIcons.put(29L, 2131231300);
        overviewIcons.put(5L, R.drawable.ic_doctor_visit);
        overviewIcons.put(13L, 2131231196);

        overviewIcons.put(2022L, R.drawable.ic_medical_file_dna);
        overviewIcons.put(2007L, 2131231204);

        overviewIcons.put(2028L, R.drawable.ic_doctor_oval);

        // misc icons

        miscIcons.put(2028L, R.drawable.ic_ophthalmology);
        miscIcons.put(2029L, 2131231204);
        miscIcons.put(2030L, 2131231102);
        miscIcons.put(2031L, 2131231102);
        miscIcons.put(2032L, R.drawable.ic_doctor_oval);
    }

    /**
     * Each constant is one benefit row, with a data key, a label, a longer description, a numeric
     * group and a primary flag. The static block groups these rows into lists per service
     * category.
     */
    public enum BenefitType {
        /**
         * The getAppString calls in these constants run once, when the enum class is initialized.
         * Each label therefore keeps the string returned at that moment and does not follow later
         * changes.
         */
        INDIVIDUAL_DEDUCTIBLE("individualDeductible", UiUtils.getAppString(R.string.DrPrevTitleDeductibleShort), UiUtils.getAppString(R.string.DrPrevTitleDeductibleShort), 0, true),
        INDIVIDUAL_OOP_MAX("individualOOPMax", UiUtils.getAppString(R.string.DrinkSmartYouNeedToDrink), UiUtils.getAppString(R.string.DrinkSmartYouNeedToDrink), 0, true),
        /**
         * The spent rows carry null label and description, so getLabel returns null for them.
         */
        INDIVIDUAL_SPENT_DEDUCTIBLE("individualSpentDeductible", null, null, 0, false),
        INDIVIDUAL_SPENT_OOPMAX("individualSpentOOPMax", null, null, 0, false),

        FAMILY_DEDUCTIBLE("familyDeductible", UiUtils.getAppString(R.string.DrPrevTitleDeductibleShort), UiUtils.getAppString(R.string.DrPrevTitleDeductibleShort), 0, false),
        FAMILY_OOP_MAX("familyOOPMax", UiUtils.getAppString(R.string.DrinkSmartYouNeedToDrink), UiUtils.getAppString(R.string.DrinkSmartYouNeedToDrink), 0, false),
        FAMILY_SPENT_DEDUCTIBLE("familySpentDeductible", null, null, 0, false),
        FAMILY_SPENT_OOPMAX("familySpentOOPMax", null, null, 0, false),

        PREVENTATIVE_CARE_SERVICES("preventativeCareServices", "Preventative Care Services", "Preventative Care Services", 0, true),
        OFFICE_VISIT("officeVisit", "Office Visit", "Office Visit", 0, true),
        SPECIALIST_VISIT("specialistVisit", "Specialist Visit", "Specialist Visit", 0, false),

        PHYSICIAN_SERVICES("physicianServices", "Physician Services", "Physician Services", 0, true),

        /**
         * Here the label and the description differ: the label is "ER Services & Supplies" and the
         * description is "ER Services".
         */
        ER_SERVICES_AND_SUPPLIES("erServices&Supplies", "ER Services & Supplies", "ER Services", 0, true),
        ER_VISIT("erVisit", "ER Visit", "ER Visit", 0, true),

        TIER_1("tier1", "Generic Drugs (Tier1)", "Generic Drugs (Tier1)", 0, true),
        TIER_2("tier2", "Preferred Brand Drugs (Tier2)", "Preferred Brand Drugs (Tier2)", 0, true),
        /**
         * For tiers 3 and 4, the short label and the longer description differ. For tiers 1 and 2,
         * they are identical.
         */
        TIER_3("tier3", "Tier 3 Drugs ", "Non-Preferred Brands (Tier3)", 0, false),
        TIER_4("tier4", "Tier 4 Drugs", "Specialty Drugs (Tier4)", 0, false),

        TREATMENT("treatment", "Treatment", "Treatment Services", 0, true),
        ACUPUNCTURE_MAX_NUMBER_OF_VISITS("accupunctureMaxNumberOfVisits", UiUtils.getAppString(R.string.MaxNumberOfVisits), UiUtils.getAppString(R.string.MaxNumberOfVisits), 0, true),
        SERVICES("services", "Services", "Services", 0, true),
        CHIROPRACTIC_MAX_NUMBER_OF_VISITS("chiropracticMaxNumberOfVisits", UiUtils.getAppString(R.string.MaxNumberOfVisits), UiUtils.getAppString(R.string.MaxNumberOfVisits), 0, true),

        /**
         * Unlike its neighbours, this constant takes its key from a string resource, so the key is
         * only known at run time.
         */
        INFERTILITY(UiUtils.getAppString(R.string.IvfCurrentBalance), UiUtils.getAppString(R.string.IvfCurrentBalance), "Infertility Treatment", 0, true),
        /**
         * Only the two infertility rows here use group 1. Every other constant uses group 0.
         */
        INFERTILITY_LIFETIME_BENEFIT_MAX("infertilityLifetimeBenefitMax", "Lifetime Benefit Maximum", "Lifetime Benefit Maximum", 1, true),
        INFERTILITY_TREATMENT_DRUGS("infertilityTreatmentDrugs", "Treatment Drugs", "Treatment Drugs", 1, false),

        VISION_SERVICES("visionServices", "Copay Per Visit", "Copay Per Visit", 0, true),
        VISION_MAX_NUMBER_OF_VISITS("visionMaxNumberOfVisits", UiUtils.getAppString(R.string.MaxNumberOfVisits), UiUtils.getAppString(R.string.MaxNumberOfVisits), 0, true),

        INDIVIDUAL_ANNUAL_BENEFIT_MAXIMUM("individualAnnualBenefitMaximum", UiUtils.getAppString(R.string.BesideMedic), UiUtils.getAppString(R.string.BesideMedic), 0, true),
        INDIVIDUAL_ANNUAL_BENEFIT_SPENT("individualAnnualBenefitMaximumSpent", UiUtils.getAppString(R.string.BesideMedic), UiUtils.getAppString(R.string.BesideMedic), 0, false),
        INDIVIDUAL_MAX_ROLLOVER("individualMaxRollover", UiUtils.getAppString(R.string.DentalAnnualMax), UiUtils.getAppString(R.string.DentalAnnualMax), 0, true),
        INDIVIDUAL_SPENT_ROLLOVER("individualSpentRollover", UiUtils.getAppString(R.string.RolloverShort), UiUtils.getAppString(R.string.RolloverShort), 0, false),
        FAMILY_ANNUAL_BENEFIT_MAXIMUM("familyAnnualBenefitMaximum", UiUtils.getAppString(R.string.BesideMedic), UiUtils.getAppString(R.string.BesideMedic), 0, false),
        FAMILY_ANNUAL_BENEFIT_SPENT("familyAnnualBenefitMaximumSpent", UiUtils.getAppString(R.string.BesideMedic), UiUtils.getAppString(R.string.BesideMedic), 0, false),
        FAMILY_MAX_ROLLOVER("familyMaxRollover", UiUtils.getAppString(R.string.DentalAnnualMax), UiUtils.getAppString(R.string.DentalAnnualMax), 0, false),
        FAMILY_SPENT_ROLLOVER("familySpentRollover", UiUtils.getAppString(R.string.RolloverShort), UiUtils.getAppString(R.string.RolloverShort), 0, false),

        PREVENTATIVE_SERVICES("preventativeServices", "Preventative Services", "Preventative Services", 0, true),
        MAJOR_SERVICES("majorServices", "Major Services", "Major Services", 0, false),
        BASIC_SERVICES("basicServices", "Basic Services", "Basic Services", 0, true),
        ORTHODONTIA_ELIGIBILITY("orthodontiaEligibility", "Eligibility", " Eligibility", 0, false),
        ORTHODONTIA_COINSURANCE("orthodontiaCoinsurance", "Coinsurance", " Coinsurance", 0, true),
        ORTHODONTIA_LIFETIME_MAX("orthodontiaLifetimeMax", "Lifetime Maximum", " Lifetime Maximum", 0, true),

        EXAM_COPAY("examCopay", "Exam Copay", "Exam Copay", 0, true),
        EXAM_COST("examCost", "Exam Cost", "Exam Cost", 0, false),
        EYE_EXAM_FREQUENCY("eyeExamFrequency", UiUtils.getAppString(R.string.Frequency), UiUtils.getAppString(R.string.Frequency), 0, true),

        MATERIALS_COST("materialsCost", "Materials Cost", " Cost", 0, true),
        FRAMES_COST("framesCost", "Frames Cost", " Cost", 0, true),
        FRAMES_FREQUENCY("framesFrequency", UiUtils.getAppString(R.string.Frequency), UiUtils.getAppString(R.string.Frequency), 0, false),
        SINGLE_VISION_LENSES_COST("singleVisionLensesCost", "SingleLenseCost", "Cost", 0, false),
        SINGLE_VISION_LENSES_FREQUENCY("singleVisionlensesFrequency", UiUtils.getAppString(R.string.Frequency), UiUtils.getAppString(R.string.Frequency), 0, false),
        CONTACT_LENSES_COST("contactLensesCost", "Cost", "Cost", 0, false),
        CONTACT_LENSES_FREQUENCY("contactLensesFrequency", UiUtils.getAppString(R.string.Frequency), UiUtils.getAppString(R.string.Frequency), 0, false);

        /**
         * Only label has an accessor. key, description, group and primary are private and are not
         * read anywhere in the shown code.
         */
        private String key, label, description;
        private int group;
        private boolean primary;

        /**
         * The constructor stores the arguments unchanged, with no null checks, so a null label or
         * description is kept as is.
         */
        BenefitType(String key, String label, String description, int group, boolean primary) {
            this.key = key;
            this.label = label;
            this.description = description;
            this.group = group;
            this.primary = primary;
        }

        /**
         * getLabel returns null for the four spent deductible and out-of-pocket constants, so
         * callers must handle null.
         */
        public String getLabel() {
            return label;
        }
    }

    /**
     * Each constant pairs a numeric id with a title, a search action name and a data key. The id
     * is the key for the benefit-type maps and for several icon maps.
     */
    public enum ServiceCategory {

        /**
         * The ID-card constants carry only an id. MEDICAL_ID_CARD is also what fromId returns for
         * an unknown id.
         */
        MEDICAL_ID_CARD(401L, null, null, null),
        MEDICAL_OVERVIEW(402L, "Medical Balances", null, null),
        MEDICAL_DOCTOR_OFFICE_VISITS(403L, "Doctor Office Visits", UiUtils.getAppString(2131821279), "doctorOfficeVisits"),
        MEDICAL_URGENT_CARE(404L, "Urgent Care", "findUrgentCare", "urgentCare"),
        MEDICAL_EMERGENCY_CARE(405L, "Emergency Care", "findAHospital", "emergencyCare"),
        MEDICAL_PHARMACY(406L, "Pharmacy", "mailOrderDrugs", "pharmacy"),
        MEDICAL_ACUPUNCTURE(407L, "Acupuncture", "findAcupuntureSpecialist", "acupuncture"),
        MEDICAL_CHIROPRACTIC(408L, "Chiropractic", "findAChiropractor", "chiropractic"),
        MEDICAL_INFERTILITY(409L, "Infertility", null, "infertility"),
        MEDICAL_VISION(410L, "Vision", UiUtils.getAppString(2131821279), "vision"),

        DENTAL_ID_CARD(501L, null, null, null),
        DENTAL_OVERVIEW(502L, "Dental Balances", null, null),
        DENTAL_SERVICES(503L, "Doctor Visits", "findADentist", null),
        DENTAL_ORTHODONTIA(504L, "Orthodontia", "findAnOrthodontist", null),

        VISION_ID_CARD(601L, null, null, null),
        VISION_EYE_EXAM(602L, "Eye Exams", "findAEyeDoctor", null),
        /**
         * This search action holds two action names joined by a comma. PlanSection2 splits them
         * into VIS_FRAMES and VIS_CONTACT_LENSES, with one action each.
         */
        VISION_FRAMES_LENSES_CONTACTS(603L, "Frames, Lenses & Contacts", "buyGlassesOnline,buyContactLensesOnline", null);

        /**
         * title, searchAction and key have no accessor in this enum, so only the id is readable
         * from outside.
         */
        private long id;
        private String title;
        private final String searchAction;
        private final String key;

        /**
         * idOf is package-private and returns the same value as getId. The static initializer uses
         * it to key the benefit-type maps.
         */
        static long idOf(ServiceCategory serviceCategory) {
            return serviceCategory.id;
        }

        ServiceCategory(long id, String title, String searchAction, String key) {
            this.id = id;
            this.title = title;
            this.searchAction = searchAction;
            this.key = key;
        }

        /**
         * fromId scans the constants in declaration order and returns the first whose id matches.
         * An unknown id, such as 999, yields MEDICAL_ID_CARD rather than null, so callers cannot
         * tell a miss from a real 401.
         */
        public static ServiceCategory fromId(long id) {
            for (ServiceCategory serviceCategory : ServiceCategory.values()) {
                if (serviceCategory.id == id) {
                    return serviceCategory;
                }
            }
            return MEDICAL_ID_CARD;
        }

        public long getId() {
            return id;
        }
    }

    /**
     * getBenefitIcon looks the id up in benefitIcons and returns the grey app icon on a miss. For
     * example, 2 gives ic_dental and 26 gives the fallback.
     */
    public static int getBenefitIcon(long id) {

        Integer icon = benefitIcons.get(id);
        if (icon == null) {
            return R.drawable.ic_app_grey;
        }
        return icon;
    }

    /**
     * getBenefitTitle maps a browse-by-benefit id to a string resource, with a fixed fallback
     * value for ids it does not cover. For example, 20 gives BrowseByBenefitDentist, while 22 to
     * 29 fall through to the fallback.
     */
    public static int getBenefitTitle(long id) {
        // The map is built fresh on every call and then dropped, so each lookup pays for the 21
        // puts.
        Map<Long, Integer> benefitTitles = new HashMap<Long, Integer>();
        benefitTitles.put(1L, R.string.BrowseByBenefitMedical);
        benefitTitles.put(2L, R.string.BrowseByBenefitDental);
        benefitTitles.put(3L, R.string.Vision);
        benefitTitles.put(4L, R.string.BrowseByBenefitPcp);
        benefitTitles.put(5L, R.string.BrowseByBenefitSpecialist);
        benefitTitles.put(6L, R.string.BrowseByBenefitUrgentEmergency);
        benefitTitles.put(7L, R.string.BrowseByBenefitAlternative);
        benefitTitles.put(8L, R.string.BrowseByBenefitPharmacy);
        benefitTitles.put(9L, R.string.BrowseByBenefitFertility);
        benefitTitles.put(10L, R.string.BrowseByBenefitPreventative);
        benefitTitles.put(11L, R.string.BrowseByBenefitAcupuncture);
        benefitTitles.put(12L, R.string.ContactTitle);
        benefitTitles.put(13L, R.string.BrowseByBenefitChiropractic);
        benefitTitles.put(14L, R.string.PharmacyTabTitle);
        benefitTitles.put(15L, R.string.BrowseByBenefitFramesAndLenses);
        benefitTitles.put(16L, R.string.BrowseByBenefitDentalServices);
        benefitTitles.put(17L, R.string.BrowseByBenefitOrthodontia);
        benefitTitles.put(18L, 2131820940);
        benefitTitles.put(19L, R.string.BrowseByBenefitMaterialCopay);
        benefitTitles.put(21L, R.string.BrowseByBenefitSpecialtyPharmacy);
        benefitTitles.put(20L, R.string.BrowseByBenefitDentist);

        // The long argument is boxed to a Long, which equals the Long keys put above, so
        // containsKey and get match on numeric value.
        if (benefitTitles.containsKey(id)) {
            return benefitTitles.get(id);
        }
        // Any id without an entry, including 0, negative ids and ids from 22 up, returns this one
        // constant.
        return 2131820613;
    }


    /**
     * Each constant is a benefit row keyed by a data key, with a display label and a required
     * flag. fromKey resolves incoming keys to these constants.
     */
    public enum BenefitItem {
        // medical card

        MED_PREVENTIVE_CARE("medPreventiveCare", "Preventative Care Services", true),
        MED_PRIMARY_CARE("medPrimaryCare", "Primary Care Visit", true),
        MED_SPECIAL_CARE("medSpecialCare", "Specialist Care Visit", false),
        MED_RX_GENERIC("med_rx_30_day_generic", "Generic Drugs (Tier1)", true),
        MED_RX_PREFERRED("med_rx_30_day_preferred", "Preferred Brand Drugs (Tier2)", true),
        MED_RX_NON_PREFERRED("med_rx_30_day_nonPreferred", "Non-Preferred Brand Drugs (Tier3)", false),
        MED_RX_SPECIAL("med_rx_30_day_special", "Speciality Drugs (Tier4)", false),
        MED_URGENT_CARE("urgent_care", "Urgent Care Physician Service", true),
        MED_EMERGENCY_ROOM("emergency_room", "ER Visit", true),
        MED_CHIROPRACTOR("rider_chiropractor", "Chiropractor", true),
        MED_ACUPUNCTURE("rider_acupuncture", "Acupuncture", true),

        // dental card

        DEN_PREVENTIVE_SERVICES("den_preventive_services", "Preventive Care", true),
        DENTAL_BASIC_SERVICES("den_basic_services", "Basic Care", true),
        DENTAL_MAJOR_SERVICES("den_major_services", "Major Car", true),

        DENTAL_ORTHODONTIA_ELIGIBLE("den_orthodontia_eligible", "Eligible", true),
        DENTAL_ORTHODONTIA_LIFETIME_MAX("den_orthodontia_lifetime_max", "Lifetime Maximum", true),
        DENTAL_ORTHODONTIA_COINSURANCE("den_orthodontia_coinsurance", "Coinsurance", true),

        // vision card

        VIS_EXAM_COPAY("vis_exam_copay", "Exam Copay", true),
        VIS_EXAM_COST("vis_exam_cost", "Exam Cost", false),
        VIS_EXAM_FREQUENCY("vis_exam_frequency", UiUtils.getAppString(R.string.Frequency), true),

        VIS_MATERIAL_COPAY("vis_material_copay", "Material Copay", true),

        VIS_FRAMES_COST("vis_frames_cost", "Frames", true),
        VIS_LENSES_SINGLE_COST("vis_lenses_single_cost", "Single Vision Lenses", false),
        VIS_FRAME_FREQUENCY("vis_frame_frequency", UiUtils.getAppString(R.string.Frequency), false),
        VIS_LENSES_FREQUENCY("vis_lenses_frequency", UiUtils.getAppString(R.string.Frequency), false),

        VIS_CONTACT_LENSES_COST("vis_contact_lenses_cost", "Material Copay", true),
        VIS_CONTACT_LENSES_FREQUENCY("vis_contact_lenses_frequency", UiUtils.getAppString(R.string.Frequency), true);

        /**
         * key and label have no accessors. Only required is exposed.
         */
        private String key, label;
        private boolean required;

        /**
         * The constructor stores all three values unchanged.
         */
        BenefitItem(String key, String label, boolean required) {
            this.key = key;
            this.label = label;
            this.required = required;
        }

        /**
         * fromKey does a case-sensitive linear match on key and returns null when nothing matches.
         * Every key in this enum is non-null, so a null argument also returns null instead of
         * throwing.
         */
        public static BenefitItem fromKey(String key) {
            for (BenefitItem benefitItem : BenefitItem.values()) {
                if (benefitItem.key.equals(key)) {
                    return benefitItem;
                }
            }
            return null;
        }

        /**
         * isRequired reports the flag set for each constant. For example, MED_SPECIAL_CARE and
         * VIS_EXAM_COST are false.
         */
        public boolean isRequired() {
            return required;
        }
    }

    /**
     * getPlanIcon reads miscIcons and returns the teal app icon for unknown keys. For example,
     * 2028 gives ic_ophthalmology and 2033 gives teal.
     */
    public static int getPlanIcon(long planKey) {
        Integer icon = miscIcons.get(planKey);
        if (icon == null) {
            return R.drawable.ic_app_teal;
        }
        return icon;
    }

    /**
     * getCategoryResource reads overviewIcons, not medicalCategoryIcons, and falls back to teal.
     */
    public static int getCategoryResource(long planKey) {
        Integer icon = overviewIcons.get(planKey);
        if (icon == null) {
            return R.drawable.ic_app_teal;
        }
        return icon;
    }

    /**
     * getServiceIcon resolves service and provider-search ids to service icons, for example 207 to
     * ic_pharmacy and 1401 to ic_travel.
     */
    public static int getServiceIcon(long planKey) {
        // Every key from 10000 up returns one fixed value without reading the map, so no entry at
        // or above 10000 could ever be returned. Keys below that use the map, with a grey
        // fallback.
        if (planKey >= 10000L) {
            return 2131231148;
        } else {
            Integer icon = serviceIcons.get(planKey);
            if (icon == null) {
                return R.drawable.ic_app_grey;
            }
            return icon;
        }
    }

    /**
     * getSecondaryIcon reads secondaryIcons and returns teal on a miss. For example, 5 gives
     * ic_car and 26 gives teal.
     */
    public static int getSecondaryIcon(long planKey) {
        Integer icon = secondaryIcons.get(planKey);
        if (icon == null) {
            return R.drawable.ic_app_teal;
        }
        return icon;
    }

    /**
     * getMedicalIcon reads medicalCategoryIcons with a grey fallback. Key -1 has its own entry, so
     * it does not reach the fallback.
     */
    public static int getMedicalIcon(long planKey) {
        Integer icon = medicalCategoryIcons.get(planKey);
        if (icon == null) {
            return R.drawable.ic_app_grey;
        }
        return icon;
    }

    /**
     * getProviderIcon resolves section, category and provider-search ids to provider icons. For
     * example, 3001 uses the map, and 10001 returns ic_stethoscope.
     */
    public static int getProviderIcon(long planKey) {
        // As in getServiceIcon, the 10000 threshold is checked before the lookup. Keys at or above
        // it always get ic_stethoscope, and keys below it fall back to grey.
        if (planKey >= 10000L) {
            return R.drawable.ic_stethoscope;
        } else {
            Integer icon = providerIcons.get(planKey);
            if (icon == null) {
                return R.drawable.ic_app_grey;
            }
            return icon;
        }
    }

    /**
     * getTabIcon resolves a browse-tab index from 0 to 3.
     */
    public static int getTabIcon(int tabKey) {
        // The int tab key widens to long for the lookup, so tab 2 matches the 2L key.
        Integer icon = tabIcons.get(tabKey);
        if (icon == null) {
            // This fallback equals the value stored for tab 0, so an unknown tab such as 7 shows
            // the same icon as tab 0.
            return 2131231314;
        }
        return icon;
    }


    /**
     * Each section pairs a string key with a numeric id, a title and an optional action name. The
     * ids reuse ServiceCategory ids (402, 403, 406, 404, 502, 503, 504, 602) plus 3001, 604 and
     * 605, which also act as icon keys.
     */
    public enum PlanSection2 {
        /**
         * The ids are distinct across all sections, so fromId finds at most one match.
         */
        MED_DEDUCTIBLES("medDeductibles", 402L, "MEDICAL BALANCES", null),
        MED_DOCTOR_VISITS("medDoctorVisits", 403L, "Doctor Visits", UiUtils.getAppString(2131821279)),
        MED_PHARMACY("medPharmacy", 406L, "Pharmacy", "mailOrderDrugs"),
        URGENT_CARE_AND_EMERGENCY("urgentCareAndEmergency", 404L, "Urgent Care And Emergency Room", "findUrgentCare"),
        /**
         * 3001 is not a ServiceCategory id, but providerIcons has an entry for it.
         */
        ADDITIONAL_PLAN_DETAILS("additionalPlanDetails", 3001L, "Additional Plan Details", "findAChiropractor"),
        DEN_DEDUCTIBLES("denDeductibles", 502L, "DENTAL BALANCES", null),
        DEN_DOCTOR_VISITS("denDoctorVisits", 503L, "Doctor Visits", "findADentist"),
        ORTHODONTIA("orthodontia", 504L, "Orthodontia", "findAnOrthodontist"),
        VIS_EYE_EXAM("visEyeExam", 602L, "Eye Exams", "findAEyeDoctor"),
        /**
         * VIS_FRAMES and VIS_CONTACT_LENSES use 604 and 605. Those ids exist in serviceIcons and
         * providerIcons but not in ServiceCategory.
         */
        VIS_FRAMES("visFrames", 604L, "Frames & Lenses", "buyGlassesOnline"),
        VIS_CONTACT_LENSES("contactLenses", 605L, "Contact Lenses", "buyContactLensesOnline");

        /**
         * The constructor stores all four fields unchanged. key, title and action have getters,
         * and id is read only by fromId.
         */
        private String key;
        private long id;
        private String title, action;

        PlanSection2(String key, long id, String title, String action) {
            this.key = key;
            this.id = id;
            this.title = title;
            this.action = action;
        }

        /**
         * fromKey is a case-sensitive linear match. It returns null on a miss, and also for a null
         * key, since every section key is non-null.
         */
        public static PlanSection2 fromKey(String key) {
            for (PlanSection2 psb : PlanSection2.values()) {
                if (psb.key.equals(key)) {
                    return psb;
                }
            }
            return null;
        }

        /**
         * fromId returns null when no section has the id. This differs from
         * ServiceCategory.fromId, which falls back to a constant.
         */
        public static PlanSection2 fromId(long id) {
            for (PlanSection2 psb : PlanSection2.values()) {
                if (psb.id == id) {
                    return psb;
                }
            }
            return null;
        }

        public String getKey() {
            return key;
        }

        public String getTitle() {
            return title;
        }

        public String getAction() {
            return action;
        }
    }

    /**
     * Each constant pairs a search name with a numeric id and an optional icon resource. The ids
     * line up with the 2xx, 3xx and 14xx keys in serviceIcons and providerIcons.
     */
    public enum ProviderSearchType {
        /**
         * DEFAULT is the result of both lookups on a miss, so fromId(-1) and an unknown name give
         * the same constant.
         */
        DEFAULT("default", -1L, -1),
        FIND_A_DOCTOR("findADoctor", 201L, -1),
        FIND_A_PHYSICIAN("findAPhysician", 212L, -1),
        FIND_A_DENTIST("findADentist", 202L, -1),
        FIND_A_EYE_DOCTOR("findAEyeDoctor", 203L, -1),
        FIND_A_LOCAL_CLINIC("urgentCare", 204L, -1),
        FIND_A_LOCAL_HOSPITAL("emergencyRoom", 205L, -1),
        FIND_ANTHEM_DOCTOR(UiUtils.getAppString(2131821279), 206L, -1),
        FIND_A_PHARMACY("findAPharmacy", 207L, -1),
        FIND_HOSPITAL("findAHospital", 208L, -1),
        FIND_CARE_WITH_GUIDANCE("quanoTixWithGuidance", 209L, -1),
        FIND_URGENT_CARE("findUrgentCare", 210L, -1),
        FIND_FACILITY("findAFacility", 211L, -1),

        /**
         * These two reuse ids 203 and 202. fromId scans in declaration order, so fromId(203)
         * returns FIND_A_EYE_DOCTOR and fromId(202) returns FIND_A_DENTIST, and neither alias is
         * ever found by id. fromName still reaches them by their names.
         */
        FIND_VISION_PROVIDER("vision_provider", 203L, -1),
        FIND_DENTAL_PROVIDER("dental_provider", 202L, -1),

        MEDICAL_CONSULTATIONS("medicalConsultations", 301L, -1),
        EMOTIONAL_SUPPORT("emotionalSupport", 302L, -1),
        VISIT_DOCTOR_FROM_HOME("visitDoctorFromHome", 303L, -1),
        FIND_A_LOCAL_CLINIC_URGENT("findALocalClinicUrgent", 304L, -1),
        FIND_A_LOCAL_HOSPITAL_URGENT("findALocalHospitalUrgent", 305L, -1),

        KAISER_PERMANENTE("Kaiser Permanente", 1001L, -1),
        ANTHEM_BLUE_CROSS("Anthem Blue Cross of CA", 1002L, -1),
        ONE_MEDICAL_GROUP("One Medical Group", 1003L, -1),

        TRAVEL_ASSISTANCE("travelAssistance", 1401L, 2131821747),
        GLOBAL_HEALTH_BENEFITS("globalHealthBenefits", 1402L, 2131821746);

        /**
         * name is this enum's own field and differs from the built-in Enum.name(). For example,
         * getName() on FIND_A_LOCAL_CLINIC gives "urgentCare", while name() gives the constant's
         * identifier.
         */
        private String name;
        private long id;

        private int iconRes;

        /**
         * The constructor stores name and id unchanged.
         */
        ProviderSearchType(String name, long id, int iconRes) {
            this.name = name;
            this.id = id;
            // -1 means no resource; the field then stays at its default
            if (iconRes != -1) {
                this.iconRes = iconRes;
            }
        }

        /**
         * fromId returns the first constant, in declaration order, whose id matches, and returns
         * DEFAULT when none does.
         */
        public static ProviderSearchType fromId(long id) {
            for (ProviderSearchType providerSearchType : ProviderSearchType.values()) {
                if (providerSearchType.id == id) {
                    return providerSearchType;
                }
            }
            return DEFAULT;
        }

        /**
         * fromName does an exact, case-sensitive match on the stored name and returns DEFAULT when
         * none matches.
         */
        public static ProviderSearchType fromName(String name) {
            for (ProviderSearchType providerSearchType : ProviderSearchType.values()) {
                if (providerSearchType.name.equals(name)) {
                    return providerSearchType;
                }
            }
            return DEFAULT;
        }

        /**
         * getIconRes returns 0 for every constant built with -1. Only TRAVEL_ASSISTANCE and
         * GLOBAL_HEALTH_BENEFITS return a non-zero value.
         */
        public int getIconRes() {
            return iconRes;
        }

        public long getId() {
            return id;
        }

        /**
         * getName returns the search name given to the constructor, which for most constants
         * differs from the constant's identifier.
         */
        public String getName() {
            return name;
        }
    }

}
