/*
 * Asks the sellers service for one seller's MWS auth token over the inherited connection and
 * service path. A GetAuthToken call carries the seller id, and its reply, with the call's header
 * metadata attached, is parsed into a GetAuthTokenResponse whose result yields the token.
 */
package com.selsavio.plugins.modules.amazonmws.ws;

import com.ixtavio.mws.client.MwsCall;
import com.ixtavio.mws.client.MwsReader;
import com.ixtavio.mws.client.MwsResponseHeaderMetadata;
import com.ixtavio.mws.sellers.MarketplaceWebServiceSellersClient;
import com.ixtavio.mws.sellers.MarketplaceWebServiceSellersConfig;
import com.ixtavio.mws.sellers.MarketplaceWebServiceSellersException;
import com.ixtavio.mws.sellers.model.ResponseHeaderMetadata;

import org.jetbrains.annotations.NotNull;

public class AmazonGetAuthTokenServiceClient extends MarketplaceWebServiceSellersClient
{
	public AmazonGetAuthTokenServiceClient(@NotNull String accessKey, @NotNull String secretKey, @NotNull String applicationName, @NotNull String applicationVersion, @NotNull MarketplaceWebServiceSellersConfig config)
	{
		super(accessKey, secretKey, applicationName, applicationVersion, config);
	}


	@NotNull
	public String getAuthToken (@NotNull String sellerId) throws Exception
	{
	
		MwsCall call = connection.newCall(servicePath, "GetAuthToken");
		call.write("SellerId", sellerId);
		MwsReader responseReader = call.invoke();
		MwsResponseHeaderMetadata rhmd = call.getResponseHeaderMetadata();
		
		GetAuthTokenResponse response = new GetAuthTokenResponse();
		response.setResponseHeaderMetadata(new ResponseHeaderMetadata(rhmd));
		response.readFragmentFrom(responseReader);
	
		GetAuthTokenResult result = response.getGetAuthTokenResult();
		
		
		// A missing result and a result without a token both count as failure, so callers get
		// either a non-null token or an exception.
		if(result == null || result.getMwsAuthToken() == null)
			throw new MarketplaceWebServiceSellersException("Failed to get MWSAuthToken");
		else
			return result.getMwsAuthToken();

		

	}
}
