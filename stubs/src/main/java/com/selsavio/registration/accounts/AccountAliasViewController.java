// Stand-in for the host program's alias field controller: keeps an account's alias in step with a text field.
package com.selsavio.registration.accounts;

import com.selsavio.util.gui.SHintText;

import org.eclipse.swt.SWT;

public class AccountAliasViewController {
    private static final String ALIAS = "ACCOUNT_ALIAS";

    public AccountAliasViewController(StoreAccount account, SHintText text) {
        text.setHint("Alias");
        String alias = account.getSetting(ALIAS);
        text.setText(alias == null ? "" : alias);
        text.addListener(SWT.Modify, e -> account.settings.put(ALIAS, text.getText()));
    }
}
