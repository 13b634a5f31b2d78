package common.base;

import common.model.StringPair;

/**
 * onUpdate receives a string pair; onNotify takes any number of arguments.
 */
public interface EventListener {
    void onUpdate(StringPair key);
    void onNotify(Object... objs);
}
