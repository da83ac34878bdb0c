/*
 * Binds one AmazonAccount to an AmazonAccountView. createView builds the view and copies the
 * account's values into it, and only then attaches listeners, so the initial fill never writes
 * back. After that, any edit copies every field back into the account, clears its MWS auth token
 * and asks a CallDelayer to run validation. Validation checks the four required fields on the UI
 * thread, then calls the MWS service in a background Task. It reports the outcome in the view's
 * feedback label and sets the account's configured flag.
 */
package com.selsavio.plugins.modules.amazonmws.ui;

import com.selsavio.base.SwtThread;
import com.selsavio.cordage.base.Task;
import com.selsavio.cordage.util.CallDelayer;
import com.selsavio.plugins.modules.amazonmws.AmazonAccount;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonMWSServiceManager;
import com.selsavio.registration.accounts.AccountAliasViewController;
import com.selsavio.registration.accounts.AccountSettingsController;
import com.selsavio.util.gui.FeedbackLabel;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.jetbrains.annotations.NotNull;

public class AmazonAccountViewController extends AccountSettingsController<AmazonAccount> {
    private final Logger log = Logger.getLogger(AmazonAccountViewController.class);

    AmazonAccountView view;
    /**
     * This is created in wireEvents before any listener that calls doSave is attached, so doSave
     * never sees it null.
     */
    private CallDelayer validateDelayer;

    public AmazonAccountViewController(AmazonAccount account) {
        super(account);
    }

    @Override
    public Composite createView(Composite parent) {
        // fillInData must run before wireEvents. Otherwise the setText calls would fire Modify,
        // save and schedule a validation.
        view = new AmazonAccountView(parent, SWT.NONE);
        fillInData();
        wireEvents();

        // A separate controller binds the alias field to the account. This class keeps no
        // reference to it.
        new AccountAliasViewController(account, view.accountNameText);

        return view;
    }

