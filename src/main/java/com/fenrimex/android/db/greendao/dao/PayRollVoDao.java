/*
 * Maps PayRollVo objects to rows of the PAY_ROLL_VO SQLite table for greenDAO, and maps rows back
 * to objects. createTable and dropTable manage the table. The two bindValues overloads copy an
 * entity's eleven fields into statement parameters, and the two readEntity methods build or refill
 * an entity from a cursor row. One column order is shared by the Properties ordinals, the CREATE
 * TABLE list, the bind indices (ordinal + 1) and the cursor reads (offset + ordinal), so all four
 * must change together. The deduction list is stored as one TEXT value through
 * deductionsConverter, and the table has no primary key, so the key methods return null or false.
 */
package com.fenrimex.android.db.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenrimex.android.db.greendao.converters.PayCheckDeductionObjectConverter;
import com.fenrimex.android.db.greendao.models.PayRollVo;
import com.fenrimex.android.network.models.response.payslip.PayCheckDeductionObject;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAY_ROLL_VO".
 */
public class PayRollVoDao extends AbstractDao<PayRollVo, Void> {

    /**
     * Matches the quoted table name hard-coded in createTable and dropTable, so renaming the table
     * means changing all three.
     */
    public static final String TABLENAME = "PAY_ROLL_VO";

