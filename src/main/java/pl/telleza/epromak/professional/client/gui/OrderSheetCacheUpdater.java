/*
 * Runnable that marks changed rows of an order-sheet model. Rows of rows2 are keyed by price label
 * plus price decimal; rowByKey holds the last entry seen per key and priceByKey the time it first
 * appeared or last changed. A changed row's index goes into changedRowKeys with a delta pair in
 * spanByRow, and both are dropped once the age reaches cacheExpiry.
 */
package pl.telleza.epromak.professional.client.gui;

import java.util.HashMap;
import java.util.Map;

import pl.telleza.epromak.professional.common.memdb.BookEntry;

class OrderSheetCacheUpdater implements Runnable {
	final TableModelArkuszZlecenBase orderSheetModel;

	OrderSheetCacheUpdater(TableModelArkuszZlecenBase _orderSheetModel) {
		this.orderSheetModel = _orderSheetModel;
	}

	// Marks new or changed rows and unmarks rows whose change is older than the expiry time.
	public void run() {
		if (orderSheetModel.priceByKey == null || orderSheetModel.rows2 == null)
			return;
		long now = System.currentTimeMillis();
		Map newRowByKey = new HashMap(orderSheetModel.rows2.length);
		for (int i = 0; i < orderSheetModel.rows2.length; i++) {
			BookEntry item = orderSheetModel.rows2[i];
			String key = item.getPriceLabel() + item.getPriceDecimal();
			Long time = null;
			if ((time = (Long) orderSheetModel.priceByKey.get(key)) == null) {
				orderSheetModel.changedRowKeys.add(i);
			} else {
				long delta = now - time.longValue();
				// Example: with cacheExpiry 3000 and a time stored 5000 ms ago, delta 5000 reaches
				// the limit and the mark and span are dropped.
				if (delta >= orderSheetModel.cacheExpiry.getValue()) {
					orderSheetModel.changedRowKeys.remove(i);
					orderSheetModel.spanByRow.remove(Integer.valueOf(i));
				}
			}
			if (!orderSheetModel.rowByKey.containsKey(key)) {
				orderSheetModel.rowByKey.put(key, item);
				orderSheetModel.priceByKey.put(key, now);
			} else {
				BookEntry item0 = (BookEntry) orderSheetModel.rowByKey.get(key);
				if (!item0.equals(item)) {
					orderSheetModel.priceByKey.put(key, now);
					orderSheetModel.rowByKey.put(key, item);
					orderSheetModel.changedRowKeys.add(i);
					// New minus old, narrowed to int: a volume of 150 after 100 gives 50.
					int[] span = new int[] {
							(int) (item.getVolume() - item0.getVolume()),
							(int) (item.getTimestamp() - item0.getTimestamp()) };
					orderSheetModel.spanByRow.put(i, span);
				}
			}
			newRowByKey.put(key, orderSheetModel.rowByKey.get(key));
		}
		// Keys absent from the current rows are dropped from rowByKey here.
		orderSheetModel.rowByKey.clear();
		orderSheetModel.rowByKey = newRowByKey;
	}
}
