/*
 * Wraps the GreenDao data access objects behind static helpers keyed by entity class. getDao maps
 * each DbMarker class to its DAO from the GreenDaoHelper singleton, and the generic load, query,
 * insert and delete helpers all route through it. Whole server responses are kept as JSON text in
 * DbResponse rows under fixed keys and are parsed back into plan data on each read. Background
 * saves run on AsyncTask and report back through CompletionCallback. Category rows carry loaded
 * and applicable flags that other helpers read, and category deletion removes sub-categories and
 * tag data by hand. Many later methods are alternate names that delegate to the earlier helpers.
 */
package com.fenrimex.android.db;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenrimex.android.db.greendao.dao.CaseDao;
import com.fenrimex.android.db.greendao.dao.CategoryDao;
import com.fenrimex.android.db.greendao.dao.ClaimVoDao;
import com.fenrimex.android.db.greendao.dao.FaqVODao;
import com.fenrimex.android.db.greendao.dao.IdCardVoDao;
import com.fenrimex.android.db.greendao.dao.PerkVoDao;
import com.fenrimex.android.db.greendao.dao.ProviderDao;
import com.fenrimex.android.db.greendao.dao.ProviderVoDao;
import com.fenrimex.android.db.greendao.dao.ResourceDetailDao;
import com.fenrimex.android.db.greendao.dao.ResourceOverViewDao;
import com.fenrimex.android.db.greendao.dao.SearchHistoryDao;
import com.fenrimex.android.db.greendao.dao.TagDataDao;
import com.fenrimex.android.db.greendao.dao.UserEngagementDetailVoDao;
import com.fenrimex.android.db.greendao.models.AccountVo;
import com.fenrimex.android.db.greendao.models.Attachments;
import com.fenrimex.android.db.greendao.models.BannerDetailVo;
import com.fenrimex.android.db.greendao.models.BenefitBalanceVo;
import com.fenrimex.android.db.greendao.models.Case;
import com.fenrimex.android.db.greendao.models.CaseComments;
import com.fenrimex.android.db.greendao.models.Category;
import com.fenrimex.android.db.greendao.models.ClaimVo;
import com.fenrimex.android.db.greendao.models.CommuterVo;
import com.fenrimex.android.db.greendao.models.DbResponse;
import com.fenrimex.android.db.greendao.models.DependentsVo;
import com.fenrimex.android.db.greendao.models.EmotionalSupportVo;
import com.fenrimex.android.db.greendao.models.ZenvaRaVo;
import com.fenrimex.android.db.greendao.models.EngagementVo;
import com.fenrimex.android.db.greendao.models.FaqVO;
import com.fenrimex.android.db.greendao.models.FinanceCustomPageVo;
import com.fenrimex.android.db.greendao.models.FindProviderVo;
import com.fenrimex.android.db.greendao.models.IdCardContactIdVo;
import com.fenrimex.android.db.greendao.models.IdCardVo;
import com.fenrimex.android.db.greendao.models.KnowledgeArticle;
import com.fenrimex.android.db.greendao.models.EvribexVo;
import com.fenrimex.android.db.greendao.models.MyGlobalVo;
import com.fenrimex.android.db.greendao.models.NotificationVo;
import com.fenrimex.android.db.greendao.models.OEBannerDetailsVo;
import com.fenrimex.android.db.greendao.models.OEDataResponseVo;
import com.fenrimex.android.db.greendao.models.PXPelroToVo;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.db.greendao.models.PerkVo;
import com.fenrimex.android.db.greendao.models.PerksGroupVo;
import com.fenrimex.android.db.greendao.models.PostVo;
import com.fenrimex.android.db.greendao.models.Provider;
import com.fenrimex.android.db.greendao.models.ProviderInnerVo;
import com.fenrimex.android.db.greendao.models.ProviderVo;
import com.fenrimex.android.db.greendao.models.PxCategoryVo;
import com.fenrimex.android.db.greendao.models.RTWGlobalVo;
import com.fenrimex.android.db.greendao.models.ResourceDetail;
import com.fenrimex.android.db.greendao.models.ResourceOverView;
import com.fenrimex.android.db.greendao.models.SearchHistory;
import com.fenrimex.android.db.greendao.models.SubCategory;
import com.fenrimex.android.db.greendao.models.TagData;
import com.fenrimex.android.db.greendao.models.UrgentHelpVo;
import com.fenrimex.android.db.greendao.models.UrgentMedicalVo;
import com.fenrimex.android.db.greendao.models.UserEngagementDetailVo;
import com.fenrimex.android.db.greendao.models.WellBeingCategoryVo;
import com.fenrimex.android.db.greendao.models.WellBeingCommonPlanVo;
import com.fenrimex.android.db.greendao.models.WellBeingDetailVo;
import com.fenrimex.android.global.AppPref;
import com.fenrimex.android.network.models.response.dental.MyDentalData;
import com.fenrimex.android.network.models.response.medical.MyMedicalData;
import com.fenrimex.android.network.models.response.vision.MyVisionData;
import com.fenrimex.android.ui.insurances.common.model.GlobalTravelSection;
import com.fenrimex.android.utils.UiUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Utility class to hide actual CRUD implementations (GreenDao). Can be extended to add easy to use methods every time a new feature
 * is integrated with local DB.
 */
public class DbUtils {


    /**
     * Loads the cached vision plan data.
     *
     * @return the parsed vision data, or null if nothing is stored
     */
    public static MyVisionData getVisionData() {
        // The row stores the raw JSON text, and fromJsonString parses it again on every call,
        // because nothing is kept in memory between calls.
        DbResponse vision = load(DbResponse.class, 6L);
        if (vision != null) {
            return MyVisionData.fromJsonString(vision.getResponse());
        }
        return null;
    }

