/*
 * Maps AdInfo objects to rows of the AD_INFO table for greenDAO, using the entity's own id string
 * as the primary key. Property ordinals, the column order in createTable and the cursor offsets in
 * readEntity all follow the same five-column sequence. The bindValues overloads write an entity
 * into an insert or update statement, and the readEntity overloads build or refill an entity from
 * a query cursor. Null strings become SQL NULL, while the int clickCount is always stored.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.AdInfo;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
* DAO for table "AD_INFO".
*/
public class AdInfoDao extends org.greenrobot.greendao.AbstractDao<AdInfo, String> {

    public static final String TABLENAME = "AD_INFO";

    /**
     * Properties of entity AdInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 4 must match the createTable column order and the readEntity offsets, so
         * adding a column means updating all three together.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property adType = new Property(2, String.class, "adType", false, "AD_TYPE");
        public final static Property date = new Property(3, String.class, "date", false, "DATE");
        public final static Property clickCount = new Property(4, int.class, "clickCount", false, "CLICK_COUNT");
    }


    public AdInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public AdInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "AD_INFO" (...),
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AD_INFO\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"AD_TYPE\" TEXT," + // 2: adType
                "\"DATE\" TEXT," + // 3: date
                "\"CLICK_COUNT\" INTEGER NOT NULL );"); // 4: clickCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AD_INFO\"";
        db.execSQL(sql);
    }

    protected final void bindValues(DatabaseStatement stmt, AdInfo entity) {
        // Clearing first matters because null fields below are skipped rather than bound; a
        // cleared slot reads as NULL, whereas a leftover binding would carry the previous entity's
        // value into this row.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String adType = entity.getAdType();
        if (adType != null) {
            stmt.bindString(3, adType);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        // clickCount is a primitive int, so it is always bound, matching the NOT NULL column.
        stmt.bindLong(5, entity.getClickCount());
    }

    /**
     * Same binding as the DatabaseStatement overload but for the raw Android statement type; the
     * two must stay in step.
     */
    protected final void bindValues(SQLiteStatement stmt, AdInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
 
        String adType = entity.getAdType();
        if (adType != null) {
            stmt.bindString(3, adType);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }
        stmt.bindLong(5, entity.getClickCount());
    }

    /**
     * The key is the ID text at offset+0, read without building the whole entity; a NULL column
     * yields a null key.
     */
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    public AdInfo readEntity(Cursor cursor, int offset) {
        // Text columns turn SQL NULL back into Java null, while CLICK_COUNT uses getInt directly
        // since the column cannot be NULL.
        AdInfo entity = new AdInfo(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // adType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
            cursor.getInt(offset + 4) // clickCount
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place through its setters, using the same offsets as the
     * constructor path above.
     */
    public void readEntity(Cursor cursor, AdInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAdType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClickCount(cursor.getInt(offset + 4));
     }
    
    /**
     * The key is the entity's own id string rather than a SQLite row id, so rowId is ignored and
     * the existing id is returned unchanged.
     */
    protected final String updateKeyAfterInsert(AdInfo entity, long rowId) {
        return entity.getId();
    }
    
    /**
     * A null entity yields a null key instead of an exception.
     */
    public String getKey(AdInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * The entity must be non-null here; it reports false while the id is still unset.
     */
    public boolean hasKey(AdInfo entity) {
        return entity.getId() != null;
    }

    /**
     * Marks AdInfo as mutable to the greenDAO base class, which fits the setter-based readEntity
     * overload.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
