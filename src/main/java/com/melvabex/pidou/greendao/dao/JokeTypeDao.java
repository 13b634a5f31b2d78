/*
 * Maps JokeType objects to rows of the JOKE_TYPE table, keyed by a caller-supplied text code with
 * an optional desc and a deleted flag stored as 0 or 1. The bindValues overloads write the fields
 * at indexes one above the Properties ordinals, and the read methods take them back from the
 * cursor starting at the given offset. Because the key is text, inserting never changes it.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.JokeType;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class JokeTypeDao extends org.greenrobot.greendao.AbstractDao<JokeType, String> {

    public static final String TABLENAME = "JOKE_TYPE";

    public static class Properties {
        public final static Property code = new Property(0, String.class, "code", true, "CODE");
        public final static Property desc = new Property(1, String.class, "desc", false, "DESC");
        public final static Property deleted = new Property(2, boolean.class, "deleted", false, "DELETED");
    }

    public JokeTypeDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public JokeTypeDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only CODE is required text; DESC may hold NULL, and DELETED is a NOT NULL 0 or 1
        // integer.
        db.execSQL("CREATE TABLE " + constraint + "\"JOKE_TYPE\" (" +
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"DESC\" TEXT," + // 1: desc
                "\"DELETED\" INTEGER NOT NULL );"); // 2: deleted
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOKE_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, JokeType entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
        // A null code leaves the key parameter unbound, and the NOT NULL primary key then rejects
        // the row.
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }
        // The deleted flag is kept as a column value, so rows are not removed by setting it; the
        // value is written as 1 or 0.
        stmt.bindLong(3, entity.getDeleted() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, JokeType entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(2, desc);
        }
        stmt.bindLong(3, entity.getDeleted() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public JokeType readEntity(Cursor cursor, int offset) {
        // The arguments follow the JokeType constructor order of code, desc and deleted, and a
        // stored nonzero value makes deleted true.
        JokeType entity = new JokeType(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // desc
            cursor.getShort(offset + 2) != 0 // deleted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, JokeType entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDesc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeleted(cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(JokeType entity, long rowId) {
        // rowId is unused since rows are identified by code, and the code already on the entity is
        // returned unchanged.
        return entity.getCode();
    }

    /** @inheritdoc */
    @Override
    public String getKey(JokeType entity) {
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(JokeType entity) {
        // This expects a non-null entity and returns true only once a code has been assigned.
        return entity.getCode() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
