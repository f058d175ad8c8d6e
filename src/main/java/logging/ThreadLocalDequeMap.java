package logging;

import java.util.Deque;
import java.util.Map;

/** Per thread, a map from key to a deque of values (the MDC's stacks). */
public final class ThreadLocalDequeMap {
    public final ThreadLocal<Map<String, Deque<String>>> threadLocal = new ThreadLocal<>();
    /** The size hint of the MDC that creates it is not needed by a map. */
    public ThreadLocalDequeMap(int initialCapacity) {
    }
}
