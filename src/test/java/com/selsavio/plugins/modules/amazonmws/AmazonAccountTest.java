/*
 * Checks that an AmazonAccount writes each setting into the ModuleConfiguration it was loaded
 * from, so that a second account built on the same configuration reads the same values back.
 * Further tests cover the Base64-encoded legacy MARKETPLACE_ID entry, the defaults of an empty
 * configuration, how blank and null input are stored, and which of two keys decides the
 * auto-import period.
 */
package com.selsavio.plugins.modules.amazonmws;

import static org.junit.jupiter.api.Assertions.*;

import com.selsavio.autoimport.Period;
import com.selsavio.cordage.config.ModuleConfiguration;

import java.util.Base64;

import org.junit.jupiter.api.Test;

/** Account settings are kept in the module configuration and read back by a new account. */
class AmazonAccountTest {

    private final AmazonImportModule module = new AmazonImportModule();

    @Test
    void settingsRoundTripThroughTheModuleConfiguration() {
        ModuleConfiguration config = new ModuleConfiguration();
        AmazonAccount account = (AmazonAccount) module.loadAccount(config);
        account.setMerchantId("M1");
        account.setMarketPlaceIdList("MKT1,MKT2");
        account.setAccessKeyId("AK");
        account.setSecretAccessKey("SK");
        account.setMwsAuthToken("TOKEN");
        account.setWeightType(AmazonAccount.WeightType.PACKAGE_WEIGHT.toString());
        account.setReadyToShipOrderStatuses("Unshipped");
        account.setImportBoxDimensions(true);
        account.setConfigured(true);

        AmazonAccount again = (AmazonAccount) module.loadAccount(config);
        assertEquals("M1", again.getMerchantId());
        assertEquals("MKT1,MKT2", again.getMarketPlaceIdList());
        assertEquals("AK", again.getAccessKeyId());
        assertEquals("SK", again.getSecretAccessKey());
        assertEquals("TOKEN", again.getMwsAuthToken());
        // The weight type is kept as the enum's display text, so PACKAGE_WEIGHT reads back as
        // "Package Weight".
        assertEquals("Package Weight", again.getWeightType());
        assertEquals("Unshipped", again.getReadyToShipOrderStatuses());
        assertTrue(again.getImportBoxDimensions());
        assertTrue(again.isConfigured());
        // The id is the merchant id, a '#', then the marketplace list as stored: "M1" + "#" +
        // "MKT1,MKT2".
        assertEquals("M1#MKT1,MKT2", again.getId());
        // With both keys and a token stored, this account reports that no token is required; the
        // empty account in defaultsAndBlankValues reports that one is.
        assertFalse(again.isTokenRequired());
    }

    @Test
    void legacyMarketplaceIdIsReadUntilAListIsStored() {
        ModuleConfiguration config = new ModuleConfiguration();
        // The old single-marketplace entry is stored Base64-encoded, and the getter decodes it as
        // a fallback while no list is stored.
        config.put("MARKETPLACE_ID", Base64.getEncoder().encodeToString("OLD".getBytes()));
        AmazonAccount account = new AmazonAccount(module, config);
        assertEquals("OLD", account.getMarketPlaceIdList());

        // Saving a list removes the legacy key, so the old value cannot come back as a fallback.
        account.setMarketPlaceIdList("NEW");
        assertNull(config.get("MARKETPLACE_ID"));
        assertEquals("NEW", account.getMarketPlaceIdList());
    }

    @Test
    void defaultsAndBlankValues() {
        ModuleConfiguration config = new ModuleConfiguration();
        AmazonAccount account = new AmazonAccount(module, config);
        assertEquals("Unshipped, PartiallyShipped", account.getReadyToShipOrderStatuses());
        assertEquals("None", account.getWeightType());
        // An empty merchant id and marketplace list give an empty id, not a lone "#".
        assertEquals("", account.getId());
        assertTrue(account.isTokenRequired());

        account.setMerchantId("M1");
        // A whitespace-only merchant id removes the key altogether, and the getter then answers ""
        // rather than null.
        account.setMerchantId("   ");
        assertNull(config.get("MERCHANT_ID"));
        assertEquals("", account.getMerchantId());

        account.setReadyToShipOrderStatuses("Pending");
        // Null is ignored here: the stored statuses stay "Pending" instead of going back to the
        // default.
        account.setReadyToShipOrderStatuses(null);
        assertEquals("Pending", account.getReadyToShipOrderStatuses());
    }

    @Test
    void autoImportPeriodPrefersTheSharedKeyThenTheLegacyKey() {
        ModuleConfiguration config = new ModuleConfiguration();
        AmazonAccount account = new AmazonAccount(module, config);
        assertEquals(Period.OFF, account.getAutoImportPeriod());

        // Only the legacy key is set, so "1d" gives DAILY.
        config.put("AMAZON_AUTOIMPORT_PERIOD", "1d");
        assertEquals(Period.DAILY, account.getAutoImportPeriod());

        // Once the shared key exists it wins: "1h" gives HOURLY although "1d" is still stored
        // under the legacy key.
        config.put("AUTOIMPORT_PERIOD", "1h");
        assertEquals(Period.HOURLY, account.getAutoImportPeriod());
    }
}
