/*
 * Marker annotation kept only in source; it is not present at run time.
 */
package com.mellaro.share.content;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareMarker {
}
