// Stand-in for the host program's account settings controller: builds the settings view of one account.
package com.selsavio.registration.accounts;

import org.eclipse.swt.widgets.Composite;

public abstract class AccountSettingsController<A extends StoreAccount> {
    protected final A account;

    protected AccountSettingsController(A account) {
        this.account = account;
    }

    public abstract Composite createView(Composite parent);
}
