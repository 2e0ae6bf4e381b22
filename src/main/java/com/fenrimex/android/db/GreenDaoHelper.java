package com.fenrimex.android.db;

import android.content.Context;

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

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Process-wide holder for one encrypted greenDAO database. Every accessor below returns a DAO from
 * the single session built in initialize, so all DAOs share one connection and one identity scope.
 */
public class GreenDaoHelper {
    /**
     * File name on disk. Changing this string opens a different, empty database file rather than
     * renaming the existing one, so earlier rows are no longer read.
     */
    private static final String DB_NAME = "com.fenrimex.android-7.2.0";
    /**
     * Key for the encrypted file; a file written under one key cannot be opened with another.
     */
    private static final String DB_PASSWORD = "YOUR_DB_PASSWORD";

    /**
     * Null until initialize runs; getInstance refuses to return it while null.
     */
    private static GreenDaoHelper instance;

    private DaoSession daoSession;
    private DaoMaster daoMaster;
    private Database db;

    private GreenDaoHelper() {
    }

    /**
     * Must run before any DAO accessor, normally once at app start. A second call replaces the
     * helper and session; DAOs already handed out stay tied to the earlier session.
     */
    public static void initialize(Context context) {
        // DevOpenHelper drops and recreates all tables when the schema version rises, so stored
        // rows do not survive a schema upgrade.
        DatabaseOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context,
                DB_NAME, null);
        instance = new GreenDaoHelper();
        // The encrypted open path needs SQLCipher on the classpath; without it this call fails.
        instance.db = devOpenHelper.getEncryptedWritableDb(DB_PASSWORD);
        instance.daoMaster = new DaoMaster(instance.db);
        // One session for the whole process: entities loaded by key are cached here, so repeated
        // loads of one key return the same object.
        instance.daoSession = instance.daoMaster.newSession();
    }

    /**
     * Package-private, so only classes in this package reach the DAOs. Throws
     * IllegalStateException rather than returning null when initialize has not run.
     */
    static GreenDaoHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException(
                    "GreenDaoHelper not initialized. Call GreenDaoHelper.initialize() from you Application class");
        }

        return instance;
    }

    PXPelroToVoDao pxPelroToVoDao() {
        return daoSession.getPXPelroToVoDao();
    }

    PayRollVoDao payRollVoDao() {
        return daoSession.getPayRollVoDao();
    }

    PerkVoDao perkVoDao() {
        return daoSession.getPerkVoDao();
    }

    PerksGroupVoDao perksGroupVoDao() {
        return daoSession.getPerksGroupVoDao();
    }

    PostVoDao postVoDao() {
        return daoSession.getPostVoDao();
    }

    ProviderDao providerDao() {
        return daoSession.getProviderDao();
    }

    ProviderInnerVoDao providerInnerVoDao() {
        return daoSession.getProviderInnerVoDao();
    }

    ProviderVoDao providerVoDao() {
        return daoSession.getProviderVoDao();
    }

    PxCategoryVoDao pxCategoryVoDao() {
        return daoSession.getPxCategoryVoDao();
    }

    RTWGlobalVoDao rtwGlobalVoDao() {
        return daoSession.getRTWGlobalVoDao();
    }

    ResourceDetailDao resourceDetailDao() {
        return daoSession.getResourceDetailDao();
    }

    ResourceOverViewDao resourceOverViewDao() {
        return daoSession.getResourceOverViewDao();
    }

    DbResponseDao dbResponseDao() {
        return daoSession.getDbResponseDao();
    }

    SearchHistoryDao searchHistoryDao() {
        return daoSession.getSearchHistoryDao();
    }

    SubCategoryDao subCategoryDao() {
        return daoSession.getSubCategoryDao();
    }

    TagDataDao tagDataDao() {
        return daoSession.getTagDataDao();
    }

    UrgentHelpVoDao urgentHelpVoDao() {
        return daoSession.getUrgentHelpVoDao();
    }

    UrgentMedicalVoDao urgentMedicalVoDao() {
        return daoSession.getUrgentMedicalVoDao();
    }

    UserEngagementDetailVoDao userEngagementDetailVoDao() {
        return daoSession.getUserEngagementDetailVoDao();
    }

    WellBeingCommonPlanVoDao wellBeingCommonPlanVoDao() {
        return daoSession.getWellBeingCommonPlanVoDao();
    }

    WellBeingDetailVoDao wellBeingDetailVoDao() {
        return daoSession.getWellBeingDetailVoDao();
    }

    WellBeingCategoryVoDao wellBeingCategoryVoDao() {
        return daoSession.getWellBeingCategoryVoDao();
    }

    AccountVoDao accountVoDao() {
        return daoSession.getAccountVoDao();
    }

    AttachmentsDao attachmentsDao() {
        return daoSession.getAttachmentsDao();
    }

    BannerDetailVoDao bannerDetailVoDao() {
        return daoSession.getBannerDetailVoDao();
    }

    BenefitBalanceVoDao benefitBalanceVoDao() {
        return daoSession.getBenefitBalanceVoDao();
    }

    CaseCommentsDao caseCommentsDao() {
        return daoSession.getCaseCommentsDao();
    }

    CaseDao caseDao() {
        return daoSession.getCaseDao();
    }

    CategoryDao categoryDao() {
        return daoSession.getCategoryDao();
    }

    ClaimVoDao claimVoDao() {
        return daoSession.getClaimVoDao();
    }

    CommuterVoDao commuterVoDao() {
        return daoSession.getCommuterVoDao();
    }

    /**
     * Returns the same DbResponseDao as dbResponseDao; both names reach one table.
     */
    DbResponseDao dbResponseRecordDao() {
        return daoSession.getDbResponseDao();
    }

    DependentsVoDao dependentsVoDao() {
        return daoSession.getDependentsVoDao();
    }

    EmotionalSupportVoDao emotionalSupportVoDao() {
        return daoSession.getEmotionalSupportVoDao();
    }

    ZenvaRaVoDao zenvaRaVoDao() {
        return daoSession.getZenvaRaVoDao();
    }

    EngagementVoDao engagementVoDao() {
        return daoSession.getEngagementVoDao();
    }

    FaqVODao faqVoDao() {
        return daoSession.getFaqVODao();
    }

    FinanceCustomPageVoDao financeCustomPageVoDao() {
        return daoSession.getFinanceCustomPageVoDao();
    }

    FindProviderVoDao findProviderVoDao() {
        return daoSession.getFindProviderVoDao();
    }

    IdCardContactIdVoDao idCardContactIdVoDao() {
        return daoSession.getIdCardContactIdVoDao();
    }

    IdCardVoDao idCardVoDao() {
        return daoSession.getIdCardVoDao();
    }

    KnowledgeArticleDao knowledgeArticleDao() {
        return daoSession.getKnowledgeArticleDao();
    }

    EvribexVoDao evribexVoDao() {
        return daoSession.getEvribexVoDao();
    }

    MyGlobalVoDao myGlobalVoDao() {
        return daoSession.getMyGlobalVoDao();
    }

    NotificationVoDao notificationVoDao() {
        return daoSession.getNotificationVoDao();
    }

    OEBannerDetailsVoDao oeBannerDetailsVoDao() {
        return daoSession.getOEBannerDetailsVoDao();
    }

    OEDataResponseVoDao oeDataResponseVoDao() {
        return daoSession.getOEDataResponseVoDao();
    }
}
