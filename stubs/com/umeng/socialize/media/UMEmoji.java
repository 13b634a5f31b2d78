// Stand-in for Umeng share/login (service not rebuilt): UMEmoji.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for Umeng share's emoji (GIF) item: keeps its file.
 */
public class UMEmoji extends BaseMediaObject {
    private final File file;

    public UMEmoji(Context context, File file) {
        this.file = file;
    }
}
