// Stand-in for the host program's factory of account creation controllers.
package com.selsavio.cordage.registration.accounts;

import com.selsavio.registration.accounts.AccountCreateController;

public interface AccountCreateControllerFactory {
    AccountCreateController makeAccountCreateController(AccountType accountType);
}
