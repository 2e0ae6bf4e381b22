/*
 * Downloads the configured care types and turns them into AppPref feature flags, category rows and
 * a provider list, all written to the local database. loadCareTypes starts the chain.
 * applyCareTypes sets the module flags and splits the types into enabled built-in modules and
 * external entries, then buildProviderList turns the external entries into ProviderF items and
 * asks SpecialityPresenter for doctor specialities. handleProviderList feeds the result to
 * loadProviders, which writes categories 22 and 2 and replaces the provider tables through
 * ProviderListBuilder. After those saves, refreshCareStatus loads virtual-care data (category 10)
 * or saved doctors (category 24), and finish can be called more than once per run.
 */
package app.sync;

import com.fenrimex.android.R;
import com.fenrimex.android.db.CompletionCallback;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderInnerVo;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.BenefitResources;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.common.ApiResponse;
import com.fenrimex.android.network.models.response.quanotix.QuanoTixResponse;
import com.fenrimex.android.network.models.response.provider.DoctorSpecialitiesResponse;
import com.fenrimex.android.network.models.response.provider.QuanoTixType;
import com.fenrimex.android.network.models.response.provider.QuanoTixTypeResponse;
import com.fenrimex.android.network.models.response.provider.MyDoctorResponse;
import com.fenrimex.android.network.models.response.provider.ProviderF;
import com.fenrimex.android.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiCallback;
import app.api.ApiManager;
import app.doctor2.SpecialityPresenter;
import app.doctor2.SpecialityView;
import app.insurance.plan.ProviderListBuilder;
import app.provider.ui.ProviderViews;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Loads the configured CareTypes, then loads all relevant data, and finally loads
 * the provider list.
 */
public class QuanoTixSync extends CountingTask implements SpecialityView {

    private final int pageSize = 5;

    private final List<String> selectedModules = new ArrayList<>(0);

    /**
     * Set only by updateSearchAllowed, from whether a cached care-type response exists. It is not
     * the server's search flag, which loadCareTypes stores in AppPref.
     */
    private boolean searchAllowed = false;

    public QuanoTixSync(CompletionListener callback) {
        super(callback);
    }


    /**
     * A logged failure or a null body reports finish(false) and then deletes categories 2 and 10
     * through clearCareData. A body is cached and handed to applyCareTypes, which reports its own
     * result.
     */
    public void loadCareTypes() {

        ApiManager.getInstance().getSecondaryApi().getCareTypes().enqueue(new ApiCallback<QuanoTixTypeResponse>() {
            @Override
            public void onFailureLogged(Integer extOrErrCode, String errorMsg, LogFailureRequest logRequest) {
                super.onFailureLogged(extOrErrCode, errorMsg, logRequest);
                finish(false);
                clearCareData();
            }

            @Override
            public void onDataMessage(QuanoTixTypeResponse responseData, String message) {
                super.onDataMessage(responseData, message);
                if (responseData != null) {
                    // The whole response is cached as JSON under DbResponse id 2018, the row that
                    // updateSearchAllowed and getCachedCareTypes read back.
                    DbResponse dbResponse = new DbResponse(2018L, new Gson().toJson(responseData));
                    DbUtils.insertOrReplaceEntity(dbResponse);
                    AppPref.setProviderSearchAllowed(responseData.isSearchAllowed());
                    applyCareTypes(responseData);
                } else {
                    finish(false);
                    clearCareData();
                }
            }
        });

    }

    /**
     * Maps a built-in module slug, ignoring case, to a category id, then mutates and returns the
     * same object. For example, "virtual_care" gets 10, the id refreshCareStatus checks before
     * loading virtual-care data, and "my_doctor" gets 24, the id that gates loadMyDoctor. A slug
     * not listed gets 0.
     */
    private QuanoTixType assignCategoryId(QuanoTixType careType) {
        if (careType.getModuleSlug().equalsIgnoreCase("my_doctor")) {
            careType.setCategoryId(24L);
        } else if (careType.getModuleSlug().equalsIgnoreCase("care_concierge")) {
            careType.setCategoryId(25L);
        } else if (careType.getModuleSlug().equalsIgnoreCase("book_appointment")) {
            careType.setCategoryId(23L);
        } else if (careType.getModuleSlug().equalsIgnoreCase("virtual_care")) {
            careType.setCategoryId(10L);
        } else if (careType.getModuleSlug().equalsIgnoreCase("discount_rx")) {
            careType.setCategoryId(-1L);
        }else if (careType.getModuleSlug().equalsIgnoreCase("emotional_support")) {
            careType.setCategoryId(2015L);
        } else if (careType.getModuleSlug().equalsIgnoreCase("cigna")) {
            careType.setCategoryId(2026L);
        } else {
            careType.setCategoryId(0L);
        }
        return careType;
    }

