/*
 * Holds one marketplace's keys and country and lazily builds four MWS clients (general, orders,
 * products, sellers), all pointed at the endpoint looked up for that country in a static map. Each
 * client getter calls setupWebservices while its own client is null, and setup rebuilds all four
 * together. Blank keys fall back to placeholder strings and a null country to the United States.
 * The fetcher getters wrap the cached orders or products client in a new fetcher, and
 * validateMarketplace stores new keys before running a test order fetch.
 */
package com.selsavio.plugins.modules.amazonmws.ws;

import com.amazonaws.mws.MarketplaceWebService;
import com.amazonaws.mws.MarketplaceWebServiceClient;
import com.amazonaws.mws.MarketplaceWebServiceConfig;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrders;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrdersClient;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrdersConfig;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrdersException;
import com.ixtavio.mws.products.MarketplaceWebServiceProducts;
import com.ixtavio.mws.products.MarketplaceWebServiceProductsClient;
import com.ixtavio.mws.products.MarketplaceWebServiceProductsConfig;
import com.ixtavio.mws.sellers.MarketplaceWebServiceSellersConfig;
import com.selsavio.cordage.base.Version;
import com.selsavio.plugins.modules.amazonmws.AmazonAccount;

import java.util.HashMap;

import javax.xml.datatype.DatatypeConfigurationException;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
	This class creates the following services for one marketplace
		1) Marketplace Web Service
		2) Order Web Service - use for Order APIs
		3) Products Web Service - use for Product APIs
		4) Seller Web Service - use for MWS Token APIs
*/ 
public class AmazonMWSServiceManager {
	
	private static Logger log = Logger.getLogger(AmazonMWSServiceManager.class);
	private static Logger trace = Logger.getLogger("trace");
	public static final String FAILED = "Failed";
	/**
	 * Fallback strings that getAccessKeyId and getAccessSecretKey return when the stored key is
	 * blank, so the clients are always built with a non-blank key value.
	 */
	public static final String RS_AWS_ACCESS_KEY_ID = "YOUR_AWS_ACCESS_KEY_ID";
	public static final String RS_AWS_SECRET_ACCESS_KEY = "YOUR_AWS_SECRET_ACCESS_KEY";
	public static final String SUCCESSFUL = "Successful";
	public static final String APP_NAME = "ReadyShipper";
	public static final String APP_VERSION = Version.buildVersion;
	public static final String CA = "Canada";
	public static final String CN = "China";
	public static final String DE = "Germany";
	public static final String ES = "Spain";
	public static final String FR = "France";
	public static final String IT = "Italy";
	public static final String JP = "Japan";
	public static final String UK = "United Kingdom";
	public static final String US = "United States";

	
	/**
	 * Endpoint per marketplace, keyed by the country display-name constants above.
	 * getMarketplaceBaseServiceUrl looks up getMarketplaceCountry here, so any other key, such as
	 * a code like "US", finds no entry and yields a null service URL.
	 */
	public static final HashMap<String, String> mwsEndpointUrls = new HashMap<String, String>();
	static {
		//US, Unites States Marketplace Endpoint
		mwsEndpointUrls.put(US,"https://mws.ixtavio.com");

		//CA, Canada Marketplace Endpoint
		mwsEndpointUrls.put(CA, "https://mws.ixtavio.ca");
		//CN, China Marketplace Endpoint
		mwsEndpointUrls.put(CN,"https://mws.ixtavio.com.cn");
		//DE, Germany Marketplace Endpoint
		mwsEndpointUrls.put(DE,"https://mws.ixtavio.de");
		//ES, Spain Marketplace Endpoint
		mwsEndpointUrls.put(ES,"https://mws.ixtavio.es");
		//FR, France Marketplace Endpoint
		mwsEndpointUrls.put(FR,"https://mws.ixtavio.fr");
		//IT, Italy Marketplace Endpoint
		mwsEndpointUrls.put(IT,"https://mws.ixtavio.it");
		//JP, Japan Marketplace Endpoint
		mwsEndpointUrls.put(JP,"https://mws.ixtavio.jp");
		//UK, United Kingdom Marketplace Endpoint
		mwsEndpointUrls.put(UK,"https://mws.ixtavio.co.uk");
	}


	
	private MarketplaceWebService amazonService;
	private MarketplaceWebServiceOrders amazonOrderService;
    private MarketplaceWebServiceProducts amazonProductService;
	private AmazonGetAuthTokenServiceClient amazonGetAuthTokenService;
	private String marketplaceCountry;
	private String accessKeyId;
	private String accessSecretKey;
	/**
	 * Read only by validateMarketplace, which passes it to the order fetch; the clients built here
	 * never receive it.
	 */
	@Nullable
	private String mwsAuthToken;

	/**
	 * Create a new MWS Service Management Instance
	 * 
	 * @param account
	 */
	public AmazonMWSServiceManager(@NotNull AmazonAccount account){
		// The account's marketplace endpoint value becomes the country key, so it must equal one
		// of the country constants, for example "Canada", for the endpoint lookup to find a URL.
		this(account.getMarketplaceEndPoint(), account.getAccessKeyId(), account.getSecretAccessKey(), account.getMwsAuthToken());
    }

    public AmazonMWSServiceManager(@NotNull String marketplaceCountry,  @NotNull String accessKeyId, @NotNull String accessSecretKey, @Nullable String mwsAuthToken){
        this.marketplaceCountry=marketplaceCountry;
		this.accessKeyId = accessKeyId;
		this.accessSecretKey = accessSecretKey;
		this.mwsAuthToken = mwsAuthToken;
	}

