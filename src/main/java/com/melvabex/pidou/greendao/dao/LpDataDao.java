/*
 * Maps LpData to a table that holds only an autoincrement _id, so each row records nothing but its
 * own generated key. The same greenDAO hooks as the other DAOs apply. bindValues binds the id when
 * one is set, readEntity builds an LpData from the column at the given offset, and
 * updateKeyAfterInsert writes the generated id back into the entity.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.LpData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LpData to LP_DATA. The table is created and registered with the others; nothing uses rows.
 */
public class LpDataDao extends AbstractDao<LpData, Long> {

    public static final String TABLENAME = "LP_DATA";

    public static class Properties {
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
    }

    public LpDataDao(DaoConfig config) {
        super(config);
    }

    public LpDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With a single AUTOINCREMENT column, an insert with a null id still adds a row, which
        // gets the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"LP_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LP_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LpData entity) {
        // Clearing still matters with only one parameter. Without it, a statement reused after an
        // entity with id 5 would bind 5 again for an entity whose id is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LpData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LpData readEntity(Cursor cursor, int offset) {
        // offset shifts the single column that is read; for example, with offset 4 the id comes
        // from cursor column 4.
        return new LpData(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0)); // id
    }

    @Override
    public void readEntity(Cursor cursor, LpData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(LpData entity, long rowId) {
        // For example, rowId 3 from the insert becomes the entity's id 3 and is also the returned
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LpData entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LpData entity) {
        // This is false for a fresh LpData until an insert has set its id. A null entity throws
        // here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