    /**
     * Builds two lists from the response. typeDbList holds enabled built-in modules with category
     * ids assigned, and types holds enabled external entries that become provider items. From
     * buildProviderList onward, typeDbList is the list that loadProviders and refreshCareStatus
     * receive as their care types.
     */
    private void applyCareTypes(QuanoTixTypeResponse responseData) {
        List<QuanoTixType> careTypes = responseData.getCareTypes();

        if (careTypes != null && !careTypes.isEmpty()) {
            List<QuanoTixType> types = new ArrayList<>(0);
            List<QuanoTixType> typeDbList = new ArrayList<>(0);
            List<String> enlistedModules = new ArrayList<>(0);
            selectedModules.clear();
            enlistedModules.add("my_doctor");
            enlistedModules.add("care_concierge");
            enlistedModules.add("rightwayrx");
            enlistedModules.add("book_appointment");
            enlistedModules.add("virtual_care");
            enlistedModules.add("emotional_support");
            enlistedModules.add("cigna");

            // All module flags are reset before the loop, so a module that is missing from this
            // response or disabled ends up off. The loop turns a module flag on only for an
            // enabled match.
            AppPref.setBookAnAppointmentEnabled(false);
            AppPref.setPelroToEnabled(false);
            AppPref.setCareConciergeEnabled(false);
            AppPref.setRightWayRxEnabled(false);
            AppPref.setEmotionalSupportEnabled(false);
            AppPref.setMyDoctorEnabled(false);
            AppPref.setCareConciergeSsoEnabled(false);
            AppPref.setCignaEnabled(false);

            for (QuanoTixType careType : careTypes) {
                // set when the care type is an enabled built-in module
                boolean allowEnabled = false;

                // Each care type is compared against the built-in slugs. An enabled match records
                // its flag, sets allowEnabled, adds the type to typeDbList and breaks. A disabled
                // match does not break, but since the slugs are distinct it cannot match a later
                // entry.
                for (String module : enlistedModules) {

                    if (!UiUtils.isEmptyText(careType.getModuleSlug()) && careType.getModuleSlug().equalsIgnoreCase(module)) {
                        if (careType.getModuleSlug().equalsIgnoreCase("book_appointment")) {
                            if(careType.getEnabled()) {
                                AppPref.setBookAnAppointmentEnabled(careType.getEnabled());
                                allowEnabled = careType.getEnabled();
                                typeDbList.add(assignCategoryId(careType));
                                break;
                            }
                        } else if (careType.getModuleSlug().equalsIgnoreCase("virtual_care")) {
                            if(careType.getEnabled()) {
                                AppPref.setPelroToEnabled(careType.getEnabled());
                                allowEnabled = careType.getEnabled();
                                typeDbList.add(assignCategoryId(careType));
                                break;
                            }
                        } else if (careType.getModuleSlug().equalsIgnoreCase("care_concierge")) {
                            // The SSO flag follows the action type even when care concierge is
                            // disabled, so a disabled entry with action type "sso" still sets it
                            // to true.
                            if(careType.getActionType()!=null && careType.getActionType().equalsIgnoreCase("sso")){
                                AppPref.setCareConciergeSsoEnabled(true);
                            }else{
                                AppPref.setCareConciergeSsoEnabled(false);
                            }
                            if(careType.getEnabled()) {
                                AppPref.setCareConciergeEnabled(careType.getEnabled());
                                allowEnabled = careType.getEnabled();
                                typeDbList.add(assignCategoryId(careType));
                                break;
                            }
                        } else if (careType.getModuleSlug().equalsIgnoreCase("emotional_support")) {
                            if(careType.getEnabled()) {
                                AppPref.setEmotionalSupportEnabled(careType.getEnabled());
                                allowEnabled = careType.getEnabled();
                                typeDbList.add(assignCategoryId(careType));
                                break;
                            }
                        } else if (careType.getModuleSlug().equalsIgnoreCase("my_doctor")) {
                            if(careType.getEnabled()){
                                AppPref.setMyDoctorEnabled(careType.getEnabled());
                                allowEnabled = careType.getEnabled();
                                typeDbList.add(assignCategoryId(careType));
                                break;
                            }
                        } else if (careType.getModuleSlug().equalsIgnoreCase("cigna")) {
                            if(careType.getEnabled()){
                                AppPref.setCignaEnabled(careType.getEnabled());
                                allowEnabled = careType.getEnabled();
                                typeDbList.add(assignCategoryId(careType));
                                break;
                            }
                        }else {
                            // Among the enlisted slugs only "rightwayrx" reaches this branch, so
                            // it never enters typeDbList, and the check below also keeps it out of
                            // the external list.
                            allowEnabled = false;

                        }
                    }
                }
                // A type becomes an external provider entry only when all of these hold: it did
                // not match an enabled built-in module, it is itself enabled, its slug is not
                // recommended_doctor, discount_rx or rightwayrx, and its action type is non-empty
                // and not "internal". For example, an enabled "local_clinic" with action type
                // "external" is added, while the same entry with action type "internal" is
                // dropped.
                if (!allowEnabled && careType.getEnabled() && careType.getModuleSlug() != null
                        && !careType.getModuleSlug().equalsIgnoreCase("recommended_doctor")) {
                    if (!careType.getModuleSlug().equalsIgnoreCase("discount_rx")
                            && !careType.getModuleSlug().equalsIgnoreCase("rightwayrx")) {
                        if (!UiUtils.isEmptyText(careType.getActionType()) &&
                                !careType.getActionType().equalsIgnoreCase("internal")) {
                            types.add(careType);
                        }
                    }
                }

            }
            // buildProviderList only starts the speciality request and returns, so finish(true) is
            // reported before the provider and category writes run.
            buildProviderList(types, typeDbList);
            finish(true);
        } else {
            // Like the reset above, this branch also clears the book-appointment and virtual-care
            // flags.
            AppPref.setBookAnAppointmentEnabled(false);
            AppPref.setPelroToEnabled(false);
            AppPref.setMyDoctorEnabled(false);
            AppPref.setCareConciergeEnabled(false);
            AppPref.setCareConciergeSsoEnabled(false);
            AppPref.setRightWayRxEnabled(false);
            AppPref.setEmotionalSupportEnabled(false);
            AppPref.setCignaEnabled(false);
            finish(false);
            clearCareData();
        }

    }

