/*
 * Receives one string result, as from PhotoPicker's image or video pick.
 */
package com.melvabex.pidou.utils.photo.callback;

public interface StringCallback {

  public void onResult(String result);
}
