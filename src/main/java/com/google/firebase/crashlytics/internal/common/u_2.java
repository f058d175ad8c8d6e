package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.TaskCompletionSource;

/** The app's own record of the user's crash-report choice: h completes once sending is allowed. */
public final class u_2 {
    public final TaskCompletionSource<Void> h = new TaskCompletionSource<>();
}
