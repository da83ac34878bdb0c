// Stand-in for the host program's factory of account settings controllers.
package com.selsavio.cordage.registration.accounts;

import com.selsavio.registration.accounts.AccountSettingsController;

public interface AccountSettingsControllerFactory {
    AccountSettingsController makeAccountSettingsController(Account account);
}
