package encoding;

import java.util.Map;

/** The description of an encoded field: its name and its encoders by kind. */
public final class FieldDescription {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldDescription(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }
}
