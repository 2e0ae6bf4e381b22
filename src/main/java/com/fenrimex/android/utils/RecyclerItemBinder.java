/*
 * Maps search-matched category entries to RecyclerView row types, creates the matching view
 * holders and fills them from the local database. getItemViewType turns a MatchedCategory's
 * category type and numeric id into a view-type code, and createViewHolder inflates the layout for
 * that code. bindItem then checks the holder's runtime class and hands off to a per-kind helper
 * that loads records through DbUtils. ID card and perk rows also start a Picasso logo load, either
 * directly or through an AwsImageFetcher downloader that reports back through onPreSignedUrlReady,
 * the IdCardLogoListener callback this class implements. One lazily created instance is shared by
 * all callers.
 */
package com.fenrimex.android.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrimex.android.R;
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

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.adapter.base.IdCardLogoListener;
import app.adapter.base.ItemClickListener;

import app.adapter.holders.BenefitTypeViewHolder;
import app.adapter.holders.CategoryLabelViewHolder;
import app.adapter.holders.CategoryViewHolder;
import app.adapter.holders.GlobalItemViewHolder;
import app.adapter.holders.IdViewHolder;
import app.adapter.holders.InsuranceDetailViewHolder;
import app.adapter.holders.PerkViewHolder;
import app.adapter.holders.ProviderListViewHolder;
import app.adapter.holders.UrgentHelpViewHolder;
import app.adapter.holders.PelroToViewHolder;

/**
 * Holds no per-row state besides the shared instance, so each call works only from its arguments
 * and from database reads.
 */
public class RecyclerItemBinder implements IdCardLogoListener {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RecyclerItemBinder instance;

    /**
     * Private so that the only instance comes from getInstance.
     */
    private RecyclerItemBinder() {
    }

    public static RecyclerItemBinder getInstance() {
        if (instance == null) {
            instance = new RecyclerItemBinder();
        }
        return instance;
    }

