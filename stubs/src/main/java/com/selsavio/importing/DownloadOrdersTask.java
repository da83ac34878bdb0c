// Stand-in for the host program's download task: fetches the orders changed since a date.
package com.selsavio.importing;

import com.selsavio.cordage.base.Task;
import com.selsavio.cordage.orders.Order;

import java.util.List;

import org.joda.time.DateTime;

public abstract class DownloadOrdersTask extends Task<Object> {
    protected DateTime since;

    protected DownloadOrdersTask() { super("Download orders"); }

    public abstract List<Order> getOrders();

    public void setSince(DateTime since) { this.since = since; }
}
