// Stand-in for the host program's module configuration: a String-to-String settings map.
package com.selsavio.cordage.config;

import java.util.Properties;

public class ModuleConfiguration extends Properties {
    public String get(String key) { return getProperty(key); }

    public void put(String key, String value) {
        if (value == null) remove(key);
        else setProperty(key, value);
    }
}