    /**
     * Save a single object to the database. Overwrite in case of a duplicate @Id entry. Do not call in UI thread.
     *
     * @param entity
     */
    public static <T extends DbMarker> void insertOrReplaceEntity(final T entity) {
        // A null entity is ignored. The DAO is chosen from the entity's runtime class, not from T,
        // so only the exact classes listed in getDao are written.
        if (entity != null) {
            AbstractDao dao = getDao(entity.getClass());
            if (dao != null) {
                // insertOrReplace runs on the calling thread and blocks until the row is written.
                // saveEntityAsync wraps this call to move it off the UI thread.
                dao.insertOrReplace(entity);
            }
        }
    }

    /**
     * Save list to the database. Overwrite in case of a duplicate @Id entry. Do not call in UI thread.
     *
     * @param items
     * @param <T>
     */
    public static <T extends DbMarker> void insertOrReplaceList(final List<T> items) {
        // Null and empty lists are both ignored. Only the first item's class picks the DAO, so
        // every item in the list must be of that same entity class.
        if (items != null && !items.isEmpty()) {
            AbstractDao dao = getDao(items.get(0).getClass());
            if (dao != null) {
                // insertOrReplaceInTx writes the whole list inside one database transaction
                // instead of issuing one commit per row.
                dao.insertOrReplaceInTx(items);
            }
        }
    }

