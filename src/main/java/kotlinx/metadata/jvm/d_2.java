package kotlinx.metadata.jvm;

/** The app's own null check (not part of kotlinx-metadata). */
public final class d_2 {
    private d_2() {
    }

    public static void x(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
