// Stand-in for the host program's account type: hands on its controller factories (name, icons and credential keys are not kept: nothing reads them back).
package com.selsavio.cordage.registration.accounts;

import org.eclipse.swt.graphics.Image;

public class AccountType {
    private AccountSettingsControllerFactory accountSettingsControllerFactory;
    private AccountCreateControllerFactory accountCreateControllerFactory;

    public AccountType(String name, Image smallIcon, Image mediumIcon) {
    }

    public AccountType setUsernamePropertyName(String name) { return this; }

    public AccountType setPasswordPropertyName(String name) { return this; }

    public AccountType setAccountSettingsControllerFactory(AccountSettingsControllerFactory f) {
        accountSettingsControllerFactory = f;
        return this;
    }

    public AccountType setAccountCreateControllerFactory(AccountCreateControllerFactory f) {
        accountCreateControllerFactory = f;
        return this;
    }

    public AccountSettingsControllerFactory getAccountSettingsControllerFactory() { return accountSettingsControllerFactory; }

    public AccountCreateControllerFactory getAccountCreateControllerFactory() { return accountCreateControllerFactory; }
}
