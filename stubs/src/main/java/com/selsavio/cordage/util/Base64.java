// Stand-in for the host program's Base64 helper.
package com.selsavio.cordage.util;

public class Base64 {
    public static String base64Encode(byte[] data) { return java.util.Base64.getEncoder().encodeToString(data); }

    public static byte[] base64Decode(String text) { return java.util.Base64.getDecoder().decode(text); }
}
