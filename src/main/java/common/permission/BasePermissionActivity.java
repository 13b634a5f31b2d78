/*
 * Turns single-permission requests into yes/no callbacks that also carry caller-supplied
 * arguments. Each requestX(Object...) stores its arguments in the shared args field and hands a
 * Permission (name, request code, hint) to a checkAndRequest helper. If checkPermission already
 * reports a grant, onXResult(true, args) runs at once. Otherwise the system is asked, and
 * onRequestPermissionsResult later routes the answer by request code to the same onXResult with
 * the stored args. Because args is one field, a second request made before the first answer
 * replaces the arguments that answer will carry. All callbacks are empty here, so a subclass
 * overrides the ones it needs.
 */
package common.permission;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *代码设计思路
 * 1. 常用的敏感权限内部都进行封装，以api的方式提供，
 *   使用者依赖于PermissionRequester和PermissionCallback就行了。
 * 2. 自定义权限请使用
 *   public void requestAll(String... permissions);方法，被拒绝的权限通过onPermissionsDenied回调。
 * 3. 手机版本API小于23时直接视为已授权，否则请求结果连同请求时传入的参数通过PermissionCallback的回调返回。
 */
public abstract class BasePermissionActivity extends AppCompatActivity implements PermissionRequester, PermissionCallback {


    /**
     * Arguments of the latest requestX(Object...) call. Only those overloads write it, so the
     * String overloads and every later result reuse whatever was stored last. It is null until the
     * first such call.
     */
    private Object[] args;

    @Override
    public void requestAll(String... permissions) {
        // No check first and no change to args: the whole array goes to the system under the
        // multiple-request code. The answer is reported only through onPermissionsDenied.
        ActivityCompat.requestPermissions(
                this,
                permissions,
                PermissionConstants.REQUEST_CODE_MULTIPLE);
    }

