package chat;

import cache.SessionCache;

/** The session cache under the name the sfcore settings use: the same static fields. */
public final class ChatRepo extends SessionCache {
    private ChatRepo() {
    }
}
