package com.oblalin.aurora.commons.database.core;

public final class DatabaseCore {
    private DatabaseCore() {
    }

    public static String getValue(String key) {
        return CoreDatabase.getValue(key);
    }
}
