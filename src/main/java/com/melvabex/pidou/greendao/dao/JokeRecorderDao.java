/*
 * Maps JokeRecorder objects to rows of the JOKE_RECORDER table, which record a digged, buryed and
 * favorited flag for a jokeId and userId pair. Unlike the text-keyed DAOs, the key is a Long _id
 * that the database assigns on insert. updateKeyAfterInsert copies that assigned id back into the
 * entity. The bindValues overloads, read methods, Properties ordinals and CREATE TABLE column
 * order must all stay aligned, with bind indexes one higher than the ordinals.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.JokeRecorder;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class JokeRecorderDao extends org.greenrobot.greendao.AbstractDao<JokeRecorder, Long> {

    public static final String TABLENAME = "JOKE_RECORDER";

    public static class Properties {
        /**
         * The key column is named "_id" rather than an upper-cased field name, and its Long type
         * allows null before the first insert.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property jokeId = new Property(1, String.class, "jokeId", false, "JOKE_ID");
        public final static Property userId = new Property(2, String.class, "userId", false, "USER_ID");
        public final static Property isDigged = new Property(3, boolean.class, "isDigged", false, "IS_DIGGED");
        public final static Property isBuryed = new Property(4, boolean.class, "isBuryed", false, "IS_BURYED");
        public final static Property isFavorited = new Property(5, boolean.class, "isFavorited", false, "IS_FAVORITED");
    }

    public JokeRecorderDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public JokeRecorderDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite pick an id larger than any it has used in this table. For
        // example, if ids 1 to 4 were ever used, the next null-id insert gets 5, even if 4 was
        // deleted.
        db.execSQL("CREATE TABLE " + constraint + "\"JOKE_RECORDER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"JOKE_ID\" TEXT," + // 1: jokeId
                "\"USER_ID\" TEXT," + // 2: userId
                "\"IS_DIGGED\" INTEGER NOT NULL ," + // 3: isDigged
                "\"IS_BURYED\" INTEGER NOT NULL ," + // 4: isBuryed
                "\"IS_FAVORITED\" INTEGER NOT NULL );"); // 5: isFavorited
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOKE_RECORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, JokeRecorder entity) {
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, which lets SQLite assign the next id instead of
        // the caller choosing one.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id.longValue());
        }
 
        // jokeId and userId are nullable TEXT columns, so a null value is simply left unbound and
        // stored as NULL.
        String jokeId = entity.getJokeId();
        if (jokeId != null) {
            stmt.bindString(2, jokeId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        // Each flag is stored as 1 for true and 0 for false in a NOT NULL INTEGER column.
        stmt.bindLong(4, entity.getIsDigged() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsBuryed() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsFavorited() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JokeRecorder entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Here id is unboxed implicitly; this is safe only because of the null check above.
            stmt.bindLong(1, id);
        }
 
        String jokeId = entity.getJokeId();
        if (jokeId != null) {
            stmt.bindString(2, jokeId);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(3, userId);
        }
        stmt.bindLong(4, entity.getIsDigged() ? 1L: 0L);
        stmt.bindLong(5, entity.getIsBuryed() ? 1L: 0L);
        stmt.bindLong(6, entity.getIsFavorited() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null rather than 0, so a missing key is not mistaken for id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JokeRecorder readEntity(Cursor cursor, int offset) {
        // The arguments follow the JokeRecorder constructor order: id, jokeId, userId, then the
        // three flags read as nonzero-is-true.
        JokeRecorder entity = new JokeRecorder(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jokeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // userId
            cursor.getShort(offset + 3) != 0, // isDigged
            cursor.getShort(offset + 4) != 0, // isBuryed
            cursor.getShort(offset + 5) != 0 // isFavorited
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JokeRecorder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJokeId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsDigged(cursor.getShort(offset + 3) != 0);
        entity.setIsBuryed(cursor.getShort(offset + 4) != 0);
        entity.setIsFavorited(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(JokeRecorder entity, long rowId) {
        // The rowid SQLite assigned is written into the entity and returned as its key. For
        // example, rowId 5 sets id to 5, so later updates and deletes of this object target that
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(JokeRecorder entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JokeRecorder entity) {
        // This expects a non-null entity; an id of null means the object has not yet been
        // inserted.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
