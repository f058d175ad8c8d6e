package encoding;

/** An output buffer over a byte array, written up to limit. */
public final class ByteArrayOutput {
    public final byte[] buffer;
    public final int limit;

    public ByteArrayOutput(byte[] buffer, int limit) {
        this.buffer = buffer;
        this.limit = limit;
    }
}
