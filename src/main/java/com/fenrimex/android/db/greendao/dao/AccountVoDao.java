/*
 * Maps AccountVo objects to rows of an ACCOUNT_VO table with greenDAO and back. Properties gives
 * each column a 0-based ordinal and createTable lays the columns out in that order. The two
 * bindValues methods write fields to statement parameters at ordinal plus one, and the two
 * readEntity methods read them from cursor columns at offset plus ordinal, so all of them must
 * keep one column order. The table has no primary key, so the key methods return nothing and rows
 * have no identity of their own.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.AccountVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACCOUNT_VO".
 */
public class AccountVoDao extends AbstractDao<AccountVo, Void> {

    public static final String TABLENAME = "ACCOUNT_VO";

    /**
     * Properties of entity AccountVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument is false on every property here, which is why the DAO's key type is
         * Void.
         */
        public final static Property Type = new Property(0, String.class, "type", false, "TYPE");
        public final static Property ProviderName = new Property(1, String.class, "providerName", false, "PROVIDER_NAME");
        public final static Property Period = new Property(2, String.class, "period", false, "PERIOD");
        public final static Property CurrentBalance = new Property(3, String.class, "currentBalance", false, "CURRENT_BALANCE");
        /**
         * The ids and BEGIN_DATE are Long and stored as INTEGER; the other columns are TEXT, so a
         * balance is kept as whatever string the entity holds.
         */
        public final static Property CategoryId = new Property(4, Long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property SubCategoryId = new Property(5, Long.class, "subCategoryId", false, "SUB_CATEGORY_ID");
        public final static Property BeginDate = new Property(6, Long.class, "beginDate", false, "BEGIN_DATE");
        public final static Property ExtraParam1 = new Property(7, String.class, "extraParam1", false, "EXTRA_PARAM1");
        public final static Property ExtraParam2 = new Property(8, String.class, "extraParam2", false, "EXTRA_PARAM2");
    }

    public AccountVoDao(DaoConfig config) {
        super(config);
    }

    public AccountVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so a call on a database that already has the table does
        // nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ACCOUNT_VO\" (" + //
                "\"TYPE\" TEXT," + // 0: type
                "\"PROVIDER_NAME\" TEXT," + // 1: providerName
                "\"PERIOD\" TEXT," + // 2: period
                "\"CURRENT_BALANCE\" TEXT," + // 3: currentBalance
                "\"CATEGORY_ID\" INTEGER," + // 4: categoryId
                "\"SUB_CATEGORY_ID\" INTEGER," + // 5: subCategoryId
                "\"BEGIN_DATE\" INTEGER," + // 6: beginDate
                "\"EXTRA_PARAM1\" TEXT," + // 7: extraParam1
                "\"EXTRA_PARAM2\" TEXT);"); // 8: extraParam2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Passing true adds IF EXISTS, so dropping a table that was never created does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACCOUNT_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AccountVo entity) {
        // Clearing first matters because the statement is reused: a null field skips its bind, and
        // without the clear that parameter would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            // Parameters are 1-based, one above the Property ordinal: type is ordinal 0 and
            // parameter 1, extraParam2 is ordinal 8 and parameter 9.
            stmt.bindString(1, type);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(2, providerName);
        }
 
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(3, period);
        }
 
        String currentBalance = entity.getCurrentBalance();
        if (currentBalance != null) {
            stmt.bindString(4, currentBalance);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(5, categoryId);
        }
 
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(6, subCategoryId);
        }
 
        Long beginDate = entity.getBeginDate();
        if (beginDate != null) {
            stmt.bindLong(7, beginDate);
        }
 
        String extraParam1 = entity.getExtraParam1();
        if (extraParam1 != null) {
            stmt.bindString(8, extraParam1);
        }
 
        String extraParam2 = entity.getExtraParam2();
        if (extraParam2 != null) {
            stmt.bindString(9, extraParam2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AccountVo entity) {
        // Same bindings for Android's own SQLiteStatement; a column change has to be made in both
        // methods.
        stmt.clearBindings();
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(1, type);
        }
 
        String providerName = entity.getProviderName();
        if (providerName != null) {
            stmt.bindString(2, providerName);
        }
 
        String period = entity.getPeriod();
        if (period != null) {
            stmt.bindString(3, period);
        }
 
        String currentBalance = entity.getCurrentBalance();
        if (currentBalance != null) {
            stmt.bindString(4, currentBalance);
        }
 
        Long categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindLong(5, categoryId);
        }
 
        Long subCategoryId = entity.getSubCategoryId();
        if (subCategoryId != null) {
            stmt.bindLong(6, subCategoryId);
        }
 
        Long beginDate = entity.getBeginDate();
        if (beginDate != null) {
            stmt.bindLong(7, beginDate);
        }
 
        String extraParam1 = entity.getExtraParam1();
        if (extraParam1 != null) {
            stmt.bindString(8, extraParam1);
        }
 
        String extraParam2 = entity.getExtraParam2();
        if (extraParam2 != null) {
            stmt.bindString(9, extraParam2);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }

    @Override
    public AccountVo readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. With offset 0, columns 0 to 8
        // fill the constructor in table order, and with offset 9 the same fields come from columns
        // 9 to 17. Each isNull check keeps a NULL column null in the object.
        AccountVo entity = new AccountVo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // type
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // providerName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // period
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currentBalance
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // categoryId
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // subCategoryId
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // beginDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extraParam1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // extraParam2
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AccountVo entity, int offset) {
        // Refills an existing object in place with the same column mapping as the constructor call
        // above.
        entity.setType(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setProviderName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPeriod(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrentBalance(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSubCategoryId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setBeginDate(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setExtraParam1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtraParam2(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    /**
     * The insert's row id is dropped, since the entity has no field to take it.
     */
    @Override
    protected final Void updateKeyAfterInsert(AccountVo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(AccountVo entity) {
        // With no key column, every entity gives a null key.
        return null;
    }

    @Override
    public boolean hasKey(AccountVo entity) {
        // Always false, so no entity reports a key, whatever its field values.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
