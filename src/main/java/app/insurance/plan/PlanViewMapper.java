/*
 * Converts one generic PlanData record into the dental, medical or vision view model that the
 * benefit screens render. Each public builder copies the plan-level fields, picks the contribution
 * for the active coverage level, then walks the plan sections and fills a response object for each
 * known section key. Coverage sections go through chooseCoverageItems, which uses the stored user
 * details to pick the employee-only or the family item list. It fills up to two summary rows and
 * one detail row per item, and attachProviderFinders then adds the finders whose type matches the
 * section's action. Dental and medical overview sections are built by hand into in-network and
 * out-of-network cost trees, and the dental overview also collects per-member balances in a map.
 */
package app.insurance.plan;

import com.fenrimex.android.R;
import com.fenrimex.android.global.BenefitResources.PlanSection2;
import com.fenrimex.android.global.BenefitResources.BenefitItem;
import com.fenrimex.android.global.BenefitResources.BenefitType;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.dental.DentalBackViewDetails;
import com.fenrimex.android.network.models.response.dental.DentalBalanceCostBody;
import com.fenrimex.android.network.models.response.dental.DentalBalanceValue;
import com.fenrimex.android.network.models.response.dental.DentalNetworkCost;
import com.fenrimex.android.network.models.response.dental.DentalNetworkCostBody;
import com.fenrimex.android.network.models.response.dental.DentalNetworkCostType;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.insurances.AdditionalPlanDetail;
import com.fenrimex.android.network.models.response.insurances.BackViewDetails;
import com.fenrimex.android.network.models.response.insurances.FrontView;
import com.fenrimex.android.network.models.response.insurances.InOn;
import com.fenrimex.android.network.models.response.insurances.KeyValue;
import com.fenrimex.android.network.models.response.insurances.PlanDetails;
import com.fenrimex.android.network.models.response.insurances.ProviderFinder;
import com.fenrimex.android.network.models.response.insurances.SubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MedicalBackViewDetails;
import com.fenrimex.android.network.models.response.medical.MedicalNetworkCost;
import com.fenrimex.android.network.models.response.medical.MedicalNetworkCostBody;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.network.models.response.vision.VisionBackViewDetails;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.ui.insurances.common.model.Contribution;
import com.fenrimex.android.ui.insurances.common.model.CoverageLevel;
import com.fenrimex.android.ui.insurances.common.model.NetworkValueItem;
import com.fenrimex.android.ui.insurances.common.model.PlanData;
import com.fenrimex.android.ui.insurances.common.model.PlanLabelValueItem;
import com.fenrimex.android.ui.insurances.common.model.PlanSection;
import com.fenrimex.android.ui.insurances.common.model.SectionInfo;
import com.fenrimex.android.utils.AppUtils;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every member is static and the class has no fields, so a result depends only on the PlanData
 * argument, the user details read from AppPref and the app's string resources.
 */
public class PlanViewMapper {

