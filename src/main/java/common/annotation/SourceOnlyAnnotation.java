package common.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 仅仅在编译时有用的注解,这些注解在运行时没有任何作用
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SourceOnlyAnnotation {
}
