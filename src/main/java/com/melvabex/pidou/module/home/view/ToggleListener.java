/*
 * Callback receiving the new enabled state when a toggle changes.
 */
package com.melvabex.pidou.module.home.view;

public interface ToggleListener {
    void onStateChanged(boolean isEnable);
}
