/*
 * Maps EngagementVo objects, a frequency and an on/off flag, to the ENGAGEMENT_VO table through
 * greenDAO's AbstractDao. The table has no primary key, so the key type is Void: readKey, getKey
 * and updateKeyAfterInsert all return null, and hasKey returns false. bindValues writes rows, and
 * the readEntity methods read them back by column position only. The flag is stored as INTEGER 1
 * or 0 and turned back into a Boolean on read.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.EngagementVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ENGAGEMENT_VO".
 */
public class EngagementVoDao extends AbstractDao<EngagementVo, Void> {

    public static final String TABLENAME = "ENGAGEMENT_VO";

    /**
     * Properties of entity EngagementVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Neither property is a primary key, so nothing in this table identifies a single row.
         */
        public final static Property Frequency = new Property(0, Integer.class, "frequency", false, "FREQUENCY");
        public final static Property EnableEngagement = new Property(1, Boolean.class, "enableEngagement", false, "ENABLE_ENGAGEMENT");
    }

    public EngagementVoDao(DaoConfig config) {
        super(config);
    }

    public EngagementVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no key column and there are no constraints, so inserting the same values twice
        // yields two identical rows.
        db.execSQL("CREATE TABLE " + constraint + "\"ENGAGEMENT_VO\" (" + //
                "\"FREQUENCY\" INTEGER," + // 0: frequency
                "\"ENABLE_ENGAGEMENT\" INTEGER);"); // 1: enableEngagement
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENGAGEMENT_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EngagementVo entity) {
        // Clearing first stops a reused statement from keeping a value bound for a previous entity
        // when this one has a null field.
        stmt.clearBindings();
 
        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            // The Integer is widened to long for binding; reading uses getInt, which fits because
            // this DAO only writes int values.
            stmt.bindLong(1, frequency);
        }
 
        Boolean enableEngagement = entity.getEnableEngagement();
        if (enableEngagement != null) {
            // true binds 1 and false binds 0; a null Boolean stays unbound and is stored as NULL,
            // so the column has three possible states.
            stmt.bindLong(2, enableEngagement ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EngagementVo entity) {
        stmt.clearBindings();
 
        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(1, frequency);
        }
 
        Boolean enableEngagement = entity.getEnableEngagement();
        if (enableEngagement != null) {
            stmt.bindLong(2, enableEngagement ? 1L: 0L);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public EngagementVo readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false, and NULL gives null
        // rather than false.
        EngagementVo entity = new EngagementVo( //
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // frequency
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0 // enableEngagement
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EngagementVo entity, int offset) {
        entity.setFrequency(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setEnableEngagement(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
     }

    @Override
    protected final Void updateKeyAfterInsert(EngagementVo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(EngagementVo entity) {
        return null;
    }

    @Override
    public boolean hasKey(EngagementVo entity) {
        // This is always false because there is no key column, so an entity never counts as having
        // a key.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
