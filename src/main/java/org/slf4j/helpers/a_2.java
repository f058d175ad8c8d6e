package org.slf4j.helpers;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's own MDC context holder (not part of slf4j): a child thread starts with a copy of its
 * parent's map.
 */
public final class a_2 extends InheritableThreadLocal<Map<String, String>> {
    @Override
    protected Map<String, String> childValue(Map<String, String> parentValue) {
        return parentValue == null ? null : new HashMap<>(parentValue);
    }
}