    /**
     * When there are care types, this also starts CategorySync fetches with no listener. It always
     * fetches urgent-medical data, and fetches emotional-support data too if applyCareTypes turned
     * that flag on. The provider list is then converted by ProviderListBuilder and saved through
     * saveProviderCategories, whose completion continues to refreshCareStatus.
     */
    public void loadProviders(List<ProviderF> providerList, List<QuanoTixType> types) {
        if (types != null && !types.isEmpty()) {
            CategorySync sync = new CategorySync(null);
            sync.fetchUrgentMedical();

            if (AppPref.isEmotionalSupportEnabled()) {
                sync.fetchEmotionalSupport();
            }
        }

        // With a null types list no category rows are written, yet the provider tables are still
        // rebuilt. refreshCareStatus then gets null, isCategoryEnabled returns false, and nothing
        // more is loaded.
        if (types != null) {
            buildCategories(providerList, types);
        }
        ProviderListBuilder.buildProviderLists(providerList, (firstSet, serviceSet) -> saveProviderCategories(types, firstSet, serviceSet));
    }

    /**
     * Builds the parent category 22, whose grouped categories come from the care types, each
     * hidden from the dashboard. With providers, buildSubcategories fills in and saves the tree.
     * Without them, only the parent is saved here, with no sub-categories.
     */
    private void buildCategories(List<ProviderF> providers, List<QuanoTixType> categories) {

        Category parent = new Category();
        if (categories != null) {
            List<Category> groupedCategories = new ArrayList<>(0);
            for (QuanoTixType careType : categories) {
                Category category = ProviderViews.buildCategory(careType);
                category.setShowOnDashboard(false);
                groupedCategories.add(category);
            }
            parent.setGroupedCategories(groupedCategories);
        }
        if (providers != null) {
            buildSubcategories(parent, providers);
        } else {
            parent.setIsApplicable(true);
            parent.setSequenceId(0);
            parent.setDescription(UiUtils.getAppString(R.string.section_category_provider));
            parent.setCategoryId(22L);
            parent.setIsDataLoaded(true);
            parent.setIcon(null);
            DbUtils.insertOrReplaceEntity(parent);
        }


    }

