package logging;

import java.util.HashMap;
import java.util.Map;

/** The MDC's context map per thread: a child thread starts with a copy of its parent's map. */
public final class InheritableContextMap extends InheritableThreadLocal<Map<String, String>> {
    @Override
    protected Map<String, String> childValue(Map<String, String> parentValue) {
        return parentValue == null ? null : new HashMap<>(parentValue);
    }
}
