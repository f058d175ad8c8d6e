package database;

/** The session store as the sfcore settings reach it. */
public final class DbSession {
    private DbSession() {
    }

    public static DatabaseManager getInstance() {
        return DatabaseManager.getInstance();
    }
}
