// Stand-in for the host program's account type: name, icons, credential keys and controller factories.
package com.selsavio.cordage.registration.accounts;

import org.eclipse.swt.graphics.Image;

public class AccountType {
    private final String name;
    private final Image smallIcon, mediumIcon;
    private String usernamePropertyName, passwordPropertyName;
    private AccountSettingsControllerFactory accountSettingsControllerFactory;
    private AccountCreateControllerFactory accountCreateControllerFactory;

    public AccountType(String name, Image smallIcon, Image mediumIcon) {
        this.name = name;
        this.smallIcon = smallIcon;
        this.mediumIcon = mediumIcon;
    }

    public AccountType setUsernamePropertyName(String name) { usernamePropertyName = name; return this; }

    public AccountType setPasswordPropertyName(String name) { passwordPropertyName = name; return this; }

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
