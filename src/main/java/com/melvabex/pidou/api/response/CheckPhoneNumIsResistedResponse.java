/*
 * A bean with a single flag. Gson fills the isRegister field directly from the JSON key of that
 * name.
 */
package com.melvabex.pidou.api.response;

public class CheckPhoneNumIsResistedResponse {
    private boolean isRegister;

    public boolean isRegister() {
        return isRegister;
    }

    public void setRegister(boolean register) {
        isRegister = register;
    }
}
