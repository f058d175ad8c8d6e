/* Stand-in for the remote-config SDK's listener type (firebase-config is not served here). */
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListener {
}
