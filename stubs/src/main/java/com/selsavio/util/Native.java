// Stand-in for the host program's native helpers: no browser is opened, the URL is logged.
package com.selsavio.util;

import java.io.File;

import org.apache.log4j.Logger;

public class Native {
    private static final Logger log = Logger.getLogger(Native.class);

    public static void openURL(String url) { log.info("Open URL: " + url); }

    public static File getWriteableDataFolder() { return new File(System.getProperty("java.io.tmpdir")); }
}
