// Stand-in for Umeng vendor push channels (not rebuilt): MeizuRegister.
package org.android.agoo.mezu;

import android.content.Context;

/**
 * Stand-in for Umeng's Meizu push channel; the channel is not rebuilt, so register does nothing.
 */
public class MeizuRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
