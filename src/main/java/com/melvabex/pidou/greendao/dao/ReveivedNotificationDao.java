/*
 * Keeps ReveivedNotification entries in a one-column DATE table that has no primary key, which is
 * why the DAO is typed with Void as its key. Every key hook returns a constant: readKey and getKey
 * give null, hasKey gives false, and updateKeyAfterInsert discards the rowId. Writing and reading
 * go only through bindValues and readEntity on the single DATE column.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.ReveivedNotification;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ReveivedNotification to REVEIVED_NOTIFICATION, one row per day a push arrived. The entity
 * has no key, so rows are only inserted and queried, never loaded or updated by key.
 */
public class ReveivedNotificationDao extends AbstractDao<ReveivedNotification, Void> {

    public static final String TABLENAME = "REVEIVED_NOTIFICATION";

    public static class Properties {
        public final static Property date = new Property(0, String.class, "date", false, "DATE");
    }

    public ReveivedNotificationDao(DaoConfig config) {
        super(config);
    }

    public ReveivedNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DATE has no UNIQUE constraint, so inserting the same date twice stores two rows. SQLite
        // still gives each row a hidden rowid, which this DAO never reads.
        db.execSQL("CREATE TABLE " + constraint + "\"REVEIVED_NOTIFICATION\" (" +
                "\"DATE\" TEXT);"); // 0: date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVEIVED_NOTIFICATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReveivedNotification entity) {
        stmt.clearBindings();

        // A null date leaves parameter 1 cleared, so the row stores NULL.
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReveivedNotification entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Without a key column there is nothing to read, so the cursor and offset are ignored.
        return null;
    }

    @Override
    public ReveivedNotification readEntity(Cursor cursor, int offset) {
        // The single DATE column is read at offset + 0, and NULL becomes a null date.
        return new ReveivedNotification(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // date
        );
    }

    @Override
    public void readEntity(Cursor cursor, ReveivedNotification entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
    }

    @Override
    protected final Void updateKeyAfterInsert(ReveivedNotification entity, long rowId) {
        // The rowId of the new row is dropped, so the entity gains no identity from the insert.
        return null;
    }

    @Override
    public Void getKey(ReveivedNotification entity) {
        return null;
    }

    @Override
    public boolean hasKey(ReveivedNotification entity) {
        // Always false, so any base-class logic that chooses between update and insert by key
        // treats every entity as new.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
