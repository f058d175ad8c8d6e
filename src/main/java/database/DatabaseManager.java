package database;

import android.content.Context;
import android.content.SharedPreferences;

import app.MainApplication;

/**
 * The persistent key-value store of the signed-in session. The settings stores write to it only
 * while a user is logged in.
 */
public final class DatabaseManager {
    private static final DatabaseManager INSTANCE = new DatabaseManager();

    public static DatabaseManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences store() {
        return MainApplication.instance.getSharedPreferences("SessionStore", Context.MODE_PRIVATE);
    }

    /** The stored value, or null when none is. */
    public String get(String key) {
        return store().getString(key, null);
    }

    public void put(String key, String value) {
        store().edit().putString(key, value).apply();
    }

    public void clear() {
        store().edit().clear().apply();
    }
}
