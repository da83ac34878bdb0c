package com.selsavio.plugins.modules.amazonmws.ws;

import com.ixtavio.mws.client.MwsException;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrders;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrdersException;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsByNextTokenRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsByNextTokenResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsByNextTokenResult;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrderItemsResult;
import com.ixtavio.mws.orders._2013_09_01.model.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;

/**
 * Fetches every item of one order. It calls ListOrderItems, then follows NextToken pages until a
 * page comes back without a token. Throttled calls are retried after a fixed sleep.
 */
public class AmazonOrderItemsFetcher {

	private MarketplaceWebServiceOrders mwsOrders;
	
	private static Logger log = Logger.getLogger(AmazonOrderItemsFetcher.class);
	private static Logger trace = Logger.getLogger("trace");	
	/**
	 * Emptied at the start of each fetch. It is replaced when a first page carries items, and
	 * later pages append to that same list.
	 */
	@Nullable	
	private List<OrderItem> orderItemsList = null;
	

	public AmazonOrderItemsFetcher(MarketplaceWebServiceOrders inputMwsOrders) {
		mwsOrders = inputMwsOrders;

	}
	/**
	 * Returns the list: the first page's items plus any pages appended after it. If the first
	 * page had no items, the list stays empty until a later page adds to it.
	 */
	public List<OrderItem> fetchOrderItems(String merchantId, String amazonOrderId, String mwsAuthToken) 
			throws MarketplaceWebServiceOrdersException{

		orderItemsList = new ArrayList<OrderItem>();
		ListOrderItemsRequest listOrderItemsRequest = new ListOrderItemsRequest();
				
		listOrderItemsRequest.setSellerId(merchantId);
		listOrderItemsRequest.setAmazonOrderId(amazonOrderId);
		listOrderItemsRequest.setMWSAuthToken(mwsAuthToken);

		ListOrderItemsResult listOrderItemsResult = 
				listOrderItems(listOrderItemsRequest);

		trace.debug("Are there anymore Order Items?" + (listOrderItemsResult != null && listOrderItemsResult.isSetNextToken()));
		if (listOrderItemsResult != null && listOrderItemsResult.isSetNextToken()) {
			/**
			 * This object will be required in order to use the pagination feature of ListOrderItems API 
			 */
			ListOrderItemsByNextTokenRequest listOrderItemsByNextTokenRequest = new ListOrderItemsByNextTokenRequest();
			listOrderItemsByNextTokenRequest.setSellerId(merchantId);
			listOrderItemsByNextTokenRequest.setMWSAuthToken(mwsAuthToken);

			String nextToken = listOrderItemsResult.getNextToken();
			trace.debug("Checking nextToken, are there anymore Order Items?" + (nextToken != null));

			ListOrderItemsByNextTokenResult loiByNextTokenResult = null;
			// Ends only when a page has no NextToken. The same request object is reused, with each
			// new token set on it.
			while(nextToken != null){
				// Create request with NextToken, and call MWS
				listOrderItemsByNextTokenRequest.setNextToken(nextToken);

				loiByNextTokenResult = 
						listOrderItemsByNextToken(listOrderItemsByNextTokenRequest);

				nextToken = loiByNextTokenResult.getNextToken(); // get next nextToken
			}
		}
		return orderItemsList;
	}

