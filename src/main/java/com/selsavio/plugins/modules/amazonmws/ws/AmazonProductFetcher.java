/*
 * Looks up one product by ASIN through the MWS products client and turns its attribute XML into a
 * ProductInfo kept in a static map keyed by ASIN. fetchProduct builds a single-ASIN request and
 * hands it to populateProductInfo, which calls invokeGetMatchingProduct for the raw result, walks
 * its ItemDimensions and PackageDimensions elements and stores what it finds. fetchProduct then
 * reads the answer back from the map, so the map carries the result between the steps, and it is
 * shared by every instance.
 */
package com.selsavio.plugins.modules.amazonmws.ws;

import com.ixtavio.mws.client.MwsException;
import com.ixtavio.mws.products.MarketplaceWebServiceProducts;
import com.ixtavio.mws.products.MarketplaceWebServiceProductsException;
import com.ixtavio.mws.products.model.ASINListType;
import com.ixtavio.mws.products.model.AttributeSetList;
import com.ixtavio.mws.products.model.GetMatchingProductRequest;
import com.ixtavio.mws.products.model.GetMatchingProductResponse;
import com.ixtavio.mws.products.model.GetMatchingProductResult;
import com.ixtavio.mws.products.model.Product;
import com.selsavio.plugins.modules.amazonmws.AmazonAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AmazonProductFetcher {

	private final MarketplaceWebServiceProducts mwsProducts;

	private static Logger log = Logger.getLogger(AmazonProductFetcher.class);
	private static Logger trace = Logger.getLogger("trace");
	/*
	 * Product information by ASIN, shared by all instances.
	 */
	private static HashMap<String, ProductInfo> productsInfo = new HashMap<String, ProductInfo>();
	
	
	public AmazonProductFetcher(MarketplaceWebServiceProducts mwsProductsObject) {
		super();
		this.mwsProducts = mwsProductsObject;
	}


	/**
	 * Returns the map entry for the ASIN after the lookup. A failed lookup is logged, not thrown,
	 * and a lookup that finds no product or no attribute sets leaves the map unchanged, so the
	 * result is then whatever an earlier call stored for this ASIN, or null.
	 */
	public ProductInfo fetchProduct(String merchantId, 
			String marketplaceId,
			String mwsAuthToken, 
			String asin, 
			String weightType) {


		try {
			trace.debug("Product information for ASIN:" + asin + " was not found in cache. Need to Retrieve it from Amazon");
			GetMatchingProductRequest getProductsRequest = 
					new GetMatchingProductRequest();
			getProductsRequest.setSellerId(merchantId);
			getProductsRequest.setMWSAuthToken(mwsAuthToken);
			// use the first of the comma-separated marketplace ids
			getProductsRequest.setMarketplaceId(marketplaceId.split(",")[0]);
			ASINListType asinList = new ASINListType();

			// The request carries a one-element ASIN list, which is why invokeGetMatchingProduct
			// looks only at the first result.
			List<String> asinArrayList = new ArrayList<String>();
			asinArrayList.add(asin);
			asinList.setASIN(asinArrayList);
			getProductsRequest.setASINList(asinList);
			populateProductInfo(asin, weightType, getProductsRequest);
		}
		catch(MarketplaceWebServiceProductsException e) { log.error(e, e); }
		trace.debug("Product Information for " + asin + " is " + productsInfo.get(asin));
		return productsInfo.get(asin);
	}

	/**
	 * Retries the call for as long as the service answers 503 with RequestThrottled, sleeping
	 * 30000 ms before each retry; any other service error, or an interrupt during the sleep, is
	 * thrown. Returns the first result only when it carries a Product, otherwise null, including
	 * when the response holds no results.
	 */
	@Nullable
	public GetMatchingProductResult invokeGetMatchingProduct(String asin, GetMatchingProductRequest getProductsRequest) 
			throws MarketplaceWebServiceProductsException
	{
		GetMatchingProductResponse getMatchingProductResponse = null;
		List<GetMatchingProductResult> getMatchingProductResultList = null;
		GetMatchingProductResult matchingProduct = null;
		boolean shouldRetry;
		do {
			shouldRetry = false;
			try {
				getMatchingProductResponse = mwsProducts.getMatchingProduct(getProductsRequest);
			} catch (MarketplaceWebServiceProductsException ex) {
				if (ex.getStatusCode() == 503 && "RequestThrottled".equals(ex.getErrorCode())) {
					// The request was throttled (most likely due to exceeding the
					// request quota), so retry the operation.
					shouldRetry = true;
					requestThrottledExceptionHandler(GET_MATCHING_PRODUCT_THROTTLE_LIMIT, asin);
				} else {
					// Rethrow, because we don't handle other error codes.
					throw ex;
				}
			}
			// On a throttled attempt the response is still null, because it is assigned only on
			// success, so this block is skipped and the loop retries.
			if (getMatchingProductResponse != null && getMatchingProductResponse.isSetGetMatchingProductResult()) {
				getMatchingProductResultList = getMatchingProductResponse.getGetMatchingProductResult();
				if(getMatchingProductResultList.size() > 0) {
					if(getMatchingProductResultList.get(0).isSetProduct()) {	
						matchingProduct = getMatchingProductResultList.get(0);
						trace.debug("For Product ID:" + asin + " : Product Info :" + matchingProduct.getProduct().toXMLFragment());
					}
				}
			}
		} while (shouldRetry);
		trace.debug("For Product ID:" + asin + " : returning matching Product:" + matchingProduct);
		return matchingProduct;
	}

	/**
	 * Fills one ProductInfo from every attribute set of the product and stores it under the ASIN
	 * after each set, so values from later sets overwrite earlier ones in the same object. Nothing
	 * is stored when there is no matching product, no attribute sets, or an empty attribute set
	 * list.
	 */
	public void populateProductInfo(String asin,
			String weightType, 
			GetMatchingProductRequest getProductsRequest) 
					throws MarketplaceWebServiceProductsException {

		GetMatchingProductResult matchingProduct = invokeGetMatchingProduct(asin, getProductsRequest);
		if(matchingProduct == null)
			return;
		Product amazonProduct = matchingProduct.getProduct();
		if(amazonProduct.isSetAttributeSets()) {
			ProductInfo productInfo = new ProductInfo();
			AttributeSetList attributeSetList = amazonProduct.getAttributeSets();
			
			for (Object attributeObject : attributeSetList.getAny()) {
			  	Node attribute = (Node) attributeObject;
			  	NodeList attributesChildNodes = attribute.getChildNodes();
			  	
			  	for(int i = 0; i < attributesChildNodes.getLength(); i++) {
			  		Node node = attributesChildNodes.item(i);
			  		if("ItemDimensions".equals(node.getLocalName())) { // see if node is ItemDimensions
			  			Element itemDimensions = (Element)node;
			  			NodeList itemDimensionsChildren = itemDimensions.getElementsByTagName("*"); // all elements below ItemDimensions
			  			for(int j = 0; j < itemDimensionsChildren.getLength(); j++) {
			  				trace.debug("Item Dimensions :" + itemDimensionsChildren.item(j).getLocalName() + " Value:" + itemDimensionsChildren.item(j).getTextContent());
			  				String dimension = itemDimensionsChildren.item(j).getLocalName();

			  				// Item weight is taken only when weightType equals PRODUCT_WEIGHT
			  				// ignoring case; the package branch below takes weight only for
			  				// PACKAGE_WEIGHT.
			  				if("Weight".equals(dimension) && weightType.equalsIgnoreCase(AmazonAccount.WeightType.PRODUCT_WEIGHT.toString())) {
								try {
									Double value = Double.parseDouble(itemDimensionsChildren.item(j).getTextContent());
				  					productInfo.setWeight(value);
				  					// A missing Units attribute makes getNamedItem return null and
				  					// this call throw; the weight was already set, so it stays
				  					// with the unit unchanged.
				  					productInfo.setWeightUnit(itemDimensionsChildren.item(j).getAttributes().getNamedItem("Units").getNodeValue());
								} catch(NumberFormatException nfe){
									log.error(nfe, nfe);
								} catch(NullPointerException npe){
									log.error(npe, npe);
								}
			  				}
						}
			  		} else if("PackageDimensions".equals(node.getLocalName())) { // see if node is PackageDimensions
			  			Element pkgDimensions = (Element)node;
			  			NodeList pkgDimensionsChildren = pkgDimensions.getElementsByTagName("*"); // all elements below PackageDimensions
			  			for(int j = 0; j < pkgDimensionsChildren.getLength(); j++) {
			  				try {
								String dimension = pkgDimensionsChildren.item(j).getLocalName();
								trace.debug("Package Dimensions :" + pkgDimensionsChildren.item(j).getLocalName() + " Value:" + pkgDimensionsChildren.item(j).getTextContent());
								// The text is parsed before the name is checked, so any child
								// element whose text is not a number, whatever its name, is logged
								// as a NumberFormatException and skipped.
								Double value = Double.parseDouble(pkgDimensionsChildren.item(j).getTextContent());

			  					if("Height".equals(dimension)) {
			  						productInfo.setPackageHeight(value);
			  						// Height, length and width share one length unit field, so the
			  						// last of them read decides it for all three, e.g. Height in
			  						// centimeters then Length in meters leaves M.
			  						productInfo.setLengthUnit(pkgDimensionsChildren.item(j).getAttributes().getNamedItem("Units").getNodeValue());
			  					} else if("Length".equals(dimension)) {
			  						productInfo.setPackageLength(value);
				  					productInfo.setLengthUnit(pkgDimensionsChildren.item(j).getAttributes().getNamedItem("Units").getNodeValue());				  					
			  					} else if("Width".equals(dimension)) {
			  						productInfo.setPackageWidth(value);
				  					productInfo.setLengthUnit(pkgDimensionsChildren.item(j).getAttributes().getNamedItem("Units").getNodeValue());				  				
				  			} else if("Weight".equals(dimension) && weightType.equalsIgnoreCase(AmazonAccount.WeightType.PACKAGE_WEIGHT.toString())) {
				  					productInfo.setWeight(value);
				  					productInfo.setWeightUnit(pkgDimensionsChildren.item(j).getAttributes().getNamedItem("Units").getNodeValue());				  				
			  				}

							} catch(NumberFormatException nfe){
								log.error(nfe, nfe);
							} catch(NullPointerException npe){
								log.error(npe, npe);
							}
			  			}
			  		} 
			  	}			  	
			  	trace.debug("Putting productInfo object for Amazon Order Item with ASIN:" + asin);
			  	// The same productInfo object is put again for every attribute set, so the map
			  	// entry reflects all sets read so far.
			  	productsInfo.put(asin, productInfo);
			}
		}
	}

	/**
	 * An interrupt during the sleep is logged, kept on the thread and ends the lookup with an
	 * error, so the caller stops retrying.
	 */
	private void requestThrottledExceptionHandler(long throttlingLimit, String asin) throws MarketplaceWebServiceProductsException {
		// Wait out the throttling period before the caller retries.
		try {
			log.info("Request throttled while getting product info for ASIN:" + asin + ". Sleeping for " + throttlingLimit + 
					" milliseconds.");
			Thread.sleep(throttlingLimit);
		} catch (InterruptedException ie) {
			log.error(ie.getMessage(), ie);
			Thread.currentThread().interrupt();
			throw new MarketplaceWebServiceProductsException(new MwsException("Interrupted while throttled", ie));
		}
	}

	/**
	 * Sleep in milliseconds before retrying a throttled GetMatchingProduct call, that is 30
	 * seconds.
	 */
	private static final long GET_MATCHING_PRODUCT_THROTTLE_LIMIT = 30000;

}