    /**
     * Turns each provider into a sub-category of category 2 and attaches the list to the grouped
     * category with id 2, if one exists. It then saves category 22, saves a separate category 2
     * row holding the same list, and saves the sub-categories themselves.
     */
    private void buildSubcategories(Category parent, List<ProviderF> providers) {

        List<SubCategory> subcategories = new ArrayList<>(0);
        for (ProviderF provider : providers) {
            SubCategory subCategory = new SubCategory();
            long typeId = BenefitResources.ProviderSearchType.fromName(provider.getType()).getId();
            subCategory.setSubCategoryId(typeId);
            subCategory.setCategoryId(2L);

            // Order weight by id: -1 takes the provider's own sub-category id for both id and
            // weight, for example 10000. An id of 203 gives 3 (203 - 200), 211 is pinned to 6 and
            // 212 to 4, and an id above 212, such as 215, gives 15.
            if (typeId == -1) {
                subCategory.setOrderWeight(provider.getSubCategoryId());
                subCategory.setSubCategoryId(provider.getSubCategoryId());
            } else if (typeId <= 210) {
                subCategory.setOrderWeight(typeId - 200);
            } else if (typeId == 211) {
                subCategory.setOrderWeight(6L);
            } else if (typeId == 212) {
                subCategory.setOrderWeight(4L);
            } else {
                subCategory.setOrderWeight(typeId - 200);
            }
            subcategories.add(subCategory);
        }

        Category category =
                parent.getGroupCategories().stream()
                        .filter(Category -> isGeneralCategory(Category)).findAny()
                        .orElse(null);

        if (category != null) {
            parent.getGroupCategories()
                    .get(parent.getGroupCategories().indexOf(category))
                    .setSubcategories(subcategories);
        }
        parent.setIsApplicable(true);
        parent.setSequenceId(0);
        parent.setDescription(UiUtils.getAppString(R.string.section_category_provider));
        parent.setCategoryId(22L);
        parent.setIsDataLoaded(true);
        parent.setIcon(null);
        DbUtils.insertOrReplaceEntity(parent);

        // This standalone category 2 row carries the same sub-category list under the network
        // heading. ensureSubCategories later prunes its fixed sub-category ids, or deletes the
        // whole row when no providers are saved.
        Category category1 = new Category();
        category1.setIsApplicable(true);
        category1.setSequenceId(0);
        category1.setDescription(UiUtils.getAppString(R.string.section_category_network));
        category1.setSummary(UiUtils.getAppString(R.string.section_category_network_summary));
        category1.setCategoryId(2L);
        category1.setIsDataLoaded(true);
        category1.setIcon(null);
        category1.setSubcategories(subcategories);
        DbUtils.insertOrReplaceEntity(category1);
        DbUtils.insertOrReplaceList(subcategories);

        // This is a second ProviderListBuilder pass over the same providers, besides the one in
        // loadProviders. Both passes rewrite the ProviderVo and ProviderInnerVo tables, but only
        // the loadProviders pass continues to refreshCareStatus.
        ProviderListBuilder.buildProviderLists(providers, (firstSet, serviceSet) ->
                saveProvidersAndRefresh(firstSet, serviceSet));

    }

