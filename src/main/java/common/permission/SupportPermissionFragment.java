/*
 * Same permission flow as the framework-fragment version, built on the support-library Fragment.
 * Single requests build a Permission, report true at once when it is held, and otherwise may toast
 * the hint and ask the system under that permission's code. onRequestPermissionsResult maps the
 * code back to the matching empty callback, which a subclass overrides. requestAll asks for
 * several names under one batch code. Checks use getContext(), rationale and toasts use the host
 * activity, and requests go out with no API-level check.
 */
package common.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportPermissionFragment extends Fragment implements PermissionRequester, PermissionCallback {
    /**
     * Cached on attach and read through hostActivity() for rationale queries and toasts only;
     * permission checks go through getContext().
     */
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    /**
     * Falls back to getActivity() when nothing was cached yet; getActivity() is null while the
     * fragment is detached.
     */
    public Activity hostActivity() {
        if (activity == null) {
            activity = getActivity();
        }
        return activity;
    }

    @Override
    public void requestAll(String... permissions) {
        // Example: READ_CONTACTS and READ_CALENDAR are asked with only contacts held, giving
        // grantedSize 1, so both names are sent to the system, including the one already held.
        int grantedSize = 0;
        for (String permissionName : permissions) {
            if (ContextCompat.checkSelfPermission(getContext(), permissionName) == PackageManager.PERMISSION_GRANTED) {
                grantedSize++;
            }
        }

        // If all names are held, or none are given, this skips the dialog and reports an empty
        // denied list, which callers read as full success.
        if (permissions.length == grantedSize) {
            onPermissionsDenied(new ArrayList<String>());
        } else {
            // Unlike the framework version, there is no branch on Build.VERSION here; the support
            // Fragment offers requestPermissions directly.
            requestPermissions(permissions, PermissionConstants.REQUEST_CODE_MULTIPLE);
        }
    }

    /**
     * With no arguments this overload runs and the default hint applies. Passing a single String
     * picks requestStorage(String) instead, because Java's overload rules prefer a non-varargs
     * match.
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
     * Custom-prompt variant; the text shows only when the system reports that a rationale is due.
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
     * Checks through the fragment's context rather than hostActivity(); any result other than
     * PERMISSION_GRANTED counts as not held.
     */
    private boolean isGranted(Permission permission) {
        return ContextCompat.checkSelfPermission(getContext(),
                permission.getPermissionName())
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Toasts the hint only when the user denied this permission before without choosing not to be
     * asked again. On a first request the system reports no rationale, and nothing is shown.
     */
    private void showRationale(Permission permission) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity(), permission.getPermissionName())) {
            ToastUtils.show(hostActivity(), permission.getHint());
        }
    }

    /**
     * One name per request under its own code, so the reply carries a single result and falls into
     * the switch below.
     */
    private void requestPermission(Permission permission) {
        requestPermissions(new String[]{permission.getPermissionName()}, permission.getRequestCode());
    }

    /**
     * A held permission is reported synchronously with true and skips onRequestPermissionsResult
     * entirely. A missing one is reported later, from the system reply.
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

    /**
     * RECORD_AUDIO follows the same check, rationale, request order under
     * REQUEST_CODE_RECORD_AUDIO.
     */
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
     * BODY_SENSORS replies arrive under REQUEST_CODE_SENSORS, the last case the result switch
     * handles.
     */
    private void handleSensors(Permission permission) {
        if (isGranted(permission)) {
            onSensorsResult(true);
        } else {
            showRationale(permission);
            requestPermission(permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays and is treated as cancelled.
        if (grantResults.length == 0) {
            return;
        }
        // More than one name, or REQUEST_CODE_MULTIPLE, means a requestAll result. Any request code
        // other than REQUEST_CODE_MULTIPLE is ignored on this path.
        if (permissions.length > 1 || requestCode == PermissionConstants.REQUEST_CODE_MULTIPLE) {
            // Example: requestAll(CAMERA, RECORD_AUDIO) answered deny, grant yields [CAMERA] for
            // onPermissionsDenied, while an all-granted reply yields an empty list.
            if (requestCode == PermissionConstants.REQUEST_CODE_MULTIPLE) {
                List<String> deniedPermissions = new ArrayList<>();
                // Indexes grantResults by position in permissions, so both arrays must line up one
                // to one.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                onPermissionsDenied(deniedPermissions);
            }
        } else {
            // Reached only for a one-name reply with a code other than REQUEST_CODE_MULTIPLE; the
            // first result alone decides the flag.
            switch (requestCode) {
                case PermissionConstants.REQUEST_CODE_STORAGE:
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
                // Unknown codes get no callback at all.
                default:
                    break;
            }
        }
    }

    /**
     * Empty here. A subclass that overrides it receives storage results from both the immediate
     * path and the system-reply path.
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

    /**
     * Receives batch results. An empty list means nothing was denied, either because all names
     * were already held or because all were granted.
     */
    @Override
    public void onPermissionsDenied(List<String> deniedPermissions) {
    }
}
