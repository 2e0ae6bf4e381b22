/*
 * Builds one greenDAO session over a single Database. The constructor takes a shared map of
 * per-DAO configurations and copies each entry. It gives each copy an identity scope of the
 * requested type, creates one DAO per entity type from that copy, and registers that DAO under its
 * entity class. Every DAO receives this session, and the superclass keeps the same Database, so
 * all DAOs work through one connection and can be grouped in the session's inherited transactions.
 * Callers reach a DAO through its getter, or use the inherited generic methods, which find the DAO
 * by the entity's class. clear() empties every identity scope at once and leaves stored rows
 * untouched.
 */
package com.fenrimex.android.db.greendao.dao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.internal.DaoConfig;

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

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;

/**
 * Every field is final and assigned only in the constructor, so each getter returns the same DAO
 * for as long as this session lives. A second session built from the same map gets its own
 * configs, scopes and DAOs, and shares none of the cached entities held here.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the DAO configurations: each holds the table metadata taken from the
     * shared map plus this session's identity scope. clear() reaches the scopes only through these
     * references, so any new entity type needs its config kept in a field here as well as its DAO.
     */
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig subCategoryDaoConfig;
    private final DaoConfig tagDataDaoConfig;
    private final DaoConfig providerVoDaoConfig;
    private final DaoConfig providerInnerVoDaoConfig;
    private final DaoConfig dbResponseDaoConfig;
    private final DaoConfig pXPelroToVoDaoConfig;
    private final DaoConfig urgentHelpVoDaoConfig;
    private final DaoConfig emotionalSupportVoDaoConfig;
    private final DaoConfig urgentMedicalVoDaoConfig;
    private final DaoConfig myGlobalVoDaoConfig;
    private final DaoConfig dependentsVoDaoConfig;
    private final DaoConfig notificationVoDaoConfig;
    private final DaoConfig postVoDaoConfig;
    private final DaoConfig idCardVoDaoConfig;
    private final DaoConfig idCardContactIdVoDaoConfig;
    private final DaoConfig perksGroupVoDaoConfig;
    private final DaoConfig perkVoDaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig payRollVoDaoConfig;
    private final DaoConfig claimVoDaoConfig;
    private final DaoConfig accountVoDaoConfig;
    private final DaoConfig zenvaRaVoDaoConfig;
    private final DaoConfig faqVODaoConfig;
    private final DaoConfig benefitBalanceVoDaoConfig;
    private final DaoConfig commuterVoDaoConfig;
    private final DaoConfig bannerDetailVoDaoConfig;
    private final DaoConfig engagementVoDaoConfig;
    private final DaoConfig userEngagementDetailVoDaoConfig;
    private final DaoConfig providerDaoConfig;
    private final DaoConfig findProviderVoDaoConfig;
    private final DaoConfig oEBannerDetailsVoDaoConfig;
    private final DaoConfig oEDataResponseVoDaoConfig;
    private final DaoConfig rTWGlobalVoDaoConfig;
    private final DaoConfig evribexVoDaoConfig;
    private final DaoConfig wellBeingCommonPlanVoDaoConfig;
    private final DaoConfig wellBeingDetailVoDaoConfig;
    private final DaoConfig wellBeingCategoryVoDaoConfig;
    private final DaoConfig pxCategoryVoDaoConfig;
    private final DaoConfig financeCustomPageVoDaoConfig;
    private final DaoConfig resourceOverViewDaoConfig;
    private final DaoConfig resourceDetailDaoConfig;
    private final DaoConfig caseDaoConfig;
    private final DaoConfig caseCommentsDaoConfig;
    private final DaoConfig attachmentsDaoConfig;
    private final DaoConfig knowledgeArticleDaoConfig;

    /**
     * One DAO per entity type, each built on the matching config above. A DAO takes its identity
     * scope from that config at construction time, so the config must be cloned and given its
     * scope before the DAO is created, as the constructor does.
     */
    private final CategoryDao categoryDao;
    private final SubCategoryDao subCategoryDao;
    private final TagDataDao tagDataDao;
    private final ProviderVoDao providerVoDao;
    private final ProviderInnerVoDao providerInnerVoDao;
    private final DbResponseDao dbResponseDao;
    private final PXPelroToVoDao pXPelroToVoDao;
    private final UrgentHelpVoDao urgentHelpVoDao;
    private final EmotionalSupportVoDao emotionalSupportVoDao;
    private final UrgentMedicalVoDao urgentMedicalVoDao;
    private final MyGlobalVoDao myGlobalVoDao;
    private final DependentsVoDao dependentsVoDao;
    private final NotificationVoDao notificationVoDao;
    private final PostVoDao postVoDao;
    private final IdCardVoDao idCardVoDao;
    private final IdCardContactIdVoDao idCardContactIdVoDao;
    private final PerksGroupVoDao perksGroupVoDao;
    private final PerkVoDao perkVoDao;
    private final SearchHistoryDao searchHistoryDao;
    private final PayRollVoDao payRollVoDao;
    private final ClaimVoDao claimVoDao;
    private final AccountVoDao accountVoDao;
    private final ZenvaRaVoDao zenvaRaVoDao;
    private final FaqVODao faqVODao;
    private final BenefitBalanceVoDao benefitBalanceVoDao;
    private final CommuterVoDao commuterVoDao;
    private final BannerDetailVoDao bannerDetailVoDao;
    private final EngagementVoDao engagementVoDao;
    private final UserEngagementDetailVoDao userEngagementDetailVoDao;
    private final ProviderDao providerDao;
    private final FindProviderVoDao findProviderVoDao;
    private final OEBannerDetailsVoDao oEBannerDetailsVoDao;
    private final OEDataResponseVoDao oEDataResponseVoDao;
    private final RTWGlobalVoDao rTWGlobalVoDao;
    private final EvribexVoDao evribexVoDao;
    private final WellBeingCommonPlanVoDao wellBeingCommonPlanVoDao;
    private final WellBeingDetailVoDao wellBeingDetailVoDao;
    private final WellBeingCategoryVoDao wellBeingCategoryVoDao;
    private final PxCategoryVoDao pxCategoryVoDao;
    private final FinanceCustomPageVoDao financeCustomPageVoDao;
    private final ResourceOverViewDao resourceOverViewDao;
    private final ResourceDetailDao resourceDetailDao;
    private final CaseDao caseDao;
    private final CaseCommentsDao caseCommentsDao;
    private final AttachmentsDao attachmentsDao;
    private final KnowledgeArticleDao knowledgeArticleDao;

    /**
     * daoConfigMap must hold an entry for every DAO class looked up below. Map.get returns null
     * for a missing key, the following clone() call then throws NullPointerException, and the
     * session is never built. The type argument sets caching for every entity in this session
     * alike; with IdentityScopeType.None no scope is created, and each query builds fresh objects.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to AbstractDaoSession, which keeps it for getDatabase() and for the
        // inherited transaction helpers such as runInTx and callInTx. Those helpers therefore span
        // writes made through any DAO of this session.
        super(db);

        // clone() copies the template from the shared map, so the identity scope set up on the
        // next line belongs to this session alone. If a scope were written into the map's own
        // entry, two sessions built from that map would hand out the same cached objects.
        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        // initIdentityScope chooses the cache from type and from whether the entity's key is
        // numeric: a long-keyed scope, an object-keyed scope, or none for IdentityScopeType.None.
        // It must run before the DAO below is constructed, because the DAO reads the scope out of
        // the config at that moment and would otherwise never cache.
        categoryDaoConfig.initIdentityScope(type);

        subCategoryDaoConfig = daoConfigMap.get(SubCategoryDao.class).clone();
        subCategoryDaoConfig.initIdentityScope(type);

        tagDataDaoConfig = daoConfigMap.get(TagDataDao.class).clone();
        tagDataDaoConfig.initIdentityScope(type);

        providerVoDaoConfig = daoConfigMap.get(ProviderVoDao.class).clone();
        providerVoDaoConfig.initIdentityScope(type);

        providerInnerVoDaoConfig = daoConfigMap.get(ProviderInnerVoDao.class).clone();
        providerInnerVoDaoConfig.initIdentityScope(type);

        dbResponseDaoConfig = daoConfigMap.get(DbResponseDao.class).clone();
        dbResponseDaoConfig.initIdentityScope(type);

        pXPelroToVoDaoConfig = daoConfigMap.get(PXPelroToVoDao.class).clone();
        pXPelroToVoDaoConfig.initIdentityScope(type);

        urgentHelpVoDaoConfig = daoConfigMap.get(UrgentHelpVoDao.class).clone();
        urgentHelpVoDaoConfig.initIdentityScope(type);

        emotionalSupportVoDaoConfig = daoConfigMap.get(EmotionalSupportVoDao.class).clone();
        emotionalSupportVoDaoConfig.initIdentityScope(type);

        urgentMedicalVoDaoConfig = daoConfigMap.get(UrgentMedicalVoDao.class).clone();
        urgentMedicalVoDaoConfig.initIdentityScope(type);

        myGlobalVoDaoConfig = daoConfigMap.get(MyGlobalVoDao.class).clone();
        myGlobalVoDaoConfig.initIdentityScope(type);

        dependentsVoDaoConfig = daoConfigMap.get(DependentsVoDao.class).clone();
        dependentsVoDaoConfig.initIdentityScope(type);

        notificationVoDaoConfig = daoConfigMap.get(NotificationVoDao.class).clone();
        notificationVoDaoConfig.initIdentityScope(type);

        postVoDaoConfig = daoConfigMap.get(PostVoDao.class).clone();
        postVoDaoConfig.initIdentityScope(type);

        idCardVoDaoConfig = daoConfigMap.get(IdCardVoDao.class).clone();
        idCardVoDaoConfig.initIdentityScope(type);

        idCardContactIdVoDaoConfig = daoConfigMap.get(IdCardContactIdVoDao.class).clone();
        idCardContactIdVoDaoConfig.initIdentityScope(type);

        perksGroupVoDaoConfig = daoConfigMap.get(PerksGroupVoDao.class).clone();
        perksGroupVoDaoConfig.initIdentityScope(type);

        perkVoDaoConfig = daoConfigMap.get(PerkVoDao.class).clone();
        perkVoDaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        payRollVoDaoConfig = daoConfigMap.get(PayRollVoDao.class).clone();
        payRollVoDaoConfig.initIdentityScope(type);

        claimVoDaoConfig = daoConfigMap.get(ClaimVoDao.class).clone();
        claimVoDaoConfig.initIdentityScope(type);

        accountVoDaoConfig = daoConfigMap.get(AccountVoDao.class).clone();
        accountVoDaoConfig.initIdentityScope(type);

        zenvaRaVoDaoConfig = daoConfigMap.get(ZenvaRaVoDao.class).clone();
        zenvaRaVoDaoConfig.initIdentityScope(type);

        faqVODaoConfig = daoConfigMap.get(FaqVODao.class).clone();
        faqVODaoConfig.initIdentityScope(type);

        benefitBalanceVoDaoConfig = daoConfigMap.get(BenefitBalanceVoDao.class).clone();
        benefitBalanceVoDaoConfig.initIdentityScope(type);

        commuterVoDaoConfig = daoConfigMap.get(CommuterVoDao.class).clone();
        commuterVoDaoConfig.initIdentityScope(type);

        bannerDetailVoDaoConfig = daoConfigMap.get(BannerDetailVoDao.class).clone();
        bannerDetailVoDaoConfig.initIdentityScope(type);

        engagementVoDaoConfig = daoConfigMap.get(EngagementVoDao.class).clone();
        engagementVoDaoConfig.initIdentityScope(type);

        userEngagementDetailVoDaoConfig = daoConfigMap.get(UserEngagementDetailVoDao.class).clone();
        userEngagementDetailVoDaoConfig.initIdentityScope(type);

        // Provider, ProviderVo, ProviderInnerVo and FindProviderVo each get a separate config and
        // therefore a separate scope. An object cached for one of these types is never returned by
        // another type's DAO, even when their keys are equal.
        providerDaoConfig = daoConfigMap.get(ProviderDao.class).clone();
        providerDaoConfig.initIdentityScope(type);

        findProviderVoDaoConfig = daoConfigMap.get(FindProviderVoDao.class).clone();
        findProviderVoDaoConfig.initIdentityScope(type);

        // OEBannerDetailsVo is kept apart from BannerDetailVo in the same way: separate config,
        // separate scope, separate DAO.
        oEBannerDetailsVoDaoConfig = daoConfigMap.get(OEBannerDetailsVoDao.class).clone();
        oEBannerDetailsVoDaoConfig.initIdentityScope(type);

        oEDataResponseVoDaoConfig = daoConfigMap.get(OEDataResponseVoDao.class).clone();
        oEDataResponseVoDaoConfig.initIdentityScope(type);

        rTWGlobalVoDaoConfig = daoConfigMap.get(RTWGlobalVoDao.class).clone();
        rTWGlobalVoDaoConfig.initIdentityScope(type);

        evribexVoDaoConfig = daoConfigMap.get(EvribexVoDao.class).clone();
        evribexVoDaoConfig.initIdentityScope(type);

        wellBeingCommonPlanVoDaoConfig = daoConfigMap.get(WellBeingCommonPlanVoDao.class).clone();
        wellBeingCommonPlanVoDaoConfig.initIdentityScope(type);

        // The three WellBeing types are configured independently, so loading a WellBeingCategoryVo
        // does not place any WellBeingDetailVo or WellBeingCommonPlanVo objects in the cache.
        wellBeingDetailVoDaoConfig = daoConfigMap.get(WellBeingDetailVoDao.class).clone();
        wellBeingDetailVoDaoConfig.initIdentityScope(type);

        wellBeingCategoryVoDaoConfig = daoConfigMap.get(WellBeingCategoryVoDao.class).clone();
        wellBeingCategoryVoDaoConfig.initIdentityScope(type);

        pxCategoryVoDaoConfig = daoConfigMap.get(PxCategoryVoDao.class).clone();
        pxCategoryVoDaoConfig.initIdentityScope(type);

        financeCustomPageVoDaoConfig = daoConfigMap.get(FinanceCustomPageVoDao.class).clone();
        financeCustomPageVoDaoConfig.initIdentityScope(type);

        resourceOverViewDaoConfig = daoConfigMap.get(ResourceOverViewDao.class).clone();
        resourceOverViewDaoConfig.initIdentityScope(type);

        resourceDetailDaoConfig = daoConfigMap.get(ResourceDetailDao.class).clone();
        resourceDetailDaoConfig.initIdentityScope(type);

        caseDaoConfig = daoConfigMap.get(CaseDao.class).clone();
        caseDaoConfig.initIdentityScope(type);

        caseCommentsDaoConfig = daoConfigMap.get(CaseCommentsDao.class).clone();
        caseCommentsDaoConfig.initIdentityScope(type);

        attachmentsDaoConfig = daoConfigMap.get(AttachmentsDao.class).clone();
        attachmentsDaoConfig.initIdentityScope(type);

        // Last config in the chain. Adding an entity type needs the same clone and
        // initIdentityScope pair here, plus a DAO line, a registerDao line, a clearIdentityScope
        // line in clear() and a getter. Without the clear() line, that type's cached objects would
        // survive clear().
        knowledgeArticleDaoConfig = daoConfigMap.get(KnowledgeArticleDao.class).clone();
        knowledgeArticleDaoConfig.initIdentityScope(type);

        // Each DAO receives this session while the session is still under construction. A DAO
        // constructor that called back into the getters here would see null for every DAO that is
        // created later in this list, since Java leaves unassigned reference fields null.
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        subCategoryDao = new SubCategoryDao(subCategoryDaoConfig, this);
        tagDataDao = new TagDataDao(tagDataDaoConfig, this);
        providerVoDao = new ProviderVoDao(providerVoDaoConfig, this);
        providerInnerVoDao = new ProviderInnerVoDao(providerInnerVoDaoConfig, this);
        dbResponseDao = new DbResponseDao(dbResponseDaoConfig, this);
        pXPelroToVoDao = new PXPelroToVoDao(pXPelroToVoDaoConfig, this);
        urgentHelpVoDao = new UrgentHelpVoDao(urgentHelpVoDaoConfig, this);
        emotionalSupportVoDao = new EmotionalSupportVoDao(emotionalSupportVoDaoConfig, this);
        urgentMedicalVoDao = new UrgentMedicalVoDao(urgentMedicalVoDaoConfig, this);
        myGlobalVoDao = new MyGlobalVoDao(myGlobalVoDaoConfig, this);
        dependentsVoDao = new DependentsVoDao(dependentsVoDaoConfig, this);
        notificationVoDao = new NotificationVoDao(notificationVoDaoConfig, this);
        postVoDao = new PostVoDao(postVoDaoConfig, this);
        idCardVoDao = new IdCardVoDao(idCardVoDaoConfig, this);
        idCardContactIdVoDao = new IdCardContactIdVoDao(idCardContactIdVoDaoConfig, this);
        perksGroupVoDao = new PerksGroupVoDao(perksGroupVoDaoConfig, this);
        perkVoDao = new PerkVoDao(perkVoDaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        payRollVoDao = new PayRollVoDao(payRollVoDaoConfig, this);
        claimVoDao = new ClaimVoDao(claimVoDaoConfig, this);
        accountVoDao = new AccountVoDao(accountVoDaoConfig, this);
        // Built from its own config like the rest; the spacing differs from neighbouring lines,
        // but the call has the same form.
        zenvaRaVoDao = new ZenvaRaVoDao(zenvaRaVoDaoConfig,this);
        faqVODao = new FaqVODao(faqVODaoConfig, this);
        benefitBalanceVoDao = new BenefitBalanceVoDao(benefitBalanceVoDaoConfig, this);
        commuterVoDao=new CommuterVoDao(commuterVoDaoConfig,this);
        bannerDetailVoDao = new BannerDetailVoDao(bannerDetailVoDaoConfig, this);
        engagementVoDao=new EngagementVoDao(engagementVoDaoConfig,this);
        userEngagementDetailVoDao=new UserEngagementDetailVoDao(userEngagementDetailVoDaoConfig,this);

        // These DAOs use the configs cloned above, each of which already holds its scope by this
        // point, so the creation order within this block does not matter.
        providerDao=new ProviderDao(providerDaoConfig,this);
        findProviderVoDao=new FindProviderVoDao(findProviderVoDaoConfig,this);
        oEBannerDetailsVoDao=new OEBannerDetailsVoDao(oEBannerDetailsVoDaoConfig,this);
        oEDataResponseVoDao=new OEDataResponseVoDao(oEDataResponseVoDaoConfig,this);
        rTWGlobalVoDao=new RTWGlobalVoDao(rTWGlobalVoDaoConfig,this);
        evribexVoDao = new EvribexVoDao(evribexVoDaoConfig, this);
        wellBeingCommonPlanVoDao = new WellBeingCommonPlanVoDao(wellBeingCommonPlanVoDaoConfig, this);
        wellBeingDetailVoDao = new WellBeingDetailVoDao(wellBeingDetailVoDaoConfig, this);
        wellBeingCategoryVoDao = new WellBeingCategoryVoDao(wellBeingCategoryVoDaoConfig, this);
        pxCategoryVoDao = new PxCategoryVoDao(pxCategoryVoDaoConfig, this);
        financeCustomPageVoDao = new FinanceCustomPageVoDao(financeCustomPageVoDaoConfig, this);
        resourceOverViewDao = new ResourceOverViewDao(resourceOverViewDaoConfig, this);
        resourceDetailDao = new ResourceDetailDao(resourceDetailDaoConfig, this);
        caseDao = new CaseDao(caseDaoConfig, this);
        caseCommentsDao = new CaseCommentsDao(caseCommentsDaoConfig, this);
        attachmentsDao = new AttachmentsDao(attachmentsDaoConfig, this);
        knowledgeArticleDao = new KnowledgeArticleDao(knowledgeArticleDaoConfig, this);

        // registerDao records the entity class against its DAO in the session's map. Inherited
        // generic calls such as insert(entity), update, delete and load(Class, key) look up the
        // DAO by the entity's runtime class. For a class missing from this list they throw a
        // DaoException, while that type's own getter still works.
        registerDao(Category.class, categoryDao);
        registerDao(SubCategory.class, subCategoryDao);
        registerDao(TagData.class, tagDataDao);
        registerDao(ProviderVo.class, providerVoDao);
        registerDao(ProviderInnerVo.class, providerInnerVoDao);
        registerDao(DbResponse.class, dbResponseDao);
        registerDao(PXPelroToVo.class, pXPelroToVoDao);
        registerDao(UrgentHelpVo.class, urgentHelpVoDao);
        registerDao(EmotionalSupportVo.class, emotionalSupportVoDao);
        registerDao(UrgentMedicalVo.class, urgentMedicalVoDao);
        registerDao(MyGlobalVo.class, myGlobalVoDao);
        registerDao(DependentsVo.class, dependentsVoDao);
        registerDao(NotificationVo.class, notificationVoDao);
        registerDao(PostVo.class, postVoDao);
        registerDao(IdCardVo.class, idCardVoDao);
        registerDao(IdCardContactIdVo.class, idCardContactIdVoDao);
        registerDao(PerksGroupVo.class, perksGroupVoDao);
        registerDao(PerkVo.class, perkVoDao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(PayRollVo.class, payRollVoDao);
        registerDao(ClaimVo.class, claimVoDao);
        registerDao(AccountVo.class, accountVoDao);
        registerDao(ZenvaRaVo.class, zenvaRaVoDao);
        registerDao(FaqVO.class, faqVODao);
        registerDao(BenefitBalanceVo.class, benefitBalanceVoDao);
        registerDao(CommuterVo.class,commuterVoDao);
        registerDao(BannerDetailVo.class, bannerDetailVoDao);
        registerDao(EngagementVo.class,engagementVoDao);
        registerDao(UserEngagementDetailVo.class,userEngagementDetailVoDao);
        // Provider and ProviderVo are distinct classes and distinct keys in the map. The generic
        // session methods therefore never route an object of one type to the other type's DAO.
        registerDao(Provider.class,providerDao);
        registerDao(FindProviderVo.class,findProviderVoDao);
        registerDao(OEBannerDetailsVo.class,oEBannerDetailsVoDao);
        registerDao(OEDataResponseVo.class,oEDataResponseVoDao);
        registerDao(RTWGlobalVo.class,rTWGlobalVoDao);
        registerDao(EvribexVo.class, evribexVoDao);
        registerDao(WellBeingCommonPlanVo.class, wellBeingCommonPlanVoDao);
        registerDao(WellBeingDetailVo.class, wellBeingDetailVoDao);
        registerDao(WellBeingCategoryVo.class, wellBeingCategoryVoDao);
        registerDao(PxCategoryVo.class, pxCategoryVoDao);
        registerDao(FinanceCustomPageVo.class, financeCustomPageVoDao);
        registerDao(ResourceOverView.class, resourceOverViewDao);
        registerDao(ResourceDetail.class, resourceDetailDao);
        // Case, CaseComments and Attachments are registered separately, so a generic insert of a
        // CaseComments object goes to caseCommentsDao and never to caseDao.
        registerDao(Case.class, caseDao);
        registerDao(CaseComments.class, caseCommentsDao);
        registerDao(Attachments.class, attachmentsDao);
        // The registration map keeps one DAO per class, and a second registerDao for the same
        // class would replace the first. Each entity class appears once in this list, so every
        // mapping points at the DAO created above.
        registerDao(KnowledgeArticle.class, knowledgeArticleDao);
    }

    /**
     * Empties each identity scope, dropping the entities cached by this session; rows in the
     * database stay as they are. For example, with a Session scope, loading the same Category key
     * twice returns one object. After clear(), the next load of that key builds a new object from
     * the stored row, and edits made to the old object but never saved do not appear in it.
     * Objects that callers already hold remain usable. With IdentityScopeType.None no config has a
     * scope, and each call here does nothing.
     */
    public void clear() {
        // The order of these calls does not matter, because each clears only the scope held by its
        // own config.
        categoryDaoConfig.clearIdentityScope();
        subCategoryDaoConfig.clearIdentityScope();
        tagDataDaoConfig.clearIdentityScope();
        providerVoDaoConfig.clearIdentityScope();
        providerInnerVoDaoConfig.clearIdentityScope();
        dbResponseDaoConfig.clearIdentityScope();
        pXPelroToVoDaoConfig.clearIdentityScope();
        urgentHelpVoDaoConfig.clearIdentityScope();
        emotionalSupportVoDaoConfig.clearIdentityScope();
        urgentMedicalVoDaoConfig.clearIdentityScope();
        myGlobalVoDaoConfig.clearIdentityScope();
        dependentsVoDaoConfig.clearIdentityScope();
        notificationVoDaoConfig.clearIdentityScope();
        postVoDaoConfig.clearIdentityScope();
        idCardVoDaoConfig.clearIdentityScope();
        idCardContactIdVoDaoConfig.clearIdentityScope();
        perksGroupVoDaoConfig.clearIdentityScope();
        perkVoDaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        payRollVoDaoConfig.clearIdentityScope();
        claimVoDaoConfig.clearIdentityScope();
        accountVoDaoConfig.clearIdentityScope();
        zenvaRaVoDaoConfig.clearIdentityScope();
        faqVODaoConfig.clearIdentityScope();
        benefitBalanceVoDaoConfig.clearIdentityScope();
        commuterVoDaoConfig.clearIdentityScope();
        bannerDetailVoDaoConfig.clearIdentityScope();
        engagementVoDaoConfig.clearIdentityScope();
        userEngagementDetailVoDaoConfig.clearIdentityScope();
        providerDaoConfig.clearIdentityScope();
        findProviderVoDaoConfig.clearIdentityScope();
        oEBannerDetailsVoDaoConfig.clearIdentityScope();
        oEDataResponseVoDaoConfig.clearIdentityScope();
        rTWGlobalVoDaoConfig.clearIdentityScope();
        evribexVoDaoConfig.clearIdentityScope();
        wellBeingCommonPlanVoDaoConfig.clearIdentityScope();
        wellBeingDetailVoDaoConfig.clearIdentityScope();
        wellBeingCategoryVoDaoConfig.clearIdentityScope();
        pxCategoryVoDaoConfig.clearIdentityScope();
        financeCustomPageVoDaoConfig.clearIdentityScope();
        resourceOverViewDaoConfig.clearIdentityScope();
        resourceDetailDaoConfig.clearIdentityScope();
        caseDaoConfig.clearIdentityScope();
        caseCommentsDaoConfig.clearIdentityScope();
        attachmentsDaoConfig.clearIdentityScope();
        // Last call. Nothing else in the session is reset, so the DAOs, their prepared statements
        // and the registration map all stay usable after clear() returns.
        knowledgeArticleDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO built in the constructor. The field is final, so every call yields the same
     * instance, and its identity scope is the one clear() empties.
     */
    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public SubCategoryDao getSubCategoryDao() {
        return subCategoryDao;
    }

    public TagDataDao getTagDataDao() {
        return tagDataDao;
    }

    /**
     * Separate from getProviderDao, getProviderInnerVoDao and getFindProviderVoDao: each returns a
     * DAO with its own scope, so mixing them never shares cached objects.
     */
    public ProviderVoDao getProviderVoDao() {
        return providerVoDao;
    }

    public ProviderInnerVoDao getProviderInnerVoDao() {
        return providerInnerVoDao;
    }

    public DbResponseDao getDbResponseDao() {
        return dbResponseDao;
    }

    /**
     * The getter name keeps the capitalisation of the class PXPelroToVo, while the field starts
     * with a lower-case p; callers must use this exact spelling.
     */
    public PXPelroToVoDao getPXPelroToVoDao() {
        return pXPelroToVoDao;
    }

    public UrgentHelpVoDao getUrgentHelpVoDao() {
        return urgentHelpVoDao;
    }

    public EmotionalSupportVoDao getEmotionalSupportVoDao() {
        return emotionalSupportVoDao;
    }

    public UrgentMedicalVoDao getUrgentMedicalVoDao() {
        return urgentMedicalVoDao;
    }

    public MyGlobalVoDao getMyGlobalVoDao() {
        return myGlobalVoDao;
    }

    public DependentsVoDao getDependentsVoDao() {
        return dependentsVoDao;
    }

    /**
     * Same instance on every call. Inserting or deleting through it goes to the same Database as
     * every other DAO of this session, so runInTx can group these writes with writes made through
     * other getters.
     */
    public NotificationVoDao getNotificationVoDao() {
        return notificationVoDao;
    }

    public PostVoDao getPostVoDao() {
        return postVoDao;
    }

    public IdCardVoDao getIdCardVoDao() {
        return idCardVoDao;
    }

    public IdCardContactIdVoDao getIdCardContactIdVoDao() {
        return idCardContactIdVoDao;
    }

    public PerksGroupVoDao getPerksGroupVoDao() {
        return perksGroupVoDao;
    }

    public PerkVoDao getPerkVoDao() {
        return perkVoDao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    /**
     * Never returns null: the constructor assigns a newly created DAO to every field or throws
     * before the session exists.
     */
    public PayRollVoDao getPayRollVoDao() {
        return payRollVoDao;
    }

    public ClaimVoDao getClaimVoDao() {
        return claimVoDao;
    }

    public AccountVoDao getAccountVoDao() {
        return accountVoDao;
    }

    /**
     * Returns the DAO for ZenvaRaVo, created eagerly like all the others. No lazy creation
     * happens, so repeated calls cost only a field read.
     */
    public ZenvaRaVoDao getZenvaRaVoDao() {
        return zenvaRaVoDao;
    }

    public FaqVODao getFaqVODao() {
        return faqVODao;
    }

    public BenefitBalanceVoDao getBenefitBalanceVoDao() {
        return benefitBalanceVoDao;
    }

    /**
     * The DAO returned here is the same one registered for CommuterVo, so generic session calls on
     * a CommuterVo and direct calls on this DAO share one cache.
     */
    public CommuterVoDao getCommuterVoDao() {
        return commuterVoDao;
    }

    public BannerDetailVoDao getBannerDetailVoDao() {
        return bannerDetailVoDao;
    }

    public EngagementVoDao getEngagementVoDao() {
        return engagementVoDao;
    }

    public UserEngagementDetailVoDao getUserEngagementDetailVoDao() {
        return userEngagementDetailVoDao;
    }

    /**
     * Entities loaded through this DAO are cached only under Provider. A ProviderVo with the same
     * key is a separate object held by a separate scope.
     */
    public ProviderDao getProviderDao() {
        return providerDao;
    }
    public FindProviderVoDao getFindProviderVoDao() {
        return findProviderVoDao;
    }
    /**
     * Distinct from getBannerDetailVoDao; the two DAOs keep separate caches, and clearing is done
     * only through clear(), which empties both.
     */
    public OEBannerDetailsVoDao getOEBannerDetailsVoDao() {
        return oEBannerDetailsVoDao;
    }
    public OEDataResponseVoDao getOEDataResponseVoDao() {
        return oEDataResponseVoDao;
    }
    public RTWGlobalVoDao getRTWGlobalVoDao() {
        return rTWGlobalVoDao;
    }

    /**
     * Returns the DAO registered for EvribexVo, so calling it directly and calling the session's
     * generic methods with an EvribexVo reach the same object.
     */
    public EvribexVoDao getEvribexVoDao() {
        return evribexVoDao;
    }

    public WellBeingCommonPlanVoDao getWellBeingCommonPlanVoDao() {
        return wellBeingCommonPlanVoDao;
    }

    /**
     * One of three separate WellBeing DAOs; each getter returns its own instance with its own
     * identity scope.
     */
    public WellBeingDetailVoDao getWellBeingDetailVoDao() {
        return wellBeingDetailVoDao;
    }
    public WellBeingCategoryVoDao getWellBeingCategoryVoDao() {
        return wellBeingCategoryVoDao;
    }
    public PxCategoryVoDao getPxCategoryVoDao() {
        return pxCategoryVoDao;
    }
    public FinanceCustomPageVoDao getFinanceCustomPageVoDao() {
        return financeCustomPageVoDao;
    }

    /**
     * Written on one line, but it behaves like the other getters and returns the final field
     * assigned in the constructor.
     */
    public ResourceOverViewDao getResourceOverViewDao() { return resourceOverViewDao; }

    public ResourceDetailDao getResourceDetailDao() { return resourceDetailDao; }

    /**
     * Case, CaseComments and Attachments each have their own DAO. Since all three share this
     * session's Database, a write spanning them can be wrapped in the inherited runInTx so that it
     * commits or rolls back as one.
     */
    public CaseDao getCaseDao() {
        return caseDao;
    }

    public CaseCommentsDao getCaseCommentsDao() {
        return caseCommentsDao;
    }

    /**
     * Attachments objects cached here are emptied by clear() together with those of every other
     * type; no method clears one type's scope alone.
     */
    public AttachmentsDao getAttachmentsDao() {
        return attachmentsDao;
    }

    /**
     * Last getter. A new entity type added to the constructor needs a getter of this form, or
     * callers can reach its DAO only through the session's generic methods.
     */
    public KnowledgeArticleDao getKnowledgeArticleDao() {
        return knowledgeArticleDao;
    }
}
