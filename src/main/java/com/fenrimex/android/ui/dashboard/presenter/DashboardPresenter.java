/*
 * Drives the home dashboard: it fetches capability and profile data from the secondary API, caches
 * responses as JSON in DbResponse rows, and turns them into Category rows that are saved and shown
 * on the HomeView. loadCapabilities stores the page capability response and the tab list, then
 * through a DeferredAction runs buildDashboardCategories. That build merges stored categories with
 * fixed and linked ones, dispatches them to a CategoryDispatcher and saves them before showing
 * them sorted. When the dispatcher's queue finishes, onQueueFinished marks the presenter active so
 * scheduleRefresh may run, debounced through a Handler. Fields such as categories and
 * benefitsEnabled are written by one method and read by others.
 */
package com.fenrimex.android.ui.dashboard.presenter;

import app.rtw.callbacks.RtwRepository;

import app.sync.CapabilitySync;

import app.api.ApiManager;
import app.api.ApiCallback;

import app.view.home.HomeView;

import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.RTWGlobalVo;
import com.fenrimex.android.db.DbUtils;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.global.GlobalConstants;
import com.fenrimex.android.global.SequoiaApplication;
import com.fenrimex.android.network.models.request.failurelogger.LogFailureRequest;
import com.fenrimex.android.network.models.response.capability.CommonCapabilityItem;
import com.fenrimex.android.network.models.response.capability.CommonCapabilityResponse;
import com.fenrimex.android.network.models.response.capability.PXCapabilityResponse;
import com.fenrimex.android.network.models.response.capability.PageObject;
import com.fenrimex.android.network.models.response.profile.ProfileCapabilityResponse;
import com.fenrimex.android.network.models.response.profile.ProfileData;
import com.fenrimex.android.network.models.response.profile.Section;
import com.fenrimex.android.utils.DeferredAction;
import com.fenrimex.android.utils.ApiResponseHandler;
import com.fenrimex.android.utils.UiUtils;

import dashboard.queue.CategoryDispatcher;

import app.ui.base.BasePresenter;

