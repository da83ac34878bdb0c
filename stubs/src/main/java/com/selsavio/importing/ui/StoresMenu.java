// Stand-in for the host program's stores menu: a cascade item listing a module's accounts.
package com.selsavio.importing.ui;

import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.importing.ImportExportModule;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

public class StoresMenu {
    private final Menu menu;

    public StoresMenu(Menu parent, ImportExportModule module) {
        MenuItem item = new MenuItem(parent, SWT.CASCADE);
        item.setText(module.getOrdersName());
        menu = new Menu(parent);
        item.setMenu(menu);
        for (Account account : module.getAccounts()) {
            new MenuItem(menu, SWT.PUSH).setText(account.getId());
        }
    }

    public Menu getMenu() {
        return menu;
    }
}
