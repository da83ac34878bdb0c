// Stand-in for the host program's resource registry: holds the store accounts.
package com.selsavio.base;

import com.selsavio.cordage.registration.accounts.Account;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Rs {
    private static final Rs instance = new Rs();
    public final Stores stores = new Stores();

    public static Rs getInstance() { return instance; }

    public static class Stores {
        private final List<Account> accounts = new CopyOnWriteArrayList<>();

        public List<Account> getAccounts() { return Collections.unmodifiableList(accounts); }

        public void add(Account account) { accounts.add(account); }
    }
}
