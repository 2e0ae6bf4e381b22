/*
 * Maps OEBannerDetailsVo objects to and from rows of a twelve-column SQLite table keyed by a text
 * contact id, as a greenDAO AbstractDao. The static createTable and dropTable build or remove the
 * schema. bindValues copies an entity's fields into an insert or update statement, and readEntity
 * and readKey turn a cursor row back into an entity or its key. One column order ties all these
 * methods together: the Properties ordinals, the CREATE TABLE list, the bind positions minus one
 * and the cursor offsets. A column added or moved must therefore be changed in every one of these
 * places.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.models.OEBannerDetailsVo;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "OEBANNER_DETAILS_VO".
 */
public class OEBannerDetailsVoDao extends AbstractDao<OEBannerDetailsVo, String> {

    /**
     * Table name as used in the SQL below; the CREATE and DROP statements repeat it as a literal
     * rather than reading this constant, so a rename has to touch all three.
     */
    public static final String TABLENAME = "OEBANNER_DETAILS_VO";

    /**
     * Properties of entity OEBannerDetailsVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark this as the primary key; each ordinal here equals the
         * column's position in createTable and its zero-based cursor offset in readEntity.
         */
        public final static Property ContactId = new Property(0, String.class, "contactId", true, "CONTACT_ID");
        /**
         * Declared Boolean but stored in an INTEGER column as 1 or 0; see bindValues and
         * readEntity for the conversion both ways.
         */
        public final static Property OpenEnrollmentsFlag = new Property(1, Boolean.class, "openEnrollmentsFlag", false, "OPEN_ENROLLMENTS_FLAG");
        public final static Property OeBannerText1 = new Property(2, String.class, "oeBannerText1", false, "OE_BANNER_TEXT1");
        public final static Property OeBannerText2 = new Property(3, String.class, "oeBannerText2", false, "OE_BANNER_TEXT2");
        public final static Property OeBenefitBookletTitle = new Property(4, String.class, "oeBenefitBookletTitle", false, "OE_BENEFIT_BOOKLET_TITLE");
        public final static Property OeBenefitBookletURL = new Property(5, String.class, "oeBenefitBookletURL", false, "OE_BENEFIT_BOOKLET_URL");
        public final static Property OeFooterYear = new Property(6, Integer.class, "oeFooterYear", false, "OE_FOOTER_YEAR");
        public final static Property OeFooterText1 = new Property(7, String.class, "oeFooterText1", false, "OE_FOOTER_TEXT1");
        public final static Property OeFooterDate = new Property(8, String.class, "oeFooterDate", false, "OE_FOOTER_DATE");
        public final static Property OeFooterText2 = new Property(9, String.class, "oeFooterText2", false, "OE_FOOTER_TEXT2");
        public final static Property OeFooterType = new Property(10, String.class, "oeFooterType", false, "OE_FOOTER_TYPE");
        public final static Property OeFooterTextType = new Property(11, String.class, "oeFooterTextType", false, "OE_FOOTER_TEXT_TYPE");
    }


    public OEBannerDetailsVoDao(DaoConfig config) {
        super(config);
    }
    
    public OEBannerDetailsVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone; with false, a call on an existing table fails with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONTACT_ID is TEXT PRIMARY KEY NOT NULL, so an entity whose contactId is null cannot be
        // stored; every other column allows NULL, which readEntity maps back to a null field.
        db.execSQL("CREATE TABLE " + constraint + "\"OEBANNER_DETAILS_VO\" (" +
                "\"CONTACT_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: contactId
                "\"OPEN_ENROLLMENTS_FLAG\" INTEGER," + // 1: openEnrollmentsFlag
                "\"OE_BANNER_TEXT1\" TEXT," + // 2: oeBannerText1
                "\"OE_BANNER_TEXT2\" TEXT," + // 3: oeBannerText2
                "\"OE_BENEFIT_BOOKLET_TITLE\" TEXT," + // 4: oeBenefitBookletTitle
                "\"OE_BENEFIT_BOOKLET_URL\" TEXT," + // 5: oeBenefitBookletURL
                "\"OE_FOOTER_YEAR\" INTEGER," + // 6: oeFooterYear
                "\"OE_FOOTER_TEXT1\" TEXT," + // 7: oeFooterText1
                "\"OE_FOOTER_DATE\" TEXT," + // 8: oeFooterDate
                "\"OE_FOOTER_TEXT2\" TEXT," + // 9: oeFooterText2
                "\"OE_FOOTER_TYPE\" TEXT," + // 10: oeFooterType
                "\"OE_FOOTER_TEXT_TYPE\" TEXT);"); // 11: oeFooterTextType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OEBANNER_DETAILS_VO\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement through greenDAO's Database abstraction; bind positions
     * are one-based, so the column at offset n binds at position n plus one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OEBannerDetailsVo entity) {
        // Clearing first matters because the statement is reused: a field that is null now is
        // skipped below, and it must not keep the previous entity's value, so it goes to the
        // database as NULL.
        stmt.clearBindings();
 
        String contactId = entity.getContactId();
        // A null contactId leaves position 1 unbound, that is NULL, which the NOT NULL key column
        // rejects when the statement runs.
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
 
        Boolean openEnrollmentsFlag = entity.getOpenEnrollmentsFlag();
        if (openEnrollmentsFlag != null) {
            // SQLite has no boolean type: true binds 1, false binds 0 and null leaves the column
            // NULL; readEntity reverses this with getShort(...) != 0.
            stmt.bindLong(2, openEnrollmentsFlag ? 1L: 0L);
        }
 
        String oeBannerText1 = entity.getOeBannerText1();
        if (oeBannerText1 != null) {
            stmt.bindString(3, oeBannerText1);
        }
 
        String oeBannerText2 = entity.getOeBannerText2();
        if (oeBannerText2 != null) {
            stmt.bindString(4, oeBannerText2);
        }
 
        String oeBenefitBookletTitle = entity.getOeBenefitBookletTitle();
        if (oeBenefitBookletTitle != null) {
            stmt.bindString(5, oeBenefitBookletTitle);
        }
 
        String oeBenefitBookletURL = entity.getOeBenefitBookletURL();
        if (oeBenefitBookletURL != null) {
            stmt.bindString(6, oeBenefitBookletURL);
        }
 
        Integer oeFooterYear = entity.getOeFooterYear();
        if (oeFooterYear != null) {
            // The Integer is unboxed and widened to long for bindLong, so a value such as 5 is
            // stored as the plain INTEGER 5.
            stmt.bindLong(7, oeFooterYear);
        }
 
        String oeFooterText1 = entity.getOeFooterText1();
        if (oeFooterText1 != null) {
            stmt.bindString(8, oeFooterText1);
        }
 
        String oeFooterDate = entity.getOeFooterDate();
        if (oeFooterDate != null) {
            stmt.bindString(9, oeFooterDate);
        }
 
        String oeFooterText2 = entity.getOeFooterText2();
        if (oeFooterText2 != null) {
            stmt.bindString(10, oeFooterText2);
        }
 
        String oeFooterType = entity.getOeFooterType();
        if (oeFooterType != null) {
            stmt.bindString(11, oeFooterType);
        }
 
        String oeFooterTextType = entity.getOeFooterTextType();
        if (oeFooterTextType != null) {
            stmt.bindString(12, oeFooterTextType);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; the
     * two bodies must stay identical, or rows written through one path would differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OEBannerDetailsVo entity) {
        stmt.clearBindings();
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
 
        Boolean openEnrollmentsFlag = entity.getOpenEnrollmentsFlag();
        if (openEnrollmentsFlag != null) {
            stmt.bindLong(2, openEnrollmentsFlag ? 1L: 0L);
        }
 
        String oeBannerText1 = entity.getOeBannerText1();
        if (oeBannerText1 != null) {
            stmt.bindString(3, oeBannerText1);
        }
 
        String oeBannerText2 = entity.getOeBannerText2();
        if (oeBannerText2 != null) {
            stmt.bindString(4, oeBannerText2);
        }
 
        String oeBenefitBookletTitle = entity.getOeBenefitBookletTitle();
        if (oeBenefitBookletTitle != null) {
            stmt.bindString(5, oeBenefitBookletTitle);
        }
 
        String oeBenefitBookletURL = entity.getOeBenefitBookletURL();
        if (oeBenefitBookletURL != null) {
            stmt.bindString(6, oeBenefitBookletURL);
        }
 
        Integer oeFooterYear = entity.getOeFooterYear();
        if (oeFooterYear != null) {
            stmt.bindLong(7, oeFooterYear);
        }
 
        String oeFooterText1 = entity.getOeFooterText1();
        if (oeFooterText1 != null) {
            stmt.bindString(8, oeFooterText1);
        }
 
        String oeFooterDate = entity.getOeFooterDate();
        if (oeFooterDate != null) {
            stmt.bindString(9, oeFooterDate);
        }
 
        String oeFooterText2 = entity.getOeFooterText2();
        if (oeFooterText2 != null) {
            stmt.bindString(10, oeFooterText2);
        }
 
        String oeFooterType = entity.getOeFooterType();
        if (oeFooterType != null) {
            stmt.bindString(11, oeFooterType);
        }
 
        String oeFooterTextType = entity.getOeFooterTextType();
        if (oeFooterTextType != null) {
            stmt.bindString(12, oeFooterTextType);
        }
    }

    /**
     * Reads only the primary key, from the first of this entity's columns at the given offset, and
     * returns null when that column is NULL.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /**
     * Builds a new entity from the row, reading column offset + i for property ordinal i. The
     * offset lets the entity's columns start anywhere in a wider cursor: with offset 3, contactId
     * comes from column 3 and oeFooterTextType from column 14. The arguments must follow the
     * constructor's parameter order.
     */
    @Override
    public OEBannerDetailsVo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first so that a NULL stays null instead of being read
        // as 0 or false by the typed getters.
        OEBannerDetailsVo entity = new OEBannerDetailsVo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contactId
            cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0, // openEnrollmentsFlag
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // oeBannerText1
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // oeBannerText2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // oeBenefitBookletTitle
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // oeBenefitBookletURL
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // oeFooterYear
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // oeFooterText1
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // oeFooterDate
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // oeFooterText2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // oeFooterType
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // oeFooterTextType
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, using the same offsets as the
     * constructor form, so a loaded object can be refreshed in place rather than replaced.
     */
    @Override
    public void readEntity(Cursor cursor, OEBannerDetailsVo entity, int offset) {
        entity.setContactId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Any stored non-zero value reads as true; 0 reads as false and NULL as null.
        entity.setOpenEnrollmentsFlag(cursor.isNull(offset + 1) ? null : cursor.getShort(offset + 1) != 0);
        entity.setOeBannerText1(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setOeBannerText2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOeBenefitBookletTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOeBenefitBookletURL(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOeFooterYear(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setOeFooterText1(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOeFooterDate(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOeFooterText2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOeFooterType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOeFooterTextType(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /**
     * The key is the entity's own contactId, not the SQLite row id, so rowId is not used and the
     * key handed back is the contactId already on the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(OEBannerDetailsVo entity, long rowId) {
        return entity.getContactId();
    }
    
    /**
     * Returns null both for a null entity and for an entity without a contactId.
     */
    @Override
    public String getKey(OEBannerDetailsVo entity) {
        if(entity != null) {
            return entity.getContactId();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity; a null contactId means the entity has no key yet.
     */
    @Override
    public boolean hasKey(OEBannerDetailsVo entity) {
        return entity.getContactId() != null;
    }

    /**
     * Returning true tells AbstractDao that stored entities of this type may be updated, matched
     * by the key from getKey.
     */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
