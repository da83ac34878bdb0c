// Stand-in for the host program's import/export module: a plug-in with accounts and importers.
package com.selsavio.importing;

import com.selsavio.base.Rs;
import com.selsavio.cordage.base.Version;
import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.plugins.PluginUI;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;
import org.joda.time.DateTime;

public abstract class ImportExportModule {
    private static final Logger log = Logger.getLogger(ImportExportModule.class);

    public enum DateRange {
        LAST_90_DAYS(90);

        private final int days;

        DateRange(int days) { this.days = days; }

        public DateTime getStartDate() { return new DateTime().minusDays(days); }
    }

    protected PluginUI pluginUI;
    private final List<Account> accounts = new CopyOnWriteArrayList<>();

    /** Host member for the host's menus: the plug-in UI that initialize() set. */
    public PluginUI getPluginUI() { return pluginUI; }

    public abstract String getName();

    public abstract String getDescription();

    public abstract String getOrdersName();

    public abstract String getOrdersSourceName();

    public abstract AccountType getAccountType();

    protected abstract Account createAccountFromConfiguration(ModuleConfiguration configuration);

    public abstract List<Importer> getImporters();

    public String getDebugName() { return getName(); }

    public String getVersion() { return Version.buildVersion; }

    public boolean initialize() {
        log.info("Initializing module " + getDebugName());
        return true;
    }

    public boolean hasImporterComboLine() { return true; }

    public void handleLink(String link) {
        if (link.startsWith("settings")) handleSettingsLink(link);
    }

    protected void handleSettingsLink(String link) { log.info("Opening account settings for " + link); }

    public List<Account> getAccounts() { return Collections.unmodifiableList(accounts); }

    public Account createEmptyAccount() { return createAccountFromConfiguration(new ModuleConfiguration()); }

    public void addAccount(Account account) {
        accounts.add(account);
        Rs.getInstance().stores.add(account);
    }

    public Account loadAccount(ModuleConfiguration configuration) {
        Account account = createAccountFromConfiguration(configuration);
        addAccount(account);
        return account;
    }
}
