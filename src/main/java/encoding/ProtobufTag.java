package encoding;

/** The protobuf encoding of a field: its tag. */
public final class ProtobufTag {
    public final int tag;

    public ProtobufTag(int tag) {
        this.tag = tag;
    }
}
