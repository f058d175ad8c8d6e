package logging;

import java.util.Deque;
import java.util.Map;

/** Per thread, a map from key to a deque of values (the MDC's stacks). */
public final class ThreadLocalDequeMap {
    public final ThreadLocal<Map<String, Deque<String>>> threadLocal = new ThreadLocal<>();
    public final int initialCapacity;

    public ThreadLocalDequeMap(int initialCapacity) {
        this.initialCapacity = initialCapacity;
    }
}