    /**
     * Leaves every field null, so the getters fall back to the placeholder keys and the United
     * States endpoint until validateMarketplace supplies keys.
     */
    public AmazonMWSServiceManager(){
        
	}

	public String getAccessKeyId(){
		// isNotBlank treats null, empty and whitespace-only strings alike, so "  " also falls back
		// to the placeholder.
		return StringUtils.isNotBlank(this.accessKeyId) ? this.accessKeyId : AmazonMWSServiceManager.RS_AWS_ACCESS_KEY_ID;
	}

	public String getAccessSecretKey(){
		return StringUtils.isNotBlank(this.accessSecretKey) ? this.accessSecretKey : AmazonMWSServiceManager.RS_AWS_SECRET_ACCESS_KEY; 
	}

	public String getMarketplaceCountry(){
		// Only null falls back to the United States; an empty or unknown country passes through
		// and then misses the endpoint map.
		return  this.marketplaceCountry != null ? this.marketplaceCountry : AmazonMWSServiceManager.US;
	}

	/**
	 * Builds all four clients on every call, each with the same service URL, keys, application
	 * name and version. Any exception is logged and swallowed, so a client not yet assigned keeps
	 * its previous value, null on the first call, and the getter that triggered setup can return
	 * null.
	 */
	public void setupWebservices(){
		try{
            MarketplaceWebServiceConfig config = new MarketplaceWebServiceConfig();
           
            MarketplaceWebServiceOrdersConfig orderServiceConfig = new MarketplaceWebServiceOrdersConfig();
            
            MarketplaceWebServiceProductsConfig productServiceConfig = new MarketplaceWebServiceProductsConfig();

			MarketplaceWebServiceSellersConfig sellersServiceConfig = new MarketplaceWebServiceSellersConfig();

			// Null when the country has no entry in mwsEndpointUrls.
			String serviceURL = getMarketplaceBaseServiceUrl();

			config.setServiceURL(serviceURL);
            orderServiceConfig.setServiceURL(serviceURL);
			productServiceConfig.setServiceURL(serviceURL);
			sellersServiceConfig.setServiceURL(serviceURL);
   
			// Assigned in this order, so a failure part way leaves the earlier clients built and
			// the later ones unchanged.
			amazonService = new MarketplaceWebServiceClient(getAccessKeyId(), getAccessSecretKey(), AmazonMWSServiceManager.APP_NAME, AmazonMWSServiceManager.APP_VERSION, config);
            amazonOrderService = new MarketplaceWebServiceOrdersClient(getAccessKeyId(), getAccessSecretKey(), AmazonMWSServiceManager.APP_NAME, AmazonMWSServiceManager.APP_VERSION, orderServiceConfig);
            amazonProductService = new MarketplaceWebServiceProductsClient(getAccessKeyId(), getAccessSecretKey(), AmazonMWSServiceManager.APP_NAME, AmazonMWSServiceManager.APP_VERSION, productServiceConfig);
			amazonGetAuthTokenService = new AmazonGetAuthTokenServiceClient(getAccessKeyId(), getAccessSecretKey(), AmazonMWSServiceManager.APP_NAME, AmazonMWSServiceManager.APP_VERSION, sellersServiceConfig);

		}
		catch(Exception e){
			trace.error("An exception occured while instantiating Amazon MarketplaceWebServiceClient:" +e.getMessage());
			log.error(e, e);
		}

	}
	
	private String getMarketplaceBaseServiceUrl(){
		return mwsEndpointUrls.get(getMarketplaceCountry());
	}

	public MarketplaceWebService getMWSService(){
		// Because setupWebservices builds all four clients, the first of these getters to run also
		// fills the other three, and later calls reuse them.
		if(amazonService == null){
			setupWebservices();
		
		}

		return this.amazonService;
	}

	public AmazonGetAuthTokenServiceClient getAmazonGetAuthTokenService(){
		if(amazonGetAuthTokenService == null){
			setupWebservices();
		
		}

		return this.amazonGetAuthTokenService;
	}

	public MarketplaceWebServiceOrders getMWSOrderService(){
        if(amazonOrderService == null){
			setupWebservices();
		
		}

        return this.amazonOrderService;
    }

	public MarketplaceWebServiceProducts getMWSProductService(){
        if(amazonProductService == null){
			setupWebservices();
		
		}

        return this.amazonProductService;
    }

     /**
      * Each call wraps the cached orders client in a new fetcher, which starts with an empty order
      * list.
      */
     public AmazonOrderFetcher getOrderFetcher(){

        return new AmazonOrderFetcher(getMWSOrderService());
    }

	public AmazonOrderItemsFetcher getOrderItemsFetcher(){

        return new AmazonOrderItemsFetcher(getMWSOrderService());
    }

	public AmazonProductFetcher getProductsFetcher(){

        return new AmazonProductFetcher(getMWSProductService());
    }

	/**
	 * The new keys are stored before getOrderFetcher runs, so they reach the orders client only if
	 * this call is the one that builds it; a client built earlier keeps the keys it was built
	 * with. Validation passes when the test fetch returns without throwing.
	 */
	public void validateMarketplace(@NotNull String merchantId,  @NotNull String marketplaceIds, @NotNull String accessKeyId, @NotNull String secretKey ) throws DatatypeConfigurationException, MarketplaceWebServiceOrdersException{
		this.accessKeyId = accessKeyId;
		this.accessSecretKey = secretKey;
		getOrderFetcher().validateOrdersFetch(merchantId,  marketplaceIds, this.mwsAuthToken);
	}
}