    /**
     * Builds {@link MyDentalData} from the given plan data.
     */
    public static MyDentalData buildDentalPlan(PlanData planData) {
        // A null plan gives a null result rather than an empty model, so callers must check for
        // null. Any other input gives a non-null MyDentalData, even when no section matches.
        if(planData == null) {
            return null;
        }
        // Read once and shared by every section that attaches provider finders. If it is null,
        // attachProviderFinders returns early and the section gets no finders.
        List<ProviderFinder> providerFinderList = planData.getProviderFinderList();
        MyDentalData myDentalData = new MyDentalData();
        myDentalData.setPlanName(planData.getPlanName());
        myDentalData.setPlanSummary(planData.getPlanSummaryUrl());
        // A summary URL equal to not_found in any letter case, such as NOT_FOUND, is mapped to
        // null so the view sees no link. The empty check runs first, so a null URL never reaches
        // equalsIgnoreCase.
        if(!UiUtils.isEmptyText(planData.getPlanSummaryUrl()) && planData.getPlanSummaryUrl().equalsIgnoreCase("not_found")){
            myDentalData.setPlanSummary(null);
        }
        myDentalData.setCoverage(planData.getCoverage());
        // Takes the contribution from the first coverage level whose key equals the plan's
        // coverage, ignoring case. If the coverage is null, equalsIgnoreCase is false for every
        // level and no contribution is set. The break means later levels with the same key are
        // ignored.
        if(planData.getCoverageLevels() != null && !planData.getCoverageLevels().isEmpty()) {
            for (CoverageLevel coverageLevel : planData.getCoverageLevels()) {
                if(coverageLevel != null
                        && !UiUtils.isEmptyText(coverageLevel.getKey())
                        && coverageLevel.getKey().equalsIgnoreCase(planData.getCoverage())) {
                    myDentalData.setContribution(new Contribution(coverageLevel.getHsaFrequency(), coverageLevel.getMonthlyCost()));
                    break;
                }
            }
        }
        // Null sections and sections with an empty key are skipped, and unknown keys fall to the
        // default branch. A key that appears twice overwrites the earlier result in its slot.
        if(planData.getSections() != null && !planData.getSections().isEmpty()) {
            for(PlanSection section : planData.getSections()) {
                if(section == null || UiUtils.isEmptyText(section.getKey())) {
                    continue;
                }
                DentalSubCategoryResponse response = new DentalSubCategoryResponse();
                FrontView frontView = new FrontView();
                List<KeyValue> frontViewItems = new ArrayList<>();
                DentalBackViewDetails backViewDetails = new DentalBackViewDetails();
                response.setFrontView(frontView);
                response.setFrontViewDetails(frontViewItems);
                response.setBackViewDetails(backViewDetails);
                // Looked up once per section. When it is null, no provider finders are attached,
                // but the dental title still comes from the section label on the next line.
                PlanSection2 benefitCategory = PlanSection2.fromKey(section.getKey());
                frontView.setTitle(section.getLabel());
                // The order weights set in the branches are 1 for the overview, 2 for dental
                // services and 3 for orthodontia. Each response also carries its own sub-category
                // id.
                switch(section.getKey()) {
                    case "denDoctorVisits":
                        // Dental services
                        response.setOrderWeight(2);
                        response.setSubCategoryId(503);
                        // The cast holds because chooseCoverageItems returns either null or the
                        // same response it was given. A null result, from an empty or keyless item
                        // list, leaves the services slot null and skips provider finders.
                        DentalSubCategoryResponse denDoctorVisits = (DentalSubCategoryResponse) chooseCoverageItems(response, section);
                        myDentalData.setDentalServices(denDoctorVisits);
                        if(denDoctorVisits != null && benefitCategory != null) {
                            attachProviderFinders(denDoctorVisits.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        break;
                    case "denDeductibles":
                        // Dental overview
                        response.setOrderWeight(1);
                        response.setSubCategoryId(502);
                        // The overview does not go through chooseCoverageItems, so it is always
                        // set, and it reads both the employee-only and the family lists whoever is
                        // signed in.
                        response.setLinkedAccountStatus(planData.getAccountLinkedStatus());
                        SectionInfo dentalOverviewSectionInfo = section.getSectionInfo();
                        if(dentalOverviewSectionInfo != null) {
                            // Employee-only items describe the signed-in member. Family items may
                            // carry a dependent detail that names the member a value belongs to.
                            List<PlanLabelValueItem> overviewEE = dentalOverviewSectionInfo.getEE();
                            List<PlanLabelValueItem> overviewEEFamily = dentalOverviewSectionInfo.getEE_Family();

                            // Balances per contact id; cost types: 1 = deductible, 2 = annual benefit maximum, 3 = max rollover
                            HashMap<String, List<DentalBalanceCostBody>> hashMap = new HashMap<>();
                            // Individual Cost Sharing within Plan
                            String indInNetDeductible = null;
                            // Each figure is kept as the raw response string, split by network and
                            // by limit versus amount spent. A key that never appears leaves its
                            // pair null, which later gives cost bodies with null sides.
                            String spentIndInNetDeductible = null;
                            String indOutNetDeductible = null;
                            String spentIndOutNetDeductible = null;
                            String indInNetAnnualMax = null;
                            String spentIndInNetAnnualMax = null;
                            String indOutNetAnnualMax = null;
                            String spentIndOutNetAnnualMax = null;
                            String indInNetMaxRollover = null;
                            String spentIndInNetMaxRollover = null;
                            String indOutNetMaxRollover = null;
                            String spentIndOutNetMaxRollover = null;
                            String indInNetDeductibleLabel = null;
                            String indInNetAnnualMaxLabel = null;
                            String indInNetMaxRolloverLabel = null;
                            // EE Only
                            if(overviewEE != null && !overviewEE.isEmpty()) {
                                // The signed-in member's contact id keys the employee-only
                                // balances. It is read only when employee-only items exist, and an
                                // empty id makes addDentalBalanceToMap skip every entry.
                                String contactId = AppPref.getUserDetails().getContactId();
                                for(PlanLabelValueItem item : overviewEE) {
                                    if(item == null || UiUtils.isEmptyText(item.getKey())) {
                                        continue;
                                    }
                                    NetworkValueItem valueItem;
                                    switch(item.getKey()) {
                                        // A limit key records its label for the front view even
                                        // when its value is null, then stores both network values.
                                        // Its matching den_spent key files the spent amount under
                                        // the same cost type, so both sides end up in one balance
                                        // entry for the member.
                                        case "den_deductible":
                                            valueItem = item.getValue();
                                            indInNetDeductibleLabel = item.getLabel();
                                            if(valueItem != null) {
                                                indInNetDeductible = valueItem.getNetwork();
                                                indOutNetDeductible = valueItem.getOutOfNetwork();
                                                addDentalBalanceToMap(indInNetDeductible, indOutNetDeductible, 1, contactId, false, hashMap);
                                            }
                                            break;
                                        // Spent keys record no label; the front view shows only
                                        // limits, labelled from the limit keys.
                                        case "den_spent_deductible":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentIndInNetDeductible = valueItem.getNetwork();
                                                spentIndOutNetDeductible = valueItem.getOutOfNetwork();
                                                addDentalBalanceToMap(spentIndInNetDeductible, spentIndOutNetDeductible, 1, contactId, true, hashMap);
                                            }
                                            break;
                                        case "den_annual_benefit_maximum":
                                            valueItem = item.getValue();
                                            indInNetAnnualMaxLabel = item.getLabel();
                                            if(valueItem != null) {
                                                indInNetAnnualMax = valueItem.getNetwork();
                                                indOutNetAnnualMax = valueItem.getOutOfNetwork();
                                                addDentalBalanceToMap(indInNetAnnualMax, indOutNetAnnualMax, 2, contactId, false, hashMap);
                                            }
                                            break;
                                        case "den_spent_annual_benefit_maximum":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentIndInNetAnnualMax = valueItem.getNetwork();
                                                spentIndOutNetAnnualMax = valueItem.getOutOfNetwork();
                                                addDentalBalanceToMap(spentIndInNetAnnualMax, spentIndOutNetAnnualMax, 2, contactId, true, hashMap);
                                            }
                                            break;
                                        // Rollover uses cost type 3. Both strings are kept for the
                                        // cost tree, but addDentalBalanceToMap stores only the
                                        // in-network figure for this type.
                                        case "den_rollover":
                                            valueItem = item.getValue();
                                            indInNetMaxRolloverLabel = item.getLabel();
                                            if(valueItem != null) {
                                                indInNetMaxRollover = valueItem.getNetwork();
                                                indOutNetMaxRollover = valueItem.getOutOfNetwork();
                                                addDentalBalanceToMap(indInNetMaxRollover, indOutNetMaxRollover, 3, contactId, false, hashMap);
                                            }
                                            break;
                                        case "den_spent_rollover":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentIndInNetMaxRollover = valueItem.getNetwork();
                                                spentIndOutNetMaxRollover = valueItem.getOutOfNetwork();
                                                addDentalBalanceToMap(spentIndInNetMaxRollover, spentIndOutNetMaxRollover, 3, contactId, true, hashMap);
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // Family Cost Sharing within Plan
                            String famInNetDeductible = null;
                            // The family loop reuses the same keys. For the cost tree, the last
                            // family item seen for a key wins, while each item with a dependent
                            // detail adds its own balance entry.
                            String spentFamInNetDeductible = null;
                            String famOutNetDeductible = null;
                            String spentFamOutNetDeductible = null;
                            String famInNetAnnualMax = null;
                            String spentFamInNetAnnualMax = null;
                            String famOutNetAnnualMax = null;
                            String spentFamOutNetAnnualMax = null;
                            String famInNetMaxRollover = null;
                            String spentFamInNetMaxRollover = null;
                            String famOutNetMaxRollover = null;
                            String spentFamOutNetMaxRollover = null;
                            if(overviewEEFamily != null && !overviewEEFamily.isEmpty()) {
                                for(PlanLabelValueItem item : overviewEEFamily) {
                                    if(item == null || UiUtils.isEmptyText(item.getKey())) {
                                        continue;
                                    }
                                    NetworkValueItem valueItem;
                                    switch(item.getKey()) {
                                        case "den_deductible":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                famInNetDeductible = valueItem.getNetwork();
                                                famOutNetDeductible = valueItem.getOutOfNetwork();
                                                // A family item without a dependent detail still
                                                // feeds the family cost tree but gets no balance
                                                // entry, because there is no contact id to file it
                                                // under.
                                                if(item.getDependentDetail() != null) {
                                                    addDentalBalanceToMap(famInNetDeductible, famOutNetDeductible, 1, item.getDependentDetail().getContactId(),false,  hashMap);
                                                }
                                            }
                                            break;
                                        case "den_spent_deductible":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentFamInNetDeductible = valueItem.getNetwork();
                                                spentFamOutNetDeductible = valueItem.getOutOfNetwork();
                                                if(item.getDependentDetail() != null) {
                                                    addDentalBalanceToMap(spentFamInNetDeductible, spentFamOutNetDeductible, 1,  item.getDependentDetail().getContactId(),true, hashMap);
                                                }
                                            }
                                            break;
                                        case "den_annual_benefit_maximum":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                famInNetAnnualMax = valueItem.getNetwork();
                                                famOutNetAnnualMax = valueItem.getOutOfNetwork();
                                                if(item.getDependentDetail() != null) {
                                                    addDentalBalanceToMap(famInNetAnnualMax, famOutNetAnnualMax, 2,  item.getDependentDetail().getContactId(),false, hashMap);
                                                }
                                            }
                                            break;
                                        case "den_spent_annual_benefit_maximum":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentFamInNetAnnualMax = valueItem.getNetwork();
                                                spentFamOutNetAnnualMax = valueItem.getOutOfNetwork();
                                                if(item.getDependentDetail() != null) {
                                                    addDentalBalanceToMap(spentFamInNetAnnualMax, spentFamOutNetAnnualMax, 2, item.getDependentDetail().getContactId(),true,  hashMap);
                                                }
                                            }
                                            break;
                                        case "den_rollover":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                famInNetMaxRollover = valueItem.getNetwork();
                                                famOutNetMaxRollover = valueItem.getOutOfNetwork();
                                                if(item.getDependentDetail() != null) {
                                                    addDentalBalanceToMap(famInNetMaxRollover, famOutNetMaxRollover, 3, item.getDependentDetail().getContactId(),false, hashMap);
                                                }
                                            }
                                            break;
                                        case "den_spent_rollover":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentFamInNetMaxRollover = valueItem.getNetwork();
                                                spentFamOutNetMaxRollover = valueItem.getOutOfNetwork();
                                                if(item.getDependentDetail() != null) {
                                                    addDentalBalanceToMap(spentFamInNetMaxRollover, spentFamOutNetMaxRollover, 3, item.getDependentDetail().getContactId(),true, hashMap);
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            // Each body pairs a limit with the amount spent against it. Either
                            // value may be null when its key was missing.
                            DentalNetworkCostBody indInNetDeductibleNetworkCost = new DentalNetworkCostBody(indInNetDeductible, spentIndInNetDeductible);
                            DentalNetworkCostBody indOutNetDeductibleNetworkCost = new DentalNetworkCostBody(indOutNetDeductible, spentIndOutNetDeductible);
                            DentalNetworkCostBody famInNetDeductibleNetworkCost = new DentalNetworkCostBody(famInNetDeductible, spentFamInNetDeductible);
                            DentalNetworkCostBody famOutNetDeductibleNetworkCost = new DentalNetworkCostBody(famOutNetDeductible, spentFamOutNetDeductible);

                            DentalNetworkCostBody indInNetAnnualMaxNetworkCost = new DentalNetworkCostBody(indInNetAnnualMax, spentIndInNetAnnualMax);
                            DentalNetworkCostBody indOutNetAnnualMaxNetworkCost = new DentalNetworkCostBody(indOutNetAnnualMax, spentIndOutNetAnnualMax);
                            DentalNetworkCostBody famInNetAnnualMaxNetworkCost = new DentalNetworkCostBody(famInNetAnnualMax, spentFamInNetAnnualMax);
                            DentalNetworkCostBody famOutNetAnnualMaxNetworkCost = new DentalNetworkCostBody(famOutNetAnnualMax, spentFamOutNetAnnualMax);

                            DentalNetworkCostBody indInNetMaxRolloverNetworkCost = new DentalNetworkCostBody(indInNetMaxRollover, spentIndInNetMaxRollover);
                            DentalNetworkCostBody indOutNetMaxRolloverNetworkCost = new DentalNetworkCostBody(indOutNetMaxRollover, spentIndOutNetMaxRollover);
                            DentalNetworkCostBody famInNetMaxRolloverNetworkCost = new DentalNetworkCostBody(famInNetMaxRollover, spentFamInNetMaxRollover);
                            DentalNetworkCostBody famOutNetMaxRolloverNetworkCost = new DentalNetworkCostBody(famOutNetMaxRollover, spentFamOutNetMaxRollover);

                            // Each cost type bundles the deductible, annual maximum and rollover
                            // bodies for one audience and one network.
                            DentalNetworkCostType indInNetType = new DentalNetworkCostType(indInNetDeductibleNetworkCost, indInNetAnnualMaxNetworkCost, indInNetMaxRolloverNetworkCost);
                            DentalNetworkCostType indOutNetType = new DentalNetworkCostType(indOutNetDeductibleNetworkCost, indOutNetAnnualMaxNetworkCost, indOutNetMaxRolloverNetworkCost);
                            DentalNetworkCostType famInNetType = new DentalNetworkCostType(famInNetDeductibleNetworkCost, famInNetAnnualMaxNetworkCost, famInNetMaxRolloverNetworkCost);
                            DentalNetworkCostType famOutNetType = new DentalNetworkCostType(famOutNetDeductibleNetworkCost, famOutNetAnnualMaxNetworkCost, famOutNetMaxRolloverNetworkCost);

                            // indCost holds both the individual and the family in-network types,
                            // and famCost holds both out-of-network types; they become the
                            // in-network and out-of-network costs below.
                            DentalNetworkCost indCost = new DentalNetworkCost(indInNetType, famInNetType);
                            DentalNetworkCost famCost = new DentalNetworkCost(indOutNetType, famOutNetType);
                            response.getBackViewDetails().setInNetworkCosts(indCost);
                            response.getBackViewDetails().setOutNetworkCosts(famCost);
                            List<KeyValue> dentalFrontViewItems = response.getFrontViewDetails();
                            // The balance map is attached only when at least one member got an
                            // entry, so with no usable contact ids the back view is not given an
                            // empty map.
                            if(!hashMap.isEmpty()) {
                                response.getBackViewDetails().setDentalOverviewBalance(hashMap);
                            }
                            // Front-view rows appear only when some individual in-network spending
                            // is reported, and they show the limits, not the spent amounts. For
                            // example, den_deductible "100" with den_spent_deductible "50" gives
                            // one row with the deductible label and "100". Family values never
                            // reach the dental front view.
                            if(!UiUtils.isEmptyText(spentIndInNetDeductible)
                                    || !UiUtils.isEmptyText(spentIndInNetAnnualMax)
                                    || !UiUtils.isEmptyText(spentIndInNetMaxRollover)) {
                                addDentalIndividualCosts(indInNetDeductible, indInNetAnnualMax, indInNetMaxRollover, dentalFrontViewItems, indInNetDeductibleLabel, indInNetAnnualMaxLabel, indInNetMaxRolloverLabel);
                            }
                        }
                        // Runs outside the section-info check, so the dependent list is attached
                        // even when the overview has no items.
                        response.getBackViewDetails().setDependentDetailList(planData.getDependentDetailList());
                        myDentalData.setDentalOverview(response);
                        break;
                    case "orthodontia":
                        // Orthodontia
                        response.setOrderWeight(3);
                        response.setSubCategoryId(504);
                        // Follows the same flow as dental services; a null result leaves the
                        // orthodontia slot null and skips provider finders.
                        DentalSubCategoryResponse orthodontia = (DentalSubCategoryResponse) chooseCoverageItems(response, section);
                        myDentalData.setOrthodontia(orthodontia);
                        if(orthodontia != null && benefitCategory != null) {
                            attachProviderFinders(orthodontia.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        return myDentalData;
    }

    /**
     * Builds {@link MyMedicalData} from the given plan data.
     */
    public static MyMedicalData buildMedicalPlan(PlanData planData) {
        // Like the dental builder, a null plan gives null; otherwise the model is non-null but its
        // section slots may stay null.
        if(planData == null) {
            return null;
        }
        List<ProviderFinder> providerFinderList = planData.getProviderFinderList();
        MyMedicalData myMedicalData = new MyMedicalData();
        myMedicalData.setPlanName(planData.getPlanName());
        // The same not_found rule as the dental builder applies. The prescription summary URL set
        // below is copied without that check.
        myMedicalData.setPlanSummary(planData.getPlanSummaryUrl());
        if(!UiUtils.isEmptyText(planData.getPlanSummaryUrl()) && planData.getPlanSummaryUrl().equalsIgnoreCase("not_found")){
            myMedicalData.setPlanSummary(null);
        }
        myMedicalData.setPlanSubType(planData.getPlanSubType());
        myMedicalData.setCoverage(planData.getCoverage());
        myMedicalData.setRxPlanSummary(planData.getRxPlanSummaryUrl());
        myMedicalData.setRxPlanName(planData.getRxPlanName());
        if(planData.getCoverageLevels() != null && !planData.getCoverageLevels().isEmpty()) {
            for(CoverageLevel coverageLevel : planData.getCoverageLevels()) {
                if(coverageLevel != null
                        && !UiUtils.isEmptyText(coverageLevel.getKey())
                        && coverageLevel.getKey().equalsIgnoreCase(planData.getCoverage())) {
                    myMedicalData.setContribution(new Contribution(coverageLevel.getHsaFrequency(), coverageLevel.getMonthlyCost()));
                    break;
                }
            }
        }
        // Five keys are handled. The order weights are 1 for the overview, 2 for office visits, 3
        // for pharmacy, 4 for urgent care and 5 for additional details.
        if(planData.getSections() != null && !planData.getSections().isEmpty()) {
            for(PlanSection section : planData.getSections()) {
                if(section == null || UiUtils.isEmptyText(section.getKey())) {
                    continue;
                }
                MedicalSubCategoryResponse response = new MedicalSubCategoryResponse();
                FrontView frontView = new FrontView();
                List<KeyValue> frontViewItems = new ArrayList<>();
                MedicalBackViewDetails backViewDetails = new MedicalBackViewDetails();
                response.setFrontView(frontView);
                response.setFrontViewDetails(frontViewItems);
                response.setBackViewDetails(backViewDetails);
                // Here the title comes from the section label whether or not a benefit category is
                // found; only provider finders depend on the category.
                PlanSection2 benefitCategory = PlanSection2.fromKey(section.getKey());
                frontView.setTitle(section.getLabel());
                switch(section.getKey()) {
                    case "medDeductibles":
                        // Medical overview
                        response.setOrderWeight(1);
                        response.setSubCategoryId(402);

                        // The flags are copied before the item loops because the loops read them
                        // back from the response to blank out out-of-network values that do not
                        // apply.
                        response.setFamilyNetworkNotApplicableDeductible(planData.isFamilyNetworkNotApplicableDeductible());
                        response.setIndividualNetworkNotApplicableDeductible(planData.isIndividualNetworkNotApplicableDeductible());
                        response.setFamilyNetworkNotApplicableOopMax(planData.isFamilyNetworkNotApplicableOopMax());
                        response.setIndividualNetworkNotApplicableOopMax(planData.isIndividualNetworkNotApplicableOopMax());

                        response.setLinkedAccountStatus(planData.getAccountLinkedStatus());

                        SectionInfo overviewSectionInfo = section.getSectionInfo();
                        if(overviewSectionInfo != null) {
                            List<PlanLabelValueItem> overviewEE = overviewSectionInfo.getEE();
                            List<PlanLabelValueItem> overviewEEFamily = overviewSectionInfo.getEE_Family();

                            // There are sixteen value strings: limit and spent, deductible and
                            // out-of-pocket maximum, individual and family, in and out of network.
                            // Labels are kept only for the in-network limits used on the front
                            // view.
                            String indInNetDeductible = null;
                            String spentIndInNetDeductible = null;
                            String indOutNetDeductible = null;
                            String spentIndOutNetDeductible = null;
                            String indInNetOop = null;
                            String spentIndInNetOop = null;
                            String indOutNetOop = null;
                            String spentIndOutNetOop = null;
                            String famInNetDeductible = null;
                            String spentFamInNetDeductible = null;
                            String famOutNetDeductible = null;
                            String spentFamOutNetDeductible = null;
                            String famInNetOop = null;
                            String spentFamInNetOop = null;
                            String famOutNetOop = null;
                            String spentFamOutNetOop = null;

                            String indInNetOopLabel = null;
                            String indInNetDeductibleLabel = null;
                            String famInNetDeductibleLabel = null;
                            String famInNetOopLabel = null;

                            // EE Only
                            if(overviewEE != null && !overviewEE.isEmpty()) {
                                // Unlike the dental overview, no balance map is built here and no
                                // contact id is read.
                                for(PlanLabelValueItem item : overviewEE) {
                                    if(item == null || UiUtils.isEmptyText(item.getKey())) {
                                        continue;
                                    }
                                    NetworkValueItem valueItem;
                                    switch(item.getKey()) {
                                        case "medDeductible":
                                            valueItem = item.getValue();
                                            indInNetDeductibleLabel = item.getLabel();
                                            if(valueItem != null) {
                                                indInNetDeductible = valueItem.getNetwork();
                                                indOutNetDeductible = valueItem.getOutOfNetwork();
                                                // When the individual deductible is flagged as not
                                                // applicable out of network, the out-of-network
                                                // limit is nulled even if a value was sent. The
                                                // spent branch below does the same, so both sides of
                                                // the pair stay blank together.
                                                if(response.isIndividualNetworkNotApplicableDeductible()) {
                                                    indOutNetDeductible = null;
                                                }
                                            }
                                            break;
                                        case "medSpentDeductible":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentIndInNetDeductible = valueItem.getNetwork();
                                                spentIndOutNetDeductible = valueItem.getOutOfNetwork();
                                                if(response.isIndividualNetworkNotApplicableDeductible()) {
                                                    spentIndOutNetDeductible = null;
                                                }
                                            }
                                            break;
                                        case "medOutOfPocket":
                                            valueItem = item.getValue();
                                            indInNetOopLabel = item.getLabel();
                                            if(valueItem != null) {
                                                indInNetOop = valueItem.getNetwork();
                                                indOutNetOop = valueItem.getOutOfNetwork();
                                                // The out-of-pocket pair follows its own flag. A
                                                // plan can therefore show an out-of-network
                                                // deductible while hiding the out-of-network
                                                // out-of-pocket maximum.
                                                if(response.isIndividualNetworkNotApplicableOopMax()) {
                                                    indOutNetOop = null;
                                                }
                                            }
                                            break;
                                        case "medSpentOopMax":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentIndInNetOop = valueItem.getNetwork();
                                                spentIndOutNetOop = valueItem.getOutOfNetwork();
                                                if(response.isIndividualNetworkNotApplicableOopMax()) {
                                                    spentIndOutNetOop = null;
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // The family loop uses the same keys but checks the family flags and
                            // records the family labels. The individual loop leaves those labels
                            // untouched.
                            if(overviewEEFamily != null && !overviewEEFamily.isEmpty()) {
                                for(PlanLabelValueItem item : overviewEEFamily) {
                                    if(item == null || UiUtils.isEmptyText(item.getKey())) {
                                        continue;
                                    }
                                    NetworkValueItem valueItem;
                                    switch(item.getKey()) {
                                        case "medDeductible":
                                            valueItem = item.getValue();
                                            famInNetDeductibleLabel = item.getLabel();
                                            if(valueItem != null) {
                                                famInNetDeductible = valueItem.getNetwork();
                                                famOutNetDeductible = valueItem.getOutOfNetwork();
                                                if(response.isFamilyNetworkNotApplicableDeductible()) {
                                                    famOutNetDeductible = null;
                                                }
                                            }
                                            break;
                                        case "medSpentDeductible":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentFamInNetDeductible = valueItem.getNetwork();
                                                spentFamOutNetDeductible = valueItem.getOutOfNetwork();
                                                if(response.isFamilyNetworkNotApplicableDeductible()) {
                                                    spentFamOutNetDeductible = null;
                                                }
                                            }
                                            break;
                                        case "medOutOfPocket":
                                            valueItem = item.getValue();
                                            famInNetOopLabel = item.getLabel();
                                            if(valueItem != null) {
                                                famInNetOop = valueItem.getNetwork();
                                                famOutNetOop = valueItem.getOutOfNetwork();
                                                if(response.isFamilyNetworkNotApplicableOopMax()) {
                                                    famOutNetOop = null;
                                                }
                                            }
                                            break;
                                        case "medSpentOopMax":
                                            valueItem = item.getValue();
                                            if(valueItem != null) {
                                                spentFamInNetOop = valueItem.getNetwork();
                                                spentFamOutNetOop = valueItem.getOutOfNetwork();
                                                if(response.isFamilyNetworkNotApplicableOopMax()) {
                                                    spentFamOutNetOop = null;
                                                }
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }

                            // The argument order is deductible, out-of-pocket maximum, spent
                            // deductible, spent out-of-pocket.
                            MedicalNetworkCostBody indInNetType = new MedicalNetworkCostBody(indInNetDeductible, indInNetOop, spentIndInNetDeductible, spentIndInNetOop);
                            MedicalNetworkCostBody indOutNetType = new MedicalNetworkCostBody(indOutNetDeductible, indOutNetOop, spentIndOutNetDeductible, spentIndOutNetOop);
                            MedicalNetworkCostBody famInNetType = new MedicalNetworkCostBody(famInNetDeductible, famInNetOop, spentFamInNetDeductible, spentFamInNetOop);
                            MedicalNetworkCostBody famOutNetType = new MedicalNetworkCostBody(famOutNetDeductible, famOutNetOop, spentFamOutNetDeductible, spentFamOutNetOop);

                            // As in the dental overview, the first cost holds the individual and
                            // family in-network bodies and the second holds their out-of-network
                            // bodies.
                            MedicalNetworkCost indCost = new MedicalNetworkCost(indInNetType, famInNetType);
                            MedicalNetworkCost famCost = new MedicalNetworkCost(indOutNetType, famOutNetType);
                            response.getBackViewDetails().setInNetworkCosts(indCost);
                            response.getBackViewDetails().setOutNetworkCosts(famCost);
                            List<KeyValue> medicalFrontViewItems = response.getFrontViewDetails();
                            // Family figures take priority. If any family in-network spending is
                            // present, the family in-network limits are shown. Otherwise
                            // individual limits are shown only when individual spending is
                            // present, and with no spending at all the front view stays empty. For
                            // example, family spent deductible "300" with family deductible "2000"
                            // gives a row with the family label and "2000", even when individual
                            // spending also exists.
                            if(!UiUtils.isEmptyText(spentFamInNetDeductible) || !UiUtils.isEmptyText(spentFamInNetOop)) {
                                addFamilyCosts(famInNetDeductible, famInNetOop, medicalFrontViewItems, famInNetDeductibleLabel, famInNetOopLabel);
                            } else if(!UiUtils.isEmptyText(spentIndInNetDeductible) || !UiUtils.isEmptyText(spentIndInNetOop)) {
                                addIndividualCosts(indInNetDeductible, indInNetOop, medicalFrontViewItems, indInNetDeductibleLabel, indInNetOopLabel);
                            }
                        }

                        myMedicalData.setMedicalOverview(response);
                        break;
                    case "medDoctorVisits":
                        // Doctor office visits
                        response.setOrderWeight(2);
                        response.setSubCategoryId(403);
                        // Office visits, urgent care, pharmacy and additional details all use the
                        // coverage-item flow, so each slot may end up null when its item list
                        // yields nothing.
                        MedicalSubCategoryResponse doctorOfficeVisits = (MedicalSubCategoryResponse) chooseCoverageItems(response, section);
                        myMedicalData.setDoctorOfficeVisits(doctorOfficeVisits);
                        if(doctorOfficeVisits != null && benefitCategory != null) {
                            attachProviderFinders(doctorOfficeVisits.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        break;
                    case "urgentCareAndEmergency":
                        // UC and Emergency
                        response.setOrderWeight(4);
                        response.setSubCategoryId(404);
                        MedicalSubCategoryResponse urgentCareServices = (MedicalSubCategoryResponse) chooseCoverageItems(response, section);
                        myMedicalData.setUrgentCare(urgentCareServices);
                        if(urgentCareServices != null && benefitCategory != null) {
                            attachProviderFinders(urgentCareServices.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        break;
                    case "medPharmacy":
                        // Pharmacy
                        response.setOrderWeight(3);
                        response.setSubCategoryId(406);
                        MedicalSubCategoryResponse pharmacy = (MedicalSubCategoryResponse) chooseCoverageItems(response, section);
                        // The pharmacy note is attached only when coverage items were found, and
                        // before provider finders are added. Its text comes from a string
                        // resource, not from the response.
                        if(pharmacy != null) {
                            AdditionalPlanDetail planDetail = new AdditionalPlanDetail();
                            planDetail.setNotes(UiUtils.getString(R.string.advanced_diagnostics_note));
                            pharmacy.getBackViewDetails().setAdditionalPlanDetail(planDetail);
                        }
                        myMedicalData.setPharmacy(pharmacy);
                        // The null check repeats the one above, so a missing pharmacy result skips
                        // both the note and the finders.
                        if(pharmacy != null && benefitCategory != null) {
                            attachProviderFinders(pharmacy.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        break;
                    case "additionalPlanDetails":
                        // Additional Plan Details
                        response.setOrderWeight(5);
                        // Additional plan details get weight 5, the last of the medical sections.
                        response.setSubCategoryId(3001);
                        MedicalSubCategoryResponse additionalPlanDetails = (MedicalSubCategoryResponse) chooseCoverageItems(response, section);
                        myMedicalData.setAdditionalPlanDetails(additionalPlanDetails);
                        if(additionalPlanDetails != null && benefitCategory != null) {
                            attachProviderFinders(additionalPlanDetails.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return myMedicalData;
    }

    /**
     * Builds the vision model the same way as the other two builders. The section title comes from
     * PlanSection2 rather than the section label, so it stays unset whenever fromKey returns null.
     */
    public static MyVisionData buildVisionPlan(PlanData planData) {
        if(planData == null) {
            return null;
        }
        List<ProviderFinder> providerFinderList = planData.getProviderFinderList();
        MyVisionData myVisionData = new MyVisionData();
        myVisionData.setPlanName(planData.getPlanName());
        myVisionData.setPlanSummary(planData.getPlanSummaryUrl());
        // The same not_found rule as the dental and medical builders applies.
        if(!UiUtils.isEmptyText(planData.getPlanSummaryUrl()) && planData.getPlanSummaryUrl().equalsIgnoreCase("not_found")){
            myVisionData.setPlanSummary(null);
        }
        myVisionData.setCoverage(planData.getCoverage());
        if(planData.getCoverageLevels() != null && !planData.getCoverageLevels().isEmpty()) {
            for(CoverageLevel coverageLevel : planData.getCoverageLevels()) {
                if(coverageLevel != null
                        && !UiUtils.isEmptyText(coverageLevel.getKey())
                        && coverageLevel.getKey().equalsIgnoreCase(planData.getCoverage())) {
                    myVisionData.setContribution(new Contribution(coverageLevel.getHsaFrequency(), coverageLevel.getMonthlyCost()));
                    break;
                }
            }
        }
        if(planData.getSections() != null && !planData.getSections().isEmpty()) {
            for(PlanSection section : planData.getSections()) {
                if(section == null || UiUtils.isEmptyText(section.getKey())) {
                    continue;
                }
                VisionSubCategoryResponse response = new VisionSubCategoryResponse();
                FrontView frontView = new FrontView();
                List<KeyValue> frontViewItems = new ArrayList<>();
                VisionBackViewDetails backViewDetails = new VisionBackViewDetails();
                response.setFrontView(frontView);
                response.setFrontViewDetails(frontViewItems);
                response.setBackViewDetails(backViewDetails);
                PlanSection2 benefitCategory = PlanSection2.fromKey(section.getKey());
                // Because the title also depends on the category, a section with no category shows
                // neither a title nor provider finders.
                if(benefitCategory != null) {
                    frontView.setTitle(benefitCategory.getTitle());
                }
                switch(section.getKey()) {
                    case "visEyeExam":
                        // Eye Exam
                        response.setOrderWeight(1);
                        response.setSubCategoryId(602);
                        // The weights are 1 for eye exam, 2 for frames and lenses and 3 for
                        // contact lenses. Each slot may be null when its coverage items give
                        // nothing.
                        VisionSubCategoryResponse eyeExam = (VisionSubCategoryResponse) chooseCoverageItems(response, section);
                        if(eyeExam != null && benefitCategory != null) {
                            attachProviderFinders(eyeExam.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        myVisionData.setEyeExam(eyeExam);
                        break;
                    case "visFrames":
                        // Glasses
                        response.setOrderWeight(2);
                        response.setSubCategoryId(604);
                        VisionSubCategoryResponse framesAndLenses = (VisionSubCategoryResponse) chooseCoverageItems(response, section);
                        if(framesAndLenses != null && benefitCategory != null) {
                            attachProviderFinders(framesAndLenses.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        myVisionData.setFramesLenses(framesAndLenses);
                        break;
                    case "contactLenses":
                        // Contacts
                        response.setOrderWeight(3);
                        response.setSubCategoryId(605);
                        VisionSubCategoryResponse contactLenses = (VisionSubCategoryResponse) chooseCoverageItems(response, section);
                        if(contactLenses != null && benefitCategory != null) {
                            attachProviderFinders(contactLenses.getBackViewDetails(), providerFinderList, benefitCategory.getAction());
                        }
                        myVisionData.setContacts(contactLenses);
                        break;
                    default:
                        break;
                }
            }
        }
        return myVisionData;
    }

    /**
     * Picks which of the section's item lists to show: employees see the employee-only list and
     * all other users the family list. It returns null for a null response or section. If the
     * section has no section info, the response comes back as it was, with empty front-view rows
     * and no plan details, so the caller's slot is still filled.
     */
    private static SubCategoryResponse chooseCoverageItems(SubCategoryResponse subCategoryResponse, PlanSection section) {
        if(subCategoryResponse == null || section == null) {
            return null;
        }
        SectionInfo sectionInfo = section.getSectionInfo();
        if(sectionInfo != null) {
            List<PlanLabelValueItem> sectionInfoEE = sectionInfo.getEE();
            List<PlanLabelValueItem> sectionInfoFamily = sectionInfo.getEE_Family();
            // AppPref.getUserDetails() must be non-null here, since isEmployee is called on it
            // directly. The choice is made on each call, not cached.
            if(AppPref.getUserDetails().isEmployee()) {
                subCategoryResponse = applyCoverageItems(subCategoryResponse, sectionInfoEE);
            } else {
                subCategoryResponse = applyCoverageItems(subCategoryResponse, sectionInfoFamily);
            }
        }
        // Either the response given, the result of applyCoverageItems (which may be null) or the
        // untouched response when the section has no info.
        return subCategoryResponse;
    }

    /**
     * Fills the front-view rows and the back-view plan details from the items, then returns the
     * same response object. It returns null when the list is null or empty, or when no item has a
     * key. Only medical, dental and vision responses are handled; any other subclass reaches the
     * vision cast and throws ClassCastException.
     */
    private static SubCategoryResponse applyCoverageItems(SubCategoryResponse subCategoryResponse, List<PlanLabelValueItem> coverageItems) {
        // Front rows are added first; if the back view then fails, the whole response is
        // discarded, rows included.
        if(subCategoryResponse != null && coverageItems != null && !coverageItems.isEmpty()) {
            addFrontViewItems(subCategoryResponse.getFrontViewDetails(), coverageItems);

            BackViewDetails backViewItems = null;
            // The check is stored in a flag because the failure branch below needs the same
            // decision again.
            boolean isMedical = subCategoryResponse instanceof MedicalSubCategoryResponse;
            if(isMedical) {
                MedicalBackViewDetails medicalBackViewDetails = ((MedicalSubCategoryResponse)subCategoryResponse).getBackViewDetails();
                backViewItems = buildBackViewDetails(medicalBackViewDetails, coverageItems);
            } else if(subCategoryResponse instanceof DentalSubCategoryResponse) {
                DentalBackViewDetails dentalBackViewDetails = ((DentalSubCategoryResponse)subCategoryResponse).getBackViewDetails();
                backViewItems = buildBackViewDetails(dentalBackViewDetails, coverageItems);
            } else {
                // Any response that is neither medical nor dental is treated as vision.
                VisionBackViewDetails visionBackViewDetails = ((VisionSubCategoryResponse)subCategoryResponse).getBackViewDetails();
                backViewItems = buildBackViewDetails(visionBackViewDetails, coverageItems);
            }
            // If we're unable to get any backViewItems
            if(backViewItems == null) {
                // Don't show any of the cell
                subCategoryResponse.setFrontView(null);
                // The front view, its rows and the typed back view are all cleared before null is
                // returned, so no half-filled cell remains on this object.
                subCategoryResponse.setFrontViewDetails(null);
                if(isMedical) {
                    ((MedicalSubCategoryResponse)subCategoryResponse).setBackViewDetails(null);
                } else if(subCategoryResponse instanceof DentalSubCategoryResponse) {
                    ((DentalSubCategoryResponse)subCategoryResponse).setBackViewDetails(null);
                } else {
                    ((VisionSubCategoryResponse)subCategoryResponse).setBackViewDetails(null);
                }
                // Callers then store null in the section's slot, which hides that section.
                subCategoryResponse = null;
            }
            // Reached with a non-null response only when buildBackViewDetails produced at least
            // one row.
            return subCategoryResponse;
        } else {
            return null;
        }
    }

    /**
     * Adds at most two summary rows, in list order, taken from items whose key maps to a
     * BenefitItem marked required; unknown or optional items are skipped. The size check counts
     * rows already present, so a list that starts with two rows gets no more. For example, items A
     * required, B optional, C required and D required give rows for A and C. It returns the list
     * when it has rows, otherwise null.
     */
    private static List<KeyValue> addFrontViewItems(List<KeyValue> frontViewItems, List<PlanLabelValueItem> coverageItems) {
        if(frontViewItems != null && coverageItems != null && !coverageItems.isEmpty()) {
            BenefitItem benefitItem;
            String label;
            String network;
            for(PlanLabelValueItem item : coverageItems) {
                if(item == null || UiUtils.isEmptyText(item.getKey())) {
                    continue;
                }
                // An item whose key BenefitItem does not know is left out of the summary, though
                // it still gets a back-view row in buildBackViewDetails.
                benefitItem = BenefitItem.fromKey(item.getKey());
                if(benefitItem == null) {
                    continue;
                }
                label = item.getLabel();
                // A missing value or an empty in-network string shows as "--". The out-of-network
                // value is never used in the summary.
                network = "--";
                if(item.getValue() != null && !UiUtils.isEmptyText(item.getValue().getNetwork())) {
                    network = item.getValue().getNetwork();
                }
                // The cap is checked before the required flag, but both must pass; once two rows
                // exist, later required items are dropped.
                if(frontViewItems.size() < 2 && benefitItem.isRequired()) {
                    frontViewItems.add(new KeyValue(label, network));
                }
            }
            // Returns null instead of an empty list when no item qualified, while the list passed
            // in keeps whatever it held.
            if(!frontViewItems.isEmpty()) {
                return frontViewItems;
            }
            return null;
        }
        return null;
    }

    /**
     * Appends an individual deductible row and then an individual out-of-pocket row, each only
     * when its value is non-empty. The list must be non-null.
     */
    private static void addIndividualCosts(String deductible, String oopMax, List<KeyValue> frontViewItems, String deductibleLabel, String oopMaxLabel) {
        KeyValue indDeductible;
        KeyValue indOopMax;

        // An empty label from the response falls back to the fixed BenefitType label, so the row
        // is never shown without a label.
        if(!UiUtils.isEmptyText(deductible)) {
            String individualDeductibleLabel = UiUtils.isEmptyText(deductibleLabel) ? BenefitType.INDIVIDUAL_DEDUCTIBLE.getLabel() : deductibleLabel;
            indDeductible = new KeyValue(individualDeductibleLabel, deductible);
            frontViewItems.add(indDeductible);
        }
        if(!UiUtils.isEmptyText(oopMax)) {
            String individualOopMaxLabel = UiUtils.isEmptyText(oopMaxLabel) ? BenefitType.INDIVIDUAL_OOP_MAX.getLabel() : oopMaxLabel;
            indOopMax = new KeyValue(individualOopMaxLabel, oopMax);
            frontViewItems.add(indOopMax);
        }
    }

    /**
     * The dental counterpart appends deductible, annual maximum and rollover rows in that order,
     * each skipped when its value is empty, with the same label fallback.
     */
    private static void addDentalIndividualCosts(String deductible, String annualMax, String rollover, List<KeyValue> frontViewItems,
                                                 String deductibleLabel, String annulMaxLabel, String rolloverLabel) {
        KeyValue indDeduct;
        KeyValue indAnnMax;
        KeyValue indMaxRollOver;
        if(!UiUtils.isEmptyText(deductible)) {
            String individualDeductibleLabel = UiUtils.isEmptyText(deductibleLabel) ? BenefitType.INDIVIDUAL_DEDUCTIBLE.getLabel() : deductibleLabel;
            indDeduct = new KeyValue(individualDeductibleLabel, deductible);
            frontViewItems.add(indDeduct);
        }
        if(!UiUtils.isEmptyText(annualMax)) {
            String individualAnnulMaxLabel = UiUtils.isEmptyText(annulMaxLabel) ? BenefitType.INDIVIDUAL_ANNUAL_BENEFIT_MAXIMUM.getLabel() : annulMaxLabel;
            indAnnMax = new KeyValue(individualAnnulMaxLabel, annualMax);
            frontViewItems.add(indAnnMax);
        }
        // Rollover comes last, so with all three present the rows run deductible, annual maximum,
        // rollover.
        if(!UiUtils.isEmptyText(rollover)) {
            String individualRollOverLabel = UiUtils.isEmptyText(rolloverLabel) ? BenefitType.INDIVIDUAL_MAX_ROLLOVER.getLabel() : rolloverLabel;
            indMaxRollOver = new KeyValue(individualRollOverLabel, rollover);
            frontViewItems.add(indMaxRollOver);
        }
    }

    /**
     * The family version of addIndividualCosts, with the family fallback labels and the same
     * skip-when-empty rule.
     */
    private static void addFamilyCosts(String deductible, String oopMax, List<KeyValue> frontViewItems, String deductibleLabel, String oopMaxLabel) {
        KeyValue famDeductible;
        KeyValue famOopMax;
        if(!UiUtils.isEmptyText(deductible)) {
            String familyDeductibleLabel = UiUtils.isEmptyText(deductibleLabel) ? BenefitType.FAMILY_DEDUCTIBLE.getLabel() : deductibleLabel;
            famDeductible = new KeyValue(familyDeductibleLabel, deductible);
            frontViewItems.add(famDeductible);
        }
        if(!UiUtils.isEmptyText(oopMax)) {
            String familyOopMaxLabel = UiUtils.isEmptyText(oopMaxLabel) ? BenefitType.FAMILY_OOP_MAX.getLabel() : oopMaxLabel;
            famOopMax = new KeyValue(familyOopMaxLabel, oopMax);
            frontViewItems.add(famOopMax);
        }
    }

    /**
     * Maps the known dental service-tier keys and medical care-type keys to localized headers from
     * the app context. An empty key, or any other key, gives an empty string.
     */
    private static String getCareLabelFromKey(String key) {
        if(UiUtils.isEmptyText(key)) {
            return "";
        }

        // The switch is case-sensitive, so a key that differs only in letter case falls through to
        // the empty result.
        switch(key) {
            // Dental
            case "den_preventive_services":
                return SequoiaApplication.getAppContext().getString(R.string.preventive_services);
            case "den_basic_services":
                return SequoiaApplication.getAppContext().getString(R.string.basic_services);
            case "den_major_services":
                return SequoiaApplication.getAppContext().getString(R.string.major_services);
            // Medical
            case "medPrimaryCare":
                return SequoiaApplication.getAppContext().getString(R.string.browse_primary_care_header);
            case "medSpecialCare":
                return SequoiaApplication.getAppContext().getString(R.string.browse_special_care_header);
            case "medPreventiveCare":
                return SequoiaApplication.getAppContext().getString(R.string.browse_preventive_care_header);
        }
        // Reached for unmatched keys, so the care column of those rows is blank rather than null.
        return "";
    }

    /**
     * Builds one InOn row per item that has a key, in list order, stores them as the plan details
     * of the given object and returns that object. Unlike the summary, every keyed item becomes a
     * row whether or not BenefitItem knows it. It returns null for null or empty input, or when
     * every item is null or keyless, and applyCoverageItems then drops the whole section.
     */
    private static BackViewDetails buildBackViewDetails(BackViewDetails details, List<PlanLabelValueItem> coverageItems) {
        if(details == null || coverageItems == null || coverageItems.isEmpty()) {
            return null;
        }
        PlanDetails planDetails = new PlanDetails();
        // Null items and items with an empty key are skipped without a row.
        for(PlanLabelValueItem item : coverageItems) {
            if(item == null || UiUtils.isEmptyText(item.getKey())) {
                continue;
            }
            // The item's label becomes the row's call text, and the header from its key, often
            // empty, becomes the care text.
            String call = item.getLabel();
            String care = getCareLabelFromKey(item.getKey());
            NetworkValueItem valueItem = item.getValue();
            // Each network column falls back to "--" on its own. A value with only an in-network
            // figure gives that figure and "--" out of network.
            String inNetwork = "--";
            String outOfNetwork = "--";
            if(valueItem != null) {
                if(!UiUtils.isEmptyText(valueItem.getNetwork())) {
                    inNetwork = valueItem.getNetwork();
                }
                if(!UiUtils.isEmptyText(valueItem.getOutOfNetwork())) {
                    outOfNetwork = valueItem.getOutOfNetwork();
                }
            }
            // The two null arguments are left unset by this mapper.
            InOn inOn = new InOn(call, care, inNetwork, null, outOfNetwork, null);
            planDetails.getInOn().add(inOn);
        }
        // The row list is read from a new PlanDetails without a null check, so getInOn must return
        // a ready list.
        if(planDetails.getInOn().isEmpty()) {
            return null;
        }
        // Plan details are set only on success, so a failed build leaves the given object's plan
        // details as they were.
        details.setPlanDetails(planDetails);
        return details;
    }

    /**
     * Package-private, so other classes in this package can call it. It replaces the details'
     * provider finders with those whose type exactly equals one of the comma-separated entries in
     * action. When any argument is null it returns early and leaves the existing finders in place.
     */
    static void attachProviderFinders(BackViewDetails details, List<ProviderFinder> providerFinders, String action) {
        if(details == null || providerFinders == null || action == null) {
            return;
        }
        // The action may hold several comma-separated provider finder types
        String[] actionArray = action.split(",");
        // split always returns at least one entry, so the list is created on the first pass and a
        // non-null, possibly empty list is always set. For example, action "a,b" with finders
        // typed b, a, a gives [a, a, b]: results follow the order of the action entries first,
        // then the finder list.
        List<ProviderFinder> matchingProviderFinders = null;
        for(String string : actionArray) {
            if(matchingProviderFinders == null) {
                matchingProviderFinders = new ArrayList<>();
            }
            for(ProviderFinder providerFinder : providerFinders) {
                // Finders with a null type are skipped so that equals is not called on null.
                if(providerFinder.getType() == null) {
                    continue;
                }
                // Matching is exact and case-sensitive with no trimming, so an action of "a, b"
                // looks for " b" with its leading space. A type repeated in the action adds the
                // same finders twice.
                if(providerFinder.getType().equals(string)) {
                    matchingProviderFinders.add(providerFinder);
                }
            }
        }
        // Overwrites any finders set before, even with an empty list.
        details.setProviderFinders(matchingProviderFinders);
    }

    /**
     * Appends a new balance entry for one cost type to the list. Either the limit side or the
     * spent side is filled, depending on isSpent; the other side stays as the constructor left it.
     */
    private static void addDentalBalanceCost(String value, String valueOon, int costType, boolean isSpent, List<DentalBalanceCostBody> dentalBalanceCostBodyList) {
        // The two nulls leave both sides empty until one is set below.
        DentalBalanceCostBody dentalBalanceCostBody = new DentalBalanceCostBody(costType, null, null);
        Double doubleValue=null;
        Double doubleValueOon=null;
        if(value!=null) {
            doubleValue = AppUtils.toDouble(value);
        }
        if(valueOon!=null) {
            doubleValueOon = AppUtils.toDouble(valueOon);
        }
        // Max rollover (type 3) carries only the in-network value
        if(isSpent) {
            // Type 3 uses the one-argument value, so any out-of-network rollover figure is
            // dropped.
            if(costType==3){
                dentalBalanceCostBody.setSpent(new DentalBalanceValue(doubleValue));
            } else {
                dentalBalanceCostBody.setSpent(new DentalBalanceValue(doubleValue, doubleValueOon));
            }
        } else {
            if(costType==3){
                dentalBalanceCostBody.setMax(new DentalBalanceValue(doubleValue));
            } else {
                dentalBalanceCostBody.setMax(new DentalBalanceValue(doubleValue, doubleValueOon));
            }
        }
        // The caller owns the list; this method only appends to it.
        dentalBalanceCostBodyList.add(dentalBalanceCostBody);
    }

    /**
     * Merges one value pair into the per-member map. If the member already has an entry of this
     * cost type, its limit or spent side is overwritten; otherwise a new entry is appended, and
     * the member's list is created if needed. For example, ("500", "1000", 1, "C1", false) on an
     * empty map creates C1 with a type 1 entry holding the limit. A later ("200", "300", 1, "C1",
     * true) finds that entry and sets its spent side, so one entry holds both.
     */
    private static void addDentalBalanceToMap(String value, String valueOon, int costType, String contactId, boolean isSpent,
                                              HashMap<String, List<DentalBalanceCostBody>> dentalBalanceCostBodyHashMap) {
        // A null or empty contact id drops the value, so balances exist only for members with an
        // id.
        if(UiUtils.isEmptyText(contactId)) {
            return;
        }
        // containsKey is checked first because a key can be mapped to null, which is handled
        // separately below.
        if(dentalBalanceCostBodyHashMap.containsKey(contactId)) {
            List<DentalBalanceCostBody> dentalBalanceCostBodyList = dentalBalanceCostBodyHashMap.get(contactId);
            if(dentalBalanceCostBodyList!=null) {
                for(DentalBalanceCostBody dentalBalanceCostBody : dentalBalanceCostBodyList) {
                    // The lookup is linear over the member's entries, which hold at most one per
                    // cost type when built only through this method.
                    if(dentalBalanceCostBody.getType()==costType) {
                        Double doubleValue = null;
                        Double doubleValueOon=null;
                        if(value!=null) {
                            doubleValue = AppUtils.toDouble(value);
                        }
                        if(valueOon!=null) {
                            doubleValueOon = AppUtils.toDouble(valueOon);
                        }
                        if(isSpent) {
                            if(costType==3){
                                dentalBalanceCostBody.setSpent(new DentalBalanceValue(doubleValue));
                            } else {
                                dentalBalanceCostBody.setSpent(new DentalBalanceValue(doubleValue, doubleValueOon));
                            }
                        } else {
                            if(costType==3){
                                dentalBalanceCostBody.setMax(new DentalBalanceValue(doubleValue));
                            } else {
                                dentalBalanceCostBody.setMax(new DentalBalanceValue(doubleValue, doubleValueOon));
                            }
                        }
                        // Returning here stops a second entry of the same type from being
                        // appended.
                        return;
                    }
                }
                // No entry of this type exists yet, so a new one is appended to the member's
                // existing list.
                addDentalBalanceCost(value, valueOon, costType, isSpent, dentalBalanceCostBodyList);
            } else {

                // A key mapped to null is treated like a missing key and gets a new list.
                dentalBalanceCostBodyList = new ArrayList<>(0);
                addDentalBalanceCost(value, valueOon, costType, isSpent, dentalBalanceCostBodyList);
                dentalBalanceCostBodyHashMap.put(contactId, dentalBalanceCostBodyList);
            }
        } else {
            // The first value for this member creates the list with its single entry.
            List<DentalBalanceCostBody> dentalBalanceCostBodyList = new ArrayList<>(0);
            addDentalBalanceCost(value, valueOon, costType, isSpent, dentalBalanceCostBodyList);
            dentalBalanceCostBodyHashMap.put(contactId, dentalBalanceCostBodyList);
        }
    }
}
