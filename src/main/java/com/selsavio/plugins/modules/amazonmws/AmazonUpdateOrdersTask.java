package com.selsavio.plugins.modules.amazonmws;

import com.amazonaws.mws.MarketplaceWebServiceException;
import com.amazonaws.mws.model.FeedSubmissionInfo;
import com.amazonaws.mws.model.GetFeedSubmissionListRequest;
import com.amazonaws.mws.model.GetFeedSubmissionListResponse;
import com.amazonaws.mws.model.GetFeedSubmissionListResult;
import com.amazonaws.mws.model.IdList;
import com.amazonaws.mws.model.SubmitFeedRequest;
import com.amazonaws.mws.model.SubmitFeedResponse;
import com.amazonaws.mws.model.SubmitFeedResult;
import com.selsavio.cordage.orders.Order;
import com.selsavio.cordage.orders.OrderBox;
import com.selsavio.cordage.orders.OrderItem;
import com.selsavio.cordage.util.dbtypes.DBUnsetException;
import com.selsavio.data.OrderBuffer;
import com.selsavio.importing.UpdateOrdersTask;
import com.selsavio.importing.UpdateStoreOrdersTask;
import com.selsavio.orders.OrderService;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonMWSServiceManager;
import com.selsavio.ui.messageconsole.MessageConsole;
import com.selsavio.util.Native;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * This class extends UpdateStoreOrdersTask class and will handle export of orders
 * to Amazon. Fulfillment data of the orders will be submitted in a feed to Amazon
 * and the status of the feed will be checked.
 *
 */
public class AmazonUpdateOrdersTask extends UpdateStoreOrdersTask<AmazonAccount> {

	private static final String AMAZON_LAST_UPDATE = "AMAZON_LAST_UPDATE";
	
    private static final Logger trace = Logger.getLogger("trace");
    
    private static Logger log = Logger.getLogger(AmazonUpdateOrdersTask.class);


    @NotNull
    private final AmazonMWSServiceManager mws;

    public AmazonUpdateOrdersTask(UpdateOrdersTask.Input update, @NotNull AmazonAccount account) {
        super(update, account);
        mws = new AmazonMWSServiceManager(account);
    }


    @NotNull
    public String getLastUpdateOrderCustomField() {
        return AMAZON_LAST_UPDATE;
    }

    
    /**
     * Method of UpdateStoreOrdersTask class overriden by this class. Checks that the
     * required Amazon credentials are configured and throws if they are not.
     */
    @Override
    protected void checkSignIn() throws Exception {
        if (!account.isConfigured()) {
            // This is thrown before any feed file is written.
            throw new AmazonImportException(
                    "Orders cannot be exported to Amazon because at least one of the required credentials is missing. "
                            + MessageConsole.buildSettingsLinkMessageForStoreAccount(account));
        }
    }


