/*
 * Runs as a Task that builds a service manager with no account, gets its auth-token client, and
 * returns that client's token for sellerId.
 */
package com.selsavio.plugins.modules.amazonmws;

import com.selsavio.cordage.base.Task;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonGetAuthTokenServiceClient;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonMWSServiceManager;

import org.jetbrains.annotations.NotNull;

public class GetMWSAuthToken extends Task<String>{
    
    /**
     * This field is not final, so a subclass can reassign it after construction; call reads
     * whatever value it holds at that point.
     */
    @NotNull
    protected String sellerId;
    
    public GetMWSAuthToken(@NotNull String sellerId){
        super("Amazon GetAuthToken Task");
        this.sellerId = sellerId;
    }
    
    @Override
    public String call() throws Exception{
        AmazonMWSServiceManager amazonService = new AmazonMWSServiceManager();
        AmazonGetAuthTokenServiceClient getAuthTokenService = amazonService.getAmazonGetAuthTokenService();
        return getAuthTokenService.getAuthToken(sellerId);
    }   
}
