// Stand-in for the host program's account creation controller: wires the create form and registers the new account.
package com.selsavio.registration.accounts;

import com.selsavio.cordage.registration.accounts.AccountType;
import com.selsavio.util.gui.FeedbackLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Listener;

public abstract class AccountCreateController<A extends StoreAccount, V extends AccountCreateView> {
    protected V view;

    // The stand-in does not keep the account type: nothing reads it back.
    protected AccountCreateController(AccountType accountType) {
    }

    public Composite createView(Composite parent) {
        view = createAccountCreateView(parent);
        wireEvents();
        return view;
    }

    protected void wireEvents() {
        Listener changed = e -> credentialsChanged();
        view.getCredentialsView().getUsername().addListener(SWT.Modify, changed);
        view.getCredentialsView().getPassword().addListener(SWT.Modify, changed);
        view.getCreateButton().addListener(SWT.Selection, e -> handleCreate());
    }

    protected abstract V createAccountCreateView(Composite parent);

    protected abstract A createNewAccount();

    // Subclasses check the credentials; the module's controller overrides this.
    protected void credentialsChanged() {
    }

    protected void handleCreate() {
        A account = createNewAccount();
        account.module.addAccount(account);
        view.getShell().close();
    }

    protected void setFeedback(FeedbackLabel.FeedbackStatus status, String message) {
        view.feedbackLabel.setFeedback(status, message);
        view.layout(true, true);
    }
}
