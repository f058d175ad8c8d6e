package com.bugfender.sdk;

import android.util.Log;

/** Stand-in for the remote log service's hook (the service is not rebuilt): it logs on the device only. */
public final class d_2 {
    private d_2() {
    }

    public static void b() {
        Log.d("Bugfender", "b");
    }
}
