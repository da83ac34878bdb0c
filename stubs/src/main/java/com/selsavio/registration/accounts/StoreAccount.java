// Stand-in for the host program's store account: an account with settings that imports orders.
package com.selsavio.registration.accounts;

import com.selsavio.autoimport.Period;
import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.importing.DownloadOrdersTask;
import com.selsavio.importing.ImportExportModule;
import com.selsavio.importing.Importer;
import com.selsavio.importing.UpdateOrdersTask;

public abstract class StoreAccount extends Account implements Importer {
    protected final ModuleConfiguration settings;
    protected final ImportExportModule module;

    // The stand-in does not keep the account type: nothing reads it back.
    protected StoreAccount(AccountType type, ImportExportModule module, ModuleConfiguration settings) {
        this.module = module;
        this.settings = settings;
    }

    public String getSetting(String key) { return settings.get(key); }

    /** Host member for the example: the configuration the host stores for this account. */
    public ModuleConfiguration getSettings() { return settings; }

    public abstract String getOrdersSourceName();

    public abstract DownloadOrdersTask createDownloadOrdersTask() throws Exception;

    public abstract UpdateOrdersTask createUpdateOrdersTask(UpdateOrdersTask.Input input);

    public Period getAutoImportPeriod() {
        return Period.values.getByCode(DBString.of(settings.get("AUTOIMPORT_PERIOD")));
    }

    public String getStoreId() { return getId(); }
}
