/*
 * Receives one File result, such as the output of PhotoPicker.cropImage.
 */
package com.melvabex.pidou.utils.photo.callback;

import java.io.File;

public interface FileCallback {

  public void onFile(File file);

}
