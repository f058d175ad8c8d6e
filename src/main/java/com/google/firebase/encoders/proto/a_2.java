package com.google.firebase.encoders.proto;

/** The app's own protobuf encoding of a field: its tag. */
public final class a_2 {
    public final int tag;

    public a_2(int tag) {
        this.tag = tag;
    }
}
