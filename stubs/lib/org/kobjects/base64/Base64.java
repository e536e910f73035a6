// Stand-in for kObjects' org.kobjects.base64.Base64 (not served): standard Base64 with padding,
// handed on to java.util.Base64. decode skips line breaks and other whitespace.
package org.kobjects.base64;

public class Base64 {
    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text.replaceAll("\\s", ""));
    }
}
