/*
 * Stores LoadHistory records in a four-column table whose integer id SQLite can generate. Writes
 * go through bindValues and reads go through readKey and readEntity. updateKeyAfterInsert copies
 * the generated id back into the entity, so later updates and deletes by key find the same row.
 * CATEGORY, UNIQUE_ID and HISTORY are plain nullable TEXT with no index or uniqueness constraint,
 * so nothing here stops two rows from sharing a category and uniqueId.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.LoadHistory;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LoadHistory to LOAD_HISTORY, keyed by a Long id in _id. Rows are found by CATEGORY and
 * UNIQUE_ID (JokeListPresenter deletes by those column names in raw SQL).
 */
public class LoadHistoryDao extends AbstractDao<LoadHistory, Long> {

    public static final String TABLENAME = "LOAD_HISTORY";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Query builders refer to columns through these Property constants; for example,
         * Properties.category.eq(x) filters on CATEGORY.
         */
        public final static Property category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property uniqueId = new Property(2, String.class, "uniqueId", false, "UNIQUE_ID");
        public final static Property history = new Property(3, String.class, "history", false, "HISTORY");
    }

    public LoadHistoryDao(DaoConfig config) {
        super(config);
    }

    public LoadHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is an INTEGER PRIMARY KEY, it is SQLite's rowid. AUTOINCREMENT also keeps
        // the ids of deleted rows from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"LOAD_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CATEGORY\" TEXT," + // 1: category
                "\"UNIQUE_ID\" TEXT," + // 2: uniqueId
                "\"HISTORY\" TEXT);"); // 3: history
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOAD_HISTORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoadHistory entity) {
        stmt.clearBindings();

        // A null id is left unbound, so SQLite picks the next id on insert. A non-null id is
        // written as given, so a plain insert with an id already in use fails on the primary key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, category);
        }

        String uniqueId = entity.getUniqueId();
        if (uniqueId != null) {
            stmt.bindString(3, uniqueId);
        }

        String history = entity.getHistory();
        if (history != null) {
            stmt.bindString(4, history);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoadHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is INTEGER, so it is read with getLong. A NULL value gives a null Long
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LoadHistory readEntity(Cursor cursor, int offset) {
        return new LoadHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uniqueId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // history
        );
    }

    @Override
    public void readEntity(Cursor cursor, LoadHistory entity, int offset) {
        // Overwrites every field of an existing instance in place, and sets a field to null
        // wherever the row holds NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUniqueId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHistory(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LoadHistory entity, long rowId) {
        // Since _id is the rowid, the rowId SQLite reports equals the new key. For example, an
        // insert that gets rowId 7 leaves getId() at 7 and returns 7, which the base class uses to
        // track the entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LoadHistory entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LoadHistory entity) {
        // This stays false until the id is set, either by the caller or by updateKeyAfterInsert. A
        // null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
