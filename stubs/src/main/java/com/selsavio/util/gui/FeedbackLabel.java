// Stand-in for the host program's feedback label: one line of status text coloured by outcome.
package com.selsavio.util.gui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;

public class FeedbackLabel extends Composite {
    public enum FeedbackStatus { SUCCESS, ERROR, IN_PROGRESS }

    private final org.eclipse.swt.widgets.Label label;

    public FeedbackLabel(Composite parent, int style) {
        super(parent, SWT.NONE);
        setLayout(new FillLayout());
        label = new org.eclipse.swt.widgets.Label(this, style);
    }

    public void setFeedback(FeedbackStatus status, String message) {
        label.setText(message == null ? "" : message);
        label.setForeground(status == FeedbackStatus.SUCCESS ? getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN)
                : status == FeedbackStatus.ERROR ? getDisplay().getSystemColor(SWT.COLOR_RED) : null);
    }

    public String getText() {
        return label.getText();
    }
}
