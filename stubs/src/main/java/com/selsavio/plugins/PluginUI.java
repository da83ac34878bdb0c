// Stand-in for the host program's plug-in UI: the menus a module adds to the host.
package com.selsavio.plugins;

import com.selsavio.importing.ImportExportModule;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Menu;

public abstract class PluginUI {
    protected final ImportExportModule plugin;

    protected PluginUI(ImportExportModule plugin) { this.plugin = plugin; }

    public static class MenuDescriptor {
    }

    public abstract Menu buildMenu(Menu parent, ArrayList<MenuDescriptor> adMenus);

    public abstract PluginMenu[] getMenuItems();

    public abstract boolean hasMenuItems();
}
