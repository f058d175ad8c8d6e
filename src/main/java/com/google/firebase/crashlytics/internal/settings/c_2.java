package com.google.firebase.crashlytics.internal.settings;

/** The app's own crash-report settings, as fetched for the app. */
public final class c_2 {
}
