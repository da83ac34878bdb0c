package com.selsavio.plugins.modules.amazonmws;

import com.selsavio.cordage.config.ModuleConfiguration;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonMWSServiceManager;

import mwsstandin.MwsStandInServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the MWS stand-in server on a free port for each test and points the module's US endpoint at it. */
public abstract class StandInServerTest {
    protected static final String SELLER = "A1STANDINSELLER";
    protected static final String MARKETPLACES = "MKTSTANDINUS1,MKTSTANDINCA2";

    protected final AmazonImportModule module = new AmazonImportModule();
    protected MwsStandInServer server;

    @BeforeEach
    void startServer() {
        server = MwsStandInServer.start("stubs/mws-data.xml", 0);
        AmazonMWSServiceManager.mwsEndpointUrls.put(AmazonMWSServiceManager.US, "http://127.0.0.1:" + server.getPort());
    }

    @AfterEach
    void stopServer() {
        server.stop();
    }

    /** The stand-in seller's account; with keys unless keys is false (then it needs an MWS auth token). */
    protected AmazonAccount sellerAccount(boolean keys) {
        AmazonAccount account = (AmazonAccount) module.loadAccount(new ModuleConfiguration());
        account.setMerchantId(SELLER);
        account.setMarketPlaceIdList(MARKETPLACES);
        if (keys) {
            account.setAccessKeyId("AKSTANDIN00000000001");
            account.setSecretAccessKey("standin-secret-key-0001");
        }
        account.setConfigured(true);
        return account;
    }
}
