/*
 * Maps UserInfo objects to rows of the USER_INFO table, keyed by a String ID. The Properties
 * ordinals, the CREATE TABLE column order, the 1-based bind indexes and the cursor offsets all
 * follow one sequence, so ordinal n is bound at index n+1 and read at offset+n. String fields may
 * be null and are written only when non-null. Booleans become 0/1 integers, and all numeric
 * columns are NOT NULL. The AbstractDao base class calls bindValues for inserts and updates,
 * readEntity and readKey when loading rows, and getKey/hasKey to find an entity's identity.
 */
package com.melvabex.pidou.greendao.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.melvabex.pidou.db.entity.UserInfo;

import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/** 
 * DAO for table "USER_INFO".
*/
public class UserInfoDao extends org.greenrobot.greendao.AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO";

    /**
     * Properties of entity UserInfo, one per column.
     */
    public static class Properties {
        /**
         * The true flag makes ID the entity key. Because it is TEXT, SQLite does not fill it in,
         * and the NOT NULL constraint in createTable rejects a row whose id is null.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property mobile = new Property(1, String.class, "mobile", false, "MOBILE");
        public final static Property nickName = new Property(2, String.class, "nickName", false, "NICK_NAME");
        public final static Property headPic = new Property(3, String.class, "headPic", false, "HEAD_PIC");
        /**
         * Each boolean property maps to an INTEGER NOT NULL column holding 1 or 0.
         */
        public final static Property hasNewSystemNotify = new Property(4, boolean.class, "hasNewSystemNotify", false, "HAS_NEW_SYSTEM_NOTIFY");
        public final static Property hasNewInteractNotify = new Property(5, boolean.class, "hasNewInteractNotify", false, "HAS_NEW_INTERACT_NOTIFY");
        public final static Property newSystemNotifyNum = new Property(6, int.class, "newSystemNotifyNum", false, "NEW_SYSTEM_NOTIFY_NUM");
        public final static Property newInteractNotifyNum = new Property(7, int.class, "newInteractNotifyNum", false, "NEW_INTERACT_NOTIFY_NUM");
        public final static Property likeNum = new Property(8, int.class, "likeNum", false, "LIKE_NUM");
        public final static Property upvoteNum = new Property(9, int.class, "upvoteNum", false, "UPVOTE_NUM");
        public final static Property commentNum = new Property(10, int.class, "commentNum", false, "COMMENT_NUM");
        public final static Property inviteCode = new Property(11, String.class, "inviteCode", false, "INVITE_CODE");
        public final static Property weChat = new Property(12, String.class, "weChat", false, "WE_CHAT");
        public final static Property coin = new Property(13, int.class, "coin", false, "COIN");
        /**
         * cash is the only floating-point column; it is stored as SQLite REAL and bound with
         * bindDouble.
         */
        public final static Property cash = new Property(14, double.class, "cash", false, "CASH");
        public final static Property hasMaster = new Property(15, boolean.class, "hasMaster", false, "HAS_MASTER");
        public final static Property systemTime = new Property(16, String.class, "systemTime", false, "SYSTEM_TIME");
    }


    public UserInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public UserInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The trailing space in the prefix keeps it from running into the quoted table name. With
        // ifNotExists false, the SQL starts CREATE TABLE "USER_INFO" (.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_INFO\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"MOBILE\" TEXT," + // 1: mobile
                "\"NICK_NAME\" TEXT," + // 2: nickName
                "\"HEAD_PIC\" TEXT," + // 3: headPic
                "\"HAS_NEW_SYSTEM_NOTIFY\" INTEGER NOT NULL ," + // 4: hasNewSystemNotify
                "\"HAS_NEW_INTERACT_NOTIFY\" INTEGER NOT NULL ," + // 5: hasNewInteractNotify
                "\"NEW_SYSTEM_NOTIFY_NUM\" INTEGER NOT NULL ," + // 6: newSystemNotifyNum
                "\"NEW_INTERACT_NOTIFY_NUM\" INTEGER NOT NULL ," + // 7: newInteractNotifyNum
                "\"LIKE_NUM\" INTEGER NOT NULL ," + // 8: likeNum
                "\"UPVOTE_NUM\" INTEGER NOT NULL ," + // 9: upvoteNum
                "\"COMMENT_NUM\" INTEGER NOT NULL ," + // 10: commentNum
                "\"INVITE_CODE\" TEXT," + // 11: inviteCode
                "\"WE_CHAT\" TEXT," + // 12: weChat
                "\"COIN\" INTEGER NOT NULL ," + // 13: coin
                "\"CASH\" REAL NOT NULL ," + // 14: cash
                "\"HAS_MASTER\" INTEGER NOT NULL ," + // 15: hasMaster
                "\"SYSTEM_TIME\" TEXT);"); // 16: systemTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Example: ifExists true yields DROP TABLE IF EXISTS "USER_INFO".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_INFO\"";
        db.execSQL(sql);
    }

    // Overrides that delegate to the typed methods below.
    @Override
    protected String updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The insert's rowId is ignored because the key is the String id the entity already
        // carries.
        return getKey(entity, rowId);
    }

    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        // Refills an existing instance in place rather than building a new one.
        setEntityFields(cursor, entity, offset);
    }

    /**
     * clearBindings resets every parameter to NULL. A null string field skipped below therefore
     * ends up NULL, instead of keeping a value bound for an earlier entity on a reused statement.
     */
    protected final void bindValues(DatabaseStatement statement, UserInfo entity) {
        statement.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            statement.bindString(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            statement.bindString(2, mobile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            statement.bindString(3, nickName);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            statement.bindString(4, headPic);
        }
        // Booleans are written as 1L or 0L because SQLite has no boolean type; readEntity turns
        // any non-zero value back into true.
        statement.bindLong(5, entity.getHasNewSystemNotify() ? 1L: 0L);
        statement.bindLong(6, entity.getHasNewInteractNotify() ? 1L: 0L);
        // The int counters are widened to long for bindLong, so no value is lost.
        statement.bindLong(7, entity.getNewSystemNotifyNum());
        statement.bindLong(8, entity.getNewInteractNotifyNum());
        statement.bindLong(9, entity.getLikeNum());
        statement.bindLong(10, entity.getUpvoteNum());
        statement.bindLong(11, entity.getCommentNum());
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            statement.bindString(12, inviteCode);
        }
 
        String weChat = entity.getWeChat();
        if (weChat != null) {
            statement.bindString(13, weChat);
        }
        statement.bindLong(14, entity.getCoin());
        // Bind index 15 matches Property ordinal 14 (cash); every bind index here is the ordinal
        // plus one.
        statement.bindDouble(15, entity.getCash());
        statement.bindLong(16, entity.getHasMaster() ? 1L: 0L);
 
        String systemTime = entity.getSystemTime();
        if (systemTime != null) {
            statement.bindString(17, systemTime);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement version, but on the platform SQLiteStatement.
     * A column added to one method must be added to the other at the same index.
     */
    protected final void bindValues(SQLiteStatement stmt, UserInfo entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(2, mobile);
        }
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(3, nickName);
        }
 
        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }
        stmt.bindLong(5, entity.getHasNewSystemNotify() ? 1L: 0L);
        stmt.bindLong(6, entity.getHasNewInteractNotify() ? 1L: 0L);
        stmt.bindLong(7, entity.getNewSystemNotifyNum());
        stmt.bindLong(8, entity.getNewInteractNotifyNum());
        stmt.bindLong(9, entity.getLikeNum());
        stmt.bindLong(10, entity.getUpvoteNum());
        stmt.bindLong(11, entity.getCommentNum());
 
        String inviteCode = entity.getInviteCode();
        if (inviteCode != null) {
            stmt.bindString(12, inviteCode);
        }
 
        String weChat = entity.getWeChat();
        if (weChat != null) {
            stmt.bindString(13, weChat);
        }
        stmt.bindLong(14, entity.getCoin());
        stmt.bindDouble(15, entity.getCash());
        stmt.bindLong(16, entity.getHasMaster() ? 1L: 0L);
 
        String systemTime = entity.getSystemTime();
        if (systemTime != null) {
            stmt.bindString(17, systemTime);
        }
    }

    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, and a NULL ID gives a null key. offset lets the entity's
        // columns start partway through the cursor; for example, offset 3 reads ID from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    public UserInfo readEntity(Cursor cursor, int offset) {
        // Each column is read at offset+ordinal and passed to the UserInfo constructor in ordinal
        // order, so the constructor's parameter order must match Properties. Example: with offset
        // 0, column 14 supplies cash through getDouble and column 16 supplies systemTime.
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobile
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nickName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // headPic
            cursor.getShort(offset + 4) != 0, // hasNewSystemNotify
            cursor.getShort(offset + 5) != 0, // hasNewInteractNotify
            cursor.getInt(offset + 6), // newSystemNotifyNum
            cursor.getInt(offset + 7), // newInteractNotifyNum
            cursor.getInt(offset + 8), // likeNum
            cursor.getInt(offset + 9), // upvoteNum
            cursor.getInt(offset + 10), // commentNum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // inviteCode
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // weChat
            cursor.getInt(offset + 13), // coin
            cursor.getDouble(offset + 14), // cash
            cursor.getShort(offset + 15) != 0, // hasMaster
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // systemTime
        );
        return entity;
    }
     
    /**
     * Uses the same column mapping as readEntity but writes through setters onto an existing
     * object, so a change to one mapping must be made in the other.
     */
    public void setEntityFields(Cursor cursor, UserInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMobile(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNickName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getShort(...) != 0 turns the stored 1/0 back into a boolean; a stored 2 would also read
        // as true.
        entity.setHasNewSystemNotify(cursor.getShort(offset + 4) != 0);
        entity.setHasNewInteractNotify(cursor.getShort(offset + 5) != 0);
        entity.setNewSystemNotifyNum(cursor.getInt(offset + 6));
        entity.setNewInteractNotifyNum(cursor.getInt(offset + 7));
        entity.setLikeNum(cursor.getInt(offset + 8));
        entity.setUpvoteNum(cursor.getInt(offset + 9));
        entity.setCommentNum(cursor.getInt(offset + 10));
        entity.setInviteCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWeChat(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCoin(cursor.getInt(offset + 13));
        entity.setCash(cursor.getDouble(offset + 14));
        entity.setHasMaster(cursor.getShort(offset + 15) != 0);
        entity.setSystemTime(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /**
     * rowId is unused; the String id is returned as it is, which may be null.
     */
    protected final String getKey(UserInfo entity, long rowId) {
        return entity.getId();
    }

    /**
     * A null entity yields null instead of throwing.
     */
    public String getKey(UserInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * True whenever id is non-null, so even an empty string counts as a key.
     */
    public boolean hasKey(UserInfo entity) {
        return entity.getId() != null;
    }

    /** Entities of this DAO can be updated. */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run updates on USER_INFO rows keyed by id.
        return true;
    }
    
}
