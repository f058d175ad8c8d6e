/*
 * Gives static access to the shared DatabaseManager; getValue returns the stored value for a key.
 */
package com.oblalin.aurora.commons.database.core;

import database.DatabaseManager;

public final class CoreDatabase {
    public static final DatabaseManager manager = DatabaseManager.getInstance();

    private CoreDatabase() {
    }

    public static String getValue(String key) {
        return manager.get(key);
    }
}
