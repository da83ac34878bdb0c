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
        setLayout(new GridLayout(showLabels ? 2 : 1, false));
        usernameLabel = label("Username:", showLabels);
        username = text(widthHint);
        passwordLabel = label("Password:", showLabels);
        password = text(widthHint);
    }

    private Label label(String caption, boolean show) {
        Label label = new Label(this, SWT.RIGHT);
        label.setText(caption);
        GridData data = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        data.exclude = !show;
        label.setLayoutData(data);
        label.setVisible(show);
        return label;
    }

    private Text text(int widthHint) {
        Text text = new Text(this, SWT.BORDER);
        GridData data = new GridData(SWT.FILL, SWT.CENTER, true, false);
        if (widthHint > 0) data.widthHint = widthHint;
        text.setLayoutData(data);
        return text;
    }

    public Label getUsernameLabel() { return usernameLabel; }

    public Label getPasswordLabel() { return passwordLabel; }

    public Text getUsername() { return username; }

    public Text getPassword() { return password; }
}
