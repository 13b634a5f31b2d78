/*
 * Callback interface with one method receiving an integer index value.
 */
package com.melvabex.pidou.module.question;

public interface OnIndexChangeListener {
    void onIndexChanged(int index);
}
