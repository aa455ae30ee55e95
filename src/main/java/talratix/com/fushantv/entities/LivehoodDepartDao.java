/*
 * Maps LivehoodDepart objects to a two-column SQLite table for greenDAO: dept_code, the text
 * primary key, and dept_name. The static methods create or drop the table. The bindValues
 * overloads copy an entity's fields into statement parameters, and the read methods rebuild or
 * refresh entities from cursor columns starting at a given offset. The column order in the CREATE
 * statement, the Property ordinals and the bind and cursor indexes must all line up.
 */
package talratix.com.fushantv.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LivehoodDepartDao extends AbstractDao<LivehoodDepart, String> {

    public static final String TABLENAME = "LIVEHOOD_DEPART";

    /**
     * Ordinals 0 and 1 follow the column order; Dept_code is flagged true as the primary key and
     * matches the String key type declared on the class.
     */
    public static class Properties {
        public final static Property Dept_code = new Property(0, String.class, "dept_code", true,
                "DEPT_CODE");
        public final static Property Dept_name = new Property(1, String.class, "dept_name",
                false, "DEPT_NAME");
    }

    public LivehoodDepartDao(DaoConfig config) {
        super(config);
    }

    public LivehoodDepartDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false it fails if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIVEHOOD_DEPART\" (" + //
                "\"DEPT_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: dept_code
                "\"DEPT_NAME\" TEXT);"); // 1: dept_name
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIVEHOOD_DEPART\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LivehoodDepart entity) {
        // Clearing first matters when a statement is reused: a null field skips its bind and stays
        // NULL instead of keeping the previous entity's value. A null dept_code therefore reaches
        // the NOT NULL primary key as NULL, and the insert fails.
        stmt.clearBindings();

        String dept_code = entity.getDept_code();
        if (dept_code != null) {
            stmt.bindString(1, dept_code);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(2, dept_name);
        }
    }

    /**
     * Same logic as the DatabaseStatement overload but for a raw Android SQLiteStatement, so a
     * change to one has to be made in the other too.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LivehoodDepart entity) {
        stmt.clearBindings();

        String dept_code = entity.getDept_code();
        if (dept_code != null) {
            stmt.bindString(1, dept_code);
        }

        String dept_name = entity.getDept_name();
        if (dept_name != null) {
            stmt.bindString(2, dept_name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so it is read at offset + 0; a NULL
        // column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public LivehoodDepart readEntity(Cursor cursor, int offset) {
        // Column offset + 0 becomes dept_code and offset + 1 becomes dept_name, matching the
        // constructor's argument order; SQL NULL maps to null.
        LivehoodDepart entity = new LivehoodDepart( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // dept_code
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // dept_name
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, LivehoodDepart entity, int offset) {
        entity.setDept_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDept_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(LivehoodDepart entity, long rowId) {
        // rowId is ignored because the key is the text dept_code the entity already carries, so
        // nothing is written back after an insert.
        return entity.getDept_code();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(LivehoodDepart entity) {
        if (entity != null) {
            return entity.getDept_code();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LivehoodDepart entity) {
        // Unlike getKey, this does not guard against a null entity, so a non-null entity is
        // required or NullPointerException follows.
        return entity.getDept_code() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
