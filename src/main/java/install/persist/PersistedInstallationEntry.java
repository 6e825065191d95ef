/*
 * Holds one immutable snapshot of an installation's persisted state: its id, registration status,
 * auth and refresh tokens, expiry and creation times, and an error text. Equality and hashing
 * cover all seven fields. The string fields may be null, but registrationStatus must not be.
 * toBuilder hands the entry to a new z3_2. The static block fills another z3_2 with zero times and
 * ATTEMPT_MIGRATION, calls g() on it and keeps nothing from that call.
 */
package install.persist;

import androidx.appcompat.widget.z3_2;

public final class PersistedInstallationEntry {

    public static final int DEFAULT_FLAGS;

    public final String authToken;

    public final String firebaseInstallationId;

    public final String refreshToken;

    public final String fisError;

    public final long expiresInSecs;

    public final long tokenCreationEpochInSecs;

    public final RegistrationStatus registrationStatus;

    public PersistedInstallationEntry(
            String firebaseInstallationId,
            RegistrationStatus registrationStatus,
            String authToken,
            String refreshToken,
            long expiresInSecs,
            long tokenCreationEpochInSecs,
            String fisError)
    {
        this.firebaseInstallationId = firebaseInstallationId;
        this.registrationStatus = registrationStatus;
        this.authToken = authToken;
        this.refreshToken = refreshToken;
        this.expiresInSecs = expiresInSecs;
        this.tokenCreationEpochInSecs = tokenCreationEpochInSecs;
        this.fisError = fisError;
    }

    /**
     * Passes this entry and 0 to a new z3_2. All fields are final, so this entry itself cannot
     * change.
     */
    public final z3_2 toBuilder() {
        return new z3_2(this, 0);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PersistedInstallationEntry)) {
            return false;
        }
        PersistedInstallationEntry persistedInstallationEntry = (PersistedInstallationEntry)o;
        String firebaseInstallationId = this.firebaseInstallationId;
        // Each string is compared null-safely, so two null values count as equal.
        if (firebaseInstallationId == null ? persistedInstallationEntry.firebaseInstallationId != null : !firebaseInstallationId.equals(persistedInstallationEntry.firebaseInstallationId)) {
            return false;
        }
        RegistrationStatus registrationStatus = this.registrationStatus;
        RegistrationStatus registrationStatus2 = persistedInstallationEntry.registrationStatus;
        // The call is made on this entry's status, so a null status here throws
        // NullPointerException.
        if (!registrationStatus.equals(registrationStatus2)) {
            return false;
        }
        String authToken = this.authToken;
        String authToken2 = persistedInstallationEntry.authToken;
        if (authToken == null ? authToken2 != null : !authToken.equals(authToken2)) {
            return false;
        }
        String refreshToken = this.refreshToken;
        String refreshToken2 = persistedInstallationEntry.refreshToken;
        if (refreshToken == null ? refreshToken2 != null : !refreshToken.equals(refreshToken2)) {
            return false;
        }
        // The two long times must match exactly.
        if (expiresInSecs != persistedInstallationEntry.expiresInSecs || tokenCreationEpochInSecs != persistedInstallationEntry.tokenCreationEpochInSecs) {
            return false;
        }
        String fisError = this.fisError;
        String fisError2 = persistedInstallationEntry.fisError;
        return fisError == null ? fisError2 == null : fisError.equals(fisError2);
    }

    @Override
    public final int hashCode() {
        String firebaseInstallationId = this.firebaseInstallationId;
        // Fields are folded in the same order as in equals. Each step XORs in the next hash and
        // multiplies by 1000003, and a null string adds 0. For example, with a null id the first
        // term is (0 ^ 1000003) * 1000003, which wraps to -721379959 as an int.
        int code = (((firebaseInstallationId == null ? 0 : firebaseInstallationId.hashCode()) ^ 1000003) * 1000003 ^ this.registrationStatus.hashCode()) * 1000003;
        String authToken = this.authToken;
        code = (code ^ (authToken == null ? 0 : authToken.hashCode())) * 1000003;
        String refreshToken = this.refreshToken;
        code = (code ^ (refreshToken == null ? 0 : refreshToken.hashCode())) * 1000003;
        long expiresInSecs = this.expiresInSecs;
        long tokenCreationEpochInSecs = this.tokenCreationEpochInSecs;
        String fisError = this.fisError;
        // Each long is folded to an int by XORing its high and low 32 bits, so 0 gives 0. The
        // fisError hash is XORed in after the last multiply.
        return (fisError != null ? fisError.hashCode() : 0) ^ ((code ^ (int)(expiresInSecs ^ expiresInSecs >>> 32)) * 1000003 ^ (int)(tokenCreationEpochInSecs ^ tokenCreationEpochInSecs >>> 32)) * 1000003;
    }

    public final String toString() {
        // Writes every field as stored, tokens included. Null fields show as null.
        StringBuilder builder = new StringBuilder("PersistedInstallationEntry{firebaseInstallationId=");
        builder.append(firebaseInstallationId);
        builder.append(", registrationStatus=");
        builder.append(registrationStatus);
        builder.append(", authToken=");
        builder.append(authToken);
        builder.append(", refreshToken=");
        builder.append(refreshToken);
        builder.append(", expiresInSecs=");
        builder.append(expiresInSecs);
        builder.append(", tokenCreationEpochInSecs=");
        builder.append(tokenCreationEpochInSecs);
        builder.append(", fisError=");
        builder.append(fisError);
        builder.append("}");
        return builder.toString();
    }

    static {
        // Runs once at class load. It sets g and f to 0L, passes ATTEMPT_MIGRATION to i and then
        // calls g(). The result is not stored, and DEFAULT_FLAGS is set to 0 afterwards.
        z3_2 builder = new z3_2(5);
        builder.g = Long.valueOf(0L);
        builder.i(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.f = Long.valueOf(0L);
        builder.g();
        DEFAULT_FLAGS = 0;
    }


}
