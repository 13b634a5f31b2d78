/*
 * Listener with one callback that takes a StringPair and one that takes any number of values.
 */
package common.base;

import common.model.StringPair;

public interface EventListener {
    void onUpdate(StringPair error);
    void onNotify(Object... objs);
}
