/*
 * Maps Config objects to and from rows of the CONFIG table, building on greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, the two bindValues overloads copy an entity's
 * fields into statement parameters, and readKey and both readEntity methods turn cursor columns
 * back into keys and objects. The Properties ordinals, the column order in CREATE TABLE, the
 * cursor offsets and the bind indexes (ordinal plus one) all have to line up. Adding or moving a
 * column therefore means editing every one of them together. Each row is keyed by the text column
 * INVARIABLE_KEY, which the caller must set, because the database never assigns it.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.Config;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The String key type matches INVARIABLE_KEY, so lookups by key compare text values.
 */
public class ConfigDao extends org.greenrobot.greendao.AbstractDao<Config, String> {

    public static final String TABLENAME = "CONFIG";

    /**
     * These column descriptors are used to build queries. The first argument is the column's
     * position in a row, which the read methods add to their offset, and the true flag marks the
     * single primary-key column.
     */
    public static class Properties {
        public final static Property invariableKey = new Property(0, String.class, "invariable_key", true, "INVARIABLE_KEY");
        public final static Property pageSize = new Property(1, int.class, "pageSize", false, "PAGE_SIZE");
        public final static Property preLoadLength = new Property(2, int.class, "preLoadLength", false, "PRE_LOAD_LENGTH");
        /**
         * This is the only long field; the other numeric fields are int and are read back with
         * getInt.
         */
        public final static Property operationTimeInterval = new Property(3, long.class, "operationTimeInterval", false, "OPERATION_TIME_INTERVAL");
        public final static Property showMasterApprentice = new Property(4, boolean.class, "showMasterApprentice", false, "SHOW_MASTER_APPRENTICE");
        public final static Property duration = new Property(5, int.class, "duration", false, "DURATION");
        public final static Property clearOldList = new Property(6, boolean.class, "clearOldList", false, "CLEAR_OLD_LIST");
        public final static Property isNeedServerDetermine = new Property(7, boolean.class, "isNeedServerDetermine", false, "IS_NEED_SERVER_DETERMINE");
        /**
         * This is the only column besides the key that can hold NULL, and its getter may return
         * null.
         */
        public final static Property masterApprenticeBanAreaNameListStr = new Property(8, String.class, "masterApprenticeBanAreaNameListStr", false, "MASTER_APPRENTICE_BAN_AREA_NAME_LIST_STR");
        public final static Property insideUser = new Property(9, boolean.class, "insideUser", false, "INSIDE_USER");
        public final static Property insideUserShowMasterApprentice = new Property(10, boolean.class, "insideUserShowMasterApprentice", false, "INSIDE_USER_SHOW_MASTER_APPRENTICE");
        public final static Property showListAdTag = new Property(11, boolean.class, "showListAdTag", false, "SHOW_LIST_AD_TAG");
        public final static Property showTaskFirstAdTag = new Property(12, boolean.class, "showTaskFirstAdTag", false, "SHOW_TASK_FIRST_AD_TAG");
        public final static Property showTaskSecAdTag = new Property(13, boolean.class, "showTaskSecAdTag", false, "SHOW_TASK_SEC_AD_TAG");
        public final static Property listClickNum = new Property(14, int.class, "listClickNum", false, "LIST_CLICK_NUM");
        public final static Property taskClickNum = new Property(15, int.class, "taskClickNum", false, "TASK_CLICK_NUM");
        public final static Property couponPosition = new Property(16, int.class, "couponPosition", false, "COUPON_POSITION");
    }

