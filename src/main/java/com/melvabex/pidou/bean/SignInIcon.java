/*
 * Describes one sign-in icon: whether it is the large coin, whether this user has already signed
 * in on it, and its value. The constructor's arguments run large flag, value, then signed-in flag,
 * which differs from the field order.
 */
package com.melvabex.pidou.bean;

public class SignInIcon {
    private boolean isLargeGlod;//是否是大金币
    private boolean isSignIned;//是否被签到了（该用户）
    private int value;

    public boolean isLargeGlod() {
        return isLargeGlod;
    }

    public void setLargeGlod(boolean largeGlod) {
        isLargeGlod = largeGlod;
    }

    public SignInIcon(boolean isLargeGlod, int value, boolean isSignIned) {
        this.isLargeGlod = isLargeGlod;
        this.value = value;
        this.isSignIned = isSignIned;
    }

    public boolean isSignIned() {
        return isSignIned;
    }

    public void setSignIned(boolean signIned) {
        isSignIned = signIned;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
