/*
 * Returns the account's MWS auth token. Only when the stored token is empty is a new one fetched
 * by merchant id through the parent task and saved on the account.
 */
package com.selsavio.plugins.modules.amazonmws;

import org.jetbrains.annotations.NotNull;

public class UpdateMWSAuthToken extends GetMWSAuthToken {
    
    @NotNull
    private AmazonAccount amazonAccount;

    public UpdateMWSAuthToken(@NotNull AmazonAccount amazonAccount) {
        // The seller id that this call sets is overwritten below with the account's merchant id.
        super("Amazon GetAuthToken Task");  
        this.amazonAccount = amazonAccount;
        sellerId = amazonAccount.getMerchantId();
    }    
    
    @Override
    public String call() throws Exception{
        String mwsAuthToken = amazonAccount.getMwsAuthToken();
        if(mwsAuthToken.isEmpty()){
            mwsAuthToken = super.call();
            amazonAccount.setMwsAuthToken(mwsAuthToken);
        }
        return mwsAuthToken;
    }   
}
