/*
 * Pulls orders from the MWS orders service into a list kept on the fetcher. fetchOrders sends one
 * ListOrders request for a seller, comma-separated marketplaces and a creation start time, then,
 * when asked to process responses, follows NextToken pages with ListOrdersByNextToken, adding each
 * page to the same list. Both request helpers sleep and retry whenever the service answers 503
 * RequestThrottled and rethrow any other service error. validateOrdersFetch asks for the last
 * day's Pending orders and ignores the result, so only a thrown error signals failure.
 */
package com.selsavio.plugins.modules.amazonmws.ws;

import com.ixtavio.mws.client.MwsException;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrders;
import com.ixtavio.mws.orders._2013_09_01.MarketplaceWebServiceOrdersException;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersByNextTokenRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersByNextTokenResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersByNextTokenResult;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersRequest;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersResponse;
import com.ixtavio.mws.orders._2013_09_01.model.ListOrdersResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.Duration;
import javax.xml.datatype.XMLGregorianCalendar;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AmazonOrderFetcher
{

    private final MarketplaceWebServiceOrders mwsOrders;
    private static Logger log = Logger.getLogger(AmazonOrderFetcher.class);
    private static Logger trace = Logger.getLogger("trace");
    /**
     * Shared by all calls on this fetcher: the first ListOrders page replaces it when that page
     * carries orders, each NextToken page is appended, it is never cleared, and fetchOrders
     * returns this same list.
     */
    private List<com.ixtavio.mws.orders._2013_09_01.model.Order> orderList = new ArrayList<com.ixtavio.mws.orders._2013_09_01.model.Order>();
    /**
     * 300 * 1000 = 300000 milliseconds, a five-minute sleep before each retry of a throttled
     * request.
     */
    private static final long LIST_ORDERS_THROTTLE_LIMIT = 300 * 1000L;


    public AmazonOrderFetcher(MarketplaceWebServiceOrders mwsOrders) {

        this.mwsOrders = mwsOrders;
    }

   
    /**
     * When shouldProcessResponse is false the status filter is fixed to Pending,
     * readyToShipOrderStatuses is never read and may be null, no response is read, and the
     * returned list is whatever earlier calls left in it.
     */
    public List<com.ixtavio.mws.orders._2013_09_01.model.Order> fetchOrders(String merchantId, String marketplaceIds, String mwsAuthToken, XMLGregorianCalendar start,
            boolean shouldProcessResponse, String readyToShipOrderStatuses) throws MarketplaceWebServiceOrdersException {
     

        //Request object to get the list of order for products as per criteria
        ListOrdersRequest listOrdersRequest = new ListOrdersRequest();

        //Set up the ListOrders request    
        listOrdersRequest.setSellerId(merchantId);
        listOrdersRequest.setMWSAuthToken(mwsAuthToken);
        // Split on commas without trimming, so "A1,B2" gives ["A1","B2"] while "A1, B2" sends "
        // B2" with its leading space.
        listOrdersRequest.setMarketplaceId(Arrays.asList(marketplaceIds.split(",")));
        listOrdersRequest.setCreatedAfter(start);
        listOrdersRequest.setOrderStatus(getOrderStatusList(shouldProcessResponse ? readyToShipOrderStatuses : "Pending"));
     

        //Obtain the List Order Response  object
        ListOrdersResult listOrdersResult = this.listOrders(listOrdersRequest, shouldProcessResponse);

        trace.debug("Are there anymore Orders?" + (listOrdersResult !=null && listOrdersResult.isSetNextToken()));

        //Find Orders matching the ListResponse Criteria using NextToken
        if (shouldProcessResponse && listOrdersResult !=null && listOrdersResult.isSetNextToken()) {

             //get the next token first
            ListOrdersByNextTokenRequest listOrdersByNextTokenRequest = new ListOrdersByNextTokenRequest();
            listOrdersByNextTokenRequest.setSellerId(merchantId);
            listOrdersByNextTokenRequest.setMWSAuthToken(mwsAuthToken);
             String nextToken = listOrdersResult.getNextToken();
             
             trace.debug("Checking nextToken, are there anymore Orders?" + (nextToken !=null));

            ListOrdersByNextTokenResult listOrdersByNextTokenResult = null;

            //iterate as long as there are orders matching the critieria
            while (nextToken != null) {
                // The same request object serves every page with only its token changed; the loop
                // ends at the first page that returns no NextToken.
                listOrdersByNextTokenRequest.setNextToken(nextToken);
                listOrdersByNextTokenResult = listOrdersByNextToken(listOrdersByNextTokenRequest);
                nextToken = listOrdersByNextTokenResult.getNextToken();
            }
        }


        return orderList;
    }

    /**
     * Splits on commas and trims each entry, e.g. "Unshipped, PartiallyShipped" becomes
     * ["Unshipped", "PartiallyShipped"]; String.split drops trailing empty entries but keeps inner
     * ones, so "A,,B" yields an empty status between A and B.
     */
    private List<String> getOrderStatusList(String readyToShipOrderStatuses){

        String[] statuses = readyToShipOrderStatuses.split(",");

        List<String> statusList = new ArrayList<String>();

        for(String status : statuses){

            try{
                status = status.trim();
                
                trace.debug("For status:" + status + " got:" + status);
                statusList.add(status);
            }
            catch(IllegalArgumentException ex){
               log.error("Unknown Ship Order Status specified:" + status); 
            }
        }

        return statusList;
    }


    /**
     * Retries for as long as the service answers throttled, with no cap on attempts. Returns null
     * when shouldProcessResponse is false or the response lacks a ListOrdersResult, and
     * fetchOrders then reads no further pages.
     */
    @Nullable
    private ListOrdersResult listOrders(ListOrdersRequest request, boolean shouldProcessResponse) throws MarketplaceWebServiceOrdersException{

        ListOrdersResponse listOrdersResponse = null;
        boolean retry = false;
        ListOrdersResult listOrdersResult = null;

          
        do {
            retry = false;

            try {

             
                
                listOrdersResponse = mwsOrders.listOrders(request);

                trace.debug("List Orders Response:"+ listOrdersResponse.toXML());
            }
            catch(MarketplaceWebServiceOrdersException ex){

                // Only a 503 whose error code is RequestThrottled is retried after the sleep;
                // every other service error, and an interrupt during the sleep, leaves the method.
                if(ex.getStatusCode() == 503 && "RequestThrottled".equals(ex.getErrorCode())){
                    retry = true;
                    requestThrottledExceptionHandler(LIST_ORDERS_THROTTLE_LIMIT);
                }
                else{
                    
                    throw ex;
                }
            }

            // After a throttled first attempt the response is still null, so this block is skipped
            // until a reply arrives.
            if (shouldProcessResponse && listOrdersResponse!= null && listOrdersResponse.isSetListOrdersResult()) {
   
                listOrdersResult = listOrdersResponse.getListOrdersResult();

                if(listOrdersResult.isSetOrders()){

                    // Replaces rather than appends: the list becomes the result's own order list,
                    // which later pages then extend.
                    orderList = listOrdersResult.getOrders();
                    trace.debug("OrderList:" + listOrdersResult.toXML());
                }
            }

        } while (retry);
  
        return listOrdersResult;    
    }
    
    /**
     * Same throttle retry loop as listOrders for one NextToken page, but its orders are always
     * appended to orderList; returns null when the response carries no result.
     */
    private ListOrdersByNextTokenResult listOrdersByNextToken(ListOrdersByNextTokenRequest listOrdersByNextTokenRequest) throws MarketplaceWebServiceOrdersException{
        
        boolean retry = false;
        ListOrdersByNextTokenResponse listOrdersByNextTokenResponse = null;
        ListOrdersByNextTokenResult listOrdersByNextTokenResult = null;

        
        do {
            retry = false;

            try {
                listOrdersByNextTokenResponse = mwsOrders.listOrdersByNextToken(listOrdersByNextTokenRequest);
            } catch (MarketplaceWebServiceOrdersException ex) {
                if (ex.getStatusCode() == 503 && "RequestThrottled".equals(ex.getErrorCode())) {
                    retry = true;
                    requestThrottledExceptionHandler(LIST_ORDERS_THROTTLE_LIMIT);
                } else {
                    
                    throw ex;
                }
            }

            if (listOrdersByNextTokenResponse != null && listOrdersByNextTokenResponse.isSetListOrdersByNextTokenResult()) {

                listOrdersByNextTokenResult = listOrdersByNextTokenResponse.getListOrdersByNextTokenResult();

                if(listOrdersByNextTokenResult.isSetOrders()){

                    List<com.ixtavio.mws.orders._2013_09_01.model.Order> newOrders= listOrdersByNextTokenResult.getOrders();
                    trace.debug("Next Token OrderList:" + listOrdersByNextTokenResult.toXML());
                    for(com.ixtavio.mws.orders._2013_09_01.model.Order o : newOrders){
                        orderList.add(o);
                    }
                }
            }

           

        } while (retry);

        return listOrdersByNextTokenResult;

    }


    /**
     * An interrupt during the sleep is logged, kept on the thread and ends the call with an error,
     * so the caller stops retrying.
     */
    private void requestThrottledExceptionHandler(long throttlingLimit) throws MarketplaceWebServiceOrdersException {

        try {

            log.info("Request throttled. Sleeping for " + throttlingLimit + " milliseconds.");
            Thread.sleep(throttlingLimit);
        } catch (InterruptedException e) {

            log.error(e.getMessage(), e);
            Thread.currentThread().interrupt();
            throw new MarketplaceWebServiceOrdersException(new MwsException("Interrupted while throttled", e));
        }

    }

    
    /**
     * Any non-throttle service error propagates to the caller, which is how a bad seller,
     * marketplace or token shows up; the fetched orders are discarded.
     */
    public void validateOrdersFetch(@NotNull String merchantId,  @NotNull String marketplaceIds, @NotNull String mwsAuthToken) throws DatatypeConfigurationException, MarketplaceWebServiceOrdersException{

        DatatypeFactory df = DatatypeFactory.newInstance();

        XMLGregorianCalendar startTime = df.newXMLGregorianCalendar(new GregorianCalendar());
        
        //go back one day from now
        Duration negativeOneDay = df.newDurationDayTime(false, 1, 0, 0, 0);
        // Moves the start back one day, e.g. a run at 10:30 asks for orders created after 10:30
        // the previous day.
        startTime.add(negativeOneDay);
        
        trace.debug("Start time:" + startTime.toXMLFormat());

       // Passing false fixes the status filter to Pending and skips reading the response, which is
       // why the null status string is accepted.
       this.fetchOrders(merchantId,  marketplaceIds, mwsAuthToken, startTime, false, null);
    }

}
