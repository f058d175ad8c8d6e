package config;

import com.google.firebase.remoteconfig.ConfigUpdateListener;

import java.util.LinkedHashSet;
import java.util.Set;

/** The remote-config listeners registered now; removal locks on the registry. */
public final class ConfigListenerRegistry {
    public final Set<ConfigUpdateListener> listeners = new LinkedHashSet<>();
}
