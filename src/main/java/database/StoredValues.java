package database;

/** The session store's values by key. */
public final class StoredValues {
    private StoredValues() {
    }

    public static String get(String key) {
        return DatabaseManager.getInstance().get(key);
    }
}
