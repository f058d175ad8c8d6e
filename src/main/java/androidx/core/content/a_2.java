package androidx.core.content;

/** The app's own lock for resource lookups. */
public final class a_2 {
    public static final Object a = new Object();

    private a_2() {
    }
}
