package corecache;

import cache.SessionCache;

/** The session cache under the name the core colour getters use: the same static fields. */
public final class CoreSessionCache extends SessionCache {
    private CoreSessionCache() {
    }
}