    private void wireEvents() {
        // The delayed runnable is wrapped by SwtThread.asyncRunnable because doValidate reads
        // widget text, which SWT allows only on the display thread.
        validateDelayer = new CallDelayer("Validate Amazon Account", SwtThread.asyncRunnable(new Runnable() {
            @Override
            public void run() {
                doValidate();
            }
        }), 300, 1500);

        // Each text field saves on every Modify event, which means on each keystroke. All of them
        // call the same doSave, which rewrites the whole account.
        view.merchantId.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event e) {
                doSave();
            }
        });

        view.marketPlaceIdList.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event e) {
                doSave();
            }
        });

        view.accessKeyIdText.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event e) {
                doSave();
            }
        });

        view.secretKeyText.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event e) {
                doSave();
            }
        });

        view.orderStatusReadyToShip.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event e) {
                doSave();
            }
        });

        // The checkbox and the combo report changes through selection events instead of Modify.
        view.importBoxDimensions.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                doSave();
            }
        });

        view.amazonMWSWeightType.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                doSave();
            }
        });
    }

    private void fillInData() {

        view.marketPlaceIdList.setText(account.getMarketPlaceIdList());
        view.merchantId.setText(account.getMerchantId());
        view.accessKeyIdText.setText(account.getAccessKeyId());
        view.secretKeyText.setText(account.getSecretAccessKey());
        // This matches the stored weight string against WeightType.toStringArray by index. Each
        // miss selects 0 and the loop goes on, so an unknown or null stored value ends with item 0
        // selected. If the stored value equals the third string, it selects 0, then 0, then 2 and
        // stops.
        for (int i = 0; i < AmazonAccount.WeightType.values().length; i++) {
            if (AmazonAccount.WeightType.toStringArray()[i].equals(account.getWeightType())) {
                view.amazonMWSWeightType.select(i);
                break;
            } else {
                view.amazonMWSWeightType.select(0);
            }
        }
        view.orderStatusReadyToShip.setText(account.getReadyToShipOrderStatuses());
        view.importBoxDimensions.setSelection(account.getImportBoxDimensions());
    }

    /**
     * Text is trimmed before it is stored, so " A1 " is saved as "A1". getSelectionIndex is not -1
     * here because the read-only combo starts with item 0 selected.
     */
    private void doSave() {
        account.setMarketPlaceIdList(view.marketPlaceIdList.getText().trim());
        account.setMerchantId(view.merchantId.getText().trim());
        account.setAccessKeyId(view.accessKeyIdText.getText().trim());
        account.setSecretAccessKey(view.secretKeyText.getText().trim());
        account.setReadyToShipOrderStatuses(view.orderStatusReadyToShip.getText().trim());
        account.setWeightType(view.amazonMWSWeightType.getItem(view.amazonMWSWeightType.getSelectionIndex()));
        account.setImportBoxDimensions(view.importBoxDimensions.getSelection());

        //Reset the MWS auth token.
        account.setMwsAuthToken(null);
        // Validation is only requested here, through the delayer, and is not run inline.
        validateDelayer.callSoon();
    }

    private void doValidate() {
        // The view may be closed before the delayed validation runs.
        if (view.isDisposed()) return;
        // The required-field check reads untrimmed widget text, but isBlank treats whitespace-only
        // text as empty. That agrees with the trimmed values doSave stored.
        if (!validateRequiredFields()) return;

        // The service is built from the account, which already holds the values doSave just wrote.
        final AmazonMWSServiceManager mws = new AmazonMWSServiceManager(account);

        Task validate = new Task("Amazon MWS Credentials Validation") {
            @Override
            public Object call() {
                // This runs off the UI thread. Results go back through syncExec, and each block
                // checks disposal again because the view can close while the call is in flight.
                // Any exception counts as rejected credentials, and its message is shown.
                try {
                    mws.validateMarketplace(account.getMerchantId(), account.getMarketPlaceIdList(),
                            account.getAccessKeyId(), account.getSecretAccessKey());
                    account.setConfigured(true);
                    SwtThread.syncExec(new Runnable() {
                        @Override
                        public void run() {
                            if (view.isDisposed()) return;
                            view.setFeedback(FeedbackLabel.FeedbackStatus.SUCCESS, "Validation successful.");
                        }
                    });
                } catch (final Exception e) {
                    account.setConfigured(false);
                    SwtThread.syncExec(new Runnable() {
                        @Override
                        public void run() {
                            if (view.isDisposed()) return;
                            view.setFeedback(FeedbackLabel.FeedbackStatus.ERROR,
                                    "The Amazon Credentials were not accepted. Details:" + "\n"
                                            + e.getMessage());
                        }
                    });
                }
                return null;
            }

            @Override
            @NotNull
            public String getWorkTask() {
                return "Validating Amazon MWS credentials...";
            }
        };

        // This call runs on the UI thread before the task starts. Because of that, the task's
        // syncExec result cannot appear before the in-progress message and be overwritten by it.
        view.setFeedback(FeedbackLabel.FeedbackStatus.IN_PROGRESS, validate.getWorkTask());
        validate.asBackgroundTask().start();
    }

    /**
     * The fields are checked in order, and the check stops at the first blank one, so only that
     * field's message is shown.
     */
    private boolean validateRequiredFields() {
        if (StringUtils.isBlank(view.merchantId.getText())) {
            view.setFeedback(FeedbackLabel.FeedbackStatus.ERROR, "Enter Merchant ID!");
            return false;
        }

        if (StringUtils.isBlank(view.marketPlaceIdList.getText())) {
            view.setFeedback(FeedbackLabel.FeedbackStatus.ERROR, "Enter Marketplace ID!");
            return false;
        }

        if (StringUtils.isBlank(view.accessKeyIdText.getText())) {
            view.setFeedback(FeedbackLabel.FeedbackStatus.ERROR, "Enter AWS Access Key ID!");
            return false;
        }

        if (StringUtils.isBlank(view.secretKeyText.getText())) {
            view.setFeedback(FeedbackLabel.FeedbackStatus.ERROR, "Enter Secret Key!");
            return false;
        }
        return true;
    }

}
