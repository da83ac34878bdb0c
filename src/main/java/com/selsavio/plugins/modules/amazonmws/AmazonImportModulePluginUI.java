/*
 * Gives the Amazon module its SWT menu: buildMenu returns a StoresMenu for the module and ignores
 * adMenus, while getMenuItems offers a single PluginMenu entry; both cast the stored plugin back
 * to AmazonImportModule.
 */
package com.selsavio.plugins.modules.amazonmws;

import com.selsavio.importing.ui.StoresMenu;
import com.selsavio.plugins.PluginMenu;
import com.selsavio.plugins.PluginUI;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Menu;
import org.jetbrains.annotations.NotNull;

public class AmazonImportModulePluginUI extends PluginUI {

    public AmazonImportModulePluginUI(@NotNull AmazonImportModule plugin) {
        super(plugin);
    }

    @Override
    public Menu buildMenu(Menu parent, ArrayList<MenuDescriptor> adMenus) {
        return new StoresMenu(parent, (AmazonImportModule)plugin).getMenu();
    }

    @Override
    public PluginMenu[] getMenuItems() {
        return new PluginMenu[] {
                new PluginMenu(3021, (AmazonImportModule)plugin)
        };
    }

    @Override
    public boolean hasMenuItems() {
        return true;
    }
}
