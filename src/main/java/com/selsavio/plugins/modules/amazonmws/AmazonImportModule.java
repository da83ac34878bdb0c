/*
 * Plugs an Amazon MWS store module into the import framework: it provides the module's UI, account
 * type and display names, and builds accounts from configuration. Each configured account is also
 * handed out as an importer. Initialization sets up the plugin UI and the shared instance, then
 * delegates to the superclass. After that it runs the unique-store-id update task when that task
 * reports it is needed. A failure of that task is only logged, so initialization still succeeds.
 * Links that start with "settings" go to the settings handler, and any other link is logged as an
 * error.
 */
package com.selsavio.plugins.modules.amazonmws;

import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.cordage.updater.UpdateCheckException;
import com.selsavio.cordage.updater.UpdateTask;
import com.selsavio.data.OrderTableColumn;
import com.selsavio.data.SemiAbstractTableColumn;
import com.selsavio.importing.ImportExportModule;
import com.selsavio.importing.Importer;
import com.selsavio.orders.UpdateException;
import com.selsavio.registration.accounts.StoreAccount;
import com.selsavio.updater.Updater;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class AmazonImportModule extends ImportExportModule {
    private static Logger log = Logger.getLogger(AmazonImportModule.class);
    public static final SemiAbstractTableColumn[] IMPORT_ORDER_BROWSER_COLUMNS = new SemiAbstractTableColumn[] {
            OrderTableColumn.PRIMARY_ID.getColumnValue(), OrderTableColumn.ORDER_NUMBER.getColumnValue(),
            OrderTableColumn.IS_ALREADY_IMPORTED.getColumnValue(), OrderTableColumn.SHIP_TO.getColumnValue(),
            OrderTableColumn.ORDER_DATE.getColumnValue(), OrderTableColumn.TOTAL.getColumnValue(),
            OrderTableColumn.ITEM_COUNT.getColumnValue(), OrderTableColumn.PRODUCT_DESCRIPTIONS.getColumnValue()};
    /**
     * Assigned in both the constructor and initialize(), so getInstance() returns the most
     * recently created or initialized module, or null before any exists.
     */
    private static AmazonImportModule instance;
    private static final Logger trace = Logger.getLogger("trace");
    static public final String MODULE_NAME = "AmazonMWS";
    /**
     * Appended to an Amazon order item id to form the id of the extra discount line built in
     * AmazonOrderToTrueOrder, e.g. "12345-promo discount", keeping it apart from the product
     * line's id "12345".
     */
    public static final String PROMO_DISCOUNT_SUFFIX = "-promo discount";

    @NotNull
    @Override
    public String getName() {
        return "Amazon MWS Order Importer ";
    }

    @Override
    public String getDescription() {
        return "Imports orders and Updates orders to Amazon Seller Central account.";
    }

    public AmazonImportModule() {
        instance = this;
    }

    @Override
    public String getDebugName() {
        return "Amazon Importer Module V" + getVersion();
    }

    public static synchronized AmazonImportModule getInstance() {
        return instance;
    }



    @Override
    public boolean initialize() {
        // Created before super.initialize(), so the UI object exists even when that call fails.
        pluginUI = new AmazonImportModulePluginUI(this);
        instance = this;
        trace.debug("Initializing Amazon Import module");
        // On superclass failure this returns false before the update task is checked.
        if (!super.initialize()) return false;
    
        // Errors from checking or running the update are logged and swallowed, so the module still
        // reports success.
        try {
            runNonUniqueStoreIdsFixIfNeeded();
        } catch (UpdateException e) {
            log.error(e, e);
        } catch (UpdateCheckException e) {
            log.error(e, e);
        }
    
        return true;
    }



    /**
     * Runs the update task that makes the store ids of Amazon accounts unique, if that update is needed.
     */
    private void runNonUniqueStoreIdsFixIfNeeded() throws UpdateCheckException, UpdateException {
        // needUpdate() is checked first, so the task runs only when needed and initialization
        // repeats it at most when still required.
        UpdateTask updateTask = new MakeAmazonUniqueStoreIdsTask();
        if (updateTask.needUpdate()) {
            Updater.getInstance().performUpdate(updateTask, false);
        }
    }


    
    @Override
    public String getOrdersName() {
        return "AmazonMWS";
    }

    @Override
    public String getOrdersSourceName() {
        return "AmazonMWS";
    }

    @Override
    public AccountType getAccountType() {
        return AmazonAccount.AMAZON_STORE_ACCOUNT_TYPE;
    }

    @Override
    protected Account createAccountFromConfiguration(ModuleConfiguration configuration) {
        return new AmazonAccount(this, configuration);
    }

    @Override
    public boolean hasImporterComboLine() {
    
        return false;
    }



    @Override
    public List<Importer> getImporters() {
        List<Importer> importers = new ArrayList<>();
        for (Account account : getAccounts()) {
            // Every account must be a StoreAccount; any other account type makes this cast throw
            // ClassCastException.
            importers.add((StoreAccount) account);
        }
        return importers;
    }

    @Override
    public void handleLink(@NotNull String link) {
        // The whole link, prefix included, is passed to the settings handler, e.g. "settings" or
        // "settingsX".
        if (link.startsWith("settings")) {
            handleSettingsLink(link);
        } else {
            log.error("Unable to handle link " + link);
        }
    }



}
