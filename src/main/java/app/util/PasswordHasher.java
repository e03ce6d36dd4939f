package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashes passwords before they are sent or stored: SHA-256 of the UTF-8 text, as lower-case hex.
 * While encryptionEnabled is on, a password stored before hashing is hashed once at the next
 * automatic login (the "encrypted" preference records that).
 */
public final class PasswordHasher {
    public static final boolean encryptionEnabled = true;

    private PasswordHasher() {
    }

    public static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
