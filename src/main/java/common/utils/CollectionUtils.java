/*
 * Checks collections for emptiness, treating null as empty, and filters lists in place. The Filter
 * form is adapted onto the Predicate form, so both share one iterator loop.
 */
package common.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Collection checks and in-place removal.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Removes every element the predicate tests true.
     */
    public static <T> void removeIf(List<T> list, Predicate<T> predicate) {
        for (Iterator<T> it = list.iterator(); it.hasNext(); ) {
            if (predicate.test(it.next())) {
                // Removal goes through the iterator, so the list must support Iterator.remove;
                // fixed-size lists such as those from Arrays.asList throw
                // UnsupportedOperationException here.
                it.remove();
            }
        }
    }

    /**
     * Removes every element the filter accepts.
     */
    public static <T> void removeIf(List<T> list, final Filter<T> filter) {
        removeIf(list, new Predicate<T>() {
            @Override
            public boolean test(T t) {
                return filter.accept(t);
            }
        });
    }

    public interface Predicate<T> {
        boolean test(T t);
    }

    public interface Filter<T> {
        boolean accept(T t);
    }
}