    /**
     * Method of UpdateStoreOrdersTask class overriden by this class. This method will call
     * all the methods to get done with the export process to Amazon
     */
	@Override
	public void sendUpdateRequests(@NotNull long[] orderIds) throws Exception {

        // The token must be obtained before the feed request is built, because doFulfillOrders
        // attaches it when required.
        if(account.isTokenRequired()){
			 call(new UpdateMWSAuthToken(account)); 
		}
		doFulfillOrders(orderIds);
		// This is reached only if doFulfillOrders returned normally, that is, after the feed
		// reached _SUBMITTED_.
		updateOrdersLastUpdateTimestamp(orderIds);
		trace.info("Amazon export operation is completed.");
	}

    
    /**
     * This method will write the fulfillment feed file, submit it to Amazon and
     * poll the feed processing status until the feed is submitted
     * 
     * @param orderIds
     * @throws AmazonImportException 
     */
    public void doFulfillOrders(@NotNull long[] orderIds) throws AmazonImportException {
    	
        boolean isXML = true; //If false will send orders to Amazon with Tab Delimited file
        // This is built outside the try, so if writing the feed fails, the close and delete in
        // finally are not reached (createFulfillmentDataFile deletes its partial file itself).
        File feedFile = createFulfillmentDataFile(orderIds, isXML);

        FileInputStream fis = null;
        try {
            SubmitFeedRequest request = new SubmitFeedRequest();
            
            List<String> marketplaceIdArrayList = new ArrayList<String>();
            // The list is split on commas and entries are used as-is, without trimming. "A,B"
            // gives two IDs; an empty string gives one empty ID.
            String[] marketplaceIds = account.getMarketPlaceIdList().split(",");
            for(int i=0; i<marketplaceIds.length; i++){
                marketplaceIdArrayList.add(marketplaceIds[i]);
            }
            IdList idList = new IdList(marketplaceIdArrayList);
            request.setMarketplaceIdList(idList);
            
            request.setMerchant(account.getMerchantId());
            
            if(account.isTokenRequired()){
                request.setMWSAuthToken(account.getMwsAuthToken());
            }
            // isXML is fixed to true above, so the flat-file feed type and the tab-delimited
            // writer are not reached from this method.
            request.setFeedType(isXML ? "_POST_ORDER_FULFILLMENT_DATA_" : "_POST_FLAT_FILE_FULFILLMENT_DATA_");            
            
            try {
                fis = new FileInputStream(feedFile);
            } catch (FileNotFoundException  ex) {
                log.error(ex, ex);
                throw new AmazonImportException(ex.getMessage());
            }
            
            request.setFeedContent(fis);
            setWorkTask("Submitting fulfillment information to Amazon...");
            SubmitFeedResponse response = mws.getMWSService().submitFeedFromFile(request);
            SubmitFeedResult submitFeedResult = response.getSubmitFeedResult();
            FeedSubmissionInfo feedSubmissionInfo = submitFeedResult.getFeedSubmissionInfo();
            String feedId = feedSubmissionInfo.getFeedSubmissionId();
            trace.info("Feed ID returned by Amazon:"+ feedId);
            
            // Wait until the feed reaches the _SUBMITTED_ status
            String processingStatus = feedSubmissionInfo.getFeedProcessingStatus();
            // If the submit response already reports _SUBMITTED_, no polling happens. Otherwise
            // the loop polls every 30 seconds with no limit on attempts. It ends only when the
            // status check returns true, on an interrupt, or when the check throws
            // MarketplaceWebServiceException, which the catch below turns into
            // AmazonImportException.
            if(!processingStatus.startsWith("_SUBMITTED_")){
                while(true){
                    boolean isSubmitted = isFeedSubmissionCompleted(feedId);          
                    if(isSubmitted){
                        break;
                    }
                    else{
                        try {
                            Thread.sleep(30000);
                        } catch (InterruptedException ex) {
                            trace.error("Thread Interrupted exception occured while submitting Shipment feed to Amazon for feedID:"+ feedId +" "+ ex.getMessage());
                            log.error(ex, ex);
                            // The finally block still closes the stream and deletes the feed file.
                            throw new AmazonImportException(ex.getMessage());
                        }
                    }
                }
            }
           
            // This counts orders, not boxes or messages. It is set only once the feed has reached
            // _SUBMITTED_.
            updateOrdersCount = orderIds.length;
            trace.info("Order fulfillment information submitted to Amazon! with Feed ID:"+ feedId);
            setWorkTask("Fulfillment information submitted to Amazon.");
            
        } catch (MarketplaceWebServiceException ex) {
            trace.info("An exception occured while getting report from AWS:"+ ex.getMessage());
            trace.info("Response Status Code: " + ex.getStatusCode());
            trace.info("Error Code: " + ex.getErrorCode());
            trace.info("Error Type: " + ex.getErrorType());
            trace.info("Request ID: " + ex.getRequestId());
            trace.info("XML: " + ex.getXML());
            
            log.error(ex, ex);
            throw new AmazonImportException("Parcelwise couldn't submit Shipment feed because of the following issue reported by Amazon: " + ex.getMessage());
        }
        finally{
            // This runs on success and on every failure after the file exists. The stream is
            // closed before the delete so an open handle cannot block the delete on platforms that
            // lock open files.
            IOUtils.closeQuietly(fis);
            boolean deleted = feedFile.delete();
            trace.info(feedFile +" has been deleted: "+ deleted);       
        }

    }
    
