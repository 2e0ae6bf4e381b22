/*
 * Sets up the SQLite schema for 46 entity tables and hands out sessions for working with them. The
 * static createAllTables and dropAllTables methods each call every DAO's own table statement.
 * OpenHelper runs the create path when Android first makes the database file, and DevOpenHelper
 * answers any rise in stored version by dropping and rebuilding every table. The constructor
 * registers the same 46 DAO classes with AbstractDaoMaster, and newSession passes that master's db
 * and daoConfigMap to a DaoSession. A new entity table needs an entry in all three lists, or it
 * will be missing from creation, dropping or sessions.
 */
package com.fenrimex.android.db.greendao.dao;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 91): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Android keeps this as the database's user version, so raising it above the value saved on
     * the device makes the open helper call onUpgrade; for example 90 on disk against 91 here
     * gives onUpgrade(db, 90, 91).
     */
    public static final int SCHEMA_VERSION = 91;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Tables are created one at a time in this order; with ifNotExists false, a table that
        // already exists makes its CREATE TABLE throw, so the tables after it are not created,
        // while true skips it and carries on.
        CategoryDao.createTable(db, ifNotExists);
        SubCategoryDao.createTable(db, ifNotExists);
        TagDataDao.createTable(db, ifNotExists);
        ProviderVoDao.createTable(db, ifNotExists);
        ProviderInnerVoDao.createTable(db, ifNotExists);
        DbResponseDao.createTable(db, ifNotExists);
        PXPelroToVoDao.createTable(db, ifNotExists);
        UrgentHelpVoDao.createTable(db, ifNotExists);
        EmotionalSupportVoDao.createTable(db, ifNotExists);
        UrgentMedicalVoDao.createTable(db, ifNotExists);
        MyGlobalVoDao.createTable(db, ifNotExists);
        DependentsVoDao.createTable(db, ifNotExists);
        NotificationVoDao.createTable(db, ifNotExists);
        PostVoDao.createTable(db, ifNotExists);
        IdCardVoDao.createTable(db, ifNotExists);
        IdCardContactIdVoDao.createTable(db, ifNotExists);
        PerksGroupVoDao.createTable(db, ifNotExists);
        PerkVoDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        PayRollVoDao.createTable(db, ifNotExists);
        ClaimVoDao.createTable(db, ifNotExists);
        AccountVoDao.createTable(db, ifNotExists);
        ZenvaRaVoDao.createTable(db, ifNotExists);
        FaqVODao.createTable(db, ifNotExists);
        BenefitBalanceVoDao.createTable(db, ifNotExists);
        CommuterVoDao.createTable(db, ifNotExists);
        BannerDetailVoDao.createTable(db, ifNotExists);
        EngagementVoDao.createTable(db, ifNotExists);
        UserEngagementDetailVoDao.createTable(db, ifNotExists);
        ProviderDao.createTable(db, ifNotExists);
        FindProviderVoDao.createTable(db, ifNotExists);
        OEBannerDetailsVoDao.createTable(db, ifNotExists);
        OEDataResponseVoDao.createTable(db, ifNotExists);
        RTWGlobalVoDao.createTable(db, ifNotExists);
        EvribexVoDao.createTable(db, ifNotExists);
        WellBeingCommonPlanVoDao.createTable(db, ifNotExists);
        WellBeingDetailVoDao.createTable(db, ifNotExists);
        WellBeingCategoryVoDao.createTable(db, ifNotExists);
        PxCategoryVoDao.createTable(db, ifNotExists);
        FinanceCustomPageVoDao.createTable(db, ifNotExists);
        ResourceOverViewDao.createTable(db, ifNotExists);
        ResourceDetailDao.createTable(db, ifNotExists);
        CaseDao.createTable(db, ifNotExists);
        CaseCommentsDao.createTable(db, ifNotExists);
        AttachmentsDao.createTable(db, ifNotExists);
        KnowledgeArticleDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped; with false, dropping a table that was
        // never created throws and the later drops do not run, and every dropped table loses all
        // its rows.
        CategoryDao.dropTable(db, ifExists);
        SubCategoryDao.dropTable(db, ifExists);
        TagDataDao.dropTable(db, ifExists);
        ProviderVoDao.dropTable(db, ifExists);
        ProviderInnerVoDao.dropTable(db, ifExists);
        DbResponseDao.dropTable(db, ifExists);
        PXPelroToVoDao.dropTable(db, ifExists);
        UrgentHelpVoDao.dropTable(db, ifExists);
        EmotionalSupportVoDao.dropTable(db, ifExists);
        UrgentMedicalVoDao.dropTable(db, ifExists);
        MyGlobalVoDao.dropTable(db, ifExists);
        DependentsVoDao.dropTable(db, ifExists);
        NotificationVoDao.dropTable(db, ifExists);
        PostVoDao.dropTable(db, ifExists);
        IdCardVoDao.dropTable(db, ifExists);
        IdCardContactIdVoDao.dropTable(db, ifExists);
        PerksGroupVoDao.dropTable(db, ifExists);
        PerkVoDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        PayRollVoDao.dropTable(db, ifExists);
        ClaimVoDao.dropTable(db, ifExists);
        AccountVoDao.dropTable(db, ifExists);
        ZenvaRaVoDao.dropTable(db, ifExists);
        FaqVODao.dropTable(db, ifExists);
        BenefitBalanceVoDao.dropTable(db, ifExists);
        CommuterVoDao.dropTable(db, ifExists);
        BannerDetailVoDao.dropTable(db, ifExists);
        EngagementVoDao.dropTable(db, ifExists);
        UserEngagementDetailVoDao.dropTable(db, ifExists);
        ProviderDao.dropTable(db, ifExists);
        FindProviderVoDao.dropTable(db, ifExists);
        OEBannerDetailsVoDao.dropTable(db, ifExists);
        OEDataResponseVoDao.dropTable(db, ifExists);
        RTWGlobalVoDao.dropTable(db, ifExists);
        EvribexVoDao.dropTable(db, ifExists);
        WellBeingCommonPlanVoDao.dropTable(db, ifExists);
        WellBeingDetailVoDao.dropTable(db, ifExists);
        WellBeingCategoryVoDao.dropTable(db, ifExists);
        PxCategoryVoDao.dropTable(db, ifExists);
        FinanceCustomPageVoDao.dropTable(db, ifExists);
        ResourceOverViewDao.dropTable(db, ifExists);
        ResourceDetailDao.dropTable(db, ifExists);
        CaseDao.dropTable(db, ifExists);
        CaseCommentsDao.dropTable(db, ifExists);
        AttachmentsDao.dropTable(db, ifExists);
        KnowledgeArticleDao.dropTable(db, ifExists);
    }

    /**
     * Base helper that fills a brand-new database through onCreate but leaves onUpgrade to
     * subclasses, which decide what happens to existing data when the schema version rises.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION rather than a caller value, so the version checked on open
            // always matches the DAO set registered by the constructor.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the file has no schema yet, so false is enough: no table can exist,
            // and if one did, CREATE TABLE would throw instead of silently keeping an old layout.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * oldVersion and newVersion are not consulted, so any rise, for example from 90 to 91,
         * loses every row in all 46 tables.
         */
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            new StringBuilder().append("Upgrading schema from version ").append(oldVersion).append(" to ").append(newVersion).append(" by dropping all tables");
            // true is needed because a table added to the schema since oldVersion does not exist
            // on the device yet, and a plain DROP TABLE on it would throw.
            dropAllTables(db, true);
            // Must come after the drop: it reruns createAllTables with ifNotExists false, which
            // succeeds only because every table was just removed.
            onCreate(db);
        }
    }

    /**
     * Wraps the Android database in StandardDatabase so the rest of the class works through
     * greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // Hands the database and SCHEMA_VERSION to AbstractDaoMaster; each registerDaoClass call
        // then adds a DaoConfig for that DAO to daoConfigMap, from which every session is built.
        super(db, SCHEMA_VERSION);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(SubCategoryDao.class);
        registerDaoClass(TagDataDao.class);
        registerDaoClass(ProviderVoDao.class);
        registerDaoClass(ProviderInnerVoDao.class);
        registerDaoClass(DbResponseDao.class);
        registerDaoClass(PXPelroToVoDao.class);
        registerDaoClass(UrgentHelpVoDao.class);
        registerDaoClass(EmotionalSupportVoDao.class);
        registerDaoClass(UrgentMedicalVoDao.class);
        registerDaoClass(MyGlobalVoDao.class);
        registerDaoClass(DependentsVoDao.class);
        registerDaoClass(NotificationVoDao.class);
        registerDaoClass(PostVoDao.class);
        registerDaoClass(IdCardVoDao.class);
        registerDaoClass(IdCardContactIdVoDao.class);
        registerDaoClass(PerksGroupVoDao.class);
        registerDaoClass(PerkVoDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(PayRollVoDao.class);
        registerDaoClass(ClaimVoDao.class);
        registerDaoClass(AccountVoDao.class);
        registerDaoClass(ZenvaRaVoDao.class);
        registerDaoClass(FaqVODao.class);
        registerDaoClass(BenefitBalanceVoDao.class);
        registerDaoClass(CommuterVoDao.class);
        registerDaoClass(BannerDetailVoDao.class);
        registerDaoClass(EngagementVoDao.class);
        registerDaoClass(UserEngagementDetailVoDao.class);
        registerDaoClass(ProviderDao.class);
        registerDaoClass(FindProviderVoDao.class);
        registerDaoClass(OEBannerDetailsVoDao.class);
        registerDaoClass(OEDataResponseVoDao.class);
        registerDaoClass(RTWGlobalVoDao.class);
        registerDaoClass(EvribexVoDao.class);
        registerDaoClass(WellBeingCommonPlanVoDao.class);
        registerDaoClass(WellBeingDetailVoDao.class);
        registerDaoClass(WellBeingCategoryVoDao.class);
        registerDaoClass(PxCategoryVoDao.class);
        registerDaoClass(FinanceCustomPageVoDao.class);
        registerDaoClass(ResourceOverViewDao.class);
        registerDaoClass(ResourceDetailDao.class);
        registerDaoClass(CaseDao.class);
        registerDaoClass(CaseCommentsDao.class);
        registerDaoClass(AttachmentsDao.class);
        registerDaoClass(KnowledgeArticleDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope makes the returned DaoSession keep one object per key, so loading the same
        // row twice in that session returns the same instance.
        return new DaoSession(this.db, IdentityScopeType.Session, this.daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Same as the no-argument form, except the caller picks the scope, for example
        // IdentityScopeType.None to get a fresh object on every load.
        return new DaoSession(this.db, type, this.daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Builds a new DevOpenHelper on each call; getWritableDb opens the file and, on first open
        // or a version rise, runs onCreate or the dropping onUpgrade before the session exists.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