    private static boolean isGeneralCategory(Category Category) {
        return Category.getCategoryId().longValue() == 2;
    }


    /**
     * Fetches the saved doctors with arguments 5 and 0 and mirrors the outcome in the data-loaded
     * flag of category 24. A logged failure, a transport failure or a non-200 status reports
     * finish(false). A handled body reports finish(true), even when it is empty.
     */
    public void loadMyDoctor() {

    ApiManager.getInstance().getSecondaryApi().getSavedDoctors(5, 0).enqueue(new ApiCallback<MyDoctorResponse>() {
        @Override
        public void onFailureLogged(Integer extOrErrCode, String errorMsg, LogFailureRequest logRequest) {
            super.onFailureLogged(extOrErrCode, errorMsg, logRequest);
            DbUtils.setCategoryDataLoaded(24L, false);
            finish(false);
        }

        @Override
        public void onDataMessage(MyDoctorResponse responseData, String message) {
            super.onDataMessage(responseData, message);
            // A non-empty list replaces the Provider table with the doctors sorted by Provider's
            // natural order. An empty or missing list clears the table and marks category 24 not
            // loaded, yet still reports success.
            if (responseData != null && responseData.getData() != null && !responseData.getData().isEmpty()) {
                DbUtils.setCategoryDataLoaded(24L, true);
                DbUtils.deleteAllOf(Provider.class);
                List<Provider> providers = ProviderViews.toProviders(responseData.getData());
                Collections.sort(providers);
                DbUtils.insertOrReplaceList(providers);
            } else {
                DbUtils.setCategoryDataLoaded(24L, false);
                DbUtils.deleteAllOf(Provider.class);
            }
            finish(true);
        }

        @Override
        public void onFailure(Call<ApiResponse<MyDoctorResponse>> call, Throwable t) {
            super.onFailure(call, t);
            DbUtils.setCategoryDataLoaded(24L, false);
            finish(false);
        }

        // Only a non-null response with status 200 is passed to the base handler. Any other status
        // marks category 24 not loaded and reports failure here, without the base handler seeing
        // it.
        @Override
        public void onResponse(Call<ApiResponse<MyDoctorResponse>> call, Response<ApiResponse<MyDoctorResponse>> response) {
            if (response != null && response.code() == 200) {
                super.onResponse(call, response);
            } else {
                DbUtils.setCategoryDataLoaded(24L, false);
                finish(false);
            }
        }
    });
}

    /**
     * The loader's result goes to handlePelroTo(), including a null list.
     */
    private void loadPelroTo() {
        PelroToLoader pelroToLoader = new PelroToLoader(null);
        pelroToLoader.setListener(pelroToVos -> {
            handlePelroTo(pelroToVos);
        });
        pelroToLoader.fetchPelroTo();
    }

    /**
     * The SpecialityView callbacks are left empty, and the specialities this class uses arrive
     * through the listener set in buildProviderList.
     */
    @Override
    public void showProgress(boolean show) {

    }

    @Override
    public void showMessage(String message, LogFailureRequest logRequest) {

    }

    /**
     * Chooses what loadProviders receives. When specialities arrived and there are external
     * entries, the two are merged. When only specialities arrived, they are used alone. When
     * specialities is null, the external entries are used, even if the list is empty.
     */
    private void handleProviderList(List<ProviderF> providerF, List<QuanoTixType> types, List<ProviderF> specialities) {
        if (specialities != null && !providerF.isEmpty()) {
            mergeProviders(specialities, providerF, types);
        } else if (specialities != null) {
            loadProviders(specialities, types);
        } else {
            loadProviders(providerF, types);
        }
    }


    /**
     * Adds to providerF each speciality not already present by equals. This mutates the list built
     * in buildProviderList, and the external entries keep their place ahead of the added
     * specialities.
     */
    private void mergeProviders(List<ProviderF> providers, List<ProviderF> providerF, List<QuanoTixType> types) {
        for (ProviderF provider : providers) {
            if (!providerF.contains(provider)) {
                providerF.add(provider);
            }
        }
        loadProviders(providerF, types);
    }

