// Stand-in for the host program's key handler: the host's scrambling is not rebuilt, bytes pass unchanged.
package com.selsavio.registration;

public class KeyHandler {
    public static byte[] bogoEncrypt(byte[] data) { return data.clone(); }

    public static byte[] bogoDecrypt(byte[] data) { return data.clone(); }
}
