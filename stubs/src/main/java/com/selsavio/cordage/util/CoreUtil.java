// Stand-in for the host program's core utilities: string and platform checks.
package com.selsavio.cordage.util;

public class CoreUtil {
    private static final String OS = System.getProperty("os.name", "").toLowerCase();

    public static boolean isNotSetOrEmpty(String s) { return s == null || s.isEmpty(); }

    public static boolean isMac() { return OS.startsWith("mac"); }

    public static boolean isWindows() { return OS.startsWith("windows"); }
}
