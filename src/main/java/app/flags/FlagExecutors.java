/*
 * Holds one shared scheduler whose single thread runs submitted tasks one after another.
 */
package app.flags;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public abstract class FlagExecutors {
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
}
