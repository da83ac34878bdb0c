package com.selsavio.plugins.modules.amazonmws.ui;

import static org.junit.jupiter.api.Assertions.*;

import com.selsavio.plugins.modules.amazonmws.AmazonAccount;
import com.selsavio.plugins.modules.amazonmws.StandInServerTest;
import com.selsavio.util.gui.FeedbackLabel;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The add-account screen and the account-settings screen, driven through their controllers (run under xvfb-run). */
class AmazonAccountScreensTest extends StandInServerTest {

    private final Display display = Display.getDefault();
    /**
     * JUnit makes a new instance for each test, so each test gets its own shell; closeShell
     * disposes it unless the screen already did.
     */
    private final Shell shell = new Shell(display);

    @AfterEach
    void closeShell() {
        if (!shell.isDisposed()) shell.dispose();
    }

    /**
     * Runs queued SWT events until the condition holds, failing after 10 seconds; readAndDispatch
     * gives false when the queue is empty, and sleep then waits for the next event instead of
     * spinning.
     */
    private void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            if (!display.readAndDispatch()) display.sleep();
        }
    }

    private static FeedbackLabel feedbackOf(Composite view) {
        // Takes the first direct child that is a FeedbackLabel; orElseThrow fails the test if the
        // view has none.
        return (FeedbackLabel) Arrays.stream(view.getChildren()).filter(FeedbackLabel.class::isInstance).findFirst().orElseThrow();
    }

    @Test
    void createIsEnabledWhenAllFourFieldsAreFilledAndMakesTheAccountOnlyWhenMwsAcceptsIt() {
        AmazonAccountCreateViewController controller = (AmazonAccountCreateViewController) AmazonAccount.AMAZON_STORE_ACCOUNT_TYPE
                .getAccountCreateControllerFactory().makeAccountCreateController(AmazonAccount.AMAZON_STORE_ACCOUNT_TYPE);
        AmazonAccountCreateView view = (AmazonAccountCreateView) controller.createView(shell);
        FeedbackLabel feedback = feedbackOf(view);

        // The username and password fields hold the merchant id and the marketplace list.
        view.getCredentialsView().getUsername().setText(SELLER);
        view.getCredentialsView().getPassword().setText(MARKETPLACES);
        view.accessKeyIdText.setText("AKSTANDIN00000000001");
        // With three of the four fields filled, Create stays disabled until the secret is entered
        // too.
        assertFalse(view.getCreateButton().getEnabled());
        view.secretKeyText.setText("wrong-secret");
        assertTrue(view.getCreateButton().getEnabled());

        view.getCreateButton().notifyListeners(SWT.Selection, new Event());
        // With the wrong secret, the feedback reports the refusal and no account is added.
        waitFor(() -> feedback.getText().startsWith("The credentials were not accepted. Details: "));
        assertTrue(module.getAccounts().isEmpty());

        view.secretKeyText.setText("standin-secret-key-0001");
        view.getCreateButton().notifyListeners(SWT.Selection, new Event());
        waitFor(() -> !module.getAccounts().isEmpty());
        AmazonAccount account = (AmazonAccount) module.getAccounts().get(0);
        assertEquals(SELLER + "#" + MARKETPLACES, account.getId());
        assertEquals("standin-secret-key-0001", account.getSecretAccessKey());
        assertTrue(account.isConfigured());
        // Success adds a configured account whose id is the merchant id, '#', then the
        // marketplaces, and closes the shell.
        assertTrue(shell.isDisposed());
    }

    @Test
    void settingsShowTheAccountSaveEachEditAndValidateAfterADelay() {
        AmazonAccount account = sellerAccount(true);
        account.setMwsAuthToken("amzn.mws.old");
        AmazonAccountViewController controller = (AmazonAccountViewController) AmazonAccount.AMAZON_STORE_ACCOUNT_TYPE
                .getAccountSettingsControllerFactory().makeAccountSettingsController(account);
        controller.createView(shell);
        AmazonAccountView view = controller.view;
        FeedbackLabel feedback = feedbackOf(view);
        assertEquals(SELLER, view.merchantId.getText());
        assertEquals(MARKETPLACES, view.marketPlaceIdList.getText());
        assertEquals("Unshipped, PartiallyShipped", view.orderStatusReadyToShip.getText());

        view.orderStatusReadyToShip.setText("Unshipped");
        // Each edit is saved to the account at once, and by then the old token has been cleared.
        assertEquals("Unshipped", account.getReadyToShipOrderStatuses());
        assertEquals("", account.getMwsAuthToken());
        waitFor(() -> feedback.getText().equals("Validation successful."));

        view.merchantId.setText(" ");
        // A blank merchant id is saved as "" and validation reports it as missing.
        waitFor(() -> feedback.getText().equals("Enter Merchant ID!"));
        assertEquals("", account.getMerchantId());

        // The credentials are reachable with Tab, and closing before the delayed validation runs is quiet.
        assertTrue(Arrays.asList(view.getTabList()).contains(view.merchantId.getParent()));
        view.merchantId.setText(SELLER);
        shell.dispose();
        boolean[] waited = {false};
        // Gives the delayed validation two seconds to fire after the shell is gone; the test
        // passes if nothing fails meanwhile.
        display.timerExec(2000, () -> waited[0] = true);
        waitFor(() -> waited[0]);
    }
}
