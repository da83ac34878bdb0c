/*
 * Drives the Amazon MWS account form. It wires listeners so the create button is enabled only when
 * all four credential fields have text. When the user creates, it checks the credentials against
 * MWS in a background task, then returns to the UI thread. On success it hands off to the base
 * class's create step, which builds the account from the same four fields through
 * createNewAccount. On failure it shows the error message in the feedback label.
 */
package com.selsavio.plugins.modules.amazonmws.ui;

import com.selsavio.base.SwtThread;
import com.selsavio.cordage.base.Task;
import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.plugins.modules.amazonmws.AmazonAccount;
import com.selsavio.plugins.modules.amazonmws.AmazonImportModule;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonMWSServiceManager;
import com.selsavio.registration.accounts.AccountCreateController;
import com.selsavio.ui.messageconsole.LinkHandler;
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

/**
 * Provides functionality for the AmazonAccountCreateView Controller
 */
public class AmazonAccountCreateViewController extends AccountCreateController<AmazonAccount, AmazonAccountCreateView> {
    public AmazonAccountCreateViewController(AccountType accountType) {
        super(accountType);
    }


    @Override
    protected void wireEvents() {
        // The base wiring runs first, so the listeners below are added on top of the default form
        // behaviour.
        super.wireEvents();
        // Handles link selection events from the help text through LinkHandler. This is separate
        // from the view's own mouse-down listener, which opens link URLs directly.
        view.amazonHelpText.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(@NotNull SelectionEvent e) {
                new LinkHandler().handleLink(e.text);
            }
        });

        // Typing in either key field re-checks whether all four fields are filled.
        view.accessKeyIdText.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event e) {
                credentialsChanged();
            }
        });

        view.secretKeyText.addListener(SWT.Modify, new Listener() {
            @Override
            public void handleEvent(Event e) {
                credentialsChanged();
            }
        });
    }


    @NotNull
    @Override
    protected AmazonAccountCreateView createAccountCreateView(Composite parent) {
        return new AmazonAccountCreateView(parent, SWT.NONE);
    }

    @Override
    protected AmazonAccount createNewAccount() {
        // The module's empty account is cast to AmazonAccount and filled from the form. The
        // marketplace field's text is stored as-is as the marketplace list, and the account is
        // marked configured.
        final AmazonAccount account = (AmazonAccount) AmazonImportModule.getInstance().createEmptyAccount();
        account.setMerchantId(view.getCredentialsView().getUsername().getText());
        account.setMarketPlaceIdList(view.getCredentialsView().getPassword().getText());
        account.setAccessKeyId(view.accessKeyIdText.getText());
        account.setSecretAccessKey(view.secretKeyText.getText());
        account.setConfigured(true);

        return account;
    }

    @Override
    protected void handleCreate() {
        // All field values are read here on the UI thread, because SWT widgets can't be read from
        // the background task that uses them.
        final String merchantId = view.getCredentialsView().getUsername().getText();
        final String marketplaceIds = view.getCredentialsView().getPassword().getText();
        final String accessKeyId = view.accessKeyIdText.getText();
        final String secretKey = view.secretKeyText.getText();

        final AmazonMWSServiceManager mws = new AmazonMWSServiceManager();

        final Task validate = new Task("Amazon MWS Credentials Validation") {

            @Override
            public Object call() {
                try {
                    // Any exception thrown here, not only a rejection by MWS, is reported as
                    // "credentials were not accepted" in the catch below.
                    mws.validateMarketplace(merchantId, marketplaceIds, accessKeyId, secretKey);

                    SwtThread.asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            // The dialog may close while validation runs, so each UI callback
                            // returns early once the view is disposed, before touching widgets.
                            if (view.isDisposed()) return;
                            setFeedback(FeedbackLabel.FeedbackStatus.SUCCESS, "Validation successful.");
                            // The base class's create step runs only after validation succeeds,
                            // and on the UI thread.
                            AmazonAccountCreateViewController.super.handleCreate();
                        }
                    });
                }
                catch (final Exception e) {
                    // The error is logged with the exception, and then e.getMessage() is shown to
                    // the user; the message may be null.
                    Logger.getLogger(AmazonAccountCreateViewController.class).error(e,e);
                    SwtThread.asyncExec(new Runnable() {
                        @Override
                        public void run() {
                            if (view.isDisposed())
                                return;
                            setFeedback(FeedbackLabel.FeedbackStatus.ERROR, "The credentials were not accepted. Details: " + e.getMessage());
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

        // The in-progress feedback is set before the task starts, so it can't overwrite a quick
        // success or error result posted by the task.
        setFeedback(FeedbackLabel.FeedbackStatus.IN_PROGRESS, validate.getWorkTask());
        validate.asBackgroundTask().start();
    }

    /**
     * Called when the credentials change. Tells the view to enable the
     * create button ONLY if the credentials have been filled in.
     */
    protected void credentialsChanged() {
        // isNotEmpty treats a field holding only spaces as filled; only fields with no characters
        // at all keep the button disabled.
        final boolean enableButtons = StringUtils.isNotEmpty(view.getCredentialsView().getUsername().getText())
                && StringUtils.isNotEmpty(view.getCredentialsView().getPassword().getText())
                && StringUtils.isNotEmpty(view.accessKeyIdText.getText())
                && StringUtils.isNotEmpty(view.secretKeyText.getText());
        view.getCreateButton().setEnabled(enableButtons);
    }

}
