/*
 * Maps VersionInfo objects to rows of the VERSION_INFO table, keyed by the int versionCode rather
 * than by the String id column. Column order, Properties ordinals, 1-based bind indexes and cursor
 * offsets follow one sequence, so ordinal n is bound at n+1 and read at offset+n. Strings that may
 * be null are bound only when non-null. The single boolean is stored as 0/1, and the two long time
 * fields are stored as INTEGER.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.VersionInfo;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "VERSION_INFO".
*/
public class VersionInfoDao extends org.greenrobot.greendao.AbstractDao<VersionInfo, Integer> {

    public static final String TABLENAME = "VERSION_INFO";

    /**
     * Properties of entity VersionInfo, one per column.
     */
    public static class Properties {
        /**
         * versionCode is the key. Declared INTEGER PRIMARY KEY, it becomes SQLite's rowid alias,
         * so two entities with the same versionCode map to one row.
         */
        public final static Property versionCode = new Property(0, int.class, "versionCode", true, "VERSION_CODE");
        /**
         * Despite its name, id is an ordinary TEXT column that may be null, not the key.
         */
        public final static Property id = new Property(1, String.class, "id", false, "ID");
        public final static Property versionName = new Property(2, String.class, "versionName", false, "VERSION_NAME");
        public final static Property forcedUpdate = new Property(3, boolean.class, "forcedUpdate", false, "FORCED_UPDATE");
        public final static Property downLoadUrl = new Property(4, String.class, "downLoadUrl", false, "DOWN_LOAD_URL");
        public final static Property description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * The long properties map to INTEGER NOT NULL columns and are read back with getLong, so
         * values beyond int range are kept.
         */
        public final static Property timeCreated = new Property(6, long.class, "timeCreated", false, "TIME_CREATED");
        public final static Property timeLastUpdated = new Property(7, long.class, "timeLastUpdated", false, "TIME_LAST_UPDATED");
        public final static Property filePath = new Property(8, String.class, "filePath", false, "FILE_PATH");
    }


    public VersionInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public VersionInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL begins CREATE TABLE IF NOT EXISTS "VERSION_INFO".
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VERSION_INFO\" (" + //
                "\"VERSION_CODE\" INTEGER PRIMARY KEY NOT NULL ," + // 0: versionCode
                "\"ID\" TEXT," + // 1: id
                "\"VERSION_NAME\" TEXT," + // 2: versionName
                "\"FORCED_UPDATE\" INTEGER NOT NULL ," + // 3: forcedUpdate
                "\"DOWN_LOAD_URL\" TEXT," + // 4: downLoadUrl
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"TIME_CREATED\" INTEGER NOT NULL ," + // 6: timeCreated
                "\"TIME_LAST_UPDATED\" INTEGER NOT NULL ," + // 7: timeLastUpdated
                "\"FILE_PATH\" TEXT);"); // 8: filePath
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERSION_INFO\"";
        db.execSQL(sql);
    }

    // Overrides that delegate to the typed methods below.
    @Override
    protected Integer updateKeyAfterInsert(VersionInfo entity, long rowId) {
        // The key comes from the entity's versionCode, not from the insert's rowId. Because
        // VERSION_CODE aliases the rowid, the two hold the same number.
        return getKey(entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, VersionInfo entity, int offset) {
        // Reloads the columns into an existing VersionInfo through setEntityFields.
        setEntityFields(cursor, entity, offset);
    }

    /**
     * versionCode is a primitive int, so it is always bound. Only the string fields that are null
     * are skipped after clearBindings, which leaves those parameters NULL.
     */
    protected final void bindValues(DatabaseStatement statement, VersionInfo entity) {
        statement.clearBindings();
        statement.bindLong(1, entity.getVersionCode());
 
        String id = entity.getId();
        if (id != null) {
            statement.bindString(2, id);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            statement.bindString(3, versionName);
        }
        // forcedUpdate true becomes 1L and false becomes 0L; readEntity treats any non-zero value
        // as true.
        statement.bindLong(4, entity.getForcedUpdate() ? 1L: 0L);
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            statement.bindString(5, downLoadUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            statement.bindString(6, description);
        }
        // The time fields are bound as long without conversion, in whatever unit the entity holds.
        statement.bindLong(7, entity.getTimeCreated());
        statement.bindLong(8, entity.getTimeLastUpdated());
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            statement.bindString(9, filePath);
        }
    }

    /**
     * Mirrors the DatabaseStatement version for the platform statement type; both must bind the
     * same indexes.
     */
    protected final void bindValues(SQLiteStatement stmt, VersionInfo entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVersionCode());
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String versionName = entity.getVersionName();
        if (versionName != null) {
            stmt.bindString(3, versionName);
        }
        stmt.bindLong(4, entity.getForcedUpdate() ? 1L: 0L);
 
        String downLoadUrl = entity.getDownLoadUrl();
        if (downLoadUrl != null) {
            stmt.bindString(5, downLoadUrl);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        stmt.bindLong(7, entity.getTimeCreated());
        stmt.bindLong(8, entity.getTimeLastUpdated());
 
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(9, filePath);
        }
    }

    public Integer readKey(Cursor cursor, int offset) {
        // Unlike the String-keyed reader, there is no isNull check; getInt's value is boxed into
        // the Integer key.
        return cursor.getInt(offset + 0);
    }    

    public VersionInfo readEntity(Cursor cursor, int offset) {
        // Example with offset 2: versionCode is read from column 2, forcedUpdate from column 5
        // through getShort != 0, and filePath from column 10.
        VersionInfo entity = new VersionInfo( //
            cursor.getInt(offset + 0), // versionCode
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // versionName
            cursor.getShort(offset + 3) != 0, // forcedUpdate
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downLoadUrl
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.getLong(offset + 6), // timeCreated
            cursor.getLong(offset + 7), // timeLastUpdated
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // filePath
        );
        return entity;
    }
     
    /**
     * Uses the same mapping as readEntity but writes through setters, so both must stay in step
     * with Properties.
     */
    public void setEntityFields(Cursor cursor, VersionInfo entity, int offset) {
        entity.setVersionCode(cursor.getInt(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersionName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setForcedUpdate(cursor.getShort(offset + 3) != 0);
        entity.setDownLoadUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTimeCreated(cursor.getLong(offset + 6));
        entity.setTimeLastUpdated(cursor.getLong(offset + 7));
        entity.setFilePath(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    protected final Integer getKey(VersionInfo entity, long rowId) {
        // rowId is ignored; the boxed versionCode is the key.
        return entity.getVersionCode();
    }

    /**
     * Returns null only for a null entity; every other entity gets a key, including one whose
     * versionCode is 0.
     */
    public Integer getKey(VersionInfo entity) {
        if(entity != null) {
            return entity.getVersionCode();
        } else {
            return null;
        }
    }

    public boolean hasKey(VersionInfo entity) {
        // Throws on every call instead of reporting whether versionCode is set.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** Entities of this DAO can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on VERSION_INFO rows keyed by
        // versionCode.
        return true;
    }
    
}