    /**
     * Properties of entity PayRollVo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, a field name, a primary-key flag and a
         * column name. Every flag here is false, matching the keyless table. The ordinal is the
         * column's position in CREATE TABLE and in readEntity's offset arithmetic.
         */
        public final static Property TakeHome = new Property(0, Double.class, "takeHome", false, "TAKE_HOME");
        public final static Property GrossPay = new Property(1, Double.class, "grossPay", false, "GROSS_PAY");
        public final static Property YearToDateGross = new Property(2, Double.class, "yearToDateGross", false, "YEAR_TO_DATE_GROSS");
        public final static Property FederalIncomeTax = new Property(3, Double.class, "federalIncomeTax", false, "FEDERAL_INCOME_TAX");
        public final static Property Hours = new Property(4, Double.class, "hours", false, "HOURS");
        public final static Property StartDate = new Property(5, String.class, "startDate", false, "START_DATE");
        public final static Property PayDate = new Property(6, String.class, "payDate", false, "PAY_DATE");
        public final static Property EndDate = new Property(7, String.class, "endDate", false, "END_DATE");
        public final static Property TotalDeductions = new Property(8, Double.class, "totalDeductions", false, "TOTAL_DEDUCTIONS");
        /**
         * Field _401K maps to column _401_K, which is read at offset + 9 and bound at index 10.
         */
        public final static Property _401K = new Property(9, Double.class, "_401K", false, "_401_K");
        /**
         * Declared as String.class because the deduction list is stored as a single TEXT value
         * produced by deductionsConverter, not as rows of its own.
         */
        public final static Property Deductions = new Property(10, String.class, "deductions", false, "DEDUCTIONS");
    }

    /**
     * One converter per DAO. Both bindValues overloads use it to turn the list into a String, and
     * both readEntity methods use it to turn the String back into a list.
     */
    private final PayCheckDeductionObjectConverter deductionsConverter = new PayCheckDeductionObjectConverter();

    public PayRollVoDao(DaoConfig config) {
        super(config);
    }

    public PayRollVoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column has a PRIMARY KEY or NOT NULL constraint, so any field may be stored as NULL
        // and identical rows can coexist.
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_ROLL_VO\" (" + //
                "\"TAKE_HOME\" REAL," + // 0: takeHome
                "\"GROSS_PAY\" REAL," + // 1: grossPay
                "\"YEAR_TO_DATE_GROSS\" REAL," + // 2: yearToDateGross
                "\"FEDERAL_INCOME_TAX\" REAL," + // 3: federalIncomeTax
                "\"HOURS\" REAL," + // 4: hours
                "\"START_DATE\" TEXT," + // 5: startDate
                "\"PAY_DATE\" TEXT," + // 6: payDate
                "\"END_DATE\" TEXT," + // 7: endDate
                "\"TOTAL_DEDUCTIONS\" REAL," + // 8: totalDeductions
                "\"_401_K\" REAL," + // 9: _401K
                "\"DEDUCTIONS\" TEXT);"); // 10: deductions
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there is an SQLite error raised from
        // execSQL; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_ROLL_VO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayRollVo entity) {
        // Clears parameters left over from the previous entity bound to this reused statement.
        // Without it, a null field here would keep the earlier row's value instead of becoming
        // NULL.
        stmt.clearBindings();
 
        // Each field is bound only when non-null, and a parameter left unbound is NULL in SQLite.
        // Indices are 1-based, one more than the Property ordinal: takeHome is ordinal 0 and binds
        // at index 1.
        Double takeHome = entity.getTakeHome();
        if (takeHome != null) {
            stmt.bindDouble(1, takeHome);
        }
 
        Double grossPay = entity.getGrossPay();
        if (grossPay != null) {
            stmt.bindDouble(2, grossPay);
        }
 
        Double yearToDateGross = entity.getYearToDateGross();
        if (yearToDateGross != null) {
            stmt.bindDouble(3, yearToDateGross);
        }
 
        Double federalIncomeTax = entity.getFederalIncomeTax();
        if (federalIncomeTax != null) {
            stmt.bindDouble(4, federalIncomeTax);
        }
 
        Double hours = entity.getHours();
        if (hours != null) {
            stmt.bindDouble(5, hours);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(6, startDate);
        }
 
        String payDate = entity.getPayDate();
        if (payDate != null) {
            stmt.bindString(7, payDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(8, endDate);
        }
 
        Double totalDeductions = entity.getTotalDeductions();
        if (totalDeductions != null) {
            stmt.bindDouble(9, totalDeductions);
        }
 
        Double v401K = entity.get_401K();
        if (v401K != null) {
            stmt.bindDouble(10, v401K);
        }
 
        // A null list leaves parameter 11 NULL without calling the converter. A non-null list is
        // converted to one String and bound as TEXT.
        List<PayCheckDeductionObject> deductions = entity.getDeductions();
        if (deductions != null) {
            stmt.bindString(11, deductionsConverter.convertToDatabaseValue(deductions));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayRollVo entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's SQLiteStatement. Both
        // overloads must bind the same values at the same indices, or rows would differ depending
        // on which path wrote them.
        stmt.clearBindings();
 
        Double takeHome = entity.getTakeHome();
        if (takeHome != null) {
            stmt.bindDouble(1, takeHome);
        }
 
        Double grossPay = entity.getGrossPay();
        if (grossPay != null) {
            stmt.bindDouble(2, grossPay);
        }
 
        Double yearToDateGross = entity.getYearToDateGross();
        if (yearToDateGross != null) {
            stmt.bindDouble(3, yearToDateGross);
        }
 
        Double federalIncomeTax = entity.getFederalIncomeTax();
        if (federalIncomeTax != null) {
            stmt.bindDouble(4, federalIncomeTax);
        }
 
        Double hours = entity.getHours();
        if (hours != null) {
            stmt.bindDouble(5, hours);
        }
 
        String startDate = entity.getStartDate();
        if (startDate != null) {
            stmt.bindString(6, startDate);
        }
 
        String payDate = entity.getPayDate();
        if (payDate != null) {
            stmt.bindString(7, payDate);
        }
 
        String endDate = entity.getEndDate();
        if (endDate != null) {
            stmt.bindString(8, endDate);
        }
 
        Double totalDeductions = entity.getTotalDeductions();
        if (totalDeductions != null) {
            stmt.bindDouble(9, totalDeductions);
        }
 
        Double v401K = entity.get_401K();
        if (v401K != null) {
            stmt.bindDouble(10, v401K);
        }
 
        List<PayCheckDeductionObject> deductions = entity.getDeductions();
        if (deductions != null) {
            stmt.bindString(11, deductionsConverter.convertToDatabaseValue(deductions));
        }
    }

    /**
     * The table has no key column, so there is nothing to read and the key is null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public PayRollVo readEntity(Cursor cursor, int offset) {
        // Column index is offset plus ordinal: with offset 3, takeHome comes from column 3 and
        // deductions from column 13. Each isNull check keeps a NULL column as a null field,
        // because getDouble and getString give no boxed null. Deduction text is passed to the
        // converter only when it is not NULL.
        PayRollVo entity = new PayRollVo( //
            cursor.isNull(offset + 0) ? null : cursor.getDouble(offset + 0), // takeHome
            cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1), // grossPay
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // yearToDateGross
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // federalIncomeTax
            cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4), // hours
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // startDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // payDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // endDate
            cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8), // totalDeductions
            cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9), // _401K
            cursor.isNull(offset + 10) ? null : deductionsConverter.convertToEntityProperty(cursor.getString(offset + 10)) // deductions
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PayRollVo entity, int offset) {
        // Refills an existing entity in place using the same column mapping as the constructor
        // form above. Every setter is called, so a field whose column is NULL is reset to null
        // rather than keeping its old value.
        entity.setTakeHome(cursor.isNull(offset + 0) ? null : cursor.getDouble(offset + 0));
        entity.setGrossPay(cursor.isNull(offset + 1) ? null : cursor.getDouble(offset + 1));
        entity.setYearToDateGross(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setFederalIncomeTax(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setHours(cursor.isNull(offset + 4) ? null : cursor.getDouble(offset + 4));
        entity.setStartDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPayDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEndDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTotalDeductions(cursor.isNull(offset + 8) ? null : cursor.getDouble(offset + 8));
        entity.set_401K(cursor.isNull(offset + 9) ? null : cursor.getDouble(offset + 9));
        entity.setDeductions(cursor.isNull(offset + 10) ? null : deductionsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }

    /**
     * With no key property, the SQLite rowid of the inserted row is not stored on the entity, and
     * the key returned is null.
     */
    @Override
    protected final Void updateKeyAfterInsert(PayRollVo entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    @Override
    public Void getKey(PayRollVo entity) {
        return null;
    }

    /**
     * Always false because the entity has no key field, so any base-class check for an existing
     * key answers no for every PayRollVo.
     */
    @Override
    public boolean hasKey(PayRollVo entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