    /**
     * Completion target for the ProviderListBuilder pass in buildSubcategories. The save ends in a
     * no-op callback, and the sub-category pruning runs right after the save starts rather than
     * after it completes.
     */
    private void saveProvidersAndRefresh(List<ProviderVo> firstSet, List<ProviderInnerVo> serviceSet) {
        saveProviders(null, firstSet, serviceSet, QuanoTixSync::emptyAction);
        ensureSubCategories(firstSet);
    }

    /**
     * Parses a predefined JSON entry and replaces its empty url with the care type's link.
     */
    private ProviderF parseProvider(QuanoTixType type, String provider) {
        ProviderF f = new Gson().fromJson(provider, ProviderF.class);
        f.setUrl(type.getLink());
        return f;
    }


    /**
     * Completion target for the ProviderListBuilder pass in loadProviders. Once both provider sets
     * are written, refreshCareStatus runs on the care types. Sub-category pruning runs at once
     * rather than after the save.
     */
    private void saveProviderCategories(List<QuanoTixType> topLevelCategories, List<ProviderVo> providers, List<ProviderInnerVo> serviceProviders) {

        saveProviders(null, providers, serviceProviders, () -> refreshCareStatus(topLevelCategories));

        ensureSubCategories(providers);

    }

    private static void emptyAction() {

    }

    /**
     * Virtual care takes precedence: when categories 10 and 24 are both present, only loadPelroTo
     * runs and saved doctors are not refreshed in this pass. When neither is present, nothing
     * further is loaded and finish is not called here.
     */
    private void refreshCareStatus(List<QuanoTixType> topLevelCategories) {
        boolean pelroToAvail = isCategoryEnabled(topLevelCategories, 10L);
        boolean myDoctorAvail = isCategoryEnabled(topLevelCategories, 24L);

        if (pelroToAvail) {
            loadPelroTo();
        } else if (myDoctorAvail) {
            refreshMyDoctorIfApplicable();
        }
    }

    /**
     * Loads saved doctors only when the stored category 24 row exists and is applicable; otherwise
     * it reports success straight away.
     */
    private void refreshMyDoctorIfApplicable() {
        Category loadedCategory = DbUtils.loadById(Category.class, 24L);
        if (loadedCategory != null && loadedCategory.getIsApplicable()) {
            loadMyDoctor();
        } else {
            finish(true);
        }
    }



    /**
     * Deletes both provider tables, saves the main list and, only after that save completes, saves
     * the service list. Category 2 is marked loaded and the callback runs after the second save.
     */
    private void saveProviders(QuanoTixResponse responseData, List<ProviderVo> providers, List<ProviderInnerVo> serviceList, DoneCallback callback) {
        DbUtils.deleteAllOf(ProviderVo.class);
        DbUtils.deleteAllOf(ProviderInnerVo.class);
        DbUtils.saveListAsync(providers, new CompletionCallback() {
            @Override
            public void done() {
                DbUtils.saveListAsync(serviceList, new CompletionCallback() {
                    @Override
                    public void done() {
                        DbUtils.setCategoryDataLoaded(2L, true);
                        callback.onDone();
                    }
                });
            }
        });
    }

    public interface DoneCallback {
        void onDone();
    }

    /**
     * Keeps the fixed sub-categories of category 2 in step with the saved providers. Any of 201 to
     * 208, 210 and 211 that no provider refers to is deleted, and a null or empty list deletes
     * category 2 as a whole. For example, providers with sub-category ids 201 and 205 keep those
     * two and delete the other eight.
     */
    private void ensureSubCategories(List<ProviderVo> firstSet) {
        if (firstSet != null && !firstSet.isEmpty()) {
            List<Long> subCategoryIds = new ArrayList<>();
            for (ProviderVo provider : firstSet) {
                if (provider != null) {
                    subCategoryIds.add(provider.getSubCategoryId());
                }
            }
            if (!subCategoryIds.contains(201L)) {
                DbUtils.deleteSubCategory(201L);
            }
            if (!subCategoryIds.contains(202L)) {
                DbUtils.deleteSubCategory(202L);
            }
            if (!subCategoryIds.contains(203L)) {
                DbUtils.deleteSubCategory(203L);
            }
            if (!subCategoryIds.contains(204L)) {
                DbUtils.deleteSubCategory(204L);
            }
            if (!subCategoryIds.contains(205L)) {
                DbUtils.deleteSubCategory(205L);
            }
            if (!subCategoryIds.contains(206L)) {
                DbUtils.deleteSubCategory(206L);
            }
            if (!subCategoryIds.contains(207L)) {
                DbUtils.deleteSubCategory(207L);
            }
            if (!subCategoryIds.contains(208L)) {
                DbUtils.deleteSubCategory(208L);
            }
            if (!subCategoryIds.contains(210L)) {
                DbUtils.deleteSubCategory(210L);
            }
            if (!subCategoryIds.contains(211L)) {
                DbUtils.deleteSubCategory(211L);
            }
        } else {
            DbUtils.deleteCategory(2L);
        }
    }

