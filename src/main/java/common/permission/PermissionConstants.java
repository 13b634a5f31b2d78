/*
 * Request codes and default prompt texts shared by both permission fragments.
 */
package common.permission;

public class PermissionConstants {
    /**
     * Must differ from 0 to 8, because a requestAll of a single name is recognised as a batch only
     * by this code. Otherwise its answer would fall into the single-permission switch.
     */
    public static final int REQUEST_CODE_MULTIPLE = 100;
    /**
     * The switch in onRequestPermissionsResult matches each single code to pick the result
     * callback, so every code must stay distinct.
     */
    public static final int REQUEST_CODE_STORAGE = 0;
    public static final int REQUEST_CODE_CAMERA = 1;
    public static final int REQUEST_CODE_RECORD_AUDIO = 2;
    public static final int REQUEST_CODE_PHONE_STATE = 3;
    public static final int REQUEST_CODE_LOCATION = 4;
    public static final int REQUEST_CODE_CONTACTS = 5;
    public static final int REQUEST_CODE_CALENDAR = 6;
    public static final int REQUEST_CODE_SMS = 7;
    public static final int REQUEST_CODE_SENSORS = 8;

    /**
     * Default prompts used by the no-argument request overloads; one is shown as a toast only when
     * the system says a rationale is due.
     */
    public static final String HINT_STORAGE = "请授予app读取SD卡权限";
    public static final String HINT_CAMERA = "请授予app打开相机权限";
    public static final String HINT_RECORD_AUDIO = "请授予app打开麦克风权限";
    public static final String HINT_PHONE_STATE = "请授予app获取电话信息权限";
    public static final String HINT_LOCATION = "请授予app获取地理位置权限";
    public static final String HINT_CONTACTS = "请授予app读取联系人权限";
    public static final String HINT_CALENDAR = "请授予app获取日历权限";
    public static final String HINT_SMS = "请授予app读取短信权限";
    public static final String HINT_SENSORS = "请授予app使用传感器权限";
}
