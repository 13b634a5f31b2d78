/*
 * Persists NotificationMsg records in a thirteen-column table keyed by an autoincrement integer.
 * bindValues writes the entity into statement parameters one to thirteen in column order.
 * readEntity reads columns offset to offset + 12 back in the same order, and updateKeyAfterInsert
 * stores the generated notification_id in the entity. Nullable String columns round-trip null as
 * SQL NULL. The two boolean flags and timestamp are primitives stored in NOT NULL INTEGER columns
 * and are always written.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.NotificationMsg;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps NotificationMsg to NOTIFICATION_MSG, keyed by notification_id, which SQLite assigns when a
 * row is inserted with a null id.
 */
public class NotificationMsgDao extends AbstractDao<NotificationMsg, Long> {

    public static final String TABLENAME = "NOTIFICATION_MSG";

    public static class Properties {
        /**
         * Ordinals 0 to 12 match the CREATE TABLE column order and the order of the readEntity
         * constructor arguments. Adding a column means changing all three together.
         */
        public final static Property notification_id = new Property(0, Long.class, "notification_id", true, "NOTIFICATION_ID");
        public final static Property joke_id = new Property(1, String.class, "joke_id", false, "JOKE_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property brand = new Property(4, String.class, "brand", false, "BRAND");
        public final static Property model = new Property(5, String.class, "model", false, "MODEL");
        public final static Property mobile_version = new Property(6, String.class, "mobile_version", false, "MOBILE_VERSION");
        public final static Property push_channel = new Property(7, String.class, "push_channel", false, "PUSH_CHANNEL");
        public final static Property action_type = new Property(8, String.class, "action_type", false, "ACTION_TYPE");
        /**
         * Declared as boolean.class rather than Boolean, so the property has no null value and
         * maps to a NOT NULL column.
         */
        public final static Property is_open_app_by_push = new Property(9, boolean.class, "is_open_app_by_push", false, "IS_OPEN_APP_BY_PUSH");
        public final static Property is_first_open_app_by_push = new Property(10, boolean.class, "is_first_open_app_by_push", false, "IS_FIRST_OPEN_APP_BY_PUSH");
        public final static Property push_type = new Property(11, String.class, "push_type", false, "PUSH_TYPE");
        public final static Property timestamp = new Property(12, long.class, "timestamp", false, "TIMESTAMP");
    }

    public NotificationMsgDao(DaoConfig config) {
        super(config);
    }

    public NotificationMsgDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean type, so the two flags are INTEGER columns holding 0 or 1. NOT
        // NULL on them and on TIMESTAMP matches the primitive-typed properties, which have no null
        // to store.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_MSG\" (" +
                "\"NOTIFICATION_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: notification_id
                "\"JOKE_ID\" TEXT," + // 1: joke_id
                "\"TITLE\" TEXT," + // 2: title
                "\"CONTENT\" TEXT," + // 3: content
                "\"BRAND\" TEXT," + // 4: brand
                "\"MODEL\" TEXT," + // 5: model
                "\"MOBILE_VERSION\" TEXT," + // 6: mobile_version
                "\"PUSH_CHANNEL\" TEXT," + // 7: push_channel
                "\"ACTION_TYPE\" TEXT," + // 8: action_type
                "\"IS_OPEN_APP_BY_PUSH\" INTEGER NOT NULL ," + // 9: is_open_app_by_push
                "\"IS_FIRST_OPEN_APP_BY_PUSH\" INTEGER NOT NULL ," + // 10: is_first_open_app_by_push
                "\"PUSH_TYPE\" TEXT," + // 11: push_type
                "\"TIMESTAMP\" INTEGER NOT NULL);"); // 12: timestamp
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_MSG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationMsg entity) {
        // Clearing first means every String that is null below ends up as NULL, instead of a value
        // left over from the previous entity bound on this statement.
        stmt.clearBindings();

        Long notification_id = entity.getNotification_id();
        // A null id leaves parameter 1 unbound, so SQLite assigns the next key; for example, the
        // first row in a fresh table receives 1.
        if (notification_id != null) {
            stmt.bindLong(1, notification_id);
        }

        String joke_id = entity.getJoke_id();
        if (joke_id != null) {
            stmt.bindString(2, joke_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String brand = entity.getBrand();
        if (brand != null) {
            stmt.bindString(5, brand);
        }

        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(6, model);
        }

        String mobile_version = entity.getMobile_version();
        if (mobile_version != null) {
            stmt.bindString(7, mobile_version);
        }

        String push_channel = entity.getPush_channel();
        if (push_channel != null) {
            stmt.bindString(8, push_channel);
        }

        String action_type = entity.getAction_type();
        if (action_type != null) {
            stmt.bindString(9, action_type);
        }
        // Parameters are one-based, so column 9 is parameter 10. true becomes 1 and false becomes
        // 0, and both flags are bound without a null check.
        stmt.bindLong(10, entity.getIs_open_app_by_push() ? 1L: 0L);
        stmt.bindLong(11, entity.getIs_first_open_app_by_push() ? 1L: 0L);

        String push_type = entity.getPush_type();
        if (push_type != null) {
            stmt.bindString(12, push_type);
        }
        // timestamp is always bound, so a value of 0 is stored as 0, not as NULL.
        stmt.bindLong(13, entity.getTimestamp());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationMsg entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is read at offset + 0 with getLong. NULL gives a null Long, which is the
        // state of an entity that has not yet been inserted.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationMsg readEntity(Cursor cursor, int offset) {
        // The constructor takes the columns in table order. The flags are decoded with getShort !=
        // 0, so any nonzero stored value reads as true. timestamp is read without a NULL check
        // because its column is NOT NULL.
        return new NotificationMsg(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // notification_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // joke_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // brand
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // model
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile_version
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // push_channel
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // action_type
            cursor.getShort(offset + 9) != 0, // is_open_app_by_push
            cursor.getShort(offset + 10) != 0, // is_first_open_app_by_push
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // push_type
            cursor.getLong(offset + 12) // timestamp
        );
    }

    @Override
    public void readEntity(Cursor cursor, NotificationMsg entity, int offset) {
        // Updates an existing instance field by field, using the same decoding as the constructor
        // path above.
        entity.setNotification_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJoke_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBrand(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setModel(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile_version(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPush_channel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAction_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_open_app_by_push(cursor.getShort(offset + 9) != 0);
        entity.setIs_first_open_app_by_push(cursor.getShort(offset + 10) != 0);
        entity.setPush_type(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTimestamp(cursor.getLong(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationMsg entity, long rowId) {
        // NOTIFICATION_ID is the INTEGER PRIMARY KEY, so rowId and key are the same value. For
        // example, rowId 12 sets notification_id to 12.
        entity.setNotification_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationMsg entity) {
        return entity != null ? entity.getNotification_id() : null;
    }

    @Override
    public boolean hasKey(NotificationMsg entity) {
        // A null notification_id means the entity has no row yet. A null entity throws here.
        return entity.getNotification_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
