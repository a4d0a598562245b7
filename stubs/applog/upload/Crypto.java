/**
 * Stand-in for the log SDK's string helper. decode() decodes nothing: hidden strings stay as they
 * are given.
 */
package applog.upload;

import java.nio.charset.StandardCharsets;

public final class Crypto {
    private Crypto() {
    }

    public static String decode(String hidden) {
        return hidden;
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
