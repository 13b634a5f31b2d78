/*
 * Groups string constants naming message kinds, such as action-log service, app upgrade and push,
 * plus numeric codes kept as strings.
 */
package com.melvabex.pidou.utils;

public class MessageTypes {
    
    public MessageTypes() {
    }
    
    public static final class MessageType {
        public static final String ACTION_LOG_SERVICE_TYPE = "action_log_service";
        public static final String UPGRADE_APP_TYPE = "upgrade_app";
        public static final String PUSH_TYPE = "push";

        // 以下属于自定义字段，以CODE开头
        public static final String CODE_ONE = "1";
        public static final String CODE_TWO = "2";
        public static final String CODE_THREE = "3";
    }
}
