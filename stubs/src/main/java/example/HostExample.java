// Example of the host's part: starts the module as the shipping program does and runs one command on one account file.
package example;

import com.selsavio.base.SwtThread;
import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.cordage.util.dbtypes.DBTime;
import com.selsavio.data.OrderBuffer;
import com.selsavio.importing.DownloadOrdersTask;
import com.selsavio.importing.UpdateOrdersTask;
import com.selsavio.plugins.modules.amazonmws.AmazonAccount;
import com.selsavio.plugins.modules.amazonmws.AmazonImportModule;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonMWSServiceManager;
import com.selsavio.registration.accounts.StoreAccount;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.joda.time.DateTime;

public class HostExample {

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: create FILE | settings FILE | import FILE [yyyy-MM-dd] | export FILE ORDERID=CARRIER:TRACKING...");
            System.exit(2);
        }
        String endpoint = System.getProperty("mws.endpoint");
        if (endpoint != null) AmazonMWSServiceManager.mwsEndpointUrls.put(AmazonMWSServiceManager.US, endpoint);

        AmazonImportModule module = new AmazonImportModule();
        String file = args[1];
        ModuleConfiguration config = new ModuleConfiguration();
        AmazonAccount account = null;
        if (!args[0].equals("create")) {
            try (FileInputStream in = new FileInputStream(file)) {
                config.load(in);
            }
            account = (AmazonAccount) module.loadAccount(config);
        }
        module.initialize();
        System.out.println("Module started: " + module.getName());
        try {
            switch (args[0]) {
                case "create": config = create(module); break;
                case "settings": settings(module, account); break;
                case "import": printOrders(importOrders(account, args.length > 2 ? new DateTime(args[2]) : null)); break;
                case "export": export(account, args); break;
                default: System.err.println("unknown command " + args[0]); System.exit(2);
            }
        } catch (Exception e) {
            System.out.println(args[0] + " failed: " + e.getMessage());
            save(config, file);
            System.exit(1);
        }
        if (config != null) save(config, file);
        System.exit(0);
    }

    private static ModuleConfiguration create(AmazonImportModule module) {
        AccountType type = module.getAccountType();
        SwtThread.launchInDebugEnvironment(() -> open("Add Amazon MWS account",
                shell -> type.getAccountCreateControllerFactory().makeAccountCreateController(type).createView(shell)));
        if (module.getAccounts().isEmpty()) {
            System.out.println("No account was created.");
            return null;
        }
        StoreAccount account = (StoreAccount) module.getAccounts().get(module.getAccounts().size() - 1);
        System.out.println("Account created: " + account.getId());
        return account.getSettings();
    }

    private static void settings(AmazonImportModule module, AmazonAccount account) {
        SwtThread.launchInDebugEnvironment(() -> open("Amazon MWS account settings",
                shell -> module.getAccountType().getAccountSettingsControllerFactory().makeAccountSettingsController(account).createView(shell)));
        System.out.println("Settings saved for " + account.getId());
    }

    private static void open(String title, java.util.function.Consumer<Shell> contents) {
        Shell shell = new Shell(SWT.SHELL_TRIM);
        shell.setText(title);
        shell.setLayout(new FillLayout());
        contents.accept(shell);
        shell.pack();
        shell.open();
    }

    /** The host's part of an import: runs the account's download task (since null: the module's default period). */
    public static List<Order> importOrders(AmazonAccount account, DateTime since) throws Exception {
        DownloadOrdersTask task = account.createDownloadOrdersTask();
        task.setSince(since);
        task.call();
        return task.getOrders();
    }

    private static void printOrders(List<Order> orders) {
        for (Order order : orders) System.out.println(order + "\n");
        System.out.println(orders.size() + " order(s) imported.");
    }

    /** The host's part of an export: the named orders are shipped, tracked and handed to the order buffer. */
    private static void export(AmazonAccount account, String[] args) throws Exception {
        Map<String, String[]> shipments = new LinkedHashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] idAndRest = args[i].split("=", 2);
            shipments.put(idAndRest[0], idAndRest[1].split(":", 2));
        }
        List<Long> keys = new ArrayList<>();
        for (Order order : importOrders(account, null)) {
            String[] carrierAndTracking = shipments.remove(order.getId());
            if (carrierAndTracking != null) keys.add(ship(order, carrierAndTracking[0], carrierAndTracking[1]));
        }
        for (String id : shipments.keySet()) System.out.println("Order " + id + " is not among the imported orders.");
        UpdateOrdersTask task = account.createUpdateOrdersTask(new UpdateOrdersTask.Input(keys.stream().mapToLong(Long::longValue).toArray()));
        task.call();
        System.out.println(task.getOrdersSuccessfullyUpdatedMessage());
    }

    /** The host's part of a shipment: the order is shipped now by carrier with the tracking number and put into the order buffer. */
    public static long ship(Order order, String carrier, String tracking) {
        order.setShipViaProvider(DBString.of(carrier));
        order.getBoxes()[0].setTrackingNumber(tracking);
        order.setShipTime(DBTime.of(new Date()));
        return OrderBuffer.getInstance().put(order);
    }

    private static void save(ModuleConfiguration config, String file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            config.store(out, "Amazon MWS account, as the module stores it");
        }
    }
}
