// Stand-in for Umeng vendor push channels (not rebuilt): HuaWeiRegister.
package org.android.agoo.huawei;

import android.content.Context;

/**
 * Stand-in for Umeng's Huawei push channel; the channel is not rebuilt, so register does nothing.
 */
public class HuaWeiRegister {

    public static void register(Context context) {
    }
}
