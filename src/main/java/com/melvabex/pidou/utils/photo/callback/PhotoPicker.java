/*
 * Declares how a screen picks an image or video, crops an image and turns cropping and compression
 * on or off. Results come back as strings or files through callbacks. onActivityResult and the two
 * onPicked variants take the request and result codes of a finished activity.
 */
package com.melvabex.pidou.utils.photo.callback;

import android.content.Intent;

import java.io.File;

public interface PhotoPicker {

  void pickImage(StringCallback resultCallback);

  void pickVideo(StringCallback resultCallback);

  void cropImage(File image, FileCallback callback);

  void setCropEnabled(boolean cropEnabled);

  void setCompressEnabled(boolean compressEnabled);

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onPicked(int requestCode, int resultCode, StringCallback callback);

  void onPickedCropped(int requestCode, int resultCode, StringCallback callback);

}
