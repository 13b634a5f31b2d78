/*
 * Keeps a local record, keyed by comment id, of whether the user has dugg a comment and how many
 * diggs it has, stored through the database DAO. Reads return false or 0 when there is no record,
 * and addDigg loads, updates and writes the record back.
 */
package com.melvabex.pidou.utils;

import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.CommentDigg;

public class CommentDiggUtils {

    public static void saveDigg(CommentDigg articleDigg) {
        // insertOrReplace keys on the entity id, so saving a record for a known comment overwrites
        // the old one.
        DbManager.getInstance().getDaoSession().getCommentDiggDao().insertOrReplace(articleDigg);
    }


    public static CommentDigg getDigg(String id) {
        return DbManager.getInstance().getDaoSession().getCommentDiggDao().load(id);
    }


    //判断评论是否赞过
    public static boolean isDigged(String id) {
        CommentDigg articleDigg = getDigg(id);
        if (articleDigg != null) {
            return articleDigg.getIsDigged();
        }
        return false;
    }

    public static int getDiggCount(String id) {
        CommentDigg articleDigg = getDigg(id);
        if (articleDigg != null) {
            return articleDigg.getDiggCount();
        }
        return 0;
    }

    public static void addDigg(String id, long commentPublicTime) {
        CommentDigg articleDigg = getDigg(id);
        //缓存中没有记赞记录，就新增一条
        if (articleDigg == null) {
            articleDigg = new CommentDigg();
            articleDigg.setId(id);
            articleDigg.setIsDigged(true);
            articleDigg.setDiggCount(1);
            // The publish time is set only when the record is created; later diggs keep the first
            // value.
            articleDigg.setCommentPublicTime(commentPublicTime);
        } else {
            articleDigg.setDiggCount(articleDigg.getDiggCount() + 1);
            articleDigg.setIsDigged(true);
        }

        saveDigg(articleDigg);
    }

}
