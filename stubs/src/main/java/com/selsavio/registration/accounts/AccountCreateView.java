// Stand-in for the host program's account creation form: credentials, custom rows, feedback and a Create button.
package com.selsavio.registration.accounts;

import com.selsavio.util.gui.FeedbackLabel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public abstract class AccountCreateView extends Composite {
    private final UsernamePasswordView credentialsView;
    FeedbackLabel feedbackLabel;
    private final Button createButton;

    // numColumns is accepted for the module's call; the form is laid out in one column.
    protected AccountCreateView(Composite parent, int style, int numColumns) {
        super(parent, style);
        setLayout(new GridLayout(1, false));
        credentialsView = createCredentialsView();
        credentialsView.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        createCustomContents(this);
        feedbackLabel = new FeedbackLabel(this, SWT.WRAP);
        feedbackLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        createButton = new Button(this, SWT.PUSH);
        createButton.setText("Create");
        createButton.setEnabled(false);
        createButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
    }

    protected abstract UsernamePasswordView createCredentialsView();

    protected abstract void createCustomContents(Composite parent);

    public int getPreferredWidth() {
        return 400;
    }

    public UsernamePasswordView getCredentialsView() { return credentialsView; }

    public Button getCreateButton() { return createButton; }
}