    /**
     * saves the entity to db in background thread
     *
     * @param entity
     * @param callback to be executed on saveAsync complete. can be null.
     * @param <T>
     */
    public static <T extends DbMarker> void saveEntityAsync(final T entity, final CompletionCallback callback) {
        // With no entity, done() runs at once on the calling thread, before this method returns.
        // It does not come later from onPostExecute, so callers must not depend on it arriving
        // asynchronously.
        if (entity == null) {
            if (callback != null)
                callback.done();
            return;
        }
        // A new anonymous AsyncTask is created for each call, because an AsyncTask instance can
        // only be executed once.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Runs on the worker thread. A class with no DAO still returns normally here, so
                // the callback fires even when nothing was written.
                insertOrReplaceEntity(entity);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.done();
            }
        }.execute();
    }

    /**
     * Save list to the database in background thread
     *
     * @param items
     * @param callback
     * @param <T>
     */
    public static <T extends DbMarker> void saveListAsync(final List<T> items, final CompletionCallback callback) {
        // Only null short-circuits here. An empty list still goes through the AsyncTask, where
        // insertOrReplaceList ignores it, so for an empty list the callback arrives later on the
        // main thread.
        if (items == null) {
            if (callback != null)
                callback.done();
            return;
        }
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Delegates to the blocking list save, so all items go in one transaction on the
                // worker thread.
                insertOrReplaceList(items);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if (callback != null)
                    callback.done();
            }
        }.execute();
    }

    // CATEGORY

    public static boolean isCategoryReady(Category category) {
        // Both flags are Boolean objects that may be null. The null tests come first, so the
        // unboxing in the last two checks cannot throw. Example: applicable true and loaded null
        // gives false.
        return category != null && category.getIsApplicable() != null && category.getIsDataLoaded() != null && category.getIsDataLoaded() && category.getIsApplicable();
    }

    /**
     * Check if data load in background thread is complete
     *
     * @param categoryId
     * @return
     */
    public static boolean isCategoryDataLoaded(Long categoryId) {
        // A null id returns false before any lookup is made.
        if (categoryId == null)
            return false;
        Category category = DbUtils.load(Category.class, categoryId);
        // Reads the row fresh through the DAO. A missing row and an unset flag both count as not
        // loaded.
        return category != null && category.getIsDataLoaded() != null && category.getIsDataLoaded();
    }

    public static boolean hasGroupId(Category category) {
        if (category == null)
            return false;
        // Zero counts as no group, the same as null, so a group id of 0 is never treated as a real
        // group.
        return category.getGroupId() != null && category.getGroupId() != 0;
    }

    public static boolean isCategoryGrouped(Long categoryId) {
        if (categoryId == null)
            return false;
        // hasGroupId handles a missing row, so an id with no stored category returns false.
        return hasGroupId(DbUtils.load(Category.class, categoryId));
    }

    /**
     * Loads the row, changes the flag and writes it back with the entity's own update(). That call
     * works because the entity came from load and is attached to the DAO session. A missing row
     * leaves the table unchanged.
     */
    public static void setCategoryDataLoaded(Long categoryId, boolean loaded) {
        Category category = DbUtils.load(Category.class, categoryId);
        if (category != null) {
            category.setIsDataLoaded(loaded);
            category.update();
        }
    }

    /**
     * Empties each listed table one after another, with no surrounding transaction. The Category,
     * PxCategoryVo, FinanceCustomPageVo and BannerDetailVo tables are handled by other methods.
     */
    public static void clearAll(boolean includeNotifications) {
        // Notification rows survive unless the caller passes true.
        if (includeNotifications)
            GreenDaoHelper.getInstance().getNotificationVoDao().deleteAll();
        // Category, PxCategoryVo, FinanceCustomPageVo and BannerDetailVo rows are not touched here;
        // clearEngagementData and clearBannerDetails remove those separately.
        GreenDaoHelper.getInstance().getSubCategoryDao().deleteAll();
        // Dropping the DbResponse rows removes every cached JSON response. After that,
        // getVisionData, loadDentalData, loadMedicalData, loadLegacyMedicalData and
        // loadGlobalTravelSections return null until the data is stored again.
        GreenDaoHelper.getInstance().getDbResponseDao().deleteAll();
        GreenDaoHelper.getInstance().getProviderVoDao().deleteAll();
        GreenDaoHelper.getInstance().getProviderInnerVoDao().deleteAll();
        GreenDaoHelper.getInstance().getPXPelroToVoDao().deleteAll();
        GreenDaoHelper.getInstance().getUrgentHelpVoDao().deleteAll();
        GreenDaoHelper.getInstance().getEmotionalSupportVoDao().deleteAll();
        GreenDaoHelper.getInstance().getMyGlobalVoDao().deleteAll();
        GreenDaoHelper.getInstance().getIdCardContactIdVoDao().deleteAll();
        GreenDaoHelper.getInstance().getIdCardVoDao().deleteAll();
        GreenDaoHelper.getInstance().getPerksGroupVoDao().deleteAll();
        GreenDaoHelper.getInstance().getPerkVoDao().deleteAll();
        GreenDaoHelper.getInstance().getDependentsVoDao().deleteAll();
        GreenDaoHelper.getInstance().getTagDataDao().deleteAll();

        GreenDaoHelper.getInstance().getSearchHistoryDao().deleteAll();
        GreenDaoHelper.getInstance().getFaqVODao().deleteAll();
        GreenDaoHelper.getInstance().getZenvaRaVoDao().deleteAll();
        GreenDaoHelper.getInstance().getAccountVoDao().deleteAll();

        GreenDaoHelper.getInstance().getPayRollVoDao().deleteAll();
        GreenDaoHelper.getInstance().getClaimVoDao().deleteAll();
        GreenDaoHelper.getInstance().getBenefitBalanceVoDao().deleteAll();
        GreenDaoHelper.getInstance().getCommuterVoDao().deleteAll();
        GreenDaoHelper.getInstance().getEngagementVoDao().deleteAll();

        GreenDaoHelper.getInstance().getUserEngagementDetailVoDao().deleteAll();
        GreenDaoHelper.getInstance().getResourceOverViewDao().deleteAll();
        GreenDaoHelper.getInstance().getResourceDetailDao().deleteAll();
        GreenDaoHelper.getInstance().getKnowledgeArticleDao().deleteAll();
        GreenDaoHelper.getInstance().getCaseDao().deleteAll();

        GreenDaoHelper.getInstance().getCaseCommentsDao().deleteAll();
        GreenDaoHelper.getInstance().getAttachmentsDao().deleteAll();
        GreenDaoHelper.getInstance().getProviderDao().deleteAll();
        GreenDaoHelper.getInstance().getFindProviderVoDao().deleteAll();
        GreenDaoHelper.getInstance().getOEBannerDetailsVoDao().deleteAll();

        GreenDaoHelper.getInstance().getOEDataResponseVoDao().deleteAll();
        GreenDaoHelper.getInstance().getPostVoDao().deleteAll();
        GreenDaoHelper.getInstance().getRTWGlobalVoDao().deleteAll();
        GreenDaoHelper.getInstance().getEvribexVoDao().deleteAll();

        GreenDaoHelper.getInstance().getWellBeingCommonPlanVoDao().deleteAll();
        GreenDaoHelper.getInstance().getWellBeingDetailVoDao().deleteAll();
        GreenDaoHelper.getInstance().getWellBeingCategoryVoDao().deleteAll();
        GreenDaoHelper.getInstance().getUrgentMedicalVoDao().deleteAll();
    }

    /**
     * BannerDetailVo rows are kept by clearAll and are only removed here.
     */
    public static void clearBannerDetails(){
        GreenDaoHelper.getInstance().getBannerDetailVoDao().deleteAll();
    }

    public static void clearEngagementData() {
        // Category, PxCategoryVo and FinanceCustomPageVo rows are removed together so that none of the
        // three outlives the others.
        GreenDaoHelper.getInstance().getCategoryDao().deleteAll();
        GreenDaoHelper.getInstance().getPxCategoryVoDao().deleteAll();
        GreenDaoHelper.getInstance().getFinanceCustomPageVoDao().deleteAll();
    }

    /**
     * The DAO comes from the entity's runtime class, and delete removes the row whose key matches
     * the entity's key.
     */
    public static <T extends DbMarker> void deleteEntity(T entity) {
        AbstractDao dao = getDao(entity.getClass());
        if (dao != null) {
            dao.delete(entity);
        }
    }

    // CATEGORY

    public static void deleteCategory(long categoryId) {
        // delete all subCategories of the category (with their tagData) and the category's own tagData
        Category category = load(Category.class, categoryId);
        // The sub-category list is read through the category's relation getter before any row is
        // deleted, so it stays readable throughout the loop.
        if (category != null) {
            List<SubCategory> subCategories = category.getSubCategories();
            if (subCategories != null) {
                // Each sub-category goes through deleteSubCategory, which removes that
                // sub-category's tag data and then its row. Null entries are skipped.
                for (SubCategory subCategory : subCategories) {
                    if (subCategory != null)
                        deleteSubCategory(subCategory.getSubCategoryId());
                }
            }
            // Removes only the tag data tied to this category id. The Category row itself stays in
            // its table.
            deleteTagData(categoryId, null);
        }
    }

    public static <T extends DbMarker> void deleteByKey(Class<T> clazz, Object key) {
        AbstractDao dao = getDao(clazz);
        if (dao != null) {
            // Deletes by primary key. A key with no matching row deletes nothing.
            dao.deleteByKey(key);
        }
    }

    public static <T extends DbMarker> void deleteAllOf(Class<T> clazz) {
        AbstractDao dao = getDao(clazz);
        if (dao != null) {
            // Empties the whole table for the class. A class with no DAO is skipped.
            dao.deleteAll();
        }
    }

    public static void deleteProvider(Provider provider) {
        if (provider == null) return;
        // Matches on the ProviderID column rather than the primary key, so every row that shares
        // that provider id is removed.
        QueryBuilder<Provider> queryBuilder = GreenDaoHelper.getInstance().getProviderDao().queryBuilder();
        queryBuilder.where(ProviderDao.Properties.ProviderID.eq(provider.getProviderID()));
        // Runs a plain SQL delete and leaves Provider objects that were loaded earlier in
        // GreenDao's identity scope.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    // HELPER METHODS

    public static <T extends DbMarker> T findFirst(Class<T> clazz, WhereCondition cond, WhereCondition... condMore) {
        // All conditions are combined with AND. The null branch covers a caller that passes an
        // explicit null array for the varargs.
        QueryBuilder<T> queryBuilder = condMore == null ? getDao(clazz).queryBuilder().where(cond) : getDao(clazz).queryBuilder().where(cond, condMore);
        // The full result list is loaded and only the first row is kept. No order is set, so
        // "first" is whatever the database returns first.
        List<T> list = queryBuilder.list();
        return list == null || list.isEmpty() ? null : list.get(0);
    }

    private static <T extends DbMarker> List<T> queryList(Class<T> clazz, WhereCondition cond, WhereCondition... condMore) {
        QueryBuilder<T> queryBuilder = condMore == null ? getDao(clazz).queryBuilder().where(cond) : getDao(clazz).queryBuilder().where(cond, condMore);
        List<T> list = queryBuilder.list();
        // An empty result becomes null rather than an empty list, so callers must check for null.
        return list == null || list.isEmpty() ? null : list;
    }

    public static <T extends DbMarker> T load(Class<T> clazz, Object key) {
        // The unchecked cast holds because getDao returns the DAO for exactly clazz. load returns
        // null for a key that has no row.
        return (T) getDao(clazz).load(key);
    }

    public static <T extends DbMarker> List<T> loadAll2(Class<T> clazz) {
        // Returns every row of the table, in no specified order.
        return DbUtils.getDao(clazz).loadAll();
    }

    /**
     * Get block/dao for the selected identifier
     *
     * @param identifier
     * @return the dao, or null if the class has none
     */
    private static <T extends DbMarker> AbstractDao getDao(Class<T> identifier) {
        // Compares with equals on the exact Class object. A subclass of a listed type therefore
        // falls through to null, and the order of the branches does not matter.
        if (identifier.equals(Category.class))
            return GreenDaoHelper.getInstance().getCategoryDao();
        else if (identifier.equals(SubCategory.class))
            return GreenDaoHelper.getInstance().getSubCategoryDao();
        else if (identifier.equals(DbResponse.class))
            return GreenDaoHelper.getInstance().getDbResponseDao();
        else if (identifier.equals(ProviderVo.class))
            return GreenDaoHelper.getInstance().getProviderVoDao();
        else if (identifier.equals(ProviderInnerVo.class))
            return GreenDaoHelper.getInstance().getProviderInnerVoDao();
        else if (identifier.equals(PXPelroToVo.class))
            return GreenDaoHelper.getInstance().getPXPelroToVoDao();
        else if (identifier.equals(UrgentHelpVo.class))
            return GreenDaoHelper.getInstance().getUrgentHelpVoDao();
        else if (identifier.equals(EmotionalSupportVo.class))
            return GreenDaoHelper.getInstance().getEmotionalSupportVoDao();
        else if (identifier.equals(UrgentMedicalVo.class))
            return GreenDaoHelper.getInstance().getUrgentMedicalVoDao();
        else if (identifier.equals(MyGlobalVo.class))
            return GreenDaoHelper.getInstance().getMyGlobalVoDao();
        else if (identifier.equals(IdCardContactIdVo.class))
            return GreenDaoHelper.getInstance().getIdCardContactIdVoDao();
        else if (identifier.equals(IdCardVo.class))
            return GreenDaoHelper.getInstance().getIdCardVoDao();
        else if (identifier.equals(PerksGroupVo.class))
            return GreenDaoHelper.getInstance().getPerksGroupVoDao();
        else if (identifier.equals(PerkVo.class))
            return GreenDaoHelper.getInstance().getPerkVoDao();
        else if (identifier.equals(DependentsVo.class))
            return GreenDaoHelper.getInstance().getDependentsVoDao();
        else if (identifier.equals(TagData.class))
            return GreenDaoHelper.getInstance().getTagDataDao();
        else if (identifier.equals(NotificationVo.class))
            return GreenDaoHelper.getInstance().getNotificationVoDao();
        else if (identifier.equals(SearchHistory.class))
            return GreenDaoHelper.getInstance().getSearchHistoryDao();
        else if (identifier.equals(PayRollVo.class))
            return GreenDaoHelper.getInstance().getPayRollVoDao();
        else if (identifier.equals(FaqVO.class))
            return GreenDaoHelper.getInstance().getFaqVODao();
        else if (identifier.equals(ZenvaRaVo.class))
            return GreenDaoHelper.getInstance().getZenvaRaVoDao();
        else if (identifier.equals(AccountVo.class))
            return GreenDaoHelper.getInstance().getAccountVoDao();
        else if (identifier.equals(ClaimVo.class))
            return GreenDaoHelper.getInstance().getClaimVoDao();
        else if (identifier.equals(BenefitBalanceVo.class))
            return GreenDaoHelper.getInstance().getBenefitBalanceVoDao();
        else if (identifier.equals(CommuterVo.class))
            return GreenDaoHelper.getInstance().getCommuterVoDao();
        else if (identifier.equals(BannerDetailVo.class))
            return GreenDaoHelper.getInstance().getBannerDetailVoDao();
        else if (identifier.equals(EngagementVo.class))
            return GreenDaoHelper.getInstance().getEngagementVoDao();
        else if (identifier.equals(UserEngagementDetailVo.class))
            return GreenDaoHelper.getInstance().getUserEngagementDetailVoDao();
        else if (identifier.equals(ResourceOverView.class))
            return GreenDaoHelper.getInstance().getResourceOverViewDao();
        else if (identifier.equals(ResourceDetail.class))
            return GreenDaoHelper.getInstance().getResourceDetailDao();
        else if (identifier.equals(Case.class))
            return GreenDaoHelper.getInstance().getCaseDao();
        else if (identifier.equals(Attachments.class))
            return GreenDaoHelper.getInstance().getAttachmentsDao();
        else if (identifier.equals(CaseComments.class))
            return GreenDaoHelper.getInstance().getCaseCommentsDao();
        else if (identifier.equals(KnowledgeArticle.class))
            return GreenDaoHelper.getInstance().getKnowledgeArticleDao();
        else if (identifier.equals(Provider.class))
            return GreenDaoHelper.getInstance().getProviderDao();
        else if (identifier.equals(FindProviderVo.class))
            return GreenDaoHelper.getInstance().getFindProviderVoDao();
        else if (identifier.equals(OEBannerDetailsVo.class))
            return GreenDaoHelper.getInstance().getOEBannerDetailsVoDao();
        else if (identifier.equals(OEDataResponseVo.class))
            return GreenDaoHelper.getInstance().getOEDataResponseVoDao();
        else if (identifier.equals(PostVo.class))
            return GreenDaoHelper.getInstance().getPostVoDao();
        else if (identifier.equals(RTWGlobalVo.class))
            return GreenDaoHelper.getInstance().getRTWGlobalVoDao();
        else if (identifier.equals(EvribexVo.class))
            return GreenDaoHelper.getInstance().getEvribexVoDao();
        else if (identifier.equals(WellBeingCommonPlanVo.class))
            return GreenDaoHelper.getInstance().getWellBeingCommonPlanVoDao();
        else if (identifier.equals(WellBeingDetailVo.class))
            return GreenDaoHelper.getInstance().getWellBeingDetailVoDao();
        else if (identifier.equals(WellBeingCategoryVo.class))
            return GreenDaoHelper.getInstance().getWellBeingCategoryVoDao();
        else if (identifier.equals(PxCategoryVo.class))
            return GreenDaoHelper.getInstance().getPxCategoryVoDao();
        else if (identifier.equals(FinanceCustomPageVo.class))
            return GreenDaoHelper.getInstance().getFinanceCustomPageVoDao();

        // Any new entity class must be added to the branches above. Otherwise the insert and
        // delete helpers skip that class without raising an error.
        return null;
    }

    public static List<Category> getDashboardCategories() {
        // Goes through getDao instead of GreenDaoHelper directly, which gives the same
        // CategoryDao.
        QueryBuilder<Category> queryBuilder = DbUtils.getDao(Category.class).queryBuilder();
        // Only the ShowOnDashboard flag filters the rows. No order is set, so callers get rows in
        // database order.
        queryBuilder.where(CategoryDao.Properties.ShowOnDashboard.eq(true));
        return queryBuilder.list();
    }

    /**
     * When both ids are given, a row is deleted if it matches either id (OR), not both. Example:
     * deleteTagData(7, null) removes every row whose CategoryId is 7, and deleteTagData(7, 9) also
     * removes rows whose SubCategoryId is 9.
     */
    private static void deleteTagData(Long categoryId, Long subCategoryId) {
        if (categoryId == null && subCategoryId == null)
            return;
        WhereCondition condition1 = null;
        WhereCondition condition2 = null;
        QueryBuilder<TagData> queryBuilder = GreenDaoHelper.getInstance().getTagDataDao().queryBuilder();
        if (subCategoryId != null)
            condition1 = TagDataDao.Properties.SubCategoryId.eq(subCategoryId);
        if (categoryId != null)
            condition2 = TagDataDao.Properties.CategoryId.eq(categoryId);
        // The category condition is passed first to whereOr. The order of the two conditions does
        // not change which rows match.
        if (condition1 != null && condition2 != null)
            queryBuilder.whereOr(condition2, condition1);
        else if (condition2 != null)
            queryBuilder.where(condition2);
        else if (condition1 != null)
            queryBuilder.where(condition1);
        else
            return;
        // Deletes with SQL, without detaching TagData objects that were loaded earlier from the
        // session cache.
        queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public static void deleteSubCategory(Long subCategoryId) {
        if (subCategoryId != null) {
            // Delete tag data
            deleteTagData(null, subCategoryId);
            deleteByKey(SubCategory.class, subCategoryId);
        }
    }

    public static String getCardTypeName(int cardType) {
        // Each case maps to the text stored in IdCardVo.CardType. Example: 3 gives "vision". A
        // value outside 1 to 5, such as 6, matches no case and returns the initial value
        // unchanged.
        String cardTypeStr = "";
        switch (cardType) {
            case 1:
                cardTypeStr = "medical";
                break;
            case 2:
                cardTypeStr = "dental";
                break;
            case 3:
                cardTypeStr = "vision";
                break;
            case 4:
                cardTypeStr = "global";
                break;
            case 5:
                cardTypeStr = "rx";
                break;
        }
        return cardTypeStr;
    }

    public static IdCardVo findIdCardByContact(String cardType, String contact, boolean isFuture) {
        // The three conditions are combined with AND, so a row must match the type, the contact id
        // and the future flag. The first match in query order is returned.
        WhereCondition condition1 = IdCardVoDao.Properties.CardType.eq(cardType);
        WhereCondition condition2 = IdCardVoDao.Properties.ContactId.eq(contact);
        WhereCondition condition3 = IdCardVoDao.Properties.IsFutureIdCard.eq(isFuture);
        if (condition1 == null)
            return null;
        return findFirst(IdCardVo.class, condition1, condition2, condition3);
    }

    public static IdCardVo findCurrentIdCard(int cardType, boolean isFuture) {
        // The numeric type is turned into its stored text first because CardType is compared as a
        // string. Example: 1 becomes "medical".
        String cardTypeName = getCardTypeName(cardType);
        // The contact id is not a parameter. It is read from AppPref, so the lookup always uses
        // whatever contact id the preferences currently hold.
        String contact = AppPref.getInstance().getContactId();
        if (UiUtils.isEmptyText(cardTypeName) || UiUtils.isEmptyText(contact))
            return null;
        WhereCondition condition1 = IdCardVoDao.Properties.CardType.eq(cardTypeName);
        WhereCondition condition2 = IdCardVoDao.Properties.ContactId.eq(contact);
        WhereCondition condition3 = IdCardVoDao.Properties.IsFutureIdCard.eq(isFuture);
        if (condition1 == null)
            return null;
        // Returns null when no stored card matches all three fields.
        return findFirst(IdCardVo.class, condition1, condition2, condition3);
    }

    public static IdCardVo findIdCardByTypeAndContact(int cardType) {
        String cardTypeName = getCardTypeName(cardType);
        String contact = AppPref.getInstance().getContactId();
        if (UiUtils.isEmptyText(cardTypeName) || UiUtils.isEmptyText(contact))
            return null;
        // Unlike findCurrentIdCard, this lookup does not filter on the future flag. Either a
        // current or a future card may come back, whichever the query returns first.
        WhereCondition condition1 = IdCardVoDao.Properties.CardType.eq(cardTypeName);
        WhereCondition condition2 = IdCardVoDao.Properties.ContactId.eq(contact);
        if (condition1 == null)
            return null;
        return findFirst(IdCardVo.class, condition1, condition2);
    }

    public static PerkVo findPerkBySubCategoryId(long id) {
        // Matches on PerkSubCategoryId. With several matches, only the first is kept, and no order
        // is set.
        WhereCondition condition = PerkVoDao.Properties.PerkSubCategoryId.eq(id);
        QueryBuilder<PerkVo> queryBuilder = GreenDaoHelper.getInstance().getPerkVoDao().queryBuilder();
        queryBuilder.where(condition);
        List<PerkVo> items = queryBuilder.list();
        PerkVo perkVo = null;
        if (items != null && !items.isEmpty())
            perkVo = items.get(0);
        return perkVo;
    }

    public static List<SearchHistory> getSearchHistory(int count) {
        QueryBuilder<SearchHistory> queryBuilder = GreenDaoHelper.getInstance().getSearchHistoryDao().queryBuilder();
        // Sorts newest first by Timestamp and then takes at most count rows, so the result holds
        // the latest searches.
        queryBuilder.orderDesc(SearchHistoryDao.Properties.Timestamp);
        queryBuilder.limit(count);
        return queryBuilder.list();
    }

    public static List<FaqVO> loadFaqs() {
        QueryBuilder<FaqVO> queryBuilder = DbUtils.getDao(FaqVO.class).queryBuilder();
        // Both conditions are combined with AND: only rows typed "FAQ" that have a topic. They are
        // sorted by topic, so entries with the same topic sit together.
        queryBuilder.where(FaqVODao.Properties.ArticleType.eq("FAQ"), FaqVODao.Properties.Topic.isNotNull());
        queryBuilder.orderAsc(FaqVODao.Properties.Topic);
        return queryBuilder.list();
    }

    /** Articles whose title, summary or body contain the text (any case), or tagged with it as their contextual key. */
    public static List<FaqVO> searchFaqs(String text) {
        QueryBuilder<FaqVO> queryBuilder = DbUtils.getDao(FaqVO.class).queryBuilder();
        // The text goes into the LIKE pattern as given, so any % or _ inside it act as wildcards.
        String like = "%" + text + "%";
        // The four conditions are combined with OR. Title, summary and body match the text
        // anywhere in the field, while ContextualTag must equal the text exactly.
        queryBuilder.whereOr(FaqVODao.Properties.Title.like(like), FaqVODao.Properties.Summary.like(like), FaqVODao.Properties.KnowledgeBody.like(like), FaqVODao.Properties.ContextualTag.eq(text));
        return queryBuilder.list();
    }

    public static List<FaqVO> findFaqsByTopic(String topic) {
        QueryBuilder<FaqVO> queryBuilder = DbUtils.getDao(FaqVO.class).queryBuilder();
        // Needs both the "FAQ" article type and an exact topic match. No order is set.
        queryBuilder.where(FaqVODao.Properties.ArticleType.eq("FAQ"), FaqVODao.Properties.Topic.eq(topic));
        return queryBuilder.list();
    }

    public static List<ResourceDetail> findResourceDetailsByType(Integer typeId) {
        QueryBuilder<ResourceDetail> queryBuilder = DbUtils.getDao(ResourceDetail.class).queryBuilder();
        // Returns every resource detail whose ByType column equals typeId, with no ordering.
        queryBuilder.where(ResourceDetailDao.Properties.ByType.eq(typeId));
        return queryBuilder.list();
    }

    public static ResourceOverView findResourceOverViewByType(long typeId) {
        QueryBuilder<ResourceOverView> queryBuilder = DbUtils.getDao(ResourceOverView.class).queryBuilder();
        queryBuilder.where(ResourceOverViewDao.Properties.ByType.eq(typeId));
        // With several overviews for one type, only the first is used.
        List<ResourceOverView> overViews = queryBuilder.list();
        ResourceOverView overView = null;
        if (overViews != null && !overViews.isEmpty())
            overView = overViews.get(0);
        return overView;
    }

    public static MyMedicalData loadMedicalData() {
        // Reads the DbResponse row with key 2025 and parses its JSON. getFutureMedicalData
        // delegates here.
        DbResponse medicalResponse = load(DbResponse.class, 2025L);
        MyMedicalData medicalData = null;
        if (medicalResponse != null)
            medicalData = MyMedicalData.fromJsonString(medicalResponse.getResponse());
        return medicalData;
    }

    public static ProviderVo findProviderBySubCategoryId(Long id) {
        QueryBuilder<ProviderVo> queryBuilder = DbUtils.getDao(ProviderVo.class).queryBuilder();
        // Matches ProviderVo rows on their SubCategoryId. Only the first row found is returned.
        queryBuilder.where(ProviderVoDao.Properties.SubCategoryId.eq(id));
        List<ProviderVo> providers = queryBuilder.list();
        ProviderVo provider = null;
        if (providers != null && !providers.isEmpty())
            provider = providers.get(0);
        return provider;
    }

    public static MyDentalData loadDentalData() {
        // Reads the DbResponse row with key 5. A missing row returns null without parsing, and
        // getMyDentalData delegates here.
        DbResponse dental = load(DbResponse.class, 5L);
        MyDentalData dentalData = null;
        if (dental != null) {
            dentalData = MyDentalData.fromJsonString(dental.getResponse());
        }
        return dentalData;
    }

    public static MyMedicalData loadLegacyMedicalData() {
        // Reads the DbResponse row with key 4 and parses it into the same MyMedicalData type as
        // key 2025. getMedicalData delegates here.
        DbResponse medicalResponse = load(DbResponse.class, 4L);
        MyMedicalData medicalData = null;
        if (medicalResponse != null)
            medicalData = MyMedicalData.fromJsonString(medicalResponse.getResponse());
        return medicalData;
    }

    public static List<IdCardVo> findIdCardsByCardType(String dental) {
        // The argument is compared with CardType as stored text, for example "dental". Through
        // queryList, no match gives null rather than an empty list.
        return queryList(IdCardVo.class, IdCardVoDao.Properties.CardType.eq(dental));
    }

    public static UserEngagementDetailVo findUserEngagementDetail(Integer engagementType) {
        // The Integer is widened to Long to match the column type. A null engagementType would
        // throw when longValue is called.
        Long response = engagementType.longValue();
        QueryBuilder<UserEngagementDetailVo> queryBuilder = DbUtils.getDao(UserEngagementDetailVo.class).queryBuilder();
        queryBuilder.where(UserEngagementDetailVoDao.Properties.EngagementType.eq(response));
        List<UserEngagementDetailVo> engagements = queryBuilder.list() ;
        UserEngagementDetailVo engagementDetailVo = null;
        if (engagements != null && !engagements.isEmpty())
            engagementDetailVo = engagements.get(0);
        return engagementDetailVo;
    }

    public static List<GlobalTravelSection> loadGlobalTravelSections() {
        // Reads the DbResponse row with key 14. That row holds a JSON array of sections.
        DbResponse dbResponse = load(DbResponse.class, 14L);
        List<GlobalTravelSection> sections = null;
        if (dbResponse != null) {
            Gson gson = new Gson();
            // TypeToken keeps the generic element type at runtime. Without it, Gson would build
            // generic maps instead of GlobalTravelSection objects.
            Type listType = new TypeToken<List<GlobalTravelSection>>(){}.getType();
            sections = gson.fromJson(dbResponse.getResponse(), listType);
        }
        return sections;
    }

    public static Case findCaseById(String caseId) {
        QueryBuilder<Case> queryBuilder = DbUtils.getDao(Case.class).queryBuilder();
        // Compares the case Id as a string and returns the first matching case, or null.
        queryBuilder.where(CaseDao.Properties.Id.eq(caseId));
        List<Case> cases = queryBuilder.list();
        Case caseDetail = null;
        if (cases != null && !cases.isEmpty())
            caseDetail = cases.get(0);
        return caseDetail;
    }

    public static List<ClaimVo> findClaimsByPlanType(int planType) {
        QueryBuilder<ClaimVo> queryBuilder = DbUtils.getDao(ClaimVo.class).queryBuilder();
        // Returns every claim whose PlanTypeId equals planType. The list may be empty.
        queryBuilder.where(ClaimVoDao.Properties.PlanTypeId.eq(planType));
        return queryBuilder.list();
    }

    public static int getTotalCountByType(int notificationType) {
        QueryBuilder<ResourceOverView> queryBuilder = DbUtils.getDao(ResourceOverView.class).queryBuilder();
        queryBuilder.where(ResourceOverViewDao.Properties.ByType.eq(notificationType));
        List<ResourceOverView> overViews = queryBuilder.list();
        if (overViews != null && !overViews.isEmpty()) {
            // Uses the first matching row's TotalCount. A null count and an empty result both give
            // 0.
            return overViews.get(0).getTotalCount() == null ? 0 : overViews.get(0).getTotalCount();
        } else return 0;
    }

    // The callers across the app reach the helpers above under these names as well.

    public static <T extends DbMarker> T loadById(Class<T> clazz, Object key) {
        // Same lookup as load: a single row by primary key, or null.
        return load(clazz, key);
    }

    public static <T extends DbMarker> T loadById2(Class<T> clazz, Object key) {
        return load(clazz, key);
    }

    public static <T extends DbMarker> List<T> loadAll(Class<T> clazz) {
        // Delegates through loadAll2, so the result is identical to loadAll2 and getAllRecords.
        return loadAll2(clazz);
    }

    public static <T extends DbMarker> List<T> getAllRecords(Class<T> clazz) {
        return loadAll2(clazz);
    }

    public static <T extends DbMarker> T findOne(Class<T> clazz, WhereCondition cond, WhereCondition... condMore) {
        // Returns the first row that meets all the conditions combined with AND, or null.
        return findFirst(clazz, cond, condMore);
    }

    public static <T extends DbMarker> void insert(T entity, CompletionCallback callback) {
        // Asynchronous insert-or-replace. A row with the same key is overwritten, and the callback
        // timing follows saveEntityAsync.
        saveEntityAsync(entity, callback);
    }

    public static <T extends DbMarker> void insertAll(List<T> items, CompletionCallback callback) {
        // Asynchronous list save in one transaction. A null list calls back at once on the calling
        // thread.
        saveListAsync(items, callback);
    }

    public static <T extends DbMarker> void delete(Class<T> clazz, Object key) {
        // delete, deleteById and deleteByKey2 all end in the same primary-key delete.
        deleteByKey(clazz, key);
    }

    public static <T extends DbMarker> void deleteById(Class<T> clazz, Object key) {
        deleteByKey(clazz, key);
    }

    public static <T extends DbMarker> void deleteByKey2(Class<T> clazz, Object key) {
        deleteByKey(clazz, key);
    }

    public static <T extends DbMarker> void deleteAll(Class<T> clazz) {
        // Empties the whole table for the class. A class with no DAO is skipped.
        deleteAllOf(clazz);
    }

    public static <T extends DbMarker> void deleteAllOf2(Class<T> clazz) {
        deleteAllOf(clazz);
    }

    public static void clearDatabase(boolean includeNotifications) {
        // Same as clearAll: the category and banner tables are left untouched.
        clearAll(includeNotifications);
    }

    public static void clearCache() {
        // Removes only the Category, PxCategoryVo and FinanceCustomPageVo tables. The cached
        // DbResponse rows are kept.
        clearEngagementData();
    }

    public static void resetTables() {
        // Removes only the banner detail rows. No other table is touched.
        clearBannerDetails();
    }

    /** True when a response is stored under the given key. */
    public static boolean isCached(Long key) {
        // Loads the whole row just to test whether it exists.
        return load(DbResponse.class, key) != null;
    }

    public static boolean hasCategoryData(Long categoryId) {
        // Same check as isCategoryDataLoaded, so a null id gives false.
        return isCategoryDataLoaded(categoryId);
    }

    /** True when the stored category has at least one sub-category. */
    public static boolean hasSubCategories(Long categoryId) {
        Category category = load(Category.class, categoryId);
        // A missing row gives false. isCategoryEmpty is only reached for a category that was
        // actually loaded.
        return category != null && !isCategoryEmpty(category);
    }

    /** True when the category holds no sub-categories. */
    public static boolean isCategoryEmpty(Category category) {
        // The caller must pass a non-null category, since getSubCategories is called on it
        // directly.
        List<SubCategory> subCategories = category.getSubCategories();
        return subCategories == null || subCategories.isEmpty();
    }

    public static boolean isCategoryHidden(Category category) {
        // Here, hidden means only that the category has no sub-categories. The applicable and
        // loaded flags are not consulted.
        return isCategoryEmpty(category);
    }

    public static List<SearchHistory> loadRecentSearches(int count) {
        // Newest first, limited to count rows.
        return getSearchHistory(count);
    }

    public static MyDentalData getMyDentalData() {
        return loadDentalData();
    }

    /** The current medical plan data (stored under category 4). */
    public static MyMedicalData getMedicalData() {
        return loadLegacyMedicalData();
    }

    /** The next plan year's medical data (stored under 2025). */
    public static MyMedicalData getFutureMedicalData() {
        return loadMedicalData();
    }

    public static IdCardVo getIdCard(int cardType) {
        // Ignores the future flag, so either a current or a future card may come back.
        return findIdCardByTypeAndContact(cardType);
    }

    public static IdCardVo getIdCard(int cardType, boolean isFuture) {
        // Looks up the card for the contact id held in AppPref, matching both the type and the
        // future flag.
        return findCurrentIdCard(cardType, isFuture);
    }

    public static IdCardVo getCurrentIdCard(int cardType) {
        // Looks only at cards whose future flag is false.
        return findCurrentIdCard(cardType, false);
    }

    public static IdCardVo loadIdCard(int cardType) {
        // Same lookup as getIdCard(int): the future flag is not filtered.
        return findIdCardByTypeAndContact(cardType);
    }
}
