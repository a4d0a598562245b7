/** Stand-in for the SDK's digest helper, handing on to java.security. */
package common.security;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    private HashUtil() {
    }

    /** The digest of data with the named algorithm, or null when the platform has no such algorithm. */
    public static byte[] digest(byte[] data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
