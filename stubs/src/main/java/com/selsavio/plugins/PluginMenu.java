// Stand-in for the host program's plug-in menu entry: a menu id owned by a module.
package com.selsavio.plugins;

import com.selsavio.importing.ImportExportModule;

public class PluginMenu {
    private final int id;

    // The stand-in does not keep the module: nothing reads it back.
    public PluginMenu(int id, ImportExportModule module) { this.id = id; }

    public int getId() { return id; }
}
