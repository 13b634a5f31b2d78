/*
 * Callback with a no-argument form and a form that carries two strings.
 */
package common.base;

public interface PairCallback {
    void onCallback();

    void onCallback(String first, String second);
}
