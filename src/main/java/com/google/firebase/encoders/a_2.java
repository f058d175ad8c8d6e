package com.google.firebase.encoders;

import java.util.Map;

/** The app's own description of an encoded field: its name and its encoders by kind. */
public final class a_2 {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public a_2(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
