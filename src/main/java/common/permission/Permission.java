/*
 * Bundles one runtime permission name with the request code and the prompt text used when asking
 * for it. The fragments build a fresh instance for each single-permission request: isGranted reads
 * the name, showRationale reads the hint, and requestPermission reads the name and code. The code
 * later routes the system's answer back to the matching result callback.
 */
package common.permission;

/**
 * 权限参数类
 */
public class Permission {
    //权限名
    private String permissionName;

    //请求码
    private int requestCode;

    //提示语
    private String hint;

    public Permission(String permissionName, int requestCode, String requestHint) {
        this.permissionName = permissionName;
        this.requestCode = requestCode;
        this.hint = requestHint;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    @Override
    public String toString() {
        return "Permission{" +
                "permissionName=" + permissionName +
                ", requestCode=" + requestCode +
                ", requetHint=" + hint +
                "}";
    }
}
