package com.oblalin.aurora.commons.database.zeus;

import database.DatabaseManager;

public final class ZeusDatabase {
    public static final DatabaseManager manager = DatabaseManager.getInstance();

    private ZeusDatabase() {
    }
}