	/**
	 * Retries for as long as the service answers 503 with RequestThrottled; any other service
	 * error goes to the caller. Returns null when the response has no result.
	 */
	private ListOrderItemsResult listOrderItems(ListOrderItemsRequest request) 
			throws MarketplaceWebServiceOrdersException
	{
		ListOrderItemsResult listOrderItemsResult = null;
		ListOrderItemsResponse response = null;
		boolean shouldRetry;
		do {
			shouldRetry = false;
			try {
				response = mwsOrders.listOrderItems(request);
			} catch (MarketplaceWebServiceOrdersException ex) {
				if (ex.getStatusCode() == 503 && "RequestThrottled".equals(ex.getErrorCode())) {
					// The request was throttled (most likely due to exceeding the
					// request quota), so retry the operation.
					shouldRetry = true;
					requestThrottledExceptionHandler(LIST_ORDER_ITEMS_THROTTLE_LIMIT);
				} else {
					// Rethrow, because we don't handle other error codes.
					throw ex;
				}
			}
			// The loop ends on the first successful call, so response is set here only by that
			// call. After a throttled attempt it is still null.
			if (response != null && response.isSetListOrderItemsResult()) {
				listOrderItemsResult = response.getListOrderItemsResult();
				if(listOrderItemsResult.isSetOrderItems()) {
					// The first page's item list replaces the empty list, and the NextToken pages
					// add to it.
					orderItemsList = listOrderItemsResult.getOrderItems();
					trace.debug("For Order #" + request.getAmazonOrderId() + " : Order ItemsList:" + listOrderItemsResult.toXMLFragment());
				}
			}
		} while (shouldRetry);

		return listOrderItemsResult;
	}

	
	/**
	 * Same retry rules as listOrderItems, for one following page. Its items are appended to the
	 * list that the first page stored.
	 */
	private ListOrderItemsByNextTokenResult listOrderItemsByNextToken(ListOrderItemsByNextTokenRequest listOrderItemsByNextTokenRequest)
			throws MarketplaceWebServiceOrdersException{
		ListOrderItemsByNextTokenResult listOrderItemsByNextTokenResult = null;
		ListOrderItemsByNextTokenResponse response = null;
		boolean shouldRetry;
		do {
			shouldRetry = false;
			try {
				response = mwsOrders.listOrderItemsByNextToken(listOrderItemsByNextTokenRequest);
			} catch (MarketplaceWebServiceOrdersException ex) {
				if (ex.getStatusCode() == 503 && "RequestThrottled".equals(ex.getErrorCode())) {
					// The request was throttled (most likely due to exceeding the
					// request quota), so retry the operation.
					shouldRetry = true;
					requestThrottledExceptionHandler(LIST_ORDER_ITEMS_THROTTLE_LIMIT);
				} else {
					// Rethrow, because we don't handle other error codes.
					throw ex;
				}
			}
			if (response != null && response.isSetListOrderItemsByNextTokenResult()) {
				listOrderItemsByNextTokenResult = response.getListOrderItemsByNextTokenResult() ;
				if(listOrderItemsByNextTokenResult.isSetOrderItems()) {
					List<OrderItem> newOrderItems = listOrderItemsByNextTokenResult.getOrderItems();
					trace.debug("Next Token OrderList:" + listOrderItemsByNextTokenResult.toXMLFragment());
					for (OrderItem oi : newOrderItems) {
						orderItemsList.add(oi);
					}
				}
			}
		} while (shouldRetry);
	
		return listOrderItemsByNextTokenResult;

	}
	

	/**
	 * Sleeps for the given number of milliseconds. An interrupt is logged, kept on the thread and
	 * ends the call with an error, so the caller stops retrying.
	 */
	private void requestThrottledExceptionHandler(long throttlingLimit) throws MarketplaceWebServiceOrdersException {
		// Wait out the throttling period before the caller retries.
		try {
			log.info("Request throttled. Sleeping for " + throttlingLimit + 
					" milliseconds.");
			Thread.sleep(throttlingLimit);
		} catch (InterruptedException ie) {
			log.error(ie.getMessage(), ie);
			Thread.currentThread().interrupt();
			throw new MarketplaceWebServiceOrdersException(new MwsException("Interrupted while throttled", ie));
		}
		 
	}

	
	/**
	 * Milliseconds to wait before retrying a throttled order-items call: 6000 ms is 6 seconds.
	 */
	private static final long LIST_ORDER_ITEMS_THROTTLE_LIMIT = 6000;
}
