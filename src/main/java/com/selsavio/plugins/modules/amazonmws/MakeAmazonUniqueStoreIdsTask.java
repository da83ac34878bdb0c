/*
 * Runs as an automatic one-time update that repoints orders whose store_id holds an Amazon
 * marketplace id list to the store id of the account that owns that list. needUpdate checks a
 * config flag. doUpdate runs the rewrite and, once all of the SQL updates succeed, sets that flag
 * to yes so later checks skip the task. An SQL error leaves the flag unset, so the task is offered
 * again next time.
 */
package com.selsavio.plugins.modules.amazonmws;

import com.selsavio.base.Rs;
import com.selsavio.cordage.registration.accounts.Account;
import com.selsavio.cordage.updater.CoreUpdater;
import com.selsavio.cordage.updater.UpdateCheckException;
import com.selsavio.cordage.updater.UpdateTask;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.db.DBConfig;
import com.selsavio.db.Database;
import com.selsavio.orders.UpdateException;
import com.selsavio.updater.Updater;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;

public class MakeAmazonUniqueStoreIdsTask extends UpdateTask {

    private static Logger log = Logger.getLogger(MakeAmazonUniqueStoreIdsTask.class);

    /*
     * Configuration table key
     */
    private static final String FIXED_AMAZON_STORED_ID = "fixed_amazon_stored_id";


    public MakeAmazonUniqueStoreIdsTask() {
    }


    public boolean isAutomatic() {
        return true;
    }


    /*
     * Update is needed until the store ids have been marked as fixed
     */
    @Override
    public boolean needUpdate() throws UpdateCheckException {
        return needsFixForNonUniqueStoreIds();
    }


    public void doUpdate(@NotNull CoreUpdater controller) throws UpdateException {
        ((Updater) controller).setOverallMessage("Adjusting Amazon store values...");
        fixNonUniqueStoreIds();
    }


    private boolean needsFixForNonUniqueStoreIds() {
        DBString value = DBConfig.getConfig(FIXED_AMAZON_STORED_ID);
        // The fix is still pending when the flag is unset or holds any value other than yes,
        // compared without regard to case.
        return !value.isSet() || !"yes".equalsIgnoreCase(value.toString());
    }


    private boolean fixNonUniqueStoreIds() {
        try {
            List<AmazonAccount> accounts = findAmazonAccountsWithUniqueMarketplaceID();
            for (AmazonAccount account : accounts) {
                // Each order row whose store_id equals this account's marketplace id list is given
                // the account's store id.
                Database.getQueryRunner().update("UPDATE orders SET store_id=? WHERE store_id=?", account.getStoreId(), account.getMarketPlaceIdList());
            }
            // This is reached only when every update succeeded. An SQLException skips it, and the
            // error is logged with false returned instead of being thrown.
            markAsFixed();

            return true;
        } catch (SQLException e) {
            log.error(e, e);
            return false;
        }
    }


    private void markAsFixed() throws SQLException {
        DBConfig.setConfig(FIXED_AMAZON_STORED_ID, DBString.of("yes"));
    }


    @NotNull
    private ArrayList<AmazonAccount> findAmazonAccountsWithUniqueMarketplaceID() {
        ArrayList<AmazonAccount> accounts = new ArrayList<AmazonAccount>();
        List<String> uniqueMarketplaceIds = new ArrayList<String>();
        for (Account account : Rs.getInstance().stores.getAccounts()) {
            if (account instanceof AmazonAccount) {
                String marketplaceId = ((AmazonAccount) account).getMarketPlaceIdList();
                // Only the first account for each distinct marketplace id list is kept. For
                // example, two accounts with the same list produce one entry, so matching orders
                // go to the first account's store id.
                if (!uniqueMarketplaceIds.contains(marketplaceId)) {
                    uniqueMarketplaceIds.add(marketplaceId);
                    accounts.add((AmazonAccount) account);
                }
            }
        }
        return accounts;
    }
}
