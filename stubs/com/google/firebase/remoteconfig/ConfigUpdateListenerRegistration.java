/* Stand-in for the remote-config SDK's registration handle (firebase-config is not served here). */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
