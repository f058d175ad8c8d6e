package com.google.firebase.crashlytics.internal.common;

/** The app's own crash-time report request: the controller, and whether to send the current session only. */
public final class l_2 {
    public final n_2 f;
    public final boolean e;

    public l_2(n_2 controller, boolean currentSessionOnly) {
        this.f = controller;
        this.e = currentSessionOnly;
    }
}
