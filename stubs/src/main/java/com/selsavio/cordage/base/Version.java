// Stand-in for the host program's version info.
package com.selsavio.cordage.base;

public class Version {
    public static String buildVersion = "1.0";
}