    public ConfigDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    /**
     * This variant also receives the DaoSession, so the base DAO is tied to that session.
     */
    public ConfigDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // For example, true yields CREATE TABLE IF NOT EXISTS "CONFIG" (...), which is harmless
        // when the table already exists. False yields plain CREATE TABLE, which SQLite rejects if
        // the table is present.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SQLite has no boolean type, so every boolean field is stored as an INTEGER 0 or 1 and
        // declared NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG\" (" +
                "\"INVARIABLE_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: invariable_key
                "\"PAGE_SIZE\" INTEGER NOT NULL ," + // 1: pageSize
                "\"PRE_LOAD_LENGTH\" INTEGER NOT NULL ," + // 2: preLoadLength
                "\"OPERATION_TIME_INTERVAL\" INTEGER NOT NULL ," + // 3: operationTimeInterval
                "\"SHOW_MASTER_APPRENTICE\" INTEGER NOT NULL ," + // 4: showMasterApprentice
                "\"DURATION\" INTEGER NOT NULL ," + // 5: duration
                "\"CLEAR_OLD_LIST\" INTEGER NOT NULL ," + // 6: clearOldList
                "\"IS_NEED_SERVER_DETERMINE\" INTEGER NOT NULL ," + // 7: isNeedServerDetermine
                "\"MASTER_APPRENTICE_BAN_AREA_NAME_LIST_STR\" TEXT," + // 8: masterApprenticeBanAreaNameListStr
                "\"INSIDE_USER\" INTEGER NOT NULL ," + // 9: insideUser
                "\"INSIDE_USER_SHOW_MASTER_APPRENTICE\" INTEGER NOT NULL ," + // 10: insideUserShowMasterApprentice
                "\"SHOW_LIST_AD_TAG\" INTEGER NOT NULL ," + // 11: showListAdTag
                "\"SHOW_TASK_FIRST_AD_TAG\" INTEGER NOT NULL ," + // 12: showTaskFirstAdTag
                "\"SHOW_TASK_SEC_AD_TAG\" INTEGER NOT NULL ," + // 13: showTaskSecAdTag
                "\"LIST_CLICK_NUM\" INTEGER NOT NULL ," + // 14: listClickNum
                "\"TASK_CLICK_NUM\" INTEGER NOT NULL ," + // 15: taskClickNum
                "\"COUPON_POSITION\" INTEGER NOT NULL );"); // 16: couponPosition
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // For example, ifExists=false builds DROP TABLE "CONFIG", which fails when the table is
        // absent, while true adds IF EXISTS so the statement does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(org.greenrobot.greendao.database.DatabaseStatement stmt, Config entity) {
        // The statement object can be reused across entities, so old parameter values are cleared
        // first. Without this, a null field would silently keep the previous entity's value.
        stmt.clearBindings();
 
        // When the key is null, parameter 1 stays unbound and is sent as NULL, which the PRIMARY
        // KEY NOT NULL column refuses, so a Config must have its key set before it is stored.
        String invariable_key = entity.getInvariable_key();
        if (invariable_key != null) {
            stmt.bindString(1, invariable_key);
        }
        // Each bind index is the property ordinal plus one, because SQLite parameters count from
        // 1; pageSize has ordinal 1 and so binds at 2.
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getPreLoadLength());
        stmt.bindLong(4, entity.getOperationTimeInterval());
        // true is written as 1 and false as 0, matching the readEntity test that treats any
        // nonzero value as true.
        stmt.bindLong(5, entity.getShowMasterApprentice() ? 1L: 0L);
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getClearOldList() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsNeedServerDetermine() ? 1L: 0L);
 
        // A null list string leaves parameter 9 unbound, so the nullable column receives NULL.
        String masterApprenticeBanAreaNameListStr = entity.getMasterApprenticeBanAreaNameListStr();
        if (masterApprenticeBanAreaNameListStr != null) {
            stmt.bindString(9, masterApprenticeBanAreaNameListStr);
        }
        stmt.bindLong(10, entity.getInsideUser() ? 1L: 0L);
        stmt.bindLong(11, entity.getInsideUserShowMasterApprentice() ? 1L: 0L);
        stmt.bindLong(12, entity.getShowListAdTag() ? 1L: 0L);
        stmt.bindLong(13, entity.getShowTaskFirstAdTag() ? 1L: 0L);
        stmt.bindLong(14, entity.getShowTaskSecAdTag() ? 1L: 0L);
        stmt.bindLong(15, entity.getListClickNum());
        stmt.bindLong(16, entity.getTaskClickNum());
        stmt.bindLong(17, entity.getCouponPosition());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Config entity) {
        stmt.clearBindings();
 
        String invariable_key = entity.getInvariable_key();
        if (invariable_key != null) {
            stmt.bindString(1, invariable_key);
        }
        stmt.bindLong(2, entity.getPageSize());
        stmt.bindLong(3, entity.getPreLoadLength());
        stmt.bindLong(4, entity.getOperationTimeInterval());
        stmt.bindLong(5, entity.getShowMasterApprentice() ? 1L: 0L);
        stmt.bindLong(6, entity.getDuration());
        stmt.bindLong(7, entity.getClearOldList() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsNeedServerDetermine() ? 1L: 0L);
 
        String masterApprenticeBanAreaNameListStr = entity.getMasterApprenticeBanAreaNameListStr();
        if (masterApprenticeBanAreaNameListStr != null) {
            stmt.bindString(9, masterApprenticeBanAreaNameListStr);
        }
        stmt.bindLong(10, entity.getInsideUser() ? 1L: 0L);
        stmt.bindLong(11, entity.getInsideUserShowMasterApprentice() ? 1L: 0L);
        stmt.bindLong(12, entity.getShowListAdTag() ? 1L: 0L);
        stmt.bindLong(13, entity.getShowTaskFirstAdTag() ? 1L: 0L);
        stmt.bindLong(14, entity.getShowTaskSecAdTag() ? 1L: 0L);
        stmt.bindLong(15, entity.getListClickNum());
        stmt.bindLong(16, entity.getTaskClickNum());
        stmt.bindLong(17, entity.getCouponPosition());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so the key sits at offset
        // + 0; a NULL there comes back as null rather than an empty string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Config readEntity(Cursor cursor, int offset) {
        // The arguments follow the Config constructor's parameter order, which matches the column
        // order. Swapping two int columns, for example, would compile and still load wrong values.
        Config entity = new Config(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // invariable_key
            cursor.getInt(offset + 1), // pageSize
            cursor.getInt(offset + 2), // preLoadLength
            cursor.getLong(offset + 3), // operationTimeInterval
            cursor.getShort(offset + 4) != 0, // showMasterApprentice
            cursor.getInt(offset + 5), // duration
            cursor.getShort(offset + 6) != 0, // clearOldList
            cursor.getShort(offset + 7) != 0, // isNeedServerDetermine
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // masterApprenticeBanAreaNameListStr
            cursor.getShort(offset + 9) != 0, // insideUser
            cursor.getShort(offset + 10) != 0, // insideUserShowMasterApprentice
            cursor.getShort(offset + 11) != 0, // showListAdTag
            cursor.getShort(offset + 12) != 0, // showTaskFirstAdTag
            cursor.getShort(offset + 13) != 0, // showTaskSecAdTag
            cursor.getInt(offset + 14), // listClickNum
            cursor.getInt(offset + 15), // taskClickNum
            cursor.getInt(offset + 16) // couponPosition
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Config entity, int offset) {
        // This variant fills an existing Config through its setters instead of allocating a new
        // one, reading the same offsets in the same order as the constructor-based readEntity.
        entity.setInvariable_key(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPageSize(cursor.getInt(offset + 1));
        entity.setPreLoadLength(cursor.getInt(offset + 2));
        entity.setOperationTimeInterval(cursor.getLong(offset + 3));
        entity.setShowMasterApprentice(cursor.getShort(offset + 4) != 0);
        entity.setDuration(cursor.getInt(offset + 5));
        entity.setClearOldList(cursor.getShort(offset + 6) != 0);
        entity.setIsNeedServerDetermine(cursor.getShort(offset + 7) != 0);
        entity.setMasterApprenticeBanAreaNameListStr(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInsideUser(cursor.getShort(offset + 9) != 0);
        entity.setInsideUserShowMasterApprentice(cursor.getShort(offset + 10) != 0);
        entity.setShowListAdTag(cursor.getShort(offset + 11) != 0);
        entity.setShowTaskFirstAdTag(cursor.getShort(offset + 12) != 0);
        entity.setShowTaskSecAdTag(cursor.getShort(offset + 13) != 0);
        entity.setListClickNum(cursor.getInt(offset + 14));
        entity.setTaskClickNum(cursor.getInt(offset + 15));
        entity.setCouponPosition(cursor.getInt(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Config entity, long rowId) {
        // rowId is ignored because the key is text chosen by the caller, so the key after insert
        // is whatever the entity already holds.
        return entity.getInvariable_key();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Config entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getInvariable_key();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Config entity) {
        // Unlike getKey, this dereferences entity directly, so it expects a non-null Config and
        // reports whether its key has been set.
        return entity.getInvariable_key() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that Config objects can be changed in place, which the
        // setter-based readEntity depends on.
        return true;
    }
    
}
