/*
 * Push receiver that takes all its behaviour from UmengMeizuPushReceiver and adds nothing of its
 * own.
 */
package com.melvabex.pidou.beta;

import com.umeng.message.meizu.UmengMeizuPushReceiver;

public class MeizuTestReceiver extends UmengMeizuPushReceiver {
}
