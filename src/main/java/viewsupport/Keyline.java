package viewsupport;

/** A keyline of a carousel: its position. */
public final class Keyline {
    public final float position;

    public Keyline(float position) {
        this.position = position;
    }
}