    /**
     * Replaces the stored virtual-care rows, and for an empty list deletes category 10 at once.
     * The asynchronous save still runs, and its completion marks category 10 as loaded.
     */
    private void savePelroTo(List<PXPelroToVo> pelroToList) {
        savePelroToList(pelroToList);
        ensurePelroToStored(pelroToList);
    }

    private void savePelroToList(List<PXPelroToVo> pelroToList) {
        DbUtils.deleteAllOf(PXPelroToVo.class);
        DbUtils.saveListAsync(pelroToList, QuanoTixSync::markPelroToLoaded);
    }

    private void ensurePelroToStored(List<PXPelroToVo> pelroToList) {
        if (pelroToList == null || pelroToList.isEmpty()) {
            DbUtils.deleteCategory(10L);
        }
    }

    private static void markPelroToLoaded() {
        DbUtils.setCategoryDataLoaded(10L, true);
    }


    public boolean isSearchAllowed() {
        return searchAllowed;
    }

    /**
     * searchAllowed becomes true whenever a care-type response is cached under 2018, whatever that
     * response's own search flag said.
     */
    public void updateSearchAllowed() {
        DbResponse careDbResponse = DbUtils.loadById(DbResponse.class, 2018L);
        searchAllowed = (careDbResponse != null);
    }

    public DbResponse getCachedCareTypes() {
        return DbUtils.loadById(DbResponse.class, 2018L);
    }

    /**
     * Deletes category 10 when the response, its virtual-care part or the list inside is missing.
     * handlePelroTo calls it with null, so that call always deletes the category.
     */
    private void clearPelroToIfMissing(QuanoTixResponse responseData) {
        if (responseData == null || responseData.getPelroToResponse() == null ||
                responseData.getPelroToResponse().getPelroTo() == null) {
            DbUtils.deleteCategory(10L);
        }
    }

    /**
     * Passing null makes ensureSubCategories delete category 2 and ensurePelroToStored delete
     * category 10.
     */
    private void clearCareData() {
        ensureSubCategories(null);
        ensurePelroToStored(null);
    }

    /**
     * Returns the enabled flag of the first care type whose category id matches, and false for a
     * null or empty list or no match. The list passed in is typeDbList, which holds only enabled
     * types, so a match yields true.
     */
    private boolean isCategoryEnabled(List<QuanoTixType> topLevelCategories, Long categoryId) {
        if (topLevelCategories == null || topLevelCategories.isEmpty()) {
            return false;
        }

        for (QuanoTixType category : topLevelCategories) {
            if (category != null && category.getCategoryId() == categoryId) {
                return category.getEnabled();
            }
        }
        return false;
    }

