/*
 * Base64-encodes the UTF-8 bytes of text with the standard alphabet and padding; for example, "hi"
 * becomes "aGk=".
 */
package app.support;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class VpnCore {

    public static Callback callback;

    public interface Callback {
    }

    public static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