    /**
     * This method will retrieve the processing status of each feed and returns true
     * only if all of them have been submitted, otherwise it returns false.
     * 
     * @param feedSubmissionId
     * @return boolean
     * @throws MarketplaceWebServiceException
     */
    public boolean isFeedSubmissionCompleted(String feedSubmissionId) throws MarketplaceWebServiceException {

        trace.debug("Checking for feed processing status");
        GetFeedSubmissionListRequest request = new GetFeedSubmissionListRequest();
        request.setMerchant(account.getMerchantId());

        IdList list = new IdList();
        list.withId(feedSubmissionId);
        request.setFeedSubmissionIdList(list);

 
        boolean status = true;
        GetFeedSubmissionListResponse response = mws.getMWSService().getFeedSubmissionList(request);
        GetFeedSubmissionListResult feedSubmissionListResult = response.getGetFeedSubmissionListResult();
        List<FeedSubmissionInfo> feedInfoList = feedSubmissionListResult.getFeedSubmissionInfoList();
        
        for(FeedSubmissionInfo feedInfo:feedInfoList){
            trace.debug("Processing Status:"+ feedInfo.getFeedProcessingStatus());
            // The result is true only if every returned entry starts with _SUBMITTED_, and it is
            // also true when the list is empty.
            status = status && feedInfo.getFeedProcessingStatus().startsWith("_SUBMITTED_");
        }
        
        return status;
    }

    
    /**
     * Writes out fulfillment data in XML or tab-delimited format into feed file,
     * which is then used to submit to Amazon.
     *
     * @param orderIds       The orders to be written out.
     * @param isXML          Whether to write XML instead of tab-delimited data.
     * 
     * @return The feed file.
     * 
     * @throws AmazonImportException
     */
    @NotNull
    protected File createFulfillmentDataFile(@NotNull long[] orderIds, boolean isXML) throws AmazonImportException {
        File feedFile = new File(Native.getWriteableDataFolder() + "/AmazonExportFeed_" + System.currentTimeMillis() + ".txt");

        try (FileWriter writer = new FileWriter(feedFile)) {

            writeFulfillmentData(orderIds, isXML, writer);

            writer.flush();
            // The file is flushed and closed before returning, so the submit step reads the
            // complete content.
            writer.close();

            return feedFile;
        } catch (IOException | RuntimeException e) {
            // The writer is closed by now; a partial feed file is not kept.
            feedFile.delete();
            if (e instanceof RuntimeException) throw (RuntimeException) e;
            throw new AmazonImportException(e);
        }
    }

    
    private void writeFulfillmentData(@NotNull long[] orderIds, boolean isXML, @NotNull FileWriter writer) throws IOException {
        if (isXML) {
            writeXMLFulfillmentData(orderIds, writer);
        } else {
            writeTabDelimitedFulfillmentData(orderIds, writer);
        }
    }

    
    private void writeTabDelimitedFulfillmentData(@NotNull long[] orderIds, @NotNull FileWriter writer) throws IOException {
        OrderBuffer orderBuffer = OrderBuffer.getInstance();

        final String TAB_DELIM = "\t";
        // write out the header line
        writer.write("order-id" + TAB_DELIM);
        writer.write("order-item-id" + TAB_DELIM);
        writer.write("quantity" + TAB_DELIM);
        writer.write("ship-date" + TAB_DELIM);
        writer.write("carrier-code" + TAB_DELIM);
        writer.write("carrier-name" + TAB_DELIM);
        writer.write("tracking-number" + TAB_DELIM);
        writer.write("ship-method\n");

        for (int i = 0; i < orderIds.length; i++) {
            Order order = orderBuffer.getOrderByPK(orderIds[i]);
            trace.info("Preparing order " + order.getId() + " for sending shipping info. to Amazon");

            Date shipDate;
            try {
                // The current time is used when the ship time is unset or reading it throws
                // DBUnsetException.
                shipDate = order.getShipTime().isSet() ? order.getShipTime().asDate() : new Date();
            } catch (DBUnsetException dbUnset) {
                shipDate = new Date();
            }

            // Only the calendar date is kept, in America/Los_Angeles time. For example, a ship
            // time of 03:00 UTC still falls on the previous day there.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            sdf.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
            String formattedDate = sdf.format(shipDate);

            // write the boxes. each box is its own consignment
            for (int j = 0; j < order.getBoxes().length; j++) {
                OrderBox box = order.getBoxes()[j];

                // now go through the items within the box
                for (int k = 0; k < box.getItems().length; k++) {
                    writer.write(order.getId() + TAB_DELIM);
                    writer.write(box.getItem(k).getItemId().getString() + TAB_DELIM);
                    writer.write(box.getItem(k).getQuantity().toString() + TAB_DELIM);
                    writer.write(formattedDate + TAB_DELIM);

                    writer.write((OrderService.getEffectiveShipViaProvider(order).isEmptyOrNA() ? "Other" : OrderService.getEffectiveShipViaProvider(order).toString()) + TAB_DELIM);
                    // The carrier name column is always left empty.
                    writer.write( ""  + TAB_DELIM); //carrier name
                    writer.write(box.getTrackingNumber() + TAB_DELIM);
                    writer.write(OrderService.getEffectiveShipType(order).toString() + "\n");
                }
            }
        }
    }

    
    private void writeXMLFulfillmentData(@NotNull long[] orderIds, @NotNull FileWriter writer) throws IOException {
        OrderBuffer orderBuffer = OrderBuffer.getInstance();

        // write out the header line
        writer.write("<?xml version=\"1.0\"?>");
        writer.write("<AmazonEnvelope xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"amzn-envelope.xsd\">");
        writer.write("<Header>");
        writer.write("<DocumentVersion>1.02</DocumentVersion>");
        writer.write("<MerchantIdentifier>");
        writer.write(account.getMerchantId());
        writer.write("</MerchantIdentifier>");
        writer.write("</Header>");
        writer.write("<MessageType>OrderFulfillment</MessageType>");

        // MessageID runs across all orders in the envelope: one ID per box, starting at 1. For
        // example, two orders with two boxes each give IDs 1 to 4.
        int messageId = 0;
        for (int i = 0; i < orderIds.length; i++) {
            Order order = orderBuffer.getOrderByPK(orderIds[i]);
            trace.info("Preparing order " + order.getId() + " for sending shipping info. to Amazon");

            // An unset ship time falls back to now. The date is printed as a full ISO-8601
            // timestamp in UTC with milliseconds.
            DateTime shipDate = order.getShipTime().isSet() ? order.getShipDateTime() : new DateTime();
            DateTimeFormatter fmt = ISODateTimeFormat.dateTime();
            String formattedDate = fmt.withZone(DateTimeZone.UTC).print(shipDate);

            // write the boxes. each box is its own consignment
            for (int j = 0; j < order.getBoxes().length; j++) {
                OrderBox box = order.getBoxes()[j];

                writer.write("<Message>");
                writer.write("<MessageID>" + (++messageId) + "</MessageID>");
                writer.write("<OrderFulfillment>");
                writer.write("<AmazonOrderID>" + escapeXml(order.getId()) + "</AmazonOrderID>");
                writer.write("<FulfillmentDate>" + formattedDate + "</FulfillmentDate>");
                writer.write("<FulfillmentData>");
                
                // The carrier is derived from order-level ship-via values, so every box of an
                // order gets the same carrier. A recognised code is written as CarrierCode;
                // anything else is written as CarrierName, with "Other" when the provider is empty
                // or N/A.
                String carrierCode = getAmazonCompatibleCarrierCode(OrderService.getEffectiveShipVia(order).toString(),OrderService.getEffectiveShipViaProvider(order).toString());
                if (carrierCode != null){
                    writer.write("<CarrierCode>" +carrierCode + "</CarrierCode>");
                } else {
                    writer.write("<CarrierName>" +escapeXml(OrderService.getEffectiveShipViaProvider(order).isEmptyOrNA() ? "Other" : OrderService.getEffectiveShipViaProvider(order).toString()) + "</CarrierName>");
                }
                writer.write("<ShippingMethod>" + escapeXml(OrderService.getEffectiveShipType(order).toString()) + "</ShippingMethod>");
                writer.write("<ShipperTrackingNumber>" + escapeXml(box.getTrackingNumber()) + "</ShipperTrackingNumber>");
                writer.write("</FulfillmentData>");

                // now go through the items within the box
                for (int k = 0; k < box.getItems().length; k++) {
                    OrderItem item = box.getItem(k);

                    // Items whose ID ends with "-promo discount" are left out. The box's Message
                    // is still written even if all of its items are skipped.
                    if (!item.getItemId().getString().endsWith(AmazonImportModule.PROMO_DISCOUNT_SUFFIX)) {
                        writer.write("<Item>");
                        writer.write("<AmazonOrderItemCode>" + escapeXml(item.getItemId().getString()) + "</AmazonOrderItemCode>");
                        // intValue drops any fractional part of the quantity.
                        writer.write("<Quantity>" + item.getQuantity().intValue() + "</Quantity>");
                        writer.write("</Item>");
                    }
                }

                writer.write("</OrderFulfillment>");
                writer.write("</Message>");
            }

        }

        writer.write("</AmazonEnvelope>");

    }