import app.adapter.base.CategoryLoader;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DashboardPresenter extends BasePresenter<HomeView> implements CategoryDispatcher.QueueListener {

    private RtwRepository dataProvider;
    /**
     * Created lazily by ensureCategoryHelper; until then every dispatch, queue and refresh call
     * made through it is skipped.
     */
    private CategoryDispatcher categoryHelper;
    /**
     * Created on the first scheduleRefresh that passes its gate; later refreshes are posted
     * through it, and pendingRefresh holds the last posted runnable so it can be removed again.
     */
    private Handler handler;
    private Runnable pendingRefresh;
    private CategoryLoader categoryLoader;
    /**
     * Snapshot of the stored categories taken by loadCapabilities; the lookups in
     * buildDashboardCategories and addOrUpdateCategory reuse matching objects from it instead of
     * building new ones.
     */
    private List<Category> categories;
    /**
     * Last list shown by reloadCategories.
     */
    private List<Category> cachedCategories;
    /**
     * scheduleRefresh does nothing unless both refreshPending and active are true;
     * setRefreshPending sets the first, onQueueFinished sets the second and onPause clears it.
     */
    private boolean refreshPending = false;
    private boolean active = false;
    private int postSortCount = 0;
    private int semHolder = 0;
    private DeferredAction progressTimerA = null;
    /**
     * Holds the deferred category build between startProgress and stopProgress; it is created once
     * and reused.
     */
    private DeferredAction progressTimer = null;
    /**
     * Set from the dashboard page's actions in the capability response; when true,
     * buildDashboardCategories adds the total rewards category with id 2007.
     */
    private boolean benefitsEnabled = false;
    /**
     * Both flags stay false until updateCapabilityCache or updateHasCategories recompute them; the
     * getters only return the last computed value.
     */
    private boolean hasCapabilityCache = false;
    private boolean hasCategories = false;

    public DashboardPresenter(HomeView hostView, RtwRepository dataProvider, CategoryLoader categoryLoader) {
        super(hostView);
        this.dataProvider = dataProvider;
        this.categoryLoader = categoryLoader;
    }

    /**
     * Appends to categoryList every category in the categories snapshot whose id matches,
     * dispatching each one. If none matches, a placeholder with that id and description is built
     * instead: sequence 0, applicable, marked loaded, no icon and no subcategories, then appended
     * and dispatched. The search looks only at the snapshot, not at categoryList.
     */
    private void addOrUpdateCategory(String description, Long category, List<Category> categoryList) {
        boolean found = false;
        if (categories != null && !categories.isEmpty()) {
            for (Category cat : categories) {
                if (cat != null && cat.getCategoryId() != null) {
                    if (cat.getCategoryId() == category) {
                        categoryList.add(cat);
                        if (categoryHelper != null) {
                            categoryHelper.dispatchCategory(cat);
                        }
                        found = true;
                    }
                }
            }
        }

        if (!found) {
            Category totalRewards = new Category();
            totalRewards.setIsApplicable(true);
            totalRewards.setSequenceId(0);
            totalRewards.setDescription(description);
            totalRewards.setCategoryId(category);
            totalRewards.setIsDataLoaded(true);
            totalRewards.setIcon(null);
            totalRewards.setSubcategories(new ArrayList<>());
            categoryList.add(totalRewards);
            if (categoryHelper != null) {
                categoryHelper.dispatchCategory(totalRewards);
            }
        }
    }

    /**
     * Reads the cached benefits response stored under key 2017, parses it as a list and maps each
     * link of the first response only to a benefit category. A missing row, null JSON, an empty
     * list or a response without links adds nothing.
     */
    private void addLinkedCategories(List<Category> categoryList) {
        DbResponse benefitCategory = DbUtils.loadById(DbResponse.class, 2017L);
        if (benefitCategory != null && benefitCategory.getResponse() != null) {
            // A TypeToken subclass is needed because the element type of List is erased at
            // runtime, and Gson would otherwise not know to build CommonCapabilityResponse
            // objects.
            Type capabilityListType = new CapabilityListTypeToken().getType();
            List<CommonCapabilityResponse> benefits = new Gson().fromJson(benefitCategory.getResponse(), capabilityListType);
            if (benefits != null && !benefits.isEmpty()) {
                CommonCapabilityResponse benefit = benefits.get(0);
                if (benefit != null) {
                    if (benefit.getLinks() != null && !benefit.getLinks().isEmpty()) {
                        benefit.getLinks().forEach(link -> addBenefitCategory(categoryList, link));
                    }
                }
            }
        }
    }

    /**
     * Each of these deletes the stored category with one fixed id; they run before the matching
     * category is saved again, so the save replaces the earlier row.
     */
    private void clearAdvocateCategory() {
        DbUtils.deleteByKey(Category.class, 18L);
    }

    private void clearEnrollmentCategory() {
        DbUtils.deleteByKey(Category.class, 16L);
    }

    private void clearDependentCategory() {
        DbUtils.deleteByKey(Category.class, 19L);
    }

    /**
     * Sorts the list in place in Category's natural order before handing it to the view, so the
     * caller's list is reordered too; a null list reaches the view unsorted.
     */
    private void showCategories(List<Category> categories) {
        if (categories != null) Collections.sort(categories);
        if (getHostView() != null) {
            getHostView().showCategories(categories);
        }
    }

    /**
     * A null globals list hides the loader instead of showing anything.
     */
    private void showRtwGlobals(List<RTWGlobalVo> globals) {
        if (getHostView() != null) {
            if (globals != null) getHostView().showRtwGlobals(globals);
            else getHostView().hideLoader();
        }
    }

    /**
     * loadCapabilities calls this before its request and calls stopProgress from both callbacks,
     * so the build runs only after the response has set benefitsEnabled and the tab list. The
     * first call creates the action and binds it to buildDashboardCategories; later calls suspend
     * the same action again.
     */
    private void startProgress() {
        // The categories are built once the suspended action is resumed
        if (progressTimer == null) {
            progressTimer = new DeferredAction();
            progressTimer.suspend();
            progressTimer.setAction(() -> {
                buildDashboardCategories();
            });
        } else {
            progressTimer.suspend();
        }
    }

    /**
     * Does nothing if startProgress has never run; otherwise resumes the deferred build and hides
     * the loader.
     */
    private void stopProgress() {
        if (progressTimer == null) return;
        progressTimer.resume();
        showRefreshComplete();
    }

    private void refreshDashboard() {

    }

    /**
     * Called when the dispatcher's queue finishes; a refresh requested earlier through
     * setRefreshPending can run now.
     */
    private void activate() {
        this.active = true;
        scheduleRefresh();
    }

    /**
     * Order matters: the dispatcher is created before any dispatchCategory call, and its queue is
     * started before categories are fed to it. Stored categories form the base list. Fixed
     * categories are appended depending on benefitsEnabled, the saved tab list and the id card
     * action, then linked benefit categories. The whole list is saved asynchronously and shown
     * only once the save finishes.
     */
    private void buildDashboardCategories() {
        ensureCategoryHelper();
        startCategoryQueue();
        // Applies the cached profile sections, which may save dependent or advocate categories
        // asynchronously.
        loadProfileSections();
        List<Category> categoryList = loadCategoriesFromDb();
        //  Check if there is fixed category exist

        if (benefitsEnabled) {
            // Unlike the other fixed categories, total rewards is appended without being
            // dispatched, and its placeholder is marked as loaded.
            boolean found = false;
            if (categories != null && !categories.isEmpty()) {
                for (Category category : categories) {
                    if (category != null && category.getCategoryId() != null) {
                        if (category.getCategoryId() == 2007L) {
                            categoryList.add(category);
                            found = true;
                        }
                    }
                }
            }
            if (!found) {
                Category totalRewards = new Category();
                totalRewards.setIsApplicable(true);
                totalRewards.setSequenceId(0);
                totalRewards.setDescription(UiUtils.getAppString(2131822343));
                totalRewards.setCategoryId(2007L);
                totalRewards.setIsDataLoaded(true);
                totalRewards.setIcon(null);
                totalRewards.setSubcategories(new ArrayList<>());
                categoryList.add(totalRewards);
            }
        }

        // The tab list is the comma-joined page slugs saved by loadCapabilities. For example,
        // "dashboard, finances, " adds only the finances category. contains is a substring test on
        // that string, and an empty list skips all three tabs.
        if (!UiUtils.isEmptyText(AppPref.getV3TabsList())) {
            if (AppPref.getV3TabsList().contains("finances")) {
                boolean found = false;
                if (categories != null && !categories.isEmpty()) {
                    for (Category category : categories) {
                        if (category != null && category.getCategoryId() != null) {
                            if (category.getCategoryId() == 2008L) {
                                categoryList.add(category);
                                if (categoryHelper != null) {
                                    categoryHelper.dispatchCategory(category);
                                }
                                found = true;
                            }
                        }
                    }
                }
                if (!found) {
                    Category finance = new Category();
                    finance.setIsApplicable(true);
                    finance.setSequenceId(0);
                    finance.setDescription(UiUtils.getAppString(2131821231));
                    finance.setCategoryId(2008L);
                    // Tab placeholders start as not loaded, unlike the total rewards one.
                    finance.setIsDataLoaded(false);
                    finance.setIcon(null);
                    finance.setSubcategories(new ArrayList<>());
                    categoryList.add(finance);
                    if (categoryHelper != null) {
                        categoryHelper.dispatchCategory(finance);
                    }
                }
            }
            if (AppPref.getV3TabsList().contains("wellbeing")) {
                boolean found = false;
                if (categories != null && !categories.isEmpty()) {
                    for (Category category : categories) {
                        if (category != null && category.getCategoryId() != null) {
                            if (category.getCategoryId() == 8) {
                                categoryList.add(category);
                                if (categoryHelper != null) {
                                    categoryHelper.dispatchCategory(category);
                                }
                                found = true;
                            }
                        }
                    }
                }
                if (!found) {
                    Category wellBeing = new Category();
                    wellBeing.setIsApplicable(true);
                    wellBeing.setSequenceId(0);
                    wellBeing.setDescription(UiUtils.getAppString(2131822413));
                    wellBeing.setCategoryId(8L);
                    wellBeing.setIsDataLoaded(false);
                    wellBeing.setIcon(null);
                    wellBeing.setSubcategories(new ArrayList<>());
                    categoryList.add(wellBeing);
                    if (categoryHelper != null) {
                        categoryHelper.dispatchCategory(wellBeing);
                    }
                }
            }
            if (AppPref.getV3TabsList().contains("benefits")) {
                boolean found = false;
                if (categories != null && !categories.isEmpty()) {
                    for (Category category : categories) {
                        if (category != null && category.getCategoryId() != null) {
                            if (category.getCategoryId() == 11) {
                                categoryList.add(category);
                                if (categoryHelper != null) {
                                    categoryHelper.dispatchCategory(category);
                                }
                                found = true;
                            }
                        }
                    }
                }
                if (!found) {
                    Category benefits = new Category();
                    benefits.setIsApplicable(true);
                    // Benefits is the only fixed placeholder placed at sequence 20 instead of 0.
                    benefits.setSequenceId(20);
                    benefits.setDescription(UiUtils.getAppString(2131820839));
                    benefits.setCategoryId(11L);
                    benefits.setIsDataLoaded(false);
                    benefits.setIcon(null);
                    benefits.setSubcategories(new ArrayList<>());
                    categoryList.add(benefits);
                    if (categoryHelper != null) {
                        categoryHelper.dispatchCategory(benefits);
                    }
                }
            }
        }

        // Reads and parses the cached capability response again rather than using state kept by
        // loadCapabilities.
        if (hasIdCardsAction()) {
            boolean found = false;
            if (categories != null && !categories.isEmpty()) {
                for (Category category : categories) {
                    if (category != null && category.getCategoryId() != null) {
                        if (category.getCategoryId() == 9L) {
                            categoryList.add(category);
                            if (categoryHelper != null) {
                                categoryHelper.dispatchCategory(category);
                            }
                            found = true;
                        }
                    }
                }
            }
            if (!found) {
                Category totalRewards = new Category();
                totalRewards.setIsApplicable(true);
                totalRewards.setSequenceId(0);
                totalRewards.setDescription(UiUtils.getAppString(2131820947));
                totalRewards.setCategoryId(9L);
                totalRewards.setIsDataLoaded(false);
                totalRewards.setIcon(null);
                totalRewards.setSubcategories(new ArrayList<>());
                categoryList.add(totalRewards);
                if (categoryHelper != null) {
                    categoryHelper.dispatchCategory(totalRewards);
                }
            }
        }

        // Prepare benefit category to show
        addLinkedCategories(categoryList);
        // The list is shown from the save callback, after the save has finished.
        DbUtils.saveListAsync(categoryList, () -> {
            refreshCategoryView(categoryList);
        });
    }

    private void refreshCategoryView(List<Category> categoryList) {
        this.showCategories(categoryList);
    }

    /**
     * Debounces refreshes. It runs only when the presenter is active and a refresh was requested,
     * and it clears the request first. The first time, refreshDashboard runs at once and a Handler
     * is created on the calling thread's Looper. After that, each call removes the previously
     * posted refresh and posts a new one 500 ms later. Two requests 200 ms apart therefore
     * collapse into one refresh, 500 ms after the second.
     */
    public void scheduleRefresh() {
        if (active && refreshPending) {
            refreshPending = false;
            if (handler == null) {
                refreshDashboard();
                handler = new Handler();
            } else {
                if (pendingRefresh != null) {
                    handler.removeCallbacks(pendingRefresh);
                }
                pendingRefresh = () -> refreshDashboard();
                handler.postDelayed(pendingRefresh, 500);
            }
        }
    }

    private List<Category> loadCategoriesFromDb() {
        List<Category> categories;
        categories = DbUtils.getDashboardCategories();

        return categories;
    }

    private List<RTWGlobalVo> loadRtwGlobals() {
        return DbUtils.loadAll2(RTWGlobalVo.class);
    }

    /**
     * Replaces the stored category 18: the old row is deleted, then an applicable, loaded category
     * hidden from the dashboard is saved asynchronously.
     */
    public void addAdvocateCategory() {
        clearAdvocateCategory();
        Category advocateCategory = new Category();
        advocateCategory.setCategoryId(18L);
        advocateCategory.setDescription(UiUtils.getAppString(2131820590));
        advocateCategory.setSequenceId(0);
        advocateCategory.setIsApplicable(true);
        advocateCategory.setShowOnDashboard(false);
        advocateCategory.setIsDataLoaded(true);
        DbUtils.saveEntityAsync(advocateCategory, () -> onAdvocateSaved());
    }

    /**
     * Maps a link slug, compared case-insensitively, to a fixed benefit category; for example
     * "BENEFITS_DENTAL" gives Dental with id 5. A null or unknown slug adds nothing.
     */
    private void addBenefitCategory(List list, CommonCapabilityItem commonCapabilityItem) {
        if (commonCapabilityItem.getSlug() != null && commonCapabilityItem.getSlug().equalsIgnoreCase("benefits_medical")) {
            addOrUpdateCategory("Medical", 4L, list);
        } else if (commonCapabilityItem.getSlug() != null && commonCapabilityItem.getSlug().equalsIgnoreCase("benefits_dental")) {
            addOrUpdateCategory("Dental", 5L, list);
        } else if (commonCapabilityItem.getSlug() != null && commonCapabilityItem.getSlug().equalsIgnoreCase("benefits_vision")) {
            addOrUpdateCategory("Vision", 6L, list);
        } else if (commonCapabilityItem.getSlug() != null && commonCapabilityItem.getSlug().equalsIgnoreCase("benefits_global_travels")) {
            addOrUpdateCategory("Global Travel", 14L, list);
        }
    }

    /**
     * Saves category 16 as not loaded, at sequence 20, with the personalized service tier, then
     * dispatches it from the save callback. It does not delete the old row itself;
     * loadProfileCapabilities does that before its loop.
     */
    public void addEnrollmentsCategory() {
        Category enrollmentCategory = new Category();
        enrollmentCategory.setCategoryId(16L);
        enrollmentCategory.setDescription("Enrollments");
        enrollmentCategory.setSequenceId(20);
        enrollmentCategory.setIsApplicable(true);
        enrollmentCategory.setShowOnDashboard(false);
        enrollmentCategory.setCategoryExperience(GlobalConstants.ServiceTier.PERSONALIZED.getValue());
        enrollmentCategory.setIsDataLoaded(false);
        DbUtils.saveEntityAsync(enrollmentCategory, () -> {
            notifyCategoryAdded(enrollmentCategory);
        });
    }

    /**
     * Replaces the stored category 19 the same way the advocate category is replaced.
     */
    public void addDependentCategory() {
        clearDependentCategory();
        Category dependentCategory = new Category();
        dependentCategory.setCategoryId(19L);
        dependentCategory.setDescription(UiUtils.getAppString(2131821590));
        dependentCategory.setSequenceId(0);
        dependentCategory.setIsApplicable(true);
        dependentCategory.setShowOnDashboard(false);
        dependentCategory.setIsDataLoaded(true);
        DbUtils.saveEntityAsync(dependentCategory, () -> onDependentSaved());
    }

    private void notifyCategoryAdded(Category category) {
        if (categoryHelper != null) {
            categoryHelper.dispatchCategory(category);
        }
    }

    private static void onAdvocateSaved() {
    }

    private static void onDependentSaved() {
    }

    /**
     * Forwards to the dispatcher; without one, nothing happens.
     */
    public void hideCategories() {
        if (categoryHelper != null) {
            categoryHelper.incrementTotal();
        }
    }

    /**
     * Starts three independent fetches; only the profile capability sync is given a callback,
     * which goes to onTotalRewardsChecked.
     */
    public void loadDashboard() {
        new CapabilitySync(this::onTotalRewardsChecked).fetchProfileCapability();
        new CapabilitySync(null).fetchBenAdminCapability();
        loadProfileCapabilities();
    }

    /**
     * When the sync reports true, the cached profile sections are applied, which may save
     * dependent and advocate categories.
     */
    private void onTotalRewardsChecked(boolean enable) {
        if (enable) {
            loadProfileSections();
        }
    }

    public void refresh() {
        reloadCategories();
    }

    /**
     * Skipped without network. On data, the profile, org id and employee id are saved in
     * preferences, and an "update_new_profile" broadcast goes through LocalBroadcastManager, which
     * reaches receivers in this app process only. Null data saves and sends nothing.
     */
    public void fetchProfile() {
        if (!ApiResponseHandler.isNetworkAvailable()) return;
        ApiManager.getInstance().getSecondaryApi().getProfile(AppPref.getApiToken()).enqueue(
                new ApiCallback<ProfileData>(this, 0) {
                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
                        super.onFailureLogged(code, message, request);
                    }

                    @Override
                    public void onDataMessage(ProfileData data, String message) {
                        super.onDataMessage(data, message);
                        if (data != null) {
                            AppPref.setNewProfileData(data);
                            AppPref.setOrgId(data.getOrgId());
                            AppPref.setEmpId(data.getEmployeeId());

                            Intent intent = new Intent("update_new_profile");
                            LocalBroadcastManager.getInstance(SequoiaApplication.getAppContext()).sendBroadcast(intent);
                        }
                    }
                }
        );
    }

    /**
     * Deletes the stored enrollment category on every data callback, even when data is null. It
     * then saves the category once for each section whose slug is either spelling of the benefits
     * summary. A response without such a section therefore leaves no enrollment category.
     */
    private void loadProfileCapabilities() {
        if (!ApiResponseHandler.isNetworkAvailable()) return;
        ApiManager.getInstance().getSecondaryApi().getProfileCapabilities().enqueue(
                new ApiCallback<ProfileCapabilityResponse>(this, 0) {
                    @Override
                    public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
                        super.onFailureLogged(code, message, request);
                    }

                    @Override
                    public void onDataMessage(ProfileCapabilityResponse data, String message) {
                        super.onDataMessage(data, message);
                        clearEnrollmentCategory();
                        if (data != null) {
                            if (data.getSections() != null && !data.getSections().isEmpty()) {
                                for (Section section : data.getSections()) {
                                    if (section != null && !UiUtils.isEmptyText(section.getSlug())) {
                                        // These slugs are compared case-sensitively, unlike the
                                        // profile sections in handleProfileSection.
                                        if (section.getSlug().equals("profile.benefits_summary") || section.getSlug().equals("profile.benefit_summary"))
                                            addEnrollmentsCategory();
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    protected void showRefreshComplete() {
        if (getHostView() != null) {
            getHostView().hideLoader();
        }
    }

    /**
     * Forwards the flag to the dispatcher; without one, nothing happens.
     */
    public void setRefreshing(boolean refreshing) {
        if (categoryHelper != null) {
            categoryHelper.requestBackgroundSync(refreshing);
        }
    }

    /**
     * Takes the categories snapshot before the request so the later build can reuse those objects.
     * Without network it stops here and no build is scheduled.
     */
    public void loadCapabilities() {
        categories = loadCategoriesFromDb();
        if (ApiResponseHandler.isNetworkAvailable()) {
            startProgress();
            ApiManager.getInstance().getSecondaryApi().getPxCapabilities(AppPref.getApiToken()).enqueue(
                    new ApiCallback<PXCapabilityResponse>(this, 0) {
                        @Override
                        public void onFailureLogged(Integer code, String message, LogFailureRequest request) {
                            super.onFailureLogged(code, message, request);
                            stopProgress();
                        }

                        @Override
                        public void onDataMessage(PXCapabilityResponse data, String message) {
                            super.onDataMessage(data, message);
                            // Collects the slug of every page; for example, pages dashboard and
                            // finances give "dashboard, finances, ". If data is null or has no
                            // pages, an empty string is saved, which makes the build skip all tab
                            // categories.
                            StringBuilder builder = new StringBuilder();
                            if (data != null) {
                                if (data.getPages() != null && !data.getPages().isEmpty()) {
                                    // Orders pages by position; a page whose position is null
                                    // compares equal to any other page.
                                    Collections.sort(data.getPages(), (lhs, rhs) -> {
                                        int sequenceComparison = 0;
                                        if (lhs.getPosition() != null && rhs.getPosition() != null) {
                                            sequenceComparison = lhs.getPosition().compareTo(rhs.getPosition());
                                        }
                                        return sequenceComparison;
                                    });

                                    // Showing no data does not stop the rest: the response is
                                    // still stored and the build still runs.
                                    if (data.getOnlyIDCardExp() != null && data.getOnlyIDCardExp()) {
                                        if (getHostView() != null) {
                                            getHostView().showNoData();
                                        }
                                    }

                                    // The sorted response is stored as JSON under key 2011, the
                                    // row read by hasIdCardsAction, getPxCapabilityCache and
                                    // updateCapabilityCache.
                                    DbUtils.insertOrReplaceEntity(new DbResponse(Long.valueOf(2011L), new Gson().toJson(data)));
                                    for (PageObject page : data.getPages()) {
                                        if (page != null && !UiUtils.isEmptyText(page.getPageSlug())) {
                                            if (page.getPageSlug().equalsIgnoreCase("dashboard")) {
                                                if (page.getActions() != null && !page.getActions().isEmpty()) {
                                                    // Set only when the dashboard page lists actions;
                                                    // otherwise benefitsEnabled keeps its previous
                                                    // value.
                                                    benefitsEnabled = page.getActions().contains("total_rewards");
                                                }
                                            }
                                            builder.append(page.getPageSlug()).append(", ");
                                        }
                                    }
                                }
                            }
                            AppPref.setV3TabsList(builder.toString());
                            // Resumes the deferred build only after the tab list and
                            // benefitsEnabled are updated.
                            stopProgress();
                        }
                    }
            );
        }
    }

    /**
     * Parses the cached profile capability JSON under key 2019 and hands each section to
     * handleProfileSection. A missing row, empty text or no sections does nothing.
     */
    public void loadProfileSections() {
        DbResponse profileCapability = DbUtils.loadById(DbResponse.class, 2019L);
        if (profileCapability != null) {
            String profileCapabilityString = profileCapability.getResponse();
            if (!UiUtils.isEmptyText(profileCapabilityString)) {
                ProfileCapabilityResponse profileCapabilityResponse = new Gson().fromJson(profileCapabilityString, ProfileCapabilityResponse.class);
                if (profileCapabilityResponse != null) {
                    if (profileCapabilityResponse.getSections() != null) {
                        profileCapabilityResponse.getSections().forEach(section -> {
                            handleProfileSection(section);
                        });
                    }
                }
            }
        }
    }

    /**
     * Slugs are compared case-insensitively: invite_dependent adds the dependent category,
     * advocate adds the advocate category, and any other slug or a null section is ignored.
     */
    private void handleProfileSection(Section section) {
        if (section != null && section.getSlug() != null && section.getSlug().equalsIgnoreCase("profile.invite_dependent")) {
            addDependentCategory();
        } else if (section != null && section.getSlug() != null && section.getSlug().equalsIgnoreCase("profile.advocate")) {
            addAdvocateCategory();
        }
    }

    /**
     * Shows only what is stored, with no network call: the categories sorted, then the RTW
     * globals, or a hidden loader if those are null.
     */
    public void reloadCategories() {
        cachedCategories = loadCategoriesFromDb();
        showCategories(cachedCategories);
        showRtwGlobals(loadRtwGlobals());
    }

    /**
     * Returns the raw row saved by loadCapabilities, or null if none was saved.
     */
    public DbResponse getPxCapabilityCache() {
        return DbUtils.loadById(DbResponse.class, 2011L);
    }

    public void showTitle() {
        if (getHostView() != null) {
            getHostView().showUserDetails(AppPref.getUserDetails());
        }
    }

    /**
     * Creates the dispatcher at most once, with this presenter as its queue listener, so
     * onQueueFinished is called back.
     */
    public void ensureCategoryHelper() {
        if (categoryHelper == null) {
            categoryHelper = new CategoryDispatcher(categoryLoader, this);
        }
    }

    public boolean isDashboardEnabled() {
        return AppPref.isAccountActivated();
    }

    public boolean getHasCategories() {
        return hasCategories;
    }

    public boolean getHasCapabilityCache() {
        return hasCapabilityCache;
    }

    public boolean isProfileComplete() {
        return AppPref.isWalkthrough();
    }

    /**
     * Called by the dispatcher when its queue is done; refreshes are activated before the view
     * switches to its default state.
     */
    @Override
    public void onQueueFinished() {
        activate();
        if (getHostView() != null) {
            getHostView().showDefaultView();
        }
    }

    /** Stops refreshing the dashboard until the category queue finishes again. */
    public void onPause() {
        active = false;
    }

    /** Like onPause, and drops a refresh that is still waiting to run. */
    public void onStop() {
        onPause();
        if (handler != null && pendingRefresh != null) {
            handler.removeCallbacks(pendingRefresh);
        }
    }

    /** Like onStop; the next refresh runs at once, as on a new presenter. */
    public void onDestroy() {
        onStop();
        handler = null;
    }

    /**
     * These three forward to the dispatcher and are skipped until ensureCategoryHelper has run.
     */
    public void notifyQueueTaskDone() {
        if (categoryHelper != null) {
            categoryHelper.onQueueTaskDone();
        }
    }

    public void startCategoryQueue() {
        if (categoryHelper != null) {
            categoryHelper.startQueue();
        }
    }

    public void refreshDispatcherView() {
        if (categoryHelper != null) {
            categoryHelper.refreshView();
        }
    }

    public void setRefreshPending(boolean refreshPending) {
        this.refreshPending = refreshPending;
    }

    /**
     * True only when the stored list is non-null and non-empty.
     */
    public void updateHasCategories() {
        List<Category> categoryList = loadCategoriesFromDb();
        if (categoryList != null && !categoryList.isEmpty()) {
            hasCategories = true;
        } else hasCategories = false;
    }

    public void updateCapabilityCache() {
        DbResponse pxCapabilityCache = DbUtils.loadById(DbResponse.class, 2011L);
        hasCapabilityCache = pxCapabilityCache != null;
    }

    /**
     * Looks for an "idCards" action on the cached dashboard page. The page slug is matched
     * case-insensitively, but the action must equal "idCards" exactly. The loop stops at the first
     * match, and with no cached row the result is false.
     */
    public boolean hasIdCardsAction() {
        boolean hasIdCards = false;
        DbResponse response = DbUtils.loadById(DbResponse.class, 2011L);
        if (response != null) {
            PXCapabilityResponse pxCapabilityResponse = new Gson().fromJson(response.getResponse(), PXCapabilityResponse.class);
            if (pxCapabilityResponse.getPages() != null) {
                for (PageObject page : pxCapabilityResponse.getPages()) {
                    if (page != null && !UiUtils.isEmptyText(page.getPageSlug())) {
                        if (page.getPageSlug().equalsIgnoreCase("dashboard")) {
                            if (page.getActions() != null && !page.getActions().isEmpty()) {
                                if (page.getActions().contains("idCards")) {
                                    hasIdCards = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return hasIdCards;
    }

}
