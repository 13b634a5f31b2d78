/*
 * Result hooks for permission requests: one per permission kind, carrying a granted flag, plus one
 * for batch requests, carrying the denied names.
 */
package common.permission;

import java.util.List;

public interface PermissionCallback {
    /**
     * The fragments in this package pass only the flag, so from them targets always arrives as an
     * empty array.
     */
    void onStorageResult(boolean granted, Object... targets);

    void onCameraResult(boolean granted, Object... targets);

    void onRecordAudioResult(boolean granted, Object... targets);

    void onPhoneStateResult(boolean granted, Object... targets);

    void onLocationResult(boolean granted, Object... targets);

    void onContactsResult(boolean granted, Object... targets);

    void onCalendarResult(boolean granted, Object... targets);

    void onSmsResult(boolean granted, Object... targets);

    void onSensorsResult(boolean granted, Object... targets);

    /**
     * 用于一次请求多个权限时被拒绝的统一回调
     */
    void onPermissionsDenied(List<String> deniedPermissions);
}