    // Escapes text for use as XML element content
    @NotNull
    private static String escapeXml(@Nullable Object value) {
        String text = String.valueOf(value);
        // "&" must be replaced first; otherwise the ampersands added by the later replacements
        // would be escaped again. Quotes are left unchanged, so the result fits element content
        // only. A null value becomes the text "null".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }


    /**
     * Final message on the display to show the status of feed submitted to Amazon
     */
    public String getOrdersSuccessfullyUpdatedMessage() {
        return String.format("Shipment information for %d order(s) posted to Amazon. Allow between a minute and a few hours for Amazon to update to reflect the new information.", updateOrdersCount);
    }

    /**
     * This method will return true or false depends upon whether the save processing 
     * of feeds can be interrupted or cancelled.
     * 
     */
    public boolean isCancelAllowed() {
        return true;
    }

    
    /**
     * This method will map the carrier of the order to one of the carrier codes
     * known to Amazon. Returns null if no code matches.
     * 
     * @param shipVia
     * @param shipViaProvider
     * @return String
     */
    @Nullable
    protected String getAmazonCompatibleCarrierCode(@NotNull String shipVia, @NotNull String shipViaProvider) {
        String carrierCode = null;
        // The shipVia check comes first, so "FedEx SmartPost" wins over a "FedEx" provider. All
        // comparisons ignore case. Since the checks form one else-if chain, carrierCode is always
        // null when tested.
        if(carrierCode == null && "FedEx SmartPost".equalsIgnoreCase(shipVia)){
            carrierCode = "FedEx SmartPost";
        } else if(carrierCode == null && "USPS".equalsIgnoreCase(shipViaProvider)){
            carrierCode = "USPS";
        } else if(carrierCode == null && "UPS".equalsIgnoreCase(shipViaProvider)){
            carrierCode = "UPS";
        } else if(carrierCode == null && "FedEx".equalsIgnoreCase(shipViaProvider)){
            carrierCode = "FedEx";
        } else if(carrierCode == null && "DHL".equalsIgnoreCase(shipViaProvider)){
            carrierCode = "DHL";
        } else {
            if(carrierCode == null && "Canada Post".equalsIgnoreCase(shipViaProvider)){
                carrierCode = "Canada Post";
            } else if(carrierCode == null && "TNT".equalsIgnoreCase(shipViaProvider)){
                carrierCode = "TNT";
            } else if(carrierCode == null && "Royal Mail".equalsIgnoreCase(shipViaProvider)){
                carrierCode = "Royal Mail";
            }
        }
        
        return carrierCode;        
    }
}
