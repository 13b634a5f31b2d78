/*
 * Copies the app's Joke.db database file to the root of external storage under a timestamped name,
 * then logs and shows a toast with the copy result.
 */
package com.melvabex.pidou.backup;

import android.content.Context;
import android.os.Environment;

import common.utils.DateUtils;
import common.utils.FileUtil;
import common.utils.Logger;
import common.utils.ToastUtils;

import java.io.File;

public class DatabaseBackup {

    public static void backupDatabase(Context context) {
        File oldDbFile = context.getDatabasePath("Joke.db");
        // 当前时间精确到秒
        String suffix = DateUtils.formatNow("yyyy-MM-dd HH：mm：ss");
        // The suffix uses full-width colons between hour, minute and second, not ASCII ':'. Its
        // seconds keep backups made in different seconds from sharing a name.
        File newDbFile = new File(Environment.getExternalStorageDirectory(),"joke-"+suffix+".db");
        boolean isCopySuccess = FileUtil.copyFile(oldDbFile,newDbFile);
        Logger.log("拷贝db文件是否成功:"+isCopySuccess);
        ToastUtils.show(context,"拷贝db文件是否成功:"+isCopySuccess);
    }
}
