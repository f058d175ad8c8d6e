package unnamed;

import database.DatabaseManager;

public final class StoredValues {
    private StoredValues() {
    }

    public static String get(String key) {
        return DatabaseManager.getInstance().get(key);
    }
}
