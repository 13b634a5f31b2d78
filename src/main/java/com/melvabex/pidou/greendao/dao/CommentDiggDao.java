/*
 * Maps CommentDigg objects, holding a comment's digg count, its digged flag and its publish time,
 * to the COMMENT_DIGG table for greenDAO, keyed by the entity's own id string. Property ordinals,
 * the createTable column order and the readEntity cursor offsets follow one four-column sequence.
 * The bindValues overloads write entities into statements, and the readEntity overloads read them
 * back from cursors. The boolean is stored as an INTEGER 0 or 1, and only the id can be NULL.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.CommentDigg;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
* DAO for table "COMMENT_DIGG".
*/
public class CommentDiggDao extends org.greenrobot.greendao.AbstractDao<CommentDigg, String> {

    public static final String TABLENAME = "COMMENT_DIGG";

    /**
     * Properties of entity CommentDigg.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 3 must line up with the createTable columns and the readEntity offsets.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property diggCount = new Property(1, int.class, "diggCount", false, "DIGG_COUNT");
        public final static Property isDigged = new Property(2, boolean.class, "isDigged", false, "IS_DIGGED");
        public final static Property commentPublicTime = new Property(3, long.class, "commentPublicTime", false, "COMMENT_PUBLIC_TIME");
    }


    public CommentDiggDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public CommentDiggDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // Passing true adds IF NOT EXISTS, so creating an already existing table is a no-op rather
        // than an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_DIGG\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"DIGG_COUNT\" INTEGER NOT NULL ," + // 1: diggCount
                "\"IS_DIGGED\" INTEGER NOT NULL ," + // 2: isDigged
                "\"COMMENT_PUBLIC_TIME\" INTEGER NOT NULL );"); // 3: commentPublicTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_DIGG\"";
        db.execSQL(sql);
    }

    protected final void bindValues(DatabaseStatement stmt, CommentDigg entity) {
        // Only id may be left unbound; clearing ensures a null id becomes NULL instead of keeping
        // a previous statement's value.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getDiggCount());
        // SQLite has no boolean column, so true binds 1 and false binds 0 into the INTEGER column.
        stmt.bindLong(3, entity.getIsDigged() ? 1L: 0L);
        stmt.bindLong(4, entity.getCommentPublicTime());
    }

    protected final void bindValues(SQLiteStatement stmt, CommentDigg entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getDiggCount());
        stmt.bindLong(3, entity.getIsDigged() ? 1L: 0L);
        // Publish time is bound as a 64-bit long, matching the long read back with getLong.
        stmt.bindLong(4, entity.getCommentPublicTime());
    }

    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    public CommentDigg readEntity(Cursor cursor, int offset) {
        // isDigged is read as getShort != 0, so any nonzero stored value, not only 1, comes back
        // as true.
        CommentDigg entity = new CommentDigg(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // diggCount
            cursor.getShort(offset + 2) != 0, // isDigged
            cursor.getLong(offset + 3) // commentPublicTime
        );
        return entity;
    }
     
    /**
     * Refills an existing entity in place with the same offsets and conversions as the constructor
     * path.
     */
    public void readEntity(Cursor cursor, CommentDigg entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDiggCount(cursor.getInt(offset + 1));
        entity.setIsDigged(cursor.getShort(offset + 2) != 0);
        entity.setCommentPublicTime(cursor.getLong(offset + 3));
     }
    
    /**
     * The primary key is the id string, not the SQLite row id, so rowId is ignored and the id is
     * returned unchanged.
     */
    protected final String updateKeyAfterInsert(CommentDigg entity, long rowId) {
        return entity.getId();
    }
    
    public String getKey(CommentDigg entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must be non-null; it returns false until an id has been set.
     */
    public boolean hasKey(CommentDigg entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