    /**
     * Five known slugs get a predefined entry parsed from JSON, and any other slug gets an entry
     * built from its slug, action type and link. The finished list waits on the speciality
     * request, whose listener hands it to handleProviderList together with typeDbList.
     */
    private void buildProviderList(List<QuanoTixType> types, List<QuanoTixType> typeDbList) {
        ArrayList<ProviderF> providerF = new ArrayList<>();
        // ids for care types without a predefined provider entry
        long subCategoryId = 10000;
        for (QuanoTixType type : types) {
            if (type.getModuleSlug().equalsIgnoreCase("medical_provider")) {
                String object = "{\n" +
                        "  \"title\": \"Find Medical Care\",\n" +
                        "  \"clientFacingName\": \"\",\n" +
                        "  \"type\": \"findAMedicalProvider\",\n" +
                        "  \"url\": \"\",\n" +
                        "  \"phoneNumber\": null,\n" +
                        "  \"browseType\": 1,\n" +
                        "  \"anthemCode\": \"P\"\n" +
                        "}";
                providerF.add(parseProvider(type, object));
            } else if (type.getModuleSlug().equalsIgnoreCase("local_clinic")) {
                String object = "{\n" +
                        "  \"title\": \"Find Local Clinic\",\n" +
                        "  \"clientFacingName\": \"\",\n" +
                        "  \"type\": \"urgentCare\",\n" +
                        "  \"url\": \"\",\n" +
                        "  \"phoneNumber\": \"800-555-0100\",\n" +
                        "  \"browseType\": 1,\n" +
                        "  \"anthemCode\": \"R\"\n" +
                        "}";
                providerF.add(parseProvider(type, object));
            } else if (type.getModuleSlug().equalsIgnoreCase("local_hospital")) {
                String object = "{\n" +
                        "  \"title\": \"Find Hospital\",\n" +
                        "  \"clientFacingName\": \"\",\n" +
                        "  \"type\": \"emergencyRoom\",\n" +
                        "  \"url\": \"\",\n" +
                        "  \"phoneNumber\": \"800-555-0100\",\n" +
                        "  \"browseType\": 1,\n" +
                        "  \"anthemCode\": \"H\"\n" +
                        "}";
                providerF.add(parseProvider(type, object));
            } else if (type.getModuleSlug().equalsIgnoreCase("dental_provider")) {
                String object = "{\n" +
                        "  \"title\": \"Find Dental Care\",\n" +
                        "  \"clientFacingName\": \"\",\n" +
                        "  \"type\": \"dental_provider\",\n" +
                        "  \"url\": \"\",\n" +
                        "  \"phoneNumber\": \"800-555-0101\",\n" +
                        "  \"browseType\": 1\n" +
                        "}";
                providerF.add(parseProvider(type, object));
            } else if (type.getModuleSlug().equalsIgnoreCase("vision_provider")) {
                String object = "{\n" +
                        "  \"title\": \"Find Vision Care\",\n" +
                        "  \"clientFacingName\": \"\",\n" +
                        "  \"type\": \"vision_provider\",\n" +
                        "  \"url\": \"\",\n" +
                        "  \"phoneNumber\": null,\n" +
                        "  \"browseType\": 1\n" +
                        "}";
                providerF.add(parseProvider(type, object));

            } else {
                ProviderF provider = new ProviderF();
                provider.setTitle(type.getModuleSlug());
                provider.setType(type.getActionType());
                provider.setUrl(type.getLink());
                // An "external" action type gets browse type 1, and any other value gets -1.
                if (type.getActionType().equalsIgnoreCase("external")) {
                    provider.setBrowseType(1L);
                } else {
                    provider.setBrowseType(-1L);
                }
                // Each custom entry takes the current id and the counter moves on, so three custom
                // types get 10000, 10001 and 10002.
                provider.setSubCategoryId(subCategoryId++);
                providerF.add(provider);
            }
        }

        // This object serves as the presenter's view, which requires the SpecialityView methods
        // below. The request asks for "doctor" specialities.
        SpecialityPresenter specialityPresenter = new SpecialityPresenter(this);
        specialityPresenter.setListener(specialities -> handleProviderList(providerF, typeDbList, specialities));
        specialityPresenter.loadSpecialities("doctor");

    }

    @Override
    public void showSpecialities(DoctorSpecialitiesResponse responseData) {

    }

    /**
     * A null list deletes category 10 through clearPelroToIfMissing, while any other list, even an
     * empty one, goes through savePelroTo.
     */
    private void handlePelroTo(List<PXPelroToVo> pelroToList) {
        if (pelroToList == null) {
            clearPelroToIfMissing(null);
        } else {
            savePelroTo(pelroToList);
        }
    }

    public interface QuanoTixHost {

    }
}
