/*
 * Request side of the permission helpers: a batch request that takes raw permission names, and for
 * each permission kind two overloads, one using a default prompt and one taking the caller's
 * prompt. The fragments here implement it and report through PermissionCallback.
 */
package common.permission;

public interface PermissionRequester {
    void requestAll(String... permissions);

    //声明在onRequestPermissionsResult()回调方法里结果,接收这些事件.
    void requestStorage(Object... targets);

    /**
     * A lone String argument selects this overload over the varargs one.
     */
    void requestStorage(String requestHint);

    void requestCamera(Object... targets);

    void requestCamera(String requestHint);

    void requestRecordAudio(Object... targets);

    void requestRecordAudio(String requestHint);

    void requestPhoneState(Object... targets);

    void requestPhoneState(String requestHint);

    void requestLocation(Object... targets);

    void requestLocation(String requestHint);

    void requestContacts(Object... targets);

    void requestContacts(String requestHint);

    void requestCalendar(Object... targets);

    void requestCalendar(String requestHint);

    void requestSms(Object... targets);

    void requestSms(String requestHint);

    void requestSensors(Object... targets);

    void requestSensors(String requestHint);
}
