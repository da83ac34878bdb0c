// Stand-in for the host program's message console: builds link messages.
package com.selsavio.ui.messageconsole;

import com.selsavio.registration.accounts.StoreAccount;

public class MessageConsole {
    public static String buildSettingsLinkMessageForStoreAccount(StoreAccount account) {
        return "<a href=\"settings:" + account.getId() + "\">Open the account settings</a>";
    }
}