    /**
     * A call with exactly one String, such as requestStorage("x"), binds to requestStorage(String)
     * instead, because Java prefers a non-varargs match. That string then becomes the hint, not an
     * argument.
     */
    @Override
    public void requestStorage(Object... args) {
        this.args=args;
        // The built-in hint is stored in the Permission but only reaches showRationale, which
        // shows nothing here.
        checkAndRequestStoragePermission(new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionConstants.REQUEST_CODE_STORAGE,"请授予app读取SD卡权限"));
    }

    /**
     * Each Object... overload below follows the same steps: store args, then check with a fixed
     * hint and its own request code.
     */
    @Override
    public void requestCamera(Object... args) {
        this.args=args;
        checkAndRequestCameraPermission(new Permission(Manifest.permission.CAMERA, PermissionConstants.REQUEST_CODE_CAMERA,"请授予app打开相机权限"));
    }
    @Override
    public void requestRecordAudio(Object... args) {
        this.args=args;
        checkAndRequestAudioPermission(new Permission(Manifest.permission.RECORD_AUDIO,PermissionConstants.REQUEST_CODE_RECORD_AUDIO,"请授予app打开麦克风权限"));
    }

    @Override
    public void requestPhoneState(Object... args) {
        this.args=args;
        checkAndRequestPhoneStatePermission(new Permission(Manifest.permission.READ_PHONE_STATE,PermissionConstants.REQUEST_CODE_PHONE_STATE,"请授予app获取电话信息权限"));
    }

    @Override
    public void requestLocation(Object... args) {
        this.args=args;
        // Only ACCESS_FINE_LOCATION is checked and requested.
        checkAndRequestLocationPermission(new Permission(Manifest.permission.ACCESS_FINE_LOCATION,PermissionConstants.REQUEST_CODE_LOCATION,"请授予app获取地理位置权限"));
    }



    @Override
    public void requestContacts(Object... args) {
        this.args=args;
        checkAndRequestContactsPermission(new Permission(Manifest.permission.READ_CONTACTS,PermissionConstants.REQUEST_CODE_CONTACTS,"请授予app读取联系人权限"));
    }

    @Override
    public void requestCalendar(Object... args) {
        this.args=args;
        checkAndRequestCalendarPermission(new Permission(Manifest.permission.READ_CALENDAR,PermissionConstants.REQUEST_CODE_CALENDAR,"请授予app获取日历权限"));
    }

    @Override
    public void requestSms(Object... args) {
        this.args=args;
        // Only READ_SMS is checked and requested.
        checkAndRequestSmsPermission(new Permission(Manifest.permission.READ_SMS,PermissionConstants.REQUEST_CODE_SMS,"请授予app读取短信权限"));
    }

    @Override
    public void requestSensors(Object... args) {
        this.args=args;
        checkAndRequestSensorsPermission(new Permission(Manifest.permission.BODY_SENSORS,PermissionConstants.REQUEST_CODE_SENSORS,"请授予app使用传感器权限"));
    }

    /**
     * Hint overloads leave args untouched. Their callbacks receive the args of the last Object...
     * request, or null if there was none.
     */
    @Override
    public void requestStorage(String messageHint) {
        checkAndRequestStoragePermission(new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionConstants.REQUEST_CODE_STORAGE,messageHint));
    }

    @Override
    public void requestCamera(String messageHint) {
        checkAndRequestCameraPermission(new Permission(Manifest.permission.CAMERA, PermissionConstants.REQUEST_CODE_CAMERA,messageHint));
    }

    @Override
    public void requestRecordAudio(String messageHint) {
        checkAndRequestAudioPermission(new Permission(Manifest.permission.RECORD_AUDIO,PermissionConstants.REQUEST_CODE_RECORD_AUDIO,messageHint));
    }

    @Override
    public void requestPhoneState(String messageHint) {
        checkAndRequestPhoneStatePermission(new Permission(Manifest.permission.READ_PHONE_STATE,PermissionConstants.REQUEST_CODE_PHONE_STATE,messageHint));
    }

    @Override
    public void requestLocation(String messageHint) {
        checkAndRequestLocationPermission(new Permission(Manifest.permission.ACCESS_FINE_LOCATION,PermissionConstants.REQUEST_CODE_LOCATION,messageHint));
    }

    @Override
    public void requestContacts(String messageHint) {
        checkAndRequestContactsPermission(new Permission(Manifest.permission.READ_CONTACTS,PermissionConstants.REQUEST_CODE_CONTACTS,messageHint));
    }

    @Override
    public void requestCalendar(String messageHint) {
        checkAndRequestCalendarPermission(new Permission(Manifest.permission.READ_CALENDAR,PermissionConstants.REQUEST_CODE_CALENDAR,messageHint));
    }

    @Override
    public void requestSms(String messageHint) {
        checkAndRequestSmsPermission(new Permission(Manifest.permission.READ_SMS,PermissionConstants.REQUEST_CODE_SMS,messageHint));
    }

    @Override
    public void requestSensors(String messageHint) {
        checkAndRequestSensorsPermission(new Permission(Manifest.permission.BODY_SENSORS,PermissionConstants.REQUEST_CODE_SENSORS,messageHint));
    }

    /**
     * check whether has the special permission
     */
    private boolean checkPermission(Permission permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Stays 0 when the package lookup fails, which sends the check down the
            // PermissionChecker branch below.
            int targetSdkVersion = 0;
            try {
                final PackageInfo info = getPackageManager().getPackageInfo(
                        getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // Apps targeting 23 or higher use the plain runtime check. Older targets go through
            // PermissionChecker, which also takes the app-op state into account.
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                // targetSdkVersion>=23, use ContextCompat.checkSelfPermission()
                return ContextCompat.checkSelfPermission(this,
                        permission.getPermissionName()) == PackageManager.PERMISSION_GRANTED;

            } else {
                // targetSdkVersion<23, use PermissionChecker.checkSelfPermission()
                return PermissionChecker
                        .checkSelfPermission(this,
                                permission.getPermissionName()) == PermissionChecker.PERMISSION_GRANTED;

            }

        } else {
            return true;
        }
    }

    /**
     * request the special permission
     */
    private void requestPermission(Permission permission) {
        // Wraps the single name in an array and uses the Permission's own request code.
        // onRequestPermissionsResult later picks its case by that code.
        ActivityCompat.requestPermissions(
                this,
                new String[]{permission.getPermissionName()},
                permission.getRequestCode());
    }

    /**
     * Check has the permission，If there is no permission ,then request the
     * permission， if has ,then do something real
     */
    private void checkAndRequestStoragePermission(Permission permission) {

        // When already granted, the callback fires synchronously, before requestStorage returns.
        // Otherwise the result arrives later through onRequestPermissionsResult.
        if (checkPermission(permission)) {
            // has permission, do something
            onStorageResult(true,args);

        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            // showRationale runs before every request here and is empty, so the user sees only the
            // system dialog.
            requestPermission(permission);
        }
    }

    /**
     * Check has the permission，If there is no permission ,then request the
     * permission， if has ,then do something real
     */
    private void checkAndRequestCameraPermission(Permission permission) {

        if (checkPermission(permission)) {
            // has permission, do something
            onCameraResult(true,args);

        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            requestPermission(permission);
        }
    }

    /**
     * Same check-then-request steps as the storage helper, with the record-audio code and
     * callback.
     */
    private void checkAndRequestAudioPermission(Permission permission) {
        if (checkPermission(permission)) {
            // has permission, do something
            onRecordAudioResult(true,args);
        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void checkAndRequestPhoneStatePermission(Permission permission) {
        if (checkPermission(permission)) {
            // has permission, do something
            onPhoneStateResult(true,args);
        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void checkAndRequestLocationPermission(Permission permission) {
        if (checkPermission(permission)) {
            // has permission, do something
            onLocationResult(true,args);
        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            requestPermission(permission);
        }
    }

    /**
     * Same steps for READ_CONTACTS and onContactsResult.
     */
    private void checkAndRequestContactsPermission(Permission permission) {
        if (checkPermission(permission)) {
            // has permission, do something
            onContactsResult(true,args);
        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void checkAndRequestCalendarPermission(Permission permission) {
        if (checkPermission(permission)) {
            // has permission, do something
            onCalendarResult(true,args);
        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void checkAndRequestSmsPermission(Permission permission) {
        if (checkPermission(permission)) {
            // has permission, do something
            onSmsResult(true,args);
        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            requestPermission(permission);
        }
    }

    /**
     * Same steps for BODY_SENSORS and onSensorsResult.
     */
    private void checkAndRequestSensorsPermission(Permission permission) {
        if (checkPermission(permission)) {
            // has permission, do something
            onSensorsResult(true,args);
        } else {
            // Should we show an explanation for this permission?
            showRationale(permission);
            requestPermission(permission);
        }
    }


    /**
     * get the request permission result
     *
     * @param requestCode the request permission code
     *                    permission grant result,{@link PackageManager#PERMISSION_GRANTED} or {@link PackageManager#PERMISSION_DENIED}
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // The superclass handles the result before this class dispatches it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onPermissionsDenied fires when the code is 100 and at least one permission came back.
        // Other results are dispatched by code in the switch.
        if(requestCode ==PermissionConstants.REQUEST_CODE_MULTIPLE){
          // An empty permissions array, which the system sends when a request is interrupted,
          // triggers no callback at all.
          if(permissions.length>0){

              List<String> deniedPermissionList = new ArrayList<>();

              // permissions and grantResults are parallel arrays. For {CAMERA, READ_SMS} with
              // {GRANTED, DENIED}, the list becomes [READ_SMS].
              for (int i = 0; i < permissions.length; i++) {

                  if (grantResults[i] == PackageManager.PERMISSION_DENIED) {

                      deniedPermissionList.add(permissions[i]);
                  }
              }
              // Called even when nothing was denied; an empty list means every requested
              // permission was granted.
              onPermissionsDenied(deniedPermissionList);
          }
        }else{

            switch (requestCode) {
                case PermissionConstants.REQUEST_CODE_STORAGE: {
                    // Each single-permission case reads only grantResults[0], since
                    // requestPermission sends one name. An empty array skips the callback.
                    if (grantResults.length > 0) {
                        // Compares against PERMISSION_GRANTED only, so any other value,
                        // PERMISSION_DENIED included, gives false.
                        onStorageResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                case PermissionConstants.REQUEST_CODE_CAMERA: {
                    if (grantResults.length > 0) {
                        onCameraResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                case PermissionConstants.REQUEST_CODE_RECORD_AUDIO: {
                    if (grantResults.length > 0) {
                        onRecordAudioResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                case PermissionConstants.REQUEST_CODE_PHONE_STATE: {
                    if (grantResults.length > 0) {
                        onPhoneStateResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                case PermissionConstants.REQUEST_CODE_LOCATION: {
                    if (grantResults.length > 0) {
                        onLocationResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                case PermissionConstants.REQUEST_CODE_CONTACTS: {
                    if (grantResults.length > 0) {
                        onContactsResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                case PermissionConstants.REQUEST_CODE_CALENDAR: {
                    if (grantResults.length > 0) {
                        onCalendarResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                case PermissionConstants.REQUEST_CODE_SMS: {
                    if (grantResults.length > 0) {
                        onSmsResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                case PermissionConstants.REQUEST_CODE_SENSORS: {
                    if (grantResults.length > 0) {
                        onSensorsResult(grantResults[0] == PackageManager.PERMISSION_GRANTED,args);
                    }
                    break;
                }
                // Unknown codes are ignored.
                default:
                    break;
            }
        }
    }

    /**
     * Place for an explanation of the permission; shows nothing here.
     */
    private void showRationale(Permission permission) {
    }




    /**
     * Empty result callbacks: each receives the grant flag plus the stored args and does nothing
     * unless a subclass overrides it.
     */
    @Override
    public void onCameraResult(boolean result,Object... args) {
    }

    @Override
    public void onStorageResult(boolean result,Object... args) {
    }

    @Override
    public void onPhoneStateResult(boolean result, Object... args) {
    }

    /**
     * Forwards the denied list to onPermissionResult, so a subclass can override either one.
     * Overriding this one without calling super means onPermissionResult is not reached.
     */
    @Override
    public void onPermissionsDenied(List<String> permission) {
        onPermissionResult(permission);
    }

    /**
     * Other name of onPermissionsDenied, declared here (not in a generic subclass) so that raw
     * subclasses can override it with its List&lt;String&gt; parameter.
     */
    public void onPermissionResult(List<String> deniedPermissions) {
    }

    @Override
    public void onRecordAudioResult(boolean result, Object... args) {
    }

    @Override
    public void onLocationResult(boolean result, Object... args) {
    }

    @Override
    public void onContactsResult(boolean result, Object... args) {
    }

    @Override
    public void onCalendarResult(boolean result, Object... args) {
    }

    @Override
    public void onSmsResult(boolean result, Object... args) {
    }

    /**
     * Last of the empty callbacks. It is reached both by an immediate grant in
     * checkAndRequestSensorsPermission and by the sensors case in onRequestPermissionsResult.
     */
    @Override
    public void onSensorsResult(boolean result, Object... args) {
    }
}
