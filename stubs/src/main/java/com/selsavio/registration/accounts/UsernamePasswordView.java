// Stand-in for the host program's credentials form: username and password rows in a two-column grid.
package com.selsavio.registration.accounts;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class UsernamePasswordView extends Composite {
    private final Label usernameLabel, passwordLabel;
    private final Text username, password;

    public UsernamePasswordView(Composite parent, int style, int widthHint, boolean showLabels) {
        super(parent, style);
        setLayout(new GridLayout(2, false));
        usernameLabel = label("Username:");
        username = text();
        passwordLabel = label("Password:");
        password = text();
    }

    private Label label(String caption) {
        Label label = new Label(this, SWT.RIGHT);
        label.setText(caption);
        label.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        return label;
    }

    private Text text() {
        Text text = new Text(this, SWT.BORDER);
        text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return text;
    }

    public Label getUsernameLabel() { return usernameLabel; }

    public Label getPasswordLabel() { return passwordLabel; }

    public Text getUsername() { return username; }

    public Text getPassword() { return password; }
}
