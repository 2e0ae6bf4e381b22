/*
 * Keeps one process-wide greenDAO session over a single database file and hands out its table DAOs
 * to other classes in this package. initialize opens the file, trying the encrypted path first,
 * builds a DaoMaster over the opened Database and starts a DaoSession from it. getInstance then
 * returns that helper, and each accessor forwards to the shared session. initialize must run
 * before getInstance, which otherwise throws. Calling initialize again replaces the helper, and
 * with it the database handle and session, for every later caller.
 */
package com.fenrimex.android.db;

import android.content.Context;
import android.os.Build;

import com.fenrimex.android.db.greendao.dao.AccountVoDao;
import com.fenrimex.android.db.greendao.dao.AttachmentsDao;
import com.fenrimex.android.db.greendao.dao.BannerDetailVoDao;
import com.fenrimex.android.db.greendao.dao.BenefitBalanceVoDao;
import com.fenrimex.android.db.greendao.dao.CaseCommentsDao;
import com.fenrimex.android.db.greendao.dao.CaseDao;
import com.fenrimex.android.db.greendao.dao.CategoryDao;
import com.fenrimex.android.db.greendao.dao.ClaimVoDao;
import com.fenrimex.android.db.greendao.dao.CommuterVoDao;
import com.fenrimex.android.db.greendao.dao.DaoMaster;
import com.fenrimex.android.db.greendao.dao.DaoSession;
import com.fenrimex.android.db.greendao.dao.DbResponseDao;
import com.fenrimex.android.db.greendao.dao.DependentsVoDao;
import com.fenrimex.android.db.greendao.dao.EmotionalSupportVoDao;
import com.fenrimex.android.db.greendao.dao.ZenvaRaVoDao;
import com.fenrimex.android.db.greendao.dao.EngagementVoDao;
import com.fenrimex.android.db.greendao.dao.FaqVODao;
import com.fenrimex.android.db.greendao.dao.FinanceCustomPageVoDao;
import com.fenrimex.android.db.greendao.dao.FindProviderVoDao;
import com.fenrimex.android.db.greendao.dao.IdCardContactIdVoDao;
import com.fenrimex.android.db.greendao.dao.IdCardVoDao;
import com.fenrimex.android.db.greendao.dao.KnowledgeArticleDao;
import com.fenrimex.android.db.greendao.dao.EvribexVoDao;
import com.fenrimex.android.db.greendao.dao.MyGlobalVoDao;
import com.fenrimex.android.db.greendao.dao.NotificationVoDao;
import com.fenrimex.android.db.greendao.dao.OEBannerDetailsVoDao;
import com.fenrimex.android.db.greendao.dao.OEDataResponseVoDao;
import com.fenrimex.android.db.greendao.dao.PXPelroToVoDao;
import com.fenrimex.android.db.greendao.dao.PayRollVoDao;
import com.fenrimex.android.db.greendao.dao.PerkVoDao;
import com.fenrimex.android.db.greendao.dao.PerksGroupVoDao;
import com.fenrimex.android.db.greendao.dao.PostVoDao;
import com.fenrimex.android.db.greendao.dao.ProviderDao;
import com.fenrimex.android.db.greendao.dao.ProviderInnerVoDao;
import com.fenrimex.android.db.greendao.dao.ProviderVoDao;
import com.fenrimex.android.db.greendao.dao.PxCategoryVoDao;
import com.fenrimex.android.db.greendao.dao.RTWGlobalVoDao;
import com.fenrimex.android.db.greendao.dao.ResourceDetailDao;
import com.fenrimex.android.db.greendao.dao.ResourceOverViewDao;
import com.fenrimex.android.db.greendao.dao.SearchHistoryDao;
import com.fenrimex.android.db.greendao.dao.SubCategoryDao;
import com.fenrimex.android.db.greendao.dao.TagDataDao;
import com.fenrimex.android.db.greendao.dao.UrgentHelpVoDao;
import com.fenrimex.android.db.greendao.dao.UrgentMedicalVoDao;
import com.fenrimex.android.db.greendao.dao.UserEngagementDetailVoDao;
import com.fenrimex.android.db.greendao.dao.WellBeingCategoryVoDao;
import com.fenrimex.android.db.greendao.dao.WellBeingCommonPlanVoDao;
import com.fenrimex.android.db.greendao.dao.WellBeingDetailVoDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class GreenDaoHelper {
    /**
     * File name handed to the open helper; any other value opens or creates a separate database
     * file and leaves the data stored under this name untouched.
     */
    private static final String DB_NAME = "com.fenrimex.android-7.2.0";
    /**
     * Key passed to getEncryptedWritableDb. An existing encrypted file opens only with the key it
     * was created with, so changing this value cuts the app off from data it has already stored.
     */
    private static final String DB_PASSWORD = "YOUR_DB_PASSWORD";

    /**
     * Null until initialize runs, and getInstance refuses to return it while it is null.
     */
    private static GreenDaoHelper instance;

    /**
     * These three handles are set together by initialize in the order db, daoMaster, daoSession,
     * because each one is built from the one before it.
     */
    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private Database db;

    /**
     * Private, so instances are created only inside this class, by initialize.
     */
    private GreenDaoHelper() {
    }

    /**
     * Each call builds a new helper with its own open handle and session and makes it the shared
     * instance. Code that already holds the previous helper keeps using that helper's session.
     */
    public static void initialize(Context context) {
        // The null argument leaves the cursor factory to the platform default.
        DatabaseOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context,
                DB_NAME, null);
        instance = new GreenDaoHelper();
        // The encrypted open path needs SQLCipher and its native library. Where that library
        // can't be loaded on a Robolectric host, the same helper opens the file through Android's
        // own SQLite instead; on any other host the error is passed on.
        try {
            // Opens the file encrypted with DB_PASSWORD, or creates it on first use.
            instance.db = devOpenHelper.getEncryptedWritableDb(DB_PASSWORD);
        } catch (DaoException | LinkageError e) {
            // Calling equals on the constant means a null fingerprint counts as a non-Robolectric
            // host instead of throwing.
            if (!"robolectric".equals(Build.FINGERPRINT)) {
                // Rethrowing the caught exception keeps its real type. DaoException is unchecked
                // and LinkageError is an Error, so neither needs a throws clause.
                throw e;
            }
            // Unencrypted open that does not use the password, so under Robolectric the tables are
            // read and written in clear form.
            instance.db = devOpenHelper.getWritableDb();
        }
        // db must already be assigned here, since DaoMaster binds to whichever handle the chosen
        // open path produced.
        instance.daoMaster = new DaoMaster(instance.db);
        // One session is created per initialize call, and every accessor below takes its DAO from
        // this same session.
        instance.daoSession = instance.daoMaster.newSession();
    }

    /**
     * Package-private entry point to the accessors. It throws IllegalStateException until
     * initialize has run, and after that returns the helper installed by the most recent
     * initialize call.
     */
    static GreenDaoHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "GreenDaoHelper not initialized. Call GreenDaoHelper.initialize() from you Application class");
        }

        return instance;
    }

    /**
     * Each accessor from here on forwards to the matching getter on daoSession and caches nothing
     * itself, so repeated calls on one helper return whatever that session returns.
     */
    PXPelroToVoDao getPXPelroToVoDao() {
        return daoSession.getPXPelroToVoDao();
    }

    PayRollVoDao getPayRollVoDao() {
        return daoSession.getPayRollVoDao();
    }

    PerkVoDao getPerkVoDao() {
        return daoSession.getPerkVoDao();
    }

    PerksGroupVoDao getPerksGroupVoDao() {
        return daoSession.getPerksGroupVoDao();
    }

    PostVoDao getPostVoDao() {
        return daoSession.getPostVoDao();
    }

    ProviderDao getProviderDao() {
        return daoSession.getProviderDao();
    }

    ProviderInnerVoDao getProviderInnerVoDao() {
        return daoSession.getProviderInnerVoDao();
    }

    ProviderVoDao getProviderVoDao() {
        return daoSession.getProviderVoDao();
    }

    PxCategoryVoDao getPxCategoryVoDao() {
        return daoSession.getPxCategoryVoDao();
    }

    RTWGlobalVoDao getRTWGlobalVoDao() {
        return daoSession.getRTWGlobalVoDao();
    }

    ResourceDetailDao getResourceDetailDao() {
        return daoSession.getResourceDetailDao();
    }

    ResourceOverViewDao getResourceOverViewDao() {
        return daoSession.getResourceOverViewDao();
    }

    DbResponseDao getDbResponseDao() {
        return daoSession.getDbResponseDao();
    }

    SearchHistoryDao getSearchHistoryDao() {
        return daoSession.getSearchHistoryDao();
    }

    SubCategoryDao getSubCategoryDao() {
        return daoSession.getSubCategoryDao();
    }

    TagDataDao getTagDataDao() {
        return daoSession.getTagDataDao();
    }

    UrgentHelpVoDao getUrgentHelpVoDao() {
        return daoSession.getUrgentHelpVoDao();
    }

    UrgentMedicalVoDao getUrgentMedicalVoDao() {
        return daoSession.getUrgentMedicalVoDao();
    }

    UserEngagementDetailVoDao getUserEngagementDetailVoDao() {
        return daoSession.getUserEngagementDetailVoDao();
    }

    WellBeingCommonPlanVoDao getWellBeingCommonPlanVoDao() {
        return daoSession.getWellBeingCommonPlanVoDao();
    }

    WellBeingDetailVoDao getWellBeingDetailVoDao() {
        return daoSession.getWellBeingDetailVoDao();
    }

    WellBeingCategoryVoDao getWellBeingCategoryVoDao() {
        return daoSession.getWellBeingCategoryVoDao();
    }

    AccountVoDao getAccountVoDao() {
        return daoSession.getAccountVoDao();
    }

    AttachmentsDao getAttachmentsDao() {
        return daoSession.getAttachmentsDao();
    }

    BannerDetailVoDao getBannerDetailVoDao() {
        return daoSession.getBannerDetailVoDao();
    }

    BenefitBalanceVoDao getBenefitBalanceVoDao() {
        return daoSession.getBenefitBalanceVoDao();
    }

    CaseCommentsDao getCaseCommentsDao() {
        return daoSession.getCaseCommentsDao();
    }

    CaseDao getCaseDao() {
        return daoSession.getCaseDao();
    }

    CategoryDao getCategoryDao() {
        return daoSession.getCategoryDao();
    }

    ClaimVoDao getClaimVoDao() {
        return daoSession.getClaimVoDao();
    }

    CommuterVoDao getCommuterVoDao() {
        return daoSession.getCommuterVoDao();
    }

    /**
     * Gives the same result as getDbResponseDao under a different method name; both forward to
     * daoSession.getDbResponseDao().
     */
    DbResponseDao dbResponseRecordDao() {
        return daoSession.getDbResponseDao();
    }

    DependentsVoDao getDependentsVoDao() {
        return daoSession.getDependentsVoDao();
    }

    EmotionalSupportVoDao getEmotionalSupportVoDao() {
        return daoSession.getEmotionalSupportVoDao();
    }

    ZenvaRaVoDao getZenvaRaVoDao() {
        return daoSession.getZenvaRaVoDao();
    }

    EngagementVoDao getEngagementVoDao() {
        return daoSession.getEngagementVoDao();
    }

    FaqVODao getFaqVODao() {
        return daoSession.getFaqVODao();
    }

    FinanceCustomPageVoDao getFinanceCustomPageVoDao() {
        return daoSession.getFinanceCustomPageVoDao();
    }

    FindProviderVoDao getFindProviderVoDao() {
        return daoSession.getFindProviderVoDao();
    }

    IdCardContactIdVoDao getIdCardContactIdVoDao() {
        return daoSession.getIdCardContactIdVoDao();
    }

    IdCardVoDao getIdCardVoDao() {
        return daoSession.getIdCardVoDao();
    }

    KnowledgeArticleDao getKnowledgeArticleDao() {
        return daoSession.getKnowledgeArticleDao();
    }

    EvribexVoDao getEvribexVoDao() {
        return daoSession.getEvribexVoDao();
    }

    MyGlobalVoDao getMyGlobalVoDao() {
        return daoSession.getMyGlobalVoDao();
    }

    NotificationVoDao getNotificationVoDao() {
        return daoSession.getNotificationVoDao();
    }

    OEBannerDetailsVoDao getOEBannerDetailsVoDao() {
        return daoSession.getOEBannerDetailsVoDao();
    }

    OEDataResponseVoDao getOEDataResponseVoDao() {
        return daoSession.getOEDataResponseVoDao();
    }
}
