/*
 * Downloads MWS orders for one AmazonAccount and converts each into the host's Order, collecting
 * them in orders for the caller to read through getOrders after call returns. call first refreshes
 * the auth token when no access keys are stored, then fetches the order headers changed since
 * since, then fetches the items of each order. A failure on one order is logged and that order is
 * skipped so the rest still download. Cancellation is checked only after the header fetch and
 * after the whole loop, and call always returns null.
 */
package com.selsavio.plugins.modules.amazonmws;

import com.ixtavio.mws.orders._2013_09_01.model.OrderItem;
import com.selsavio.cordage.orders.Order;
import com.selsavio.importing.DownloadOrdersTask;
import com.selsavio.importing.ImportExportModule;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonMWSServiceManager;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonOrderFetcher;
import com.selsavio.plugins.modules.amazonmws.ws.AmazonOrderItemsFetcher;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class AmazonDownloadOrdersTask extends DownloadOrdersTask {

	private static final Logger log = Logger.getLogger( AmazonDownloadOrdersTask.class );
	private static final Logger trace = Logger.getLogger("trace");

	public  ArrayList<Order>  orders;
	private AmazonAccount account;

	public AmazonDownloadOrdersTask(AmazonAccount account) {
		this.account = account;
	}

	public List<Order> getOrders() {
		return orders;
	}

	public Object call ( ) throws Exception {

		// Reset on each run so getOrders reflects only the latest call.
		orders = new ArrayList<Order>();
		totalWork = -1;
		workDone = 0;

		trace.debug( "Initiating call to Amazon to fetch orders");
		setWorkTask ("Initiating call to Amazon to fetch orders");
		
		if(account.isTokenRequired()){ //no AWS keys stored, so an MWS auth token is needed
			this.call(new UpdateMWSAuthToken(account));
		}

		AmazonMWSServiceManager mws = new AmazonMWSServiceManager(this.account);
		AmazonOrderFetcher orderFetcher = mws.getOrderFetcher();
		AmazonOrderItemsFetcher orderItemsFetcher = mws.getOrderItemsFetcher();
		setWorkTask ("Fetching Orders from Amazon...");
		
		// The 90-day default is written back into since, so a later run of the same task reuses
		// that start date.
		if (since == null){ 
			
			since = ImportExportModule.DateRange.LAST_90_DAYS.getStartDate();
			
		}

		List<com.ixtavio.mws.orders._2013_09_01.model.Order> amazonOrders = orderFetcher.fetchOrders(account.getMerchantId(), 
				account.getMarketPlaceIdList(), 
				account.getMwsAuthToken(), 
				AmazonUtils.convertJavaDatetoXMLGregorianDate(since), true, 
				account.getReadyToShipOrderStatuses());
		

		// Cancelled before any conversion, so orders stays empty.
		if (isCancelling()){
			acknowledgeCancel();
			return null;
		}

		AmazonOrderToTrueOrder converter = new AmazonOrderToTrueOrder();

		for ( com.ixtavio.mws.orders._2013_09_01.model.Order amazonOrder  : amazonOrders) {
			try{
				setWorkTask ("Downloading Amazon Order # " + amazonOrder.getAmazonOrderId());
				List<OrderItem> amazonOrderItems = orderItemsFetcher.fetchOrderItems(account.getMerchantId(), amazonOrder.getAmazonOrderId(), account.getMwsAuthToken());
				// Items are fetched one request per order, so the loop's length grows with the
				// number of orders returned.
				orders.add( converter.toReadyShipperOrder( amazonOrder, amazonOrderItems, account ));
				
			}catch(Exception e){
			    log.error(e,e);
			    trace.error("An error occured while converting Amazon Order to ReadyShipper Order #" + amazonOrder.getAmazonOrderId() );
			}
		}

		// Orders converted before the cancel stay in the list.
		if (isCancelling()){
			acknowledgeCancel();
			trace.info( "Cancelling Amazon request." );
			return null;
		}
		trace.info ( String.format( "Downloaded %d orders", orders.size() )  );
		return null;
	}

	@Override
	public boolean isCancelAllowed() {
		return true;
	}

	@Override
	public void cancel() {
	    super.cancel();
	    // notify needs this monitor held, and it wakes one thread waiting on this task so it can
	    // observe the cancel.
	    synchronized (this) {
	        this.notify();
	    }
	}
}
