/*
 * Builds the SWT form for one Amazon MWS account: a credentials group, an import-options group and
 * a wrapping feedback label, stacked in a one-column grid. The constructor builds every widget
 * once. The fields are package-visible so that AmazonAccountViewController can fill them, listen
 * to them and read them back, and setFeedback is how status is shown. The help paragraph is a
 * read-only StyledText whose underlined ranges carry a link target in their data, which a
 * mouse-down listener opens. A main method shows the form alone in a shell for manual checks.
 */
package com.selsavio.plugins.modules.amazonmws.ui;

import com.selsavio.base.SwtThread;
import com.selsavio.cordage.util.CoreUtil;
import com.selsavio.plugins.modules.amazonmws.AmazonAccount;
import com.selsavio.util.Native;
import com.selsavio.util.gui.FeedbackLabel;
import com.selsavio.util.gui.SHintText;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AmazonAccountView extends Composite {
    /**
     * addCredentials finds its style ranges by calling indexOf on phrases of this text, so
     * rewording it means changing those phrases too. The last range also covers the three trailing
     * spaces.
     */
    public static final String AMAZON_LOGIN_DETAILS =
            "Login to Amazon MWS to get your Merchant ID, Marketplace ID(s), AWS Access Key ID and Secret Key. Click here for detailed instructions.   ";

    SHintText accountNameText;
    Text merchantId;
    Text accessKeyIdText;
    Text secretKeyText;
    Text marketPlaceIdList;

    /**
     * Its items are AmazonAccount.WeightType.toStringArray() in order, so selection index i stands
     * for the i-th string.
     */
    Combo amazonMWSWeightType;
    SHintText orderStatusReadyToShip;
    Button importBoxDimensions;


    StyledText amazonHelpText;
    private FeedbackLabel feedbackLabel;

    /**
     * Only the first label of each group gets this widthHint. GridLayout sizes a column to its
     * widest cell, so the other labels in that column line up with it.
     */
    private static final int LABEL_WIDTH = (CoreUtil.isMac() ? 150 : 180);

    public AmazonAccountView(Composite parent, int style) {
        super(parent, style);
        createContents();
    }

    /**
     * Widgets land in the single-column grid in creation order. The tab list then moves focus
     * group by group and ends on the feedback label.
     */
    protected void createContents() {
        setupLayout();
        Group groupCredentials = addCredentials();
        Group groupImportOptions = addImportOptionsGroup();
        Composite buttonsContainer = addBottom();
        setTabList(new Control[]{groupCredentials, groupImportOptions, buttonsContainer});
    }

    private void setupLayout() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.verticalSpacing = 10;
        gridLayout.horizontalSpacing = 10;
        gridLayout.marginWidth = 0;
        gridLayout.numColumns = 1;
        this.setLayout(gridLayout);
    }

    private Group addCredentials() {

        // AWS Credentials
        Group groupCredentials = new Group(this, SWT.NONE);
        groupCredentials.setText("Account Settings");
        // There are two columns: right-aligned labels on the left and inputs that grab extra width
        // on the right.
        GridLayout gl_groupCredentials = new GridLayout(2, false);
        gl_groupCredentials.marginWidth = 10;
        groupCredentials.setLayout(gl_groupCredentials);
        GridData gd_groupCredentials_1 = new GridData(SWT.FILL, SWT.FILL, true, false);
        groupCredentials.setLayoutData(gd_groupCredentials_1);

        Label accountNameLabel = new Label(groupCredentials, SWT.NONE);
        accountNameLabel.setAlignment(SWT.RIGHT);
        GridData accountAliasData = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        accountAliasData.widthHint = LABEL_WIDTH;
        accountNameLabel.setLayoutData(accountAliasData);
        accountNameLabel.setText("Account alias:");

        accountNameText = new SHintText(groupCredentials, SWT.BORDER);
        accountNameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Label lblMerchantId = new Label(groupCredentials, SWT.NONE);
        lblMerchantId.setAlignment(SWT.RIGHT);
        lblMerchantId.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        lblMerchantId.setText("Merchant ID:");

        merchantId = new Text(groupCredentials, SWT.BORDER);
        GridData gd_txtMerchantId = new GridData(SWT.FILL, SWT.CENTER, true, false);
        merchantId.setLayoutData(gd_txtMerchantId);

        Label lblMarketPlaceId = new Label(groupCredentials, SWT.NONE);
        lblMarketPlaceId.setAlignment(SWT.RIGHT);
        lblMarketPlaceId.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        lblMarketPlaceId.setText("Marketplace ID(s):");

        marketPlaceIdList = new Text(groupCredentials, SWT.BORDER);
        marketPlaceIdList.setToolTipText("If you are registered for multiple marketplaces, enter your marketplace ids as comma separated list.");
        marketPlaceIdList.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Label accessKeyIdLabel = new Label(groupCredentials, SWT.NONE);
        accessKeyIdLabel.setAlignment(SWT.RIGHT);
        accessKeyIdLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        accessKeyIdLabel.setText("AWS Access Key ID:");

        accessKeyIdText = new Text(groupCredentials, SWT.BORDER);
        accessKeyIdText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        Label secretKeyLabel = new Label(groupCredentials, SWT.NONE);
        secretKeyLabel.setAlignment(SWT.RIGHT);
        secretKeyLabel.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
        secretKeyLabel.setText("Secret Key:");

        secretKeyText = new Text(groupCredentials, SWT.BORDER);
        secretKeyText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // The separator spans both columns and splits the inputs from the help paragraph below.
        Label separatorLabel = new Label(groupCredentials, SWT.SEPARATOR | SWT.HORIZONTAL);
        separatorLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));

        // The help paragraph also spans both columns, and minimumWidth sets a floor on its width
        // when space is short.
        GridData gd_amazonSignupLink = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
        gd_amazonSignupLink.minimumWidth = 50;
        amazonHelpText = createStyledText(groupCredentials, AMAZON_LOGIN_DETAILS, gd_amazonSignupLink);
        // The default is light grey. On Windows the group's own background is used instead, so the
        // line and range backgrounds match the group.
        Color backgroundColor = new Color(new RGB(217, 217, 217));
        if (CoreUtil.isWindows()) {
            backgroundColor = groupCredentials.getBackground();
        }
        amazonHelpText.setLineBackground(0, 1, backgroundColor);
        // The five ranges tile the whole text in order, with no gap or overlap, as setStyleRanges
        // expects: plain words, the first link, plain words, the second link, and the plain tail.
        StyleRange linkStyle1 = new StyleRange();
        linkStyle1.start = 0;
        // The length equals the start of the first link phrase, so this range covers exactly the
        // leading words before it.
        linkStyle1.length = AMAZON_LOGIN_DETAILS.indexOf("Amazon MWS");
        linkStyle1.background = backgroundColor;
        StyleRange linkStyle2 = new StyleRange();
        linkStyle2.start = AMAZON_LOGIN_DETAILS.indexOf("Amazon MWS");
        linkStyle2.length = "Amazon MWS".length();
        linkStyle2.underlineStyle = SWT.UNDERLINE_LINK;
        linkStyle2.underline = true;
        linkStyle2.data = "http://developer.ixtavio.com";
        linkStyle2.background = backgroundColor;
        // This range starts at the space right after "Amazon MWS" and runs up to the start of
        // "Click here".
        int toGetStart = AMAZON_LOGIN_DETAILS.indexOf(" to get your Merchant");
        StyleRange linkStyle3 = new StyleRange();
        linkStyle3.start = toGetStart;
        linkStyle3.length = AMAZON_LOGIN_DETAILS.indexOf("Click here") - toGetStart;
        linkStyle3.background = backgroundColor;
        StyleRange linkStyle4 = new StyleRange();
        linkStyle4.start = AMAZON_LOGIN_DETAILS.indexOf("Click here");
        linkStyle4.length = "Click here".length();
        linkStyle4.underlineStyle = SWT.UNDERLINE_LINK;
        linkStyle4.underline = true;
        linkStyle4.data = "http://docs.example/downloads/AmazonMWSModuleSetUp.pdf";
        linkStyle4.background = backgroundColor;
        int detailedStart = AMAZON_LOGIN_DETAILS.indexOf("for detailed");
        StyleRange linkStyle5 = new StyleRange();
        // This range starts one character before "for detailed", at the space after "Click here".
        // Its end is start + length = indexOf("instructions.") + 16, which is the 13 characters of
        // "instructions." plus the three trailing spaces, exactly the end of the text.
        linkStyle5.start = detailedStart - 1;
        linkStyle5.length = AMAZON_LOGIN_DETAILS.indexOf("instructions.") - detailedStart + 17;
        linkStyle5.background = backgroundColor;
        amazonHelpText.setStyleRanges(new StyleRange[]{linkStyle1, linkStyle2, linkStyle3, linkStyle4, linkStyle5});
        // A click opens something only if it lands on a character whose range is an underlined
        // link. The range's data string is passed to Native.openURL.
        amazonHelpText.addListener(SWT.MouseDown, new Listener() {
            public void handleEvent(Event event) {
                // getOffsetAtLocation throws IllegalArgumentException when the point is not over a
                // character, for example in blank space past a line's end. The catch below then
                // ignores the click.
                try {
                    //figure out which character is under the mouse
                    int offset = amazonHelpText.getOffsetAtLocation(new Point(event.x, event.y));
                    //if it's on a link, open it
                    StyleRange style = amazonHelpText.getStyleRangeAtOffset(offset);
                    // getStyleRangeAtOffset gives null for an offset that no range covers, so the
                    // null check comes first.
                    if (style != null && style.underline && style.underlineStyle == SWT.UNDERLINE_LINK) {
                        Native.openURL(style.data.toString());
                    }
                } catch (IllegalArgumentException e) {
                }
            }
        });
        return groupCredentials;
    }

    private Group addImportOptionsGroup() {
        Group groupImportOptions = new Group(this, SWT.NONE);
        groupImportOptions.setText("Import Options");
        GridLayout gl_groupImportOptions = new GridLayout(2, false);
        gl_groupImportOptions.marginWidth = 10;
        groupImportOptions.setLayout(gl_groupImportOptions);

        // The group grabs horizontal space only and sits at the top, leaving extra height to the
        // feedback label.
        GridData gdImportOptions = new GridData(SWT.FILL, SWT.TOP, true, false);
        groupImportOptions.setLayoutData(gdImportOptions);

        Label lblWeightType = new Label(groupImportOptions, SWT.NONE);
        GridData gd_lblWeightType = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        gd_lblWeightType.widthHint = LABEL_WIDTH;
        lblWeightType.setLayoutData(gd_lblWeightType);
        lblWeightType.setAlignment(SWT.RIGHT);
        lblWeightType.setText("Amazon Weight Type:");

        amazonMWSWeightType = new Combo(groupImportOptions, SWT.BORDER | SWT.READ_ONLY);
        amazonMWSWeightType.setToolTipText("Specify the Weight type that you want to import.");
        // Item 0 is preselected and the combo is read-only, so a selection always exists. The
        // controller relies on this when it reads getSelectionIndex.
        amazonMWSWeightType.setItems(AmazonAccount.WeightType.toStringArray());
        amazonMWSWeightType.select(0);

        GridData amazonMWSWeightTypeGridData = new GridData(SWT.LEFT, SWT.CENTER, true, false);
        // The combo is shifted only on macOS. Elsewhere the indent is 0.
        amazonMWSWeightTypeGridData.horizontalIndent = (CoreUtil.isMac() ? -3 : 0);
        amazonMWSWeightType.setLayoutData(amazonMWSWeightTypeGridData);

        Label readyToShipStatusLabel = new Label(groupImportOptions, SWT.NONE);
        GridData gd_readyToShipStatusLabel = new GridData(SWT.RIGHT, SWT.CENTER, false, false);
        readyToShipStatusLabel.setLayoutData(gd_readyToShipStatusLabel);
        readyToShipStatusLabel.setAlignment(SWT.RIGHT);
        readyToShipStatusLabel.setText("Ready to Ship Order Status:");

        // The hint text shows an example list. Whatever is typed is saved by the controller as one
        // trimmed string.
        orderStatusReadyToShip = new SHintText(groupImportOptions, SWT.BORDER);
        orderStatusReadyToShip.setToolTipText("Comma-separated list of Amazon order statuses which are ready to ship in ReadyShipper.\r\n" +
                "Order statuses indicating pending payment or an on-hold state shouldn't be in the list.\r\n" +
                " By default Unshipped and PartiallyShipped statuses are interpreted as ready to ship and imported by ReadyShipper.");
        orderStatusReadyToShip.setHint("e.g. Pending, Unshipped");
        orderStatusReadyToShip.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

        // This empty cell fills the label column, so the checkbox sits in the input column under
        // the fields above it.
        new com.selsavio.util.gui.Label(groupImportOptions, SWT.NONE);
        importBoxDimensions = new Button(groupImportOptions, SWT.CHECK);
        importBoxDimensions.setText("Import Box Dimensions");
        GridData gd_importBoxDimensions = new GridData(SWT.LEFT, SWT.CENTER, true, false);
        // As with the weight combo, the indent applies only on macOS.
        gd_importBoxDimensions.horizontalIndent = (CoreUtil.isMac() ? -3 : 0);
        importBoxDimensions.setLayoutData(gd_importBoxDimensions);
        importBoxDimensions.setToolTipText("Import Box Dimensions (Height, Widht, Length) from Amazon");

        return groupImportOptions;
    }

    private Composite addBottom() {
        // The label grabs space both ways, so it takes the extra height below the groups. It is
        // also returned as the third tab stop.
        feedbackLabel = new FeedbackLabel(this, SWT.WRAP);
        feedbackLabel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        return feedbackLabel;
    }

    // Disable the check that prevents subclassing of SWT components
    @Override
    protected void checkSubclass() {
    }

    /**
     * Call this on the SWT thread. The controller calls it directly from UI code and through
     * syncExec from its background task. Passing true, true to layout flushes the cached sizes of
     * all descendants, so the new wrapped text height is measured again.
     */
    protected void setFeedback(FeedbackLabel.FeedbackStatus status, String message) {
        feedbackLabel.setFeedback(status, message);

        // Re-layout the parent after the feedback text changes.
        getParent().layout(true, true);
    }

    /*
    Creates styled text which looks like a label. Label has hotspots where
    the user can click to launch a url in the default browser
     */
    private StyledText createStyledText(Composite parent, String message, GridData gridData) {
        // READ_ONLY and NO_FOCUS, together with the forceFocus override, keep the paragraph out of
        // keyboard focus and the tab order.
        StyledText styledText = new StyledText(parent, SWT.WRAP | SWT.READ_ONLY | SWT.NO_FOCUS) {

            // Disable the check that prevents subclassing of SWT components
            @Override
            protected void checkSubclass() {
            }

            //disable StyledText from taking  focus
            @Override
            public boolean forceFocus() {
                return false;
            }
        };
        // Editing, double-click word selection and block selection are all turned off, so the
        // paragraph behaves like a label when clicked.
        styledText.setEditable(false);
        styledText.setDoubleClickEnabled(false);
        styledText.setBlockSelection(false);
        styledText.setLayoutData(gridData);
        styledText.setText(message);
        // Backgrounds are forced to inherit from the parent. addCredentials later sets explicit
        // line and range backgrounds on top.
        styledText.setBackgroundMode(SWT.INHERIT_FORCE);
        return styledText;
    }

    // For interactive testing
    public static void main(String[] args) {
        // The Runnable builds a standalone shell holding one view. FillLayout makes the view fill
        // the shell, and pack sizes the shell to the view's preferred size.
        SwtThread.launchInDebugEnvironment(new Runnable() {
            @Override
            public void run() {
                Shell main = new Shell(SWT.SHELL_TRIM);
                main.setText("Main Window");
                final FillLayout gridLayout = new FillLayout();
                main.setLayout(gridLayout);

                new AmazonAccountView(main, SWT.NONE);
                main.pack();

                // Closing the window ends the whole process.
                main.addListener(SWT.Close, new Listener() {
                    public void handleEvent(Event e) {
                        System.exit(0);
                    }
                });

                main.open();
            }
        });
    }
}
