/*
 * Gathers an installation entry's values one field at a time, then turns them into an immutable
 * InstallationEntry. Any field left unset is passed on as null, or as 0 for the two long fields.
 */
package installation;

import com.google.firebase.installations.local.PersistedInstallation;

public final class InstallationEntryBuilder {
    public String fid;
    public String authToken;
    public String refreshToken;
    public long tokenCreationEpochInSecs;
    public long expiresInSecs;
    public String fisError;
    private PersistedInstallation.RegistrationStatus registrationStatus;

    /**
     * Returns the builder so further calls can be chained.
     */
    public InstallationEntryBuilder setRegistrationStatus(PersistedInstallation.RegistrationStatus status) {
        registrationStatus = status;
        return this;
    }

    /**
     * Each call creates a new entry from the current values, so the builder can be changed and
     * built again.
     */
    public InstallationEntry build() {
        return new InstallationEntry(fid, registrationStatus, authToken, refreshToken, tokenCreationEpochInSecs,
                expiresInSecs, fisError);
    }
}
