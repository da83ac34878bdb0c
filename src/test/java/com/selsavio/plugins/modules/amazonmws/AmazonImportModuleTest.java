/*
 * Checks that AmazonImportModule.initialize moves orders whose store id is a bare marketplace list
 * onto the id of an account with that list, and does so only while the fixed_amazon_stored_id flag
 * in DBConfig is not yet "yes". Also checks that handleLink logs settings links at INFO and other
 * links at ERROR, and that the plug-in UI offers a menu item and builds a menu of the accounts.
 */
package com.selsavio.plugins.modules.amazonmws;

import static org.junit.jupiter.api.Assertions.*;

import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.db.DBConfig;
import com.selsavio.db.Database;
import com.selsavio.plugins.PluginUI;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

/** Module start and the plug-in menu. */
class AmazonImportModuleTest {

    /**
     * Each account is loaded from its own empty configuration; the tests expect loadAccount to
     * register it with the module, since three helper calls yield three importers.
     */
    private AmazonAccount account(AmazonImportModule module, String merchantId, String marketplaces) {
        AmazonAccount account = (AmazonAccount) module.loadAccount(new ModuleConfiguration());
        account.setMerchantId(merchantId);
        account.setMarketPlaceIdList(marketplaces);
        return account;
    }

    private String storeIdOf(String orderId) throws Exception {
        // ScalarHandler returns the first column of the first row, or null when no order matches.
        return Database.getQueryRunner().query("SELECT store_id FROM orders WHERE order_id = ?", new ScalarHandler<String>(), orderId);
    }

    @Test
    void initializeMovesOrdersToTheFirstAccountOfTheirMarketplaceListOnce() throws Exception {
        // Setting the flag to "no" makes initialize run the move; afterwards the flag reads "yes".
        DBConfig.setConfig("fixed_amazon_stored_id", DBString.of("no"));
        AmazonImportModule module = new AmazonImportModule();
        AmazonAccount first = account(module, "SELLERA", "MKTX,MKTY");
        account(module, "SELLERB", "MKTX,MKTY");
        AmazonAccount other = account(module, "SELLERC", "MKTZ");
        // ORDER-1's list matches both SELLERA and SELLERB and goes to SELLERA, the first one
        // loaded; ORDER-3 matches no account and stays as it is.
        for (String[] order : new String[][] {{"ORDER-1", "MKTX,MKTY"}, {"ORDER-2", "MKTZ"}, {"ORDER-3", "ELSEWHERE"}}) {
            Database.getQueryRunner().update("INSERT INTO orders (order_id, store_id) VALUES (?, ?)", order[0], order[1]);
        }

        assertTrue(module.initialize());
        assertEquals("SELLERA#MKTX,MKTY", storeIdOf("ORDER-1"));
        assertEquals(first.getStoreId(), storeIdOf("ORDER-1"));
        assertEquals(other.getStoreId(), storeIdOf("ORDER-2"));
        assertEquals("ELSEWHERE", storeIdOf("ORDER-3"));
        assertEquals("yes", DBConfig.getConfig("fixed_amazon_stored_id").toString());
        assertEquals(3, module.getImporters().size());

        // Inserted after the flag is "yes", this order keeps "MKTZ" through a second initialize,
        // so the move does not repeat.
        Database.getQueryRunner().update("INSERT INTO orders (order_id, store_id) VALUES (?, ?)", "ORDER-4", "MKTZ");
        assertTrue(module.initialize());
        assertEquals("MKTZ", storeIdOf("ORDER-4"));
    }

    @Test
    void settingsLinksGoToTheHostAndOthersAreLogged() {
        List<String> logged = new ArrayList<>();
        // Captures every root-logger event as "LEVEL message"; it is removed in finally so that
        // later tests do not keep collecting.
        AppenderSkeleton appender = new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { logged.add(event.getLevel() + " " + event.getMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        };
        Logger.getRootLogger().addAppender(appender);
        try {
            AmazonImportModule module = new AmazonImportModule();
            // Links starting with "settings:" are accepted and logged at INFO; any other link is
            // logged as an error, not thrown.
            module.handleLink("settings:M1#MKT1");
            module.handleLink("http://elsewhere");
        } finally {
            Logger.getRootLogger().removeAppender(appender);
        }
        assertEquals(List.of("INFO Opening account settings for settings:M1#MKT1", "ERROR Unable to handle link http://elsewhere"), logged);
    }

    @Test
    void pluginUiBuildsTheStoresMenuAndOffersItsMenuItem() {
        AmazonImportModule module = new AmazonImportModule();
        account(module, "J2A", "MKTJ2");
        module.initialize();
        PluginUI ui = module.getPluginUI();
        assertTrue(ui.hasMenuItems());
        assertEquals(3021, ui.getMenuItems()[0].getId());

        // An SWT menu needs a shell; disposing it in finally frees the native widgets even when an
        // assertion fails.
        Shell shell = new Shell(Display.getDefault());
        try {
            Menu bar = new Menu(shell, SWT.BAR);
            // buildMenu adds an "AmazonMWS" cascade item to the bar and returns its submenu, which
            // lists the account by its id.
            Menu stores = ui.buildMenu(bar, new ArrayList<>());
            assertEquals("AmazonMWS", bar.getItem(0).getText());
            assertSame(stores, bar.getItem(0).getMenu());
            assertEquals("J2A#MKTJ2", stores.getItem(0).getText());
        } finally {
            shell.dispose();
        }
    }
}
