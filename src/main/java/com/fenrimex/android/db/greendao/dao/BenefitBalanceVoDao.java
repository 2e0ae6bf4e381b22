/*
 * Maps BenefitBalanceVo objects to rows of a seven-column SQLite table and back for the greenDAO
 * framework. The static createTable and dropTable manage the schema. The two bindValues overloads
 * copy an entity's fields into a prepared insert or update statement, and the readEntity overloads
 * build or refill an entity from a cursor row. Column order is the shared contract: Properties
 * ordinal n is column n in createTable, bind index n+1, and cursor column offset+n, so all four
 * must change together. The numeric ID is also the SQLite row id, which updateKeyAfterInsert
 * writes back into the entity after an insert.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.BenefitBalanceVo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BENEFIT_BALANCE_VO".
 */
public class BenefitBalanceVoDao extends AbstractDao<BenefitBalanceVo, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which repeat it as a literal
     * instead of using this constant.
     */
    public static final String TABLENAME = "BENEFIT_BALANCE_VO";

    /**
     * Properties of entity BenefitBalanceVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key by the true argument. Ordinal 0 means it
         * is bound at index 1 and read from cursor column offset.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property BenefitType = new Property(1, String.class, "benefitType", false, "BENEFIT_TYPE");
        public final static Property BenefitName = new Property(2, String.class, "benefitName", false, "BENEFIT_NAME");
        /**
         * A Double kept in a REAL column, so fractional amounts survive the round trip. A null
         * balance is stored as SQL NULL, not 0.
         */
        public final static Property Balance = new Property(3, Double.class, "balance", false, "BALANCE");
        public final static Property BeginDate = new Property(4, String.class, "beginDate", false, "BEGIN_DATE");
        public final static Property EndDate = new Property(5, String.class, "endDate", false, "END_DATE");
        public final static Property PlanTypeId = new Property(6, Integer.class, "planTypeId", false, "PLAN_TYPE_ID");
    }

    public BenefitBalanceVoDao(DaoConfig config) {
        super(config);
    }

    /**
     * This DAO keeps no reference to the session and does not override attachEntity, so loaded
     * BenefitBalanceVo objects get no session.
     */
    public BenefitBalanceVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table does
        // nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so an insert with
        // a null id gets the next row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"BENEFIT_BALANCE_VO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BENEFIT_TYPE\" TEXT," + // 1: benefitType
                "\"BENEFIT_NAME\" TEXT," + // 2: benefitName
                "\"BALANCE\" REAL," + // 3: balance
                "\"BEGIN_DATE\" TEXT," + // 4: beginDate
                "\"END_DATE\" TEXT," + // 5: endDate
                "\"PLAN_TYPE_ID\" INTEGER);"); // 6: planTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BENEFIT_BALANCE_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BenefitBalanceVo entity) {
        // Statements are reused across entities, and a parameter left unbound is NULL. Clearing
        // first stops a null field from inheriting the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the property ordinal. A null id leaves index 1
            // NULL so SQLite assigns the row id.
            stmt.bindLong(1, id);
        }
 
        String benefitType = entity.getBenefitType();
        if (benefitType != null) {
            stmt.bindString(2, benefitType);
        }
 
        String benefitName = entity.getBenefitName();
        if (benefitName != null) {
            stmt.bindString(3, benefitName);
        }
 
        Double balance = entity.getBalance();
        if (balance != null) {
            stmt.bindDouble(4, balance);
        }
 
        String beginDate = entity.getBeginDate();
        if (beginDate != null) {
            stmt.bindString(5, beginDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(6, endDate);
        }
 
        Integer planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            // The Integer is widened to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(7, planTypeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BenefitBalanceVo entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement. Keep
        // both identical when a column is added.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String benefitType = entity.getBenefitType();
        if (benefitType != null) {
            stmt.bindString(2, benefitType);
        }
 
        String benefitName = entity.getBenefitName();
        if (benefitName != null) {
            stmt.bindString(3, benefitName);
        }
 
        Double balance = entity.getBalance();
        if (balance != null) {
            stmt.bindDouble(4, balance);
        }
 
        String beginDate = entity.getBeginDate();
        if (beginDate != null) {
            stmt.bindString(5, beginDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(6, endDate);
        }
 
        Integer planTypeId = entity.getPlanTypeId();
        if (planTypeId != null) {
            stmt.bindLong(7, planTypeId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, so a caller can get the key of the row at offset without
        // building the whole entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BenefitBalanceVo readEntity(Cursor cursor, int offset) {
        // offset is the cursor column that holds this entity's first column. With offset 3,
        // balance is read from column 6. Each isNull check keeps SQL NULL as a Java null instead
        // of the 0 that getLong or getDouble would return.
        BenefitBalanceVo entity = new BenefitBalanceVo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // benefitType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // benefitName
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // balance
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // beginDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // endDate
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6) // planTypeId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BenefitBalanceVo entity, int offset) {
        // Refills an existing instance in place, column for column as in the constructor call
        // above, so the object's identity is kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBenefitType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBenefitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBalance(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setBeginDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEndDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPlanTypeId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
     }

    @Override
    protected final Long updateKeyAfterInsert(BenefitBalanceVo entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 42 returns 42 from
        // getId() afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BenefitBalanceVo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BenefitBalanceVo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
