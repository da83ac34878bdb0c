// Stand-in for the host program's order item: one line of a box.
package com.selsavio.cordage.orders;

import com.selsavio.cordage.util.dbtypes.DBInt;
import com.selsavio.cordage.util.dbtypes.DBMoney;
import com.selsavio.cordage.util.dbtypes.DBString;
import com.selsavio.cordage.util.dbtypes.DBWeight;

public class OrderItem {
    private OrderBox box;
    private DBString itemId, description, partNumber;
    private DBInt quantity;
    private DBWeight unitWeight;
    private DBMoney unitPrice;

    public void setBox(OrderBox box) { this.box = box; }
    public DBString getItemId() { return itemId; }
    public void setItemId(DBString itemId) { this.itemId = itemId; }
    public DBInt getQuantity() { return quantity; }
    public void setQuantity(DBInt quantity) { this.quantity = quantity; }
    public void setDescription(DBString description) { this.description = description; }
    public void setPartNumber(DBString partNumber) { this.partNumber = partNumber; }
    public void setUnitWeight(DBWeight unitWeight) { this.unitWeight = unitWeight; }
    public void setUnitPrice(DBMoney unitPrice) { this.unitPrice = unitPrice; }

    @Override
    public String toString() {
        return "item " + Order.s(itemId) + " x" + Order.s(quantity) + " \"" + Order.s(description)
                + "\" part " + Order.s(partNumber) + ", unit price " + Order.s(unitPrice)
                + ", unit weight " + Order.s(unitWeight);
    }
}
