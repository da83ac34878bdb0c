/*
 * Builds the Amazon MWS account form and a help paragraph with clickable links. Merchant ID and
 * Marketplace ID reuse the base view's username and password fields, and two more text fields for
 * the access key ID and secret key are added to the same credentials grid. Below a separator, a
 * read-only StyledText shows the help text, styled by five back-to-back StyleRanges. The two
 * underlined ranges carry a URL in their data, and a mouse-down listener opens that URL.
 */
package com.selsavio.plugins.modules.amazonmws.ui;

import com.selsavio.registration.accounts.AccountCreateView;
import com.selsavio.registration.accounts.UsernamePasswordView;
import com.selsavio.util.Native;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Account creation view for Amazon MWS
 */
public class AmazonAccountCreateView extends AccountCreateView {
    /**
     * Package-private so the controller in the same package can read these fields and attach
     * listeners to them.
     */
    Text accessKeyIdText, secretKeyText;
    public StyledText amazonHelpText;

    public AmazonAccountCreateView(Composite parent, int style) {
        super(parent, style, 3);
    }

    @Override
    protected UsernamePasswordView createCredentialsView() {
        // The base view's two credential fields are reused for Amazon's identifiers by relabelling
        // them; the controller reads them back as merchant ID and marketplace list.
        UsernamePasswordView credentialsView = new UsernamePasswordView(this, SWT.NONE, -1, true);
        credentialsView.getUsernameLabel().setText("Merchant ID:");
        credentialsView.getPasswordLabel().setText("Marketplace ID:");
        return credentialsView;
    }

