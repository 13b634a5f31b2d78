/*
 * Persists LastWatchJoke objects in a three-column SQLite table through greenDAO's AbstractDao,
 * whose base class calls every method here. createTable and dropTable manage the schema.
 * bindValues turns an entity into statement parameters for writes, and readKey and the two
 * readEntity methods turn cursor rows back into entities. getKey, hasKey and updateKeyAfterInsert
 * tell the base class which value identifies a row. The column order in createTable, the Property
 * ordinals and the cursor offsets must stay in step, because reads and writes find each value only
 * by its position.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.LastWatchJoke;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps LastWatchJoke to LAST_WATCH_JOKE, keyed by the channel code, so each channel keeps one row.
 */
public class LastWatchJokeDao extends AbstractDao<LastWatchJoke, String> {

    public static final String TABLENAME = "LAST_WATCH_JOKE";

    public static class Properties {
        /**
         * Ordinal 0 and the true flag make jokeCode the primary key. Its column is TEXT PRIMARY
         * KEY NOT NULL, so an insert without a jokeCode fails.
         */
        public final static Property jokeCode = new Property(0, String.class, "jokeCode", true, "JOKE_CODE");
        public final static Property publicTime = new Property(1, String.class, "publicTime", false, "PUBLIC_TIME");
        public final static Property jokeId = new Property(2, String.class, "jokeId", false, "JOKE_ID");
    }

    public LastWatchJokeDao(DaoConfig config) {
        super(config);
    }

    public LastWatchJokeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists. With
        // false, a second call raises an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"LAST_WATCH_JOKE\" (" +
                "\"JOKE_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: jokeCode
                "\"PUBLIC_TIME\" TEXT," + // 1: publicTime
                "\"JOKE_ID\" TEXT);"); // 2: jokeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LAST_WATCH_JOKE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LastWatchJoke entity) {
        // Clearing first leaves every parameter NULL unless it is bound below, so a reused
        // statement cannot carry a value over from the previous entity. For example, jokeCode "a",
        // publicTime null and jokeId "b" bind parameters 1 and 3, and PUBLIC_TIME is written as
        // NULL.
        stmt.clearBindings();

        String jokeCode = entity.getJokeCode();
        if (jokeCode != null) {
            stmt.bindString(1, jokeCode);
        }

        String publicTime = entity.getPublicTime();
        if (publicTime != null) {
            stmt.bindString(2, publicTime);
        }

        String jokeId = entity.getJokeId();
        if (jokeId != null) {
            stmt.bindString(3, jokeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LastWatchJoke entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key sits at
        // offset + 0. A NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public LastWatchJoke readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal. With offset 0, JOKE_CODE, PUBLIC_TIME
        // and JOKE_ID come from columns 0, 1 and 2, and NULL values stay null.
        return new LastWatchJoke(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jokeCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // publicTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // jokeId
        );
    }

    @Override
    public void readEntity(Cursor cursor, LastWatchJoke entity, int offset) {
        entity.setJokeCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPublicTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJokeId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(LastWatchJoke entity, long rowId) {
        // The key is the string the caller supplied, so the SQLite rowId is ignored and the entity
        // is left unchanged.
        return entity.getJokeCode();
    }

    @Override
    public String getKey(LastWatchJoke entity) {
        return entity != null ? entity.getJokeCode() : null;
    }

    @Override
    public boolean hasKey(LastWatchJoke entity) {
        // A null jokeCode means no key. Unlike getKey, this throws on a null entity.
        return entity.getJokeCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
