package androidx.core.util;

/** The app's own argument check. */
public final class d_2 {
    private d_2() {
    }

    public static void b(boolean valid) {
        if (!valid) {
            throw new IllegalArgumentException();
        }
    }
}
