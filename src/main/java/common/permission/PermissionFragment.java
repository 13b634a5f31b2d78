/*
 * Asks for Android runtime permissions from a framework Fragment and reports the answers through
 * its own PermissionCallback methods. A single-permission request builds a Permission and returns
 * at once with true when the permission is already held. Otherwise it may show the hint as a toast
 * and then asks the system under that permission's request code, and onRequestPermissionsResult
 * later maps the code back to the matching callback. requestAll asks for several names under one
 * shared code and answers through onPermissionsDenied. The callbacks are empty here, so a subclass
 * overrides them to act on results.
 */
package common.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionFragment extends Fragment implements PermissionRequester, PermissionCallback {
    /**
     * Host activity cached on attach; used for permission checks, rationale queries and toasts.
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Returns the cached activity, filling it from getActivity() if onAttach has not stored one
     * yet. getActivity() returns null while the fragment is detached, so callers get null then.
     */
    public Activity hostActivity() {
        if (activity == null) {
            activity = getActivity();
        }
        return activity;
    }

    /**
     * 传数组或者多个字符串的方式请求权限
     */
    @Override
    public void requestAll(String... permissions) {
        // Counts how many of the names are already held. Example: CAMERA and READ_SMS are asked
        // and only CAMERA is held, so grantedSize ends at 1 of 2 and the system is asked for both
        // names.
        int grantedSize = 0;
        for (String permissionName : permissions) {
            if (ContextCompat.checkSelfPermission(hostActivity(), permissionName) == PackageManager.PERMISSION_GRANTED) {
                grantedSize++;
            }
        }

        // When everything is already held, the empty list reports success through the same
        // callback a real answer uses, and no dialog appears. An empty argument list also lands
        // here, since 0 equals 0.
        if (permissions.length == grantedSize) {
            onPermissionsDenied(new ArrayList<String>());
        } else {
            // The framework Fragment.requestPermissions exists only from API 23, so older versions
            // make the request on the host activity instead, still with the shared batch code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, PermissionConstants.REQUEST_CODE_MULTIPLE);
            } else {
                ActivityCompat.requestPermissions(hostActivity(), permissions, PermissionConstants.REQUEST_CODE_MULTIPLE);
            }
        }
    }

    /**
     * Called with no arguments, this overload is picked and the default storage hint is used; a
     * lone String argument selects requestStorage(String) instead.
     */
    @Override
    public void requestStorage(Object... targets) {
        handleStorage(new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionConstants.REQUEST_CODE_STORAGE, PermissionConstants.HINT_STORAGE));
    }

    @Override
    public void requestCamera(Object... targets) {
        handleCamera(new Permission(Manifest.permission.CAMERA, PermissionConstants.REQUEST_CODE_CAMERA, PermissionConstants.HINT_CAMERA));
    }

    @Override
    public void requestRecordAudio(Object... targets) {
        handleRecordAudio(new Permission(Manifest.permission.RECORD_AUDIO, PermissionConstants.REQUEST_CODE_RECORD_AUDIO, PermissionConstants.HINT_RECORD_AUDIO));
    }

    @Override
    public void requestPhoneState(Object... targets) {
        handlePhoneState(new Permission(Manifest.permission.READ_PHONE_STATE, PermissionConstants.REQUEST_CODE_PHONE_STATE, PermissionConstants.HINT_PHONE_STATE));
    }

    @Override
    public void requestLocation(Object... targets) {
        handleLocation(new Permission(Manifest.permission.ACCESS_FINE_LOCATION, PermissionConstants.REQUEST_CODE_LOCATION, PermissionConstants.HINT_LOCATION));
    }

    @Override
    public void requestContacts(Object... targets) {
        handleContacts(new Permission(Manifest.permission.READ_CONTACTS, PermissionConstants.REQUEST_CODE_CONTACTS, PermissionConstants.HINT_CONTACTS));
    }

    @Override
    public void requestCalendar(Object... targets) {
        handleCalendar(new Permission(Manifest.permission.READ_CALENDAR, PermissionConstants.REQUEST_CODE_CALENDAR, PermissionConstants.HINT_CALENDAR));
    }

    @Override
    public void requestSms(Object... targets) {
        handleSms(new Permission(Manifest.permission.READ_SMS, PermissionConstants.REQUEST_CODE_SMS, PermissionConstants.HINT_SMS));
    }

    @Override
    public void requestSensors(Object... targets) {
        handleSensors(new Permission(Manifest.permission.BODY_SENSORS, PermissionConstants.REQUEST_CODE_SENSORS, PermissionConstants.HINT_SENSORS));
    }

    /**
     * Same storage request, but with the caller's prompt, which is shown only if the system asks
     * for a rationale.
     */
    @Override
    public void requestStorage(String requestHint) {
        handleStorage(new Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionConstants.REQUEST_CODE_STORAGE, requestHint));
    }

    @Override
    public void requestCamera(String requestHint) {
        handleCamera(new Permission(Manifest.permission.CAMERA, PermissionConstants.REQUEST_CODE_CAMERA, requestHint));
    }

    @Override
    public void requestRecordAudio(String requestHint) {
        handleRecordAudio(new Permission(Manifest.permission.RECORD_AUDIO, PermissionConstants.REQUEST_CODE_RECORD_AUDIO, requestHint));
    }

    @Override
    public void requestPhoneState(String requestHint) {
        handlePhoneState(new Permission(Manifest.permission.READ_PHONE_STATE, PermissionConstants.REQUEST_CODE_PHONE_STATE, requestHint));
    }

    @Override
    public void requestLocation(String requestHint) {
        handleLocation(new Permission(Manifest.permission.ACCESS_FINE_LOCATION, PermissionConstants.REQUEST_CODE_LOCATION, requestHint));
    }

    @Override
    public void requestContacts(String requestHint) {
        handleContacts(new Permission(Manifest.permission.READ_CONTACTS, PermissionConstants.REQUEST_CODE_CONTACTS, requestHint));
    }

    @Override
    public void requestCalendar(String requestHint) {
        handleCalendar(new Permission(Manifest.permission.READ_CALENDAR, PermissionConstants.REQUEST_CODE_CALENDAR, requestHint));
    }

    @Override
    public void requestSms(String requestHint) {
        handleSms(new Permission(Manifest.permission.READ_SMS, PermissionConstants.REQUEST_CODE_SMS, requestHint));
    }

    @Override
    public void requestSensors(String requestHint) {
        handleSensors(new Permission(Manifest.permission.BODY_SENSORS, PermissionConstants.REQUEST_CODE_SENSORS, requestHint));
    }

    /**
     * Checks against the host activity; true only for PERMISSION_GRANTED.
     */
    private boolean isGranted(Permission permission) {
        return ContextCompat.checkSelfPermission(hostActivity(), permission.getPermissionName())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * shouldShowRequestPermissionRationale is false on a first request and after the user chose
     * not to be asked again, so the hint toast appears only after an earlier plain denial. It runs
     * before the request, so the toast shows alongside the system dialog.
     */
    private void showRationale(Permission permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity(), permission.getPermissionName())) {
            ToastUtils.show(hostActivity(), permission.getHint());
        }
    }

    /**
     * Asks for just this one name under the permission's own code, so the reply reaches the
     * matching switch case. Below API 23 nothing is requested and no result callback follows; the
     * user only sees a fixed toast.
     */
    private void requestPermission(Permission permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{permission.getPermissionName()}, permission.getRequestCode());
        } else {
            ToastUtils.show(hostActivity(), "版本低于android6.0,无法申请权限");
        }
    }

    /**
     * An already-held permission is reported synchronously with true and never reaches
     * onRequestPermissionsResult. Otherwise the answer comes back later through that method, with
     * REQUEST_CODE_STORAGE.
     */
    private void handleStorage(Permission permission) {
        if (isGranted(permission)) {
            onStorageResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void handleCamera(Permission permission) {
        if (isGranted(permission)) {
            onCameraResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void handleRecordAudio(Permission permission) {
        if (isGranted(permission)) {
            onRecordAudioResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void handlePhoneState(Permission permission) {
        if (isGranted(permission)) {
            onPhoneStateResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    /**
     * ACCESS_FINE_LOCATION is the only location name this flow checks or requests.
     */
    private void handleLocation(Permission permission) {
        if (isGranted(permission)) {
            onLocationResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void handleContacts(Permission permission) {
        if (isGranted(permission)) {
            onContactsResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void handleCalendar(Permission permission) {
        if (isGranted(permission)) {
            onCalendarResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    private void handleSms(Permission permission) {
        if (isGranted(permission)) {
            onSmsResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    /**
     * The BODY_SENSORS reply comes back under REQUEST_CODE_SENSORS, the last switch case.
     */
    private void handleSensors(Permission permission) {
        if (isGranted(permission)) {
            onSensorsResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    /**
     * Routes the system's reply. Example: requestAll(CAMERA, READ_SMS) answered grant, deny gives
     * code 100 and results [GRANTED, DENIED], so onPermissionsDenied gets [READ_SMS]. A
     * camera-only request answered grant gives code 1 and onCameraResult(true).
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // More than one name, or REQUEST_CODE_MULTIPLE, means a requestAll result. Only
        // REQUEST_CODE_MULTIPLE with answers is handled on this path; any other code is ignored.
        if (permissions.length > 1 || requestCode == PermissionConstants.REQUEST_CODE_MULTIPLE) {
            if (requestCode == PermissionConstants.REQUEST_CODE_MULTIPLE && grantResults.length > 0) {
                List<String> deniedPermissions = new ArrayList<>();
                // Walks permissions and reads grantResults at the same index, so both arrays must
                // line up one to one in the requested order.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                // Called even when the list is empty, so an empty list here means every name was
                // granted, matching the shortcut in requestAll.
                onPermissionsDenied(deniedPermissions);
            }
        } else if (grantResults.length > 0) {
            switch (requestCode) {
                case PermissionConstants.REQUEST_CODE_STORAGE:
                    // Only the first result matters, because each single request asks for exactly
                    // one name.
                    onStorageResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                case PermissionConstants.REQUEST_CODE_CAMERA:
                    onCameraResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                case PermissionConstants.REQUEST_CODE_RECORD_AUDIO:
                    onRecordAudioResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                case PermissionConstants.REQUEST_CODE_PHONE_STATE:
                    onPhoneStateResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                case PermissionConstants.REQUEST_CODE_LOCATION:
                    onLocationResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                case PermissionConstants.REQUEST_CODE_CONTACTS:
                    onContactsResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                case PermissionConstants.REQUEST_CODE_CALENDAR:
                    onCalendarResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                case PermissionConstants.REQUEST_CODE_SMS:
                    onSmsResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                case PermissionConstants.REQUEST_CODE_SENSORS:
                    onSensorsResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                    break;
                // Codes outside 0 to 8, such as those of other requests sent through this
                // fragment, are dropped without a callback.
                default:
                    break;
            }
        }
    }

    /**
     * Does nothing here. A subclass overrides this to receive storage results, whether
     * handleStorage reports them at once or onRequestPermissionsResult reports them later.
     */
    @Override
    public void onStorageResult(boolean granted, Object... targets) {
    }

    @Override
    public void onCameraResult(boolean granted, Object... targets) {
    }

    @Override
    public void onRecordAudioResult(boolean granted, Object... targets) {
    }

    @Override
    public void onPhoneStateResult(boolean granted, Object... targets) {
    }

    @Override
    public void onLocationResult(boolean granted, Object... targets) {
    }

    @Override
    public void onContactsResult(boolean granted, Object... targets) {
    }

    @Override
    public void onCalendarResult(boolean granted, Object... targets) {
    }

    @Override
    public void onSmsResult(boolean granted, Object... targets) {
    }

    @Override
    public void onSensorsResult(boolean granted, Object... targets) {
    }

    //多个权限遭拒绝时统一用这接口
    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {
    }
}
