/*
 * Turns items matched by TagSearchMatcher into RecyclerView rows: getViewType maps a matched item
 * to a view-type code, createViewHolder inflates the holder for that code, and bindCategoryItem
 * fills the holder from locally stored data. Binding picks a loader by the holder's class, and
 * most loaders then switch on the item's numeric subcategory id to pick a stored record or one
 * part of a stored response. Logos for ID cards and perks go through Picasso, either directly or
 * through a one-off loader built with an AwsImageFetcher. That fetcher is handed this listener, a
 * type code and the holder, so onPreSignedUrlReady can rebind the row with a resolved URL. The one
 * shared instance keeps no per-item state between calls.
 */
package com.fenrimex.android.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import subcategory.SubCategoryViewHolder;

import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.MyGlobalVo;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.db.greendao.models.PerkVo;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.db.greendao.models.UrgentHelpVo;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.response.dental.DentalSubCategoryResponse;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.medical.MedicalSubCategoryResponse;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.network.models.response.otherbenefits.Benefit;
import com.fenrimex.android.network.models.response.otherbenefits.OtherBenefitsResponse;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.network.models.response.vision.VisionSubCategoryResponse;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelPlan;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelSection;

import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ItemClickListener;
import app.adapter.holders.BenefitCardViewHolder;
import app.adapter.holders.CategoryLabelViewHolder;
import app.adapter.holders.CategoryViewHolder;
import app.adapter.holders.GlobalCardViewHolder;
import app.adapter.holders.IdViewHolder;
import app.adapter.holders.PerkCardViewHolder;
import app.adapter.holders.ProviderCardViewHolder;
import app.adapter.holders.UrgentHelpCardViewHolder;
import app.adapter.holders.PelroToCardViewHolder;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Creates and binds the view holders for search result items.
 */
public class SectionBinder implements IdCardLogoListener {

    /**
     * Lazily created by getInstance; it is the only field, so every caller shares a binder with no
     * per-item state.
     */
    private static SectionBinder instance;

    /**
     * Private so getInstance is the only way to get a binder.
     */
    private SectionBinder() {
    }

    /**
     * Creates the binder on the first call and returns that same object on every later call.
     */
    public static SectionBinder getInstance() {
        if (instance == null) {
            instance = new SectionBinder();
        }
        return instance;
    }

    /**
     * Fills an already created holder for one matched item; does nothing for a null item. The
     * instanceof checks are independent ifs rather than an else chain, so every matching branch
     * runs. Most branches return quietly when their record is missing, leaving the holder as it
     * was.
     */
    public void bindCategoryItem(RecyclerView.ViewHolder holder, TagSearchMatcher.MatchedCategory item) {
        if (item == null) return;

        int categoryViewType = item.getCategoryType();
        if (holder instanceof CategoryLabelViewHolder) {
            Category category = DbUtils.loadById(Category.class, item.getId());
            if (category == null)
                return;
            ((CategoryLabelViewHolder) holder).bind(category);
        }

        // Only items of category type 2 carry a usable subcategory id; any other type binds with
        // id 0. With id 0 the id-keyed loaders below find no matching case or record, so those
        // rows stay unbound.
        long id = 0L;
        if (categoryViewType == 2) {
            id = item.getId();
        }

        if (holder instanceof ProviderCardViewHolder) {
            bindProvider((ProviderCardViewHolder) holder, id);
        }

        if (holder instanceof UrgentHelpCardViewHolder) {
            bindUrgentHelp((UrgentHelpCardViewHolder) holder, id);
        }

        if (holder instanceof SubCategoryViewHolder) {
            // The long id is narrowed to int because dispatchSection switches on int subcategory
            // codes such as 403 or 502.
            dispatchSection(holder, (int) id);
        }

        if (holder instanceof BenefitCardViewHolder) {
            // Other-benefit cards read their data from the stored response row with the fixed key
            // 7. If that row is absent, the method returns here and skips every branch below.
            DbResponse dbResponse = DbUtils.loadById(DbResponse.class, 7L);
            if (dbResponse == null)
                return;
            bindOtherBenefit((BenefitCardViewHolder) holder, id, null, dbResponse);
        }

        if (holder instanceof PelroToCardViewHolder) {
            bindPelroTo(holder, id);
        }

        if (holder instanceof GlobalCardViewHolder) {
            bindGlobalTravel((GlobalCardViewHolder) holder, id);
        }

        if (holder instanceof PerkCardViewHolder) {
            bindPerkLogo(holder, id);
        }

        if (holder instanceof IdViewHolder) {
            ((IdViewHolder) holder).bind(id);
        }

        // This category is built in memory, not loaded. It has no icon and an empty subcategory
        // list. Ids 702, 703 and 707 get category id 2003 and one string resource; every other id
        // gets 2002 and another. These are the same ids that getViewType sends to type 15 rather
        // than 14.
        if (holder instanceof CategoryViewHolder) {
                Category category = new Category();
                if (id == 702 || id == 703 || id == 707) {
                    category.setDescription(UiUtils.getString(2131822324));
                    category.setCategoryId(2003L);
                    category.setIcon(null);
                    category.setSubcategories(new ArrayList<SubCategory>());
                } else {
                    category.setDescription(UiUtils.getString(2131821561));
                    category.setCategoryId(2002L);
                    category.setIcon(null);
                    category.setSubcategories(new ArrayList<SubCategory>());
                }
                ((CategoryViewHolder) holder).bind(category);
        }
    }

