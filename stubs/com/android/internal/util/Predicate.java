// Stand-in for the framework's com.android.internal.util.Predicate (gone from Android 9 on, so from
// Robolectric's SDK 35): Fresco 1.9 filters its caches with it.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
