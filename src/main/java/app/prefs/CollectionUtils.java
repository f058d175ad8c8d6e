package app.prefs;

import java.util.ArrayList;
import java.util.List;

/** List helpers. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The list's items without its nulls; an empty list for null. */
    public static <T> List<T> sanitize(List<T> list) {
        List<T> out = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    out.add(item);
                }
            }
        }
        return out;
    }
}