    /**
     * Inflates the holder class for a code returned by getViewType. Codes 10, 3–5 and 14–15 share
     * one layout, and codes 1, 2, 6, 7 and 8 share another. Code 9 is left to the perk holder's
     * own factory. Any other code, including the 0 and -1 that getViewType can return, yields
     * null, so callers must filter those codes out before this call.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, ItemClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        View v;
        switch (viewType) {
            case 10: {
                v = inflater.inflate(2131493355, parent, false);
                viewHolder = new CategoryLabelViewHolder(v, clickListener);
                break;
            }

            case 3:
            case 4:
            case 5: {
                v = inflater.inflate(2131493355, parent, false);
                viewHolder = new SubCategoryViewHolder(v, clickListener);
                break;
            }

            case 14:
            case 15: {
                v = inflater.inflate(2131493355, parent, false);
                viewHolder = new CategoryViewHolder(v, clickListener);
                break;
            }

            case 1: {
                v = LayoutInflater.from(parent.getContext()).inflate(2131493333, parent, false);
                viewHolder = new ProviderCardViewHolder(v, clickListener);
                break;
            }

            case 6: {
                v = LayoutInflater.from(parent.getContext()).inflate(2131493333, parent, false);
                viewHolder = new BenefitCardViewHolder(v, clickListener);
                break;
            }

            case 7: {
                v = LayoutInflater.from(parent.getContext()).inflate(2131493333, parent, false);
                viewHolder = new PelroToCardViewHolder(v, clickListener);
                break;
            }

            case 8: {
                v = LayoutInflater.from(parent.getContext()).inflate(2131493333, parent, false);
                viewHolder = new GlobalCardViewHolder(v, clickListener);
                break;
            }

            case 2: {
                v = LayoutInflater.from(parent.getContext()).inflate(2131493333, parent, false);
                viewHolder = new UrgentHelpCardViewHolder(v, clickListener);
                break;
            }

            case 9: {
                viewHolder = PerkCardViewHolder.create(parent, clickListener);
                break;
            }

            default:
                viewHolder = null;
        }
        return viewHolder;
    }

    /**
     * Maps a matched item to a view-type code. A null item gives 0, and a category-type-1 item
     * gives 10, the label row. Otherwise the subcategory id picks the code through fixed id
     * ranges. For example, 203 gives 1 (provider card), 502 gives 4, and 1402 gives 8 (global
     * card).
     */
    public int getViewType(TagSearchMatcher.MatchedCategory item) {

        if (item == null) {
            return 0;
        }

        int categoryViewType = item.getCategoryType();
        if (categoryViewType == 1)
            return 10;

        // For items that are not type 2, id stays 0. No case matches 0, so those items reach the
        // default branch.
        int id = 0;
        if (categoryViewType == 2) {
            id = (int) item.getId();
        }
        switch (id) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
                return 1;
            case 301:
            case 302:
            case 303:
            case 304:
            case 305:
                return 2;

            case 3001:
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
                return 3;

            case 501:
            case 502:
            case 503:
            case 504:
                return 4;

            case 601:
            case 602:
            case 603:
            case 604:
            case 605:
                return 5;

            // With the feature on, 702, 703 and 707 return 15. With it off, control falls into the
            // 704–706 case, which tests the same feature again and then falls through to 7. For
            // example, 705 gives 14 when the feature is on and 7 when it is off.
            case 702:
            case 703:
            case 707:
                if (AppUtils.isFeatureEnabled("otherBenefits")) {
                    return 15;
                }
            case 704:
            case 705:
            case 706:
                if (AppUtils.isFeatureEnabled("otherBenefits")) {
                    return 14;
                }
                // without the feature, other benefits fall through to the virtual care type
            case 1001:
            case 1002:
            case 1003:
                return 7;
            case 1401:
            case 1402:
            case 1403:
                return 8;
            default: {
                // The lookup uses item.getId() rather than the local id, so it runs even for items
                // whose category type left id at 0. An id with no matching subcategory, a
                // subcategory without a category, or a category that mapCategoryToViewType does
                // not know all end in -1.
                SubCategory subCategory = DbUtils.loadById(SubCategory.class, item.getId());
                if (subCategory != null && subCategory.getCategoryId() != null) {
                    Integer viewType = mapCategoryToViewType(subCategory);
                    if (viewType != null) {
                        return viewType;
                    }
                }
                return -1;
            }
        }
    }

    /**
     * Searches the stored other-benefits JSON for the benefit whose subcategory id equals id. The
     * loop has no break, so if several benefits match, the last one wins. For ids outside 702–707,
     * benefit keeps the value passed in, which is null from bindCategoryItem, so nothing is bound.
     */
    private void bindOtherBenefit(BenefitCardViewHolder holder, long id, Benefit benefit, DbResponse dbResponse) {
        switch ((int) id) {
            case 702:
            case 703:
            case 704:
            case 705:
            case 706:
            case 707:
                OtherBenefitsResponse otherBenefitsResponse = OtherBenefitsResponse.fromJsonString(dbResponse.getResponse());
                if (otherBenefitsResponse != null && otherBenefitsResponse.getBenefits() != null) {
                    for (Benefit benefitItem : otherBenefitsResponse.getBenefits()) {
                        if (benefitItem.getSubCategoryId() == id) {
                            benefit = benefitItem;
                        }
                    }
                }
                break;
        }

        if (benefit == null) {
            return;
        }
        holder.bind(benefit);

    }

    /**
     * Only ids 1401–1403 are handled. Each first tries a stored global record with the same id.
     * For 1401 with the healthcare feature on, a missing record is built from the stored travel
     * sections instead.
     */
    private void bindGlobalTravel(GlobalCardViewHolder holder, long id) {
        switch ((int) id) {
            case 1401:
            case 1402:
            case 1403:
                MyGlobalVo globalVo = DbUtils.loadById(MyGlobalVo.class, id);
                if (globalVo == null && id == 1401 && AppUtils.isFeatureEnabled("healthcare")) {
                    List<GlobalTravelSection> globalTravelSections = DbUtils.loadGlobalTravelSections();
                    if (globalTravelSections == null || globalTravelSections.isEmpty())
                        return;
                    for (GlobalTravelSection section : globalTravelSections) {
                        if (section == null || section.getSectionSlug() == null)
                            continue;
                        // Only sections with slug "personal_travel" count. The inner break keeps
                        // the first complete plan of a section, but the outer loop keeps scanning,
                        // so a later matching section replaces globalVo.
                        if (section.getSectionSlug().equals("personal_travel")) {
                            if (section.getWidget() == null || section.getWidget().getData() == null || section.getWidget().getData().isEmpty()) {
                                continue;
                            } else {
                                for (GlobalTravelPlan plan : section.getWidget().getData()) {
                                    if (plan != null && plan.getPrimaryInfo() != null
                                            && plan.getPlanInfo() != null) {
                                        // Mutates the stored plan object: its subcategory id
                                        // becomes 2002 and its title becomes the section title.
                                        // The card then shows the plan name as title and the
                                        // section title as client-facing name.
                                        plan.setSubCategoryId(2002L);
                                        plan.setTitle(section.getTitle());
                                        globalVo = new MyGlobalVo();
                                        globalVo.setSubCategoryId(plan.getSubCategoryId());
                                        globalVo.setTitle(plan.getPrimaryInfo().getPlanName());
                                        globalVo.setClientFacingName(plan.getTitle());
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
                if (globalVo == null) {
                    return;
                }
                holder.bind(globalVo);
                break;
        }
    }

    /**
     * Binds a provider card only for ids 201–210, the same range getViewType maps to type 1. A
     * missing stored provider leaves the holder untouched.
     */
    private void bindProvider(ProviderCardViewHolder holder, long id) {
        switch ((int) id) {
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 209:
            case 210:
                ProviderVo UHProviderVo;
                UHProviderVo = DbUtils.loadById(ProviderVo.class, id);

                if (UHProviderVo == null) {
                    return;
                }
                holder.bind(UHProviderVo);
                break;
        }
    }

    /**
     * Category 4's stored service tier picks the branch. For the BASIC tier, legacy medical data
     * is read only when the healthcare feature is on. Otherwise the data must exist and the
     * feature must be on. A null response leaves the holder as it was.
     */
    private void bindMedicalSection(SubCategoryViewHolder holder, int id) {
        MedicalSubCategoryResponse response;
        Category category = DbUtils.loadById(Category.class, 4L);
        if (category != null && category.getCategoryExperience() != null
                && category.getCategoryExperience() == GlobalConstants.ServiceTier.BASIC.getValue()) {
            if (AppUtils.isFeatureEnabled("healthcare")) {
                response = pickMedicalResponse(DbUtils.loadLegacyMedicalData(), id);
            } else {
                response = null;
            }
        } else {
            MyMedicalData myMedicalData = DbUtils.loadLegacyMedicalData();
            if (myMedicalData != null && AppUtils.isFeatureEnabled("healthcare")) {
                response = pickMedicalResponse(myMedicalData, id);
            } else {
                response = null;
            }
        }
        if (response != null) {
            holder.bindResponse(response);
        }
    }

    /**
     * Several ids share one part of the medical data: 404 and 405 both give urgent care, and 3001,
     * 407 and 408 all give additional plan details. Ids 401 and 402 return null here because
     * dispatchSection sends them to the ID-card and overview binders.
     */
    private MedicalSubCategoryResponse pickMedicalResponse(MyMedicalData data, int id) {
        switch (id) {
            case 3001:
                return data.getAdditionalPlanDetails();
            case 403:
                return data.getDoctorOfficeVisits();
            case 404:
                return data.getUrgentCare();
            case 405:
                return data.getUrgentCare();
            case 406:
                return data.getPharmacy();
            case 407:
                return data.getAdditionalPlanDetails();
            case 408:
                return data.getAdditionalPlanDetails();
            case 409:
                return data.getInfertility();
            case 410:
                return data.getVision();
        }

        return null;
    }

    /**
     * Same tier test as the medical binder, using category 5. Here the non-BASIC branch needs only
     * stored dental data and does not check the healthcare feature.
     */
    private void bindDentalSection(SubCategoryViewHolder holder, int id) {
        DentalSubCategoryResponse response;
        Category category = DbUtils.loadById(Category.class, 5L);
        if (category != null && category.getCategoryExperience() != null
                && category.getCategoryExperience() == GlobalConstants.ServiceTier.BASIC.getValue()) {
            if (AppUtils.isFeatureEnabled("healthcare")) {
                response = pickDentalResponse(DbUtils.loadDentalData(), id);
            } else {
                response = null;
            }
        } else {
            MyDentalData myDentalData = DbUtils.loadDentalData();
            if (myDentalData != null) {
                response = pickDentalResponse(myDentalData, id);
            } else {
                response = null;
            }
        }
        if (response != null) {
            holder.bindResponse(response);
        }
    }

    /**
     * Only 503 and 504 map to dental data. 501 and 502 are handled by dispatchSection directly.
     */
    private DentalSubCategoryResponse pickDentalResponse(MyDentalData data, int id) {
        switch (id) {
            case 503:
                return data.getDentalServices();
            case 504:
                return data.getOrthodontia();
            default:
                return null;
        }
    }

    /**
     * Same pattern as the medical binder, using category 6 and vision data. Both branches need the
     * healthcare feature.
     */
    private void bindVisionSection(SubCategoryViewHolder holder, int id) {
        VisionSubCategoryResponse response;
        Category category = DbUtils.loadById(Category.class, 6L);
        if (category != null && category.getCategoryExperience() != null
                && category.getCategoryExperience() == GlobalConstants.ServiceTier.BASIC.getValue()) {
            if (AppUtils.isFeatureEnabled("healthcare")) {
                response = pickVisionResponse(DbUtils.getVisionData(), id);
            } else {
                response = null;
            }
        } else {
            MyVisionData myVisionData = DbUtils.getVisionData();
            if (myVisionData != null && AppUtils.isFeatureEnabled("healthcare")) {
                response = pickVisionResponse(myVisionData, id);
            } else {
                response = null;
            }
        }
        if (response != null) {
            holder.bindResponse(response);
        }
    }

    /**
     * 601 is absent because dispatchSection sends it to the third ID-card binder, so it and any
     * unknown id give null.
     */
    private VisionSubCategoryResponse pickVisionResponse(MyVisionData data, int id) {
        switch (id) {
            case 602:
                return data.getEyeExam();
            case 603:
                return data.getFramesLensesContacts();
            case 604:
                return data.getFramesLenses();
            case 605:
                return data.getContacts();
            default:
                return null;
        }
    }

    /**
     * Routes a subcategory row by id. Ids 401, 501 and 601 are ID-card rows, 402 and 502 are
     * overview rows, and the rest go to the medical, dental or vision part pickers. Ids outside
     * these lists, including 0, bind nothing.
     */
    private void dispatchSection(RecyclerView.ViewHolder holder, int id) {
        switch (id) {
            case 3001:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
                bindMedicalSection((SubCategoryViewHolder) holder, id);
                break;
            case 401:
                bindIdCardOne(holder);
                break;
            case 402:
                bindMedicalOverview((SubCategoryViewHolder) holder);
                break;
            case 503:
            case 504:
                bindDentalSection((SubCategoryViewHolder) holder, id);
                break;
            case 501:
                bindIdCardTwo(holder);
                break;
            case 601:
                bindIdCardThree(holder);
                break;
            case 602:
            case 603:
            case 604:
            case 605:
                bindVisionSection((SubCategoryViewHolder) holder, id);
                break;
            case 502:
                // The dental overview is read straight from stored dental data, with no tier or
                // feature check.
                MyDentalData policyDetails = DbUtils.loadDentalData();
                if (policyDetails != null) {
                    DentalSubCategoryResponse response = policyDetails.getDentalOverview();
                    ((SubCategoryViewHolder) holder).bindResponse(response);
                }
                break;
        }
    }

    /**
     * Shows the medical overview part of the legacy medical data. If the data or that part is
     * missing, nothing is bound.
     */
    private void bindMedicalOverview(SubCategoryViewHolder holder) {
        MyMedicalData myMedicalData = DbUtils.loadLegacyMedicalData();
        if (myMedicalData == null)
            return;
        MedicalSubCategoryResponse response = myMedicalData.getMedicalOverview();
        if (response != null) {
            holder.bindResponse(response);
        }
    }

    /**
     * Binds ID card type 1 under code 401. The holder is bound with the card even when the logo
     * key is empty, so text shows without an image. Lower-casing with Locale.ROOT makes the
     * host-prefix test ignore case and the device locale.
     */
    private void bindIdCardOne(RecyclerView.ViewHolder holder) {
        IdCardVo idCardVo = DbUtils.findIdCardByTypeAndContact(1);
        if (idCardVo != null) {
            String key = idCardVo.getOuterLogo();
            if (!TextUtils.isEmpty(key)) {
                if (key.toLowerCase(Locale.ROOT).startsWith("https://media.fenrimex.com") ||
                        key.toLowerCase(Locale.ROOT).startsWith("https://media-stage.sequoia-development.com")) {
                    Picasso.with(((SubCategoryViewHolder) holder).getLogoView().getContext())
                            .load(key)
                            .into(((SubCategoryViewHolder) holder).getLogoView(), new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    // The holder argument is null here, so onPreSignedUrlReady
                                    // returns at once and no rebind follows this error.
                                    onPreSignedUrlReady(401, key, null);
                                }
                            });
                } else {
                    // Keys without one of the two known host prefixes use a one-off Picasso whose
                    // downloader gets this listener, code 401 and the holder, so a resolved URL
                    // can be bound to this exact row. shutdownWhenDone stops that loader once the
                    // load ends either way.
                    Picasso loader = new Picasso.Builder(SequoiaApplication.getAppContext())
                            .downloader(new AwsImageFetcher(this, 401, AwsImageFetcher.unchanged(key), AwsImageFetcher.unchangedPath(key), holder))
                            .build();
                    loader.load(key).into(((SubCategoryViewHolder) holder).getLogoView(), shutdownWhenDone(loader));
                }
            }
            ((SubCategoryViewHolder) holder).bind(idCardVo);
        }
    }


    /**
     * Same flow as bindIdCardOne, for card type 2 under code 501; the code must match the 501
     * branch of onPreSignedUrlReady.
     */
    private void bindIdCardTwo(RecyclerView.ViewHolder holder) {
        IdCardVo idCardVo = DbUtils.findIdCardByTypeAndContact(2);
        if (idCardVo != null) {
            String key = idCardVo.getOuterLogo();
            if (!TextUtils.isEmpty(key)) {
                if (key.toLowerCase(Locale.ROOT).startsWith("https://media.fenrimex.com") ||
                        key.toLowerCase(Locale.ROOT).startsWith("https://media-stage.sequoia-development.com")) {
                    Picasso.with(((SubCategoryViewHolder) holder).getLogoView().getContext())
                            .load(key)
                            .into(((SubCategoryViewHolder) holder).getLogoView(), new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    onPreSignedUrlReady(501, key, null);
                                }
                            });
                } else {
                    Picasso loader = new Picasso.Builder(SequoiaApplication.getAppContext())
                            .downloader(new AwsImageFetcher(this, 501, AwsImageFetcher.unchanged(key), AwsImageFetcher.unchangedPath(key), holder))
                            .build();
                    loader.load(key).into(((SubCategoryViewHolder) holder).getLogoView(), shutdownWhenDone(loader));
                }
            }
            ((SubCategoryViewHolder) holder).bind(idCardVo);
        }
    }

    /**
     * Same flow as bindIdCardOne, for card type 3 under code 601; the code must match the 601
     * branch of onPreSignedUrlReady.
     */
    private void bindIdCardThree(RecyclerView.ViewHolder holder) {
        IdCardVo idCardVo = DbUtils.findIdCardByTypeAndContact(3);
        if (idCardVo != null) {
            String key = idCardVo.getOuterLogo();
            if (!TextUtils.isEmpty(key)) {
                if (key.toLowerCase(Locale.ROOT).startsWith("https://media.fenrimex.com") ||
                        key.toLowerCase(Locale.ROOT).startsWith("https://media-stage.sequoia-development.com")) {
                    Picasso.with(((SubCategoryViewHolder) holder).getLogoView().getContext())
                            .load(key)
                            .into(((SubCategoryViewHolder) holder).getLogoView(), new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    onPreSignedUrlReady(601, key, null);
                                }
                            });
                } else {
                    Picasso loader = new Picasso.Builder(SequoiaApplication.getAppContext())
                            .downloader(new AwsImageFetcher(this, 601, AwsImageFetcher.unchanged(key), AwsImageFetcher.unchangedPath(key), holder))
                            .build();
                    loader.load(key).into(((SubCategoryViewHolder) holder).getLogoView(), shutdownWhenDone(loader));
                }
            }
            ((SubCategoryViewHolder) holder).bind(idCardVo);
        }
    }

    /**
     * Binds a card only when a stored record with this exact id exists.
     */
    private void bindPelroTo(RecyclerView.ViewHolder item, long id) {
        PXPelroToVo pelroTo = DbUtils.loadById(PXPelroToVo.class, id);
        if (pelroTo != null) {
            PelroToCardViewHolder holder = (PelroToCardViewHolder) item;
            holder.bind(pelroTo);
        }
    }

    /**
     * A missing stored item leaves the card unbound.
     */
    private void bindUrgentHelp(UrgentHelpCardViewHolder holder, long id) {
        UrgentHelpVo item = DbUtils.loadById(UrgentHelpVo.class, id);
        if (item == null)
            return;
        holder.bind(item);
    }

    /**
     * Loads the perk for this subcategory and fetches its logo the same way as the ID-card
     * binders. Here the subcategory id itself is the type code, so onPreSignedUrlReady can look
     * the perk up again. The perk is bound even when it has no logo.
     */
    private void bindPerkLogo(RecyclerView.ViewHolder item, long id) {
        String key = null;
        PerkVo perkVo = DbUtils.findPerkBySubCategoryId(id);
        if (perkVo != null) {
            key = perkVo.getLogo();
        }
        if (!TextUtils.isEmpty(key)) {
            if (key.toLowerCase(Locale.ROOT).startsWith("https://media.fenrimex.com") ||
                    key.toLowerCase(Locale.ROOT).startsWith("https://media-stage.sequoia-development.com")) {
                // key is reassigned above, so this copy is needed for the anonymous callback to
                // capture it.
                String finalKey3 = key;
                Picasso.with(((PerkCardViewHolder) item).getLogoView().getContext())
                        .load(key)
                        .into(((PerkCardViewHolder) item).getLogoView(), new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                onPreSignedUrlReady((int) id, finalKey3, null);
                            }
                        });
            } else {
                Picasso loader = new Picasso.Builder(SequoiaApplication.getAppContext())
                        .downloader(new AwsImageFetcher(this, (int) id, AwsImageFetcher.unchanged(key), AwsImageFetcher.unchangedPath(key), item))
                        .build();
                loader.load(key).into(((PerkCardViewHolder) item).getLogoView(), shutdownWhenDone(loader));
            }
        }
        if (perkVo != null) {
            ((PerkCardViewHolder) item).bind(perkVo);
        }
    }

    /**
     * Rebinds a row after a logo URL is resolved. Codes 401, 501 and 601 reload ID card types 1, 2
     * and 3 and store the URL on that card object. The checks are independent, so a perk holder is
     * also handled by the last block, which treats the code as the perk's subcategory id. A null
     * holder means no row to update, so nothing happens.
     */
    @Override
    public void onPreSignedUrlReady(int type, String preSignedUrl, RecyclerView.ViewHolder holder) {
        if (holder == null)
            return;
        IdCardVo idCardVo;
        if (type == 401) {
            idCardVo = DbUtils.findIdCardByTypeAndContact(1);
            if (idCardVo != null) {
                idCardVo.setPreSignedUrl(preSignedUrl);
                ((SubCategoryViewHolder) holder).bind(idCardVo);
            }
        }
        if (type == 501) {
            idCardVo = DbUtils.findIdCardByTypeAndContact(2);
            if (idCardVo != null) {
                idCardVo.setPreSignedUrl(preSignedUrl);
                ((SubCategoryViewHolder) holder).bind(idCardVo);
            }
        }

        if (type == 601) {
            idCardVo = DbUtils.findIdCardByTypeAndContact(3);
            if (idCardVo != null) {
                idCardVo.setPreSignedUrl(preSignedUrl);
                ((SubCategoryViewHolder) holder).bind(idCardVo);
            }
        }

        if (holder instanceof PerkCardViewHolder) {
            PerkVo perkVo = DbUtils.findPerkBySubCategoryId(type);
            if (perkVo != null) {
                perkVo.setPreSignedUrl(preSignedUrl);
                ((PerkCardViewHolder) holder).bind(perkVo);
            }
        }
    }

    /**
     * Shuts down the one-off loader after success or error so it stops taking requests. It is
     * attached only to loaders built here, never to the shared Picasso.with instance.
     */
    private static Callback shutdownWhenDone(final Picasso loader) {
        return new Callback() {
            @Override
            public void onSuccess() {
                loader.shutdown();
            }

            @Override
            public void onError() {
                loader.shutdown();
            }
        };
    }

    /**
     * Fallback for subcategories whose id has no fixed case in getViewType. Category 10 gives 7, 8
     * gives 9 (perk card) and 3 gives 2 (urgent-help card). Any other category gives null, which
     * getViewType turns into -1. The caller has already checked that the category id is not null,
     * so comparing with these numbers is safe.
     */
    private Integer mapCategoryToViewType(SubCategory subCategory) {
        if (subCategory.getCategoryId() == 10) {
            return 7;
        } else if (subCategory.getCategoryId() == 8) {
            return 9;
        } else if (subCategory.getCategoryId() == 3) {
            return 2;
        }
        return null;
    }
}
