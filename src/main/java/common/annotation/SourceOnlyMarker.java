package common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 此注解仅做标记之用
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyMarker {
}
