/*
 * Maps NewsChannelEntity objects to a five-column SQLite table for greenDAO, keyed by channelid
 * stored in the _id column. Entity fields go into statements through the two matching bindValues
 * overloads and come back through the readEntity methods, using the column positions set by the
 * Properties ordinals. Because the key is the second column rather than the first, key reads use
 * offset + 1. Show is stored as 0 or 1 and read back as a Boolean. After an insert, the row id
 * SQLite assigned is written back into the entity.
 */
package talratix.com.fushantv.entities;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class NewsChannelEntityDao extends AbstractDao<NewsChannelEntity, Long> {

    public static final String TABLENAME = "NEWS_CHANNEL_ENTITY";

    public static class Properties {
        public final static Property Channelname = new Property(0, String.class, "channelname", false,
                "CHANNELNAME");
        /**
         * Ordinal 1 and column _id make this the primary key, so readKey and the Long key type
         * refer to the second column; in SQLite an INTEGER PRIMARY KEY column aliases the rowid,
         * so a null channelid on insert receives a generated value.
         */
        public final static Property Channelid = new Property(1, Long.class, "channelid", true, "_id");
        public final static Property Show = new Property(2, Boolean.class, "show", false, "SHOW");
        /**
         * ORDER is a SQL keyword, which is why the CREATE statement quotes every identifier; left
         * unquoted it would be a syntax error.
         */
        public final static Property Order = new Property(3, Integer.class, "order", false, "ORDER");
        public final static Property Guideid = new Property(4, String.class, "guideid", false, "GUIDEID");
    }

    public NewsChannelEntityDao(DaoConfig config) {
        super(config);
    }

    public NewsChannelEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the bind indexes 1 to 5 and the cursor offsets 0 to 4 used
        // below, so reordering columns means updating Properties, both bindValues methods and both
        // readEntity methods together.
        db.execSQL("CREATE TABLE " + constraint + "\"NEWS_CHANNEL_ENTITY\" (" + //
                "\"CHANNELNAME\" TEXT," + // 0: channelname
                "\"_id\" INTEGER PRIMARY KEY ," + // 1: channelid
                "\"SHOW\" INTEGER," + // 2: show
                "\"ORDER\" INTEGER," + // 3: order
                "\"GUIDEID\" TEXT);"); // 4: guideid
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NEWS_CHANNEL_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NewsChannelEntity entity) {
        // Reset so a null field leaves its parameter NULL; a null channelid therefore lets SQLite
        // choose the row id itself.
        stmt.clearBindings();

        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(1, channelname);
        }

        Long channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindLong(2, channelid);
        }

        Boolean show = entity.getShow();
        if (show != null) {
            // Boolean becomes 1 or 0; a null skips the bind and leaves SQL NULL, a third state
            // distinct from false.
            stmt.bindLong(3, show ? 1L : 0L);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            // The Integer unboxes and widens to long for binding; a null is skipped and stays
            // NULL.
            stmt.bindLong(4, order);
        }

        String guideid = entity.getGuideid();
        if (guideid != null) {
            stmt.bindString(5, guideid);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement, so the two must stay
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NewsChannelEntity entity) {
        stmt.clearBindings();

        String channelname = entity.getChannelname();
        if (channelname != null) {
            stmt.bindString(1, channelname);
        }

        Long channelid = entity.getChannelid();
        if (channelid != null) {
            stmt.bindLong(2, channelid);
        }

        Boolean show = entity.getShow();
        if (show != null) {
            stmt.bindLong(3, show ? 1L : 0L);
        }

        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(4, order);
        }

        String guideid = entity.getGuideid();
        if (guideid != null) {
            stmt.bindString(5, guideid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the second column of the entity's block because _id is declared second; with
        // offset 0 that is cursor column 1.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }

    /**
     * @inheritdoc
     */
    @Override
    public NewsChannelEntity readEntity(Cursor cursor, int offset) {
        // Any nonzero SHOW value reads as true, so a stored 2 would also come back as true; NULL
        // in any column stays null in the boxed field.
        NewsChannelEntity entity = new NewsChannelEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // channelname
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // channelid
                cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0, // show
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // order
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // guideid
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, NewsChannelEntity entity, int offset) {
        entity.setChannelname(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setChannelid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // Uses the same nonzero-means-true rule as the constructor path, so refreshing an existing
        // entity and building a new one give the same show value.
        entity.setShow(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
        entity.setOrder(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setGuideid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(NewsChannelEntity entity, long rowId) {
        // Copies the new row id into the entity, so after inserting with a null channelid the
        // object holds the generated key, for example 8 when the largest existing _id was 7.
        entity.setChannelid(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(NewsChannelEntity entity) {
        if (entity != null) {
            return entity.getChannelid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NewsChannelEntity entity) {
        // A null channelid means the entity has no key yet; there is no null guard on the entity
        // itself, so a null argument throws NullPointerException.
        return entity.getChannelid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