    /**
     * Returns the code that createViewHolder expects: 0 for a null match, 10 for category type 1,
     * otherwise a code chosen from the sub-category id, or -1 when nothing matches.
     */
    public int getItemViewType(TagSearchMatcher.MatchedCategory matchedCategory) {
        if (matchedCategory == null) {
            return 0;
        } else if (matchedCategory.getCategoryType() == 1) {
            return 10;
        }
        // Only type 2 entries keep their id here; any other type is switched as 0 and so lands in
        // the default branch, which still loads the SubCategory by the entry's real id.
        int id = (matchedCategory.getCategoryType() == 2) ? (int) matchedCategory.getId() : 0;
        // Grouping by id: 201–210 give provider rows (1), 301–305 urgent help (2), 401–410 and
        // 3001 medical/ID rows (3), 501–504 (4) and 601–605 (5); codes 3 to 5 all use
        // InsuranceDetailViewHolder.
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
            case 3001:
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
            // With the "otherBenefits" feature, 702, 703 and 707 give 15; without it there is no
            // break, so control drops into the next group's feature check and then into the
            // 1001–1003 group, returning 7.
            case 702:
            case 703:
            case 707:
                if (AppUtils.hasFeature("otherBenefits")) {
                    return 15;
                }
            // With the feature, 704–706 give 14; without it they also fall through to return 7.
            case 704:
            case 705:
            case 706:
                if (AppUtils.hasFeature("otherBenefits")) {
                    return 14;
                }
            case 1001:
            case 1002:
            case 1003:
                return 7;
            case 1401:
            case 1402:
            case 1403:
                return 8;
            // Unlisted ids are resolved by loading the SubCategory and mapping its parent category
            // id; for example, a sub-category whose parent is 8 yields 9, a perk row. A missing
            // row or unmapped parent drops out to -1.
            default:
                SubCategory subCategory = DbUtils.loadById(SubCategory.class, (matchedCategory.getId()));
                if (subCategory != null && subCategory.getCategoryId() != null) {
                    Integer subCategoryType = mapSubCategoryType(subCategory);
                    if (subCategoryType != null) {
                        return subCategoryType;
                    }
                }
        }
        // -1, like every other unlisted code, reaches createViewHolder's default branch and gets
        // an IdViewHolder.
        return -1;
    }

    /**
     * Inflates the layout for a code from getItemViewType and wraps it in the matching holder,
     * handing the same click listener to each holder that takes one. Codes 3–5, 10, 14 and 15
     * share the category_detail_view_holder layout and differ only in holder class. Any unlisted
     * code, including 0 and -1, gives an IdViewHolder built without a listener.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, ItemClickListener listener) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_providers, parent, false);
                viewHolder = new ProviderListViewHolder(view, listener);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_urgent_help, parent, false);
                viewHolder = new UrgentHelpViewHolder(view, listener);
                break;
            case 3:
            case 4:
            case 5:
                view = inflater.inflate(R.layout.category_detail_view_holder, parent, false);
                viewHolder = new InsuranceDetailViewHolder(view, listener, null);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_benefit, parent, false);
                viewHolder = new BenefitTypeViewHolder(view, listener);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_virtual_care, parent, false);
                viewHolder = new PelroToViewHolder(view, listener);
                break;
            case 8:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_global_travel, parent, false);
                viewHolder = new GlobalItemViewHolder(view, listener);
                break;
            case 9:
                // PerkViewHolder inflates its own view through its factory method.
                viewHolder = PerkViewHolder.create(parent, listener);
                break;
            case 10:
                view = inflater.inflate(R.layout.category_detail_view_holder, parent, false);
                viewHolder = new CategoryLabelViewHolder(view, listener);
                break;
            case 14:
                view = inflater.inflate(R.layout.category_detail_view_holder, parent, false);
                viewHolder = new CategoryViewHolder(view, listener);
                break;
            case 15:
                view = inflater.inflate(R.layout.category_detail_view_holder, parent, false);
                viewHolder = new CategoryViewHolder(view, listener);
                break;
            default:
                // IdViewHolder also builds its own view; no listener is passed on this path.
                viewHolder = IdViewHolder.create(parent);
        }
        return viewHolder;
    }

    /**
     * Fills a holder made by createViewHolder with data for one matched entry. The holder's class
     * picks the helper, and each helper returns quietly when its record is missing, so the holder
     * then keeps whatever it showed before. A null item leaves the holder untouched.
     */
    public void bindItem(RecyclerView.ViewHolder viewHolder, TagSearchMatcher.MatchedCategory item) {
        if (item == null) {
            return;
        }
        if (viewHolder instanceof CategoryLabelViewHolder) {
            // Category labels are looked up by the entry's own id whatever its category type,
            // unlike the other rows below.
            Category category = DbUtils.loadById(Category.class, item.getId());
            if (category == null) return;
            ((CategoryLabelViewHolder) viewHolder).bind(category);
        }
        // Same rule as getItemViewType: entries that are not type 2 bind with id 0.
        long id = item.getCategoryType() == 2 ? item.getId() : 0L;
        if (viewHolder instanceof ProviderListViewHolder) {
            bindProvider((ProviderListViewHolder) viewHolder, id);
        }
        if (viewHolder instanceof UrgentHelpViewHolder) {
            bindUrgentHelp((UrgentHelpViewHolder) viewHolder, id);
        }
        if (viewHolder instanceof InsuranceDetailViewHolder) {
            // The id is narrowed to int for the sub-category switch; the ids used here all fit.
            bindSubCategory(viewHolder, (int) id);
        }
        if (viewHolder instanceof BenefitTypeViewHolder) {
            // Other-benefit rows read the cached response stored in the DbResponse row with id 7;
            // with no such row nothing is bound.
            DbResponse dbResponse = DbUtils.loadById(DbResponse.class, (7L));
            if (dbResponse == null) return;
            // A null benefit is passed so that bindOtherBenefit searches the parsed response for
            // one.
            bindOtherBenefit((BenefitTypeViewHolder) viewHolder, id, null, dbResponse);
        }
        if (viewHolder instanceof PelroToViewHolder) {
            bindPelroTo(viewHolder, id);
        }
        if (viewHolder instanceof GlobalItemViewHolder) {
            bindGlobalTravel((GlobalItemViewHolder) viewHolder, id);
        }
        if (viewHolder instanceof PerkViewHolder) {
            bindPerk(viewHolder, id);
        }
        if (viewHolder instanceof IdViewHolder) {
            ((IdViewHolder) viewHolder).bind(id);
        }
        if (viewHolder instanceof CategoryViewHolder) {
            // This holder gets a Category built in memory rather than a database row: 702, 703 and
            // 707 (view type 15) get the personal other-benefits title and category id 2003, every
            // other id (type 14) the general title and 2002. Both get no icon and an empty
            // sub-category list.
            Category category = new Category();
            if (id == 702L || id == 703L || id == 707L) {
                category.setDescription(UiUtils.getString(R.string.other_benefits_personal));
                category.setCategoryId(2003L);
                category.setIcon(null);
                category.setSubcategories(new ArrayList<>());
            } else {
                category.setDescription(UiUtils.getString(R.string.other_benefits));
                category.setCategoryId(2002L);
                category.setIcon(null);
                category.setSubcategories(new ArrayList<>());
            }
            ((CategoryViewHolder) viewHolder).bind(category);
        }
    }

    /**
     * Maps a parent category id to a view type: 10 gives 7 (PelroTo row), 8 gives 9 (perk row), 3
     * gives 2 (urgent help). Any other parent gives null, which makes the caller return -1. The
     * caller has already checked getCategoryId for null before the comparisons unbox it.
     */
    private Integer mapSubCategoryType(SubCategory subCatetory) {
        if (subCatetory.getCategoryId() == 10) {
            return 7;
        } else if (subCatetory.getCategoryId() == 8) {
            return 9;
        } else if (subCatetory.getCategoryId() == 3) {
            return 2;
        }
        return null;
    }


    /**
     * Binds only ids 201–210; any other id leaves the holder as it was.
     */
    private void bindProvider(ProviderListViewHolder viewHolder, long id) {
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
                ProviderVo providerVo = DbUtils.loadById(ProviderVo.class, (id));
                if (providerVo == null) return;
                viewHolder.bind(providerVo);
                break;
        }
    }

    /**
     * No id filter here, so ids routed through parent category 3 in mapSubCategoryType load their
     * UrgentHelpVo the same way as 301–305.
     */
    private void bindUrgentHelp(UrgentHelpViewHolder viewHolder, long id) {
        UrgentHelpVo urgentHelpVo = DbUtils.loadById(UrgentHelpVo.class, (id));
        if (urgentHelpVo == null) return;
        viewHolder.bind(urgentHelpVo);
    }

    /**
     * For ids 702–707, parses the stored JSON and takes the benefit whose sub-category id equals
     * id. The loop does not break, so if several match the last one wins. For other ids the
     * benefit argument is bound as given, and a null benefit binds nothing.
     */
    private void bindOtherBenefit(BenefitTypeViewHolder viewHolder, long id, Benefit benefit, DbResponse dbResponse) {
        switch ((int) id) {
            case 702:
            case 703:
            case 704:
            case 705:
            case 706:
            case 707:
                OtherBenefitsResponse otherBenefitsResponse = OtherBenefitsResponse.fromJsonString(dbResponse.getResponse());
                if (otherBenefitsResponse != null && otherBenefitsResponse.getBenefits() != null) {
                    for (Benefit iterBenefit : otherBenefitsResponse.getBenefits()) {
                        if (iterBenefit.getSubCategoryId() == id) {
                            benefit = iterBenefit;
                        }
                    }
                }
                break;
        }

        if (benefit != null) viewHolder.bind(benefit);
    }

    /**
     * The cast relies on bindItem having already checked the holder class.
     */
    private void bindPelroTo(RecyclerView.ViewHolder viewHolder, long id) {
        PXPelroToVo pxPelroToVo = DbUtils.loadById(PXPelroToVo.class, (id));
        if (pxPelroToVo != null)
            ((PelroToViewHolder) viewHolder).bind(pxPelroToVo);
    }

    /**
     * Handles only ids 1401–1403. When no MyGlobalVo is stored for 1401 and the "healthcare"
     * feature is on, a MyGlobalVo is built from a plan in a "personal_travel" section that has
     * both primary and plan info. It takes sub-category id 2002, the plan name as title and the
     * section title as client-facing name.
     */
    private void bindGlobalTravel(GlobalItemViewHolder viewHolder, long id) {
        switch ((int) id) {
            case 1401:
            case 1402:
            case 1403:
                MyGlobalVo globalVo = DbUtils.loadById(MyGlobalVo.class, (id));
                if (globalVo == null && id == 1401L && AppUtils.hasFeature("healthcare")) {
                    List<GlobalTravelSection> globalTravelSections = DbUtils.loadGlobalTravelSections();
                    if (globalTravelSections != null && globalTravelSections.isEmpty() == false) {
                        for (GlobalTravelSection section : globalTravelSections) {
                            if (section != null && section.getSectionSlug() != null && section.getSectionSlug().equals("personal_travel")
                                    && section.getWidget() != null && section.getWidget().getData() != null && section.getWidget().getData().isEmpty() == false) {
                                for (GlobalTravelPlan planDetail : section.getWidget().getData()) {
                                    if (planDetail != null && planDetail.getPrimaryInfo() != null && planDetail.getPlanInfo() != null) {
                                        // The plan object from the loaded section is modified here
                                        // before its values are copied into the new MyGlobalVo.
                                        planDetail.setSubCategoryId(2002L);
                                        planDetail.setTitle(section.getTitle());
                                        globalVo = new MyGlobalVo();
                                        globalVo.setSubCategoryId(planDetail.getSubCategoryId());
                                        globalVo.setTitle(planDetail.getPrimaryInfo().getPlanName());
                                        globalVo.setClientFacingName(planDetail.getTitle());
                                        // This break leaves only the plan loop; a later
                                        // "personal_travel" section with a usable plan would
                                        // replace globalVo.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                // Ids 1402 and 1403 with no stored record, and 1401 with no usable fallback,
                // return without binding.
                if (globalVo == null) return;
                viewHolder.bind(globalVo);
        }
    }

    /**
     * Binds the ID card found with argument 1 to an InsuranceDetailViewHolder. A logo whose URL
     * starts with one of the two media host prefixes, compared case-insensitively, loads through
     * the shared Picasso; if that fails, onPreSignedUrlReady is called with 401 and the same URL.
     * Any other non-empty logo loads through a one-off Picasso whose downloader is an
     * AwsImageFetcher given this listener and callback id 401. The card text is bound right after
     * the load starts, without waiting for it.
     */
    private void bindIdCard1(RecyclerView.ViewHolder viewHolder) {
        IdCardVo myIdCardVo = DbUtils.findIdCardByTypeAndContact(1);
        if (myIdCardVo != null) {
            String outerLogo = myIdCardVo.getOuterLogo();
            if (!TextUtils.isEmpty(outerLogo)) {
                // Logos on the own media hosts load directly; others go through AwsImageFetcher
                if (outerLogo.toLowerCase(Locale.ROOT).startsWith("https://media.company.example") || outerLogo.toLowerCase(Locale.ROOT).startsWith("https://media-stage.company-dev.example")) {
                    Picasso.with(((InsuranceDetailViewHolder) viewHolder).getLogo().getContext())
                            .load(outerLogo)
                            .into(((InsuranceDetailViewHolder) viewHolder).getLogo(), new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    // 401 is the id onPreSignedUrlReady matches to reload card 1
                                    // and bind it again.
                                    onPreSignedUrlReady(401, outerLogo, viewHolder);
                                }
                            });
                } else {
                    // A new Picasso is built for every bind so that this logo uses its own
                    // downloader; both callbacks shut it down after its single load.
                    Picasso imageLoader = new Picasso.Builder(SequoiaApplication.getAppContext())
                            .downloader(new AwsImageFetcher(this, 401, AwsImageFetcher.unchanged(outerLogo), AwsImageFetcher.unchangedPath(outerLogo), viewHolder)).build();
                    imageLoader.load(outerLogo).into(((InsuranceDetailViewHolder) viewHolder).getLogo(), new Callback() {
                        @Override
                        public void onSuccess() {
                            imageLoader.shutdown();
                        }

                        @Override
                        public void onError() {
                            imageLoader.shutdown();
                        }
                    });
                }
            }
            ((InsuranceDetailViewHolder) viewHolder).bind(myIdCardVo, false);
        }
    }

    /**
     * Works like bindIdCard1 for the card found with argument 2, with callback id 501.
     */
    private void bindIdCard2(RecyclerView.ViewHolder viewHolder) {
        IdCardVo myIdCardVo = DbUtils.findIdCardByTypeAndContact(2);
        if (myIdCardVo != null) {
            String outerLogo = myIdCardVo.getOuterLogo();
            if (!TextUtils.isEmpty(outerLogo)) {
                // Logos on the own media hosts load directly; others go through AwsImageFetcher
                if (outerLogo.toLowerCase(Locale.ROOT).startsWith("https://media.company.example") || outerLogo.toLowerCase(Locale.ROOT).startsWith("https://media-stage.company-dev.example")) {
                    Picasso.with(((InsuranceDetailViewHolder) viewHolder).getLogo().getContext())
                            .load(outerLogo)
                            .into(((InsuranceDetailViewHolder) viewHolder).getLogo(), new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    // 501 routes the callback back to card 2.
                                    onPreSignedUrlReady(501, outerLogo, viewHolder);
                                }
                            });
                } else {
                    Picasso imageLoader = new Picasso.Builder(SequoiaApplication.getAppContext())
                            .downloader(new AwsImageFetcher(this, 501, AwsImageFetcher.unchanged(outerLogo), AwsImageFetcher.unchangedPath(outerLogo), viewHolder)).build();
                    imageLoader.load(outerLogo).into(((InsuranceDetailViewHolder) viewHolder).getLogo(), new Callback() {
                        @Override
                        public void onSuccess() {
                            imageLoader.shutdown();
                        }

                        @Override
                        public void onError() {
                            imageLoader.shutdown();
                        }
                    });
                }
            }
            ((InsuranceDetailViewHolder) viewHolder).bind(myIdCardVo, false);
        }
    }

    /**
     * Works like bindIdCard1 for the card found with argument 3, with callback id 601.
     */
    private void bindIdCard3(RecyclerView.ViewHolder viewHolder) {
        IdCardVo myIdCardVo = DbUtils.findIdCardByTypeAndContact(3);
        if (myIdCardVo != null) {
            String outerLogo = myIdCardVo.getOuterLogo();
            if (!TextUtils.isEmpty(outerLogo)) {
                // Logos on the own media hosts load directly; others go through AwsImageFetcher
                if (outerLogo.toLowerCase(Locale.ROOT).startsWith("https://media.company.example") || outerLogo.toLowerCase(Locale.ROOT).startsWith("https://media-stage.company-dev.example")) {
                    Picasso.with(((InsuranceDetailViewHolder) viewHolder).getLogo().getContext())
                            .load(outerLogo)
                            .into(((InsuranceDetailViewHolder) viewHolder).getLogo(), new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    // 601 routes the callback back to card 3.
                                    onPreSignedUrlReady(601, outerLogo, viewHolder);
                                }
                            });
                } else {
                    Picasso imageLoader = new Picasso.Builder(SequoiaApplication.getAppContext())
                            .downloader(new AwsImageFetcher(this, 601, AwsImageFetcher.unchanged(outerLogo), AwsImageFetcher.unchangedPath(outerLogo), viewHolder)).build();
                    imageLoader.load(outerLogo).into(((InsuranceDetailViewHolder) viewHolder).getLogo(), new Callback() {
                        @Override
                        public void onSuccess() {
                            imageLoader.shutdown();
                        }

                        @Override
                        public void onError() {
                            imageLoader.shutdown();
                        }
                    });
                }
            }
            ((InsuranceDetailViewHolder) viewHolder).bind(myIdCardVo, false);
        }
    }

    /**
     * Routes InsuranceDetailViewHolder ids: 401, 501 and 601 to the three ID cards, 402 and 502 to
     * the medical and dental overviews, 403–410 and 3001 to medical, 503–504 to dental, 602–605 to
     * vision. Any other id binds nothing.
     */
    private void bindSubCategory(RecyclerView.ViewHolder viewHolder, int id) {
        switch (id) {
            case 401:
                bindIdCard1(viewHolder);
                break;
            case 501:
                bindIdCard2(viewHolder);
                break;
            case 601:
                bindIdCard3(viewHolder);
                break;
            case 402:
                bindMedicalOverview((InsuranceDetailViewHolder) viewHolder);
                break;
            case 502:
                MyDentalData myDentalData = DbUtils.loadDentalData();
                if (myDentalData != null) {
                    DentalSubCategoryResponse dentalOverview = myDentalData.getDentalOverview();
                    ((InsuranceDetailViewHolder) viewHolder).bindSubCategory(dentalOverview);
                }
                break;
            case 3001:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
                bindMedical((InsuranceDetailViewHolder) viewHolder, id);
                break;
            case 503:
            case 504:
                bindDental((InsuranceDetailViewHolder) viewHolder, id);
                break;
            case 602:
            case 603:
            case 604:
            case 605:
                bindVision((InsuranceDetailViewHolder) viewHolder, id);
                break;
        }
    }

    /**
     * Picks one section of the medical data by id; 407, 408 and 3001 all read the additional plan
     * details, and any other id gives null.
     */
    private MedicalSubCategoryResponse selectMedicalResponse(MyMedicalData myMedicalData, int id) {
        MedicalSubCategoryResponse response = null;
        switch (id) {
            case 403:
                response = myMedicalData.getDoctorOfficeVisits();
                break;
            case 404:
                response = myMedicalData.getUrgentCare();
                break;
            case 405:
                response = myMedicalData.getEmergencyCare();
                break;
            case 406:
                response = myMedicalData.getPharmacy();
                break;
            case 407:
                response = myMedicalData.getAdditionalPlanDetails();
                break;
            case 3001:
                response = myMedicalData.getAdditionalPlanDetails();
                break;
            case 408:
                response = myMedicalData.getAdditionalPlanDetails();
                break;
            case 409:
                response = myMedicalData.getInfertility();
                break;
            case 410:
                response = myMedicalData.getVision();
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * Looks at the experience tier of Category row 4. Both branches read the legacy medical data
     * and need the "healthcare" feature, so the tier check does not change the result here.
     * Nothing is bound when the data, the feature or the chosen section is missing.
     */
    private void bindMedical(InsuranceDetailViewHolder viewHolder, int id) {
        MedicalSubCategoryResponse medicalSubCategoryResponse = null;
        Category medicalCategory = DbUtils.loadById(Category.class, 4L);
        if (medicalCategory != null && medicalCategory.getCategoryExperience() != null
                && medicalCategory.getCategoryExperience() == (GlobalConstants.ServiceTier.BASIC.getValue())) {
            if (AppUtils.hasFeature("healthcare")) {
                MyMedicalData myMedicalLegacyData = DbUtils.loadLegacyMedicalData();
                if (myMedicalLegacyData != null) {
                    medicalSubCategoryResponse = selectMedicalResponse(myMedicalLegacyData, id);
                }
            }
        } else {
            MyMedicalData myMedicalData = DbUtils.loadLegacyMedicalData();
            if (myMedicalData != null && AppUtils.hasFeature("healthcare")) {
                medicalSubCategoryResponse = selectMedicalResponse(myMedicalData, id);
            }
        }
        if (medicalSubCategoryResponse != null) {
            viewHolder.bindSubCategory(medicalSubCategoryResponse);
        }
    }

    /**
     * Unlike bindMedical, the overview is bound without checking the "healthcare" feature.
     */
    private void bindMedicalOverview(InsuranceDetailViewHolder viewHolder) {
        MyMedicalData myMedicalData = DbUtils.loadLegacyMedicalData();
        if (myMedicalData != null) {
            MedicalSubCategoryResponse medicalOverview = myMedicalData.getMedicalOverview();
            if (medicalOverview != null) {
                viewHolder.bindSubCategory(medicalOverview);
            }
        }
    }

    /**
     * 503 reads dental services and 504 orthodontia; any other id gives null.
     */
    private DentalSubCategoryResponse selectDentalResponse(MyDentalData myDentalData, int id) {
        DentalSubCategoryResponse response = null;
        switch (id) {
            case 503:
                response = myDentalData.getDentalServices();
                break;
            case 504:
                response = myDentalData.getOrthodontia();
                break;
            default:
                break;
        }
        return response;
    }

    /**
     * When Category row 5 has the BASIC tier, the dental data is read only if the "healthcare"
     * feature is on. Any other tier, or a missing category, reads it without checking the feature.
     */
    private void bindDental(InsuranceDetailViewHolder viewHolder, int id) {
        DentalSubCategoryResponse dentalSubCategoryResponse = null;
        Category dentalCategory = DbUtils.loadById(Category.class, 5L);
        if (dentalCategory != null && dentalCategory.getCategoryExperience() != null
                && dentalCategory.getCategoryExperience() == (GlobalConstants.ServiceTier.BASIC.getValue())) {
            if (AppUtils.hasFeature("healthcare")) {
                MyDentalData myDentalData = DbUtils.loadDentalData();
                if (myDentalData != null) {
                    dentalSubCategoryResponse = selectDentalResponse(myDentalData, id);
                }
            }
        } else {
            MyDentalData myDentalData = DbUtils.loadDentalData();
            if (myDentalData != null) {
                dentalSubCategoryResponse = selectDentalResponse(myDentalData, id);
            }
        }

        if (dentalSubCategoryResponse != null) {
            viewHolder.bindSubCategory(dentalSubCategoryResponse);
        }
    }

    /**
     * Maps 602 to eye exam, 603 to frames, lenses and contacts, 604 to frames and lenses, and 605
     * to contacts; any other id gives null.
     */
    private VisionSubCategoryResponse selectVisionResponse(MyVisionData myVisionData, int id) {
        switch (id) {
            case 602:
                return myVisionData.getEyeExam();
            case 603:
                return myVisionData.getFramesLensesContacts();
            case 604:
                return myVisionData.getFramesLenses();
            case 605:
                return myVisionData.getContacts();
            default:
                return null;
        }
    }

    /**
     * Looks at the experience tier of Category row 6; in both branches the vision section is read
     * only when the "healthcare" feature is on, and nothing is bound when the section comes back
     * null.
     */
    private void bindVision(InsuranceDetailViewHolder viewHolder, int id) {
        VisionSubCategoryResponse visionSubCategoryResponse = null;
        Category visionCategory = DbUtils.loadById(Category.class, 6L);
        if (visionCategory != null && visionCategory.getCategoryExperience() != null
                && visionCategory.getCategoryExperience() == (GlobalConstants.ServiceTier.BASIC.getValue())) {
            if (AppUtils.hasFeature("healthcare")) {
                MyVisionData myVisionData = DbUtils.getVisionData();
                visionSubCategoryResponse = selectVisionResponse(myVisionData, id);
            }
        } else {
            DbUtils.getVisionData();
            if (AppUtils.hasFeature("healthcare")) {
                MyVisionData myVisionData = DbUtils.getVisionData();
                visionSubCategoryResponse = selectVisionResponse(myVisionData, id);
            }
        }
        if (visionSubCategoryResponse != null) {
            viewHolder.bindSubCategory(visionSubCategoryResponse);
        }
    }

    /**
     * Finds the perk by sub-category id and loads its logo the same two ways as the ID cards,
     * using the perk id as the callback id. The perk is bound after the load starts; with no perk
     * the URL stays null, so neither the logo nor the row is touched.
     */
    private void bindPerk(RecyclerView.ViewHolder viewHolder, long id) {
        String preSignedUrl = null;
        PerkVo perkVo = DbUtils.findPerkBySubCategoryId(id);
        if (perkVo != null) {
            preSignedUrl = perkVo.getLogo();
        }
        if (!TextUtils.isEmpty(preSignedUrl)) {
            // Logos on the own media hosts load directly; others go through AwsImageFetcher
            if (preSignedUrl.toLowerCase(Locale.ROOT).startsWith("https://media.company.example") || preSignedUrl.toLowerCase(Locale.ROOT).startsWith("https://media-stage.company-dev.example")) {
                // An effectively final copy so that the anonymous callback can read it.
                String finalPreSignedUrl = preSignedUrl;
                Picasso.with(((PerkViewHolder) viewHolder).getLogoView().getContext())
                        .load(preSignedUrl)
                        .into(((PerkViewHolder) viewHolder).getLogoView(), new Callback() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError() {
                                onPreSignedUrlReady((int) id, finalPreSignedUrl, null);
                            }
                        });
            } else {
                // As with the ID cards, this one-off Picasso with an AwsImageFetcher downloader is
                // shut down in both callbacks once its single load ends.
                Picasso imageLoader = new Picasso.Builder(SequoiaApplication.getAppContext())
                        .downloader(new AwsImageFetcher(this, (int) id, AwsImageFetcher.unchanged(preSignedUrl), AwsImageFetcher.unchangedPath(preSignedUrl), viewHolder)).build();
                imageLoader.load(preSignedUrl).into(((PerkViewHolder) viewHolder).getLogoView(), new Callback() {
                    @Override
                    public void onSuccess() {
                        imageLoader.shutdown();
                    }

                    @Override
                    public void onError() {
                        imageLoader.shutdown();
                    }
                });
            }
        }

        if (perkVo != null) {
            ((PerkViewHolder) viewHolder).bind(perkVo);
        }
    }

    /**
     * Called by AwsImageFetcher and by the direct-load error callbacks. Ids 401, 501 and 601
     * reload ID card 1, 2 or 3, set the given URL as its pre-signed URL and bind it again, which
     * needs the holder to be an InsuranceDetailViewHolder. The checks are independent ifs, so the
     * perk check below runs for any id. The URL is set only on the object just loaded.
     */
    @Override
    public void onPreSignedUrlReady(int id, String preSignedUrl, RecyclerView.ViewHolder viewHolder) {
        if (id == 401) {//id card
            IdCardVo myIdCardVo = DbUtils.findIdCardByTypeAndContact(1);
            if (myIdCardVo != null) {
                myIdCardVo.setPreSignedUrl(preSignedUrl);
                ((InsuranceDetailViewHolder) viewHolder).bind(myIdCardVo, false);
            }
        }

        if (id == 501) {//id card
            IdCardVo myIdCardVo = DbUtils.findIdCardByTypeAndContact(2);
            if (myIdCardVo != null) {
                myIdCardVo.setPreSignedUrl(preSignedUrl);
                ((InsuranceDetailViewHolder) viewHolder).bind(myIdCardVo, false);
            }
        }

        if (id == 601) {//id card
            IdCardVo myIdCardVo = DbUtils.findIdCardByTypeAndContact(3);
            if (myIdCardVo != null) {
                myIdCardVo.setPreSignedUrl(preSignedUrl);
                ((InsuranceDetailViewHolder) viewHolder).bind(myIdCardVo, false);
            }
        }

        // Perk rows are recognised by holder class rather than by id, and the perk is reloaded by
        // that id before it is bound again.
        if (viewHolder instanceof PerkViewHolder) {
            PerkVo perkVo = DbUtils.findPerkBySubCategoryId(id);
            if (perkVo != null) {
                perkVo.setPreSignedUrl(preSignedUrl);
                ((PerkViewHolder) viewHolder).bind(perkVo);
            }
        }

    }
}
