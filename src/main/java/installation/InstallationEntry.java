/*
 * Holds one persisted installation registration as an immutable snapshot: its fid, its status,
 * both tokens, the token's timing and the error text. Every field is final and is set by the
 * single constructor. InstallationEntryBuilder therefore gathers the values first and creates the
 * entry only at the end.
 */
package installation;

import com.google.firebase.installations.local.PersistedInstallation;

/** This app installation's registration with the installations service, as persisted. */
public final class InstallationEntry {
    public final String fid;
    public final PersistedInstallation.RegistrationStatus registrationStatus;
    public final String authToken;
    public final String refreshToken;
    public final long tokenCreationEpochInSecs;
    public final long expiresInSecs;
    public final String fisError;

    /**
     * Stores each argument as given, with no checks. A null token or error text stays null in the
     * entry.
     */
    public InstallationEntry(String fid, PersistedInstallation.RegistrationStatus registrationStatus, String authToken,
            String refreshToken, long tokenCreationEpochInSecs, long expiresInSecs, String fisError) {
        this.fid = fid;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.expiresInSecs = expiresInSecs;
        this.fisError = fisError;
    }
}