    @SuppressWarnings("OverlyLongMethod")
    @Override
    protected void createCustomContents(Composite parent) {
        // The label and text pairs go into the credentials view rather than parent, so they line
        // up as extra rows of the same grid as the merchant and marketplace fields.
        Label accessKeyIdLabel = new Label(getCredentialsView(), SWT.NONE);
        accessKeyIdLabel.setAlignment(SWT.RIGHT);
        accessKeyIdLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        accessKeyIdLabel.setText("AWS Access Key ID:");

        accessKeyIdText = new Text(getCredentialsView(), SWT.BORDER);
        accessKeyIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Label secretKeyLabel = new Label(getCredentialsView(), SWT.NONE);
        secretKeyLabel.setAlignment(SWT.RIGHT);
        secretKeyLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        secretKeyLabel.setText("Secret Key:");

        secretKeyText = new Text(getCredentialsView(), SWT.BORDER);
        secretKeyText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // The separator and the help text go into parent, so they sit below the credentials grid
        // and span its width.
        new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        GridData gd_amazonSignupLink = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // The small minimum width keeps the wrapped help text from forcing the dialog wider than
        // its preferred width.
        gd_amazonSignupLink.minimumWidth = 50;
        amazonHelpText = createStyledText(parent, "Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), " +
                                "AWS Access Key ID and Secret Key. Click here for detailed instructions.   "
                        , gd_amazonSignupLink);
        amazonHelpText.setLayoutData(gd_amazonSignupLink);
        amazonHelpText.setText("Login to Amazon MWS to get your Merchant ID, " +
                "Marketplace ID(s), AWS Access Key ID and Secret Key. Click here for detailed instructions.   ");
        final Color backgroundColor = parent.getBackground();
        amazonHelpText.setLineBackground(0, 1, backgroundColor);

        StyleRange linkStyle1 = new StyleRange();
        linkStyle1.start = 0;
        // indexOf returns 9 here, so this plain range covers "Login to " at offsets 0 to 8.
        linkStyle1.length = ("Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), AWS Access Key ID " +
                            "and Secret Key. Click ")
                .indexOf("Amazon MWS");
        linkStyle1.background = backgroundColor;

        StyleRange linkStyle2 = new StyleRange();
        // Starts at 9 and is 10 long, so only "Amazon MWS" is underlined as a link.
        linkStyle2.start = "Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), AWS Access Key ID and Secret Key. Click "
                .indexOf("Amazon MWS");
        linkStyle2.length = "Amazon MWS".length();
        linkStyle2.underlineStyle = SWT.UNDERLINE_LINK;
        linkStyle2.underline = true;
        linkStyle2.data = "http://developer.ixtavio.com";
        linkStyle2.background = backgroundColor;

        // The plain middle starts at 19; "Click here" starts at 98, so the length is 98 - 19 = 79
        // and the range ends just before the second link.
        int merchantIdStart = "Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), AWS Access Key ID and Secret Key. Click "
                .indexOf(" to get your Merchant");
        StyleRange linkStyle3 = new StyleRange();
        linkStyle3.start = merchantIdStart;
        linkStyle3.length = "Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), AWS Access Key ID and Secret Key. Click here for detailed instructions.   "
                .indexOf("Click here") - merchantIdStart;
        linkStyle3.background = backgroundColor;

        StyleRange linkStyle4 = new StyleRange();
        // Covers offsets 98 to 107, the second underlined link.
        linkStyle4.start = "Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), AWS Access Key ID and Secret Key. Click here for detailed instructions.   "
                .indexOf("Click here");
        linkStyle4.length = "Click here".length();
        linkStyle4.underlineStyle = SWT.UNDERLINE_LINK;
        linkStyle4.underline = true;
        linkStyle4.data = "http://web1.shipvendor.example/downloads/AmazonMWSModuleSetUp.pdf";
        linkStyle4.background = backgroundColor;

        int detailedStart = "Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), AWS Access Key ID and Secret Key. Click here for detailed instructions.   "
                .indexOf("for detailed");
        StyleRange linkStyle5 = new StyleRange();
        // Starting at 109 - 1 = 108 takes in the space after "Click here". The length is 122 - 109
        // + 17 = 30, so the range ends at 138, the full length of the text, trailing spaces
        // included.
        linkStyle5.start = detailedStart - 1;
        linkStyle5.length = "Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), AWS Access Key ID and Secret Key. Click here for detailed instructions.   "
                .indexOf("instructions.") - detailedStart + 17;
        linkStyle5.background = backgroundColor;

        // StyledText wants ranges sorted and non-overlapping. The five here run 0-9, 9-19, 19-98,
        // 98-108 and 108-138, so every character gets the dialog background.
        amazonHelpText.setStyleRanges(new StyleRange[]{
                linkStyle1, linkStyle2, linkStyle3, linkStyle4, linkStyle5});

        amazonHelpText.addListener(SWT.MouseDown, new Listener() {
            public void handleEvent(Event event) {
                try {
                    // getOffsetAtLocation throws IllegalArgumentException when the click lands
                    // past the text or on empty space, which is why the catch below ignores it.
                    int offset = amazonHelpText.getOffsetAtLocation(new Point(event.x, event.y));
                    StyleRange style = amazonHelpText.getStyleRangeAtOffset(offset);
                    // Only the two link ranges set underlineStyle to UNDERLINE_LINK, so clicks on
                    // plain text do nothing.
                    if (style != null &&
                            style.underline && style.underlineStyle == SWT.UNDERLINE_LINK) {
                        Native.openURL(style.data.toString());
                    }
                }

                catch (IllegalArgumentException e) {
                    // no character under event.x, event.y
                }
            }
        });
    }

    /**
     * Makes a read-only, wrapping, non-focusable StyledText that inherits its parent's background,
     * so it looks like a label but keeps per-range styling.
     */
    private StyledText createStyledText(Composite parent, String message, GridData gridData) {
        // SWT normally rejects subclasses of its widgets; the empty checkSubclass allows this
        // anonymous one. forceFocus returning false keeps keyboard focus away from the help text.
        StyledText styledText = new StyledText(parent, SWT.READ_ONLY | SWT.WRAP | SWT.NO_FOCUS) {
            @Override
            protected void checkSubclass() {
            }

            @Override
            public boolean forceFocus() {
                return false;
            }
        };
        styledText.setEditable(false);
        styledText.setDoubleClickEnabled(false);
        styledText.setBlockSelection(false);
        styledText.setLayoutData(gridData);
        styledText.setText(message);
        styledText.setBackgroundMode(SWT.INHERIT_FORCE);
        return styledText;
    }

    @Override
    public int getPreferredWidth() {
        // Fixed width for the dialog layout; the help text wraps within it.
        return 550;
    }
}
