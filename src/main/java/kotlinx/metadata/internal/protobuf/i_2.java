package kotlinx.metadata.internal.protobuf;

/** The app's own output buffer over a byte array (not part of kotlinx-metadata). */
public final class i_2 {
    public final byte[] buffer;
    public final int limit;

    public i_2(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }
}
